/*
 * Bridges game script and a native SDK layer. A lazily created singleton loads the ISdkProxy
 * implementation by class name, and registerSdkApi subscribes one script event per operation. Each
 * operation runs the matching proxy call on the UI thread, with a listener that dispatches the
 * result back to script as an On...Callback event. Lifecycle and input events go straight to the
 * proxy, and some getInfo keys are answered locally. The shared mActivity must be set by onCreate,
 * initSdk or registerSdkApi before any call that posts to the UI thread.
 */
package com.teltetia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.cocos.lib.JsbBridgeWrapper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import notchtools.NotchTools;

import org.json.JSONObject;

public class SdkHelper {
    /**
     * Stays null when reflective loading fails; every public method checks it, so the helper then
     * falls back to no-ops or default return values.
     */
    private ISdkProxy mSdkProxy = null;
    /**
     * Host activity used for UI-thread posting, resources and window insets; onCreate, initSdk and
     * registerSdkApi each overwrite it, so the last caller wins.
     */
    private Activity mActivity = null;
    /**
     * Serves both to register script listeners and to dispatch results back to script.
     */
    private JsbBridgeWrapper mJbw = JsbBridgeWrapper.getInstance();
    private static SdkHelper _instance;

    /**
     * Instantiates the implementation through its public no-arg constructor; any failure (class
     * absent, wrong type, no access) is only printed, leaving the proxy null.
     */
    private SdkHelper() {
        try {
            mSdkProxy = (ISdkProxy)Class.forName("com.teltetia.SdkProxy").newInstance();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The class-level lock ensures the instance is created once even when the script thread and UI
     * thread call at the same time.
     */
    public static SdkHelper getInstance() {
        synchronized (SdkHelper.class) {
            if (_instance == null) {
                _instance = new SdkHelper();
            }
        }
        return _instance;
    }

    /**
     * Returns the bare language code except for Chinese, where the country is appended: a zh
     * locale with country CN yields zh-CN, while en with country US yields en.
     */
    private String getLanguage()
    {
        Locale locale = mActivity.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language))
        {
            language += "-" + locale.getCountry();
        }
        return language;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * IPv4 address, so with several active interfaces that order decides the result; IPv6
     * addresses are skipped. Returns null when none qualifies or enumeration throws.
     */
    private String getLocalIPAddress() {
        // 本地IP，如果没有配置WiFi或者4g的话，是获取不到本地IP的
        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
            while (nilist.hasMoreElements()) {
                NetworkInterface ni = nilist.nextElement();
                Enumeration<InetAddress> ialist = ni.getInetAddresses();
                while (ialist.hasMoreElements()) {
                    InetAddress address = ialist.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("===", "获取本机IP false: " + ex.toString());
        }
        return null;
    }

    /**
     * Builds JSON with top, bottom, left and right stored as strings. Top is the notch height and
     * bottom the safe bottom that NotchTools reports for the window; left and right stay 0. On an
     * exception the partly filled object is still returned, e.g. {} if the first lookup throws.
     */
    private String getNotchScreen() {
        JSONObject jsonObject = new JSONObject();
        try {
            int top = 0;
            int bottom = 0;
            int left = 0;
            int right = 0;
            top = NotchTools.getFullScreenTools().getNotchHeight(mActivity.getWindow());
            bottom = NotchTools.getFullScreenTools().getSafeBottom(mActivity.getWindow());
            jsonObject.put("top", top + "");
            jsonObject.put("bottom", bottom + "");
            jsonObject.put("left", left + "");
            jsonObject.put("right", right + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Like the other script-triggered operations, posts to the UI thread so the proxy is always
     * called there. The listener forwards the proxy's string unchanged as OnBindAccountCallback,
     * and nothing is posted when the proxy is absent.
     */
    public void bindAccount(String param) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.bindAccount(param, new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnBindAccountCallback", param);
                        }
                    });
                }
            });
        }
    }

    public void exit() {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.exit(new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnExitCallback", param);
                        }
                    });
                }
            });
        }
    }

    /**
     * Answers language, deviceId and notchScreen locally and returns at once. deviceInfo is
     * dispatched as its own OnGetInfoCallback event and then, like any unknown key, still goes on
     * to the proxy, whose return value becomes the result. Returns null when the key is not
     * answered locally and no proxy is loaded.
     */
    public String getInfo(String param) {
        Log.e("===", "getInfo: "+param);

        switch (param) {
            case "language":
                String language = getLanguage();
                Log.e("===", "getInfo回调language: "+language);

                return language;
            case "deviceInfo":
                // SDK is the API level as a string and RELEASE the user-visible version; a null
                // deviceIp leaves that key out, since JSONObject drops null values.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("deviceModel", Build.MODEL);
                    jsonObject.put("systemVersion", Build.VERSION.SDK);
                    jsonObject.put("androidVersion", Build.VERSION.RELEASE);
                    jsonObject.put("deviceIp", getLocalIPAddress());
                    jsonObject.put("deviceBrand", Build.BRAND);
                    Log.e("===", "getinfo-deviceInfo回调: "+jsonObject.toString());
                    // Sent here, separately from whatever value the proxy returns below.
                    mJbw.dispatchEventToScript("OnGetInfoCallback", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "deviceId":
                String deviceId = SDKUtils.getDeviceID(mActivity);
                Log.e("===", "getInfo回调deviceId: "+deviceId);

                return deviceId;
            case "notchScreen":
                String notchScreen = getNotchScreen();
                Log.e("===", "getInfo回调notchScreen: "+notchScreen);

                return notchScreen;
            default:
                break;
        }
        if (null != mSdkProxy) {
            // The listener gives the proxy a way to answer later through OnGetInfoCallback,
            // besides the direct return value.
            return mSdkProxy.getInfo(param, new ISdkListener() {
                @Override
                public void callback(String param) {
                    mJbw.dispatchEventToScript("OnGetInfoCallback", param);
                }
            });
        }
        return null;
    }

    /**
     * Returns true when no proxy is loaded, so callers then see every SDK as present.
     */
    public boolean hasSdk(String name) {
        if (null != mSdkProxy) {
            return mSdkProxy.hasSdk(name);
        }
        return true;
    }

    /**
     * Fire-and-forget: the proxy gets no listener, so nothing comes back to script.
     */
    public void help() {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.help();
                }
            });
        }
    }

    /**
     * Stores the activity before posting so that later calls can use it. Whatever string the proxy
     * reports, script receives the fixed value isInit.
     */
    public void initSdk(final Activity activity) {
        mActivity = activity;
        if (null != mSdkProxy) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.initSdk(activity, new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnInitSdkCallback", "isInit");
                        }
                    });
                }
            });
        }
    }

    public void login() {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.login(new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnLoginCallback", param);
                        }
                    });
                }
            });
        }
    }

    public void logout() {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.logout(new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnLogoutCallback", param);
                        }
                    });
                }
            });
        }
    }

    /**
     * Lifecycle and input hooks from here on run on the caller's thread without posting, and are
     * silently dropped when no proxy is loaded.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != mSdkProxy) {
            mSdkProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAttachedToWindow() {
        if (null != mSdkProxy) {
            mSdkProxy.onAttachedToWindow();
        }
    }

    public void onBackPressed() {
        if (null != mSdkProxy) {
            mSdkProxy.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (null != mSdkProxy) {
            mSdkProxy.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Also records the activity, so UI-thread posting works even if script never raises initSdk.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
        if (null != mSdkProxy) {
            mSdkProxy.onCreate(activity);
        }
    }

    public void onDestroy() {
        if (null != mSdkProxy) {
            mSdkProxy.onDestroy();
        }
    }

    /**
     * Returns the proxy's answer, or false when no proxy is loaded.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != mSdkProxy) {
            return mSdkProxy.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void onNewIntent(Intent intent) {
        if (null != mSdkProxy) {
            mSdkProxy.onNewIntent(intent);
        }
    }

    public void onPause() {
        if (null != mSdkProxy) {
            mSdkProxy.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != mSdkProxy) {
            mSdkProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        if (null != mSdkProxy) {
            mSdkProxy.onRestart();
        }
    }

    public void onResume() {
        if (null != mSdkProxy) {
            mSdkProxy.onResume();
        }
    }

    public void onStart() {
        if (null != mSdkProxy) {
            mSdkProxy.onStart();
        }
    }

    public void onStop() {
        if (null != mSdkProxy) {
            mSdkProxy.onStop();
        }
    }

    public void pay(String param) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.pay(param, new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnPayCallback", param);
                        }
                    });
                }
            });
        }
    }

    /**
     * The plugin name travels with the result: name foo with result done reaches script as
     * foo|done.
     */
    public void plugin(String name, String param) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.plugin(name, param, new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnPluginCallback", name + "|" + param);
                        }
                    });
                }
            });
        }
    }

    /**
     * Stores the activity and subscribes one listener per script event name, each receiving the
     * raw string sent by script. This must run before script raises any of these events.
     */
    public void registerSdkApi(Activity activity) {
        mActivity = activity;

        // With a proxy, script first gets an empty OnInitSdkCallback at once, then isInit when the
        // proxy's init callback fires; without a proxy neither event is sent.
        mJbw.addScriptEventListener("initSdk", data -> {
            if (null != mSdkProxy) {
                mJbw.dispatchEventToScript("OnInitSdkCallback", "");
            }
            initSdk(mActivity);
        });
        mJbw.addScriptEventListener("login", data -> login());
        mJbw.addScriptEventListener("logout", data -> logout());
        mJbw.addScriptEventListener("exit", data -> exit());
        mJbw.addScriptEventListener("pay", data -> pay(data));
        mJbw.addScriptEventListener("switchAccount", data -> switchAccount());
        mJbw.addScriptEventListener("bindAccount", data -> bindAccount(data));
        mJbw.addScriptEventListener("userCenter", data -> userCenter());
        mJbw.addScriptEventListener("report", data -> report(data));
        mJbw.addScriptEventListener("help", data -> help());
        mJbw.addScriptEventListener("share", data -> {
            String type, param;
            type = param = null;
            if (null != data) {
                // Splits on the first comma only, so the type cannot contain commas but the param
                // can: a,b,c gives type a and param b,c, and data with no comma gives a null
                // param.
                String[] args = data.split(",", 2);
                if (null != args) {
                    type = args[0];
                    if (args.length > 1) {
                        param = args[1];
                    }
                }
            }
            share(type, param);
        });
        mJbw.addScriptEventListener("setLanguage", data -> setLanguage(data));
        mJbw.addScriptEventListener("getInfo", data -> {
            Log.e("===", "getInfo1: "+data);

            JSONObject jsonObject = new JSONObject();
            // A comma-separated list queries each key and sends one combined JSON event keyed by
            // the requested names: language,deviceId yields an object with those two fields. A
            // single key that returns a value is sent the same way; one that returns null sends
            // nothing here, so it reaches script only through its own event (deviceInfo or proxy
            // callbacks).
            if (data.contains(",")){
                String[] params = data.split(",");
                for (int i = 0; i < params.length; i ++){
                    String info = getInfo(params[i]);
                    try {
                        // A null result leaves that key out of the object, since JSONObject drops
                        // null values.
                        jsonObject.put(params[i], info);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                mJbw.dispatchEventToScript("OnGetInfoCallback", jsonObject.toString());
            } else {
                String info = getInfo(data);
                if (null != info) {
                    try {
                        jsonObject.put(data, info);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    mJbw.dispatchEventToScript("OnGetInfoCallback", jsonObject.toString());
                }
            }
        });
        mJbw.addScriptEventListener("plugin", data -> {
            String name, param;
            name = param = null;
            if (null != data) {
                // Same first-comma split as share; the first field is the plugin name.
                String[] args = data.split(",", 2);
                if (null != args) {
                    name = args[0];
                    if (args.length > 1) {
                        param = args[1];
                    }
                }
            }
            // closeLoading is handled here without the proxy. It finishes the splash screen and
            // passes 0 for both animations to overridePendingTransition on the host activity, so
            // no transition is shown.
            if("closeLoading".equals(name)) {
                Log.e("===", "plugin-closeLoading");
                // The reference is published by SplashActivity.onCreate.
                if (SplashActivity.splashActivity != null) {
                    Log.e("===", "plugin-开始关闭启动页");
                    SplashActivity.splashActivity.finish();
                    mActivity.overridePendingTransition(0, 0);
                }
            }  else {
                plugin(name, param);
            }
        });
        mJbw.addScriptEventListener("setCallback", data -> setCallback(data));
    }

    /**
     * Fire-and-forget: the proxy gets no listener, so script hears nothing back.
     */
    public void report(String data) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.report(data);
                }
            });
        }
    }

    /**
     * The event name is built from the argument, so the name Pay produces OnPayCallback events,
     * and script must listen with the same spelling. Each call registers one listener with the
     * proxy.
     */
    public void setCallback(String name) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.setCallback(name, new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("On" + name + "Callback", param);
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes the string through unchanged; no callback reaches script.
     */
    public void setLanguage(String language) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.setLanguage(language);
                }
            });
        }
    }

    public void share(String type, String param) {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.share(type, param, new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnShareCallback", param);
                        }
                    });
                }
            });
        }
    }

    public void switchAccount() {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.switchAccount(new ISdkListener() {
                        @Override
                        public void callback(String param) {
                            mJbw.dispatchEventToScript("OnSwitchAccountCallback", param);
                        }
                    });
                }
            });
        }
    }

    public void userCenter() {
        if (null != mSdkProxy) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSdkProxy.userCenter();
                }
            });
        }
    }
}
