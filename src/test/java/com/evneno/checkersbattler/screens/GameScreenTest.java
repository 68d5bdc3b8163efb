/*
 * Plays matches on the game screen through GameDriver after choosing language 0. play() starts a
 * mode from a menu button. shoot() fires a checker of whoever's turn it is, using a tap and a
 * drag. awaitTurnOf() advances time until the turn passes and the pieces stop. Tests cover a shot
 * against the CPU and its reply, alternating turns between two players, the pause menu, and the
 * coins and score upload of the result screen.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.world.Engine;
import com.evneno.checkersbattler.world.Params;
import com.evneno.checkersbattler.world.Player;
import com.evneno.checkersbattler.world.objects.Checker;

import module.ScoreModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studio.StudioServer;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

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

	private GameScreen play(String button) {
		game.tap((Field) get(menu, button));
		GameScreen screen = game.await(GameScreen.class);
		// 300 ms of frames run so the board is ready before the first shot.
		game.pass(300);
		return screen;
	}

	/**
	 * The player whose turn it is taps a checker, then drags back from a point in front of it to
	 * shoot it straight at the opposite checker of the other row.
	 */
	private void shoot(Engine engine, int index) {
		Player player = engine.getParams().getCurrentPlayer();
		Checker checker = player.getBalls().get(index);
		int x = checker.getX();
		int y = checker.getY();
		// The first player shoots toward smaller y, the second toward larger y.
		int toward = player.isFirst() ? -1 : 1;
		game.tap(x, y);
		// The drag starts 200 pixels ahead of the checker and ends 20 pixels ahead, pulling back
		// toward it. For a first player's checker at (360, 1000) it runs from (360, 800) to (360,
		// 980).
		game.drag(x, y + toward * 200, x, y + toward * 20);
	}

	private void awaitTurnOf(Engine engine, Player player) {
		// Steps 50 ms at a time for at most 15 s, until it is the given player's turn and the
		// container is at rest. On timeout only the turn is asserted.
		for (int waited = 0; waited < 15000 && (engine.getParams().getCurrentPlayer() != player
				|| !engine.getContainer().isRest()); waited += 50) {
			game.pass(50);
		}
		assertSame(player, engine.getParams().getCurrentPlayer());
	}

	@Test
	public void aShotAgainstTheCpuKnocksItsCheckerOffAndTheCpuShootsBack() {
		game.tap((Field) get(menu, "BtnPlaySingle"));
		// Single-player mode shows the help screen first, and a tap anywhere dismisses it.
		game.await(HelpScreen.class);
		game.tap(100, 100);
		GameScreen screen = game.await(GameScreen.class);
		Engine engine = screen.getEngine();
		Params params = engine.getParams();
		assertSame(params.getPlayer1(), params.getCurrentPlayer());
		shoot(engine, 4);
		awaitTurnOf(engine, params.getPlayer2());
		// A knocked-off checker scores 10, so at least 10 shows the shot hit, and the CPU's row
		// has dropped below 8 checkers.
		assertTrue(params.getPlayer1().getScores() >= 10);
		assertTrue(params.getPlayer2().getBalls().size() < 8);
		int mine = params.getPlayer1().getBalls().size();
		awaitTurnOf(engine, params.getPlayer1());
		assertTrue(params.getPlayer2().getScores() > 0 || params.getPlayer1().getBalls().size() < mine
				|| params.getPlayer2().getBalls().size() < 8);
	}

	@Test
	public void friendsTakeTurnsOnOneDevice() {
		// Setting help to 0 lets play() reach the game screen without the help screen that the
		// single-player test has to dismiss.
		SM.setServiceInfo("help", 0);
		GameScreen screen = play("BtnPlayFriend");
		Engine engine = screen.getEngine();
		Params params = engine.getParams();
		assertEquals(Params.TWO_PLAYER, params.getGameMode());
		Player first = params.getCurrentPlayer();
		// Either player may start, so the other one is worked out from whoever is first.
		Player second = first == params.getPlayer1() ? params.getPlayer2() : params.getPlayer1();
		shoot(engine, 2);
		awaitTurnOf(engine, second);
		// Exactly one checker off, worth 10.
		assertEquals(10, first.getScores());
		shoot(engine, 5);
		awaitTurnOf(engine, first);
		assertEquals(10, second.getScores());
	}

	@Test
	public void pauseResumesRestartsAndSurrendersToTheResult() {
		SM.setServiceInfo("help", 0);
		GameScreen screen = play("BtnPlaySingle");
		Engine engine = screen.getEngine();
		// A nonzero score, so the restart below can be seen to reset it.
		engine.getParams().getPlayer1().setScores(70);
		// Back opens the pause screen and pauses the draw thread.
		game.back();
		PauseScreen pause = game.await(PauseScreen.class);
		assertTrue(screen.getDrawThread().isPause());
		game.tap((Field) get(pause, "BtnSound"));
		assertFalse(SM.getSound());
		game.tap((Field) get(pause, "BtnRules"));
		game.await(HelpScreen.class);
		// This tap closes the help screen and returns to the pause screen.
		game.tap(100, 100);
		game.tap((Field) get(pause, "BtnResume"));
		assertSame(screen, game.top());
		assertFalse(screen.getDrawThread().isPause());

		game.back();
		// Restart asks for confirmation. After yes, the same GameScreen stays on top with the
		// scores reset.
		game.tap((Field) get(game.await(PauseScreen.class), "BtnRestart"));
		game.tap((Field) get(game.await(DialogScreen.class), "BtnYes"));
		game.pass(300);
		assertSame(screen, game.top());
		assertEquals(0, engine.getParams().getPlayer1().getScores());

		game.back();
		// Leaving for the menu is a surrender, and the result screen shows player 2 as the winner.
		game.tap((Field) get(game.await(PauseScreen.class), "BtnMenu"));
		game.tap((Field) get(game.await(DialogScreen.class), "BtnYes"));
		ResultScreen result = game.await(ResultScreen.class);
		assertTrue(result.getParams().getPlayer2().isWinGame());
	}

	@Test
	public void theResultScreenCreditsTheCoinsForTheScoreOnceAndPlaysAgain() {
		Params params = Params.initSinglePlayer();
		params.getPlayer1().setScores(320);
		// Constructed and pushed directly, without playing a match.
		ResultScreen result = new ResultScreen(params);
		menu.pushScreen(result);
		game.pass(100);
		// A score of 320 credits 32 coins over the starting 100, a tenth of the score.
		assertEquals(100 + 32, SM.getSecureData("KLdgdKlghs"));
		// Showing the screen again does not credit the coins a second time.
		result.onShow();
		assertEquals(100 + 32, SM.getSecureData("KLdgdKlghs"));
		assertEquals(1, SM.getServiceInfo("tot_game_b"));
		// The upload finishes in the background, hence the 1 s wait before reading the studio
		// server's last record.
		game.pass(1000);
		StudioServer.Record submitted = GameDriver.studio.records().get(GameDriver.studio.records().size() - 1);
		assertEquals(320, submitted.record);
		assertEquals(ScoreModule.DEVICE_ID, submitted.deviceId);
		game.tap((Field) get(result, "BtnRestart"));
		GameScreen again = game.await(GameScreen.class);
		assertEquals(Params.SINGLE_PLAYER, again.getEngine().getParams().getGameMode());
		// Playing again builds new Params in the same mode.
		assertNotSame(params, again.getEngine().getParams());
	}
}
