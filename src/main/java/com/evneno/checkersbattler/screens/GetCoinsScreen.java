/*
 * Shows the player's coin balance and a scrolling list of in-app purchase buttons, one per price
 * entry. The balance is read from secure storage in the constructor and written back after each
 * successful purchase. The constructor calls initButtons before building the caption bitmap and
 * before initLayout, because the caption label is created there and both of those read its height.
 * Touches and scrolls are forwarded to the FlowManager that holds the purchase buttons.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.inapp.IabHelper;
import com.calteto.interlayer.inapp.IabResult;
import com.calteto.interlayer.inapp.InAppHelper;
import com.calteto.interlayer.inapp.Purchase;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.TextRender;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.GetMoreButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

import module.AdMobModule;

public class GetCoinsScreen extends Screens {
	private FlowManager flowManager;
	private LabelField caption;
	private mButton BtnBack;
	
	private GetMoreButton BtnGet[];
	
	private int money;
	private String textMoney;
	
	private Bitmap captionBitmap;
	
	public GetCoinsScreen() {
		money = SM.getSecureData("KLdgdKlghs");
		// The balance text is built here and rebuilt only after a successful purchase; paint just
		// draws the cached string.
		textMoney = LocaleEngine.getText(LocaleText.TEXT_BET_YOU_HAVE) + " " + TextRender.convertIntToString(money, 3);
		
		initButtons();
		
		int h = caption.getHeight()*11/10;
		captionBitmap = Resources.getBitmap(SCREEN_WIDTH, h, Resources.SUBSTRATE_TITLE);
		
		initLayout();
		setBackground(Resources.backgroundForAll);
	}

	@Override
	public void onAttachedScreen() {
		if (AdMobModule.getInstance() != null) {
			showAllAdvt("onGetCoinsScreen");
			
			// Ads are hidden both on attach and on every show.
			AdMobModule.getInstance().setVisible(false);
		}
		
		super.onAttachedScreen();
	}
	
	@Override
	public void onShow() {
		if (AdMobModule.getInstance() != null)
			AdMobModule.getInstance().setVisible(false);
		
		invalidate();
		
		super.onShow();
	}
	
	@Override
	public void paint(Graphics graphics) {
		int temp_x = (SCREEN_WIDTH - captionBitmap.getWidth())/2;
		int temp_y = caption.getY();
		graphics.drawBitmap(temp_x, temp_y + (caption.getHeight() - captionBitmap.getHeight())/2, SCREEN_WIDTH, captionBitmap.getHeight(), captionBitmap, 0, 0);
		
		temp_x = (SCREEN_WIDTH - Resources.betCoin[2].getWidth())/2;
		// The balance line's baseline sits one coin height below the caption bitmap plus 10%.
		temp_y = caption.getY() + captionBitmap.getHeight()*11/10 + Resources.betCoin[2].getHeight();
		
		graphics.setPaint(Resources.getPaintUnFocus());
		graphics.getPaint().setTextSize(Resources.betCoin[2].getHeight());
		graphics.getPaint().setTextScaleX(0.6f);
		// The width is measured with the 0.6 horizontal scale applied, and the coin icon is placed
		// at 52% of that width along the line.
		int w = (int) graphics.getPaint().measureText(textMoney);
		graphics.drawText(textMoney, temp_x, temp_y);
		graphics.drawBitmap(temp_x + w*52/100, temp_y - Resources.betCoin[2].getHeight()*9/10, Resources.betCoin[2].getWidth(), Resources.betCoin[2].getHeight(), Resources.betCoin[2], 0, 0);
		
		super.paint(graphics);
	}

	@Override
	protected void initButtons() {
		BtnBack = new mButton(Resources.btnBack) {
			
			@Override
			public void run() {
				SoundMaster.soundClick();
				onClose();
			}
		};
		
		BtnGet = new GetMoreButton[GameParameters.INAPP_PRICE.length];
		
		for (int i=0; i<BtnGet.length; i++) {
			BtnGet[i] = new GetMoreButton(Resources.betBtn[i], GameParameters.INAPP_PRICE[i], GameParameters.INAPP_VALUE[i]) {
				
				@Override
				public void run() {
					InAppHelper helper = UiApplication.getUiApplication().getInAppHelper();
					
					// Without an in-app helper, the tap does nothing, not even the sound.
					if (helper != null) {
						SoundMaster.playSound(8);
						// The SKU comes from the button's id, which is set to its index, so it
						// lines up with the price and value arrays.
						helper.initPurchase(GameParameters.INAPP_SKU[getId()], new IabHelper.OnIabPurchaseFinishedListener() {
							
							public void onIabPurchaseFinished(IabResult result, Purchase info) {								
								// Only a successful result changes anything. The value is added,
								// the new total is saved under the same key it was read from, the
								// text is rebuilt and the screen is repainted, and then
								// achievement 10 is granted.
								if (result.isSuccess()) {
									money += getValue();
									textMoney = LocaleEngine.getText(LocaleText.TEXT_BET_YOU_HAVE) + " " + TextRender.convertIntToString(money, 3);
									SM.setSecureData("KLdgdKlghs", money);
									
									GetCoinsScreen.this.invalidate();
									
									AchievementFactory.getAchievement(10).achieve();
									AchievementFactory.showScreen();
								}
							}
						}, "buy_coins"
								);
					}
				}
			};
			
			BtnGet[i].setId(i);
		}
		
		Paint unfocus = Resources.getPaintUnFocus();
		unfocus.setTextSize(Resources.betCoin[2].getHeight());
		unfocus.setTextScaleX(0.6f);

		// The caption's width is the screen width minus the back button, since the caption is
		// placed just to its right.
		caption =  new LabelField(LocaleEngine.getText(LocaleText.TITLE_GET_COINS), SCREEN_WIDTH - BtnBack.getWidth(), Resources.getPaintCaption());
	}

	@Override
	protected void initLayout() {
		setPositionChild(BtnBack, SCREEN_WIDTH/48, caption.getY() + (caption.getHeight() - BtnBack.getHeight())/2);
		setPositionChild(caption, BtnBack.getWidth() + BtnBack.getX(), 0);
		
		int temp_x = SCREEN_WIDTH/2;
		int temp_y = caption.getY() + caption.getHeight() + Resources.betCoin[2].getHeight();
		
		// The list's viewport height is the screen height minus the space above the list and one
		// more coin height.
		flowManager = new FlowManager(SCREEN_WIDTH, SCREEN_HEIGHT - (temp_y + Resources.betCoin[2].getHeight()));
		
		temp_y = 0;
		// Buttons are stacked from the top of the FlowManager, each row advancing by 110% of its
		// button height.
		for (int i=0; i<BtnGet.length; i++) {
			flowManager.setPositionChild(BtnGet[i], temp_x - BtnGet[i].getWidth()/2, temp_y);
			temp_y += BtnGet[i].getHeight()*11/10;
		}
		
		// The FlowManager's bottom edge is placed 20 scaled units above the bottom of the screen.
		temp_y = SCREEN_HEIGHT - (int) (20 * mRatio._COEF_Y);
		setPositionChild(flowManager, 0, temp_y - flowManager.getHeight());
	}
	
	@Override
	public boolean onTouch(TouchEvent event) {
		// The FlowManager sees every touch before the screen's own children.
		flowManager.onTouch(event);
		return super.onTouch(event);
	}
	
	@Override
	public void onScroll(float distanceX, float distanceY) {
		super.onScroll(distanceX, distanceY);
		// The null check covers scroll events that arrive before initLayout has created the
		// FlowManager.
		if (flowManager != null)
			flowManager.onScroll(distanceY);
	}

}
