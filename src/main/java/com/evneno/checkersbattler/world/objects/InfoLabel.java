package com.evneno.checkersbattler.world.objects;

import android.graphics.Color;
import android.graphics.Paint;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Resources;

/**
 * Floating hint text that grows and fades each frame until it is fully transparent.
 */
public class InfoLabel {
	/*
	 * Отступ от края доски по X и начальный размер текста подсказки
	 */
	private static final int SHIFT_X = (int)(50 * DisplaySize.mRatio._COEF_X);
	private static final int TEXT_SIZE = (int)(24 * DisplaySize.mRatio._COEF_Y);

	private String text; // Текст подсказки-подсказки
	private int size; // размеры подсказки (изменяются при анимации)
	private int x, y; // координаты подсказки
	private int alpha; // прозрачность дял анимации
	
	/**
	 * Конструктор
	 * @param text - текст подсказки
	 * @param x - координата X
	 * @param y - координата Y
	 */
	public InfoLabel(String text, int x, int y, int color) {
		// Clamps the anchor into the board's horizontal span; a point past either edge is pulled
		// SHIFT_X back inside so the text does not start on the edge itself.
		if (x < (DisplaySize.SCREEN_WIDTH - Resources.gameBoard.getWidth()) / 2) x = (DisplaySize.SCREEN_WIDTH - Resources.gameBoard.getWidth()) / 2 + SHIFT_X;
		if (x > (DisplaySize.SCREEN_WIDTH + Resources.gameBoard.getWidth()) / 2) x = (DisplaySize.SCREEN_WIDTH + Resources.gameBoard.getWidth()) / 2 - SHIFT_X;
		
		// Y is clamped to the board's top and bottom edges exactly, with no inset.
		if (y < (DisplaySize.SCREEN_HEIGHT - Resources.gameBoard.getHeight()) / 2) y = (DisplaySize.SCREEN_HEIGHT - Resources.gameBoard.getHeight()) / 2;
		if (y > (DisplaySize.SCREEN_HEIGHT + Resources.gameBoard.getHeight()) / 2) y = (DisplaySize.SCREEN_HEIGHT + Resources.gameBoard.getHeight()) / 2;
		
		this.x = x;
		this.y = y;
		this.text = text;
		
		this.alpha = 255;
		this.size = TEXT_SIZE;
	}
	
	/**
	 * Отрисовка сообщения-подсказки с анимацией
	 * @param canvas - контекст, на котором будет произведена отрисовка
	 */
	public void draw(Graphics canvas) {
		// isWasShow() advances the animation, so every draw call costs one step: alpha falls by 5
		// from 255, about 51 frames until it reaches 0 or below.
		if (!isWasShow()) {
			// запоминаем текущие настройки
			Paint paint = new Paint(canvas.getPaint());
			// настраиваем параметры для вывода текста
			canvas.setPaint(Resources.getPaintFocus());
			canvas.getPaint().setColor(Color.WHITE);
			canvas.getPaint().setAlpha(alpha);
			
			canvas.getPaint().setTextSize(size);
			canvas.drawText(text, x, y);
			
			// Restores the copy taken before the shared focus paint was altered, so later drawing
			// is not white or faded.
			canvas.setPaint(paint);
		}
	}
	
	/**
	 * Продвигает анимацию подсказки и проверяет, закончен ли её показ
	 * @return - true - показ закончен, false - показывается
	 */
	public boolean isWasShow() {
		// Growth is scaled by the vertical display coefficient, matching TEXT_SIZE.
		size += 5 * DisplaySize.mRatio._COEF_Y;
		alpha -= 5;
		
		return (alpha <= 0);
	}
}
