/*
 * Launches the game through GameDriver and checks the start-up path. The splash screen is on top
 * first and the language screen follows. By then the default font is loaded and set on both the
 * unfocused and the caption paints.
 */
package com.evneno.checkersbattler.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.screens.LanguageScreen;
import com.evneno.checkersbattler.screens.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

	@Test
	public void showsTheSplashScreenOnceTheSurfaceHasASize() {
		GameDriver game = new GameDriver().launch();
		assertTrue(game.top() instanceof SplashScreen);
		game.await(LanguageScreen.class);
		// Checked only after the language screen appears, when start-up loading is done.
		assertNotNull(Resources.defaultFont);
		assertSame(Resources.defaultFont, Resources.getPaintUnFocus().getTypeface());
		assertSame(Resources.defaultFont, Resources.getPaintCaption().getTypeface());
		game.finish();
	}
}
