/*
 * Contract for the native SDK layer that SdkHelper loads by reflection and drives. Account,
 * payment, sharing, plugin and callback calls take an ISdkListener, and SdkHelper forwards each
 * callback string to script. The on* methods mirror Activity lifecycle and input events.
 */
package com.teltetia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

public interface ISdkProxy {
    void bindAccount(String params, ISdkListener sdkListener);

    void exit(ISdkListener sdkListener);

    /**
     * The only operation that also returns a value directly; SdkHelper passes that string back to
     * script for keys it does not answer itself.
     */
    String getInfo(String params, ISdkListener sdkListener);

    void help();

    void initSdk(Activity activity, ISdkListener sdkListener);

    void login(ISdkListener sdkListener);

    void logout(ISdkListener sdkListener);

    void pay(String json, ISdkListener sdkListener);

    void plugin(String name, String params, ISdkListener sdkListener);

    void switchAccount(ISdkListener sdkListener);

    void report(String data);

    void setCallback(String callbackType, ISdkListener sdkListener);

    void setLanguage(String param);

    void share(String type, String param, ISdkListener sdkListener);

    void userCenter();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onAttachedToWindow();

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    /**
     * SdkHelper reports true when no implementation loaded, so false can only come from here.
     */
    boolean hasSdk(String param);
}
