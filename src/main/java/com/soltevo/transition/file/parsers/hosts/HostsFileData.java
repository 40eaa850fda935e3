package com.soltevo.transition.file.parsers.hosts;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * This Class will have the data associated with the /etc/hosts file.
 * 
 *
 */

public class HostsFileData
{
	
	private Map<String,HostAttributes> hostsData = new HashMap<String,HostAttributes>();				
	
	/**
	 * This method is used to store the entire host data[ key=>ipAddress, value=>HostInfo]
	 * @param hostsData
	 */
	public void setHostsData(Map<String,HostAttributes> hostsData)
	{
		// Keeps the caller's map itself, so later edits on either side are shared, and null is
		// allowed.
		this.hostsData = hostsData;	
	}
	
	/**
	 * This method returns the Host data
	 * @return
	 */
	public Map<String,HostAttributes> getHostsData()
	{
		return this.hostsData;			
	}
	
	/**
	 * This method is used to add a host into host list
	 * @param ipAddress
	 * @param hostInfo
	 */
	public void addHost(String ipAddress, HostAttributes hostInfo)
	{
		if (null == this.hostsData)
		{
			// Used only after a null map was set; later adds then go to a Hashtable, which refuses
			// null keys and values.
			this.hostsData = new Hashtable<String,HostAttributes>();
		}
		this.hostsData.put(ipAddress, hostInfo);
	}
	
	/**
	 * This method returns true if the ip address is already used in host list
	 * @param ipAddress
	 * @return boolean
	 */
	public boolean isDuplicateIpAddress(String ipAddress)
	{
		return null != this.hostsData && this.hostsData.containsKey(ipAddress);
	}
	
	/**
	 * This method returns true if the host name is already used in host list
	 * @param hostName
	 * @return boolean
	 */
	public boolean isDuplicateHostName(String hostName)
	{
		boolean isDuplicate = false;
		if (null != this.hostsData)
		{
			for(Map.Entry<String,HostAttributes> entry : this.hostsData.entrySet())
			{
				HostAttributes hostInfo = entry.getValue();
				// Assumes every stored entry and its host name are non-null, otherwise this
				// throws.
				if (hostInfo.getHostName().equals(hostName))
				{
					isDuplicate = true;
					break;
				}
			}
		}
		return isDuplicate;
	}
	
	/**
	 * This method is used to remove the specified host from host list
	 * @param ipAddress
	 */
	public void removeHost(String ipAddress)
	{
		// Throws if a null map was set and no host was added since.
		this.hostsData.remove(ipAddress);
	}

	/**
	 * This method returns the ip address of the given host name
	 * @param hostName
	 * @return String
	 */
	public String getIPAddress(String hostName)
	{
		String ipAddress = null;
		if ( null != this.hostsData && this.hostsData.size() > 0 && hostName != null)
		{
			for(Map.Entry<String,HostAttributes> entry : this.hostsData.entrySet())
			{
				if ( null != entry && null!= entry.getValue() )
				{
					HostAttributes hostData = entry.getValue();
					// Matches the main host name or any alias; the first match in map order wins,
					// and that order is not fixed.
					if ( hostName.equals(hostData.getHostName()) || ( null != hostData.getAliases() && hostData.getAliases().contains(hostName) ))
					{
						ipAddress = entry.getKey();
						break;
					}
				}
			}
		}
		return ipAddress;
	}
}
