/*
 * Represents one netgroup member, which is either a reference to another group or a host, user and
 * domain triple; the kind is fixed once at construction.
 */
package com.soltevo.transition.file.parsers.netgroups;

public class NetgroupMember
{
	private String hostName;
	private String user;
	private String domain;
	private boolean isGroup;
	private String groupName;
	
	public NetgroupMember(boolean isGroup)
	{
		this.isGroup = isGroup;
	}
	/**
	 * Setters for the other kind are silently ignored and its getters return null, so the
	 * constructor flag decides which fields can ever hold values.
	 */
	public void setHostName(String hostName)
	{
		if(!isGroup)
		{
			this.hostName = hostName;
		}
	}
	
	public String getHostName()
	{
		return !isGroup? hostName : null;
	}
	
	public void setUser(String user)
	{
		if(!isGroup)
		{
			this.user = user;
		}
	}
	
	public String getUser()
	{
		return !isGroup? user : null;
	}
	
	public void setDomain(String domain)
	{
		if(!isGroup)
		{
			this.domain = domain;
		}
	}
	
	public String getDomain()
	{
		return !isGroup ? domain : null;
	}

	public void setGroupName(String groupName)
	{
		if(isGroup)
		{
			this.groupName = groupName;
		}
	}
	
	public String getGroupName()
	{
		return isGroup? groupName : null;
	}
}
