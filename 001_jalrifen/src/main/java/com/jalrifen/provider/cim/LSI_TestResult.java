/*
 * Pairs a stored CIM result instance with its adapter's wwid so results can be found, replaced or
 * removed per adapter.
 */
package com.jalrifen.provider.cim;

import org.snia.wbem.cim.CIMInstance;

public class LSI_TestResult
{
   private  CIMInstance ResultInst;
   private String Wwid;

   public LSI_TestResult(CIMInstance resultInst, String wwid)
   {
      ResultInst = resultInst;
      Wwid = wwid;
   }

   public CIMInstance getResultInst()
   {
      return ResultInst;
   }

   public String getWwid()
   {
      return Wwid;
   }
}
