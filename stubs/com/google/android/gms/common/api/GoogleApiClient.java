// Stand-in for the Google Play services api client: there is no Play services here, so it is never
// connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {

    public boolean isConnected() {
        return false;
    }
}
