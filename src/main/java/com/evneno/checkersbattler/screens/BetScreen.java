/*
 * Builds the bet selection screen. It shows back and get-more buttons beside the title, the
 * balance with a coin icon, and a two-column grid of bet buttons built from
 * GameParameters.BET_COUNT. The balance is read under the secure key and its text rebuilt at
 * construction, on attach and on every onShow, so returning from GetCoinsScreen shows the new
 * amount. A bet button whose price fits the balance closes this screen and pushes
 * WaitOpponentScreen with that price; otherwise NotEnoughMoney is pushed. Closing the screen
 * pushes MainMenuScreen before the base close runs.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.BetButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

import java.util.HashMap;
import java.util.Map;

import module.AdMobModule;

public class BetScreen extends Screens {

	private mButton BtnBack, BtnGetMore;
	private LabelField caption;
	private Bitmap captionBitmap;

	private BetButton[] BtnBet;
	/**
	 * A cached copy of the balance. Bet buttons compare their price against this copy, so it has
	 * to be refreshed whenever the screen reappears.
	 */
	private int money;
	private String textMoney;

	public BetScreen() {

		money = SM.getSecureData("KLdgdKlghs");
		textMoney = LocaleEngine.getText(LocaleText.TEXT_BET_YOU_HAVE) + " "
				+ TextRender.convertIntToString(money, 3);
		setNeedForceUpdate(true);
		initButtons();

		// Подложка на заголовок
		int temp_h = caption.getHeight() * 11 / 10;
		// Built after initButtons because it is sized from the caption, 10% taller than it.
		captionBitmap = Resources.getBitmap(SCREEN_WIDTH, temp_h, Resources.SUBSTRATE_TITLE);

		// Вызываем расстановку координат
		initLayout();

		setBackground(Resources.backgroundForAll);
	}

	@Override
	public void onAttachedScreen() {
		money = SM.getSecureData("KLdgdKlghs");
		textMoney = LocaleEngine.getText(LocaleText.TEXT_BET_YOU_HAVE) + " "
				+ TextRender.convertIntToString(money, 3);
		if (AdMobModule.getInstance() != null) {
			showAllAdvt("onBetScreen");
			AdMobModule.getInstance().setVisible(false);
		}
		super.onAttachedScreen();
	}

	@Override
	public void onShow() {
		money = SM.getSecureData("KLdgdKlghs");
		textMoney = LocaleEngine.getText(LocaleText.TEXT_BET_YOU_HAVE) + " "
				+ TextRender.convertIntToString(money, 3);
		if (AdMobModule.getInstance() != null) AdMobModule.getInstance()
				.setVisible(false);
		super.onShow();
	}

	@Override
	public void paint(Graphics g) {
		// Подложка на заголовок
		g.drawBitmap((SCREEN_WIDTH - captionBitmap.getWidth()) / 2, caption.getY()
				+ ((caption.getHeight() - captionBitmap.getHeight()) / 2),
				SCREEN_WIDTH, captionBitmap.getHeight(), captionBitmap, 0, 0);

		// Вывод денег
		int x = (SCREEN_WIDTH - Resources.betCoin[2].getWidth()) / 2;
		// The text's x centres the coin's width, not the text's. Its baseline sits two coin
		// heights below the caption.
		int y = caption.getY() + caption.getHeight() + 2 * Resources.betCoin[2].getHeight();
		g.setPaint(Resources.getPaintUnFocus());
		// Text size equals the coin height and is narrowed to 60% before measuring, so the
		// measured width matches what is drawn.
		g.getPaint().setTextSize(Resources.betCoin[2].getHeight());
		g.getPaint().setTextScaleX(0.6f);
		int w = (int) g.getPaint().measureText(textMoney);
		g.drawText(textMoney, x, y);

		// The coin is drawn 52% of the measured text width to the right of x, and raised by 90% of
		// its own height from the text baseline.
		g.drawBitmap(x + w * 52 / 100, y - Resources.betCoin[2].getHeight() * 9 / 10,
				Resources.betCoin[2].getWidth(), Resources.betCoin[2].getHeight(),
				Resources.betCoin[2], 0, 0);

		// Перерисовываем все дочерние компоненты
		super.paint(g);
	}

	@Override
	protected void initButtons() {
		// Кнопка назад
		BtnBack = new mButton(Resources.btnBack) {
			@Override
			public void run() {
				SoundMaster.soundClick();
				onClose();
			}
		};

		// Кнопка получить ещё
		BtnGetMore = new mButton(Resources.betGetCoins) {
			@Override
			public void run() {
				SoundMaster.soundClick();
				pushScreen(new GetCoinsScreen());
			}
		};

		// Кнопки ставок
		BtnBet = new BetButton[GameParameters.BET_COUNT.length];

		for (int i = 0; i < BtnBet.length; i++) {
			BtnBet[i] = new BetButton(Resources.betBtn[i], GameParameters.BET_COUNT[i]) {
				@Override
				public void run() {
					// The price is checked against the cached balance, not a fresh read.
					if (getPrice() <= money) {
						SoundMaster.soundClick();
						// This screen is closed before the wait screen is pushed, and the price is
						// then logged as a Flurry "bet" event.
						closeScreen();
						pushScreen(new WaitOpponentScreen(getPrice()));
						Map<String, String> params = new HashMap<String, String>();
						params.put("bet", "" + getPrice());
						UiApplication.getUiApplication().getFlurry().doEvent("bet", params);
					} else pushScreen(new NotEnoughMoney());
				}
			};
		}

		// Заголовок
		caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_BET),
				SCREEN_WIDTH * 47 / 48 - BtnBack.getWidth() - BtnGetMore.getWidth(),
				Resources.getPaintCaption());

	}

	@Override
	protected void initLayout() {
		// Устанавливаем координаты
		setPositionChild(BtnBack, SCREEN_WIDTH / 48, caption.getY()
				+ (caption.getHeight() - BtnBack.getHeight()) / 2);
		setPositionChild(caption, BtnBack.getWidth() + BtnBack.getX(), 0);
		// The get-more button is right-aligned at 47/48 of the width, mirroring the back button's
		// 1/48 left margin.
		setPositionChild(BtnGetMore, SCREEN_WIDTH * 47 / 48 - BtnGetMore.getWidth(),
				caption.getY() + (caption.getHeight() - BtnGetMore.getHeight()) / 2);

		// Bet buttons form two columns centred at one third and two thirds of the width. The first
		// row starts one button height above mid-screen.
		int temp_x = SCREEN_WIDTH / 3, temp_y = SCREEN_HEIGHT / 2
				- BtnBet[0].getHeight();

		// Кнопки ставок
		for (int i = 0; i < BtnBet.length; i++) {
			// Odd indices go in the right column, and each pair moves down by 130% of a button
			// height. For example, index 3 lands in the right column of the second row.
			setPositionChild(BtnBet[i], temp_x - BtnBet[i].getWidth() / 2 + (i % 2 != 0
					? temp_x
					: 0), (i / 2) * BtnBet[i].getHeight() * 13 / 10 + temp_y);
		}
	}

	@Override
	public boolean onClose() {
		pushScreen(new MainMenuScreen());
		return super.onClose();
	}
}
