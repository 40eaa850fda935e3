package com.soltevo.transition.gui.client.widget.portal;

import com.extjs.gxt.ui.client.widget.custom.Portal;

/**
 * The column layout the wizard and inventory pages put their panels (portlets) in.
 */
public class TransitionPortal extends Portal {

	public TransitionPortal(int numColumns) {
		super(numColumns);
		setBorders(false);
		// A white background fills the gaps between portlets.
		setStyleAttribute("backgroundColor", "white");
	}
}
