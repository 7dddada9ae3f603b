/*
 * Finishes the activity passed in and returns an empty string; params is ignored.
 */
package com.rendario.galabasesdk.channel;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;

/**
 * 退出游戏：关闭当前游戏页面
 */
public class ExitFunction implements GalaSdkIFunction {
    @Override
    public Object call(String params, Activity activity) {
        activity.finish();
        return "";
    }
}
