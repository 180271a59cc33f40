/*
 * Holds an enclosure's SAF-TE processor, its alarm device, and lists of fans, numeric sensors,
 * power supplies and SCSI devices, and rolls their health into one icon status for the enclosure.
 * The constructor creates the empty lists, and the setters attach the SAF-TE processor, the alarm
 * and the SCSI list before checkInitialStatus or checkStatus polls them. checkStatus reads the
 * getRescanInterrupt flag from the per-IP LSIHashData before each device group, so an interrupt
 * stops polling partway. It also tells LSIThreadManager when the rolled-up status changes, and
 * getIcon maps that status to an image.
 */
package com.jalrifen.cimdata;

import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class LSIEnclosureCollection extends LSIDevice
{
    private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    
    //private variables    
    private LSIAlarmDevice  enclosureAlarmDevice = null;
    private ArrayList enclosureFans = null;
    private ArrayList enclosurePowerSupplies = null;
    private LSISafteProcessor  enclosureSafteDevice = null;
    private ArrayList enclosureNumericSensors = null;
    private ArrayList enclosureScsiDevices = null;
    private String Unknown = resMessageBundle.getString("Status1");
    private String Unsupported = resMessageBundle.getString("Status17");
	private String Ok = resMessageBundle.getString( "Ok_Button" );

	/**
	 * Starts from the SAF-TE processor's own initial status and stores it as the icon status, then
	 * forces 1 if any SCSI device reports non-zero. For example, SAF-TE 3 with one failing SCSI
	 * device returns 1, and SAF-TE 0 with every SCSI device at 0 returns 0. A NullPointerException
	 * follows if no SAF-TE processor has been set.
	 */
	public int checkInitialStatus()
	{
		Iterator devIter = null;
		int retStatus = 0;
		int devStatus = 0;

        retStatus = getEnclosureSafteDevice().checkInitialStatus();
        this.setIconStatus(retStatus);
        
    	devIter = enclosureScsiDevices.iterator();
    	while( devIter.hasNext() )
    	{
            LSIDevice thisDev = (LSIDevice)devIter.next();
        	devStatus = thisDev.checkInitialStatus();
    		if( devStatus != 0 )
    		{
    			retStatus = 1;
    		}
    	}
    	if( retStatus != getIconStatus() )
    	{
    		setIconStatus(retStatus);
    	}
        return retStatus;
	}

    /**
     * For the enclosure, we need to use the SAF-TE processor.
     */
    public int checkStatus()
    {
		int devStatus = 0;
		int retStatus = 0;
		boolean interrupt = false;
		// The interrupt flag is re-read before each group but not per device, so an interrupt
		// raised mid-group lets that group finish; if the SAF-TE check is skipped, devStatus stays
		// 0.
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		
		interrupt = aHashData.getRescanInterrupt();
		if( !interrupt )
		{
			devStatus = enclosureSafteDevice.checkStatus();
		}
		if( devStatus != 0 )
		{
			retStatus = 1;
		}
		
		Iterator devIter = null;
		
		// Fans, sensors, power supplies and the alarm write their results into devStatus, but
		// retStatus is set to 1 only from the SAF-TE processor or a SCSI device.
		devIter = enclosureFans.iterator();
		interrupt = aHashData.getRescanInterrupt();
		while( devIter.hasNext() && !interrupt )
		{
    		devStatus = ((LSIDevice)devIter.next()).checkStatus();
    	}

		devIter = enclosureNumericSensors.iterator();
		interrupt = aHashData.getRescanInterrupt();
		while( devIter.hasNext() && !interrupt )
		{
    		devStatus = ((LSIDevice)devIter.next()).checkStatus();
    	}
		
		devIter = enclosurePowerSupplies.iterator();
		interrupt = aHashData.getRescanInterrupt();
		while( devIter.hasNext() && !interrupt )
		{
    		devStatus = ((LSIDevice)devIter.next()).checkStatus();
    	}
		
		interrupt = aHashData.getRescanInterrupt();
		if( !interrupt )
		{
			devStatus = enclosureAlarmDevice.checkStatus();
		}
		
    	devIter = enclosureScsiDevices.iterator();
    	interrupt = aHashData.getRescanInterrupt();
    	while( devIter.hasNext() && !interrupt )
    	{
            LSIDevice thisDev = (LSIDevice)devIter.next();
        	devStatus = thisDev.checkStatus();
    		if( devStatus != 0 )
    		{
    			retStatus = 1;
    		}
    	}
    	// statusChanged fires only when the rolled-up value differs from the stored icon status,
    	// so an unchanged state sends no notification.
    	if( retStatus != getIconStatus() )
    	{
    		setIconStatus(retStatus);
    		LSIThreadManager.statusChanged(true, ip);
    	}
        return retStatus;
    }
    public LSIAlarmDevice getEnclosureAlarmDevice()
    {
        return enclosureAlarmDevice;
    }

	public ArrayList getEnclosureFans()
    {
        return enclosureFans;
    }

    public ArrayList getEnclosureNumericSensors()
    {
        return enclosureNumericSensors;
    }

    public ArrayList getEnclosurePowerSupplies()
    {
        return enclosurePowerSupplies;
    }

    public LSISafteProcessor getEnclosureSafteDevice()
    {
        return enclosureSafteDevice;
    }

    public javax.swing.ImageIcon getIcon()
    {
        String iconPath = null;

        // iconStatus is inherited from LSIDevice; any value outside 0 to 3 falls back to the
        // normal enclosure image.
        switch( iconStatus )
        {
        case 0: // "Ok"
            iconPath = "/images/enclosure.jpg";
            break;
        case 1: // "Warning"
            iconPath = "/images/warnEnclosure.gif";
            break;
        case 2: // "Unknown"
            iconPath = "/images/unknownEnclosure.gif";
            break;
        case 3: // "Error"
            iconPath = "/images/errorEnclosure.gif";
            break;
        default:
            iconPath = "/images/enclosure.jpg";
            break;
        }

        return new javax.swing.ImageIcon(this.getClass().getResource(iconPath));
    }

	public void setEnclosureAlarmDevice( LSIAlarmDevice alarm )
    {
        enclosureAlarmDevice = alarm;
    }

	public void setEnclosureSafteDevice( LSISafteProcessor safte )
	{
		enclosureSafteDevice = safte;
	}

	public void setKeys(Vector v)
	{
        DeviceKeys = v;
	}

    public ArrayList getEnclosureScsiDevices()
    {
        return enclosureScsiDevices;
    }

    /**
     * Only the four lists are created here; the SAF-TE processor and the alarm stay null until
     * their setters run, and checkStatus dereferences both.
     */
    public LSIEnclosureCollection(String ip )
    {
        this.ip = ip;
        enclosureFans = new ArrayList();
        enclosurePowerSupplies = new ArrayList();
        enclosureNumericSensors = new ArrayList();
        enclosureScsiDevices = new ArrayList();
    }

    /**
     * Stores the caller's list itself, replacing the one built in the constructor, so later
     * changes to that list are seen by the next status check.
     */
    public void setEnclosureScsiDevices( ArrayList devices )
    {
        enclosureScsiDevices = devices;
    }

    public Vector getKeys()
    {
        return DeviceKeys;
    }
}
