/*
 * Fixed registry of two Intel-specific provider objects, created with each registry, that callers
 * query by position or by exact class name. Position lookups throw LsiException outside 0 to
 * getSize()-1. Name lookups scan in array order and throw CIMException with CIM_ERR_NOT_FOUND when
 * nothing matches.
 */
package com.jalrifen.provider.cim;

import com.jalrifen.provider.misc.LsiException;

import org.snia.wbem.cim.CIMException;

/**
 * Holds the Intel specific CIM classes and looks them up by index or name.
 *
 */

public final class IntelCimClassVector {
    final CimClass[] classes = new CimClass[]{
         new Lsi_IntelDiskDrive(),
         new Lsi_IntelScsiController()
    };

    public IntelCimClassVector(){}

    public String getIntelClassName(int Index) throws LsiException{
        if(Index < 0 || Index >= classes.length){
            throw new LsiException("Class Not Found");
        }
        else{
            return (classes[Index].getClassName());
        }

    }

    public int getSize(){
        return (classes.length);
    }

    public CimClass findIntelCimClass(String Name) throws CIMException{
        CimClass lcc = null;

        for(int i = 0; i < classes.length; i++){
            // equals is case-sensitive; a null Name matches no entry and ends in
            // CIM_ERR_NOT_FOUND. The returned object is the one held in the array, shared by every
            // caller.
            if(classes[i].getClassName().equals(Name)){
                lcc = classes[i];
                break;
            }
        }

        if(lcc == null){
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }

        return lcc;
    }
}
