/*
 * Abstract game Activity that builds a full-screen FrameLayout holding a ScreenHolder and passes
 * lifecycle callbacks to that holder and to each optional partner helper a subclass has set. It
 * starts the game once the surface reports a size. The constructor writes the base size and
 * orientation into static DisplaySize fields before onCreate reads them. onCreate stores the
 * static instance that getUiApplication returns, and other classes such as Loader, SM and
 * SoundStream reach assets and preferences through it. Screens live in screenHolder.stackScreens.
 * The active flag, set by the lifecycle callbacks, decides whether surfaceChanged does anything.
 */
package com.calteto.interlayer.system;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calteto.interlayer.inapp.InAppHelper;
import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.partners.SPPartner;
import com.calteto.interlayer.partners.TapJoyPartner;
import com.calteto.interlayer.partners.social.FacebookConnect;
import com.calteto.interlayer.playservice.GameHelper;
import com.calteto.interlayer.playservice.GoogleService;
import com.calteto.interlayer.playservice.IConnectListener;
import com.calteto.interlayer.screens.Screen;
import com.calteto.interlayer.utils.SM;

import java.util.HashMap;
import java.util.NoSuchElementException;

public abstract class UiApplication extends FragmentActivity implements
        GameHelper.GameHelperListener, SurfaceHolder.Callback {
    /**
     * Null until onCreate runs; only invokeAndWait and invokeLater check for null, and every other
     * method assumes onCreate has already happened.
     */
    private ScreenHolder screenHolder;
    /**
     * Each partner helper stays null unless a subclass assigns it, and every callback skips a null
     * one, so a helper only gets the callbacks that come after it is assigned.
     */
    protected TapJoyPartner tapJoyPartner;
    protected FlurryPartner flurryPartner;
    protected SPPartner spPartner;
    protected GoogleService mHelper;
    protected InAppHelper inAppHelper;
    /**
     * Passed to DisplaySize.calculatesSizes on the first surfaceChanged, so setFullScreen must be
     * called before then to take effect.
     */
    private boolean fullScreen;
    protected FacebookConnect facebookConnect;
    private IConnectListener connectListener;
    private FrameLayout frameLayout;

    private String appID;

    /**
     * These writes go to static fields, so they are shared by the whole process and are in place
     * before onCreate sets the orientation.
     */
    public UiApplication(int baseX, int baseY, int ORIENTATION, String appID) {
        DisplaySize.BASE_WIDTH = baseX;
        DisplaySize.BASE_HEIGHT = baseY;
        this.appID = appID;
        DisplaySize.ORIENTATION = ORIENTATION;
    }

    /**
     * Reports a stored install referral once. If a non-empty value is found under REFERRAL_URL in
     * the install preferences, it is sent as a "referral" event with a "referral" parameter, and
     * the stored value is then reset to "" so the next call sends nothing. It does nothing when
     * flurryPartner is null, and the steps it takes are written to Log.d under the appID tag.
     */
    protected void checkReferrer() {
        StringBuffer log = new StringBuffer();
        log.append("Start\n");
        if (flurryPartner != null) {
            log.append("flurry != null \n");
            SharedPreferences settings = this.getSharedPreferences(
                    SM.INSTALL_PREFERENCE, Context.MODE_PRIVATE);
            String referrer = settings.getString(SM.REFERRAL_URL, "");
            if (!referrer.equals("")) {
                log.append("refferal find\n");
                HashMap<String, String> params = new HashMap<String, String>();
                log.append("refferal:" + referrer + "\n");
                params.put("referral", referrer);
                flurryPartner.doEvent("referral", params);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(SM.REFERRAL_URL, "");
                editor.commit();
            }
        }
        Log.d(getAppID(), log.toString());
    }

    public String getAppID() {
        return appID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that anything reached during setup can already use getUiApplication().
        instance = this;
        // The title feature must be requested before setContentView further down, or the window
        // rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(DisplaySize.ORIENTATION);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        screenHolder = new ScreenHolder(this);
        frameLayout=new FrameLayout(this);
        frameLayout.addView(screenHolder);
        setContentView(frameLayout);
        // facebookConnect only receives this call if the subclass assigned it before calling
        // super.onCreate.
        if (this.facebookConnect != null) {
            facebookConnect.onCreate(savedInstanceState, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling, which finishes the Activity, runs only when the screen holder
        // returns true.
        if(screenHolder.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (flurryPartner != null) {
            flurryPartner.onStart();
        }
        if (tapJoyPartner != null) {
            tapJoyPartner.onStart();
        }
        if (spPartner != null) {
            spPartner.onStart(this);
        }
        if (mHelper != null) {
            mHelper.onStart(this);
        }
        if (inAppHelper != null) {
            inAppHelper.onStart(this);
        }
        if (facebookConnect != null) {
            facebookConnect.onStart();
        }
        screenHolder.onStart();
        // The flag turns true only after the holder has started, so surfaceChanged cannot act on a
        // holder that has not started.
        active=true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (flurryPartner != null) {
            flurryPartner.onPause();
        }
        if (tapJoyPartner != null) {
            tapJoyPartner.onPause();
        }
        screenHolder.onPause();
        // Cleared so that a surfaceChanged arriving while paused neither redraws nor starts the
        // game.
        active=false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (tapJoyPartner != null) {
            tapJoyPartner.onResume();
        }
        if (spPartner != null) {
            spPartner.onResume(this);
        }
        screenHolder.onResume();
        active=true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mHelper != null) {
            mHelper.onStop();
        }
        screenHolder.onStop();
        active=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inAppHelper != null) {
            inAppHelper.onDestroy();
        }

        active=false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        screenHolder.onRestart();
        active=true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (facebookConnect != null) {
            facebookConnect.onSaveInstanceState(outState);
        }
    }

    /**
     * Posted through the screen holder, so it does nothing and the method returns quietly if
     * onCreate has not run yet.
     */
    public void rateTheGame(final String url) {
        invokeAndWait(new Runnable() {
            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    public void advtVideo(String place)
    {
    }

    /**
     * Called from surfaceChanged when the Activity is active and no screen has been pushed yet,
     * after DisplaySize has been computed from the real surface size.
     */
    public abstract void startGame();

    /**
     * Closes every screen and then brings up the home screen; the Activity itself is not finished
     * here.
     */
    public void exit() {
        invokeAndWait(new Runnable() {
            public void run() {
                closeAllScreen();
                startHomeActivity();
            }
        });
    }

    public int getScreenCount() {
        return screenHolder.stackScreens.size();
    }

    private static UiApplication instance;

    public static UiApplication getUiApplication() {
        return instance;
    }

    public void pushScreen(Screen screen) {
        screenHolder.addScreen(screen);
    }

    public void popScreen(Screen screen) {
        screenHolder.removeScreen(screen);
    }

    /**
     * Posts func to the screen holder's message queue and returns at once, without waiting for it
     * to run. It returns false if the holder does not exist yet or the post was not accepted.
     */
    public boolean invokeAndWait(Runnable func) {
        if (screenHolder != null)
            return screenHolder.post(func);
        else
            return false;
    }

    /**
     * time is a delay in milliseconds before func runs.
     */
    public boolean invokeLater(Runnable func, long time) {
        if (screenHolder != null)
            return screenHolder.postDelayed(func, time);
        else
            return false;
    }

    public void invalidate() {
        screenHolder.updateScreen();
    }

    public void invalidate(Screen screen) {
        screenHolder.updateScreen(screen);
    }

    public void closeAllScreen() {
        // The decrement cancels the increment, so every pass reads index 0. The loop therefore
        // ends only once closeScreen calls have emptied stackScreens.
        for (int i = 0; screenHolder.stackScreens.size() > 0; i++) {
            screenHolder.stackScreens.get(i).closeScreen();
            i--;
        }
    }

    public void showLastScreen() {
        screenHolder.showLastScreen();
    }

    /**
     * Returns the top of the stack, which is the last element, or null when the stack is empty.
     */
    public Screen getLastScreen() {
        Screen screen = null;
        if (screenHolder.stackScreens.size() == 0)
            return screen;
        try {
            screen = screenHolder.stackScreens.get(screenHolder.stackScreens
                    .size() - 1);
        } catch (NoSuchElementException nsee) {
        }
        return screen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHelper != null) {
            mHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (inAppHelper != null) {
            inAppHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (this.facebookConnect != null) {
            facebookConnect.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // When active, a surface change with screens already on the stack only redraws the top
        // screen. With an empty stack it sizes DisplaySize to the new width and height and calls
        // startGame, so the first surfaceChanged after launch starts the game and later ones just
        // redraw.
        if (active) {
            if (screenHolder.stackScreens.size() > 0) {
                screenHolder.showLastScreen();
            } else {
                DisplaySize.calculatesSizes(this,width,height,DisplaySize.BASE_WIDTH,DisplaySize.BASE_HEIGHT,fullScreen);
                startGame();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public ScreenHolder getScreenHolder() {
        return screenHolder;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK brings the launcher forward as its own task, and the game stays in
     * the background.
     */
    public void startHomeActivity() {
        // Create intent to start home
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onSignInFailed() {
        if (connectListener != null) {
            connectListener.onFail();
        }
    }

    @Override
    public void onSignInSucceeded() {
        if (connectListener != null) {
            connectListener.onSucces();
        }
    }

    /**
     * Set true by onStart, onResume and onRestart and false by onPause, onStop and onDestroy;
     * setActive overrides it directly.
     */
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public TapJoyPartner getTapJoyPartner() {
        return tapJoyPartner;
    }

    public FlurryPartner getFlurry() {
        return flurryPartner;
    }

    public SPPartner getSponsorPay() {
        return spPartner;
    }

    public GoogleService getGoogleService() {
        return mHelper;
    }

    public InAppHelper getInAppHelper() {
        return inAppHelper;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public FacebookConnect getFaceBook() {
        return facebookConnect;
    }
}
