/*
 * Holds the collected CIFS home directory paths and the name-style setting as plain state with no
 * validation.
 */
package com.soltevo.transition.operations.util.cifs;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper POJO class hold the collected Cifs home directory info.
 * 
 */
public class CifsCollectHomeDirConfig {
	/**
	 * Empty by default, so callers may add paths directly; the setter replaces the list.
	 */
	private List<String> homeDirPaths = new ArrayList<>();
	private String cifsHomeDirNameStyle;

	public List<String> getHomeDirPaths() {
		return homeDirPaths;
	}

	public void setHomeDirPaths(List<String> homeDirPaths) {
		this.homeDirPaths = homeDirPaths;
	}

	public String getCifsHomeDirNameStyle() {
		return cifsHomeDirNameStyle;
	}

	public void setCifsHomeDirNameStyle(String cifsHomeDirNameStyle) {
		this.cifsHomeDirNameStyle = cifsHomeDirNameStyle;
	}

}
