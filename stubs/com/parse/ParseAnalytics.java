// Stand-in for the Parse analytics api: takes the app-opened call and sends nothing.
package com.parse;

import android.content.Intent;

public class ParseAnalytics {

    public static void trackAppOpened(Intent intent) {
    }
}
