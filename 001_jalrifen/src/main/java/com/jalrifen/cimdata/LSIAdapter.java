package com.jalrifen.cimdata;

/**
 * Base of the adapters of a system. LSISCSIAdapter extends it and defines every member it uses.
 */
public abstract class LSIAdapter {
}
