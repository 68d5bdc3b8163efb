/*
 * Builds the achievements screen. A back button and a title sit across the top. Below them, a
 * scrolling FlowManager paints every achievement cell and holds one claim button per achievement.
 * The constructor refreshes each achievement and builds the controls in initButtons, then places
 * them in initLayout, which needs the caption and buttons to exist already. Button i is tied to
 * achievement i through setId. Its visibility comes from that achievement's ready, max-level and
 * claimed flags, and is recomputed when the button is created, on every onShow and after each
 * press. Scroll and touch events are forwarded to the flow manager so the list can move and its
 * buttons respond.
 */
package com.evneno.checkersbattler.screens;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteto.interlayer.partners.FlurryPartner;
import com.calteto.interlayer.screens.elements.FlowManager;
import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.screens.elements.mButton;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.TouchEvent;
import com.calteto.interlayer.system.UiApplication;
import com.evneno.checkersbattler.achievements.AchievementFactory;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;
import com.evneno.checkersbattler.screens.elements.TextButton;
import com.evneno.checkersbattler.utils.SM;
import com.evneno.checkersbattler.utils.SoundMaster;

import module.AdMobModule;

public class AchievementsScreen extends Screens {

	private mButton BtnBack;
	private LabelField caption;
	private Bitmap captionBitmap;
    /**
     * One button per achievement, in the same order as AchievementFactory, so BtnClaim[i] acts on
     * achievement i.
     */
    private TextButton[] BtnClaim;
    private FlowManager flowManager;
    
    public AchievementsScreen() {
		initButtons();
		initLayout();
		
		setBackground(Resources.backgroundForAll);
    }
    
    @Override
    public void onAttachedScreen() {
    	FlurryPartner flurry = UiApplication.getUiApplication().getFlurry();
    	if (flurry != null) flurry.doEvent("screen_achievement");
    	if (AdMobModule.getInstance() != null) {
    		showAllAdvt("onAchievementScreen");
    		AdMobModule.getInstance().setVisible(false);
    	}
    	super.onAttachedScreen();
    }
    
    @Override
    public void onShow() {
    	if (AdMobModule.getInstance() != null) 
    		AdMobModule.getInstance().setVisible(false);
    	// Visibility is recomputed here because achievement state may have changed while another
    	// screen was on top. A button shows only when its achievement is ready, below max level
    	// and not yet claimed.
    	for (int i = 0; i < BtnClaim.length; i ++) 
    		BtnClaim[i].setHide(!AchievementFactory.getAchievement(i).isReady() ||
    				AchievementFactory.getAchievement(i).isMaxLevel() ||
    				AchievementFactory.getAchievement(i).isClaim());
    	invalidate();
    	super.onShow();
    }
	
    @Override
	public void paint(Graphics g) {
		// Подложка на заголовок
		g.drawBitmap((SCREEN_WIDTH - captionBitmap.getWidth()) / 2, 
				      caption.getY() + ((caption.getHeight() - captionBitmap.getHeight()) / 2), 
				      SCREEN_WIDTH, captionBitmap.getHeight(), captionBitmap, 0, 0);
		
		// Перерисовываем все дочерние компоненты
		super.paint(g);
	}

