/*
 * Holds one device's WWNN, load-balance policy, path count and a fixed table of four path records,
 * which LsiDsmConfigInfo.FillData fills.
 */
package com.jalrifen.provider.LsiDsmWmi;

public class LsiDsmDeviceInfo {

  private long DeviceWWNN;
  private int LoadBalancePolicy;
  private int NumberOfPaths;
  /**
   * The PathInfo field initializer runs before this body even though it is declared below, so all
   * four slots exist here. A WWPN of -1 marks a slot that SetPathInfo never filled.
   */
  LsiDsmDeviceInfo() {
 	for(int i = 0; i < 4; i++)
  	{
  		PathInfo[i] = new LsiDsmPathInfo();
  		PathInfo[i].SetAdapterWWPN(-1);
  	}
  }

  private LsiDsmPathInfo [] PathInfo = new LsiDsmPathInfo[4];

public void SetDeviceWWNN(long inDeviceWWNN) {
  	DeviceWWNN = inDeviceWWNN;
  }

public long GetDeviceWWNN() {
  	return DeviceWWNN;
  }

  public void SetLoadBalancePolicy(int inLoadBalancePolicy) {
  	LoadBalancePolicy = inLoadBalancePolicy;
  }

  public int GetLoadBalancePolicy() {
  	return LoadBalancePolicy;
  }

  /**
   * Only indexes 0 to 3 exist; NumberOfPaths is stored separately and is never checked against the
   * table.
   */
  public void SetPathInfo(int index, long AdapterWWPN, int State) {
  	PathInfo[index].SetAdapterWWPN(AdapterWWPN);
  	PathInfo[index].SetState(State);
  }

  public LsiDsmPathInfo GetPathInfo(int index) {
  	return PathInfo[index];
  }

  public void SetNumberOfPaths(int inNumberOfPaths) {
  	NumberOfPaths = inNumberOfPaths;
  }

  public int GetNumberOfPaths() {
  	return NumberOfPaths;
  }

}
