// Stand-in for the SponsorPay SDK entry point: takes the session start and connects to nothing.
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {

    public static void start(String appId, String userId, String securityToken, Activity activity) {
    }
}
