package com.soltevo.transition.gui.client.models;

import java.io.Serializable;

/**
 * Serializable value object for the GUI.
 */
public class SessionModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public SessionModel() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
