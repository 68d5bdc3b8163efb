// Stand-in for the TapJoy spend callback: hears that the points could not be spent.
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
    void onSpendFailed(String reason);
}
