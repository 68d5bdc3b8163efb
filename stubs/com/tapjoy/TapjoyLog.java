// Stand-in for the TapJoy logging switch: takes the call; there is nothing here to log.
package com.tapjoy;

public class TapjoyLog {

    public static void enableLogging(boolean enable) {
    }
}
