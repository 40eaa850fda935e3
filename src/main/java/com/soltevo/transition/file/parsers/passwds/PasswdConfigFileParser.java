/*
 * Turns the text of a passwd-style file into a list of UserAttributes, one for each well-formed
 * colon-separated line, and collects the lines that fail validation. parseData must run before
 * getConfigData, isValid or getErrorList return anything useful. Each call rebuilds the user list,
 * but the invalid-entry set and a false validity flag carry over to later calls on the same
 * instance.
 */
package com.soltevo.transition.file.parsers.passwds;

import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;
import com.soltevo.transition.file.parsers.util.CommonUtils;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswdConfigFileParser implements IConfigFileParser {

	public static final Logger	LOGGER				= LoggerFactory
															.getLogger(PasswdConfigFileParser.class);
	/**
	 * Null until parseData gets past the String cast; each such call replaces it with a new list.
	 */
	private transient List<UserAttributes> usersData;
	/**
	 * Only ever set to false, never back to true, so one failed parse leaves this parser invalid
	 * from then on.
	 */
	private transient boolean isValidFile = true;
	/**
	 * Empty string after a parse that threw nothing, otherwise the single exception message.
	 */
	private transient String errorList;
	
	/**
	 * Raw lines rejected by isValidPasswdFileEntry; as a set, a repeated bad line appears once,
	 * and the set is never cleared between parses.
	 */
	private final transient Set<String> invalidEntries = new HashSet<String>();
	
	
	@Override
	public List<UserAttributes> getConfigData() { 
		return usersData; 
	}
	
	@Override
	public Object getConfigData(Object key) { 
		return usersData; 
	}
	
	@Override
	public void parseData(Object fileData) {

		boolean isValid = true;
		StringBuffer errors =  new StringBuffer(); 
		
		try {
			// A non-String argument throws ClassCastException here, which is caught below before
			// the user list is replaced.
			String fileConfigData = (String)fileData;
			usersData = new ArrayList<UserAttributes>();

			BufferedReader br = new BufferedReader(new StringReader(
					fileConfigData));

			String userConfig = null;

			while ((userConfig = br.readLine()) != null) {
				// Blank lines and lines whose first non-space character is '#' are skipped without
				// being recorded as invalid.
				if (userConfig.trim().isEmpty() || userConfig.trim().startsWith("#")) {
					continue;
				}
				// The -1 limit keeps trailing empty fields, so "a:x:1:1::/home/a:" yields 7 fields
				// with an empty shell rather than 6, and still passes the length check.
				String[] userInfoData = userConfig.split("[:]", -1);
				if (isValidPasswdFileEntry(userInfoData)) {
					UserAttributes userAttrs = new UserAttributes();
					userAttrs.setUserName(userInfoData[0]);
					userAttrs.setUserId(Integer.parseInt(userInfoData[2]));
					userAttrs.setGroupId(Integer.parseInt(userInfoData[3]));
					// The comment field is split on commas into up to four subfields in order:
					// full name, office number, work number, home number. For "Ann Lee,12,555" the
					// home number stays null; pieces after the fourth are ignored, and empty or
					// blank pieces leave their property unset.
					if (userInfoData[4] != null
							&& !("".equals(userInfoData[4].trim()))) {
						String[] userInfoList = userInfoData[4].split("[,]");
						for (int userInfoIndex = 0; userInfoIndex < 4; userInfoIndex++) {
							if (userInfoList.length > userInfoIndex &&
									userInfoList[userInfoIndex] != null
									&& !("".equals(userInfoList[userInfoIndex]
													.trim()))) {
								switch (userInfoIndex) {
								case 0:
									userAttrs
											.setUserFullName(userInfoList[userInfoIndex]);
									// This continue advances the enclosing for loop to the next
									// subfield, not the switch.
									continue;

								case 1:
									userAttrs
											.setUserOfficeNumber(userInfoList[userInfoIndex]);
									continue;

								case 2:
									userAttrs
											.setUserWorkNumber(userInfoList[userInfoIndex]);
									continue;

								case 3:
									userAttrs
											.setUserHomeNumber(userInfoList[userInfoIndex]);
									continue;
								default:
									break;
								}
							}
						}
					}
					userAttrs.setUserHomeDir(userInfoData[5]);
					userAttrs.setUserLoginShell(userInfoData[6]);
					usersData.add(userAttrs);
				} else {	
					// The untrimmed line is stored.
					invalidEntries.add(userConfig);
				}
			}

		} catch (Exception e) {
			// Any exception stops reading, so lines after the failing one are neither added nor
			// recorded, while users added before it remain in usersData.
			isValid = false;
			errors = new StringBuffer().append ("Unexpected exception occurred while parsing file "+
					ConfigFileType.ETC_PASSWD.getFilePath()+ ". Reason: "+e.getMessage());
			LOGGER.error(errors.toString());
		}
		
		if(!isValid)
			isValidFile = false;
		
		errorList = errors.toString();
	}
	
	
	@Override
	public boolean isValid() {
		return isValidFile;
	}
	
	/**
	 * Requires exactly seven fields, a user name passing CommonUtils.isValidUserName, and user and
	 * group ids accepted by CommonUtils.isValidId. Field [1] is not checked, and the comment, home
	 * and shell checks accept any value.
	 */
	private boolean isValidPasswdFileEntry(String[] userInfoData) {
		boolean isValid = false;

		if (userInfoData.length == 7 
				&& CommonUtils.isValidUserName(userInfoData[0])
				&& CommonUtils.isValidId(userInfoData[2])
				&& CommonUtils.isValidId(userInfoData[3])
				&& isValidUserInfo(userInfoData[4])
				&& isValidPath(userInfoData[5])
				&& isValidPath(userInfoData[6])) {
			isValid = true;
		}

		return isValid;
	}

	private boolean isValidUserInfo(String userInfo) {
		// Accepts any user info value
		return true;
	}
	
	private boolean isValidPath(String pathName) {
		// Accepts any path value
		return true;
	}

	@Override
	public String getErrorList() {
		return errorList;
	}

	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_PASSWD;
	}

	public Set<String> getInvalidEntries() {
		return invalidEntries;
	}
	
	
}
