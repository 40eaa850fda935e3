package com.soltevo.transition.gui.client.modal;

import com.extjs.gxt.ui.client.data.BaseModel;
import com.soltevo.transition.common.shared.utils.SnapLockType;

/**
 * Model data of one target aggregate in the volume mapping combo boxes; the fields are model properties so that
 * combo boxes and grids can render them.
 */
public class AggregateVolumeModel extends BaseModel {

	/**
	 * Model data is kept in the BaseModel property map under string keys, not in fields.
	 */
	private static final long serialVersionUID = 1L;

	public AggregateVolumeModel() {
	}

	public String getId() {
		// Getter and setter must use the same key, because combo boxes and grids read the property
		// by that name.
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

	public SnapLockType getSnaplockType() {
		// The stored value is cast on read; a value of another type set under "snaplockType" fails
		// here with a ClassCastException.
		return get("snaplockType");
	}

	public void setSnaplockType(SnapLockType snaplockType) {
		set("snaplockType", snaplockType);
	}
}
