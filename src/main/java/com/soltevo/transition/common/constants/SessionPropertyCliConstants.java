/*
 * Binds each CLI switch name to its value type and to the list of session properties it governs,
 * and finds a switch by its CLI name. The lists come from static getters on
 * SessionPropertyNameEnums, called once when this enum is initialized. getDependentProperties
 * returns the stored list reference itself.
 */
package com.soltevo.transition.common.constants;

import com.soltevo.transition.common.shared.session.utils.DataTypeEnum;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Constants for CLI session properties.
 */
public enum SessionPropertyCliConstants {


	SET_ALL_CIFS_CONFIGURATIONS("ignore-all-cifs-configurations-transition", DataTypeEnum.BOOLEAN, SessionPropertyNameEnums.getCifsConfigurationIgnoreEnums()),
	SET_ALL_NAMESERVICES_CONFIGURATIONS("ignore-all-nameservices-configurations-transition", DataTypeEnum.BOOLEAN, SessionPropertyNameEnums.getNsConfigurationIgnoreEnums()),
	SET_ALL_NFS_CONFIGURATIONS("ignore-all-nfs-configurations-transition", DataTypeEnum.BOOLEAN, SessionPropertyNameEnums.getNfsConfigurationIgnoreEnums()),
	SET_ALL_SAN_CONFIGURATIONS("ignore-all-san-configurations-transition", DataTypeEnum.BOOLEAN, SessionPropertyNameEnums.getSANConfigurationIgnoreEnums());
	
	private final String cliPropertyName;
	private final DataTypeEnum dataType;
	private final List<SessionPropertyNameEnums> dependentProperties;
	
	SessionPropertyCliConstants(String cliPropertyName, DataTypeEnum dataType, List<SessionPropertyNameEnums> dependentProperties) {
		this.cliPropertyName = cliPropertyName;
		this.dataType = dataType;
		this.dependentProperties = dependentProperties;
	}
	
	public String getCliPropertyName() {
		return cliPropertyName;
	}
	
	public DataTypeEnum getDataType() {
		return dataType;
	}

	public List<SessionPropertyNameEnums> getDependentProperties() {
		return dependentProperties;
	}

	/**
	 * Gets the {@link SessionPropertyCliConstants} for the corresponding cli property name
	 * 
	 * @param cliPropertyName the cli property name to look up
	 * @return the matching constant, or null if the name is blank or unknown
	 */
	public static SessionPropertyCliConstants getCliPropertyDetails(String cliPropertyName){
		SessionPropertyCliConstants propertyDetails = null;
		// isNotBlank also treats whitespace-only input as blank, so " " returns null without
		// scanning.
		if(StringUtils.isNotBlank(cliPropertyName)){
			for(SessionPropertyCliConstants property : SessionPropertyCliConstants.values()){
				// StringUtils.equals is null-safe and case-sensitive, so
				// IGNORE-ALL-NFS-CONFIGURATIONS-TRANSITION does not match. The first equal name
				// wins. Unlike MsgKey.parseKey, a miss yields null rather than an exception, so
				// callers must check the result.
				if(StringUtils.equals(property.getCliPropertyName(), cliPropertyName)){
					propertyDetails = property;
					break;
				}
			}
		}
		return propertyDetails;
	}
}
