/*
 * Combines Android Gravity flags into six corner and edge placements for FrameLayout children,
 * such as the banner passed to AdMobModule.setGravity.
 */
package module;

import android.view.Gravity;

public interface ADVTGravity {
	public static final int LEFT_TOP = Gravity.LEFT | Gravity.TOP;
	public static final int LEFT_BOTTOM = Gravity.LEFT | Gravity.BOTTOM;

	public static final int RIGHT_TOP = Gravity.RIGHT | Gravity.TOP;
	public static final int RIGHT_BOTTOM = Gravity.RIGHT | Gravity.BOTTOM;

	public static final int CENTER_TOP = Gravity.CENTER | Gravity.TOP;
	public static final int CENTER_BOTTOM = Gravity.CENTER | Gravity.BOTTOM;
	
	/**
	 * Lists the top row first, then the bottom row, each from left to right.
	 */
	public static final int[] GRAVITYS = {
		LEFT_TOP, CENTER_TOP, RIGHT_TOP,
		LEFT_BOTTOM, CENTER_BOTTOM, RIGHT_BOTTOM
	};
}
