/*
 * Holds the collected CIFS share list and whether CIFS symlinks are enabled, as plain state with
 * no checks.
 */
package com.soltevo.transition.operations.util.cifs;

import com.soltevo.ontap.api.cifs.CifsShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper POJO class hold the collected Cifs shares and associated config in
 * seven mode.
 * 
 */
public class CifsCollectSharesConfig {

	/**
	 * Empty by default, so shares can be appended in place; the setter replaces the list.
	 */
	private List<CifsShareInfo> cifsShareInfo = new ArrayList<>();
	/**
	 * Primitive, so it reads false until set.
	 */
	private boolean cifsSimlinksEnabled;

	public List<CifsShareInfo> getCifsShareInfo() {
		return cifsShareInfo;
	}

	public void setCifsShareInfo(List<CifsShareInfo> cifsShareInfo) {
		this.cifsShareInfo = cifsShareInfo;
	}

	public boolean isCifsSimlinksEnabled() {
		return cifsSimlinksEnabled;
	}

	public void setCifsSimlinksEnabled(boolean cifsSimlinksEnabled) {
		this.cifsSimlinksEnabled = cifsSimlinksEnabled;
	}
}
