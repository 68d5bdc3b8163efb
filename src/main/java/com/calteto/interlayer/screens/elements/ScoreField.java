/*
 * Draws one leaderboard row for a ScoreItem: a filled background, "rank. name" on the left and the
 * score right-aligned. The label is measured and trimmed once in initText so that it fits beside
 * the score, and draw only paints that cached string, so anything that changes glyph widths must
 * re-run initText. The typeface comes from a shared default, which an instance typeface overrides.
 */
package com.calteto.interlayer.screens.elements;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.calteto.interlayer.playservice.ScoreItem;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.TextRender;

public class ScoreField extends Field
{

  private ScoreItem item;
  private int       colorBG;
  private int       width;
  private int       height;
  private int       color;
  private int       colorActive;
  private String    text;

  private Typeface  typeface;
  private static Typeface defaultTypeface;

  public ScoreField(ScoreItem item, int width, int height, int color, int colorActive, int colorBG)
  {
    this.width = width;
    this.height = height;
    this.item = item;
    this.color = color;
    this.colorActive = colorActive;
    this.colorBG = colorBG;
    initText();
  }

  /**
   * Builds the left-hand label so it does not run into the score. The score plus one "_" is
   * measured to reserve its width plus a small gap, and the label is trimmed to 97% of the row
   * width less that reservation. For a 400-px row whose score measures 60 px, the label gets
   * (int)(388 - 60) = 328 px.
   */
  private void initText()
  {
    int _width_score = 0;
    Graphics g = new Graphics();
    // Same order as in draw, so measuring uses the font that will be painted: the instance
    // typeface wins over the default.
    if (defaultTypeface != null) g.getPaint().setTypeface(defaultTypeface);
    if (typeface != null) g.getPaint().setTypeface(typeface);
    Rect bounds = new Rect();
    // Must match the size set in draw, or the trimmed label would not fit at paint time.
    g.getPaint().setTextSize(getHeight() * 9 / 10);
    g.getPaint().setSubpixelText(true);
    g.getPaint().setAntiAlias(true);
    text = item.getScore() + "_";
    g.getPaint().getTextBounds(text, 0, text.length(), bounds);
    _width_score = Math.abs(bounds.left) + Math.abs(bounds.right);
    text = item.getRank() + ". " + item.getName();
    text = TextRender.trimTextWidth(text, (int)(getWidth() * 0.97 - _width_score), g.getPaint());

  }

  
  @Override
  public void run()
  {
  }

  @Override
  public int getWidth()
  {
    return width;
  }

  @Override
  public int getHeight()
  {
    return height;
  }

  /**
   * Text size and both baselines are 90% of the row height; the label starts at 2% of the width
   * and the score ends at 98%.
   */
  @Override
  public void draw(Graphics g)
  {
    g.setColor(colorBG);
    if (defaultTypeface != null) g.getPaint().setTypeface(defaultTypeface);
    if (typeface != null) g.getPaint().setTypeface(typeface);
    g.drawRect(0, 0, getWidth(), getHeight());
    g.getPaint().setTextSize(getHeight() * 9 / 10);
    // The colour is chosen on every draw, so an isMe change shows without re-measuring.
    g.setColor((item.isMe()) ? colorActive : color);
    g.getPaint().setTextAlign(Paint.Align.LEFT);
    g.drawText(text, getWidth() * 2 / 100, getHeight() * 9 / 10);
    g.getPaint().setTextAlign(Paint.Align.RIGHT);
    g.drawText(String.valueOf(item.getScore()), getWidth() * 98 / 100, getHeight() * 9 / 10);
  }

  public Typeface getTypeface()
  {
    return typeface;
  }

  /**
   * Re-measures because the trimming depends on the glyph widths of the new face.
   */
  public void setTypeface(Typeface typeface)
  {
    this.typeface = typeface;
    initText();
  }

  public static Typeface getDefaultTypeface()
  {
    return defaultTypeface;
  }

  /**
   * Later draws and measurements use the new default, but labels already trimmed keep their length
   * until their field re-runs initText.
   */
  public static void setDefaultTypeface(Typeface defaultTypeface)
  {
    ScoreField.defaultTypeface = defaultTypeface;
  }
}
