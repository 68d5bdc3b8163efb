/*
 * Keys for values kept in the settings store; SM appends the suffix constants and indices to item
 * names to build per-item keys.
 */
package com.evneno.checkersbattler.utils;

public interface SmConsts {
	String SDK_DATA = "qwas_data";
	String FIRST_RUN = "first";
	String NEED_TIPS = "tips";
	String MONEY = "KLdgdKlghs";
	String RATE_COUNT = "rate_count";
	String SCORES = "scores";
	String LANGUAGE = "language";
	String TYPE_AVATAR = "type_avatar";
	String TYPE_BALL = "type_ball";
	String BALL = "ball";
	String AVATAR = "avatar";

	String HASH = "dsDofFd";

	String NEED_HELP = "help";
	String TOTAL_GAMES_BOT = "tot_game_b";
	String TOTAL_WINS_BOT = "tot_wins_b";
	String TOTAL_GAMES_P2P = "tot_game_p2p";
	String TOTAL_WINS_P2P = "tot_wins_p2p";
	String TOTAL_GAMES_MULTI = "tot_game_m";

	/**
	 * These three equal an achievement name plus ACH_VALUE: "ach_all_wins_mp" + "_value",
	 * "ach_one_shot_hit_" + "_value" and "ach_hit_common" + "_value". They therefore address the
	 * same stored entries as those joined keys.
	 */
	String TOTAL_WINS_MULTI = "ach_all_wins_mp_value";
	String ONE_SHOT_HIT = "ach_one_shot_hit__value";
	String COMMON_HIT = "ach_hit_common_value";

	/**
	 * Suffixes joined to an item name, as initAchievements does.
	 */
	String ACH_VALUE = "_value";
	String ACH_LEVEL = "_level";
	String ACH_CLAIM = "_claim";
	String ACH_SHOWN = "_shown";
	String SP_NEED = "_need_bnhuy";
	String TJ_NEED = "_need_qasqwa";

	// achievements
	String ACH_AVATAR = "ach_avatar";
	String ACH_CHECK = "ach_check_color";
	String ACH_COMMON_WINS_MP = "ach_all_wins_mp";
	String ACH_ONE_SHOT_HIT = "ach_one_shot_hit_";
	String ACH_HIT_ALL = "ach_hit_common";
	String ACH_RATE = "ach_rate";
	String ACH_LOGIN_FB = "ach_login_fb";
	String ACH_LIKE_FB = "ach_like_fb";
	String ACH_PLAY_FRIEND = "ach_play_friend";
	String ACH_BUY_COINS = "ach_coins";
	String ACH_FLAWLESS_GAME_BOT = "ach_flawless_game_bot";
	String ACH_FLAWLESS_GAME_MP = "ach_flawless_game_mp";
}
