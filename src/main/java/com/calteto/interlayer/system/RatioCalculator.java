package com.calteto.interlayer.system;

/**
 * Maps the base layout onto the real screen. Proportional by default: one coefficient for both
 * axes, the smaller of the two fits, and the shift centres the letterboxed area. With
 * isBlockingCoef the proportion is not kept: each axis is stretched to the full screen, no shift.
 */
public class RatioCalculator {

    public float _COEF_X;
    public float _COEF_Y;
    public float shiftX;
    public float shiftY;

    public RatioCalculator(float realWidth, float realHeight, float baseWidth, float baseHeight,
            boolean isBlockingCoef) {
        _COEF_X = realWidth / baseWidth;
        _COEF_Y = realHeight / baseHeight;
        if (!isBlockingCoef) {
            // Example: a 720x1280 base on a 1080x2160 screen gives min(1.5, 1.6875) = 1.5 and
            // shiftY (2160 - 1920) / 2 = 120.
            _COEF_X = _COEF_Y = Math.min(_COEF_X, _COEF_Y);
            shiftX = (realWidth - baseWidth * _COEF_X) / 2;
            shiftY = (realHeight - baseHeight * _COEF_Y) / 2;
        }
    }

    /**
     * Only for getScaledRatio, which fills every field itself.
     */
    private RatioCalculator() {
    }

    /**
     * The same mapping with both coefficients multiplied by koef.
     */
    public RatioCalculator getScaledRatio(float koef) {
        RatioCalculator ratio = new RatioCalculator();
        ratio._COEF_X = _COEF_X * koef;
        ratio._COEF_Y = _COEF_Y * koef;
        // The shifts are copied unscaled, so the scaled area keeps the original offset and is not
        // centred again.
        ratio.shiftX = shiftX;
        ratio.shiftY = shiftY;
        return ratio;
    }
}
