/*
 * Each test opens the rate prompt on the menu through showRate(). Rating marks the game rated in
 * SM, makes achievement 0 ready, opens the store page and returns to the menu. After that,
 * showRate(7) with the count at 7 no longer shows the prompt. Choosing later leaves the game
 * unrated and starts no activity.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.utils.SM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateScreenTest {

	private final GameDriver game = new GameDriver();
	private MainMenuScreen menu;

	@Before
	public void offerTheRatePrompt() {
		game.launch();
		menu = game.chooseLanguage(0);
		menu.showRate();
	}

	@After
	public void stop() {
		game.finish();
	}

	@Test
	public void rateMarksItRatedAndOpensTheStorePage() {
		game.tap((Field) get(game.await(RateScreen.class), "BtnRate"));
		// The store page opens after the tap, so 100 ms pass before its intent is read.
		game.pass(100);
		assertTrue(SM.isRate());
		assertTrue(AchievementFactory.getAchievement(0).isReady());
		Intent intent = shadowOf(game.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MyApp.URL_RATE_IT, intent.getDataString());
		assertSame(menu, game.top());
		SM.setServiceInfo("rate_count", 7);
		// Once rated, even the count that brings the prompt in the achievements test leaves the
		// menu on top.
		menu.showRate(7);
		assertSame(menu, game.top());
	}

	@Test
	public void laterClosesThePromptUnrated() {
		game.tap((Field) get(game.await(RateScreen.class), "BtnLater"));
		assertSame(menu, game.top());
		assertFalse(SM.isRate());
		assertNull(shadowOf(game.app()).getNextStartedActivity());
	}
}
