package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class LunInformation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String path;
	/**
	 * size and usedSize are text, so sorting them as strings does not order them by amount.
	 */
	private String size;
	private String usedSize;
	private String type;
	private String iGroup;
	private String state;

	public LunInformation() {
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUsedSize() {
		return usedSize;
	}

	public void setUsedSize(String usedSize) {
		this.usedSize = usedSize;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The accessors are spelled getiGroup and setiGroup. Keep that spelling, because bean-style
	 * callers find the property by these method names.
	 */
	public String getiGroup() {
		return iGroup;
	}

	public void setiGroup(String iGroup) {
		this.iGroup = iGroup;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
