/*
 * Static helpers for geometry, randomness, time splitting and Android app services. The geometry
 * methods compute angles from 0 up to 360 degrees, intersection points of line segments and
 * overlap of circles. Every random helper draws from one Random seeded from the clock. The Android
 * helpers reach the system through UiApplication.getUiApplication() to show dialogs and toasts,
 * open links, check connectivity, and fetch an identifier that getAdID delivers through a
 * callback.
 */
package com.calteto.interlayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.calteto.interlayer.system.UiApplication;

import java.io.IOException;
import java.util.Random;

public class Utils {
    /**
     * Seeded once from the clock when the class loads; every random helper and getRandom() share
     * this instance.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    // Moves non-null entries towards the front and returns the length of the leading non-null run.
    public static int reOrganizeBodies(Object[] objects) {
        // Each null slot takes the nearest non-null entry after it, which keeps the order. For
        // example, [a, null, null, b, c] becomes [a, b, null, null, c] at i = 1, then [a, b, c,
        // null, null] at i = 2, and the method returns 3.
        int i = 0;
        while (i < objects.length) {
            int j;
            if (objects[i] == null) {
                j = 1;
                while (i + j < objects.length && objects[i + j] == null) {
                    j++;
                }
                if (i + j < objects.length) {
                    objects[i] = objects[i + j];
                    objects[i + j] = null;
                }
            }
            i++;
        }
        i = 0;
        while (i < objects.length && objects[i] != null) {
            i++;
        }
        return i;
    }

    /**
     * One button becomes neutral, two become negative then positive, and three or more become
     * negative, neutral and positive, with any extras ignored. An empty array reaches the last
     * branch and throws on buttons[0].
     */
    public static void showDialog(String message, DialogButton[] buttons) {
        AlertDialog.Builder ad = new AlertDialog.Builder(UiApplication.getUiApplication());
        ad.setMessage(message);
        if (buttons.length == 1) {
            ad.setNeutralButton(buttons[0].name, buttons[0].action);
        } else if (buttons.length == 2) {
            ad.setNegativeButton(buttons[0].name, buttons[0].action);
            ad.setPositiveButton(buttons[1].name, buttons[1].action);
        } else {
            ad.setNegativeButton(buttons[0].name, buttons[0].action);
            ad.setNeutralButton(buttons[1].name, buttons[1].action);
            ad.setPositiveButton(buttons[2].name, buttons[2].action);
        }
        ad.setCancelable(true);
        ad.show();
    }

    public static double getDegree(Point d1, Point d2) {
        return getDegree(d1.x, d1.y, d2.x, d2.y);
    }

    public static double getDegree(int x1, int y1, int x2, int y2) {
        return checkDegree(Math.toDegrees(getDegreeRad(x1, y1, x2, y2)));
    }

    /**
     * A dy of zero becomes 0.001 so the division is always defined, and a purely horizontal offset
     * gives nearly ±90 degrees. Because atan covers only half a turn, PI is added when dy is
     * negative. Traced from (0,0): (0,10) gives 0, (0,-10) gives PI, (10,0) gives about -PI/2 (270
     * after checkDegree), and (-10,0) gives about PI/2.
     */
    public static double getDegreeRad(int x1, int y1, int x2, int y2) {
        double degree;
        double dx = x1 - x2;
        double dy = y1 - y2 == 0 ? 0.001d : y1 - y2;
        if (dy < 0.0d) {
            degree = Math.PI + Math.atan(-dx / dy);
        } else {
            degree = Math.atan(-dx / dy);
        }
        return degree;
    }

    /**
     * Brings any angle into [0, 360): 725 gives 5, -90 gives 270 and -360 gives 0. The final % 360
     * turns an exact 360 from the negative branch into 0.
     */
    public static double checkDegree(double degree) {
        if (degree >= 360.0d) {
            degree %= 360.0d;
        }
        if (degree < 0.0d) {
            return (360.0d + (degree % 360.0d)) % 360.0d;
        }
        return degree;
    }

    public static Point isCollision(Point E1, Point E2, Point B1, Point B2) {
        return isCollision(E1.x, E1.y, E2.x, E2.y, B1.x, B1.y, B2.x, B2.y);
    }

    /**
     * Solves both segments' parametric equations with Cramer's rule: d is the determinant, and ta
     * and tb are the positions along segments a and b. When both lie in [0, 1] the segments cross,
     * and the point is taken along a and truncated to int. When d is zero, only a segment
     * collapsed to one point is tested against the other, so parallel or collinear segments of
     * nonzero length give null.
     */
    public static Point isCollision(int aX1, int aY1, int aX2, int aY2, int bX1, int bY1, int bX2, int bY2) {
        Point point = null;
        double d = (aX1 - aX2) * (bY2 - bY1) - (aY1 - aY2) * (bX2 - bX1);
        double da = (aX1 - bX1) * (bY2 - bY1) - (aY1 - bY1) * (bX2 - bX1);
        double db = (aX1 - aX2) * (aY1 - bY1) - (aY1 - aY2) * (aX1 - bX1);
        if (d != 0.0d) {
            double ta = da / d;
            double tb = db / d;
            if (0.0d <= ta && ta <= 1.0d && 0.0d <= tb && tb <= 1.0d) {
                point = new Point((int) (aX1 + (aX2 - aX1) * ta), (int) (aY1 + (aY2 - aY1) * ta));
            }
        } else if (aX1 - aX2 == 0 && aY1 - aY2 == 0) {
            if (isPointInLine(aX1, aY1, bX1, bY1, bX2, bY2)) {
                return new Point(aX1, aY1);
            }
        } else if (bX1 - bX2 == 0 && bY1 - bY2 == 0 && isPointInLine(bX1, bY1, aX1, aY1, aX2, aY2)) {
            return new Point(bX1, bY1);
        }
        return point;
    }

