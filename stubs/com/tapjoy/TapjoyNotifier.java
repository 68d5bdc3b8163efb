// Stand-in for the TapJoy point-total callback: hears the player's point total.
package com.tapjoy;

public interface TapjoyNotifier {
    void onPointsTotal(String currencyName, int total);
}
