/*
 * Reports whether a network is connected or connecting; the constructor must run first to store
 * the shared static ConnectivityManager, otherwise isOnline returns false.
 */
package service;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkState {

    private static ConnectivityManager manager;

    public NetworkState (Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isOnline() {
        return manager != null && manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isConnectedOrConnecting() : false;
    }

}
