/*
 * Process-wide registry from function name to GalaSdkIFunction; the looked-up function runs on the
 * caller's thread. The ConcurrentHashMap lets registration and calls come from different threads.
 * A later registration under the same name replaces the earlier one.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SDK functions by name; the game calls them through callGalaBaseSdkFunction.
 */
public class GalaBaseSdkManager {
    private static final GalaBaseSdkManager INSTANCE = new GalaBaseSdkManager();

    private final Map<String, GalaSdkIFunction> functionMap = new ConcurrentHashMap<>();

    private GalaBaseSdkManager() {
    }

    public static GalaBaseSdkManager getGalaBaseSdkManagerInstance() {
        return INSTANCE;
    }

    /**
     * 注册方法，已存在的同名方法会被覆盖
     */
    public void putAndCoverGalaBaseSdkFunction2Map(String functionName, GalaSdkIFunction function) {
        functionMap.put(functionName, function);
    }

    /**
     * 游戏按名称调用 SDK 方法；未注册的名称只记录日志并返回 null
     */
    public Object callGalaBaseSdkFunction(String functionName, String params, Activity activity) {
        // A null functionName throws NullPointerException, since ConcurrentHashMap rejects null
        // keys.
        GalaSdkIFunction function = functionMap.get(functionName);
        if (function == null) {
            GalaLogManager.LogE("no SDK function registered as " + functionName);
            return null;
        }
        return function.call(params, activity);
    }
}
