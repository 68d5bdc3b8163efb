/*
 * Holds one match's setup: the two players, whose turn it is, game mode, bet, AI difficulty and a
 * two-slot array of Smile objects. The static factories build a ready Params for single-player or
 * two-player games, with names, avatars, checker colours and the starting player chosen at random.
 * During play, changePlayer flips currentPlayer between the two stored players, and incAImode
 * raises the difficulty up to AI_GOD.
 */
package com.evneno.checkersbattler.world;

import com.calteto.interlayer.utils.Utils;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.world.objects.AI;
import com.evneno.checkersbattler.world.objects.Checker;
import com.evneno.checkersbattler.world.objects.Smile;

import module.ScoreModule;

public class Params
{
	public static final byte	SINGLE_PLAYER				= 0x0;
	public static final byte	TWO_PLAYER					= 0x1;
	public static final byte	MULTI_PLAYER				= 0x2;
	private byte				gameMode;

	private int					bet;

	private byte				aiMode;

	private Smile smiles[];
	
	private Player				currentPlayer;
	private Player				opponent;
	private Player				player;

	public Params(final Player player, final Player opponent)
	{
		this.setPlayer(player);
		this.setOpponent(opponent);
		smiles = new Smile[2];
	}

	/**
	 * The human is built with first=true and the CPU with ai=true, so the human's checkers go on
	 * the bottom side in Player.initBalls. The bet is zero and difficulty starts at AI_NOOB.
	 */
	public static Params initSinglePlayer()
	{

		final Player player1 = new Player(true, false);
		// Falls back to the localized generic player name when the score module holds an empty
		// name.
		if(ScoreModule.getName().equals(""))
			player1.setName(LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_PLAYER));
		else
			player1.setName(ScoreModule.getName());
		player1.setTypeAvatar((byte)SM.getServiceInfo("avatar"));

		final Player player2 = new Player(false, true);
		player2.setName(LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_CPU) + " "
						+ LocaleEngine.getText(LocaleText.NAME_CPU[0]));
		// The random avatar index is clamped by Player.setTypeAvatar to the range of
		// Consts.AVATARS.
		player2.setTypeAvatar((byte)Utils.getRandomRange(Resources.phoneAvatars.length));

		final Params params = new Params(player1, player2);
		params.setBet(0);
		params.setGameMode(Params.SINGLE_PLAYER);
		params.setAIMode(AI.AI_NOOB);

		// with help enabled the human player always moves first
		if(Utils.getRandom().nextBoolean() || SM.getServiceInfo("help") == 1)
		{
			player1.setTypeBall(Checker.COLOR_WHITE);
			player2.setTypeBall(Checker.COLOR_BLACK);
			params.setCurrentPlayer(player1);
		}
		else
		{
			player1.setTypeBall(Checker.COLOR_BLACK);
			player2.setTypeBall(Checker.COLOR_WHITE);
			params.setCurrentPlayer(player2);
		}

		return params;
	}
	
	public void incAImode()
	{
		// Increments first and then clamps, so repeated calls at AI_GOD stay at AI_GOD.
		aiMode++;
		if(aiMode > AI.AI_GOD)
			aiMode = AI.AI_GOD;
	}

	public static Params initTwoPlayer()
	{

		final Player player1 = new Player(false, false);
		player1.setName(LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_PLAYER) + " #2");
		player1.setTypeAvatar(0);

		final Player player2 = new Player(true, false);
		player2.setName(LocaleEngine.getText(LocaleText.TEXT_GAME_NAME_PLAYER) + " #1");
		player2.setTypeAvatar(0);

		// The object named player2 is labelled "#1", is created with first=true, and is passed as
		// Params.player, so getPlayer1 returns it.
		final Params params = new Params(player2, player1);
		params.setBet(0);
		params.setGameMode(Params.TWO_PLAYER);

		if(Utils.getRandom().nextBoolean())
		{
			player2.setTypeBall(Checker.COLOR_WHITE);
			player1.setTypeBall(Checker.COLOR_BLACK);
			params.setCurrentPlayer(player2);
		}
		else
		{
			player2.setTypeBall(Checker.COLOR_BLACK);
			player1.setTypeBall(Checker.COLOR_WHITE);
			params.setCurrentPlayer(player1);
		}

		return params;
	}

	public Player getPlayer1()
	{
		return player;
	}

	public void setPlayer(final Player player)
	{
		this.player = player;
	}

	public Player getPlayer2()
	{
		return opponent;
	}

	public void setOpponent(final Player opponent)
	{
		this.opponent = opponent;
	}

	public Player getCurrentPlayer()
	{
		return currentPlayer;
	}

	public void setCurrentPlayer(final Player currentPlayer)
	{
		this.currentPlayer = currentPlayer;
	}

	/**
	 * Player does not override equals, so this is an identity check. When no turn is set yet,
	 * player moves first; otherwise the turn alternates player, opponent, player.
	 */
	public void changePlayer()
	{
		if(currentPlayer == null)
			currentPlayer = player;
		else
			currentPlayer = currentPlayer.equals(player) ? opponent : player;
	}

	public byte getGameMode()
	{
		return gameMode;
	}

	public void setGameMode(final byte gameMode)
	{
		this.gameMode = gameMode;
	}

	public int getBet()
	{
		return bet;
	}

	public void setBet(final int bet)
	{
		this.bet = bet;
	}

	public byte getAIMode()
	{
		return aiMode;
	}

	/**
	 * The int is narrowed to byte, so values outside the byte range wrap.
	 */
	public void setAIMode(final int i)
	{
		aiMode = (byte)i;
	}

	public Smile[] getSmiles() {
		return smiles;
	}

	/**
	 * Only indexes 0 and 1 exist; any other type throws ArrayIndexOutOfBoundsException.
	 */
	public Smile getSmile(byte type) {
		return smiles[type];
	}

	public void setSmile(byte type, Smile smile) {
		this.smiles[type] = smile;
	}
}
