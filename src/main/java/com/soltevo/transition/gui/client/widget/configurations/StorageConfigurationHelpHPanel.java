/*
 * Builds the one-line header shown above the configuration portlets: a heading, a clickable help
 * icon and a trailing text, with a 5px bottom margin. Each click on the icon builds and shows a
 * new generic dialog that holds the heading's tooltip text, styled with the generic-dialog class.
 */
package com.soltevo.transition.gui.client.widget.configurations;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.google.gwt.core.client.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.TransitionGenericDialog;

public class StorageConfigurationHelpHPanel extends HorizontalPanel {
	
	/**
	 * Trailing text after the icon; it starts with a non-breaking space entity so a space is kept
	 * between the icon and the word.
	 */
	private static final String _160_ICON = "&#160;icon."; 
	
	private static final String GENERIC_DIALOG_STYLE = "generic-dialog";

	private TransitionMessages messages = GWT.create(TransitionMessages.class);

	public StorageConfigurationHelpHPanel() {
		add(new Html(messages.flexibleConfigurationHeading()));
		Html icon = new Html(messages.helpIconBlue());
		icon.addListener(Events.OnClick, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				Html html = new Html(messages.flexibleConfigurationHeadingToolTip());
				html.setStyleName(GENERIC_DIALOG_STYLE);
				TransitionGenericDialog dialog = new TransitionGenericDialog(html);
				dialog.show();
			}
		});
		add(icon);
		add(new Html(_160_ICON));
		setStyleAttribute("margin-bottom","5px");
	}
}
