/*
 * Gives the game a single entry point to the SDK: a lazily created singleton whose instance
 * methods forward, almost one to one, to a CnSdkImpl object wrapped in a java.lang.reflect.Proxy.
 * The first getInstance call builds both the CnMixSdk object and the proxy, whose handler is
 * SdkProxy, so each forwarded call goes through SdkProxy before reaching the implementation. Most
 * methods log their arguments with LogUtil and then pass them on unchanged. getPurchaseSdkInfo and
 * isCpDebug skip the proxy and call AppPay and the CnSdkImpl singleton directly. Because
 * implInstance is static and only assigned in getInstance, the forwarding methods depend on
 * getInstance having run first.
 */
package com.wf.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IAdvertisementCallback;
import com.wf.sdk.callback.IBindPhoneCallBack;
import com.wf.sdk.callback.ICompleteOrderCallBack;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.callback.IGameCenterCallBack;
import com.wf.sdk.callback.ILoginCallBack;
import com.wf.sdk.callback.IPayCallBack;
import com.wf.sdk.callback.ISdkBaseCallBack;
import com.wf.sdk.callback.NetDetectCallback;
import com.wf.sdk.callback.ServiceUnreadCountChangeListener;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.itfaces.ICnSdk;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.ShareInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.wf.sdk.model.WebActivitiesInfo;
import com.wf.sdk.plug.AppPay;
import com.wf.sdk.plug.AppShare;
import com.wf.sdk.proxy.SdkProxy;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class CnMixSdk {

    /**
     * Log tag passed to the LogUtil calls in this class; it resolves to "CnMixSdk".
     */
    private static String TAG = CnMixSdk.class.getSimpleName();
    /**
     * The dynamic proxy typed as ICnSdk, shared by all callers because it is static; it stays null
     * until getInstance first runs.
     */
    private static ICnSdk implInstance;
    /**
     * Singleton holder; a non-null value also means implInstance has been built.
     */
    private static CnMixSdk mixSDK;

    /**
     * Creates the singleton and the proxy on the first call only; later calls return the stored
     * object without touching the proxy again.
     */
    public static CnMixSdk getInstance() {
        if (mixSDK == null) {
            mixSDK = new CnMixSdk();
            // The proxy wraps CnSdkImpl's own singleton, so direct calls on
            // CnSdkImpl.getInstance() and calls through implInstance reach the same object.
            CnSdkImpl instance = CnSdkImpl.getInstance();
            // SdkProxy receives every method call made on implInstance, together with the wrapped
            // instance it can invoke.
            SdkProxy handler = new SdkProxy(instance);
            // getInterfaces returns only the interfaces CnSdkImpl's class declares directly, so
            // the cast to ICnSdk succeeds only if ICnSdk is among them; otherwise a
            // ClassCastException is thrown here.
            implInstance = (ICnSdk) Proxy.newProxyInstance(instance.getClass().getClassLoader(),
                    instance.getClass().getInterfaces(),
                    handler);
        }

        return mixSDK;
    }

    /**
     * 初始化
     */
    public void init(Activity activity, ISdkBaseCallBack listener) {
        // Forwards to prepareInit rather than a method named init, so a change to the
        // implementation's setup entry point belongs there.
        LogUtil.iT(TAG, "init activity:" + activity + ",listener:" + listener);
        implInstance.prepareInit(activity, listener);
    }

    /**
     * 登出
     */
    public void logout() {
        LogUtil.iT(TAG, "logout:");
        implInstance.logout();
    }

    /**
     * 打开登录界面。
     */
    public void login(ILoginCallBack loginCallBack) {
        LogUtil.iT(TAG, "login loginCallBack:" + loginCallBack);
        // The result of the login is delivered through loginCallBack, not returned.
        implInstance.login(loginCallBack);
    }

    /**
     * 充值
     *
     * @param purchaseInfo 充值的基本信息
     * @param payCallBack  充值的回调
     */
    public void pay(PayInfo purchaseInfo, IPayCallBack payCallBack) {
        LogUtil.iT(TAG, "pay purchaseInfo:" + purchaseInfo + ",payCallBack:" + payCallBack);
        // Maps to the implementation's purchase method; the outcome arrives through payCallBack.
        implInstance.purchase(purchaseInfo, payCallBack);
    }

    /**
     * 服务器下单订单支付
     *
     * @param purchaseInfo 充值的基本信息
     * @param payCallBack  充值的回调
     */
    public void payClientOrder(PayInfo purchaseInfo, IPayCallBack payCallBack) {
        LogUtil.iT(TAG, "payClientOrder  purchaseInfo:" + purchaseInfo + ",payCallBack:" + payCallBack);
        // Same arguments as pay, but routed to purchaseClientOrder, a separate implementation
        // path.
        implInstance.purchaseClientOrder(purchaseInfo, payCallBack);
    }

    /**
     * 显示服务协议和隐私政策
     *
     * @param context
     * @param type    协议类型
     */
    public void showAgreement(Activity context, String type) {
        // Forwarded without logging, unlike most methods here.
        implInstance.showAgreement(context, type);
    }

    /**
     * 退出游戏
     *
     * @param exitLister 退出的回调
     */
    public void exit(IExitAppCallBack exitLister) {
        LogUtil.iT(TAG, "exit listener:" + exitLister);
        implInstance.exit(exitLister);
    }

    /**
     * 释放资源，在退出游戏时调用
     */
    public void release() {
        LogUtil.iT(TAG, "release:");
        // Logs first, then forwards, so the log line appears even if the implementation throws.
        implInstance.release();
    }

    /**
     * 生命周期回调
     */
    public void onCreate() {
        // The only lifecycle forwarder here that does not log before delegating.
        implInstance.onCreate();
    }

    /**
     * 游戏中必须对应的调用
     */
    public void onPause() {
        LogUtil.iT(TAG, "onPause:");
        implInstance.onPause();
    }

    /**
     * 游戏中必须对应的调用
     */
    public void onStop() {
        LogUtil.iT(TAG, "onStop:");
        implInstance.onStop();
    }

    /**
     * 游戏中必须对应的调用
     */
    public void onResume() {
        LogUtil.iT(TAG, "onResume:");
        implInstance.onResume();
    }


    public void onStart() {
        LogUtil.iT(TAG, "onStart:");
        // Forwards the host activity's onStart to the implementation.
        implInstance.onStart();
    }

    /**
     * 游戏中必须对应的调用
     */
    public void onRestart() {
        LogUtil.iT(TAG, "onRestart:");
        implInstance.onRestart();
    }


    public void onDestroy() {
        LogUtil.iT(TAG, "onDestroy:");
        // Forwards the host activity's onDestroy to the implementation.
        implInstance.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.iT(TAG, "onConfigurationChanged newConfig:" + newConfig);
        // The configuration object is logged through its toString before it is forwarded.
        implInstance.onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        LogUtil.iT(TAG, "onNewIntent intent:" + intent);
        implInstance.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        // All three activity-result values are logged, then passed through untouched for the
        // implementation to match requestCode.
        implInstance.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 游戏中必须对应的调用
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Concatenating the two arrays logs their type and identity hash, not their elements, so
        // the log line does not show which permissions were granted.
        LogUtil.iT(TAG, "onRequestPermissionsResult requestCode:" + requestCode +
                ",permissions：" + permissions + ",grantResults:" + grantResults);
        implInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 游戏中必须对应的调用
     */
    public void onBackPressed() {
        LogUtil.iT(TAG, "onBackPressed:");
        implInstance.onBackPressed();
    }

    /**
     * 获取SDK平台id
     *
     * @return SDK平台id
     */
    public int getSdkAppId() {
        // The implementation is called twice, once for the log and once for the return value, so
        // SdkProxy handles two invocations and the logged value comes from a separate call.
        LogUtil.iT(TAG, "getSDKAppID:" + implInstance.getSdkAppId());
        return implInstance.getSdkAppId();
    }

    /**
     * 获取渠道id
     *
     * @return SDK的子渠道ID
     */
    public int getSubSdkAppId() {
        // As in getSdkAppId, one call feeds the log and a second call supplies the returned value.
        LogUtil.iT(TAG, "getSubSDKAppId:" + implInstance.getSubSdkAppId());
        return implInstance.getSubSdkAppId();
    }

    /**
     * 获取当前使用SDK平台渠道id
     */
    public int getCurrChannel() {
        // Two separate proxied calls again: one for logging and one for the return.
        LogUtil.iT(TAG, "getCurrChannel:" + implInstance.getCurrChannel());
        return implInstance.getCurrChannel();
    }

    /**
     * 跳转到个人账号中心.
     */
    public void showAccountCenter(Activity context) {
        LogUtil.iT(TAG, "showAccountCenter:" + context);
        // The activity is only logged; the implementation's showAccountCenter takes no argument.
        implInstance.showAccountCenter();
    }

    /**
     * 分享接口
     *
     * @param context       上下文
     * @param params        分享参数
     * @param shareCallback 分享回调
     */
    public void share(Activity context, ShareInfo params, AppShare.ShareCallback shareCallback) {
        LogUtil.iT(TAG, "share context:" + context + ",params:" + params + ",shareCallback:" + shareCallback);
        // The share outcome comes back through AppShare.ShareCallback.
        implInstance.share(context, params, shareCallback);
    }

    /**
     * 显示活动
     *
     * @param context    游戏的上下文
     * @param webInfo    web活动参数信息
     */
    public void showWebActivities(Activity context, WebActivitiesInfo webInfo) {
        LogUtil.iT(TAG, "showWebActivities");
        // Neither the activity nor webInfo is logged, only the method name.
        implInstance.showWebActivities(context, webInfo);
    }

    /**
     * 上传事件
     *
     * @param type 事件类型
     * @param data 事件数据
     */
    public void setEvent(int type, String event, UserRoleInfo data) {
        LogUtil.iT(TAG, "submitEvent event: type = " + type + ",extra:" + data);
        // The log line includes type and data but not the event string, which is still forwarded.
        implInstance.setEvent(type, event, data);
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideo() {
        LogUtil.iT(TAG, "loadRewardVideo ");
        // Loading and showing are separate calls; showRewardVideo depends on the load that this
        // one starts.
        implInstance.loadRewardVideo();
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardVideo() {
        LogUtil.iT(TAG, "showRewardVideo  ");
        implInstance.showRewardVideo();
    }

    /**
     * 激励视频广告是否准备就绪
     */
    public boolean isRewardVideoReady() {
        LogUtil.iT(TAG, "isRewardVideoReady");
        // Polling alternative to the callback set in setRewardVideoCallback.
        return implInstance.isRewardVideoReady();
    }

    /**
     * 设置激励广告相关回调监听
     */
    public void setRewardVideoCallback(IAdvertisementCallback callback) {
        LogUtil.iT(TAG, "setRewardVideoCallback  ");
        // Registers the listener through which ad events are reported.
        implInstance.setRewardVideoCallback(callback);
    }

    /**
     * 获取 ANDROID_ID
     */
    public String getAndroidId() {
        // Forwards without logging; the identifier comes entirely from the implementation.
        return implInstance.getAndroidId();
    }

    /**
     * 获取 IMEI
     */
    public String getImei(Context context) {
        return implInstance.getImei(context);
    }

    /**
     * 获取 OAID
     */
    public String getOaid(Context context) {
        return implInstance.getOaid(context);
    }

    /**
     * 是否支持退出登录
     */
    public boolean supportLogout() {
        // The support queries here return boolean or int exactly as the implementation reports
        // them, with no conversion.
        return implInstance.supportLogout();
    }

    /**
     * 是否支持账号中心
     */
    public boolean supportAccountCenter() {
        return implInstance.supportAccountCenter();
    }

    /**
     * 是否支持论坛
     */
    public int supportForum() {
        return implInstance.supportForum();
    }

    /**
     * 跳转到论坛
     */
    public void junmpToForum() {
        // Name kept as spelled because it must match the ICnSdk method.
        implInstance.junmpToForum();
    }

    /**
     * 是否支持绑定手机
     */
    public int supportBindPhone() {
        return implInstance.supportBindPhone();
    }

    /**
     * 设置绑定手机回调
     */
    public void setBindPhoneCallback(IBindPhoneCallBack listener) {
        // The bind result is delivered through this listener, so set it before calling bindPhone.
        implInstance.setBindPhoneCallback(listener);
    }

    /**
     * 打开绑定手机弹框
     */
    public void bindPhone(Activity context) {
        // Opens the bind dialog; the outcome arrives via the listener from setBindPhoneCallback.
        implInstance.bindPhone(context);
    }

    public void showWebView(Activity context, String url) {
        // Passes the URL through unchanged and without logging.
        implInstance.showWebView(context, url);
    }

    /**
     * 是否支持开启广告
     */
    public int supportAd() {
        return implInstance.supportAd();
    }

    /**
     * 是否支持QQ一键登录
     */
    public int supportQq() {
        return implInstance.supportQq();
    }

    /**
     * 是否支持GameCenter相关功能
     */
    public int supportGameCenter() {
        return implInstance.supportGameCenter();
    }

    /**
     * 跳转到GameCenter
     */
    public void jumpToGameCenter(Activity context) {
        implInstance.jumpToGameCenter(context);
    }

    /**
     * 通知交付（发货）成功
     */
    public void deliverySuccess(int isSuccess) {
        // Takes an int flag, not a boolean; its meaning is decided by the implementation.
        implInstance.deliverySuccess(isSuccess);
    }

    /**
     * 设置GameCenter相关的监听
     */
    public void setGameCenterCallback(IGameCenterCallBack listener) {
        implInstance.setGameCenterCallback(listener);
    }

    /**
     * 设置订单完成回调监听
     */
    public void setCompleteOrder(ICompleteOrderCallBack listener) {
        implInstance.setCompleteOrder(listener);
    }

    /**
     * Called when you need to initialize the application
     * Application's attachBaseContext method needs to call this method
     */
    public void onAppAttachBaseContext(Application context, Context base) {
        // Application-level hook that receives both the Application and the base context from
        // attachBaseContext.
        implInstance.onAppAttachBaseContext(context, base);
    }

    /**
     * Called when you need to initialize the application
     * Application's onCreate method needs to call this method
     */
    public void onAppCreate(Application context) {
        // Application-level hook for Application.onCreate.
        implInstance.onAppCreate(context);
    }

    /**
     * Called when you need to initialize the application
     * Application's onConfigurationChanged method needs to call this method
     */
    public void onAppConfigurationChanged(Application context, Configuration newConfig) {
        implInstance.onAppConfigurationChanged(context, newConfig);
    }

    /**
     * 是否支持分享
     *
     * @return 是否支持
     */
    public int supportShare() {
        return implInstance.supportShare();
    }

    /**
     * 初始化h5 sdk
     */
    public void initH5Sdk(Activity context, ISdkBaseCallBack listener) {
        implInstance.initH5Sdk(context, listener);
    }

    public String vmpSign(String key) {
        // Forwards the key unchanged and returns the implementation's string.
        return implInstance.vmpSign(key);
    }

    /**
     * 获取支付面具版本号
     */
    public String getPurchaseSdkInfo(Context context) {
        // Bypasses the proxy and reads from the AppPay singleton directly.
        return AppPay.getInstance().getPurchaseSdkInfo(context);
    }

    /**
     * 获取判断CP当前是否是Debug环境
     */
    public boolean isCpDebug() {
        // Calls the unwrapped CnSdkImpl singleton, so SdkProxy does not see this call.
        return CnSdkImpl.getInstance().isCpDebug();
    }

    /**
     * 打开客服
     * Open customer service
     */
    public void openService(String from) {
        implInstance.openService(from);
    }

    /**
     * 指定
     * open ext custom service
     */
    public void openServiceWithUrl(Activity context, String url) {
        implInstance.openServiceWithUrl(context, url);
    }

    /**
     * 添加未读信息监听
     * Add unread information listener
     */
    public void addUnreadCountChangelisteners(ServiceUnreadCountChangeListener listener, boolean regist) {
        // The boolean selects whether the listener is added or removed, as the implementation
        // interprets it.
        implInstance.addUnreadCountChangelisteners(listener, regist);
    }

    /**
     * get userId
     */
    public String getUserId() {
        return implInstance.getUserId();
    }

    /**
     * get token
     */
    public String getToken() {
        // Returns the implementation's current token string as-is.
        return implInstance.getToken();
    }

    /**
     * 获取设备信息
     */
    public JSONObject deviceInfo(Context context) {
        // Returns the implementation's JSON object directly.
        return implInstance.deviceInfo(context);
    }

    /**
     * 网络检测
     * Start network detection
     */
    public void startNetDetect(List<URL> url, NetDetectCallback callback) {
        // Results for the list of URLs are reported asynchronously through the callback.
        implInstance.startNetDetect(url, callback);
    }

    /**
     * CP手动将日志保存在本地文件中
     * CP manually saves the logs in a local file
     *
     * @param context Context
     * @param crash   cpSaveCrashInfo
     */
    public void cpSaveCrashInfo(Context context, JSONObject crash) {
        LogUtil.iT(TAG, "cpSaveCrashInfo:" + crash);
        // The crash JSON is logged in full before it is handed to the implementation.
        implInstance.cpSaveCrashInfo(context, crash);
    }
}
