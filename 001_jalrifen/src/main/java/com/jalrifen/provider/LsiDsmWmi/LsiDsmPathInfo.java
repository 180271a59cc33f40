/*
 * Holds one path's adapter WWPN and state; State is stored as an int but read back widened to
 * long.
 */
package com.jalrifen.provider.LsiDsmWmi;

public class LsiDsmPathInfo {

      LsiDsmPathInfo() {
      }

      private long AdapterWWPN;
      private int State;

    public void SetAdapterWWPN(long inAdapterWWPN) {
    	AdapterWWPN = inAdapterWWPN;
    }

    public long GetAdapterWWPN() {
    	return AdapterWWPN;
    }

    public void SetState(int inState) {
    	State = inState;
    }

    public long GetState() {
    	return State;
    }

}
