/*
 * Runs one match between two players. Each level gets a fresh physics world and Container,
 * update() is polled every frame, and draw() paints both player panels, the multiplayer turn timer
 * and the board. While neither player has won the round, update() lets the container advance play.
 * Once a win-round flag is set, update() waits for the container's hit list to empty, then
 * processRound() scores the round, may open an info screen and starts the next level. The Params
 * object carries the players, mode, current player and smiles, and is both read and changed here.
 */
package com.evneno.checkersbattler.world;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import at.emini.physics2D.World;

import com.calteto.interlayer.screens.Screen;
import com.calteto.interlayer.screens.elements.DrawThread;
import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.FPSMeter;
import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.IScreenListener;
import com.evneno.checkersbattler.screens.InfoScreen;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;
import com.evneno.checkersbattler.world.objects.AI;
import com.evneno.checkersbattler.world.objects.Container;
import com.evneno.checkersbattler.world.objects.TextInformation;

public class Engine implements Consts, GameParameters, IScreenListener {
	public long timeToDraw = 0;
	/**
	 * Holds a start timestamp during update() and the elapsed milliseconds after it; drawDebug()
	 * shows the latter.
	 */
	public long timeToProcessing;
	public long timeGame;

	private Container container;
	private GraphicsWorld graphicsWorld;

	private Params params;

	/**
	 * Horizontal room, in pixels, that player names are cut to; set once in the constructor and
	 * reused when the CPU opponent is renamed.
	 */
	private int widthToTrimm;
	/**
	 * Top edges of the two player panels: index 0 is never assigned here and stays 0 (top panel),
	 * and index 1 is the line just below the board and time bar.
	 */
	private int[] substrateY;

	public Engine(Params params) {
		this.params = params;

		// Screen width minus four checker widths; for example, a 480 px screen with 60 px checkers
		// leaves 240 px for names.
		widthToTrimm = DisplaySize.SCREEN_WIDTH - Resources.gameCheckers[0].getWidth() * 4;

		this.params.getPlayer1().trimmName(Resources.getPaintUnFocus(), widthToTrimm);
		this.params.getPlayer2().trimmName(Resources.getPaintUnFocus(), widthToTrimm);

		// Must run before getContainer() is used below, because this call creates the container.
		initEngine();

		if (params.getGameMode() == Params.MULTI_PLAYER) {
			getContainer().getAi().sendMessage(AI.OCCASION.START_GAME);
		}

		substrateY = new int[2];
		// Matches the panel top that drawPlayerAvatar() computes for the first player.
		substrateY[1] = getContainer().getY() + getContainer().getHeight() + Resources.gameTimeBar[0].getHeight();
	}

	/**
	 * Builds a new world and container for a level, then adds every ball of both players as a body
	 * in the new world. nextLevel() calls deactivate() on the old world before this.
	 */
	public void initEngine() {
		createWorld();

		container = new Container(params, graphicsWorld);

		// These fields are static, so this shift applies to every GraphicsWorld, and drawShifted()
		// then draws at the container's position.
		graphicsWorld._SHIFT_X = container.getX();
		graphicsWorld._SHIFT_Y = container.getY();

		for (int i = 0; i < params.getPlayer1().getBalls().size(); i++) {
			graphicsWorld.addBody(params.getPlayer1().getBalls().get(i).getBody());
		}
		for (int i = 0; i < params.getPlayer2().getBalls().size(); i++) {
			graphicsWorld.addBody(params.getPlayer2().getBalls().get(i).getBody());
		}
	}

	/**
	 * Clears the current world's bodies, then builds the next level's world and container.
	 */
	public void nextLevel() {
		deactivate();
		initEngine();
	}

