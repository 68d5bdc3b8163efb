/*
 * Extends the physics World with outline rendering of bodies, landscape segments and springs.
 * draw() strokes them in raw world coordinates, while drawShifted() scales and offsets them by the
 * static _COEF and _SHIFT values. Engine sets the shift to the container's origin each level, and
 * because the fields are static one setting serves every instance. A static loader builds an
 * instance from a world file in the app's assets.
 */
package com.evneno.checkersbattler.world;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import at.emini.physics2D.Body;
import at.emini.physics2D.Constraint;
import at.emini.physics2D.Landscape;
import at.emini.physics2D.Spring;
import at.emini.physics2D.World;
import at.emini.physics2D.util.FXVector;
import at.emini.physics2D.util.PhysicsFileReader;

import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.system.UiApplication;

import java.io.IOException;
import java.io.InputStream;

public class GraphicsWorld extends World {
	/**
	 * Scale and offset used only by the shifted drawing; the scale defaults to 1, and the shift
	 * stays 1 until Engine overwrites it.
	 */
	public static float _COEF_X = 1f;
	public static float _COEF_Y = 1f;
	public static float _SHIFT_X = 1f;
	public static float _SHIFT_Y = 1f;

	public GraphicsWorld(World world) {
		super(world);
	}

	/**
	 * Strokes the world unscaled; the caller's paint style is restored at the end.
	 */
	public void draw(Graphics g) {
		Paint.Style style = g.getPaint().getStyle();
		g.getPaint().setStyle(Paint.Style.STROKE);

		int bodyCount = getBodyCount();
		Body bodies[] = getBodies();
		int constraintCount = getConstraintCount();
		Constraint constraints[] = getConstraints();

		g.setColor(Color.BLACK);
		for (int i = 0; i < bodyCount; i++) {
			drawBody(g, bodies[i]);
		}

		Landscape landscape = getLandscape();
		for (int i = 0; i < landscape.segmentCount(); i++) {
			g.drawLine(landscape.startPoint(i).xAsInt(), landscape.startPoint(i).yAsInt(), landscape.endPoint(i).xAsInt(), landscape.endPoint(i).yAsInt());
		}

		for (int i = 0; i < constraintCount; i++) {
			if (constraints[i] instanceof Spring) {
				Spring spring = (Spring) constraints[i];
				g.drawLine(spring.getPoint1().xAsInt(), spring.getPoint1().yAsInt(), spring.getPoint2().xAsInt(), spring.getPoint2().yAsInt());
			}
		}

		g.getPaint().setStyle(style);
	}

	/**
	 * A body with exactly one vertex is drawn as a circle; any other count is drawn as a closed
	 * polygon, with the last edge joining the final vertex back to the first.
	 */
	public void drawBodyShifted(Graphics g, Body b) {
		FXVector[] vs = b.getVertices();
		if (vs.length != 1) {
			for (int i = 0; i < vs.length - 1; i++) {
				g.drawLine((int) (vs[i].xAsInt() * _COEF_X + _SHIFT_X), (int) (vs[i].yAsInt() * _COEF_Y + _SHIFT_Y), (int) (vs[i + 1].xAsInt() * _COEF_X + _SHIFT_X), (int) (vs[i + 1].yAsInt() * _COEF_Y + _SHIFT_Y));
			}
			g.drawLine((int) (vs[vs.length - 1].xAsInt() * _COEF_X + _SHIFT_X), (int) (vs[vs.length - 1].yAsInt() * _COEF_Y + _SHIFT_Y), (int) (vs[0].xAsInt() * _COEF_X + _SHIFT_X), (int) (vs[0].yAsInt() * _COEF_Y + _SHIFT_Y));
		} else {
			FXVector pos = b.positionFX();
			// The bounding radius is fixed-point, and shifting right by 12 drops the fraction; for
			// example, 40960 >> 12 = 10.
			int radius = b.shape().getBoundingRadiusFX() >> 12;
			// Only _COEF_X scales the radius, so circles stay round.
			g.drawEllipse((int) (pos.xAsInt() * _COEF_X + _SHIFT_X), (int) (pos.yAsInt() * _COEF_Y + _SHIFT_Y), (int) (radius * _COEF_X));
		}
	}

	/**
	 * Same as draw(), but in green and with each coordinate scaled by _COEF and offset by _SHIFT.
	 */
	public void drawShifted(Graphics g) {
		Paint.Style style = g.getPaint().getStyle();
		g.getPaint().setStyle(Paint.Style.STROKE);

		int bodyCount = getBodyCount();
		Body bodies[] = getBodies();
		int constraintCount = getConstraintCount();
		Constraint constraints[] = getConstraints();

		g.setColor(Color.GREEN);
		for (int i = 0; i < bodyCount; i++) {
			drawBodyShifted(g, bodies[i]);
		}

		Landscape landscape = getLandscape();
		for (int i = 0; i < landscape.segmentCount(); i++) {
			g.drawLine((int) (landscape.startPoint(i).xAsInt() * _COEF_X + _SHIFT_X), (int) (landscape.startPoint(i).yAsInt() * _COEF_Y + _SHIFT_Y), (int) (landscape.endPoint(i).xAsInt() * _COEF_X + _SHIFT_X), (int) (landscape.endPoint(i).yAsInt() * _COEF_Y + _SHIFT_Y));
		}

		for (int i = 0; i < constraintCount; i++) {
			if (constraints[i] instanceof Spring) {
				Spring spring = (Spring) constraints[i];
				g.drawLine((int) (spring.getPoint1().xAsInt() * _COEF_X + _SHIFT_X), (int) (spring.getPoint1().yAsInt() * _COEF_Y + _SHIFT_Y), (int) (spring.getPoint2().xAsInt() * _COEF_X + _SHIFT_X), (int) (spring.getPoint2().yAsInt() * _COEF_Y + _SHIFT_Y));
			}
		}

		g.getPaint().setStyle(style);
	}

	/**
	 * Unscaled counterpart of drawBodyShifted(), with the same one-vertex circle rule.
	 */
	public void drawBody(Graphics g, Body b) {
		FXVector[] vs = b.getVertices();
		if (vs.length != 1) {

			for (int i = 0; i < vs.length - 1; i++)
				g.drawLine(vs[i].xAsInt(), vs[i].yAsInt(), vs[i + 1].xAsInt(), vs[i + 1].yAsInt());

			g.drawLine(vs[vs.length - 1].xAsInt(), vs[vs.length - 1].yAsInt(), vs[0].xAsInt(), vs[0].yAsInt());
		} else {
			FXVector pos = b.positionFX();
			int radius = b.shape().getBoundingRadiusFX() >> 12;

			g.drawEllipse(pos.xAsInt(), pos.yAsInt(), radius);
		}
	}

	/**
	 * Load the world from an asset file.
	 * 
	 * @param fileName
	 *            name of the world file in the assets
	 * @return world, or null if the file can't be read
	 */
	public static GraphicsWorld loadWorldFromFile(String fileName) {
		try {
			InputStream rin;

			// Opened from the application's assets, so fileName is an asset path.
			rin = UiApplication.getUiApplication().getAssets().open(fileName);

			PhysicsFileReader pfr = new PhysicsFileReader(rin);

			World world = World.loadWorld(pfr);

			pfr.close();

			return new GraphicsWorld(world);
		} catch (IOException e) {
			// Read failures are logged under the app ID and fall through to the null return.
			Log.e(UiApplication.getUiApplication().getAppID(), e.getMessage());
		}
		return null;
	}
}
