package com.evneno.checkersbattler.game;

import static org.junit.Assert.assertTrue;

import com.evneno.checkersbattler.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	@Test
	public void showsTheSplashScreenOnceTheSurfaceHasASize() {
		MyApp app = Robolectric.buildActivity(MyApp.class).setup().get();
		app.surfaceChanged(null, 0, 720, 1280);
		assertTrue(app.getLastScreen() instanceof SplashScreen);
	}
}
