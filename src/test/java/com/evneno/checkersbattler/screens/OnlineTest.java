/*
 * Covers online play with bets. The coin balance is the secure entry under MONEY and starts at
 * 100. Online play is unlocked by setting tot_wins_b to 1, and bet() opens the bet screen and
 * picks a bet. The studio server object in GameDriver supplies opponents and stores results. The
 * tests check a matched game, a won payout, the unlock rule, a missing network, an unreachable
 * server and no waiting opponent.
 */
package com.evneno.checkersbattler.screens;

import static com.calteto.interlayer.system.GameDriver.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.screens.elements.BetButton;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.world.Params;
import com.evneno.checkersbattler.world.Player;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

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
		game.finish();
	}

	private void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) game.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the game see no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	private void bet(int index) {
		game.tap((Field) get(menu, "BtnPlayOnline"));
		BetScreen bets = game.await(BetScreen.class);
		// Per the checks below, bet button 0 is the 10-coin bet.
		game.tap(((BetButton[]) get(bets, "BtnBet"))[index]);
	}

	@Test
	public void aBetMatchesAnOpponentForATimedGameWhoseResultIsPosted() {
		// one game won against the CPU, as the game records it
		SM.setServiceInfo("tot_wins_b", 1);
		bet(0);
		GameScreen screen = game.await(GameScreen.class);
		Params params = screen.getEngine().getParams();
		assertEquals(Params.MULTI_PLAYER, params.getGameMode());
		assertEquals(10, params.getBet());
		// The bet is taken when the game starts: 100 − 10 = 90.
		assertEquals(90, SM.getSecureData(MONEY));
		Player opponent = params.getPlayer2();
		// The opponent comes from the server's records, so its id has a record there.
		assertNotNull(GameDriver.studio.opponentRecord(opponent.getId()));

		game.tap((TextButton) get(screen, "BtnSmile"));
		game.tap(((mButton[]) get(screen, "BtnSmiles"))[1]);
		// After smile 1 is picked, the params hold a smile in slot 0.
		assertNotNull(params.getSmile((byte) 0));

		// Index 1 of the opponent record is compared after the game to see it grow by one.
		int games = GameDriver.studio.opponentRecord(opponent.getId())[1];
		game.back();
		game.tap((Field) get(game.await(PauseScreen.class), "BtnMenu"));
		// Surrender makes player 2 the winner, and the result is posted in the background during
		// the 1 s wait below.
		game.tap((Field) get(game.await(DialogScreen.class), "BtnYes"));
		game.await(ResultScreen.class);
		game.pass(1000);
		List<Map<String, String>> results = GameDriver.studio.results(opponent.getId());
		assertEquals("1", results.get(results.size() - 1).get("win"));
		assertEquals(games + 1, GameDriver.studio.opponentRecord(opponent.getId())[1]);
		// A lost bet is not returned, so the balance stays 90.
		assertEquals(90, SM.getSecureData(MONEY));
	}

	@Test
	public void aWonBetPaysDouble() {
		// Params built by hand, so that ResultScreen's constructor settles a won multiplayer bet
		// without a match.
		Params params = new Params(new Player(true, false), new Player(false, true));
		params.getPlayer1().setName("Anna");
		params.getPlayer2().setName("Alex");
		params.setGameMode(Params.MULTI_PLAYER);
		params.setBet(25);
		params.getPlayer1().setWinGame(true);
		params.getPlayer1().setScores(40);
		SM.setSecureData(MONEY, 75);
		new ResultScreen(params);
		// 75 + 50 for the bet paid twice + 4 for 40 points, a tenth of the score, gives 129.
		assertEquals(75 + 2 * 25 + 4, SM.getSecureData(MONEY));
	}

	@Test
	public void onlinePlayNeedsAGameWonAgainstTheCpuFirst() {
		game.tap((Field) get(menu, "BtnPlayOnline"));
		PopupDialogScreen popup = game.await(PopupDialogScreen.class);
		assertTrue(((String) get(popup, "textToShow")).startsWith("To play against other people you need to beat CPU Noob."));
	}

	@Test
	public void withoutAConnectionTheOnlineButtonSaysSo() {
		SM.setServiceInfo("tot_wins_b", 1);
		offline();
		game.tap((Field) get(menu, "BtnPlayOnline"));
		PopupDialogScreen popup = game.await(PopupDialogScreen.class);
		assertTrue(((String) get(popup, "textToShow")).contains("Internet"));
	}

	@Test
	public void whenTheGameServerDoesNotAnswerTheSearchEndsInAPopupAndTheBetIsKept() {
		SM.setServiceInfo("tot_wins_b", 1);
		// The server object is shared through a static field, so the finally restores it for later
		// tests.
		GameDriver.studio.setReachable(false);
		try {
			bet(0);
			game.tap((Field) get(game.await(PopupDialogScreen.class), "BtnOk"));
		} finally {
			GameDriver.studio.setReachable(true);
		}
		game.await(MainMenuScreen.class);
		// The search failed before a game started, so no bet was taken and the balance is still
		// 100.
		assertEquals(100, SM.getSecureData(MONEY));
	}

	@Test
	public void whenNoOpponentIsWaitingTheSearchEndsInAPopupAndTheBetIsKept() {
		SM.setServiceInfo("tot_wins_b", 1);
		GameDriver.studio.setOpponentsWaiting(false);
		try {
			bet(0);
			game.tap((Field) get(game.await(PopupDialogScreen.class), "BtnOk"));
		} finally {
			GameDriver.studio.setOpponentsWaiting(true);
		}
		game.await(MainMenuScreen.class);
		assertEquals(100, SM.getSecureData(MONEY));
	}
}
