/*
 * Shows a modal dialog that asks for a project name, checks it on the client and then sends it to
 * the server through the project creation proxy. Clicking Continue and pressing Enter in the field
 * run the same steps: disable the button, validate, and then either mask the field and call
 * setProjectName, or show the error in red under the field and re-enable the button.
 * setProjectName reports a server failure the same way and passes a success to the caller's
 * callback. The dialog has no close control, so it never hides itself in this code.
 */
package com.soltevo.transition.gui.client.widget;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;

public class SevenModeTranstionDialog extends Dialog {
	/**
	 * Hidden until a check or a server call fails. Its HTML is replaced on each failure.
	 */
	private Html projectNameError;
	private TextField<String> textField;
	private Button button;
	/**
	 * Every error message is placed between this and redColorSpanClose so that it renders red.
	 */
	private final String redColorSpanOpen = new String("<span style='color: #FF0000;'>");
	private final String redColorSpanClose = new String("</span>");
	private static final String BUTTON_WIDTH = "60";
	private static final String PANEL_WIDTH = "400";
	private static final String PANEL_HEIGHT = "150";
	private static final Integer TEXT_FIELD_WIDTH = 300;
	private static final Integer PANEL_SPACING = 15;
	private static final Integer DIALOG_WIDTH = 370;
	private static final Integer DIALOG_HEIGHT = 200;

	/**
	 * Leaves textField, button and projectNameError null. Only the three-argument constructor
	 * builds the widgets.
	 */
	public SevenModeTranstionDialog() {
	}

	/**
	 * callBack gets onSuccess only after the server accepts the name. Failures are shown inside
	 * the dialog and are not passed on.
	 */
	public SevenModeTranstionDialog(
			TransitionToolComponentFactory antonovComponentFactory,
			final TransitionMessages messages, final AsyncCallback callBack) {

		textField = antonovComponentFactory.createTextField("", false);
		textField.setSelectOnFocus(true);
		textField.ensureDebugId("projectname");
		textField.focus();

		// Any focus on the field re-enables Continue. button is assigned further down, but it is
		// only read here when focus happens, which is after construction.
		textField.addListener(Events.OnFocus, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				button.setEnabled(true);
			}
		});

		textField.setWidth(TEXT_FIELD_WIDTH);
		projectNameError=new Html();
		projectNameError.setWidth(TEXT_FIELD_WIDTH);
		projectNameError.hide();

	    
		button = new Button(messages.continueButton());
		button.ensureDebugId("continue");
		button.setWidth(BUTTON_WIDTH);

		button.setEnabled(true);
		button.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// Disabled first so a second click cannot start another check or request. Every
				// failure path re-enables it.
				button.setEnabled(false);
				// validateName returns null for an acceptable name and otherwise the message to
				// show. The value 25 is passed as its second argument.
				String isErrorMsg =Util.validateName(textField.getValue(),25);

				if (isErrorMsg==null){
					// Masking blocks edits while the server call runs. setProjectName unmasks the
					// field only on failure.
					textField.mask();
					setProjectName(callBack);				 
				}else{
					projectNameError.setHtml(redColorSpanOpen+  isErrorMsg  +redColorSpanClose);
					projectNameError.show();
					// Clears the rejected text and refocuses so a new name can be typed at once.
					textField.clear();
					textField.focus();
					button.setEnabled(true);
				}

			}
		});
		KeyNav keyNav = new KeyNav<ComponentEvent>(textField) {
			// Enables the ENTER key in the Project Name Field
			@Override
			public void onEnter(ComponentEvent ce) {
				// The button stays disabled while a request is pending, so this check makes Enter
				// do nothing during that time.
				if (!button.isEnabled()) {
					return;
				}
				button.setEnabled(false);
								
				String isErrorMsg=Util.validateName(textField.getValue(),25);

				if (isErrorMsg==null) {
					textField.mask();
					setProjectName(callBack);				 
                } else {
					projectNameError.setHtml(redColorSpanOpen+  isErrorMsg  +redColorSpanClose);
					projectNameError.show();
					textField.clear();
					textField.focus();
					button.setEnabled(true);				}

			};
		};

		Html label = new Html(messages.projectPopupDescription());
		VerticalPanel flowPanel = new VerticalPanel();
		VerticalPanel panel = new VerticalPanel();
		panel.setBorders(false);
		panel = new VerticalPanel();
		panel.setHeight(PANEL_HEIGHT);
		panel.setWidth(PANEL_WIDTH);
		panel.setSpacing(PANEL_SPACING);
		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		panel.add(label);
		panel.add(textField);
		panel.add(button);
		panel.add(projectNameError);
		panel.setBorders(true);
		flowPanel.add(panel);
		flowPanel.setBorders(false);
		setHeading(messages.ProjectPopupTitle());
		setLayout(new FitLayout());
		setAutoHide(false);
		setModal(true);
		setWidth(DIALOG_WIDTH);
		// An empty button string leaves no footer buttons. Together with setClosable(false),
		// Continue in the panel is the only way forward.
		setButtons("");
		setClosable(false);
		setResizable(false);
		setDraggable(false);
		setHeight(DIALOG_HEIGHT);
		add(flowPanel);
		setFocusWidget(textField);
	}

	/**
	 * Sends the trimmed field value. On any failure it restores the form for another try.
	 */
	protected void setProjectName(AsyncCallback<Void> callBack) {
		try {
			// Any exception thrown while starting the call, including from trim on a null value,
			// is caught below and shown like a server failure.
			Util.getProjectCreationProxy().setProjectname(
					textField.getValue().trim(), new AsyncCallback<Void>() {

						@Override
						public void onFailure(Throwable caught) {
							// When the session-timeout helper handles the failure, the dialog is
							// left masked with Continue disabled.
							if (TransitionSessionTimeOutUtil
									.handleFailure(caught)) {
								return;
							}
							projectNameError.setHtml(redColorSpanOpen
									+ caught.getMessage() + redColorSpanClose);
							projectNameError.show();
							textField.unmask();
							textField.clear();
							textField.focus();
							button.setEnabled(true);

						}

						@Override
						public void onSuccess(Void result) {
							// Passes the server's result straight to the caller. The field stays
							// masked.
							callBack.onSuccess(result);
						}
					});

		} catch (Exception exception) {
			projectNameError.setHtml(redColorSpanOpen
					+ exception.getMessage() + redColorSpanClose);
			projectNameError.show();
			textField.unmask();
			textField.clear();
			textField.focus();
			button.setEnabled(true);
		}

	}
}
