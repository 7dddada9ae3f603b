// Stand-in for Xiaomi's game SDK (sign-in and billing), which no registry serves; see README.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
