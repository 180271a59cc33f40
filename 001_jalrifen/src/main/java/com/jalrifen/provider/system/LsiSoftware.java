/*
 * Describes one piece of installed software as a type code, an id and a version, with a display
 * name picked from the type code in the constructor. Two entries count as the same when their
 * names match, which is how LsiSystem avoids listing a component twice.
 */
package com.jalrifen.provider.system;

public class LsiSoftware
{

  private short      Type;
  private String     Id;
  private String     Version;
  private String     Name;

  // Software types
  public static final short DLL           = 0;
  public static final short PROVIDER      = 1; 
  public static final short CA_DRIVER     = 2; 
  public static final short MPI_FIRMWARE  = 6; 
  public static final short BIOS          = 7;

  public static final String  NAME_FW     = "LSI Firmware";
  public static final String  NAME_DRV    = "LSI Logic Common Architecture Driver";
  public static final String  NAME_BIOS   = "LSI Logic BIOS";

  public static final String  NAME_DLL     = "LsiNative.dll";
  public static final String  NAME_PROV    = "LSI Logic CIM Provider";

  public static final String RUNNING      = "3";
  
  

  public  LsiSoftware (short Type, String Id, String Version)
  { 
    this.Type = Type;
    this.Id = Id;
    this.Version = Version;

    // Only the five listed codes get a name; any other Type, for example 3, leaves Name null.
    switch(Type)
    {
      case DLL:           Name = NAME_DLL;    break;
      case PROVIDER:      Name = NAME_PROV;   break;
      case CA_DRIVER:     Name = NAME_DRV;    break;
      case MPI_FIRMWARE:  Name = NAME_FW;     break;
      case BIOS:          Name = NAME_BIOS;   break;
    }

  }  

  /**
   * Overloads rather than overrides Object.equals, so code calling equals(Object) does not use it;
   * it needs this entry's Name to be non-null.
   */
  public boolean equals(LsiSoftware OtherSoftware)
  {
    if ( this.getName().equals(OtherSoftware.getName() ) )
      return true;
    else 
      return false;
  }

  public String  getId()      { return Id; }
  public String  getName()    { return Name; }
  public short   getType()    { return Type; }
  public String  getVersion() { return Version; }
  
}
