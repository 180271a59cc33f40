package com.jalrifen.cimthreads;

import java.util.TimerTask;

/** This is the base class of the tasks scheduled on an LSITimer
 *  (timed rescan, auto-discovery, resynch monitor). Being a TimerTask
 *  it is also a Runnable, so a task can be run once on its own thread.
 *
 */
public abstract class LSITimerTask extends TimerTask
{
}
// LSITimerTask
