/*
 * Enumerates the push providers; it has a single constant.
 */
package com.rendario.galapushsdk.push.base;

public enum PushType {
    /**
     * 小米推送
     */
    XIAOMI
}
