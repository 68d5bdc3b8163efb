// Stand-in for the TapJoy SDK connection: there are no offers and no points here. The point total
// is always 0, spending always fails, and asking for offers reports that none are available. Every
// notifier is called directly, on the caller's thread.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
    private static final String CURRENCY = "points";
    private static TapjoyConnect instance;

    private TapjoyEarnedPointsNotifier earnedPointsNotifier;

    private TapjoyConnect() {
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
        if (instance == null) {
            instance = new TapjoyConnect();
        }
    }

    /** Null until requestTapjoyConnect has been called. */
    public static TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public void showOffers() {
    }

    public void showOffers(TapjoyOffersNotifier notifier) {
        notifier.onOffersUnavailable("No offers are available here");
    }

    public void getTapPoints(TapjoyNotifier notifier) {
        notifier.onPointsTotal(CURRENCY, 0);
    }

    public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
        notifier.onSpendFailed("Not enough " + CURRENCY + ": the total is 0");
    }

    /** Kept, but never called: no points are earned here. */
    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        earnedPointsNotifier = notifier;
    }

    public void enableDisplayAdAutoRefresh(boolean enable) {
    }

    public void appResume() {
    }

    public void appPause() {
    }
}
