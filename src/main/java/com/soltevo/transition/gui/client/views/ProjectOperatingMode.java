package com.soltevo.transition.gui.client.views;

/**
 * Whether a wizard view creates a project or edits an existing one.
 */
public enum ProjectOperatingMode {
	CREATE, EDIT
}
