/*
 * Holds one cooling element's WWID, raw speed and status code. getStatus turns the code into text
 * through the enclosure class's static status map, while speed is returned as stored.
 */
package com.jalrifen.provider.system;

public class LsiCoolingElement {
    private String Wwid;
    private int status;
    private int speed;

    public LsiCoolingElement(String WwidIn) {
        Wwid = WwidIn;
    }

    public int getSpeed(){
        return speed;           
    }
    
    public void setSpeed( int val){
        speed = val;
    }

    public void setStatus( int val){
        status = val;
    }

    public String getStatus() {
        return (String) LsiEnclosure.dellStatusStrings.get( new Integer(status));
    }

    public String getWwid(){
        return Wwid;        
    }
}
