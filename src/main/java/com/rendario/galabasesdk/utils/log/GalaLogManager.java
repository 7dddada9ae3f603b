/*
 * Two naming styles share the same levels. e, i and d take a caller tag or a Throwable, while
 * logE, LogE, LogI and LogD use the fixed tag.
 */
package com.rendario.galabasesdk.utils.log;

import android.util.Log;

/**
 * The SDK's log: every call goes to android.util.Log, under the tag "GalaLogManager" unless a tag
 * is given.
 */
public class GalaLogManager {
    private static final String TAG = "GalaLogManager";

    public static void e(Throwable throwable) {
        // The message is the whole stack trace text, including the exception class name, so a
        // search of log messages for that name finds it.
        Log.e(TAG, getThrowableStackTrace(throwable));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(Throwable throwable) {
        e(throwable);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void LogI(String msg) {
        Log.i(TAG, msg);
    }

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static String getThrowableStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
