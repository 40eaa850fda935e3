package com.soltevo.transition.gui.client.messages;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from SelectTransitionMethodologyMessages.properties.
 */
public interface SelectTransitionMethodologyMessages extends Messages {

	/**
	 * Renaming a method means renaming its key in every locale's properties file, or the GWT
	 * compile fails.
	 */
	String migrationMethodologyHeading();

	String copyBasedTransitionToolTip();

	String copyBasedTransitionRadioButtonBoxLabel();

	String copyFreeTransitionToolTip();

	String copyFreeTransitionRadioButtonBoxLabel();

	String copyBasedTransitionHelpText();

	String copyFreeTransitionHelpText();

	String migrationMethodology();
}