	/**
	 * Settles a finished round for whichever player has its win-round flag set. The turn passes to
	 * the other player, the flag is cleared, and rounds and level are counted; a fourth level win
	 * becomes a game win that resets both levels. If an info screen was chosen it is opened;
	 * otherwise action() starts the next level at once.
	 */
	public void processRound() {
		InfoScreen infoScreen = null;

		if (container != null) {
			if (params.getPlayer1().isWinRound() == true) {
				params.setCurrentPlayer(params.getPlayer2());
				params.getPlayer1().setWinRound(false);
				params.getPlayer1().incRoundsTotal();

				// A game is won on the fourth level win: level 3 plus one gives 4, while levels 0
				// to 2 are simply incremented in the else branch.
				if ((params.getPlayer1().getLevel() + 1) == 4) {
					if (params.getGameMode() == Params.SINGLE_PLAYER) {
						// Single player only: the CPU moves to the next AI mode, and its displayed
						// name is rebuilt from that mode and trimmed again.
						params.incAImode();

						getContainer().getAi().setMode(params.getAIMode());

						params.getPlayer2().setName(LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_CPU) + " " + LocaleEngine.getText(LocaleText.NAME_CPU[params.getAIMode()]));
						params.getPlayer2().trimmName(Resources.getPaintUnFocus(), widthToTrimm);

						SM.setServiceInfo("tot_wins_b", SM.getServiceInfo("tot_wins_b") + 1);
						// Checked before the levels are reset, so achievement 8 goes to a game the
						// CPU ended without a single level.
						if (params.getPlayer2().getLevel() == 0) {
							AchievementFactory.getAchievement(8).achieve();
						}
					}
					params.getPlayer1().setLevel(0);
					params.getPlayer2().setLevel(0);

					params.getPlayer1().incGameWins();

					if (params.getGameMode() == Params.SINGLE_PLAYER) {
						infoScreen = new InfoScreen(TextInformation.ID_GAME_WON, this);
					}

					SoundMaster.playSound(SND_GAME_WIN);
				} else {
					params.getPlayer1().incLevel();
				}

				// Outside single player, one game win ends the match; in single player the match
				// continues with the next AI mode.
				if (params.getGameMode() != Params.SINGLE_PLAYER) {
					if (params.getPlayer1().getGameWin() >= 1) {
						params.getPlayer1().setWinGame(true);
					}
				}

				// Only when roundsTotal is exactly 1 does single player show the round-won screen,
				// and multiplayer sends a different AI message than for later rounds.
				if (params.getPlayer1().getRoundsTotal() == 1) {
					if (params.getGameMode() == Params.SINGLE_PLAYER) {
						infoScreen = new InfoScreen(TextInformation.ID_ROUND_WON, this);
					}

					if (params.getGameMode() == Params.MULTI_PLAYER) {
						getContainer().getAi().sendMessage(AI.OCCASION.LOOSE_ROUND);
					}
				} else if (params.getGameMode() == Params.MULTI_PLAYER) {
					getContainer().getAi().sendMessage(AI.OCCASION.LOOSE_TWO_ROUNDS);
				}
			}
			// Mirror branch for the second player; here winGame is set after one game win in every
			// mode.
			if (params.getPlayer2().isWinRound() == true) {
				params.setCurrentPlayer(params.getPlayer1());

				params.getPlayer2().setWinRound(false);
				params.getPlayer2().incRoundsTotal();

				if (params.getGameMode() == Params.MULTI_PLAYER) {
					getContainer().getAi().sendMessage(AI.OCCASION.WIN_ROUND);
				}

				if ((params.getPlayer2().getLevel() + 1) == 4) {
					params.getPlayer1().setLevel(0);
					params.getPlayer2().setLevel(0);

					params.getPlayer2().incGameWins();

					SoundMaster.playSound(SND_GAME_LOOSE);
				} else {
					params.getPlayer2().incLevel();
				}

				// Single player: the lose dialog appears when the CPU has just gone from level 0
				// to 1 and has no game wins yet; after a game win its level is 0, so this cannot
				// fire then.
				if ((params.getPlayer2().getLevel() == 1) && (params.getPlayer2().getGameWin() < 1) && (params.getGameMode() == Params.SINGLE_PLAYER)) {
					infoScreen = new InfoScreen(TextInformation.ID_LOOSE_DIALOG, this);
				}

				if (params.getPlayer2().getGameWin() >= 1) {
					params.getPlayer2().setWinGame(true);
				}
			}
		}

