/*
 * Holds the default realm name that the krb5auto parser sets, already trimmed.
 */
package com.soltevo.transition.file.parsers.krb5autoconf;

public class Krb5AutoFileData 
{
	private String realmName;
	
	public void setRealmName(String realmName)
	{
		this.realmName = realmName;
	}
	
	public String getRealmName()
	{
		return realmName;
	}
}
