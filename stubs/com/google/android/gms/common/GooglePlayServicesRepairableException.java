// Stand-in for the Google Play services "needs repair" error: exists to be caught; nothing here
// throws it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
