/*
 * Opens the achievements screen from the menu with achievement 4's counter at 2, which meets its
 * first target, and keeps that entry's claim button. tapClaim() scrolls the list and taps the
 * button. The tests then check the coins, the level step, and that a claim can bring up the rate
 * prompt.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.achievements.Achievement;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementsScreenTest {

	private static final int ONE_SHOT = 4;

	private final GameDriver game = new GameDriver();
	private AchievementsScreen screen;
	private TextButton claim;

	@Before
	public void openAchievements() {
		game.launch();
		MainMenuScreen menu = game.chooseLanguage(0);
		// two checkers knocked out by one shot, as a game records it
		SM.setServiceInfo("ach_one_shot_hit__value", 2);
		game.tap((Field) get(menu, "BtnAchievements"));
		screen = game.await(AchievementsScreen.class);
		// BtnClaim holds one button per achievement, indexed the same way as AchievementFactory.
		claim = ((TextButton[]) get(screen, "BtnClaim"))[ONE_SHOT];
	}

	@After
	public void stop() {
		game.finish();
	}

	/**
	 * Scrolls the list until the claim button shows, and taps it.
	 */
	private void tapClaim() {
		FlowManager flow = get(screen, "flowManager");
		// An upward drag of 800 pixels scrolls the list so the entry's button comes on screen.
		game.drag(360, 1100, 360, 300);
		float shift = get(flow, "shiftY");
		// The button's coordinates are relative to the scrolled list, so its screen centre is the
		// flow's top plus the current shift plus the button's offset. For example, a flow at 200,
		// a shift of -400 and a button at y 900 with height 100 give a tap at y 750.
		game.tap(claim.getX() + claim.getWidth() / 2, flow.getY() + (int) shift + claim.getY() + claim.getHeight() / 2);
	}

	@Test
	public void claimAddsTheRewardAndMovesToTheNextLevel() {
		Achievement oneShot = AchievementFactory.getAchievement(ONE_SHOT);
		assertEquals(2, oneShot.getCurrent());
		assertFalse(claim.isHide());
		tapClaim();
		// The coin entry starts at 100 in these runs, so 120 shows the claim added 20.
		assertEquals(100 + 20, SM.getSecureData("KLdgdKlghs"));
		assertEquals(1, oneShot.getLevel());
		// Level 1 has target 3, so the counter of 2 no longer makes it ready and the button hides.
		assertEquals(3, oneShot.getTarget());
		assertTrue(claim.isHide());
	}

	@Test
	public void theRatePromptComesOnTheSeventhOffer() {
		// With the count at 7, the claim brings up the rate screen, which sets the count back to
		// 0.
		SM.setServiceInfo("rate_count", 7);
		tapClaim();
		game.await(RateScreen.class);
		assertEquals(0, SM.getServiceInfo("rate_count"));
	}
}
