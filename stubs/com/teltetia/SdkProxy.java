/*
 * Stand-in for the channel's sign-in, billing and share SDK, which SdkHelper loads by this name.
 * No account server or store is here: login signs in a guest account made from the device id,
 * every order is answered unpaid, and the other calls answer from their input. Each call is
 * logged under the tag SdkProxy.
 */
package com.teltetia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SdkProxy implements ISdkProxy {
    private static final String TAG = "SdkProxy";
    /** The listeners that setCallback keeps, by callback type, such as Pay for the pay call. */
    private final Map<String, ISdkListener> callbacks = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private Activity activity;
    private String account;

    private void log(String call, Object... args) {
        Log.d(TAG, call + " " + Arrays.toString(args));
    }

    private static String json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return new JSONObject(map).toString();
    }

    /** Answers the call's own listener, and the listener that setCallback kept for it. */
    private void answer(String call, ISdkListener sdkListener, String result) {
        log(call, result);
        sdkListener.callback(result);
        ISdkListener callback = callbacks.get(call);
        if (callback != null) {
            callback.callback(result);
        }
    }

    private String signIn() {
        account = json("userId", "guest_" + SDKUtils.getDeviceID(activity), "guest", true);
        return account;
    }

    @Override
    public void bindAccount(String params, ISdkListener sdkListener) {
        answer("bindAccount", sdkListener, params);
    }

    @Override
    public void exit(ISdkListener sdkListener) {
        answer("exit", sdkListener, "exit");
    }

    @Override
    public String getInfo(String params, ISdkListener sdkListener) {
        log("getInfo", params);
        return "account".equals(params) ? account : null;
    }

    @Override
    public void help() {
        log("help");
    }

    @Override
    public void initSdk(Activity activity, ISdkListener sdkListener) {
        this.activity = activity;
        answer("initSdk", sdkListener, "init");
    }

    @Override
    public void login(ISdkListener sdkListener) {
        answer("login", sdkListener, signIn());
    }

    @Override
    public void logout(ISdkListener sdkListener) {
        account = null;
        answer("logout", sdkListener, "logout");
    }

    @Override
    public void pay(String json, ISdkListener sdkListener) {
        answer("pay", sdkListener, json("order", json, "paid", false));
    }

    @Override
    public void plugin(String name, String params, ISdkListener sdkListener) {
        log("plugin", name);
        answer("plugin", sdkListener, params);
    }

    @Override
    public void switchAccount(ISdkListener sdkListener) {
        answer("switchAccount", sdkListener, signIn());
    }

    @Override
    public void report(String data) {
        log("report", data);
    }

    @Override
    public void setCallback(String callbackType, ISdkListener sdkListener) {
        log("setCallback", callbackType);
        callbacks.put(callbackType, sdkListener);
    }

    @Override
    public void setLanguage(String param) {
        log("setLanguage", param);
    }

    @Override
    public void share(String type, String param, ISdkListener sdkListener) {
        answer("share", sdkListener, json("type", type, "param", param));
    }

    @Override
    public void userCenter() {
        log("userCenter");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        log("onAttachedToWindow");
    }

    @Override
    public void onBackPressed() {
        log("onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
        log("onCreate", activity);
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log("onKeyDown", keyCode);
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, Arrays.toString(permissions));
    }

    @Override
    public void onRestart() {
        log("onRestart");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onStart() {
        log("onStart");
    }

    @Override
    public void onStop() {
        log("onStop");
    }

    @Override
    public boolean hasSdk(String param) {
        log("hasSdk", param);
        return false;
    }
}
