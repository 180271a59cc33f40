package com.jalrifen.provider.cim;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.system.LsiAdapter;
import com.jalrifen.provider.system.LsiSoftware;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Association between software features and software elements. Each feature and software entry
 * pair becomes one instance, holding a GroupComponent and a PartComponent reference.
 */
public class A_SoftwareFeatureSoftwareElements extends CimClass 
{
	private static final String GroupComponentName = "CIM_SoftwareFeature";
	private static final String UniqueFeatureKey = "Name";
	private static final String PartComponentName = "CIM_SoftwareElement";
	
	/**
	 * Fetch GroupComponent class name.
	 *
	 * @return String
	 */
	String getGroupComponentName() {
		return GroupComponentName;
	}
	
	/**
	 * Fetch PartComponent  class name.
	 *
	 * @return String
	 */
	String getPartComponentName() {
		return PartComponentName;
	}

	/**
	 * Class constructor. Set the Class Name. 
	 */
	public A_SoftwareFeatureSoftwareElements() {
		ClassName = "CIM_SoftwareFeatureSoftwareElements";
	}

	/**
	 * Method that returns populated instance for A_SoftwareFeatureSoftwareElements class.
	 *
	 * @param Cop CIMObjectPath for class whose instance to be returned
	 * @param Cc CIMClass instance to clone instance from
	 * @return CIMInstance populated instance for A_SoftwareFeatureSoftwareElements class
	 */
	public CIMInstance getClassInstance(CIMObjectPath Cop, CIMClass Cc) 
                               throws CIMException 
	{
		// Get all the keys.
		Vector featureElementKeys = Cop.getKeys();
		// Only the key references are set on the returned instance. Nothing here checks that the
		// referenced objects exist.
		CIMInstance ci = Cc.newInstance();
		Iterator iter = featureElementKeys.iterator();
		CIMProperty cp;
		
		while(iter.hasNext()) {
			cp = (CIMProperty) iter.next();
			/*
			 * Fetch the keys of the referenced object path and build a new
			 * object path from the class name preceding the first ".".
			 */
			Vector keys = getKeyProperties(cp.getValue().toString());
			String refClassName = cp.getValue().toString();
			// The class name is the text before the first "." of the reference text. For example,
			// "CIM_SoftwareElement.Name=..." gives "CIM_SoftwareElement".
			int index = refClassName.indexOf(".");
			refClassName = refClassName.substring(0, index);
			CIMObjectPath cop = new CIMObjectPath(refClassName, keys);
			// The rebuilt reference takes its namespace and host from the requested path.
			cop.setNameSpace(Cop.getNameSpace());
			cop.setHost(Cop.getHost());
			// Based on the key property set the GroupComponent/PartComponent
			ci.setProperty(((CIMElement)cp).getName(), 
									new CIMValue(cop, referenceCdt));
		}
		return ci;
	}
	/**
	 * Method that returns vector of instances for A_SoftwareFeatureSoftwareElements class.
	 *
	 * @param Cc CIMClass instance to clone instance from
	 * @param Deep deep scan of all keys
	 * @return Vector of instances for A_SoftwareFeatureSoftwareElements class
	 */
	public Vector enumClass(CIMClass Cc, boolean Deep) 
	{
		Iterator features, elements, adapters;
		LsiAdapter adapter = null;
		Vector instances = new Vector();
		CIMObjectPath featureCop = new CIMObjectPath(GroupComponentName);
		CIMClass featCc;
		
		// If the feature class cannot be fetched, the error is swallowed and featCc stays null. It
		// is still passed to SoftwareFeature.enumClass.
		try {
			CIMServer localServer = CIMServer.CIMServerLocate();
			featureCop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
			featCc = localServer.getClass(featureCop, false);
		}
		catch (Exception e) {
			featCc = null;
		}
		SoftwareFeature feature = new SoftwareFeature();
		// Features are always enumerated shallow, whatever Deep is.
		features = feature.enumClass(featCc, false).iterator();
		while(features.hasNext()) {
			CIMInstance featureInst = (CIMInstance) features.next();
			String featureKeyValue = (String)featureInst.getProperty(
				UniqueFeatureKey).getValue().getValue();
			featureCop = getFeatureObjectPath(getGroupComponentName(), 
					UniqueFeatureKey, featureKeyValue);
			// Only the first non-null adapter is used. adapter is declared outside the loop, so
			// its value carries over to later features.
			adapters = CimInitializer.ThisSystem.getAdapters().iterator();
			while(adapters.hasNext()) {
				adapter = (LsiAdapter) adapters.next();
				if(adapter != null)
					break;
			}
			/*
			 * For every LsiSoftware element set the GroupComponent and 
			 * PartComponent and add to the vector.
			 */
			ArrayList allElements = new ArrayList();
			// With no adapter, the system software list is iterated directly and is not modified.
			if(adapter == null)
				allElements = CimInitializer.ThisSystem.getSoftware();
			else {
				// The clone keeps addAll from growing the list the adapter holds.
				allElements = (ArrayList) adapter.getAdapterSoftware().clone();
				allElements.addAll(CimInitializer.ThisSystem.getSoftware());
			}
			elements = allElements.iterator();
			while(elements.hasNext()) {
				// One instance per feature per software entry. For example, 2 features and 3
				// entries give 6 instances.
				CIMInstance ci = Cc.newInstance();
				LsiSoftware software = (LsiSoftware) elements.next();
				ci.setProperty("GroupComponent", new CIMValue(featureCop, 
						referenceCdt));
				CIMObjectPath elementCop = getElementObjectPath(
									getPartComponentName(), software);
				ci.setProperty("PartComponent", new CIMValue(elementCop, 
						referenceCdt));
				instances.add(ci);
			}
		}
		return instances;
	}
	/**
	 * Method that returns CIMObjectPath for software elements
	 *
	 * @param ClassName classname for software element
	 * @param Software LsiSoftware
	 * @return CIMObjectPath
	 */
	public CIMObjectPath getElementObjectPath(String ClassName,
			LsiSoftware Software) {
		// Every property set on the scratch instance becomes a key of the path, including the
		// fixed state and the system OS code.
		String state = "3";
		short os = CimInitializer.ThisSystem.getCimOs();
		CIMInstance ci = new CIMInstance();
		ci.setProperty("Name", new CIMValue(Software.getName()));
		ci.setProperty("Version", new CIMValue(Software.getVersion()));
		ci.setProperty("SoftwareElementState", new CIMValue(state, 
				uInt16Cdt));
		ci.setProperty("TargetOperatingSystem", new CIMValue(
				new Short(os), uInt16Cdt));
		ci.setProperty("SoftwareElementID", new CIMValue(Software.
				getId()));
		CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
		return cop;
	}
	/**
	 * Method that returns CIMObjectPath for software feature
	 *
	 * @param ClassName classname for software feature
	 * @param UniqueKeyName Key property
	 * @param KeyValue Key property value
	 * @return CIMObjectPath
	 */
	private CIMObjectPath getFeatureObjectPath(String ClassName, 
				String UniqueKeyName, String  KeyValue) {
		// The fixed product properties and the feature key all become path keys. Only KeyValue
		// differs between features.
		CIMInstance ci = new CIMInstance();
		ci.setProperty("ProductName", new CIMValue("Acme Storage CIM Solution"));
		ci.setProperty("Vendor", new CIMValue("Acme Storage"));
		ci.setProperty("Version", new CIMValue("1.0.0"));
		ci.setProperty("IdentifyingNumber", new CIMValue("dummy identifying number"));
		ci.setProperty(UniqueKeyName, new CIMValue(KeyValue));
		CIMObjectPath cop = new CIMObjectPath(ClassName, ci.getProperties());
		cop.setNameSpace(CimInitializer.ThisSystem.getNameSpace());
		return cop;
	}
}
