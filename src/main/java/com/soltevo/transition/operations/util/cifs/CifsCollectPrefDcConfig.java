package com.soltevo.transition.operations.util.cifs;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper POJO class hold the collected Cifs prefer domain control config in
 * seven mode.
 * 
 */
public class CifsCollectPrefDcConfig {
	/**
	 * Final with no setter; entries are added through the getter, one entry per domain.
	 */
	private final transient List<CifsCollectPredcEntryConfig> prefDcs = new ArrayList<>();

	public List<CifsCollectPredcEntryConfig> getPrefDcs() {
		return prefDcs;
	}

}
