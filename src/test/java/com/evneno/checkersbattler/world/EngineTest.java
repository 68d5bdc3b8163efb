/*
 * Exercises the game engine directly. Each test builds an Engine from two-player or single-player
 * Params and moves checkers or sets round results. It then calls Container.action, processRound,
 * update or processTouch and reads scores, levels, turns and velocities. current and other pick
 * the players by whose turn it is, knockOff puts a checker off the board and moving counts
 * checkers in motion. Two tests reach private members by reflection: the thinking timer in
 * Container and the obstacle check of the CPU.
 */
package com.evneno.checkersbattler.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.emini.physics2D.util.FXUtil;
import at.emini.physics2D.util.FXVector;

import com.calteto.interlayer.system.GameDriver;
import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.world.objects.AI;
import com.evneno.checkersbattler.world.objects.Checker;
import com.evneno.checkersbattler.world.objects.Container;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	private final GameDriver game = new GameDriver();

	@Before
	public void loadTheGame() {
		game.launch();
		game.chooseLanguage(0);
	}

	@After
	public void stop() {
		game.finish();
	}

	private static Player current(Engine engine) {
		return engine.getParams().getCurrentPlayer();
	}

	private static Player other(Engine engine) {
		Params params = engine.getParams();
		// The player whose turn it is not, found by comparing the current player with player 1.
		return current(engine) == params.getPlayer1() ? params.getPlayer2() : params.getPlayer1();
	}

	/**
	 * Puts a checker outside the board, as a hit sends it.
	 */
	private static void knockOff(Checker checker) {
		// A y of -500 lies outside the board, so the next action treats the checker as knocked
		// off.
		checker.setY(-500);
	}

	@Test
	public void aCheckerThatLeavesTheBoardIsRemoved() {
		Engine engine = new Engine(Params.initTwoPlayer());
		Checker checker = other(engine).getBalls().get(3);
		knockOff(checker);
		// One action removes the checker: the other side keeps 7 of its 8, and the checker is
		// hidden.
		engine.getContainer().action();
		assertEquals(7, other(engine).getBalls().size());
		assertFalse(other(engine).getBalls().contains(checker));
		assertTrue(checker.isHide());
	}

	@Test
	public void hitsInOneShotScore10Then20Then30AndAnOwnCheckerNothing() {
		Engine engine = new Engine(Params.initTwoPlayer());
		// Three rival checkers and one of the shooter's own leave in one shot. The nth hit scores
		// 10 times n, so 10 + 20 + 30 = 60, while the own checker scores nothing, is not listed in
		// hits and leaves the shooter with 7.
		for (int i = 0; i < 3; i++) knockOff(other(engine).getBalls().get(i));
		knockOff(current(engine).getBalls().get(0));
		engine.getContainer().action();
		assertEquals(10 + 20 + 30, current(engine).getScores());
		assertEquals(0, other(engine).getScores());
		assertEquals(3, engine.getContainer().hits.size());
		assertEquals(7, current(engine).getBalls().size());
	}

	@Test
	public void aRoundWonRaisesTheWinnersLevelAndTheLoserMovesFirst() {
		Engine engine = new Engine(Params.initSinglePlayer());
		Params params = engine.getParams();
		// A won round lifts player 1 from level 0 to 1 and counts one round; the loser, player 2,
		// moves first, and the game is not yet won.
		params.getPlayer1().setWinRound(true);
		engine.processRound();
		assertEquals(1, params.getPlayer1().getLevel());
		assertEquals(1, params.getPlayer1().getRoundsTotal());
		assertSame(params.getPlayer2(), params.getCurrentPlayer());
		assertFalse(params.getPlayer1().isWinGame());
	}

	@Test
	public void theFourthRoundWinsTheGameAndRaisesTheCpuLevelInMode0() {
		Engine engine = new Engine(Params.initSinglePlayer());
		Params params = engine.getParams();
		// From level 3, a round win is the fourth. The game win is counted, both levels reset to
		// 0, the CPU mode rises from 0 to 1 in Params and in the AI, and tot_wins_b becomes 1.
		// Against the CPU the game goes on, so update returns false.
		params.getPlayer1().setLevel(3);
		params.getPlayer2().setLevel(2);
		params.getPlayer1().setWinRound(true);
		engine.processRound();
		assertEquals(1, params.getPlayer1().getGameWin());
		assertEquals(0, params.getPlayer1().getLevel());
		assertEquals(0, params.getPlayer2().getLevel());
		assertEquals(1, params.getAIMode());
		assertEquals(1, engine.getContainer().getAi().getMode());
		assertEquals(1, SM.getServiceInfo("tot_wins_b"));
		assertFalse(params.getPlayer1().isWinGame());
		assertFalse(engine.update());
	}

	@Test
	public void theWinnersRowStartsFurtherInByItsLevel() {
		Engine engine = new Engine(Params.initTwoPlayer());
		Params params = engine.getParams();
		int bottom = params.getPlayer1().getBalls().get(0).getY();
		int top = params.getPlayer2().getBalls().get(0).getY();
		params.getPlayer1().setWinRound(true);
		engine.processRound();
		Checker checker = params.getPlayer1().getBalls().get(0);
		// After one win at level 1, the winner's row moves in by one checker height, while the
		// loser's row keeps its place and all 8 checkers.
		assertEquals(bottom - checker.getHeight(), checker.getY());
		assertEquals(top, params.getPlayer2().getBalls().get(0).getY());
		assertEquals(8, params.getPlayer2().getBalls().size());
	}

	@Test
	public void aGameWonEndsAGameWithAFriend() {
		Engine engine = new Engine(Params.initTwoPlayer());
		Params params = engine.getParams();
		params.getPlayer1().setLevel(3);
		params.getPlayer1().setWinRound(true);
		engine.processRound();
		// Against a friend, a win in the fourth round ends the game: isWinGame is set and update
		// returns true.
		assertTrue(params.getPlayer1().isWinGame());
		assertTrue(engine.update());
	}

	@Test
	public void aGameRestartedAfterItWasWonCanBePlayed() {
		Engine engine = new Engine(Params.initTwoPlayer());
		Params params = engine.getParams();
		params.getPlayer1().setLevel(3);
		params.getPlayer1().setWinRound(true);
		engine.processRound();
		// restart clears the won state, so update returns false and player 1 has all 8 checkers
		// again.
		engine.restart();
		assertFalse(engine.update());
		assertEquals(8, params.getPlayer1().getBalls().size());
	}

	@Test
	public void theCpuWinningItsFourthRoundEndsTheGame() {
		Engine engine = new Engine(Params.initSinglePlayer());
		Params params = engine.getParams();
		params.getPlayer2().setLevel(3);
		params.getPlayer2().setWinRound(true);
		engine.processRound();
		assertTrue(params.getPlayer2().isWinGame());
		// When the CPU wins its fourth round, the game ends with player 1 holding the turn.
		assertSame(params.getPlayer1(), params.getCurrentPlayer());
		assertTrue(engine.update());
	}

	@Test
	public void theTurnPassesOnlyWhileBothSidesHaveCheckers() {
		Engine engine = new Engine(Params.initTwoPlayer());
		Container container = engine.getContainer();
		assertTrue(container.isNeedChangePlayer());
		for (Checker checker : other(engine).getBalls()) knockOff(checker);
		container.action();
		// The turn passes while both sides have checkers; once every checker of the other side is
		// knocked off, it no longer passes.
		assertFalse(container.isNeedChangePlayer());
	}

	@Test
	public void theCpuShootsWhenItsTurnComes() {
		Engine engine = new Engine(Params.initSinglePlayer());
		Params params = engine.getParams();
		params.setCurrentPlayer(params.getPlayer2());
		engine.getContainer().action();
		// The first action starts the CPU's turn without a shot; after 1500 ms another action
		// fires one shot, so exactly one CPU checker moves.
		assertEquals(0, moving(params.getPlayer2()));
		game.pass(1500);
		engine.getContainer().action();
		assertEquals(1, moving(params.getPlayer2()));
	}

	@Test
	public void anOnlineTurnLeftIdleTenSecondsPassesAndTheOpponentStillTakesItsTime() throws Exception {
		Params params = Params.initSinglePlayer();
		params.setGameMode(Params.MULTI_PLAYER);
		Engine engine = new Engine(params);
		Container container = engine.getContainer();
		java.lang.reflect.Field thinking = Container.class.getDeclaredField("timeForThinking");
		thinking.setAccessible(true);
		// Setting the thinking start 11 s back makes the turn look idle past 10 s; two actions
		// then pass the turn to player 2, who has not yet shot.
		thinking.setLong(container, System.currentTimeMillis() - 11000);
		container.action();
		container.action();
		assertSame(params.getPlayer2(), params.getCurrentPlayer());
		assertEquals(0, moving(params.getPlayer2()));
	}

	/**
	 * The CPU's rule for a clear shot: another of its checkers on the way blocks it, one beside the
	 * line does not.
	 */
	@Test
	public void aDiagonalCpuShotIsBlockedOnlyByACheckerOnItsWay() throws Exception {
		// checkObstacle is private, so it is called by reflection with the checkers, the shooter
		// index, the target and the shot angle.
		Method clear = AI.class.getDeclaredMethod("checkObstacle", Checker[].class, int.class, FXVector.class, double.class);
		clear.setAccessible(true);
		Checker[] cpu = {new Checker((byte) 0), new Checker((byte) 0)};
		cpu[0].getBody().positionFX().assign(FXVector.newVector(300, 300));
		FXVector target = FXVector.newVector(900, 900);
		double degree = Utils.getDegree(cpu[0].getBody().positionFX().xFX, cpu[0].getBody().positionFX().yFX, target.xFX, target.yFX);
		cpu[1].getBody().positionFX().assign(FXVector.newVector(600, 600));
		// Checker 1 at (600, 600) lies on the diagonal from (300, 300) to (900, 900) and blocks
		// the shot; moved to (0, 600), off that line, it does not.
		assertFalse((Boolean) clear.invoke(new AI(AI.AI_GOD), cpu, 0, target, degree));
		cpu[1].getBody().positionFX().assign(FXVector.newVector(0, 600));
		assertTrue((Boolean) clear.invoke(new AI(AI.AI_GOD), cpu, 0, target, degree));
	}

	private static int moving(Player player) {
		int count = 0;
		for (Checker checker : player.getBalls()) {
			// A checker counts as moving when its fixed-point velocity has any length.
			if (checker.getBody().velocityFX().lengthFX() > 0) count++;
		}
		return count;
	}

	@Test
	public void aShotsSpeedFollowsTheDrag() {
		// Half the maximum drag gives half the maximum power, and twice the maximum drag is capped
		// at the maximum; the tolerance of 2 covers fixed-point rounding.
		assertEquals(GameParameters.MAX_POWER / 2, speedOfShot(GameParameters.MAX_LENGTH / 2), 2);
		assertEquals(GameParameters.MAX_POWER, speedOfShot(GameParameters.MAX_LENGTH * 2), 2);
	}

	/**
	 * The speed a checker leaves with when the player taps it, then drags that far from a point
	 * away from it.
	 */
	private int speedOfShot(int drag) {
		Engine engine = new Engine(Params.initTwoPlayer());
		Container container = engine.getContainer();
		Checker checker = current(engine).getBalls().get(4);
		int x = checker.getX();
		int y = checker.getY();
		// A down and an up on the checker select it before the drag.
		container.processTouch(x, y, Container.T_DOWN);
		container.processTouch(x, y, Container.T_UP);
		// The drag starts 150 units from the checker: above it when y is over 600, below it
		// otherwise.
		int startY = y > 600 ? y - 150 : y + 150;
		container.processTouch(x, startY, Container.T_DOWN);
		container.processTouch(x + drag, startY, Container.T_MOVE);
		container.processTouch(x + drag, startY, Container.T_UP);
		// The checker's speed right after release, converted from fixed point to whole units.
		return FXUtil.fromFX(checker.getBody().velocityFX().lengthFX());
	}
}
