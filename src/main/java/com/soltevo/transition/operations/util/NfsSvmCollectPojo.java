/*
 * Plain bean that defines the JSON shape of the SVM collect file: a string option map, Kerberos
 * info and a collected flag. The constructor puts an empty Hashtable in the map, which has no
 * public setter, so a new instance never returns a null map. The Kerberos info stays null until it
 * is set.
 */
package com.soltevo.transition.operations.util;

import java.util.Hashtable;
import java.util.Map;

public class NfsSvmCollectPojo {
	private Map<String, String> collectedSevenModeOptionValueMap;
	private NfsKerberosInfo nfsKerberos;
	private boolean configCollected;

	public NfsSvmCollectPojo() {
		setCollectedSevenModeOptionValueMap(new Hashtable<String, String>());
	}

	private void setCollectedSevenModeOptionValueMap(Map<String, String> collectedsevenModeOptionValueMap) {
		this.collectedSevenModeOptionValueMap = collectedsevenModeOptionValueMap;
	}

	public Map<String, String> getCollectedSevenModeOptionValueMap() {
		return this.collectedSevenModeOptionValueMap;
	}

	public void setNfsKerberos(final NfsKerberosInfo kerberosInfo) {
		this.nfsKerberos = kerberosInfo;
	}

	public NfsKerberosInfo getNfsKerberos() {
		return this.nfsKerberos;
	}

	public void setConfigCollected(final boolean configCollected) {
		this.configCollected = configCollected;
	}

	public boolean isConfigCollected() {
		return this.configCollected;
	}

}
