/*
 * Abstract text button whose size is fixed at construction by measuring a sample string rather
 * than its own label, so setText never resizes it. draw paints an optional two-state bitmap
 * centred, then the centred label in the normal or pressed colour. A private Paint keeps the font
 * and size and copies them into the shared Graphics paint on every draw.
 */
package com.calteto.interlayer.screens.elements;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.calteto.interlayer.system.Graphics;

public abstract class TextButton extends Field
{
  private String   text;
  private int      _prefWidth;
  private int      _prefHeight;
  private int      _normalColor;
  private int      _activeColor;
  private Rect     rect;
  private Paint    paint;
  private Bitmap[]  bitmaps;

  /**
   * _textWidth is only a sizing sample; _textHeight is the text size in pixels.
   */
  public TextButton(String text, int normalColor, int pressedColor, String _textWidth, int _textHeight,
      Typeface _typeface)
  {
    this.text = text;
    this._normalColor = normalColor;
    this._activeColor = pressedColor;
    rect = new Rect();
    paint = new Paint();
    if (_typeface != null) paint.setTypeface(_typeface);
    paint.setTextSize(_textHeight);
    paint.getTextBounds(_textWidth, 0, _textWidth.length(), rect);
    _prefWidth = Math.abs(rect.right) + Math.abs(rect.left);
    // Height is the sample's ink height plus 20%: bounds with top -30 and bottom 8 give (8 + 30) *
    // 12 / 10 = 45.
    _prefHeight = (Math.abs(rect.bottom) + Math.abs(rect.top)) * 12 / 10;
    setNeedUnClick(true);
    setCircle(false);
    setDown(false);
  }

  public int getWidth()
  {
    return _prefWidth;
  }

  public int getHeight()
  {
    return _prefHeight;
  }

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  @Override
  public void draw(Graphics g)
  {
    g.getPaint().setTypeface(paint.getTypeface());
    g.getPaint().setTextAlign(Paint.Align.CENTER);
    g.getPaint().setTextSize(paint.getTextSize());
    if (isDown())
      g.getPaint().setColor(_activeColor);
    else
      g.getPaint().setColor(_normalColor);
    if (bitmaps != null)
    {
      // Index 1 is the pressed image and index 0 the normal one, so an array that is set needs at
      // least two entries.
      Bitmap bitmap = bitmaps[(isDown()) ? 1 : 0];
      g.drawBitmap((getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, bitmap.getWidth(),
          bitmap.getHeight(), bitmap, 0, 0);
    }
    // The baseline sits rect.bottom above the lower edge, which leaves room for the sample's
    // descent.
    g.drawText(text, getWidth() / 2, getHeight() - rect.bottom);
    setMuddy(false);
  }

  /**
   * Draws like draw but always in the pressed colour, whatever isDown says; the bitmap still
   * follows isDown.
   */
  public void drawActiveForce(Graphics g)
  {
    g.getPaint().setTypeface(paint.getTypeface());
    g.getPaint().setTextAlign(Paint.Align.CENTER);
    g.getPaint().setTextSize(paint.getTextSize());
    g.getPaint().setColor(_activeColor);
    if (bitmaps != null)
    {
      Bitmap bitmap = bitmaps[(isDown()) ? 1 : 0];
      g.drawBitmap((getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, bitmap.getWidth(),
          bitmap.getHeight(), bitmap, 0, 0);
    }
    g.drawText(text, getWidth() / 2, getHeight() - rect.bottom);
    setMuddy(false);
  }

  public void setBitmaps(Bitmap[] _bitmaps)
  {
    this.bitmaps = _bitmaps;
  }

}
