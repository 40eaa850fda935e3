/*
 * Serializable holder for one vServer name, set and read only through its accessors; the name
 * stays null until the setter is called.
 */
package com.soltevo.transition.gui.shared.configurationplanning;

import java.io.Serializable;

public class ConfigPlanningSVMEntry implements Serializable {

	private static final long serialVersionUID = 7208358477290270104L;
	private String vServerName;

	/**
	 * @return the vServerName
	 */
	public String getvServerName() {
		return vServerName;
	}

	/**
	 * @param vServerName the vServerName to set
	 */
	public void setvServerName(String vServerName) {
		this.vServerName = vServerName;
	}

	
	
}
