/*
 * Calls each score server operation through ScoreModule and checks the answer that the module
 * hands back through doneOperation, which this test implements. The test registers itself as the
 * callback with getInstance on every call, then waits for ok to be set.
 */
package module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calteto.interlayer.system.GameDriver;

import dialog.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.ScoreModuleCallBack;

@RunWith(RobolectricTestRunner.class)
public class ScoreModuleTest implements ScoreModuleCallBack {

	private final GameDriver game = new GameDriver();
	/**
	 * Stays null until the module answers.
	 */
	private Boolean ok;
	private CustomDialog dialog;

	@Before
	public void start() {
		game.launch();
		game.chooseLanguage(0);
	}

	@After
	public void stop() {
		game.finish();
	}

	public void doneOperation(boolean isAllOk, CustomDialog customDialog) {
		dialog = customDialog;
		ok = isAllOk;
	}

	private ScoreModule module() {
		// Cleared before each call so that answer waits for this call's result and not the
		// previous one.
		ok = null;
		return ScoreModule.getInstance(this);
	}

	private boolean answer() {
		// Polls in 50 ms steps for up to 10000 ms; if no answer arrives, unboxing the null ok
		// throws.
		for (int waited = 0; ok == null && waited < 10000; waited += 50) game.pass(50);
		return ok;
	}

	@Test
	public void eachCallIsAnsweredByTheScoreServer() {
		module().getInitialazing();
		assertTrue(answer());
		module().updateInfo("Anna", "anna@example.org", "Spain");
		assertTrue(answer());
		assertEquals("Spain", ScoreModule.getCountry());
		module().submitScore(777, "", 5);
		assertTrue(answer());
		// The submitted score comes back as the first item, with the name set by updateInfo and
		// this device's id.
		assertEquals("Anna", ScoreModule.getItems()[0].getName());
		assertEquals(777, ScoreModule.getItems()[0].getScore());
		assertEquals(ScoreModule.DEVICE_ID, ScoreModule.getItems()[0].getDeviceId());
		// All-time scores limited to 2 return 2 items, led by a score of 1200.
		module().getScores(ScoreModule.ALL_TIME, 2);
		assertTrue(answer());
		assertEquals(2, ScoreModule.getItems().length);
		assertEquals(1200, ScoreModule.getItems()[0].getScore());
		module().getTop(1);
		assertTrue(answer());
		assertEquals(1, ScoreModule.getItems().length);
		module().getMe(3);
		assertTrue(answer());
		assertEquals(3, ScoreModule.getItems().length);
		// getMe(3) returns three items with this device in the middle.
		assertEquals(ScoreModule.DEVICE_ID, ScoreModule.getItems()[1].getDeviceId());
		// Calls that succeed hand back no dialog.
		assertNull(dialog);
	}

	@Test
	public void aCallTheServerCannotServeComesBackWithItsDialog() {
		// An unknown action is answered false, with a custom dialog that names the action.
		module().getSpecify("action", "rename_everyone");
		assertFalse(answer());
		assertEquals(CustomDialog.CUSTOM_DIALOG_ID, dialog.getId());
		assertEquals("Unknown action: rename_everyone", dialog.getText());
	}
}
