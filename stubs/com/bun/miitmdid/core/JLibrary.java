// Stand-in for the device-identifier SDK (a device service), which no registry serves; see README.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static boolean initialized;

    /**
     * Loads the library; MdidSdkHelper answers 1008615 (init error) until this has run.
     */
    public static void InitEntry(Context context) {
        initialized = true;
    }
}
