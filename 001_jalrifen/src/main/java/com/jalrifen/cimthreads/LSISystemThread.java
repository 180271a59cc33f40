package com.jalrifen.cimthreads;

/** This is the base class of the threads that work on one LSI-System.
 *  A subclass stores the hash data of its system in aHashData and is
 *  run with new Thread(...).
 *
 */
public abstract class LSISystemThread implements Runnable
{
  // the hash data of the LSI-System this thread works on
  protected LSIHashData aHashData;
}
// LSISystemThread
