package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * One volume mount (junction path) policy a project can choose: its value, summary, description
 * and whether it is the selected one (the last constructor argument, an extra note, is kept as given).
 */
public class MountPolicyInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	private String summary;
	private String description;
	private boolean selected;
	private String toolTip;

	/**
	 * Leaves every field null and selected false.
	 */
	public MountPolicyInformation() {
	}

	public MountPolicyInformation(String value, String summary, String description, boolean selected, String toolTip) {
		this.value = value;
		this.summary = summary;
		this.description = description;
		this.selected = selected;
		this.toolTip = toolTip;
	}

	public String getValue() {
		return value;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * Only selected can change after construction. value, summary and description have no setters.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
