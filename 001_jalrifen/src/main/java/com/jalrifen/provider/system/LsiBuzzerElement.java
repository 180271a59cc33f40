/*
 * Holds one buzzer's WWID and raw integer codes. The setters store the codes as given, and the
 * getters turn them into booleans or a status string.
 */
package com.jalrifen.provider.system;

public class LsiBuzzerElement {
	private String Wwid;
    private int status;
	private int Critical;
	private int Muted;

	public LsiBuzzerElement(String WwidIn) {
    	Wwid = WwidIn;
    }

    public boolean getCritical(){
		// True only for the stored value 1; any other code, such as 0 or 2, reads as false.
		if (Critical == 1){
			return true;		
		}else{
			return false;
		}
	}

	public boolean getMuted(){
		if (Muted == 1){
			return true;		
		}else{
			return false;
		}
	}

    public String getStatus() {
    	return (String) LsiEnclosure.dellStatusStrings.get( new Integer(status));
    }
	
	public String getWwid(){
		return Wwid;		
	}

	public void setCritical(int newCritical){
		Critical = newCritical;
	}

	public void setMuted(int newMuted){
		Muted = newMuted;
	}

	public void setStatus(int newStatus){
		status = newStatus;
	}

}
