/*
 * Static string get and put on one private preferences file, which is looked up again through the
 * given context on each call.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences file.
 */
public class SharedPreferenceManager {
    private static final String FILE_NAME = "gala_base_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue, Context context) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        // apply writes to disk in the background, but a following getString sees the value at
        // once.
        getPreferences(context).edit().putString(key, value).apply();
    }
}
