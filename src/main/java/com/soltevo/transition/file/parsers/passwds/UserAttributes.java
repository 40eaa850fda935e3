/*
 * Plain mutable holder for one user entry, filled field by field by PasswdConfigFileParser and
 * read back through getters; no validation happens here.
 */
package com.soltevo.transition.file.parsers.passwds;

public class UserAttributes {

	private String userName;
	/**
	 * Primitive, so it reads 0 if the setter was never called.
	 */
	private int userId;
	private int groupId;
	/**
	 * This and the next three come, in order, from the comma-separated comment field and stay null
	 * when that piece is missing or blank.
	 */
	private String userFullName;
	private String userOfficeNumber;
	private String userWorkNumber;
	private String userHomeNumber;
	/**
	 * Stored exactly as read, possibly an empty string, since the parser accepts any value here.
	 */
	private String userHomeDir;
	private String userLoginShell;
	
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getUserId() {
		return userId;
	}
	
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public int getGroupId() {
		return groupId;
	}
	
	
	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}
	
	public String getUserFullName() {
		return userFullName;
	}
	
	
	public void setUserOfficeNumber(String userOfficeNumber) {
		this.userOfficeNumber = userOfficeNumber;
	}
	
	public String getUserOfficeNumber() {
		return userOfficeNumber;
	}
	
	
	public void setUserWorkNumber(String userWorkNumber) {
		this.userWorkNumber = userWorkNumber;
	}
	
	public String getUserWorkNumber() {
		return userWorkNumber;
	}
	
	
	public void setUserHomeNumber(String userHomeNumber) {
		this.userHomeNumber = userHomeNumber;
	}
	
	public String getUserHomeNumber() {
		return userHomeNumber;
	}
	
	public void setUserHomeDir(String userHomeDir) {
		this.userHomeDir = userHomeDir;
	}
	
	public String getUserHomeDir() {
		return userHomeDir;
	}
	
	public void setUserLoginShell(String userLoginShell) {
		this.userLoginShell = userLoginShell;
	}
	
	public String getUserLoginShell() {
		return userLoginShell;
	}
	
}
