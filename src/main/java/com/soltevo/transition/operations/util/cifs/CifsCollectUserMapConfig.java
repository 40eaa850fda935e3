package com.soltevo.transition.operations.util.cifs;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper POJO class hold the collected Cifs user map config in seven mode.
 * 
 */
public class CifsCollectUserMapConfig {

	/**
	 * Final with no setter; callers append entries through the getter.
	 */
	private final transient List<CifsUsermapEntry> usermapEntryList = new ArrayList<>();
	private boolean waflNtAdminPrivMapToRoot;
	/**
	 * Stays null until it is set; keep the accessor spelling, because bean property names follow
	 * it.
	 */
	private String walfDefaultUnixUser;

	public List<CifsUsermapEntry> getUsermapEntryList() {
		return usermapEntryList;
	}

	public boolean isWaflNtAdminPrivMapToRoot() {
		return waflNtAdminPrivMapToRoot;
	}

	public void setWaflNtAdminPrivMapToRoot(boolean waflNtAdminPrivMapToRoot) {
		this.waflNtAdminPrivMapToRoot = waflNtAdminPrivMapToRoot;
	}

	public String getWalfDefaultUnixUser() {
		return walfDefaultUnixUser;
	}

	public void setWalfDefaultUnixUser(String walfDefaultUnixUser) {
		this.walfDefaultUnixUser = walfDefaultUnixUser;
	}

	/**
	 * Same value as setWalfDefaultUnixUser, under the option's own spelling.
	 */
	public void setWaflDefaultUnixUser(String waflDefaultUnixUser) {
		this.walfDefaultUnixUser = waflDefaultUnixUser;
	}

}