		// The info screen is given this engine as its listener; without a screen, the next level
		// starts right away through action().
		if (infoScreen != null) {
			openScreen(infoScreen);
		} else {
			action();
		}

	}

	/**
	 * Clears all counters and win-game flags of both players and rebuilds the world; AI mode and
	 * names are kept.
	 */
	public void restart() {
		params.getPlayer1().setWinGame(false);
		params.getPlayer2().setWinGame(false);
		params.getPlayer1().setGameWin(0);
		params.getPlayer1().setLevel(0);
		params.getPlayer1().setRoundsTotal(0);
		params.getPlayer1().setScores(0);
		params.getPlayer2().setGameWin(0);
		params.getPlayer2().setLevel(0);
		params.getPlayer2().setRoundsTotal(0);
		params.getPlayer2().setScores(0);
		initEngine();
	}

	/**
	 * The numeric settings are in the physics library's fixed-point form. Rotational damping is
	 * switched off, and the simulation area spans the board bitmap's width.
	 */
	private void createWorld() {
		graphicsWorld = new GraphicsWorld(new World());

		graphicsWorld.setTimestepFX(110);

		graphicsWorld.setDampingRotationalFX(0);
		graphicsWorld.setDampingLateralFX(122);

		graphicsWorld.setSimulationArea(0, Resources.gameBoard.getWidth());
	}

	/**
	 * Paint order places the avatars and the timer under the container's drawing.
	 */
	public void draw(Graphics g) {
		g.setPaint(Resources.getPaintFocus());

		drawAvatars(g);

		if (params.getGameMode() == Params.MULTI_PLAYER) {
			drawTimeLine(g);
		}

		if (getContainer() != null) {
			getContainer().draw(g);
		}
	}

	/**
	 * A smile is removed from Params once isWasShow() reports true for the container's current
	 * game time; until then it is drawn each frame.
	 */
	public void drawSmiles(Graphics g) {
		for (byte i = 0; i < params.getSmiles().length; i++) {
			if (params.getSmile(i) != null) {
				if (params.getSmile(i).isWasShow(container.getTimeInGame()) == true) {
					params.setSmile(i, null);
				} else {
					params.getSmile(i).draw(g);
				}
			}
		}
	}

	public void drawAvatars(Graphics g) {
		// The caller's paint is restored at the end; the text size set here applies to names and
		// score rows in drawPlayerAvatar().
		Paint paint = g.getPaint();

		g.setPaint(Resources.getPaintUnFocus());
		g.getPaint().setTextSize(46 * DisplaySize.mRatio._COEF_Y);

		drawPlayerAvatar(g, params.getPlayer2());

		drawPlayerAvatar(g, params.getPlayer1());

		g.setPaint(paint);
	}

	/**
	 * Drawn only while the container reports rest. The bar sits under the board on the first
	 * player's turn and under the top panel otherwise.
	 */
	private void drawTimeLine(Graphics g) {
		if (container.isRest() == true) {
			int temp_y;

			if (params.getCurrentPlayer().equals(params.getPlayer1())) {
				temp_y = substrateY[1] - Resources.gameTimeBar[0].getHeight() / 2;
			} else {
				temp_y = substrateY[0] + Resources.heightOfGSPanel + Resources.gameTimeBar[0].getHeight() / 2;
			}

			g.drawBitmap((DisplaySize.SCREEN_WIDTH - Resources.gameTimeBar[0].getWidth()) / 2, temp_y - Resources.gameTimeBar[0].getHeight() / 2, Resources.gameTimeBar[0].getWidth(), Resources.gameTimeBar[0].getHeight(), Resources.gameTimeBar[0], 0, 0);

			// Fraction of a 10 s turn left: 2500 ms after getTimeForThinking() gives 1 - 0.25 =
			// 0.75, so the fill bar is drawn at 75% of its width.
			double dT = 1.0 - (double) (System.currentTimeMillis() - container.getTimeForThinking()) / 10000;

			g.drawBitmap((DisplaySize.SCREEN_WIDTH - Resources.gameTimeBar[1].getWidth()) / 2, temp_y - Resources.gameTimeBar[1].getHeight() / 2, (int) (Resources.gameTimeBar[1].getWidth() * dT), Resources.gameTimeBar[1].getHeight(), Resources.gameTimeBar[1], 0, 0);
		}
	}

	/**
	 * Paints one player's panel, placing the name, the avatar on its backing, the ball icon, four
	 * level slots and the score rows relative to the panel top temp_y.
	 */
	private void drawPlayerAvatar(Graphics g, Player player) {
		int temp_y;

		// init
		if (player.isFirst() == true) {
			// The first player's panel starts below the board and time bar; the other player's
			// panel starts at the top of the screen.
			temp_y = getContainer().getY() + getContainer().getHeight() + Resources.gameTimeBar[0].getHeight();
		} else {
			temp_y = 0;
		}

		// draw name...
		int x = Resources.heightOfGSPanel / 10;
		// Name baseline sits 1.1 text heights below the panel top; at a 46 px text size that is 50
		// px.
		int y = temp_y + (int) (g.getPaint().getTextSize() * 11.0f / 10.0f);

		g.setColor(Resources.COLOR_DARK);
		g.getPaint().setTextAlign(Paint.Align.LEFT);

		g.drawText(player.getTrimmedName(), x, y);

		// draw avatar...
		x += Resources.substrateAvatar.getWidth() / 2;
		y += Resources.substrateAvatar.getHeight() * 6 / 10;
		Bitmap avatar;
		// The phone-style avatar set is used only for the CPU in single player.
		if (player.isAi() == true && params.getGameMode() == Params.SINGLE_PLAYER) {
			avatar = Resources.phoneAvatars[player.getTypeAvatar()];
		} else {
			avatar = Resources.gameAvatars[player.getTypeAvatar()];
		}

		g.drawBitmap(x - Resources.substrateAvatar.getWidth() / 2, y - Resources.substrateAvatar.getHeight() / 2, Resources.substrateAvatar.getWidth(), Resources.substrateAvatar.getHeight(), Resources.substrateAvatar, 0, 0);
		g.drawBitmap(x - avatar.getWidth() / 2, y - avatar.getHeight() / 2, avatar.getWidth(), avatar.getHeight(), avatar, 0, 0);

		// The player not on turn gets a black rectangle at alpha 200 over the avatar; style and
		// alpha are restored so later drawing is unaffected.
		if (params.getCurrentPlayer().equals(player) == false) {
			int alpha = g.getGlobalAlpha();
			Paint.Style style = g.getPaint().getStyle();

			g.getPaint().setStyle(Paint.Style.FILL);
			g.setColor(Color.BLACK);
			g.setGlobalAlpha(200);
			g.drawRect(x - avatar.getWidth() / 2, y - avatar.getHeight() / 2, avatar.getWidth(), avatar.getHeight());
			g.setGlobalAlpha(alpha);

			g.getPaint().setStyle(style);
		}

		int alpha = g.getGlobalAlpha();
		g.setGlobalAlpha(200);
		Bitmap ball = Resources.gameCheckers[player.getTypeBall()];
		// Ball icon at the left screen edge, vertically centred on the avatar, drawn at alpha 200.
		g.drawBitmap(0, y + (avatar.getHeight() - ball.getHeight()) / 2, ball.getWidth(), ball.getHeight(), ball, 0, 0);
		g.setGlobalAlpha(alpha);

		// draw level indicators...
		x = DisplaySize.SCREEN_WIDTH * 47 / 48 - Resources.gameCheckers[player.getTypeBall()].getWidth() / 2;
		y = temp_y + Resources.gameIndicators[0].getHeight() * 6 / 10;

		// Slots run right to left from i = 3, and slot i shows a checker when i < level. So level
		// 2 fills the two leftmost slots and leaves the right two as empty indicators (image 1 for
		// the first player, image 0 otherwise).
		for (int i = 3; i >= 0; i--) {
			boolean fill = i < player.getLevel();

			if (fill == false) {
				g.drawBitmap(x - Resources.gameCheckers[player.getTypeBall()].getWidth() / 2, y - Resources.gameIndicators[player.isFirst() ? 1 : 0].getHeight() / 2, Resources.gameIndicators[player.isFirst() ? 1 : 0].getWidth(), Resources.gameIndicators[player.isFirst() ? 1 : 0].getHeight(), Resources.gameIndicators[player.isFirst() ? 1 : 0], 0, 0);
			} else {
				g.drawBitmap(x - Resources.gameCheckers[player.getTypeBall()].getWidth() / 2, y - Resources.gameCheckers[player.getTypeBall()].getHeight() / 2, Resources.gameCheckers[player.getTypeBall()].getWidth(), Resources.gameCheckers[player.getTypeBall()].getHeight(), Resources.gameCheckers[player.getTypeBall()], 0, 0);
			}

			x -= Resources.gameCheckers[player.getTypeBall()].getWidth();
		}

		// draw round's score tables...

		int widthWord;

		// Score rows start to the right of the avatar.
		x = Resources.heightOfGSPanel / 10 + avatar.getHeight() * 11 / 10;
		y = (int) g.getPaint().getTextSize() + temp_y + Resources.substrateAvatar.getHeight() * 4 / 10;

		g.setColor(Resources.COLOR_DARK);
		String text = LocaleEngine.getText(LocaleText.TEXT_SCORE);
		g.drawText(text, x, y);

		// The value is drawn in white just after the label, offset by the label's measured width.
		widthWord = (int) g.getPaint().measureText(text);
		text = " " + player.getScores();
		g.setColor(Color.WHITE);
		g.drawText(text, x + widthWord, y);

		// Rounds and games rows are omitted in multiplayer.
		if (params.getGameMode() != Params.MULTI_PLAYER) {
			g.setColor(Resources.COLOR_DARK);
			y += g.getPaint().getTextSize();
			text = LocaleEngine.getText(LocaleText.TEXT_ROUNDS_WON_TOTAL);
			g.drawText(text, x, y);

			widthWord = (int) g.getPaint().measureText(text);
			text = " " + player.getRoundsTotal();
			g.setColor(Color.WHITE);
			g.drawText(text, x + widthWord, y);

			g.setColor(Resources.COLOR_DARK);
			y += g.getPaint().getTextSize();
			text = LocaleEngine.getText(LocaleText.TEXT_GAMES_WON);
			g.drawText(text, x, y);

			widthWord = (int) g.getPaint().measureText(text);
			text = " " + player.getGameWin();
			g.setColor(Color.WHITE);
			g.drawText(text, x + widthWord, y);
		}
	}

	public void drawDebug(Graphics g) {
		// Uses a fresh Paint on each call, so the debug text settings do not alter the game
		// paints.
		g.setPaint(new Paint());

		g.setColor(Color.GREEN);
		g.getPaint().setTextSize(25 * DisplaySize.mRatio._COEF_Y);
		g.getPaint().setTextAlign(Paint.Align.LEFT);

		final String text = " Time to processing, ms: " + timeToProcessing + "\n" + " Real FPS: " + FPSMeter.getFps() + "\n" + " Count of bodies: " + graphicsWorld.getBodyCount() + "\n" + " Count of threads: " + Thread.activeCount() + "\n" + " Count of own threads: " + DrawThread.countOfThread + "\n" + " Count of open screens: " + UiApplication.getUiApplication().getScreenCount() + "\n" + " Time in game, ms: " + timeGame;

		TextRender.drawWrappedText(g, text, 250, 0, 60, TextRender.VALIGN_TOP, true);
	}

	/**
	 * Returns true once either player has the win-game flag. While a round is undecided the
	 * container advances play; after a win, checkHits() runs each frame until the hit list is
	 * empty, and only then is the round scored.
	 */
	public boolean update() {
		timeToProcessing = System.currentTimeMillis();

		boolean isEndGame = false;

		if (container != null) {
			if ((params.getPlayer1().isWinRound() == false) && (params.getPlayer2().isWinRound() == false)) {
				container.action();
			} else {
				if (container.hits.size() == 0) {
					processRound();
				} else {
					container.checkHits();
				}
			}
		}

		if ((params.getPlayer1().isWinGame() == false) && (params.getPlayer2().isWinGame() == false)) {
			isEndGame = false;
		} else {
			isEndGame = true;
		}

		// elapsed processing time
		timeToProcessing = System.currentTimeMillis() - timeToProcessing;
		return isEndGame;
	}

	public Container getContainer() {
		return container;
	}

	public void deactivate() {
		// Called by nextLevel() before initEngine() replaces this world.
		for (int i = 0; i < graphicsWorld.getBodyCount(); i++) {
			graphicsWorld.removeBody(graphicsWorld.getBodies()[i]);
		}
	}

	private void openScreen(final Screen infoScreen) {
		UiApplication.getUiApplication().invokeAndWait(new Runnable() {
			@Override
			public void run() {
				UiApplication.getUiApplication().pushScreen(infoScreen);
			}
		});

	}

	public Params getParams() {
		return params;
	}

	@Override
	public void action() {
		if ((params.getPlayer1().isWinGame() == false) && (params.getPlayer2().isWinGame() == false)) {
			nextLevel();
		}
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public int[] getSubstrateY() {
		return substrateY;
	}
}
