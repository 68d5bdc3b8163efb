/*
 * An Application subclass whose onCreate only calls the superclass.
 */
package com.evneno.checkersbattler.game;

import android.app.Application;

public class ExApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
