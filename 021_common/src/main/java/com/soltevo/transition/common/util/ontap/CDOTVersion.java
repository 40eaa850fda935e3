/*
 * Enumerates clustered Data ONTAP releases, each exact or "or later" variant paired with a display
 * label that the getter returns and the setter can replace.
 */
package com.soltevo.transition.common.util.ontap;

public enum CDOTVersion {

	R8_2_0("8.2.0"),	
    R8_2_1("8.2.1"),
    R8_3_0("8.3.0"),
    R8_2_0_OR_LATER("8.2.0 or later"),
    R8_2_1_OR_LATER("8.2.1 or later"),
    R8_2_2_OR_LATER("8.2.2 or later"),
    R8_2_3_OR_LATER("8.2.3 or later"),
    R8_3_0_OR_LATER("8.3.0 or later"),
    R8_3_1_OR_LATER("8.3.1 or later");

	private String releaseVersion;
	
	private CDOTVersion(String str) {
		releaseVersion = str;
	}

	/**
	 * Each enum constant is one shared instance, so this replaces the label for every caller.
	 */
	public void setCDOTVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}

	public String getCDOTVersion() {
		return this.releaseVersion;
	}
	
}
