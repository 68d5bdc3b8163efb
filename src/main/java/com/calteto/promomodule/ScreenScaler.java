package com.calteto.promomodule;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The scale and offset that fit a picture of the given size to the screen. Without keepRatio the
 * picture is stretched over the whole screen; with it, one scale fits it whole and the offset
 * centres it.
 */
public class ScreenScaler {

    public static class ZoomInfo {
        public float scaleX;
        public float scaleY;
        public float offsetX;
        public float offsetY;
    }

    public static ZoomInfo zoomInfo = new ZoomInfo();
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Activity activity, int width, int height, boolean keepRatio) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Filled in a fresh object and assigned last, so zoomInfo never holds a mix of old and new
        // values.
        ZoomInfo info = new ZoomInfo();
        info.scaleX = (float) screenWidth / width;
        info.scaleY = (float) screenHeight / height;
        // Without keepRatio the offsets stay 0, as in the fresh ZoomInfo.
        if (keepRatio) {
            // Example: a 720x1280 picture on a 1080x2400 screen takes min(1.5, 1.875) = 1.5 and
            // offsetY (2400 - 1920) / 2 = 240.
            info.scaleX = info.scaleY = Math.min(info.scaleX, info.scaleY);
            info.offsetX = (screenWidth - width * info.scaleX) / 2;
            info.offsetY = (screenHeight - height * info.scaleY) / 2;
        }
        zoomInfo = info;
    }
}
