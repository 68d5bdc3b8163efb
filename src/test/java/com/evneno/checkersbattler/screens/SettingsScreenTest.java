/*
 * Opens the settings screen from the main menu before each test and checks what its controls
 * change: the language, bought checker colours and avatars, coins and achievements. Taps go
 * through the screen's flow manager, and the results are read back from the values stored in SM.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	/**
	 * Key of the secure value that the tests read as the coin balance.
	 */
	private static final String MONEY = "KLdgdKlghs";

	private final GameDriver game = new GameDriver();
	private SettingsScreen settings;
	private FlowManager flow;

	@Before
	public void openSettings() {
		game.launch();
		MainMenuScreen menu = game.chooseLanguage(0);
		game.tap((Field) get(menu, "BtnSettings"));
		settings = game.await(SettingsScreen.class);
		flow = get(settings, "flowManager");
	}

	@After
	public void stop() {
		game.finish();
	}

	@Test
	public void aLanguageChosenInSettingsChangesEveryText() {
		// Language button 1 switches the captions to Russian and stores 1 under language, and the
		// settings screen is awaited again before the checks.
		game.tap(((mButton[]) get(settings, "BtnLanguages"))[1], flow);
		game.await(SettingsScreen.class);
		assertEquals(1, SM.getServiceInfo("language"));
		// The main menu stays at index 0 of the screen stack below settings, and its captions must
		// already be translated.
		MainMenuScreen menu = (MainMenuScreen) game.screen(0);
		assertEquals("Игра против бота", ((TextButton) get(menu, "BtnPlaySingle")).getCaption());
	}

	@Test
	public void aCheckerColourIsBoughtWithCoinsAndUsed() {
		mButton right = ((mButton[]) get(settings, "BtnArrows"))[1];
		TextButton use = get(settings, "BtnUse");
		// Two taps on the right arrow reach checker 2. With the launch balance of 100, Use buys it
		// for all 100 coins, so the balance drops to 0, type_ball2 is marked 1 and ball becomes 2.
		game.tap(right, flow);
		game.tap(right, flow);
		game.tap(use, flow);
		assertEquals(0, SM.getSecureData(MONEY));
		assertEquals(1, SM.getSecureData("type_ball2"));
		assertEquals(2, SM.getServiceInfo("ball"));
		// Once the checker is in use, its Use button is hidden, and the purchase readies
		// achievement 3.
		assertTrue(use.isHide());
		assertTrue(AchievementFactory.getAchievement(3).isReady());
	}

	@Test
	public void theHiddenUseButtonOfTheCheckerInUseIsNotPressed() {
		TextButton use = get(settings, "BtnUse");
		// The checker in use at the start already hides its Use button, and a tap on a hidden
		// button must not leave it pressed.
		assertTrue(use.isHide());
		game.tap(use, flow);
		assertFalse(use.isDown());
	}

	@Test
	public void aCheckerAboveTheBalanceOpensNotEnoughMoney() {
		// At 99 coins, one short of the 100 that checker 2 costs, Use opens NotEnoughMoney and
		// changes neither the balance nor type_ball2.
		SM.setSecureData(MONEY, 99);
		mButton right = ((mButton[]) get(settings, "BtnArrows"))[1];
		game.tap(right, flow);
		game.tap(right, flow);
		game.tap((Field) get(settings, "BtnUse"), flow);
		game.await(NotEnoughMoney.class);
		assertEquals(99, SM.getSecureData(MONEY));
		assertEquals(0, SM.getSecureData("type_ball2"));
	}

	@Test
	public void anAvatarIsBoughtThenAnotherOwnedOneSelected() {
		game.tap((Field) get(settings, "BtnAvatar"), flow);
		AvatarScreen avatars = game.await(AvatarScreen.class);
		FlowManager grid = get(avatars, "flowManager");
		TextButton[] use = get(avatars, "BtnUse");
		// Avatar 1 costs 50, leaving 100 - 50 = 50 coins and avatar set to 1; switching back to
		// the owned avatar 0 is free and readies achievement 2.
		game.tap(use[1], grid);
		assertEquals(50, SM.getSecureData(MONEY));
		assertEquals(1, SM.getServiceInfo("avatar"));
		assertTrue(use[1].isHide());
		game.tap(use[0], grid);
		assertEquals(0, SM.getServiceInfo("avatar"));
		assertEquals(50, SM.getSecureData(MONEY));
		assertTrue(AchievementFactory.getAchievement(2).isReady());
	}
}
