/*
 * Serializable pair of Boolean flags for a subproject: whether it has SAN volumes and whether it
 * is secondary, each read and written through plain accessors.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * POJO class for Sub Project SAN Information details
 *
 */
public class SubprojectSANInfo implements Serializable {
	
	private static final long serialVersionUID = 3069770656885229495L;
	/**
	 * Boxed Booleans start null, so callers must tell an unset flag from false before unboxing, or
	 * unboxing throws.
	 */
	private Boolean subprojectHasSANVol;
	private Boolean isSubprojectSecondary;
	
	public Boolean getSubprojectHasSANVol() {
		return subprojectHasSANVol;
	}
	public void setSubprojectHasSANVol(final Boolean subprojectHasSANVol) {
		this.subprojectHasSANVol = subprojectHasSANVol;
	}
	public Boolean getIsSubprojectSecondary() {
		return isSubprojectSecondary;
	}
	public void setIsSubprojectSecondary(final Boolean isSubprojectSecondary) {
		this.isSubprojectSecondary = isSubprojectSecondary;
	}
	
	
}
