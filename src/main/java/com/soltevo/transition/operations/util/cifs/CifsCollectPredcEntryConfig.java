package com.soltevo.transition.operations.util.cifs;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper POJO class hold the collected Cifs prefer domain control config in
 * seven mode.
 * 
 */
public class CifsCollectPredcEntryConfig {

	/**
	 * Final with no setter, so callers add controllers to the returned list.
	 */
	private final transient List<String> prefDcs = new ArrayList<>();
	private String domain;

	public List<String> getPrefDcs() {
		return prefDcs;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

}
