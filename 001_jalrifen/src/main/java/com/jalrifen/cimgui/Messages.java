package com.jalrifen.cimgui;

/**
 * The texts of the message boxes, indexed by the MsgId that MsgBox is given. MsgBox appends an
 * extra text directly after the message, so a message that is followed by one ends with a line
 * break. Indices 1-3, 10, 16 and 17 are not used.
 */
public class Messages {
	public static String[] msg = {
		/* 0 */ "The connection to the CIM server failed.\n",
		/* 1 */ "",
		/* 2 */ "",
		/* 3 */ "",
		/* 4 */ "No supported adapters were found on this host.",
		/* 5 */ "This host is already connected.\n",
		/* 6 */ "The host name could not be resolved.\n",
		/* 7 */ "The host does not answer a ping.",
		/* 8 */ "Invalid IP address or input.\n",
		/* 9 */ "Automatic discovery of the devices failed. The host has been disconnected.",
		/* 10 */ "",
		/* 11 */ "Device discovery failed. The host has been disconnected.",
		/* 12 */ "This host runs another CIM provider, which this browser cannot manage.",
		/* 13 */ "The administrator password is not correct.",
		/* 14 */ "The new passwords do not match.",
		/* 15 */ "The old password is not correct.",
		/* 16 */ "",
		/* 17 */ "",
		/* 18 */ "The administrator password has been changed."
	};
}
