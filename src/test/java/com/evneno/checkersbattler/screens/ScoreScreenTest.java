/*
 * Exercises the leaderboard screen against ScoreModule and the studio server in GameDriver. Tabs
 * 0, 1 and 2 hold today's, the week's and the all-time table. rows() waits until the screen's
 * scoreType reaches a tab, then reads the ScoreItem of each row field, and assertRanked() checks
 * their order. Other tests cover a tab change without network, empty slots in the module's table,
 * and saving or refusing a name through the profile dialog.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calteto.interlayer.playservice.ScoreItem;
import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.world.Params;

import java.util.ArrayList;
import java.util.List;

import module.ScoreModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {

	private final GameDriver game = new GameDriver();
	private MainMenuScreen menu;

	@Before
	public void start() {
		game.launch();
		menu = game.chooseLanguage(0);
	}

	@After
	public void stop() {
		game.finish();
	}

	private ScoreScreen openScores() {
		game.tap((Field) get(menu, "BtnScore"));
		return game.await(ScoreScreen.class);
	}

	/**
	 * The rows the screen shows once the table it asked for has come.
	 */
	private List<ScoreItem> rows(ScoreScreen screen, int tab) {
		// Steps 50 ms at a time for up to 10 s until scoreType shows the asked-for tab; the extra
		// 100 ms lets the rows be rebuilt.
		for (int waited = 0; waited < 10000 && (byte) get(screen, "scoreType") != tab; waited += 50) {
			game.pass(50);
		}
		game.pass(100);
		List<ScoreItem> rows = new ArrayList<>();
		// Reads the field list of the screen's manager, where each field holds one row's item.
		for (Field field : GameDriver.<List<Field>>get(get(screen, "manager"), "fields")) {
			rows.add(get(field, "item"));
		}
		return rows;
	}

	private static List<String> names(List<ScoreItem> rows) {
		List<String> names = new ArrayList<>();
		// Each entry reads like "Alex 420", name and score joined by a space.
		for (ScoreItem row : rows) names.add(row.getName() + " " + row.getScore());
		return names;
	}

	/**
	 * Rows in rank order, highest score first, with only the player's own row marked.
	 */
	private static void assertRanked(List<ScoreItem> rows) {
		int mine = 0;
		for (int i = 0; i < rows.size(); i++) {
			assertEquals(i + 1, rows.get(i).getRank());
			// Scores come as strings and are compared as integers, each no higher than the one
			// above it.
			if (i > 0) assertTrue(Integer.parseInt(rows.get(i - 1).getScore()) >= Integer.parseInt(rows.get(i).getScore()));
			if (rows.get(i).isMe()) mine++;
		}
		assertEquals(1, mine);
	}

	@Test
	public void eachPeriodsTableComesOrderedWithTheOwnRowMarked() {
		// Submitting first gives the player a row in every table, which assertRanked needs.
		ScoreModule.getInstance().submitScore(500, "", 30);
		game.pass(500);
		ScoreScreen screen = openScores();
		List<ScoreItem> today = rows(screen, 0);
		assertRanked(today);
		assertTrue(names(today).contains("Alex 420"));
		// Maria's 780 appears in the week's table but not today's, and Chen's 1200 appears only in
		// the all-time table, where it ranks first.
		assertFalse(names(today).contains("Maria 780"));
		game.tap((Field) get(screen, "BtnWeek"));
		List<ScoreItem> week = rows(screen, 1);
		assertRanked(week);
		assertTrue(names(week).contains("Maria 780"));
		assertFalse(names(week).contains("Chen 1200"));
		game.tap((Field) get(screen, "BtnAll"));
		List<ScoreItem> all = rows(screen, 2);
		assertRanked(all);
		assertEquals("Chen 1200", names(all).get(0));
	}

	@Test
	public void withoutAConnectionTheTabRollsBackWithTheModulesMessage() {
		ScoreScreen screen = openScores();
		rows(screen, 0);
		ConnectivityManager connectivity = (ConnectivityManager) game.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed only after the first table has loaded.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		game.tap((Field) get(screen, "BtnWeek"));
		game.pass(200);
		// After the failed request, both the shown and the requested tab are back at 0, and the
		// module's message appears as a toast.
		assertEquals(0, (byte) get(screen, "scoreType"));
		assertEquals(0, (byte) get(screen, "newScoreType"));
		assertEquals("Check Your Internet connection or try again later.", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The rows a list should show of the module's table: each slot that holds a named entry.
	 */
	private static int named() {
		int count = 0;
		for (module.ScoreItem item : ScoreModule.getItems()) {
			// Null slots and entries whose name equals "" are not counted.
			if (item != null && !item.getName().equals("")) count++;
		}
		return count;
	}

	@Test
	public void anEmptySlotInTheModulesTableIsSkippedOnTheLeaderboardAndTheResult() {
		ScoreScreen screen = openScores();
		rows(screen, 0);
		// Emptying slot 0 and replaying the completion callback rebuilds the list from the changed
		// table.
		ScoreModule.getItems()[0] = null;
		screen.doneOperation(true, null);
		assertEquals(named(), rows(screen, 0).size());
		ResultScreen result = new ResultScreen(Params.initSinglePlayer());
		// The result screen loads the table itself, and the 1 s wait lets that finish before slot
		// 0 is emptied again.
		game.pass(1000);
		ScoreModule.getItems()[0] = null;
		result.doneOperation(true, null);
		assertEquals(named(), GameDriver.<List<Field>>get(get(result, "manager"), "fields").size());
	}

	private AlertDialog openProfile(ScoreScreen screen, String name) {
		game.tap((Field) get(screen, "BtnProfile"));
		AlertDialog dialog = (AlertDialog) GameDriver.dialog();
		// The name field is the first child of the layout inside the dialog's custom view.
		LinearLayout fields = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		EditText nameField = (EditText) fields.getChildAt(0);
		nameField.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The save goes through the server in the background, hence the wait.
		game.pass(1000);
		return dialog;
	}

	@Test
	public void theProfileDialogSavesThroughTheScoreServer() {
		AlertDialog dialog = openProfile(openScores(), "Bella");
		assertFalse(dialog.isShowing());
		assertEquals("Bella", ScoreModule.getName());
		// The name is stored both in the module and in the server's profile for this device id.
		assertEquals("Bella", GameDriver.studio.profile(ScoreModule.DEVICE_ID).get("name"));
	}

	@Test
	public void aSaveTheServerRefusesShowsItsDialog() {
		ScoreScreen screen = openScores();
		String name = ScoreModule.getName();
		String device = ScoreModule.DEVICE_ID;
		// Cleared so the server refuses the save; the finally restores the static id for later
		// tests.
		ScoreModule.DEVICE_ID = "";
		try {
			openProfile(screen, "Carla");
		} finally {
			ScoreModule.DEVICE_ID = device;
		}
		assertEquals("No device id given.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A refused save keeps the previous name.
		assertEquals(name, ScoreModule.getName());
	}
}
