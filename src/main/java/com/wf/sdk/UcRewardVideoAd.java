/*
 * Connects the NGA SDK's rewarded video ads to the UniversalAdAdapter contract. initAd starts NGA
 * with the advertiser id and test flag; on success it builds NGAVideoProperties for the
 * "rewardedVideoPlaceId1" placement and makes the first load request. NGA reports back through
 * mAdListener. A ready ad stores its controller, clears the retry count, reports success and
 * schedules an expiry check 15 minutes later. An error schedules a delayed retry, and closing the
 * ad drops the controller. mController, isPlayingVideo and reloadTime are shared between the
 * listener callbacks and the main-looper Handler runnables, which together drive reloads.
 */
package com.wf.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.wf.sdk.ad.adapter.UniversalAdAdapter;
import com.wf.sdk.ad.callback.UniversalAdCallback;
import com.wf.sdk.base.init.model.AdData;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.internal.CnSdkImpl;

import java.util.HashMap;
import java.util.Map;

public class UcRewardVideoAd extends UniversalAdAdapter {

    private static final String TAG = UcRewardVideoAd.class.getSimpleName();
    private final AdData mData;
    /**
     * Null until NGA initialisation succeeds; until then loadRewardVideo issues no request.
     */
    private NGAVideoProperties mProperties;
    /**
     * The ready ad; null means nothing playable, and isAdReady and showAd both check it.
     */
    private NGAVideoController mController;
    private final Activity mContext;
    /**
     * Delay in milliseconds used by onStart before the reload check.
     */
    private final long loadDelayTime = 500;
    /**
     * Handler on the main looper, so retry, expiry and onStart runnables all run on the UI thread.
     */
    private Handler mReloadHandler = new Handler(Looper.getMainLooper());
    /**
     * Count of consecutive load failures, used to choose the retry delay; reset only when an ad
     * becomes ready.
     */
    private int reloadTime;
    //是否正在播放广告
    private boolean isPlayingVideo;

    public UcRewardVideoAd(Activity context, AdData data, UniversalAdCallback adCallback) {
        super(adCallback);
        this.mContext = context;
        this.mData = data;
    }

