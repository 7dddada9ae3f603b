/*
 * Initializes the JLibrary entry of the identifier library with the given context. It logs a fixed
 * version marker first and logs any Exception instead of throwing it.
 */
package com.rendario.galabasesdk.msasdk;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class InitSo {

    public static void load(Context context){
        try {
            Log.d("GalaLogManager", "OAID版本：10");
            JLibrary.InitEntry(context);
        }catch (Exception e){
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }
}
