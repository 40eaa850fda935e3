package com.soltevo.transition.file.parsers.resolvconf;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the supported data of a resolv.conf file: the search domains and name servers in file
 * order, and the timeout and attempts options. A timeout or attempts value of -1 means the option
 * is not set.
 */
public class ResolverConfigurationFileData
{
	private List<String> domains = new ArrayList<String>();
	private List<String> nameServers = new ArrayList<String>();
	/**
	 * -1 marks an unset option, so a check for "set" compares with -1.
	 */
	private long timeOut = -1;
	private int attempts = -1;
	
	public List<String> getDomains()
	{
		// Returns the stored list itself, so changes made through it are kept.
		return domains;
	}
	
	public void setDomains(List<String> domains)
	{
		this.domains = domains;
	}
	
	public void addDomain(String domain)
	{
		// setDomains may store null, so the add methods start a new list. The getters return null
		// until then.
		if(domains == null)
		{
			domains = new ArrayList<String>();
		}
		domains.add(domain);
	}
	
	public List<String> getNameServers()
	{
		return nameServers;
	}
	
	public void setNameServers(List<String> nameServers)
	{
		this.nameServers = nameServers;
	}
	
	public void addNameServer(String nameServer)
	{
		if(nameServers == null)
		{
			nameServers = new ArrayList<String>();
		}
		nameServers.add(nameServer);
	}
	
	public long getTimeOut()
	{
		return timeOut;
	}
	
	public void setTimeOut(long timeOut)
	{
		this.timeOut = timeOut;
	}
	
	public int getAttempts()
	{
		return attempts;
	}
	
	public void setAttempts(int attempts)
	{
		this.attempts = attempts;
	}
}
