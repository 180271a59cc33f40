/*
 * Reads an optional properties file that turns on simulation mode, plus at most one device-flavour
 * flag. When the file is absent or unreadable, every flag stays false.
 */
package com.jalrifen.provider.discovery;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class SimInitializer
{
	/** Not instantiable. */
	private SimInitializer()
	{
	}

	/** Set when the debug file enables simulation. */
	public static boolean Sim;

	public static boolean Scsi;
	public static boolean MultiLunSCSI;
	public static boolean MultiLunFC;

	public static void initProvider()
	{
		Properties props;
		String s;

		// The path is relative to the process's working directory.
		try (FileInputStream SimFileStream =
				new FileInputStream("."+File.separator+"LsiDebug.txt"))
		{
			props = new Properties();
			props.load(SimFileStream);
		}
		catch (Exception e)
		{
			// No debug file exists.
			return;
		}

		// A flag is set only when its value is exactly "1".
		if ((s = props.getProperty("LSI.SIM")) != null && s.equals("1"))
		{
			Sim = true;

			// The first matching property wins, so LSI.FC.LUN hides the two SCSI flags.
			if ((s = props.getProperty("LSI.FC.LUN")) != null &&
					s.equals("1"))
			{
				MultiLunFC = true;
			}
			else if ((s = props.getProperty("LSI.SCSI")) != null &&
					s.equals("1"))
			{
				Scsi = true;
			}
			else if ((s = props.getProperty("LSI.SCSI.LUN")) != null &&
					s.equals("1"))
			{
				MultiLunSCSI = true;
			}
		}
	}
}
