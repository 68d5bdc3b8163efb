// Stand-in for the in-app billing helper's inventory: the purchases owned and not yet consumed.
package com.calteto.interlayer.inapp;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** Returns the owned purchase for the sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void add(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    void remove(Purchase purchase) {
        purchases.remove(purchase.getSku());
    }
}
