// Stand-in for Xiaomi's game SDK (sign-in and billing), which no registry serves; see README.
// It signs nobody in and takes no money: login answers -102 (failed) with no account and pay
// answers -18003 (unpaid), unless a test's own call has set another answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private Activity agreedActivity;
    private int loginCode = -102;
    private MiAccountInfo account;
    private int payCode = -18003;
    private MiBuyInfo lastBuyInfo;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        agreedActivity = activity;
    }

    /**
     * The activity of the last onUserAgreed call.
     */
    public Activity getAgreedActivity() {
        return agreedActivity;
    }

    /**
     * Answers at once on the caller's thread with the preset code and ignores the activity, where
     * the real SDK first shows its own sign-in screen.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, account);
    }

    /**
     * Records the purchase and answers at once with the preset code, with no payment screen such
     * as the real SDK shows.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }

    /**
     * The purchase last handed to miUniPay.
     */
    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    /**
     * For tests: the next logins answer code, with an account when uid is not null.
     */
    public void setLoginAnswer(int code, String uid, String sessionId) {
        loginCode = code;
        account = uid == null ? null : new MiAccountInfo(uid, sessionId);
    }

    /**
     * For tests: the next payments answer code.
     */
    public void setPayAnswer(int code) {
        payCode = code;
    }
}
