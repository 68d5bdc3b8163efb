/*
 * Builds the avatar picker: a back button and a title above a scrolling two-column FlowManager of
 * avatar cells, each with a buy-or-use button. selectID holds the chosen avatar's index. It is
 * read from service info at construction and used by checkItemState and by every cell's paint. A
 * press does one of four things: selects an owned avatar, unlocks an in-app one, buys one with the
 * value kept under the secure key, or opens NotEnoughMoney. Ownership of avatar type t is stored
 * as 1 under "type_avatar" plus t. The button caption switches between the two BTN_BUY_USE texts
 * according to that flag.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.SettingsAvatar;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

import java.util.HashMap;
import java.util.Map;

import module.AdMobModule;

public class AvatarScreen extends Screens {

	private mButton BtnBack;
	private LabelField caption;
	private Bitmap captionBitmap;

	/**
	 * Built from Resources.gameAvatars in the same order as BtnUse, so index i links a cell to its
	 * button.
	 */
	private SettingsAvatar[] settingsAvatar;
	private TextButton[] BtnUse;
	private FlowManager flowManager;
	private Bitmap substrate;

	/**
	 * Compared with button indices. It is bounds-checked before being used as an index, so a value
	 * outside the array leaves no button to reveal.
	 */
	private int selectID;

	public AvatarScreen() {
		selectID = SM.getServiceInfo("avatar");
		initButtons();
		initLayout();

		setBackground(Resources.backgroundForAll);
	}

	@Override
	public void onAttachedScreen() {
		if (AdMobModule.getInstance() != null) {
			showAllAdvt("onAvatarScreen");
			AdMobModule.getInstance().setVisible(false);
		} 
		super.onAttachedScreen();
	}

	@Override
	public void onShow() {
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

		// Перерисовываем все дочерние компоненты
		super.paint(g);
	}

	/**
	 * Returns 2 for the selected avatar, 1 for one that is available but not selected, and 0
	 * otherwise. Only the value 2 is tested here, to hide that cell's button.
	 */
	private int checkItemState(int i) {
		int state = 0;
		if (i == selectID)
			state = 2;
		else
			state = settingsAvatar[i].isAvailable() ? 1 : 0;

		return state;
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

		// Заголовок
		caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_AVATAR),
				SCREEN_WIDTH - BtnBack.getWidth() * 2, Resources.getPaintCaption());
		int temp_h = caption.getHeight() * 11 / 10;
		Paint paint = Resources.getPaintUnFocus();
		paint.setTextAlign(Paint.Align.LEFT);
		captionBitmap = Resources.getBitmap(SCREEN_WIDTH, temp_h, Resources.SUBSTRATE_TITLE);

		// Подложка для ячеек аватаров
		substrate = Resources.getBitmap(SCREEN_WIDTH * 45 / 100,
				(SCREEN_HEIGHT - caption.getHeight()) / 5, Resources.SUBSTRATE);

		// Each cell's backing is 45% of the screen width and a fifth of the height left below the
		// caption. Availability is loaded from the stored flag, and only the value 1 counts as
		// owned.
		settingsAvatar = new SettingsAvatar[Resources.gameAvatars.length];

		// AVATAR_PRICE and AVATAR_INAPP are read per avatar index, so they must be at least as
		// long as Resources.gameAvatars.
		for (byte i = 0; i < settingsAvatar.length; i++) {
			settingsAvatar[i] = new SettingsAvatar(i, GameParameters.AVATAR_PRICE[i],
					GameParameters.AVATAR_INAPP[i], substrate);
			settingsAvatar[i].setAvailable(SM.getSecureData("type_avatar"
					+ settingsAvatar[i].getType()) == 1);
		}

		// Текст для кнопок
		Paint pnFocus = Resources.getPaintFocus();
		pnFocus.setTextSize(40 * mRatio._COEF_Y);
		Paint pnUnFocus = Resources.getPaintUnFocus();
		pnUnFocus.setTextSize(40 * mRatio._COEF_Y);
		BtnUse = new TextButton[settingsAvatar.length];

		for (int i = 0; i < BtnUse.length; i++) {
			// Each button gets its own bitmap set, 45% of the cell width and a third of its
			// height. It starts with the second BTN_BUY_USE text if the avatar is available and
			// the first one otherwise.
			BtnUse[i] = new TextButton(Resources.getButtons(substrate.getWidth() * 45 / 100,
					substrate.getHeight() / 3), LocaleEngine
					.getText(LocaleText.BTN_BUY_USE[settingsAvatar[i].isAvailable() ? 1 : 0]),
					pnFocus, pnUnFocus) {
				@Override
				public void run() {
					SoundMaster.soundClick();
					// Pressing the already selected avatar skips every branch but still refreshes
					// the button's state below.
					if (getId() != selectID) {
						if (settingsAvatar[getId()].isAvailable()) {
							SM.setServiceInfo("avatar", settingsAvatar[getId()].getType());
							
							// The previously selected avatar's button is shown again before
							// selectID moves to this one.
							if (selectID < BtnUse.length && selectID >= 0)
								BtnUse[selectID].setHide(false);

							selectID = getId();
							Map<String, String> params = new HashMap<String, String>();
							params.put("avatar", "" + getId());
							// Only the owned-avatar path logs the change, marks achievement 2 as
							// achieved and calls AchievementFactory.showScreen.
							UiApplication.getUiApplication().getFlurry().doEvent("change_avatar:", params);
							AchievementFactory.getAchievement(2).achieve();
							AchievementFactory.showScreen();
						} else if (settingsAvatar[getId()].isInApp()) {
							// An in-app avatar is stored as owned and selected without reading or
							// changing the value under the secure key.
							SM.setSecureData("type_avatar"
									+ settingsAvatar[getId()].getType(), 1);
							settingsAvatar[getId()].setAvailable(true);
							SM.setServiceInfo("avatar", settingsAvatar[getId()].getType());
							
							if (selectID < BtnUse.length && selectID >= 0)
								BtnUse[selectID].setHide(false);
							
							selectID = getId();
						} else if (SM.getSecureData("KLdgdKlghs") >= settingsAvatar[getId()]
								.getPrice()) {
							// The price is subtracted before ownership is stored. For example, a
							// balance of 500 and a price of 300 leaves 200.
							SM.setSecureData("KLdgdKlghs", (int) (SM
									.getSecureData("KLdgdKlghs") - settingsAvatar[getId()]
									.getPrice()));
							SM.setSecureData("type_avatar"
									+ settingsAvatar[getId()].getType(), 1);
							settingsAvatar[getId()].setAvailable(true);
							SM.setServiceInfo("avatar", settingsAvatar[getId()].getType());
							
							if (selectID < BtnUse.length && selectID >= 0)
								BtnUse[selectID].setHide(false);
							
							selectID = getId();
						} else pushScreen(new NotEnoughMoney());
					}
					// Hides this button once its avatar is the selected one, then sets the caption
					// from the cell's current availability.
					setHide(checkItemState(getId()) == 2);
					setCaption(LocaleEngine
							.getText(LocaleText.BTN_BUY_USE[settingsAvatar[getId()]
							.isAvailable() ? 1 : 0]));
					// Re-syncs the cell's availability with the stored flag after the caption has
					// been chosen.
					settingsAvatar[getId()].setAvailable(SM.getSecureData("type_avatar"
							+ settingsAvatar[getId()].getType()) == 1 ? true : false);
				}

			};

			BtnUse[i].setId(i);
			BtnUse[i].setHide(checkItemState(i) == 2);
		}
	}

	@Override
	protected void initLayout() {
		// Устанавливаем координаты
		setPositionChild(BtnBack, SCREEN_WIDTH / 48, caption.getY()
				+ (caption.getHeight() - BtnBack.getHeight()) / 2);
		setPositionChild(caption, BtnBack.getWidth() + BtnBack.getX(), 0);

		// Создаём менеджера для ячеек
		flowManager = new FlowManager(SCREEN_WIDTH, SCREEN_HEIGHT
				- (caption.getY() + caption.getHeight() * 15 / 10))
		{
			// Cells paint under the buttons, and each is given selectID.
			@Override
			public void paintBackground(Graphics g) {
				super.paintBackground(g);
				for (int i = 0; i < settingsAvatar.length; i++)
					settingsAvatar[i].paint(g, selectID);
			}
		};

		// Расставляем аватары и кнопки
		int temp_x = (flowManager.getWidth() - settingsAvatar[0].getWidth() * 2) / 4, temp_x2 = temp_x;
		// Two columns with equal margins: temp_x is a quarter of the spare width. For example,
		// width 1000 with 450-pixel cells gives 25, so even cells sit at 25 and odd ones at
		// 1000-450-25=525.
		int temp_y = 0;
		for (int i = 0; i < settingsAvatar.length; i++) {

			// Устанавливаем координаты ячейки
			settingsAvatar[i].setX(temp_x);
			settingsAvatar[i].setY(temp_y);
			// After each odd index the row advances by 110% of the cell height and x returns to
			// the left column.
			if (i % 2 != 0) {
				temp_y += (settingsAvatar[i].getHeight() * 11 / 10);
				temp_x = temp_x2;
			} else
				temp_x = flowManager.getWidth() - settingsAvatar[i].getWidth() - temp_x;

			// Recomputed on each pass as temp_y plus one row height. A final even-indexed cell
			// does not advance temp_y, so this keeps it inside the scrollable area.
			flowManager.setInternalHeight(settingsAvatar[i].getHeight() * 11 / 10 + temp_y);
		}

		for (int i = 0; i < BtnUse.length; i++) {
			// Each button sits near the top-right of its cell, 10% of its width in from the right
			// edge and a tenth of the cell height down.
			flowManager.setPositionChild(BtnUse[i], settingsAvatar[i].getX()
					+ settingsAvatar[i].getWidth() - BtnUse[i].getWidth() * 11 / 10,
					settingsAvatar[i].getY() + settingsAvatar[i].getHeight() / 10);
		}

		setPositionChild(flowManager, 0, caption.getY() + caption.getHeight() * 13 / 10);
	}

	// Свайпы
	@Override
	public void onScroll(float distanceX, float distanceY) {
		// Only the vertical scroll distance is passed to the list.
		if (flowManager != null) flowManager.onScroll(distanceY);
	}

	// Нажатие
	@Override
	public boolean onTouch(TouchEvent touch) {
		// The list sees the touch before the base screen, whose result is returned.
		if (flowManager != null) flowManager.onTouch(touch);
		return super.onTouch(touch);
	}
}
