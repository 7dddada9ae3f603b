/*
 * Entry type of GalaBaseSdkManager's table; the return value goes straight back to the game's
 * caller.
 */
package com.rendario.galabasesdk.base.interfaces;

import android.app.Activity;

/**
 * An SDK function that the game calls by name; results reach the game as events.
 */
public interface GalaSdkIFunction {
    Object call(String params, Activity activity);
}