    NGAVideoListener mAdListener = new NGAVideoListener() {
        @Override
        public void onShowAd() {
            LogUtil.iT(TAG, "onShowAd:");
            onShow();
        }

        @Override
        public void onClickAd() {
            LogUtil.iT(TAG, "onClickAd:");
        }

        @Override
        public void onCloseAd() {
            // After the controller is cleared, isAdReady returns false and the next showAd starts
            // a load; no load is requested here.
            mController = null;
            onClose();
        }

        @Override
        public void onErrorAd(int errorCode, String errorMessage) {
            LogUtil.iT(TAG, "onErrorAd i:" + errorCode + "s:" + errorMessage);
            // Each error schedules a delayed reload according to the backoff in loadFailReload.
            loadFailReload();
        }

        @Override
        public void onRequestAd() {
            LogUtil.iT(TAG, "onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            LogUtil.iT(TAG, "加载成功");
            // Each onReadyAd call posts a further 900000 ms (15 × 60 × 1000) expiry check without
            // removing checks posted earlier.
            isPlayingVideo = false;
            mController = (NGAVideoController) controller;
            //变成可以播放的状态
            resetReLoadTime();
            loadSuccess();
            //加载成功15分钟后检查广告是否过期
            mReloadHandler.postDelayed(mLoadSuccessReloadRunnable, 15 * 60 * 1000);
        }

        @Override
        public void onCompletedAd() {
            LogUtil.iT(TAG, "onCompletedAd");
            // The reward is granted when playback completes, not when the ad is shown or closed.
            onReward();
        }
    };

    @Override
    public void initAd() {
        isPlayingVideo = false;
        String appId = mData.advertiserId;
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        // NGA debug mode follows the SDK's test flag.
        map.put("debugMode", CnSdkImpl.getInstance().isTest());
        ngasdk.init(mContext, map, new NGASDK.InitCallback() {
            @Override
            public void success() {
                LogUtil.iT(TAG, "初始化成功:");
                String appId = mData.advertiserId;
                // The placement id is looked up under the fixed key "rewardedVideoPlaceId1"; a
                // missing key yields null.
                String rewardedVideoPlaceId = mData.param.get("rewardedVideoPlaceId1");
                LogUtil.iT(TAG, "appId:" + appId);
                LogUtil.iT(TAG, "rewardedVideoPlaceId:" + rewardedVideoPlaceId);
                mProperties = new NGAVideoProperties(mContext, appId, rewardedVideoPlaceId);
                mProperties.setListener(mAdListener);
                loadRewardVideo();
            }

            @Override
            public void fail(Throwable throwable) {
                // Failure is only logged: mProperties stays null, so later loads do nothing.
                LogUtil.iT(TAG, "初始化失败:" + throwable.toString());
            }
        });
    }

    @Override
    public void loadAd() {
        LogUtil.iT(TAG, "loadAd:");
        loadRewardVideo();
    }

    /**
     * A null controller ends the cycle. Otherwise it reloads when the cached ad has expired, or
     * re-posts itself for another 15 minutes.
     */
    private Runnable mLoadSuccessReloadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.iT(TAG, "15分钟到了，重新检查isAdReady()");
            if (mController != null) {
                if (!mController.hasCacheAd()) {
                    LogUtil.iT(TAG, "15分钟到了，广告过期了");
                    loadRewardVideo();
                } else {
                    LogUtil.iT(TAG, "15分钟到了，广告没过期");
                    mReloadHandler.postDelayed(this, 15 * 60 * 1000);
                }
            }
        }
    };

    private void loadRewardVideo() {
        // The controller is cleared first, so isAdReady reports false until onReadyAd supplies a
        // fresh controller.
        mController = null;
        isPlayingVideo = false;
        if (mProperties != null) {
            LogUtil.iT(TAG, "加载广告:");
            NGASDKFactory.getNGASDK().loadAd(mProperties);
        }
    }

    @Override
    public void showAd() {
        // With no ready controller, showing falls back to starting a load, and the caller must
        // call showAd again later.
        if (this.mController != null) {
            isPlayingVideo = true;
            mController.showAd();
        } else {
            loadRewardVideo();
        }
    }

    /**
     * Retry delays in minutes by failure count are 1, 2, 3, 5 and 10. For example, a third
     * consecutive failure gives reloadTime 3, so the retry fires after 180000 ms. A sixth failure
     * stops retrying until an ad becomes ready.
     */
    private void loadFailReload() {
        reloadTime = reloadTime + 1;
        int time = 1;
        switch (reloadTime) {
            case 1:
                time = 1;
                break;
            case 2:
                time = 2;
                break;
            case 3:
                time = 3;
                break;
            case 4:
                time = 5;
                break;
            case 5:
                time = 10;
                break;
        }
        // Counts above 5 skip scheduling, so the default time of 1 is never used for them.
        if (reloadTime <= 5) {
            mReloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideo();
                }
            }, time * 60 * 1000);
        } else {
            LogUtil.iT(TAG, "重新加载次数达上线，停止加载");
        }
    }


    private void resetReLoadTime() {
        reloadTime = 0;
    }


    @Override
    public void onStart() {
        //如果处于播放中，则延时重新请求广告
        if (isPlayingVideo) {
            mReloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPlayingVideo) {
                        LogUtil.iT(TAG, "onStart isPlayingVideo:" + isPlayingVideo);
                        loadRewardVideo();
                    }
                }
            }, loadDelayTime);
        }
    }

    @Override
    public boolean isAdReady() {
        // Needs both a controller and a cached ad, so an expired cache counts as not ready.
        return this.mController != null && mController.hasCacheAd();
    }

}
