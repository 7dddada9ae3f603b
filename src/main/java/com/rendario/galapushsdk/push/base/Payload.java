/*
 * Mutable holder for the one field read from an opened notification; it stays null until set.
 */
package com.rendario.galapushsdk.push.base;

/**
 * What an opened push notification carries.
 */
public class Payload {
    private String opsReceiptProperties;

    public String getOpsReceiptProperties() {
        return opsReceiptProperties;
    }

    public void setOpsReceiptProperties(String opsReceiptProperties) {
        this.opsReceiptProperties = opsReceiptProperties;
    }
}
