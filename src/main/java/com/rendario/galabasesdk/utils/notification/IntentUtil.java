/*
 * Adjusts PendingIntent flags to the running API level.
 */
package com.rendario.galabasesdk.utils.notification;

import android.app.PendingIntent;
import android.os.Build;

public class IntentUtil {
    /**
     * From API 23 (M) PendingIntent flags also carry FLAG_IMMUTABLE, which API 31 requires.
     */
    public static int appendImmutableFlag(int flags) {
        // For flags 0 the result is FLAG_IMMUTABLE on API 23 and above, and 0 below it; bits
        // already set are always kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
