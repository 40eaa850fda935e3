/*
 * Label that renders its text in bold via an inline style.
 */
package com.soltevo.transition.gui.client.pages.custom;

import com.extjs.gxt.ui.client.widget.Label;

/**
 * The constructor is the class's only behaviour; text is set through the Label API.
 */
public class ProjectFieldSetLabel extends Label {

	public ProjectFieldSetLabel() {
		setStyleAttribute("font-weight", "bold");
	}

}
