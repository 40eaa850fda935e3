/*
 * Extends a bare GWT Widget, declaring six String text-field references and a no-argument
 * constructor that only calls the superclass.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.ui.Widget;

public class SubProjectWidget extends Widget {
	
	private TextField<String> projectNameField;
	private TextField<String> subProjectName;
	private TextField<String> originController;
	private TextField<String> originVFiler;
	private TextField<String> targetCluster;
	private TextField<String> targetVServer;

	public SubProjectWidget() {
		super();
	}
}
