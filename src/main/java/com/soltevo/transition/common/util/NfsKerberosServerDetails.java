/*
 * Holds a Kerberos server address, an Active Directory server's host name and address, and a login
 * user name and password, set through the constructor or the setters. Every field is transient, so
 * serialization that honors the modifier leaves all of them out, the password included.
 */
package com.soltevo.transition.common.util;

public class NfsKerberosServerDetails {
	private transient String krbServerIpAddress;
	private transient String adServerHostName;
	private transient String adServerIpAddress;
	private transient String serverLoginUserName;
	private transient String serverLoginUserPasswd;
	
	
	public NfsKerberosServerDetails() {}
	/**
	 * Takes its arguments in the order Kerberos IP, AD host name, AD IP, user name, password;
	 * swapping two still compiles, since all are String.
	 */
	public NfsKerberosServerDetails(
			String krbServerIpAddress,
			String adServerHostName,
			String adServerIpAddress,
			String loginUserName,
			String loginUserPasswd) {
		this.adServerHostName = adServerHostName;
		this.adServerIpAddress = adServerIpAddress;
		this.krbServerIpAddress = krbServerIpAddress;
		this.serverLoginUserName = loginUserName;
		this.serverLoginUserPasswd = loginUserPasswd;
	}
	
	/**
	 * The Kerberos IP accessors begin with a lowercase k, so callers must use that exact spelling.
	 */
	public void setkrbServerIpAddress(String krbServerIpAddress) {
		this.krbServerIpAddress = krbServerIpAddress;
	}	
	public String getkrbServerIpAddress() {
		return this.krbServerIpAddress;
	}	
	
	public void setAdServerHostName(String adServerHostName) {
		this.adServerHostName= adServerHostName;
	}
	public String getAdServerHostName() {
		return this.adServerHostName;
	}
	public void setAdServerIpAddress(String adServerIpAddress) {
		this.adServerIpAddress = adServerIpAddress;
	}	
	public String getAdServerIpAddress() {
		return this.adServerIpAddress;
	}	
	public void setServerLoginUserName(String serverLoginUserName) {
		this.serverLoginUserName = serverLoginUserName;
	}	
	public String getServerLoginUserName() {
		return this.serverLoginUserName;
	}		
	
	public void setServerLoginUserPasswd(String serverLoginUserPasswd) {
		this.serverLoginUserPasswd = serverLoginUserPasswd;
	}	
	public String getServerLoginUserPasswd() {
		return this.serverLoginUserPasswd;
	}		
}
