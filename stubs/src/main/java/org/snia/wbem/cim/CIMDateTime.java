/*
 * Stand-in for org.snia.wbem.cim.CIMDateTime of the CIM API, which no registry serves: a CIM date and
 * time. toString gives yyyyMMddHHmmss.mmmmmm (microseconds) followed by the sign and three digits of
 * the offset from UTC in minutes, e.g. 20240131235959.123000-300. Written from the callers in
 * 001_jalrifen; see README, "Stand-ins in stubs/".
 */
package org.snia.wbem.cim;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CIMDateTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Calendar calendar;

    public CIMDateTime(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public String toString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(calendar.getTimeZone());
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        return format.format(calendar.getTime())
            + String.format(".%06d%c%03d", calendar.get(Calendar.MILLISECOND) * 1000,
                            offset < 0 ? '-' : '+', Math.abs(offset));
    }
}
