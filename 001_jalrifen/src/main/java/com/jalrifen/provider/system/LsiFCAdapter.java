package com.jalrifen.provider.system;

import com.jalrifen.provider.mpi.LsiFcControllerPort;

/**
 * This class represents a Fibre Channel controller.
 * This class further extends the functionality defined in the parent class.
 */
public abstract class LsiFCAdapter extends LsiAdapter
{

     /**
      * Neither constructor here sets fcPort, so getFcPort returns null until a subclass assigns
      * it.
      */
     protected LsiFcControllerPort fcPort;

    public LsiFCAdapter(int AdapterIndex)
    {
        super(AdapterIndex);
        
    }

	/**
	 * Returns the FC controller port object.
	 */
	public LsiFcControllerPort getFcPort()
	{
		return fcPort;
	}
	protected LsiFCAdapter()
	{
		super();
	}
	

}
