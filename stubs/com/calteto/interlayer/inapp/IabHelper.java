// Stand-in for the Google Play in-app billing helper: a store that takes no payment here, so every
// purchase comes back unpaid. Only a test may set IabHelper.paid to make purchases and consumes
// succeed. Listeners are called directly, on the caller's thread, before the call returns.
package com.calteto.interlayer.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
    /** Nothing in the program sets this; a test sets it to make the store answer paid. */
    public static boolean paid = false;

    private static final String UNPAID = "No payment can be taken here";

    private final Inventory inventory = new Inventory();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(paid ? new IabResult(true, "Setup done")
                : new IabResult(false, UNPAID));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (paid) {
            Purchase purchase = new Purchase(sku);
            inventory.add(purchase);
            listener.onIabPurchaseFinished(new IabResult(true, "Purchased " + sku), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, UNPAID), null);
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        if (paid) {
            listener.onQueryInventoryFinished(new IabResult(true, "Inventory loaded"), inventory);
        } else {
            listener.onQueryInventoryFinished(new IabResult(false, UNPAID), new Inventory());
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (paid && purchase != null && inventory.getPurchase(purchase.getSku()) != null) {
            inventory.remove(purchase);
            listener.onConsumeFinished(purchase, new IabResult(true, "Consumed " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(false, paid ? "Not owned" : UNPAID));
        }
    }

    /** Purchases finish at once here, so there is never a pending flow to complete. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void dispose() {
    }
}
