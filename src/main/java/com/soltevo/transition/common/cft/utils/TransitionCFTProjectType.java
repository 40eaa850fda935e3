/*
 * Defines the accepted project type strings, currently only "ha-standalone". It validates a given
 * string, converts it to its constant and lists every accepted value.
 */
package com.soltevo.transition.common.cft.utils;

import java.util.ArrayList;
import java.util.List;

/***
 * TransitionCFTProjectType Enum. This enum is used for getting valid a Transition CFT Project Type.
 */
public enum TransitionCFTProjectType {

	HA_STANDALONE("ha-standalone");

	private String cftProjectTypeString;

	private TransitionCFTProjectType(String cftProjectTypeString) {
		// The constructor goes through the public setter, so the stored string is whatever was
		// last set.
		setCFTProjectTypeString(cftProjectTypeString);
	}

	public String getCFTProjectTypeString() {
		return this.cftProjectTypeString;
	}

	/**
	 * Changing the string on a constant changes it for every caller, and it also changes which
	 * input isValidProjectType and getEnumConstant accept.
	 */
	public void setCFTProjectTypeString(String cftProjectTypeString) {
		this.cftProjectTypeString = cftProjectTypeString;
	}
	
	/**
	 * Compares the constant's string against the argument with equals, so null returns false and
	 * matching is case-sensitive: "HA-STANDALONE" is invalid.
	 */
	public static boolean isValidProjectType(String projectType){
		boolean valid = false;
		for ( TransitionCFTProjectType type : TransitionCFTProjectType.values()) {
			if (type.cftProjectTypeString.equals(projectType)) {
				valid = true;
				break;
			}
		}
		return valid;
	}
	
	/**
	 * Uses the same matching as isValidProjectType, but returns the matching constant, or null
	 * when the check would have failed.
	 */
	public static TransitionCFTProjectType getEnumConstant(String projectType){
		TransitionCFTProjectType result = null;
		for ( TransitionCFTProjectType type : TransitionCFTProjectType.values()) {
			if (type.cftProjectTypeString.equals(projectType)) {
				result = type;
				break;
			}
		}
		return result;
	}
	
	/**
	 * values() returns a fresh array on each call, so changes a caller makes to it do not affect
	 * the enum.
	 */
	public static TransitionCFTProjectType[] getAllCFTProjectTypes(){
		return values();
	}
	
	/**
	 * Builds a new list in declaration order on each call, holding the current string of each
	 * constant.
	 */
	public static List<String> getAllCFTProjectTypeValues(){
		List<String> values = new ArrayList<String>();
		for ( TransitionCFTProjectType type : values()) {
			values.add(type.getCFTProjectTypeString());
		}
		return values;
	}
	
}
