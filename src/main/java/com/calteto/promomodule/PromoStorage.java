package com.calteto.promomodule;

import android.graphics.Bitmap;

/**
 * Keeps the last promo picture in memory, for when its file can't be read.
 */
public class PromoStorage {

    private static PromoStorage instance;

    public Bitmap cachedBitmap;

    public static synchronized PromoStorage getInstance() {
        // Synchronized, so threads racing on the first call still share one instance.
        if (instance == null) instance = new PromoStorage();
        return instance;
    }
}
