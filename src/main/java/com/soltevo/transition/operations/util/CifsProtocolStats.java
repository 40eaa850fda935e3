/*
 * Counts CIFS shares, users, groups and home directories, by increments or by setters, and renders
 * them as one EMS segment.
 */
package com.soltevo.transition.operations.util;

public class CifsProtocolStats implements EmsProtocolStatsInterface  {
	
	private int shares = 0;
	private int groups = 0;
	private int users = 0;
	private int homeDirectories = 0;
	
	public void incrementShares(){
		shares++;
	}
	
	/**
	 * Setters overwrite any count built up by increments.
	 */
	public void setShares(int shares) {
		this.shares = shares;
	}
	public void incrementGroups(){
		groups++;
	}
	public void incrementUsers(){
		users++;
	}
	public void incrementHomeDirectories(){
		homeDirectories++;
	}
	public void setHomeDirectories(int homeDirectories) {
		this.homeDirectories = homeDirectories;
	}
	public void setGroups(int groups) {
		this.groups = groups;
	}
	public void setUsers(int users) {
		this.users = users;
	}
	
	
	public String toEmsString(){		
		StringBuffer buffer = new StringBuffer();
		// The output order is shares, users, groups, then home directories. For example, 5 shares,
		// 10 users, 3 groups and 2 home directories give CIFS:5,10,3,2;.
		buffer.append("CIFS:").append(shares).append(",").append(users).append(",").append(groups).append(",").append(homeDirectories).append(";");
		return buffer.toString();
	}

	

}
