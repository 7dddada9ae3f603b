/*
 * Saves the game's user-info string unchanged under a fixed key, replacing any earlier value, and
 * returns an empty string.
 */
package com.rendario.galabasesdk.base.functions;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.dataProcessing.SharedPreferenceManager;

/**
 * 更新用户信息：保存游戏传入的用户信息 JSON
 */
public class BaseUpdateUserInfoFunction implements GalaSdkIFunction {
    private static final String KEY_USER_INFO = "gala_base_sdk_userinfo";

    @Override
    public Object call(String params, Activity activity) {
        // Not parsed, so any string is stored as given.
        SharedPreferenceManager.putString(KEY_USER_INFO, params, activity);
        return "";
    }
}
