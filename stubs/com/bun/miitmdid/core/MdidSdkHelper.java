// Stand-in for the device-identifier SDK (a device service), which no registry serves; see README.
// Before JLibrary.InitEntry it answers 1008615 (init error); after it, 1008612 (device not
// supported), unless a test's own call has given the device's identifiers.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.Arrays;

public class MdidSdkHelper {
    private static String[] deviceIds;

    /**
     * For tests: the device supports identifiers and has these.
     */
    public static void setDeviceIds(String oaid, String vaid, String aaid) {
        deviceIds = new String[]{oaid, vaid, aaid};
    }

    public static int InitSdk(Context context, boolean isCertified, IIdentifierListener listener) {
        if (!JLibrary.initialized) {
            return 1008615;
        }
        if (deviceIds == null) {
            return 1008612;
        }
        final String[] ids = deviceIds.clone();
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return ids[0];
            }

            @Override
            public String getVAID() {
                return ids[1];
            }

            @Override
            public String getAAID() {
                return ids[2];
            }

            @Override
            public void shutDown() {
                Arrays.fill(ids, null);
            }
        });
        return 0;
    }
}
