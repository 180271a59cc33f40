/*
 * Exposes Observable's protected setChanged publicly; the boolean is ignored.
 */
package com.zerog.ia.download.utility;

import java.util.Observable;

public class IObservable extends Observable
{
  public IObservable()
  {
  }

  public void setChanged(boolean b)
  {
    super.setChanged();
  }
}
