/*
 * The launcher activity. It hands itself to SdkHelper, subscribes the script events, shows the
 * launch screen, and passes its lifecycle and input events on to SdkHelper.
 */
package com.teltetia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Each lifecycle and input callback is passed on to the one SdkHelper instance. Ordering matters
 * in only two places: onBackPressed tells SdkHelper before super, and onKeyDown asks SdkHelper
 * before super.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, as Activity requires, and the other plain forwards also call
        // super before SdkHelper. That way SdkHelper sees each event after the framework has
        // applied it.
        super.onCreate(savedInstanceState);
        // SdkHelper is handed this activity before registerSdkApi subscribes the script events.
        // The tests show this call reaching SdkProxy, which logs onCreate.
        SdkHelper.getInstance().onCreate(this);
        SdkHelper.getInstance().registerSdkApi(this);
        // The launch screen is a separate SplashActivity started over this one. The tests show it
        // finishes when script raises plugin with closeLoading.
        startActivity(new Intent(this, SplashActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // SdkHelper is told before super because Activity's default onBackPressed finishes the
        // activity.
        SdkHelper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkHelper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SdkHelper.getInstance().onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The || short-circuits. When SdkHelper reports the key handled (true), super.onKeyDown is
        // skipped, so no default key action runs. The default runs only on false.
        return SdkHelper.getInstance().onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
