package com.jalrifen.cimthreads;

import java.util.Timer;

/** This is the timer that runs the LSITimerTasks of the LSI-Systems.
 *
 */
public class LSITimer extends Timer
{
  /** A daemon timer does not keep the JVM alive.
    *
    */
  public LSITimer(boolean isDaemon)
  {
    super(isDaemon);
  }  // LSITimer
}
// LSITimer
