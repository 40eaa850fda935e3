package com.soltevo.transition.gui.client.messages.cft;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from TransitionCftCommonMessages.properties.
 */
public interface TransitionCftCommonMessages extends Messages {

	/**
	 * The method name is the key in TransitionCftCommonMessages.properties and must match it
	 * exactly.
	 */
	String cftPreRequestMsg();
}
