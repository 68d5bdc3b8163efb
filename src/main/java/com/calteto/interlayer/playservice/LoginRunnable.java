/*
 * Callback told whether the player ended up signed in.
 */
package com.calteto.interlayer.playservice;

public interface LoginRunnable {
	void run(boolean signedIn);
}
