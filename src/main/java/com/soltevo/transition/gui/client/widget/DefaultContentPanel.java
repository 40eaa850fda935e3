package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.ContentPanel;

/**
 * Full-size content panel without header or body border.
 */
public class DefaultContentPanel extends ContentPanel {
	
	public DefaultContentPanel() {
		setHeight("100%");
		setWidth("100%");
		setBodyBorder(false);
		setHeaderVisible(false);	
		// The top margin offsets the panel, so together with 100% height it can extend past its
		// container.
		setStyleAttribute("marginTop", "10px");
	}
}
