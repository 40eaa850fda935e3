package com.soltevo.transition.gui.client.pages.custom;

import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.soltevo.transition.gui.client.helpers.ClientUtils;

/**
 * A field set with a form layout; the help text, when given, shows as the tool tip of the set.
 */
public class CustomFieldSet extends FieldSet {

	public CustomFieldSet(boolean withBorders) {
		setBorders(withBorders);
		setLayout(new FormLayout());
	}

	public CustomFieldSet(boolean withBorders, String helpText) {
		// Delegates first so the borders and form layout match the plain constructor; the help
		// text is then added as the tool tip.
		this(withBorders);
		setToolTip(ClientUtils.getToolTipConfig(helpText));
	}
}
