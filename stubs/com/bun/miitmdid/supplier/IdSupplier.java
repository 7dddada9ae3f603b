// Stand-in for the device-identifier SDK (a device service), which no registry serves; see README.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();

    void shutDown();
}
