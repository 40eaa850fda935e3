/*
 * Thin replacement of a class of the in-house GWT widget library (com.soltevo.nwf) that the GUI was built with;
 * written from the GUI's calls on GXT 2 and GWT. Client code: GWT-translatable.
 */
package com.soltevo.nwf.client.userinterface.error;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.soltevo.nwf.shared.error.ErrorDetails;

/**
 * A modal dialog that shows an error's message and details.
 */
public class ErrorDialog extends Dialog {

	public ErrorDialog(ErrorDetails details) {
		setHeading("Error");
		setModal(true);
		setButtons(Dialog.OK);
		setHideOnButtonClick(true);
		setMinWidth(300);
		addStyleName("nwf-error-dialog");
		add(new Html("<p>" + SafeHtmlUtils.htmlEscape(String.valueOf(details.getMessage())) + "</p><p class=\"nwf-error-details\">"
				+ SafeHtmlUtils.htmlEscape(String.valueOf(details.getDetails())) + "</p>"));
	}
}
