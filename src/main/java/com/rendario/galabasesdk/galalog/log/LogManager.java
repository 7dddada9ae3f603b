/*
 * A shared instance writes errors to android.util.Log tagged with the tracking point, so each
 * point can be filtered by its tag.
 */
package com.rendario.galabasesdk.galalog.log;

import android.util.Log;

/**
 * The platform log: an error line is written under its tracking point as the tag.
 */
public class LogManager {
    private static final LogManager PLATFORM = new LogManager();

    public static LogManager platform() {
        return PLATFORM;
    }

    public void error(String message, String point) {
        Log.e(point, message);
    }
}
