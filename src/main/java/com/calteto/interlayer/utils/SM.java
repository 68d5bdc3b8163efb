/*
 * Static wrapper over the private "_storage_" SharedPreferences file. Creating an SM binds the
 * shared storage field, and if no INIT value is stored yet it writes the defaults and sets
 * WAS_EMPTY. Every static accessor uses that field, so an SM must be created first, after
 * UiApplication.onCreate has set the instance.
 */
package com.calteto.interlayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calteto.interlayer.system.UiApplication;

public  class SM {

    public static final String WAS_AUTH = "was_auth";
    public static final String STORAGE = "_storage_";
    /**
     * These two keys belong to a separate install preferences file read by
     * UiApplication.checkReferrer, not to STORAGE.
     */
    public static final String INSTALL_PREFERENCE = "installPrefrences";
    public static final String REFERRAL_URL = "InstallReferral";
    public static final String DEVICE_ID = "dIdQ";
    private static SharedPreferences storage = null;
    public static final String INIT = "init";
    public static final String SOUND = "sound";
    protected static boolean WAS_EMPTY = false;

    public SM() {
        storage = UiApplication.getUiApplication().getSharedPreferences(STORAGE,
                Context.MODE_PRIVATE);
        // A missing key reads as -1, so only the first run writes INIT 1, isRate false and sound
        // true.
        if (getServiceInfo(INIT) < 0) {
            setDefault();
            WAS_EMPTY = true;
        }
    }

    public static void setDefault() {
        setServiceInfo(INIT, 1);
        setRate(false);
        setSound(true);
    }

    /**
     * Each setter commits synchronously before returning.
     */
    public static void setServiceInfo(String key, int val) {
        storage.edit().putInt(key, val).commit();
    }

    public static int getServiceInfo(String key) {
        return storage.getInt(key, -1);
    }

    public static void setInfo(String key, String val) {
        storage.edit().putString(key, val).commit();
    }

    public static String getInfo(String key) {
        return storage.getString(key, "");
    }

    public static void setSound(boolean isSnd) {
        storage.edit().putBoolean(SOUND, isSnd).commit();
    }

    public static boolean getSound() {
        return storage.getBoolean(SOUND, true);
    }

    public static void setRate(boolean isRate) {
        storage.edit().putBoolean("isRate", isRate).commit();
    }

    /**
     * An absent value reads as true, while setDefault stores false.
     */
    public static boolean isRate() {
        return storage.getBoolean("isRate", true);
    }

    /**
     * Returns a fresh editor; nothing is saved until the caller commits or applies it.
     */
    public static SharedPreferences.Editor getEditor() {
        return storage.edit();
    }
}
