/*
 * Renders a titled popup into a new bitmap for one of the game messages, with localized title and
 * body text wrapped to fit.
 */
package com.evneno.checkersbattler.world.objects;

import android.graphics.Bitmap;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;

public class TextInformation {
	
	public static final byte ID_GAME_WON = 0;
	public static final byte ID_LOOSE_DIALOG = 1;
	public static final byte ID_ROUND_WON = 2;
	
	public static Bitmap getInfoTable(byte tableId) {
		String source = LocaleEngine.getText(LocaleText.TEXT_POPUP_GAME[tableId]);
		String title = LocaleEngine.getText(LocaleText.TITLE_POPUP_GAME[tableId]);

		// Panel is 90% of the board width, and the text wraps at 95% of that.
		int width = (Resources.gameBoard.getWidth() * 9) / 10;
		StaticLayout slTitle = new StaticLayout(title, new TextPaint(Resources.getPaintCaption()), (width * 95) / 100, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
		
		StaticLayout slMain = new StaticLayout(source,
				new TextPaint(Resources.getPaintUnFocus()),
				(width * 95) / 100, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);

		// The extra screen-height/96 is the spare gap; with title 40, body 100 and screen 960,
		// height is 150.
		int height = slTitle.getHeight() + slMain.getHeight() + DisplaySize.SCREEN_HEIGHT / 96;
		
		Bitmap result = Resources.getBitmap(width, height, Resources.SUBSTRATE_TITLE);
		
		Graphics g = new Graphics(result);
		g.getCanvas().translate(width / 2, 0);
		slTitle.draw(g.getCanvas());

		// Goes down by the title height plus half the gap, so with the numbers above the body
		// starts at 45.
		g.getCanvas().translate(0, slTitle.getHeight() + (height - slTitle.getHeight() - slMain.getHeight()) / 2);
		slMain.draw(g.getCanvas());
		
		return result;
	}
}
