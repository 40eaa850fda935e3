package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BaseModel;

/**
 * Model data of one session (sub-project) in the session combo box.
 */
public class SessionModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public SessionModel() {
	}

	/**
	 * Kept under the keys id and name so that the combo box can bind its value and display fields
	 * to them.
	 */
	public String getId() {
		return get("id");
	}

	public void setId(String id) {
		set("id", id);
	}

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}
}
