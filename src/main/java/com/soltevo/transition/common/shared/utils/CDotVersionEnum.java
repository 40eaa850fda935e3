package com.soltevo.transition.common.shared.utils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This Enum contains list of all valid cDot versions supported
 * <b>Note:</b> Update this list each time we support a new cDot version
 *
 */
public enum CDotVersionEnum {
	/**
	 * Declaration order is the order returned by getSupportedCDotVersions, so new entries go at
	 * the end to keep the list ascending.
	 */
	SN_0("8.2.0"),
	SN_1("8.2.1"),
	SN_2("8.2.2"),
	SN_3("8.2.3"),
	SN_4("8.2.4"),

	FS_0("8.3.0"),
	FS_1("8.3.1"),
	FS_2("8.3.2"),

	LB_0("9.0.0"),
	LB_1("9.1.0"),
	HN_0("9.2.0"),
	FT_0("9.3.0"),
	KB_0("9.4.0"),
	DB_0("9.5.0"),
	VR_0("9.6.0"),
	BP_0("9.7.0"),
	DW_0("9.8.0"),
	/**
	 * From this entry on the patch digit is 1, so a lookup of "9.9.0" finds nothing.
	 */
	CW_1("9.9.1"),
	SW_1("9.10.1"),
	MN_1("9.11.1");

	private final String version;
	
	CDotVersionEnum(String version){
		this.version = version;
	}
	
	public String getVersion(){
		return this.version;
	}
	
	/**
	 * Returns complete list of our supported cDot versions
	 * @return list of cDot versions supported
	 */
	public static List<String> getSupportedCDotVersions(){
		// A new list is built on each call, so callers may change it without touching the enum.
		List<String> list = new ArrayList<>();
		for (CDotVersionEnum enumEntry : CDotVersionEnum.values()){
			list.add(enumEntry.getVersion());
		}
		return list;
	}
	
    /**
     * Exact string match only: "9.1" does not match "9.1.0". Null or an unknown version returns
     * null.
     */
    public static CDotVersionEnum getEnumFromVersionString(String version){
        CDotVersionEnum matchingCDotVersion=null;
        for (CDotVersionEnum cDotVersionEnum : CDotVersionEnum.values()) {
            // Versions are unique, so at most one entry matches; the loop keeps going past a
            // match.
            if((version != null) && (version.equals(cDotVersionEnum.getVersion()))){
                matchingCDotVersion = cDotVersionEnum; 
            }
        }
		return matchingCDotVersion;
    }
}
