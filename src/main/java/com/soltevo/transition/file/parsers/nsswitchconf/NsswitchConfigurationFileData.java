/*
 * Maps each database name to its ordered list of stored service names, creating the map lazily on
 * the first addService call.
 */
package com.soltevo.transition.file.parsers.nsswitchconf;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class NsswitchConfigurationFileData
{
	private Map<String, List<String>> switchConfigData;
	
	public void setSwitchConfigData(Map<String, List<String>> switchConfigData)
	{
		this.switchConfigData = switchConfigData;
	}
	
	public Map<String, List<String>> getSwitchConfigData()
	{
		return switchConfigData;
	}
	
	/**
	 * Appends rather than replaces, so the parser calls remove first when a database line repeats;
	 * otherwise the later line's services would follow the earlier ones.
	 */
	public void addService(String dbName, String serviceName)
	{
		if(switchConfigData == null)
		{
			switchConfigData = new Hashtable<String, List<String>>();
		}
		List<String> servicesList = switchConfigData.get(dbName);
		if(servicesList == null)
		{
			servicesList = new ArrayList<String>();
			switchConfigData.put(dbName, servicesList);
		}
		servicesList.add(serviceName);
	}
	
	public List<String> getServicesList(String dbName)
	{
		List<String> servicesList = null;
		if(switchConfigData != null)
		{
			servicesList = switchConfigData.get(dbName);
		}
		return servicesList;
	}
	
	/**
	 * Returns false both when no service was ever added and when the name is absent.
	 */
	public boolean isDuplicate(String dbName)
	{
		return switchConfigData != null && switchConfigData.containsKey(dbName);
	}
	
	public void remove(String dbName)
	{
		if(switchConfigData != null)
		{
			switchConfigData.remove(dbName);
		}
	}
}
