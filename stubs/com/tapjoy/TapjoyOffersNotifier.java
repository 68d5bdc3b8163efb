// Stand-in for the TapJoy offer-wall callback: hears that no offers can be shown.
package com.tapjoy;

public interface TapjoyOffersNotifier {
    void onOffersUnavailable(String reason);
}
