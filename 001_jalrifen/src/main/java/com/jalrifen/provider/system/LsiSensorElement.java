/*
 * Holds one sensor's id, raw status code and current temperature, and turns the code into text on
 * request.
 */
package com.jalrifen.provider.system;

public class LsiSensorElement
{
    private String Wwid;
    private int status;
    private int currentTemperature;

    public LsiSensorElement(String id)
    {
        this.Wwid = id;
    }

    public int getTemperature()
    {
        return this.currentTemperature;
    }

    public void setStatus(int val)
    {
        this.status = val;
    }

    public void setTemperature(int val)
    {
        this.currentTemperature = val;
    }

    public String getStatus()
    {
        // Looks up the boxed status code in the enclosure's static status-string map and casts the
        // result to String.
        return (String) com.jalrifen.provider.system.LsiEnclosure.dellStatusStrings.get(new Integer(status));
    }

    public String getWwid()
    {
        return this.Wwid;
    }
}
