/*
 * Hosts the app's screens on one SurfaceView as a stack in stackScreens, whose last element is the
 * top screen. Drawing paints either the whole stack from bottom to top or a single screen, each
 * time shifted by the ratio's offset and clipped to the scaled drawing area. Touches go first to a
 * GestureDetector, which turns scrolls and single taps into calls on the top screen, and then to
 * the top screen as a TouchEvent. Lifecycle and back-key events reach only the top screen, and
 * pushing or popping a screen hides the old top or shows the new one.
 */
package com.calteto.interlayer.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.calteto.interlayer.screens.Screen;

import java.util.ArrayList;
import java.util.NoSuchElementException;

class ScreenHolder extends SurfaceView implements View.OnTouchListener, IUIListener, GestureDetector.OnGestureListener
{

  /**
   * Index 0 is the bottom screen; the last index is the screen that receives input and lifecycle
   * calls.
   */
  public ArrayList<Screen>  stackScreens;
  private Graphics          graphics;
  private GestureDetector   gestureDetector;

  public ScreenHolder(Context context)
  {
    super(context);
    // The context must be the UiApplication, which receives the surface callbacks; the cast fails
    // for any other context.
    getHolder().addCallback((UiApplication) context);
    setOnTouchListener(this);
    graphics = new Graphics();
    stackScreens = new ArrayList<Screen>();
    gestureDetector = new GestureDetector(context, this);
  }

  /**
   * Draws every screen in order, so upper screens paint over lower ones. The lock stops add and
   * remove from changing the list during the loop.
   */
  public void drawScreens(Canvas canvas)
  {
    graphics.setCanvas(canvas);
    // Moves the origin by the ratio's offset and clips to SCREEN_WIDTH x SCREEN_HEIGHT, so screens
    // draw in scaled coordinates starting at (0, 0).
    graphics.getCanvas().translate(DisplaySize.mRatio.shiftX, DisplaySize.mRatio.shiftY);
    graphics.getCanvas().clipRect(0, 0, DisplaySize.SCREEN_WIDTH, DisplaySize.SCREEN_HEIGHT);
    synchronized (stackScreens)
    {
      for (int i = 0; i < stackScreens.size(); i++)
      {
        Screen controlLayer = stackScreens.get(i);
        controlLayer.draw(graphics);
      }
    }
  }

  /**
   * Draws only the given screen and does not take the list lock.
   */
  public void drawScreen(Screen _layer, Canvas canvas)
  {
    graphics.setCanvas(canvas);
    graphics.getCanvas().translate(DisplaySize.mRatio.shiftX, DisplaySize.mRatio.shiftY);
    graphics.getCanvas().clipRect(0, 0, DisplaySize.SCREEN_WIDTH, DisplaySize.SCREEN_HEIGHT);
    _layer.draw(graphics);
  }

  /*
   * Свайпы отлавливаются через gestureDetector.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // With no screens the event is not consumed, so the view passes it on.
    if (stackScreens.size() == 0) return false;
    else
    {// есть экраны
      // The detector runs before the raw event, so onScroll or onSingleTapUp reaches the top
      // screen before that screen's onTouch for the same event.
      gestureDetector.onTouchEvent(event);

      try
      {
        stackScreens.get(stackScreens.size() - 1).onTouch(new TouchEvent(event));
      } catch (NoSuchElementException e)
      {
        Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER TOUCH: " + e.getMessage());
      }
      // The event is consumed so that the view keeps receiving the rest of the gesture.
      return true;
    }
  }

  /********************* СТАДИИ ЖИЗНИ ПРИЛОЖЕНИЯ **********************/
  public void addScreen(Screen c)
  {
    // The old top is told it is hidden before the new screen is pushed; the new screen gets
    // onAttachedScreen only once it is on the stack.
    if (stackScreens.size() > 0) try
    {
      stackScreens.get(stackScreens.size() - 1).onHide();
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER ADD SCREEN: " + e.getMessage());
    }
    // Add, remove and the drawing loop lock the list. Other reads do not.
    synchronized (stackScreens)
    {
      stackScreens.add(c);
    }
    c.onAttachedScreen();
  }

  public void removeScreen(Screen c)
  {
    synchronized (stackScreens)
    {
      stackScreens.remove(c);
    }
    // After removal, the screen now on top is told it is shown; removing a screen that is not on
    // the stack still calls onShow on the top.
    if (stackScreens.size() != 0) try
    {
      stackScreens.get(stackScreens.size() - 1).onShow();
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER REMOVE SCREEN: " + e.getMessage());
    }
  }

