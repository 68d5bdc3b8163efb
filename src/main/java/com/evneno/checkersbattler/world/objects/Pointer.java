package com.evneno.checkersbattler.world.objects;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.evneno.checkersbattler.game.Consts;

/**
 * Aiming arrow made of shrinking dots from the checker, plus a dashed crosshair target.
 */
public class Pointer implements Consts {
	
	private int radius; //Радиус окужности, на которой отображается указатель - первая позиция

	private DashPathEffect effect; // Тип линии прицела
	private int[] coordX, coordY; // Массив координат точек, отображающих указатель
	private int[] circleRadius; // Массив радиусов точек, отображающих указатель
	private int countCircles; // Количество точек, отображающих указатель
	private double power; //Сила удара
	private int degree; //Угол направления в градусах

	private Checker ball; //Шашка объект
	
	private int aimRadius; //Радиус круга, образующего прицел
	private int aimX, aimY; // Координаты центра прицела
	
	/**
	 * Конструктор, подготавливающий точки указателя и вид прицела
	 * @param radius - радиус, на котором отображается первая точка указателя
	 */
	public Pointer(int radius) {
		// -1 marks that no direction has been set yet.
		degree = -1;
		this.radius = radius;
		countCircles = 9;
		circleRadius = new int[countCircles];
		for (int i = 0; i < countCircles; i++) {
			// Each dot is 85% of the previous one, floored at 1 px so tiny screens still draw
			// something: 20, 17, 14, 11, 9, ...
			if (i == 0)
				circleRadius[i] = (int)(20 * DisplaySize.mRatio._COEF_Y);
			else
				circleRadius[i] = Math.max((circleRadius[i - 1] * 85) / 100, 1); 
		}
		coordX = new int[countCircles];
		coordY = new int[countCircles];

		aimRadius = 2 * circleRadius[0];
		// The dash pattern divides the aim circle's circumference into four gaps: with step 251,
		// line is 27, giving dashes of 35 and gaps of 27, offset by half a gap.
		int step = (int)(2 * Math.PI * aimRadius);
		int line = step / 9;
		effect = new DashPathEffect(new float[] { step / 4 - line, line }, - (line / 2));
	}

	/**
	 * Отрисовка указателя
	 * @param canvas - канва, на котором рисуем
	 */
	public void draw(Graphics canvas) {
		if (ball != null) {
			Paint paint = new Paint(canvas.getPaint());
			
			canvas.setColor(0xFFFFA372);
			// Dot opacity follows power: 0.02 gives 33, 1 gives 180.
			canvas.setGlobalAlpha((int)(30 + 150 * getPower()));
			canvas.getPaint().setStyle(Paint.Style.FILL);
			for (int i = 0; i < countCircles; i++)
				canvas.drawEllipse(coordX[i], coordY[i], circleRadius[i]);
			drawAim(canvas);

			// Restores the saved paint, undoing colour, alpha, style and stroke width; drawAim
			// only clears the path effect itself.
			canvas.setPaint(paint);
		}
	}

	/**
	 * Отрисовка мишени
	 * @param canvas - канва, на которой отрисовывается мишень
	 */
	private void drawAim(Graphics canvas) {
		canvas.setGlobalAlpha(110);
		canvas.setColor(Color.BLACK);
		canvas.getPaint().setStyle(Paint.Style.STROKE);
		canvas.getPaint().setStrokeWidth(6 * DisplaySize.mRatio._COEF_Y);
		canvas.getPaint().setPathEffect(effect);

		// Рисуем прицел
		canvas.drawLine(aimX, aimY - 15 * aimRadius / 10, aimX, aimY + 15 * aimRadius / 10);
		canvas.drawLine(aimX - 15 * aimRadius / 10, aimY, aimX + 15 * aimRadius / 10, aimY);
		canvas.drawEllipse(aimX, aimY, aimRadius);

		// Возвращаем все как было
		canvas.getPaint().setPathEffect(null);
	}

	/**
	 * Отбрасывание шара в соответствии с заданными параметрами скорости и угла бросания
	 */
	public void throwBall() {
		// Requires a checker set through setBall; there is no null check here.
		ball.pushBall(getPower(), getDegree());
	}

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		// Without a checker the degree is ignored and the dots keep their old positions.
		if (ball != null) {
			this.degree = degree;
	
			// Dots start at 1.5 radius from the checker centre; 0 degrees points up because screen
			// Y grows downward, hence the minus on cosine.
			int tempRadius = 3 * radius / 2;
			for (int i = 0; i < circleRadius.length; i++) {
				coordX[i] = (int)(ball.getX() + tempRadius * Math.sin(Math.toRadians(degree)));
				coordY[i] = (int)(ball.getY() - tempRadius * Math.cos(Math.toRadians(degree)));
				// Spacing grows with power, so a weak shot packs the dots close together.
				tempRadius += circleRadius[i] * (2.3 * getPower());
			}
		}
	}

	public void setAimPosition(int X, int Y) {
		aimX = X; 
		aimY = Y;
	}

	public Checker getBall() {
		return ball;
	}

	public void setBall(Checker ball) {
		this.ball = ball;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		// Power is kept within [0.02, 1]; the lower bound keeps the dots visibly apart and the
		// alpha above its minimum.
		if (power < 0.02) power = 0.02;
		else if (power > 1) power = 1;
		this.power = power;
	}
}
