/*
 * Drives the running game through its paid and online features and checks their effect on the coin
 * balance, achievements, screens and the ad banner. Each test launches the game and picks language
 * 0 to reach the main menu. It then taps fields found by name through GameDriver.get, waits for
 * the next screen with await and lets time run with pass. IabHelper.paid is a static switch that a
 * test sets before buying. The assertions expect a balance of 100 right after launch.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.calteto.interlayer.inapp.IabHelper;
import com.calteto.interlayer.playservice.DialogLogin;
import com.calteto.interlayer.playservice.LoginRunnable;
import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.screens.elements.GetMoreButton;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.world.Params;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Billing, sign-in, Facebook and ads, answered by their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Key of the secure value that the tests read as the coin balance.
	 */
	private static final String MONEY = "KLdgdKlghs";

	private final GameDriver game = new GameDriver();
	private MainMenuScreen menu;

	@Before
	public void start() {
		game.launch();
		menu = game.chooseLanguage(0);
	}

	@After
	public void stop() {
		// The flag is static, so without this reset a paid test would make later tests buy with
		// success.
		IabHelper.paid = false;
		game.finish();
	}

	/**
	 * Settings: a checker above the balance, then Get coins on the popup, then the first pack.
	 */
	private void buyTheFirstPack() {
		game.tap((Field) get(menu, "BtnSettings"));
		SettingsScreen settings = game.await(SettingsScreen.class);
		FlowManager flow = get(settings, "flowManager");
		// The first arrow moves to a checker that the starting balance cannot pay for, so Use
		// opens NotEnoughMoney, whose Get coins button leads to the coin screen.
		game.tap(((Field[]) get(settings, "BtnArrows"))[0], flow);
		game.tap((Field) get(settings, "BtnUse"), flow);
		game.tap((Field) get(game.await(NotEnoughMoney.class), "BtnGetMore"));
		GetCoinsScreen coins = game.await(GetCoinsScreen.class);
		// Whether this purchase pays depends on IabHelper.paid as set before the call.
		game.tap(((GetMoreButton[]) get(coins, "BtnGet"))[0], (Field) get(coins, "flowManager"));
	}

	@Test
	public void aCoinPackComesBackUnpaidAndGivesNoCoins() {
		buyTheFirstPack();
		// An unpaid purchase leaves the launch balance of 100 and does not ready achievement 10.
		assertEquals(100, SM.getSecureData(MONEY));
		assertFalse(AchievementFactory.getAchievement(10).isReady());
	}

	@Test
	public void aPaidCoinPackAddsItsCoinsAndTheAchievement() {
		IabHelper.paid = true;
		buyTheFirstPack();
		// A paid first pack adds 200 coins, so 100 + 200 = 300, and readies achievement 10.
		assertEquals(100 + 200, SM.getSecureData(MONEY));
		assertTrue(AchievementFactory.getAchievement(10).isReady());
	}

	@Test
	public void facebookLoginIsRefusedAndTheCaptionStays() {
		game.tap((Field) get(menu, "BtnSettings"));
		SettingsScreen settings = game.await(SettingsScreen.class);
		TextButton facebook = get(settings, "BtnFB");
		// The caption is kept before the tap so the test can show that a refused login leaves it
		// unchanged; achievement 1 also stays not ready.
		String caption = facebook.getCaption();
		game.tap(facebook, (Field) get(settings, "flowManager"));
		assertEquals(caption, facebook.getCaption());
		assertFalse(AchievementFactory.getAchievement(1).isReady());
	}

	@Test
	public void sharingTheResultIsRefusedAndGivesNoCoins() {
		Params params = Params.initTwoPlayer();
		// The result screen is built from fresh two-player params and pushed straight over the
		// menu, without a game being played.
		ResultScreen result = new ResultScreen(params);
		menu.pushScreen(result);
		game.tap((Field) get(result, "BtnShare"));
		// A refused share gives no reward, so the balance stays at 100.
		assertEquals(100, SM.getSecureData(MONEY));
	}

	@Test
	public void theSignInPromptsGiveFalseOnLaterAndNoAndLoginIsRefused() {
		// Records, in order, each value that the prompts pass to the callback.
		final List<Boolean> answers = new ArrayList<>();
		LoginRunnable answer = new LoginRunnable() {
			public void run(boolean info) {
				answers.add(info);
			}
		};
		LoginScreen.askLogin(answer);
		// One callback serves four prompts: LoginScreen answered No, then Yes, then DialogLogin
		// answered Yes, then No.
		game.tap((Field) get(game.await(LoginScreen.class), "BtnNo"));
		LoginScreen.askLogin(answer);
		game.tap((Field) get(game.await(LoginScreen.class), "BtnYes"));
		assertSame(menu, game.top());
		DialogLogin.askLogin(answer);
		press("Yes");
		game.pass(100);
		// The refused sign-in leaves WAS_AUTH at -1 and the Google service not signed up.
		assertEquals(-1, SM.getServiceInfo(SM.WAS_AUTH));
		assertFalse(game.app().getGoogleService().isSignUp());
		DialogLogin.askLogin(answer);
		press("No");
		game.pass(100);
		// The four prompts yield exactly two answers, both false, so no path delivers true.
		assertEquals(List.of(false, false), answers);
	}

	/**
	 * Presses the button of the dialog shown that has this caption.
	 */
	private static void press(String caption) {
		// Tries the negative, neutral and positive slots in turn and clicks each one whose text
		// equals caption.
		AlertDialog dialog = (AlertDialog) GameDriver.dialog();
		for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE}) {
			if (caption.equals(dialog.getButton(which).getText().toString())) dialog.getButton(which).performClick();
		}
	}

	@Test
	public void theBannerShowsOnTheGameAndResultScreensAndHidesOnTheMenus() {
		SM.setServiceInfo("help", 0);
		// The banner is the second child of the app's frame layout and starts invisible on the
		// menu.
		View banner = game.app().getFrameLayout().getChildAt(1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		game.tap((Field) get(menu, "BtnPlayFriend"));
		GameScreen screen = game.await(GameScreen.class);
		// After 200 ms on the game screen the banner is visible and centred at the bottom.
		game.pass(200);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// Ending the game opens the result screen, where the banner moves to the top and must be
		// taller than 0 and shorter than 200.
		screen.setGameOver(true);
		game.await(ResultScreen.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertTrue(banner.getHeight() > 0 && banner.getHeight() < 200);
		// Going back to the menu hides the banner again.
		game.back();
		game.await(MainMenuScreen.class);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
}