  public void showLastScreen()
  {
    if (stackScreens.size() != 0) try
    {
      stackScreens.get(stackScreens.size() - 1).onShow();
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER UPDATE LAST" + e.getMessage());
    }
  }

  @Override
  public void onStart()
  {
    if (stackScreens.size() != 0)
    {
      try
      {
        stackScreens.get(stackScreens.size() - 1).onStart();
      } catch (NoSuchElementException e)
      {
        Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER START: " + e.getMessage());
      }
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN COUNT: " + stackScreens.size());
    }
  }

  @Override
  public void onRestart()
  {
  }

  @Override
  public void onStop()
  {
    if (stackScreens.size() != 0)
    {
      try
      {
        stackScreens.get(stackScreens.size() - 1).onStop();
      } catch (NoSuchElementException e)
      {
        Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER STOP: " + e.getMessage());
      }
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN COUNT: " + stackScreens.size());
    }
  }

  @Override
  public void onDestroy()
  {
  }

  @Override
  public void onPause()
  {
    if (stackScreens.size() != 0) try
    {
      stackScreens.get(stackScreens.size() - 1).onPause();
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER PAUSE: " + e.getMessage());
    }
  }

  @Override
  public void onResume()
  {
    if (stackScreens.size() != 0 ) try
    {
      stackScreens.get(stackScreens.size() - 1).onResume();
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER RESUME: " + e.getMessage());
    }
  }

  /**
   * ЛОВИТ НАЖАТИЕ BACK И ПЕРЕДАЁТ ЕГО ВЕРХНЕМУ ЭКРАНУ
   */
  @Override
  public boolean onBackPressed()
  {
    // Back goes to the top screen's onClose; returning false reports the key as unhandled to the
    // caller.
    if (stackScreens.size() != 0) try
    {
      stackScreens.get(stackScreens.size() - 1).onClose();
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER ON CLOSE: " + e.getMessage());
    }
    return false;
  }

  /*******************************************************/

  @Override
  public boolean onDown(MotionEvent e)
  {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e)
  {
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    if (stackScreens.size() != 0) try
    {
      // distanceX and distanceY are the detector's deltas since the previous scroll event.
      stackScreens.get(stackScreens.size() - 1).onScroll(distanceX, distanceY);
    } catch (NoSuchElementException e)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER RESUME: " + e.getMessage());
    }
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e)
  {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e)
  {
    if (stackScreens.size() != 0) try
    {
      stackScreens.get(stackScreens.size() - 1).onTap(e.getX(), e.getY());
    } catch (NoSuchElementException ex)
    {
      Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER TOUCH: " + ex.getMessage());
    }
    return false;
  }

  /**
   * Returns the top screen's capture, or null when the stack is empty.
   */
  public Bitmap printScreen()
  {
    if (stackScreens.size() == 0) return null;
    else
    {
      try
      {
        return stackScreens.get(stackScreens.size() - 1).printScreen();
      } catch (NoSuchElementException e)
      {
        Log.d(UiApplication.getUiApplication().getAppID(), "SCREEN HOLDER PRINSCREEN: " + e.getMessage());
      }
      return null;
    }
  }

  /**
   * Repaints the whole stack only while the application is active. lockCanvas returns null when
   * the surface is not available, and then nothing is drawn or posted.
   */
  public void updateScreen()
  {
    if (UiApplication.getUiApplication().isActive()) synchronized (getHolder())
    {
      Canvas canvas = getHolder().lockCanvas();
      if (canvas != null)
      {
        this.drawScreens(canvas);
        getHolder().unlockCanvasAndPost(canvas);
      }
    }
  }

  public void updateScreen(Screen _screen)
  {
    if(UiApplication.getUiApplication().isActive())
    {
      if(_screen!=null)
      {
        // A hidden screen is skipped unless it asks for a forced update.
        if(!_screen.isHide()||_screen.isNeedForceUpdate())
        {
          if(getHolder()!=null)
          {
            synchronized (getHolder())
            {
              Canvas canvas = getHolder().lockCanvas();
              if (canvas!=null)
              {
                this.drawScreen(_screen, canvas);
                getHolder().unlockCanvasAndPost(canvas);
              } 
            }
          }
        }
      }
    }
  }
}
