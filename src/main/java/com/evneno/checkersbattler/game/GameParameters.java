package com.evneno.checkersbattler.game;

import com.evneno.checkersbattler.utils.SmConsts;

/**
 * Prices, rewards and tuning of the game. Prices without "INAPP" are in coins.
 */
public interface GameParameters {

	/**
	 * Coins a new player starts with.
	 */
	int INITITAL_MONEY = 100;

	/**
	 * Storage keys of the achievements, in the order of LocaleText.TEXT_ACHIEVEMENT.
	 */
	String[] ACH_SM_ITEMS = {SmConsts.ACH_RATE, SmConsts.ACH_LOGIN_FB, SmConsts.ACH_AVATAR,
			SmConsts.ACH_CHECK, SmConsts.ACH_ONE_SHOT_HIT, SmConsts.ACH_COMMON_WINS_MP,
			SmConsts.ACH_HIT_ALL, SmConsts.ACH_PLAY_FRIEND, SmConsts.ACH_FLAWLESS_GAME_BOT,
			SmConsts.ACH_FLAWLESS_GAME_MP, SmConsts.ACH_BUY_COINS};

	/**
	 * Per achievement, the target of each level.
	 */
	int[][] ACHIEVEMENTS_TARGET = {{1}, {1}, {1}, {1}, {2, 3, 4, 5}, {1, 5, 10, 25},
			{10, 50, 100, 500}, {1}, {1}, {1}, {1}};

	/**
	 * Per achievement, the coins a claim of each level gives.
	 */
	int[][] ACHIEVEMENTS_REWARD = {{50}, {100}, {30}, {30}, {20, 40, 60, 100}, {50, 100, 200, 500},
			{20, 50, 100, 300}, {30}, {50}, {100}, {100}};

	/**
	 * One per Consts.AVATARS; the first is free.
	 */
	int[] AVATAR_PRICE = {0, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 150, 150, 150, 150, 150, 150, 150, 150, 150, 150, 200, 200,
			200, 200, 200, 200, 200, 200, 250, 250, 250, 250, 300, 300};
	/**
	 * All false, so every avatar is bought with coins; it is as long as AVATAR_PRICE so the
	 * indexes line up.
	 */
	boolean[] AVATAR_INAPP = new boolean[AVATAR_PRICE.length];

	/**
	 * One per Consts.GAME_SCREEN_BALLS; white and black are free.
	 */
	int[] CHECKERS_PRICE = {0, 0, 100, 100, 150, 150, 150, 200, 200, 300, 400, 500};
	/**
	 * Same length as CHECKERS_PRICE and all false, so every checker set is bought with coins.
	 */
	boolean[] CHECKERS_INAPP = new boolean[CHECKERS_PRICE.length];

	/**
	 * The five bets of an online game.
	 */
	int[] BET_COUNT = {10, 25, 50, 100, 250};

	/**
	 * Coin packs: price in dollars, coins given and the store's sku.
	 */
	float[] INAPP_PRICE = {0.99f, 2.99f, 4.99f, 9.99f, 19.99f};
	/**
	 * Same index as INAPP_PRICE: the pack at index 0 costs 0.99 and gives 200 coins.
	 */
	int[] INAPP_VALUE = {200, 700, 1300, 3000, 7000};
	/**
	 * The product ids the packs are sold under; each must match the store's listing exactly.
	 */
	String[] INAPP_SKU = {"coins_200", "coins_700", "coins_1300", "coins_3000", "coins_7000"};

	/**
	 * Coins for a game won against the CPU, per AI mode 0 to 5.
	 */
	int[] PRICES_WIN_BOT = {10, 20, 30, 40, 50, 60};

	/**
	 * Speed of a checker shot at full power, in pixels of the base layout per second.
	 */
	int MAX_POWER = 2400;

	/**
	 * Drag length in pixels that gives full power.
	 */
	int MAX_LENGTH = 300;
}
