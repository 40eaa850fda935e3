/*
 * Carries the CIFS requests produced when one SVM's configuration is translated: preferred domain
 * controller add requests, home share create requests, holders for the usermap and options
 * translations, and a flag marking that translation is done. The two lists are filled in place
 * through their getters, while the two holders start empty and can be replaced through their
 * setters.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsDomainPreferredDcAddRequest;
import com.soltevo.ontap.api.cifs.CifsShareCreateRequest;

import java.util.ArrayList;
import java.util.List;

public class CifsSvmTranslatePojo {

	private boolean configTranslated;
	/**
	 * This list is not final, but no setter replaces it; its getter is named getPerfDcAddReqs and
	 * returns this same list.
	 */
	private transient List<CifsDomainPreferredDcAddRequest> perfDcTransAddReqs = new ArrayList<CifsDomainPreferredDcAddRequest>();
	private final transient List<CifsShareCreateRequest> homeSharesTransCreateReqList = new ArrayList<CifsShareCreateRequest>();
	private transient CifsTranslateUsermapConfig usermapTransConfig = new CifsTranslateUsermapConfig();
	private transient CifsTranslateOptionsConfig optionsTransConfig = new CifsTranslateOptionsConfig();

	public boolean isConfigTranslated() {
		return configTranslated;
	}

	public void setConfigTranslated(boolean configTranslated) {
		this.configTranslated = configTranslated;
	}

	public List<CifsDomainPreferredDcAddRequest> getPerfDcAddReqs() {
		return perfDcTransAddReqs;
	}

	public CifsTranslateOptionsConfig getOptionsTransConfig() {
		return optionsTransConfig;
	}

	public void setOptionsTransConfig(CifsTranslateOptionsConfig optionsTransConfig) {
		this.optionsTransConfig = optionsTransConfig;
	}

	public CifsTranslateUsermapConfig getUsermapTransConfig() {
		return usermapTransConfig;
	}

	public void setUsermapTransConfig(CifsTranslateUsermapConfig usermapTransConfig) {
		this.usermapTransConfig = usermapTransConfig;
	}

	public List<CifsShareCreateRequest> getHomeSharesTransCreateReqList() {

		return this.homeSharesTransCreateReqList;

	}

}
