// Stand-in for the Google Play services result callback: hears the result of a pending call.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
