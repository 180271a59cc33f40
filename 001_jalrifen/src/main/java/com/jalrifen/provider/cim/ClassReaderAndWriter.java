package com.jalrifen.provider.cim;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.snia.wbem.cim.CIMInstance;

/**
 * Keeps each class's instances as a stream of serialized objects in ./<ClassName>.dat, relative to
 * the working directory. Every change rewrites the whole file.
 */
public class ClassReaderAndWriter 
{
	/**
	 * Method to Read the CIMInstances of class whose name is given as parameter.
	 *
	 * @param ClassName classname for whose instances are to be returned
	 * @return ArrayList of CIMInstances
	 */
	public static ArrayList readInstances(String ClassName) throws Exception
	{
	    ObjectInputStream in = null;
	    FileInputStream inputFile = null;
	    
	    ArrayList instances = new ArrayList();
		// For example, class CIM_Fan gives ./CIM_Fan.dat on a system whose separator is "/".
		String fileName = new StringBuffer(".").append(File.separator).append(
				ClassName).append(".dat").toString();
		try
		{
		    inputFile = new FileInputStream(fileName);
		    in = new ObjectInputStream(inputFile);
	    	// Reads until end of file. EOFException is the normal exit from this loop, so an empty
	    	// stream yields an empty list.
	    	while(true)
	    	{
	    		CIMInstance ci = (CIMInstance) in.readObject();
	    		instances.add(ci);
	    	}
		} 
		catch (EOFException e) {}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			try 
			{
				if (inputFile != null) inputFile.close();
				if (in != null) in.close();
			} catch (IOException e) 
			{
				throw e;
			}
		}
		return instances;
	}
	/**
	 * Method that removes the CIMInstance given as parameter from the stored
	 * instances of its class.
	 *
	 * @param InstanceToRemove CIMInstance to remove
	 * @param UniqueKey String unique key
	 */
	public static void removeInstance(CIMInstance InstanceToRemove, String UniqueKey)
	{
		ArrayList instances = new ArrayList();
	    ObjectOutputStream out = null;
	    FileOutputStream outputFile = null;
	    String newKeyVal;

	    String className = InstanceToRemove.getClassName();
		File file = new File(new StringBuffer(".").append(File.separator).
				append(className).append(".dat").toString());
	    try 
	    {
	    	// If the file cannot be read, the method returns and leaves the file untouched.
	    	instances = readInstances(className);
		} 
	    catch (Exception e) 
		{
	    	return;
		}
	    // The list read above is written to a temporary file, which then replaces the old file.
	    File dataFile = file;
	    file = new File(dataFile.getPath() + ".tmp");
	    
	    try
	    {
	    	outputFile = new FileOutputStream(file);
	    	out = new ObjectOutputStream(outputFile);
		
	    	Iterator instancesIter = instances.iterator();
	    	// Matching compares the string form of the UniqueKey value. Every stored instance with
	    	// that value is dropped, not only the first.
	    	newKeyVal = InstanceToRemove.getProperty(UniqueKey).
	    		getValue().toString();
	    	while(instancesIter.hasNext())
	    	{
	    		CIMInstance ci = (CIMInstance) instancesIter.next();
	    		String curKeyVal = ci.getProperty(UniqueKey).getValue().
	    			toString();
	    		/*
	    		 * Write all other instances except the one to be removed
	    		 */
	    		if(!curKeyVal.equals(newKeyVal))
	    			out.writeObject(ci);
	    	}
	    	out.close();
	    	outputFile.close();
	    	replaceFile(file, dataFile);
	    }
	    catch(IOException e) {}
	    finally
	    {
	    	try
	    	{
	    		if (outputFile != null) outputFile.close();
	    		if (out != null) out.close();
	    	}
	    	catch (IOException e) {}
	    }
	}
	/**
	 * Method that updates the CIMInstances of the class of the instance  
	 * given as parameter.
	 *
	 * @param NewInstance CIMInstance to be updated
	 * @param UniqueKey String unique key
	 */
	public static void updateInstance(CIMInstance NewInstance, String UniqueKey)
	{
		ArrayList instances = new ArrayList();
	    ObjectOutputStream out = null;
	    FileOutputStream outputFile = null;
	    String newKeyVal;

	    String className = NewInstance.getClassName();
		File file = new File(new StringBuffer(".").append(File.separator).
				append(className).append(".dat").toString());
	    try 
	    {
	    	instances = readInstances(className);
		} 
	    catch (Exception e) 
		{
	    	return;
		}
	    File dataFile = file;
	    file = new File(dataFile.getPath() + ".tmp");
	    
	    try
	    {
	    	outputFile = new FileOutputStream(file);
	    	out = new ObjectOutputStream(outputFile);
		
	    	Iterator instancesIter = instances.iterator();
	    	// The key value is taken from NewInstance and compared in string form against each
	    	// stored instance.
	    	newKeyVal = NewInstance.getProperty(UniqueKey).
	    				getValue().toString();
	    	while(instancesIter.hasNext())
	    	{
	    		/*
	    		 * Write all the instances, replacing the ones that match the 
	    		 * unique key with the new instance.
	    		 */
	    		CIMInstance ci = (CIMInstance) instancesIter.next();
	    		String curKeyVal = ci.getProperty(UniqueKey).getValue().
	    							toString();
	    		// Every stored instance with the same key is replaced. If none matches,
	    		// NewInstance is not added, so an update never creates an entry.
	    		if(!curKeyVal.equals(newKeyVal))
	    			out.writeObject(ci);
	    		else
	    			out.writeObject(NewInstance);
	    	}
	    	out.close();
	    	outputFile.close();
	    	replaceFile(file, dataFile);
	    }
	    catch(IOException e) {}
	    finally
	    {
	    	try
	    	{
	    		if (outputFile != null) outputFile.close();
	    		if (out != null) out.close();
	    	}
	    	catch (IOException e) {}
	    }
	}
	/**
	 * Method that writes CIMInstances
	 *
	 * @param Instance CIMInstance to be written
	 * @param UniqueKey String unique key
	 * 
	 * Note: The keys are not checked for existence of the instances; the new
	 * instance is appended after the existing ones.
	 */
	public static void writeInstance(CIMInstance Instance,String UniqueKey)
	{
	  ArrayList existingInstances = new ArrayList();
	  ObjectOutputStream out = null;
	  FileOutputStream outputFile = null;
	  String fileName = new StringBuffer(".").append(File.separator).
	  			append(Instance.getClassName()).append(".dat").toString();
	  Iterator instancesIter;
	  
	  // A missing file leaves instExist false, so the new file holds only this instance. A file
	  // that is there but cannot be read is left untouched, as removeInstance and updateInstance
	  // leave it.
	  boolean instExist = true;
	  // Read the existing instances
	  try 
	  {
		  existingInstances = readInstances(Instance.getClassName());
	  }
	  catch (Exception e) 
	  {
		  if (new File(fileName).exists())
			  return;
		  instExist = false;
	  }
	  try
	  {
		  // The instances are written to a temporary file, the old ones ahead of the new one,
		  // and it then replaces the file.
		  outputFile = new FileOutputStream(fileName + ".tmp");
		  out = new ObjectOutputStream(outputFile);
		 // Write the existing instances to the file
		  if(instExist) 
		  {
			  instancesIter = existingInstances.iterator();
			  while(instancesIter.hasNext())
			  {
				  CIMInstance ci = (CIMInstance) instancesIter.next();
				  out.writeObject(ci);
			  }
		  }
		  // Write the new instance to the file
		  out.writeObject(Instance);
		  out.close();
		  outputFile.close();
		  replaceFile(new File(fileName + ".tmp"), new File(fileName));
	  }
	  catch(Exception e) {}
	  finally
	  {
		  try 
		  {
			  if (outputFile != null) outputFile.close();
			  if (out != null) out.close();
		  }
		  catch (IOException e) {}
	  }
	}
	/**
	 * Replaces the data file with the newly written temporary file.
	 */
	private static void replaceFile(File tmpFile, File file) throws IOException
	{
		file.delete();
		if(!tmpFile.renameTo(file))
			throw new IOException("Cannot rename " + tmpFile.getPath());
	}
}
