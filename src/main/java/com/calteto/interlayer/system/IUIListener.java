package com.calteto.interlayer.system;

/**
 * Activity lifecycle and back key, as the activity hands them to its screen holder.
 */
public interface IUIListener {

    /**
     * Each call matches the Activity callback of the same name, without arguments.
     */
    void onStart();

    void onRestart();

    void onStop();

    void onDestroy();

    void onPause();

    void onResume();

    /**
     * True when the activity should go on with its own back action.
     */
    boolean onBackPressed();
}
