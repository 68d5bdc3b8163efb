/*
 * Callback pair for the outcome of a Google sign-in connection.
 */
package com.calteto.interlayer.playservice;

public interface IConnectListener {
	void onSucces();
	void onFail();
}
