/*
 * Measures elapsed play time in milliseconds, excluding pauses. With start 1000, whilePause at
 * 5000 and common at 7000, the reading is 4000; whilePlay then moves startTime to 3000. Only a
 * pause length that common has measured is folded in.
 */
package com.calteto.interlayer.screens.elements;

public class TimeCounter
{
  private long timeOnThread = 0;// время для треда
  private long startTime = System.currentTimeMillis();
  private long timePauseStart;// время начала паузы
  private long timePause;// длительность паузы

  public TimeCounter()
  {
  }

  public void whilePause()
  {
    if (timePauseStart == 0) timePauseStart = System.currentTimeMillis();
  }

  public void common()
  {
    if (timePauseStart != 0) timePause = System.currentTimeMillis() - timePauseStart;
    timeOnThread = System.currentTimeMillis() - startTime - timePause;
  }

  public void whilePlay()
  {
    if (timePauseStart != 0)
    {
      startTime = startTime + timePause;
      timePauseStart = 0;
      timePause = 0;
    }
  }

  public long getTimeOnThread()
  {
    return timeOnThread;
  }
}
