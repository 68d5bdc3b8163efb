// Stand-in for the Facebook connect wrapper: never signed in; login and posting report failure to
// the callback at once; the activity lifecycle calls are taken and do nothing.
package com.calteto.interlayer.partners.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookConnect {

    public interface CompleteAll {
        void onComplete(boolean isOk);
    }

    private CompleteAll callBack;

    public void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    public void onStart() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setCallBack(CompleteAll callBack) {
        this.callBack = callBack;
    }

    public boolean isSignIn() {
        return false;
    }

    public void login() {
        fail();
    }

    public void logout() {
    }

    public void postOnFaceBook(String name, String text, String picture, String link) {
        fail();
    }

    public String getUserName() {
        return "";
    }

    public String getUserFirstName() {
        return "";
    }

    public String getUserLastName() {
        return "";
    }

    public String getUserID() {
        return "";
    }

    public String getUserGender() {
        return "";
    }

    private void fail() {
        if (callBack != null) {
            callBack.onComplete(false);
        }
    }
}
