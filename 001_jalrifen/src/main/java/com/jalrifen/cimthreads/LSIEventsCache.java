package com.jalrifen.cimthreads;

/** This is the CIM events cache of an LSI-System. LSIHashData holds one
 *  with a getter and a setter; nothing creates or reads it.
 *
 */
public class LSIEventsCache
{
}
// LSIEventsCache
