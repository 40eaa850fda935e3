/*
 * Builds a modal information dialog whose button bar holds a view-result button and a close
 * button. The close button hides the dialog by itself, while callers get the view-result button
 * through its getter and attach their own action to it. The no-argument constructor adds neither
 * button, so both getters then return null.
 */
package com.soltevo.transition.gui.client.custom;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class ShowResultsDialog extends Dialog {

	private Button viewResultButton;
	private Button closeButton;
	private TransitionMessages message = GWT.create(TransitionMessages.class);

	public ShowResultsDialog() {
		setClosable(false);
		setResizable(false);
	}

	/**
	 * A size above 500 picks the larger 650 by 350 box. A size of 500 or less, for example exactly
	 * 500, gives 500 by 300.
	 */
	public ShowResultsDialog(int size) {
		if (size > 500) {
			setWidth(650);
			setHeight(350);
		} else {
			setWidth(500);
			setHeight(300);
		}
		setClosable(false);
		setModal(true);
		setButtons("");
		setHeading("Information");
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		viewResultButton = createButton(message.viewResultButton());
		closeButton = createButton(message.closeButton());
		closeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hide();
			}
		});
		addButton(viewResultButton);
		addButton(closeButton);
		setScrollMode(Style.Scroll.AUTO);
	}

	private Button createButton(String buttonName) {
		Button button = new Button();
		button.setText(buttonName);
		// The debug id is the localized label, so it changes with the active message locale.
		button.ensureDebugId(buttonName);
		return button;
	}

	public Button getViewResultButton() {
		return viewResultButton;
	}

	public Button getCloseButton() {
		return closeButton;
	}
}
