/*
 * Abstract bitmap button that swaps between an up and a down image as its pressed state changes;
 * an optional third "pressed" image is only stored and returned. Images arrive as Bitmaps or as
 * asset paths that Loader loads at DisplaySize.mRatio, optionally scaled by a factor, so
 * DisplaySize.calculatesSizes must have run first. currPicture is the image that draw paints;
 * setDown and every setBitmaps keep it matched to the current state.
 */
package com.calteto.interlayer.screens.elements;

import android.graphics.Bitmap;

import com.calteto.interlayer.system.DisplaySize;
import com.calteto.interlayer.system.Graphics;
import com.calteto.interlayer.utils.Loader;

public abstract class mButton extends Field
{
  protected Bitmap upPicture;
  protected Bitmap downPicture;
  protected Bitmap pressedPicture;
  protected Bitmap currPicture;

  /**
   * Needs at least two entries: index 0 is up, index 1 is down, and index 2, if present, is the
   * pressed image.
   */
  public mButton(Bitmap[] _pictures)
  {
    setUpPicture(_pictures[0]);
    setDownPicture(_pictures[1]);
    if (_pictures.length > 2)
      setPressedPicture(_pictures[2]);
    setDown(false);
    setNeedUnClick(true);
    setCircle(false);
  }

  public mButton(String[] _paths)
  {
    setUpPicture(Loader.loadBitmap(_paths[0], DisplaySize.mRatio));
    setDownPicture(Loader.loadBitmap(_paths[1], DisplaySize.mRatio));
    if (_paths.length > 2)
      setPressedPicture(Loader.loadBitmap(_paths[2], DisplaySize.mRatio));
    setDown(false);
    setNeedUnClick(true);
    setCircle(false);
  }

  /**
   * _koef scales the screen ratio, so these images load at a size relative to the ordinary ones.
   */
  public mButton(String[] _paths, float _koef)
  {
    setUpPicture(Loader.loadBitmap(_paths[0], DisplaySize.mRatio.getScaledRatio(_koef)));
    setDownPicture(Loader.loadBitmap(_paths[1], DisplaySize.mRatio.getScaledRatio(_koef)));
    if (_paths.length > 2)
      setPressedPicture(Loader.loadBitmap(_paths[2], DisplaySize.mRatio.getScaledRatio(_koef)));
    setDown(false);
    setNeedUnClick(true);
    setCircle(false);
  }

  public void setBitmaps(String[] _paths)
  {
    setUpPicture(Loader.loadBitmap(_paths[0], DisplaySize.mRatio));
    setDownPicture(Loader.loadBitmap(_paths[1], DisplaySize.mRatio));
    if (_paths.length > 2)
      setPressedPicture(Loader.loadBitmap(_paths[2], DisplaySize.mRatio));
    // The state does not change here, so setDown would not refresh currPicture; it is picked again
    // directly from the new images.
    if (isDown())
      currPicture = getDownPicture();
    else
      currPicture = getUpPicture();
  }

  public void setBitmaps(String[] _paths, float _koef)
  {
    setUpPicture(Loader.loadBitmap(_paths[0], DisplaySize.mRatio.getScaledRatio(_koef)));
    setDownPicture(Loader.loadBitmap(_paths[1], DisplaySize.mRatio.getScaledRatio(_koef)));
    if (_paths.length > 2)
      setPressedPicture(Loader.loadBitmap(_paths[2], DisplaySize.mRatio.getScaledRatio(_koef)));
    if (isDown())
      currPicture = getDownPicture();
    else
      currPicture = getUpPicture();
  }

  /**
   * Only the first two entries are read.
   */
  public void setBitmaps(Bitmap[] _pictures)
  {
    setUpPicture(_pictures[0]);
    setDownPicture(_pictures[1]);
    if (isDown())
      currPicture = getDownPicture();
    else
      currPicture = getUpPicture();
  }

  /**
   * Paints currPicture at the origin, stretched to the button's full size.
   */
  public void draw(Graphics g)
  {
    if (isCircle()) g.drawBitmap(0, 0, getWidth(), getHeight(), currPicture, 0, 0);
    else g.drawBitmap(0, 0, getWidth(), getHeight(), currPicture, 0, 0);
    setMuddy(false);
  }

  public Bitmap getCurrPicture()
  {
    return currPicture;
  }

  public void setCurrPicture(Bitmap currPicture)
  {
    this.currPicture = currPicture;
  }

  /**
   * Uses the larger of the two images, so the size stays the same when the state toggles; both
   * images must be set.
   */
  public int getWidth()
  {
    return Math.max(downPicture.getWidth(), upPicture.getWidth());
  }

  public int getHeight()
  {
    return Math.max(downPicture.getHeight(), upPicture.getHeight());
  }

  public void setDownPicture(Bitmap downPicture)
  {
    this.downPicture = downPicture;
  }

  public Bitmap getDownPicture()
  {
    return downPicture;
  }

  public void setUpPicture(Bitmap upPicture)
  {
    this.upPicture = upPicture;
  }

  public Bitmap getUpPicture()
  {
    return upPicture;
  }

  /**
   * Acts only on a real change: the state goes to Field first, then currPicture follows the new
   * value.
   */
  public void setDown(boolean isDown)
  {
    if (isDown != isDown())
    {
      super.setDown(isDown);
      if (isDown())
        currPicture = getDownPicture();
      else
        currPicture = getUpPicture();
    }
  }

  public Bitmap getPressedPicture()
  {
    return pressedPicture;
  }

  public void setPressedPicture(Bitmap pressedPicture)
  {
    this.pressedPicture = pressedPicture;
  }
}
