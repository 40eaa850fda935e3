/*
 * Modal dialog that reports the controller assessment status and, when built with a result file
 * name, offers to open that file in a new browser window. The no-argument constructor builds only
 * the fixed-size text and heading. The file-name constructor runs it first, then adds centred
 * "view result" and "close" buttons and wires their click listeners.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class ControllerAssessmentConfirmationDialog extends Dialog {

	private Button viewResultButton = new Button();
	private Button closeButton = new Button();
	private TransitionMessages message = GWT.create(TransitionMessages.class);

	/**
	 * The dialog is not closable and setButtons("") gives it no default buttons, so without the
	 * file-name constructor it can only be hidden from code.
	 */
	public ControllerAssessmentConfirmationDialog() {
		setWidth(300);
		setHeight(150);
		setClosable(false);
		setModal(true);
		setButtons("");

		Html text = new Html(message.controllerAssessmentStatus());
		text.setStyleAttribute("marginTop", "20px");
		text.setStyleAttribute("marginLeft", "10px");
		add(text);
		setHeading(message.controllerAssessmentTitle());
	}

	public ControllerAssessmentConfirmationDialog(final String fileName) {
		this();
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		viewResultButton.setText(message.viewResultButton());
		closeButton.setText(message.closeButton());
		addButton(viewResultButton);
		addButton(closeButton);
		registerButtonListener(fileName);
	}

	private void registerButtonListener(final String fileName) {

		viewResultButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				// The URL is the module base URL plus fileName, with every "/sample/" segment
				// collapsed to "/". For example, a base of "/app/sample/" and a fileName of
				// "r.html" give "/app/r.html".
				String url = GWT.getModuleBaseURL()+ fileName;
				if (url.contains("/sample/"))
					url = url.replace("/sample/", "/");
				// The result opens in a new window, and the dialog then closes.
				Window.open(url, "_blank", "");
				hide();
			}
		});

		closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				hide();
			}
		});

	}

}
