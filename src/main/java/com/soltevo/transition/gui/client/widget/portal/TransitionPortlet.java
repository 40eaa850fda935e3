package com.soltevo.transition.gui.client.widget.portal;

import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

/**
 * One fixed-height panel of a transition portal; it is not collapsible and not dragged around.
 */
public class TransitionPortlet extends Portlet {

	public TransitionPortlet(int height) {
		setLayout(new FitLayout());
		// The height is fixed; the header is hidden unless a heading is given.
		setHeight(height);
		setHeaderVisible(false);
		setCollapsible(false);
		setAnimCollapse(false);
	}

	public TransitionPortlet(String heading, int height) {
		this(height);
		// Shows the header, which the other constructor hides.
		setHeading(heading);
		setHeaderVisible(true);
	}
}
