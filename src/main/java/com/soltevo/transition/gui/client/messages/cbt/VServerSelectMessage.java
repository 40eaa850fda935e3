package com.soltevo.transition.gui.client.messages.cbt;

import com.google.gwt.i18n.client.Messages;

/**
 * Localised strings of the screen; GWT generates the implementation from VServerSelectMessage.properties.
 */
public interface VServerSelectMessage extends Messages {

	/**
	 * Method names are the property keys; renaming one needs the same change in the properties
	 * file.
	 */
	String clusterNotAddedToTool();

	String svmMappingHeaderMsg();
}
