// Stand-in for the TapJoy earned-points callback: would hear newly earned points; none are earned
// here, so it is never called.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
    void onPointsEarned(int amount);
}
