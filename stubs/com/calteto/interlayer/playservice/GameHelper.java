// Stand-in for the Google Play games sign-in helper: sign-in never succeeds here, so every attempt
// is reported to the listener as failed, and the api client is never connected.
package com.calteto.interlayer.playservice;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    /** Tries to connect only if asked to connect on start; that attempt fails. */
    public void onStart(Activity activity) {
        if (connectOnStart) {
            signInFailed();
        }
    }

    public void onStop() {
    }

    public boolean isSignedIn() {
        return false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void beginUserInitiatedSignIn() {
        signInFailed();
    }

    public void signOut() {
    }

    public void disconnect() {
    }

    public void resetAllValues() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signInFailed() {
        if (listener != null) {
            listener.onSignInFailed();
        }
    }
}
