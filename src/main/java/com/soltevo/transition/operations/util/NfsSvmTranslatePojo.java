/*
 * Bean that defines the JSON contents of the SVM translate file. Its constructor puts an empty
 * Hashtable in the option map, which has no public setter, so callers add to the map the getter
 * returns. The realm create request is null and Kerberos is disabled until they are set.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.kerberos.KerberosRealmCreateRequest;

import java.util.Hashtable;
import java.util.Map;

public class NfsSvmTranslatePojo {
	private Map<String, String> translatedOptionValueMap;
	private KerberosRealmCreateRequest realmCreateRequest;
	private boolean kerberosEnabled;

	public NfsSvmTranslatePojo() {
		setTranslatedOptionValueMap(new Hashtable<String, String>());
	}

	public Map<String, String> getTranslatedOptionValueMap() {
		return this.translatedOptionValueMap;
	}

	private void setTranslatedOptionValueMap(Map<String, String> translatedOptionValueMap) {
		this.translatedOptionValueMap = translatedOptionValueMap;
	}

	public void setRealmCreateRequest(final KerberosRealmCreateRequest createRequest) {
		this.realmCreateRequest =  createRequest;
	}

	public KerberosRealmCreateRequest getRealmCreateRequest() {
		return this.realmCreateRequest;
	}

	public void setKerberosEnabled(final boolean enabled) {
		this.kerberosEnabled = enabled;
	}

	public boolean isKerberosEnabled() {
		return this.kerberosEnabled;
	}
}
