/*
 * Turns a duration in milliseconds into readable text in one of four styles, using day, hour,
 * minute and second labels read once from the default-locale MessageBundle. getString splits the
 * interval into whole days, hours, minutes and seconds. The chosen style then decides which units
 * appear, whether they are zero-padded and whether unit words are added. The other static methods
 * lead into it, and an instance only holds a raw millisecond count that toString prints back.
 */
package com.jalrifen.cimdata;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class IntervalTime
{
	/**
	 * Loaded when the class initializes, so a missing bundle or any missing key below stops the
	 * class from loading.
	 */
	static private ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault());
	/**
	 * Style codes for getString; any other value matches no case and yields null.
	 */
	public final static int SHORT = 0;
	public final static int MEDIUM = 1;
	public final static int LONG = 2;
	public final static int FULL = 3;
	private long millInt;
	private static String noSpace = "";
	private static String comma = ", ";
	private static String Spacer = " ";
	private static String colon = ":";
	private static String dot = ".";
	private static String hour = resMessageBundle.getString("Hour");
	private static String hour1 = resMessageBundle.getString("Hour_In_Plural");
	private static String minute = resMessageBundle.getString("Minute");
	private static String minute1 = resMessageBundle.getString("Minute_In_Plural");
	private static String second1 = resMessageBundle.getString("Second_In_Plural");
	private static String day = resMessageBundle.getString("Day");
	private static String day1 = resMessageBundle.getString("Day_In_Plural");

	public IntervalTime(long interval)
	{
		millInt = interval;
	}

	public static String getFullString(long interval)
	{
		return getString(interval, FULL);
	}

	public static String getString(double interval, int type)
	{
		// Truncates toward zero, so 1999.9 becomes 1999 ms.
		return getString(new Double(interval).longValue(), type);
	}

	public static String getString(long interval, int style)
	{
		String timeString = null;
		long workTime = interval;
		// These are running totals, not remainders: 90061000 ms gives 90061 s, 1501 min, 25 h and
		// 1 day, so the branches below cut the lesser units down to what is left after the largest
		// nonzero unit.
		long seconds = workTime / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		DecimalFormat df1 = new DecimalFormat("00");

		// With 90061000 ms, hours = 3661000 / 3600000 = 1, minutes = 61000 / 60000 = 1 and seconds
		// = 1000 / 1000 = 1.
		if (days > 0)
		{
		  // Recompute the lesser values
		  hours = (workTime - ((days * 24) * 60 * 60 * 1000))/3600000;
		  minutes = (workTime -((days * 24) * 60 * 60 * 1000) -
		      (hours * 60 * 60 * 1000))/60000;
		  seconds = (workTime - (minutes * 60 * 1000) -
		      ((days * 24) * 60 * 60 * 1000) -
		      (hours * 60 * 60 * 1000))/1000;
		}
		else if (hours > 0)
		{
		  // For 3723000 ms, the 62 running minutes become 2 and the 3723 running seconds become 3.
		  minutes = (workTime - (hours * 60 * 60 * 1000))/60000;
		  seconds = (workTime - ((hours * 60 * 60 * 1000)) -
		      (minutes * 60 * 1000))/1000;
		}
		else if (minutes > 0)
		{
		  seconds = (workTime - (minutes * 60 * 1000))/1000;
		}

		switch(style)
		{
		// Unpadded, with no words: 90061000 ms gives 1.1:1:1 and 125000 ms gives 2:5, while
		// anything under 1000 ms leaves timeString null.
		case SHORT:
			if (days != 0)
				timeString = new String(noSpace+days+dot+hours+colon+minutes+colon+seconds);
			else
			{
				if (hours != 0)
					timeString = new String(noSpace+hours+colon+minutes+colon+seconds);
				else
				{
					if (minutes != 0)
						timeString = new String(noSpace+minutes+colon+seconds);
					else
					{
						if (seconds != 0)
							timeString = new String(noSpace+seconds);
					}
				}
			}
			return(timeString);

		case MEDIUM:
			// Day intervals print an unpadded clock after a singular or plural day label, which is
			// joined straight onto the number.
			if (days > 0)
			{
				if (days == 1)
				{
					timeString = new String(noSpace + days + day + comma + hours + colon + minutes + colon + seconds);
				}
				else
				{
					timeString = new String(noSpace + days + day1 + comma + hours + colon + minutes + colon + seconds);
				}
			}
			else
			{
				// Under a day, units are padded to two digits: 3723000 ms gives 01:02:03 and
				// 125000 ms gives 02:05, but a value of seconds only stays unpadded.
				if (hours != 0)
				{
					String h = df1.format(hours);
					String m = df1.format(minutes);
					String s = df1.format(seconds);
					timeString = new String(h.concat(colon) + m.concat(colon) + s);
				}
				else
				{
					if (minutes != 0)
					{
						String m = df1.format(minutes);
						String s = df1.format(seconds);
						timeString = new String(m.concat(colon).concat(s));
					}
					else
					{
						if (seconds != 0)
							timeString = new String(noSpace + seconds);
					}
				}
			}
			return(timeString);

		// Same as MEDIUM, except that an hour word follows the hour count and a value of seconds
		// only gains the plural second label.
		case LONG:
			if (days > 0)
			{
				if (days == 1)
				{
					timeString = new String(noSpace + days + day + comma + hours + colon + minutes + colon + seconds);
				}
				else
				{
					timeString = new String(noSpace + days + day1 + comma + hours + colon + minutes + colon + seconds);
				}
			}
			else
			{
				if (hours != 0)
				{
					String h = df1.format(hours);
					String m = df1.format(minutes);
					String s = df1.format(seconds);
					if (hours == 1)
					{
						timeString = new String(h + Spacer + hour + comma + m.concat(colon) + s);
					}
					else
					{
						timeString = new String(h + Spacer + hour1 + comma + m.concat(colon) + s);
					}
				}
				else
				{
					if (minutes != 0)
					{
						String m = df1.format(minutes);
						String s = df1.format(seconds);
						timeString = new String(m.concat(colon).concat(s));
					}
					else
					{
						if (seconds != 0)
						{
							timeString = new String(seconds + Spacer + second1);
						}
					}
				}
			}
			return(timeString);

		// Same as LONG, except that the minutes case spells out both units with an unpadded minute
		// count: 125000 ms gives 2, the plural minute label, then 05 and the plural second label.
		case FULL:
			if (days > 0)
			{
				if (days == 1)
				{
					timeString = new String(noSpace + days + day + comma + hours + colon + minutes + colon + seconds);
				}
				else
				{
					timeString = new String(noSpace + days + day1 + comma + hours + colon + minutes + colon + seconds);
				}
			}
			else
			{
				if (hours != 0)
				{
					String h = df1.format(hours);
					String m = df1.format(minutes);
					String s = df1.format(seconds);
					if (hours == 1)
					{
						timeString = new String(h + Spacer + hour + comma + m.concat(colon) + s);
					}
					else
					{
						timeString = new String(h + Spacer + hour1 + comma + m.concat(colon) + s);
					}
				}
				else
				{
					if (minutes != 0)
					{
						String m = Long.toString(minutes);
						String s = df1.format(seconds);
						if (minutes == 1)
						{
							timeString = new String(m + Spacer + minute + comma + s + Spacer + second1);
						}
						else
						{
							timeString = new String(m + Spacer + minute1 + comma + s + Spacer + second1);
						}

					}
					else
					{
						if (seconds != 0)
						{
							timeString = new String(seconds + Spacer + second1);
						}
					}
				}
			}
			return(timeString);

		}
		// Reached only for an unrecognised style, returning null.
		return(timeString);
	}

	public static IntervalTime parseIntervalTime(long interval)
	{
		return(new IntervalTime(interval));
	}

	public static IntervalTime parseIntervalTime(String interval)
	{
		// Non-numeric text throws NumberFormatException from Long.parseLong.
		return(new IntervalTime(Long.parseLong(interval)));
	}
	public String toString()
	{
		return(String.valueOf(millInt));
	}
}
