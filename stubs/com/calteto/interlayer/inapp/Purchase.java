// Stand-in for the in-app billing helper's purchase record: names the sku that was bought.
package com.calteto.interlayer.inapp;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
