// Stand-in for the Google Play services "not available" error: thrown where Play services would be
// needed, since there is none here.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
