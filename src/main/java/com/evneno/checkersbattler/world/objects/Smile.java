/*
 * Builds a speech balloon with a smile icon and a localized caption for the player or the
 * opponent, and tells the caller when it has been on screen long enough. The constructor fixes the
 * position from the side given, and draw lays out balloon, icon and text from that corner. The
 * caller supplies the clock values to both the constructor and isWasShow, so both must come from
 * the same clock.
 */
package com.evneno.checkersbattler.world.objects;

import android.graphics.Paint;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Resources;
import com.evneno.checkersbattler.locale.LocaleEngine;
import com.evneno.checkersbattler.locale.LocaleText;

public class Smile {
	
	public static final byte PLAYER = 0;
	public static final byte OPPONENT = 1;
	
	public static final byte SMILE_HI = 0;
	public static final byte SMILE_HA = 1;
	public static final byte SMILE_AMAZING = 2;
	public static final byte SMILE_SHIT = 3;
	
	/**
	 * Used as an index into both Resources.smiles and LocaleText.SMILES, so it must be valid in
	 * each.
	 */
	private byte type;
	private long time;
	
	private int x, y;
	
	public Smile(byte smileType, byte player, long curTime) {
		time = curTime;
		x = Resources.substrateAvatar.getWidth() - (int)(20 * DisplaySize.mRatio._COEF_X);
		setType(smileType);
		switch (player) {
		case PLAYER:
			// For any player value other than PLAYER or OPPONENT, neither case matches and y stays
			// 0.
			y = 2 * Resources.heightOfGSPanel + Resources.gameBoard.getHeight() - Resources.smileBallon.getHeight() - (int)(30 * DisplaySize.mRatio._COEF_Y);
			break;
		case OPPONENT:
			y = (5 * Resources.heightOfGSPanel) / 10;
			break;
		}
	}

	public boolean isWasShow(long currTime) {
		// Strictly greater: with time 1000, a currTime of 4000 still shows and 4001 ends the show.
		return (currTime - time > 3000);
	}

	public void draw(Graphics canvas) {

		int temp_x = getX();
		int temp_y = getY();

		// Рисуем баллон
		canvas.drawBitmap(temp_x, temp_y, 
				Resources.smileBallon.getWidth(), Resources.smileBallon.getHeight(), 
				Resources.smileBallon, 0, 0);
		
		// Moves right by one icon width and down to the balloon's vertical middle, so the next
		// draw can center the icon on that line.
		temp_x += Resources.smiles[getType()].getWidth();
		temp_y += Resources.smileBallon.getHeight() / 2;

		canvas.drawBitmap(temp_x, 
				temp_y - Resources.smiles[getType()].getHeight() / 2, 
				Resources.smiles[getType()].getWidth(), Resources.smiles[getType()].getHeight(),
				Resources.smiles[getType()], 0, 0);

		temp_x += Resources.smiles[getType()].getWidth();
		// The caption starts one more icon width to the right, and its baseline sits 40% of the
		// icon height below the middle.
		temp_y += (Resources.smiles[getType()].getHeight() * 4) / 10;

		// Only the reference is kept here, not a copy, and it is put back after the text is drawn.
		Paint paint = canvas.getPaint();
		canvas.setPaint(Resources.getPaintUnFocus());

		canvas.getPaint().setTextSize(44 * DisplaySize.mRatio._COEF_Y);
		canvas.getPaint().setTextAlign(Paint.Align.LEFT);
		canvas.drawText(LocaleEngine.getText(LocaleText.SMILES[getType()]), temp_x, temp_y);

		canvas.setPaint(paint);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

}
