// Stand-in for the in-app billing helper's result type: says whether a billing call succeeded.
package com.calteto.interlayer.inapp;

public class IabResult {
    private final boolean success;
    private final String message;

    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return (success ? "success: " : "failure: ") + message;
    }
}
