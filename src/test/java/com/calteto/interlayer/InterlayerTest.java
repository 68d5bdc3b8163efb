/*
 * Robolectric checks of two interlayer helpers: a label's measured width and the segment collision
 * test of Utils.
 */
package com.calteto.interlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Point;

import com.calteto.interlayer.screens.elements.LabelField;
import com.calteto.interlayer.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterlayerTest {

	@Test
	public void aLabelGivenNoWidthIsAsWideAsItsText() {
		Paint paint = new Paint();
		paint.setTextSize(40);
		LabelField label = new LabelField("Checkers Battler", paint);
		// At text size 40, the width must be within 2 pixels of what the paint measures.
		assertEquals(paint.measureText("Checkers Battler"), label.getWidth(), 2);
		// Without a paint, a default one still gives the text some width.
		assertTrue(new LabelField("Checkers Battler").getWidth() > 0);
	}

	@Test
	public void aPointSegmentOnAFallingSegmentCollidesWithIt() {
		// Both ends of the first segment are (2,8), on the line from (0,10) to (10,0) since
		// 2+8=10, so that point comes back.
		assertEquals(new Point(2, 8), Utils.isCollision(2, 8, 2, 8, 0, 10, 10, 0));
	}
}