    public static boolean isPointInLine(int pointX, int pointY, int lineX1, int lineY1, int lineX2, int lineY2) {
        float minX = Math.min(lineX1, lineX2);
        float maxX = Math.max(lineX1, lineX2);
        float minY = Math.min(lineY1, lineY2);
        float maxY = Math.max(lineY1, lineY2);
        // Points outside the segment's bounding box are rejected first. The ratio test uses exact
        // float equality, so the line (0,0)-(4,2) accepts (2,1), since 0.5 == 0.5.
        if (pointX < minX || pointX > maxX || pointY < minY || pointY > maxY) {
            return false;
        }
        // Compares the point's relative offsets from the line's first end. A horizontal or vertical
        // line makes one side 0/0, which is NaN, so the comparison is false.
        return (((float) pointY) - lineY1) / (lineY2 - lineY1) == (((float) pointX) - lineX1) / (lineX2 - lineX1);
    }

    public static boolean isCollision(Point E1, int r1, Point E2, int r2) {
        return isCollision(E1.x, E1.y, r1, E2.x, E2.y, r2);
    }

    public static boolean isCollision(int x1, int y1, int r1, int x2, int y2, int r2) {
        // Touching counts as a collision: centres 5 apart with radii 2 and 3 collide.
        return Math.sqrt(Math.pow(x1 - x2, 2.0d) + Math.pow(y1 - y2, 2.0d)) <= r1 + r2;
    }

    public static double getRandomRange(double MAX) {
        return random.nextDouble() * MAX;
    }

    public static double getRandomRange() {
        return random.nextDouble();
    }

    public static double getRandomDoubleRange(double MAX) {
        // The result is uniform in [-MAX, MAX).
        return (random.nextDouble() * 2.0d) * MAX - MAX;
    }

    public static int getRandomDoubleRange() {
        // Casting truncates toward zero, so every value in (-1, 1) becomes 0; only a nextDouble()
        // of exactly 0 yields -1.
        return (int) ((random.nextDouble() * 2.0d) - 1.0d);
    }

    public static Random getRandom() {
        return random;
    }

    /**
     * Returns {hours, minutes, seconds, rest}, with hours wrapping at 24. For 3,723,456 ms it
     * gives 3 s, 2 min and 1 h, and time[3] = 3,723,456 - 3,000 - 120,000 - 3,600,000 = 456. Whole
     * days are never subtracted, so they stay in time[3].
     */
    public static int[] convertMillisecondsToTime(long milliseconds) {
        int[] time = new int[4];
        int seconds = ((int) (milliseconds / 1000)) % 60;
        int minutes = (int) ((milliseconds / 60000) % 60);
        int hours = (int) ((milliseconds / 3600000) % 24);
        time[0] = hours;
        time[1] = minutes;
        time[2] = seconds;
        if (milliseconds - seconds * 1000 - minutes * 60 * 1000 > 0) {
            time[3] = (int) (milliseconds - seconds * 1000 - minutes * 60 * 1000 - hours * 60 * 60 * 1000);
        } else {
            time[3] = 0;
        }
        return time;
    }

    public static void openLink(String link) {
        // Uri.parse does not check the link; startActivity throws if no app handles the intent.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        UiApplication.getUiApplication().startActivity(launchBrowser);
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) UiApplication.getUiApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online; when there is no active network,
        // getActiveNetworkInfo returns null and the result is false.
        return netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting();
    }

    public static void showToast(final String text) {
        // The toast is posted through runOnUiThread so it can be requested from threads other than
        // the UI thread.
        UiApplication.getUiApplication().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UiApplication.getUiApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getMacAddress() {
        return ((WifiManager) UiApplication.getUiApplication().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    public static void getAdID(final RunnableGettingID answer) {
        // A non-empty stored value under SM.DEVICE_ID is passed back at once on the caller's thread.
        // Otherwise the lookup runs on a new thread and the callback fires there.
        if (SM.getInfo(SM.DEVICE_ID).equals("")) {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread,
            // which is why the lookup is done on a worker.
            new Thread() {
                @Override
                public void run() {
                    // getMacAddress() is the fallback. The advertising ID replaces it only when ad
                    // tracking is not limited, and any caught exception leaves the fallback in
                    // place.
                    String id = Utils.getMacAddress();
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(UiApplication.getUiApplication());
                        if (!adInfo.isLimitAdTrackingEnabled()) {
                            id = adInfo.getId();
                        }
                    } catch (IOException e) {
                    } catch (IllegalStateException e2) {
                        e2.printStackTrace();
                    } catch (GooglePlayServicesRepairableException e3) {
                        e3.printStackTrace();
                    } catch (GooglePlayServicesNotAvailableException e4) {
                    }
                    // The fetched id is only handed to answer; this method does not store it.
                    answer.getID(id);
                }
            }.start();
        } else {
            answer.getID(SM.getInfo(SM.DEVICE_ID));
        }
    }
}
