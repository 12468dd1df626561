/*
 * A full-screen launch screen shows a plain image while the game starts. It publishes itself
 * through a static field, cleared again when it is destroyed, so that SdkHelper can finish it when
 * script sends the closeLoading plugin event.
 */
package com.teltetia;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class SplashActivity extends Activity {
    public static SplashActivity splashActivity;
    public static ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("===", "开始显示启动页");
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 黏性
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN; // 全屏

        decorView.setSystemUiVisibility(uiOptions);
        // Set before the image is loaded, so the screen can still be closed even if the drawable
        // lookup fails.
        splashActivity = this;
        imageView = new ImageView(this);
        try {
            int bgId = getResources().getIdentifier("launchscreen", "drawable", this.getPackageName()); // 读取启动图的id
            Log.d("===", "bgId:" + bgId);
            // An id of 0 means no drawable named launchscreen exists in this package, and the
            // activity then sets no content view.
            if (bgId != 0) {
                imageView.setImageResource(bgId);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setContentView(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashActivity = null;
        imageView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
