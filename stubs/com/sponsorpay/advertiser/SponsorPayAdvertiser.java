// Stand-in for the SponsorPay advertiser api: takes the action reports and sends nothing.
package com.sponsorpay.advertiser;

public class SponsorPayAdvertiser {

    public static void reportActionCompletion(String actionId) {
    }
}
