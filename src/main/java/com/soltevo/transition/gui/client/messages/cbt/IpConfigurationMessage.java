package com.soltevo.transition.gui.client.messages.cbt;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from IpConfigurationMessage.properties.
 */
public interface IpConfigurationMessage extends Messages {

	/**
	 * Method names are the property keys, so a rename must follow in the properties file.
	 */
	String headerMsgDesc();

	String modifySessionWithIp();
}
