package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from ConfigurationPlanningMessages.properties.
 */
public interface ConfigurationPlanningMessages extends Messages {

	/**
	 * Each method name is a key in the properties file; a key missing there fails the GWT compile.
	 */
	String unsavedConfigMsg();

	String planConfiguration();

	String readOnlyPlanConfigNote();

	String selectAll();

	String deselectAll();

	String saveConfigBtn();
}
