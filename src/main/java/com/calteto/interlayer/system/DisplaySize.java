/*
 * Holds global screen metrics as static fields, filled by calculatesSizes from the activity's
 * display. These cover the real pixel size oriented to the requested orientation, the base design
 * size, a RatioCalculator that maps base units to pixels, and the densities. The other helpers
 * read these fields, so calculatesSizes must run before any of them, otherwise mRatio is null.
 */
package com.calteto.interlayer.system;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplaySize
{
  public static int     SCREEN_WIDTH;     // засчет достраивания длины и ширины
  public static int     SCREEN_HEIGHT;    // какие- то размеры могут быть больше или
                                          // равны //RealWidth/height
  public static int     REAL_WIDTH;
  public static int     REAL_HEIGHT;

  public static int     BASE_WIDTH;
  public static int     BASE_HEIGHT;
  public static float   DENSITY;
  public static float   DENSITY_SCALED;
  public static int     ORIENTATION;

  public static RatioCalculator mRatio;

  /**
   * Reads the default display's pixel size and passes it to the full overload.
   */
  public static void calculatesSizes(Activity surfaceActivity, float _baseWidth, float _baseHeight,
      boolean _isBlockingCoef)
  {
    DisplayMetrics dm = new DisplayMetrics();
    surfaceActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    calculatesSizes(surfaceActivity, dm.widthPixels, dm.heightPixels, _baseWidth, _baseHeight, _isBlockingCoef);
  }

  public static void calculatesSizes(Activity surfaceActivity, float _realWidth, float _realHeight, float _baseWidth,
      float _baseHeight, boolean _isBlockingCoef)
  {
    // Only the two landscape requests count as landscape, and every other requested orientation is
    // treated as portrait. A 1080 x 1920 display requested in landscape gives REAL_WIDTH 1920 and
    // REAL_HEIGHT 1080, in whichever order the metrics report them.
    if((surfaceActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (surfaceActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE))
    {
      REAL_WIDTH = (int) Math.max(_realWidth, _realHeight);
      REAL_HEIGHT = (int) Math.min(_realWidth, _realHeight);
    }
    else
    {
      REAL_WIDTH = (int) Math.min(_realWidth, _realHeight);
      REAL_HEIGHT = (int) Math.max(_realWidth, _realHeight);
    }
    
    mRatio = new RatioCalculator(REAL_WIDTH, REAL_HEIGHT, _baseWidth, _baseHeight, _isBlockingCoef);

    // The drawing area in pixels is the base size times the ratio's per-axis coefficient,
    // truncated.
    SCREEN_WIDTH = (int) (mRatio._COEF_X * _baseWidth);
    SCREEN_HEIGHT = (int) (mRatio._COEF_Y * _baseHeight);
    BASE_WIDTH = (int) _baseWidth;
    BASE_HEIGHT = (int) _baseHeight;

    DENSITY = surfaceActivity.getResources().getDisplayMetrics().density;
    DENSITY_SCALED = surfaceActivity.getResources().getDisplayMetrics().scaledDensity;
  }

  public static void calculatesSizes(Activity surfaceActivity, float _realWidth, float _realHeight, float _baseWidth,
      float _baseHeight)
  {
    calculatesSizes(surfaceActivity, _realWidth, _realHeight, _baseWidth, _baseHeight, false);
  }

  /*
   * ПЕРЕВОДИТ РАЗМЕР ТЕКСТА ИЗ БАЗОВЫХ ЕДИНИЦ В РАЗМЕР ДЛЯ ТЕКУЩЕГО ЭКРАНА
   * С УЧЁТОМ scaledDensity.
   */
  public static int getTextSize(float _height)
  {
    // Adding 0.5 before the cast rounds to the nearest integer: COEF_Y 2, height 20 and
    // scaledDensity 2 give (int)(20 + 0.5) = 20.
    return (int) (mRatio._COEF_Y * _height / DENSITY_SCALED + 0.5f);
  }

  /**
   * Same conversion, but with a caller-supplied ratio instead of mRatio.
   */
  public static int getTextSize(float _height, RatioCalculator _ratio)
  {
    return (int) (_ratio._COEF_Y * _height / DENSITY_SCALED + 0.5f);
  }

  public static int getPXfromDP(float _dp)
  {
    // Converts dp to pixels with the application's display metrics, rounded to the nearest
    // integer.
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _dp, UiApplication.getUiApplication()
        .getResources().getDisplayMetrics()) + 0.5f);
  }
}