	@Override
	protected void initButtons() {

		// Every achievement is updated before any button is built, so the isReady, isMaxLevel and
		// isClaim flags read below are current.
		for (int i = 0; i < AchievementFactory.getAchievements().length; i++)
			AchievementFactory.getAchievement(i).update();
		
		// Кнопка назад
		BtnBack = new mButton(Resources.btnBack){
			@Override
			public void run() {
				SoundMaster.soundClick();
				onClose();
			}
		};
		
		// Заголовок
		caption = new LabelField(LocaleEngine.getText(LocaleText.TITLE_ACHIEVEMENTS), 
		        SCREEN_WIDTH - BtnBack.getWidth()*2, Resources.getPaintCaption());
		// The title backing is 10% taller than the caption, and paint centres it vertically on the
		// caption. For example, a caption height of 100 gives a 110-pixel bitmap drawn 5 pixels
		// above the caption.
		int temp_h = caption.getHeight()*11/10;
		Paint paint = Resources.getPaintUnFocus();
		paint.setTextAlign(Paint.Align.LEFT);
		captionBitmap = Resources.getBitmap(SCREEN_WIDTH, temp_h, Resources.SUBSTRATE_TITLE);
		
		// Текст для кнопок
		Paint pnFocus = Resources.getPaintFocus();
		pnFocus.setTextSize(40*mRatio._COEF_Y);
		Paint pnUnFocus = Resources.getPaintUnFocus();
		pnUnFocus.setTextSize(40*mRatio._COEF_Y);
		// Both paints get the same 40-unit size scaled by mRatio._COEF_Y. One bitmap set, sized at
		// 30% of the screen width, is shared by every claim button.
		Bitmap [] buttons = Resources.getButtons(SCREEN_WIDTH*3/10, (int)(104*mRatio._COEF_Y));
		
		// Загружаем кнопки Клэйм
		BtnClaim = new TextButton[AchievementFactory.getAchievements().length];
		for (int i = 0; i < BtnClaim.length; i++) {
			BtnClaim[i] = new TextButton (
				buttons, 
				LocaleEngine.getText(LocaleText.BTN_CLAIM), 
				pnFocus, 
				pnUnFocus) {
				@Override
				public void run() {
					SoundMaster.playSound(SND_CLAIM);
					// The reward is added only when the achievement is ready: getSecureData's
					// value plus the reward goes back through setSecureData under the same key.
					// claim, increaseLevel and update then run in that order, so the next level's
					// state is loaded before the visibility check below.
					if (AchievementFactory.getAchievement(getId()).isReady()) {
						SM.setSecureData("KLdgdKlghs", 
							SM.getSecureData("KLdgdKlghs") + AchievementFactory.getAchievement(getId()).getReward());
						AchievementFactory.getAchievement(getId()).claim();
						AchievementFactory.getAchievement(getId()).increaseLevel();
						AchievementFactory.getAchievement(getId()).update();
						showRate(7);
					}
					// This runs even when nothing was granted, so a button pressed while its
					// achievement is not ready hides itself.
					setHide(!AchievementFactory.getAchievement(getId()).isReady() ||
							AchievementFactory.getAchievement(getId()).isMaxLevel() ||
							AchievementFactory.getAchievement(getId()).isClaim());
				}
				
			};
			
			BtnClaim[i].setId(i);
			BtnClaim[i].setHide(!AchievementFactory.getAchievement(i).isReady() ||
					AchievementFactory.getAchievement(i).isMaxLevel() ||
					AchievementFactory.getAchievement(i).isClaim());
		}
	}

	@Override
	protected void initLayout() {
		// Устанавливаем координаты
		setPositionChild(BtnBack, 
					SCREEN_WIDTH/48, 
					caption.getY() + (caption.getHeight() - BtnBack.getHeight())/2);
		setPositionChild(caption, 
					BtnBack.getWidth()+BtnBack.getX(), 
					0);
		
		// Создаём менеджера для ячеек
		flowManager = new FlowManager(SCREEN_WIDTH,
					SCREEN_HEIGHT - 
					(caption.getY() + caption.getHeight()*15/10)) {
			// Achievement cells are painted as the manager's background, under its child buttons,
			// at the coordinates set by the loop below.
			@Override
			public void paintBackground(Graphics g) {
				super.paintBackground(g);
				for (int i = 0; i < AchievementFactory.getAchievements().length; i++) {
					AchievementFactory.getAchievement(i).paint(g);
				}
			}
		};
        
		// Расставляем достижения и кнопки
		int temp_x = (flowManager.getWidth() - 
				AchievementFactory.getAchievement(0).getWidth())/2;
		// All cells use the x of the first cell, which centres them only if they share one width.
		// Each row advances by 110% of the cell height, so a 200-pixel cell leaves a 20-pixel gap.
		int temp_y = 0;
		for (int i = 0; i < AchievementFactory.getAchievements().length; i++) {
			
			// Устанавливаем координаты ячейки
			AchievementFactory.getAchievement(i).setX(temp_x);
			AchievementFactory.getAchievement(i).setY(temp_y);
			temp_y += AchievementFactory.getAchievement(i).getHeight()*11/10;
			
		}
		// The total stacked height becomes the scrollable content height.
		flowManager.setInternalHeight(temp_y);

		for (int i = 0; i < BtnClaim.length; i++) {
			// Each claim button sits in the lower-right corner of its cell, inset by 10% of its
			// width from the right edge and 20% of its height from the bottom.
			flowManager.setPositionChild(
					BtnClaim[i], 
					AchievementFactory.getAchievement(i).getX() + 
						AchievementFactory.getAchievement(i).getWidth() - 
						BtnClaim[i].getWidth()*11/10,
						AchievementFactory.getAchievement(i).getY()+
						AchievementFactory.getAchievement(i).getHeight() - 
						BtnClaim[i].getHeight()*12/10
					);
		}
		
		// The list starts 130% of a caption height below the caption's top, but its height was
		// computed with 150%. It therefore ends 20% of a caption height above the screen bottom.
		setPositionChild(flowManager, 0, 
				caption.getY()+caption.getHeight()*13/10);
	}
	
	// Свайпы
	@Override
	public void onScroll(float distanceX, float distanceY) {
		// Only the vertical distance is passed on; the horizontal component is dropped.
		if (flowManager != null)
			flowManager.onScroll(distanceY);
	}
	
	// Нажатие
	@Override
	public boolean onTouch(TouchEvent touch) {
		// The flow manager sees the touch first; the base screen's handling then supplies the
		// return value.
		if (flowManager != null)
			flowManager.onTouch(touch);
		return super.onTouch(touch);
	}
}
