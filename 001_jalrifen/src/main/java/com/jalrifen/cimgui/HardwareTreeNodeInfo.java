package com.jalrifen.cimgui;

import com.jalrifen.cimthreads.LSIHashData;

/**
 * HardwareTreeNodeInfo is the user object of every node of the hardware tree: the hash data of
 * the node's host, the name the tree shows, a unique ID and the node type. The root has type 1
 * and no hash data.
 */
public class HardwareTreeNodeInfo {
	public static final int HOST = 2;
	public static final int FCADAPTER = 3;
	public static final int REALFCADAPTER = 4;
	public static final int SCSIADAPTER = 5;
	public static final int LOOP = 7;
	public static final int DEVICE = 8;
	public static final int IRVOLUME = 9;
	public static final int ENCLOSUREDEVICE = 10;

	private LSIHashData hashData;
	private String name;
	private String uniqueID;
	private int type;

	public HardwareTreeNodeInfo(LSIHashData hashData, String name, String uniqueID, int type) {
		this.hashData = hashData;
		this.name = name;
		this.uniqueID = uniqueID;
		this.type = type;
	}

	public LSIHashData getHashData() {
		return hashData;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	/**
	 * The tree draws a node with its user object's toString, so this is the node's label.
	 */
	public String toString() {
		return name;
	}
}
