/*
 * Persists game settings through the inherited info storage, seeds defaults and guards selected
 * integers with a check value. The constructor calls setDefaultSetting when the inherited
 * WAS_EMPTY flag is set. That method clears the flag, then zeroes player stats, ownership flags
 * and achievement counters. setSecureData and getSecureData work as a pair on the same key, since
 * the read recomputes a check value that the write stored.
 */
package com.evneno.checkersbattler.utils;

import android.util.Base64;

import com.evneno.checkersbattler.game.Consts;
import com.evneno.checkersbattler.game.GameParameters;

public class SM extends com.calteto.interlayer.utils.SM implements Consts,
		SmConsts {

	public SM() {
		if (WAS_EMPTY) {
			setDefaultSetting();
		}
	}

	public static void setDefaultSetting() {
		WAS_EMPTY = false;
		setServiceInfo(RATE_COUNT, 0);
		setServiceInfo(FIRST_RUN, 1);
		setServiceInfo(NEED_TIPS, 1);
		setServiceInfo(SCORES, 0);
		setServiceInfo(LANGUAGE, -1);
		// The literal equals SmConsts.MONEY, so starting money is stored through the checked
		// storage.
		setSecureData("KLdgdKlghs", GameParameters.INITITAL_MONEY);
		setServiceInfo(BALL, 0);
		setServiceInfo(AVATAR, 0);
		setServiceInfo(NEED_HELP, 1);
		initPlayer();
		initBalls();
		initAvatars();
		initAchievements();
	}

	public static void initAchievements() {
		// Each achievement item gets three keys built by suffix, such as the item name plus
		// "_value", and all three start at 0.
		for (int i = 0; i < GameParameters.ACH_SM_ITEMS.length; i++) {
			setServiceInfo(GameParameters.ACH_SM_ITEMS[i] + ACH_VALUE, 0);
			setServiceInfo(GameParameters.ACH_SM_ITEMS[i] + ACH_LEVEL, 0);
			setServiceInfo(GameParameters.ACH_SM_ITEMS[i] + ACH_CLAIM, 0);
		}
		setServiceInfo(ACH_AVATAR, 0);
		setServiceInfo(ACH_CHECK, 0);
		setServiceInfo(ACH_COMMON_WINS_MP, 0);
		setServiceInfo(ACH_ONE_SHOT_HIT, 0);
		setServiceInfo(ACH_HIT_ALL, 0);
		setServiceInfo(ACH_PLAY_FRIEND, 0);
		setServiceInfo(ACH_BUY_COINS, 0);
	}

	public static void initPlayer() {
		setServiceInfo(TOTAL_GAMES_BOT, 0);
		setServiceInfo(TOTAL_WINS_BOT, 0);
		setServiceInfo(TOTAL_GAMES_P2P, 0);
		setServiceInfo(TOTAL_WINS_P2P, 0);
		setServiceInfo(TOTAL_GAMES_MULTI, 0);

		setServiceInfo(TOTAL_WINS_MULTI, 0);
		setServiceInfo(ONE_SHOT_HIT, 0);
		setServiceInfo(COMMON_HIT, 0);
	}

	public static void initAvatars() {
		for (int i = 0; i < AVATARS.length; i++) {
			// The price arrays use the same positions as the loop. A price of 0 marks the item as
			// owned (1) from the start: if avatar 2 costs 0, key "type_avatar2" stores 1.
			if (GameParameters.AVATAR_PRICE[i] == 0) {
				setSecureData(TYPE_AVATAR + i, 1);
			} else {
				setSecureData(TYPE_AVATAR + i, 0);
			}
		}
	}

	public static void initBalls() {
		for (int i = 0; i < GAME_SCREEN_BALLS.length; i++) {
			if (GameParameters.CHECKERS_PRICE[i] == 0) {
				setSecureData(TYPE_BALL + i, 1);
			} else {
				setSecureData(TYPE_BALL + i, 0);
			}
		}
	}

	public static void setSecureData(String name, int data) {
		String dataEnc = android.util.Base64.encodeToString(
				String.valueOf(data).getBytes(),
				android.util.Base64.DEFAULT);
		// Math.random is in [0, 1), so the shift is 2 to 11 bits.
		int hash = (int) (2 + Math.random() * 10);
		setInfo(name, dataEnc);
		setInfo(name + HASH, android.util.Base64.encodeToString(
				String.valueOf(data << hash).getBytes(),
				android.util.Base64.DEFAULT));
		// The shift is kept so the read can redo it: value 5 with shift 3 stores "5" and "40".
		setServiceInfo(HASH + name + HASH, hash);
	}

	public static int getSecureData(String name) {
		String data = new String(
				android.util.Base64.decode(getInfo(name),
						android.util.Base64.DEFAULT));
		int intData = 0;
		try {
			// Text that does not parse leaves the value at 0.
			intData = Integer.parseInt(data);
		} catch (NumberFormatException e) {

		}
		String dataHash = new String(
				android.util.Base64.decode(getInfo(name + HASH),
						android.util.Base64.DEFAULT));
		int hash = getServiceInfo(HASH + name + HASH);
		String computed = String.valueOf(intData << hash);

		// A value that does not match its shifted copy reads back as 0. With "5", "40" and shift
		// 3, 5<<3 = 40 matches, so 5 is returned.
		if (!dataHash.equals(computed)) {
			intData = 0;
		}

		return intData;
	}

}
