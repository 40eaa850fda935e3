/*
 * Shows a Transition Logs field set holding an explanatory line, a collect-tool-logs button and
 * that button's help icon, added to the container when it renders. The button and the icon come
 * from CollectToolLogsWidget getters when the view is constructed.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.cft.CollectToolLogsWidget;

public class LogBundleView extends LayoutContainer {

	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	private Button collectToolLogsButton = CollectToolLogsWidget.getCollectToolLogsButton();
	private ToolButton collectToolLogsHelpIconButton = CollectToolLogsWidget.getHelpIconButton();

	@Override
	protected void onRender(final Element parent, final int pos) {

		super.onRender(parent, pos);
		this.add(addFieldSet());
	}

	private FieldSet addFieldSet() {
		final FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading("Transition Logs");
		fieldSet.setWidth("95%");
		fieldSet.setStyleAttribute("marginLeft", "10px");
		fieldSet.setStyleAttribute("marginTop", "10px");
		fieldSet.setHeight("50%");

		final Text primaryText = new Text(this.messages.logBundlePrimaryText());
		primaryText.setStyleAttribute("marginTop", "50px");
		fieldSet.add(primaryText);

		final Text secondaryText = new Text(this.messages.logBundleSecondaryText());
		secondaryText.setStyleAttribute("marginTop", "10px");

		// The button sits 500 pixels from the left; the icon's 721-pixel left padding and
		// -25-pixel top margin pull it up and to the right of the button.
		this.collectToolLogsButton.setHeight(35);
		this.collectToolLogsButton.setStyleAttribute("marginLeft", "500px");
		this.collectToolLogsButton.setStyleAttribute("marginTop", "50px");
		fieldSet.add(this.collectToolLogsButton);

		this.collectToolLogsHelpIconButton.setStyleAttribute("padding-left", "721px");
		this.collectToolLogsHelpIconButton.setStyleAttribute("marginTop", "-25px");

		fieldSet.add(this.collectToolLogsHelpIconButton);

		return fieldSet;
	}
}
