/*
 * Checks the main menu after language 0 is chosen. Back asks to leave; the dialog's yes closes
 * every screen and starts the home screen, while no keeps the menu. A restart skips the language
 * choice, and the rules screen closes on any tap. The sound button flips SM's sound flag and its
 * picture, and another button opens the studio page.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.utils.SM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {

	private final GameDriver game = new GameDriver();

	@Before
	public void start() {
		game.launch();
	}

	@After
	public void stop() {
		game.finish();
	}

	@Test
	public void backOnTheMenuAsksAndYesLeavesToHome() {
		game.chooseLanguage(0);
		game.back();
		DialogScreen dialog = game.await(DialogScreen.class);
		game.tap((Field) get(dialog, "BtnYes"));
		// Closing completes after the tap, so 100 ms pass before the screen stack is checked
		// empty.
		game.pass(100);
		assertEquals(0, game.app().getScreenCount());
		assertTrue(shadowOf(game.app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void noOnTheExitDialogStaysOnTheMenu() {
		MainMenuScreen menu = game.chooseLanguage(0);
		game.back();
		game.tap((Field) get(game.await(DialogScreen.class), "BtnNo"));
		assertSame(menu, game.top());
		assertEquals(1, game.app().getScreenCount());
	}

	@Test
	public void laterRunsGoStraightToTheMenu() {
		game.chooseLanguage(0);
		// The language chosen in the first run is kept, so the restarted game goes to the menu
		// without asking.
		game.restart();
		game.await(MainMenuScreen.class);
	}

	@Test
	public void rulesOpenFromTheMenuAndAnyTapClosesThem() {
		MainMenuScreen menu = game.chooseLanguage(0);
		game.tap((Field) get(menu, "BtnRules"));
		game.await(HelpScreen.class);
		game.tap(100, 100);
		assertSame(menu, game.top());
	}

	@Test
	public void theSoundButtonTurnsSoundOffAndOn() {
		MainMenuScreen menu = game.chooseLanguage(0);
		mButton sound = get(menu, "BtnSound");
		game.tap(sound);
		assertFalse(SM.getSound());
		// Row 0 of btnSound is the picture set for sound off and row 1 for sound on; column 0 is
		// what getUpPicture() returns.
		assertSame(Resources.btnSound[0][0], sound.getUpPicture());
		game.tap(sound);
		assertTrue(SM.getSound());
		assertSame(Resources.btnSound[1][0], sound.getUpPicture());
	}

	@Test
	public void theGooglePlayButtonOpensTheStudiosPage() {
		MainMenuScreen menu = game.chooseLanguage(0);
		game.tap((Field) get(menu, "BtnAppWorld"));
		Intent intent = shadowOf(game.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MyApp.URL_APPWORLD, intent.getDataString());
	}
}
