/*
 * Starts the app as Android would, with Robolectric as the host, and plays a script file to it:
 *   mvn -q test -Dtest=AppStart -Dscript=FILE
 * Each line of FILE raises one script event, its name and, after the first space, its argument;
 * a line "hasSdk NAME" prints SdkHelper's answer. Not a test: the default test run leaves it out.
 */
package com.teltetia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;

import com.cocos.lib.JsbBridgeWrapper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class);
        Settings.Secure.putString(app.get().getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format("%016x", new SecureRandom().nextLong()));
        app.create().start().resume();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(app.get()).getNextStartedActivity()).setup().get();
        System.out.println("launch screen: " + describe(splash));

        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            String[] event = line.trim().split(" ", 2);
            if (event[0].isEmpty()) {
                continue;
            }
            String arg = event.length > 1 ? event[1] : "";
            if ("hasSdk".equals(event[0])) {
                System.out.println("hasSdk " + arg + ": " + SdkHelper.getInstance().hasSdk(arg));
            } else {
                JsbBridgeWrapper.getInstance().dispatchEventToNative(event[0], arg);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("launch screen: " + (splash.isFinishing() ? "finished" : describe(splash)));
        app.pause().stop().destroy();
    }

    private static String describe(SplashActivity splash) {
        Drawable image = SplashActivity.imageView.getDrawable();
        return image == null ? "showing no image"
                : "showing " + splash.getResources().getResourceName(shadowOf(image).getCreatedFromResId());
    }
}
