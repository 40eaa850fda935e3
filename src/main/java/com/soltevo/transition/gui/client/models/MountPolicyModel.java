package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BeanModel;

/**
 * Model data of one mount policy in the volume mapping and dashboard combo boxes; the fields are model properties so that
 * combo boxes and grids can render them.
 */
public class MountPolicyModel extends BeanModel {

	private static final long serialVersionUID = 1L;

	public MountPolicyModel() {
	}

	/**
	 * Values live in the model's property map under the keys value, summary, description and
	 * select, the names that combo boxes and grids bind to.
	 */
	public String getValue() {
		return get("value");
	}

	public void setValue(String value) {
		set("value", value);
	}

	public String getSummary() {
		return get("summary");
	}

	public void setSummary(String summary) {
		set("summary", summary);
	}

	public String getDescription() {
		return get("description");
	}

	public void setDescription(String description) {
		set("description", description);
	}

	/**
	 * The boxed result is null while setSelect has never been called, so unboxing it needs a
	 * check.
	 */
	public Boolean getSelect() {
		return get("select");
	}

	public void setSelect(boolean select) {
		set("select", select);
	}
}
