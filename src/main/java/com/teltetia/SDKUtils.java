package com.teltetia;

import android.content.Context;
import android.provider.Settings;

public class SDKUtils {
    /**
     * The device's Android id, which getInfo answers for deviceId.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
