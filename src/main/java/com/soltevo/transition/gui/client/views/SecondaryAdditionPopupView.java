/*
 * A modal dialog that collects a host name, user name and password for a secondary controller and
 * logs in through the device login proxy. Each constructor first calls setBasicWidgets, which
 * builds the fields, buttons and form panel, and then attaches an Add-button listener and an
 * Enter-key handler. Both handlers mask the form and call login asynchronously. On success they
 * hide the dialog, reload either the tree panel or both grids, and notify the callback. On failure
 * handleLoginFailure shows a red error line and resets the form. The fields, addButton, formPanel,
 * hostNameValue and htmlErrorDesc are shared between the setup code and these handlers.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.soltevo.nwf.client.userinterface.form.NwfFormPanel;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import javax.inject.Inject;

/**
 * View class for Secondary controller addition
 *
 */
public class SecondaryAdditionPopupView extends Dialog {

	/**
	 * Assigned through GWT.create inside setBasicWidgets, so it is null until that method runs.
	 */
	private TransitionMessages messages;
	/**
	 * Injected, but setBasicWidgets overwrites it with the factory passed to the constructor.
	 */
	@Inject
	private TransitionToolComponentFactory antonovComponentFactory;

	private static final Integer DIALOG_WIDTH = 400;
	/**
	 * Applied only when the host name field is shown; otherwise the dialog keeps the height of 230
	 * set in setBasicWidgets.
	 */
	private static final Integer DIALOG_HEIGHT = 300;
	/**
	 * Used as the button height in createButton.
	 */
	private static final Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;
	private static final Integer BUTTON_PIXEL_SIZE = 100;
	private static final Integer BUTTON_WIDTH = 100;
	/**
	 * Both header values are replaced from messages in setBasicWidgets; handleLoginFailure
	 * compares headerMessage with the default message.
	 */
	private String headerTitle = "";
	private String headerMessage = "";
	private TextField<String> usernameField;
	private TextField<String> hostnameField;
	private TextField<String> passwordField;
	private NwfFormPanel formPanel;
	/**
	 * Rebuilt on every failed login from the exception's localized message.
	 */
	private String additionFailureMessage;
	/**
	 * Replaced by a new Html on each failure, so hiding it at the next submit hides only the most
	 * recent error line.
	 */
	private Html htmlErrorDesc = new Html();
	private Button addButton;
	private Button closeButton;
	/**
	 * Set to secondaryController at setup and overwritten with the host field's value at each
	 * submit. It is passed to the success callback and written back into the host field after a
	 * failure.
	 */
	String hostNameValue = "";
	/**
	 * When true, the host name field is made read-only and left out of the form. It still holds
	 * secondaryController, which login then uses as the host.
	 */
	boolean editHostNameField = false;
	/**
	 * After setBasicWidgets this points to the second description line (the credentials text),
	 * which setHeaderMessage rewrites.
	 */
	Html htmldesc;
	/**
	 * Prepare button and return that for addition
	 * 
	 * @param buttonText
	 */
	private Button createButton(String buttonText) {
		Button addbutton = new Button();
		addbutton.setText(buttonText);
		// setPixelSize below also sets the width; both values are 100, so the result is a 100 by
		// 25 button.
		addbutton.setWidth(BUTTON_WIDTH);
		addbutton.setEnabled(true);
		addbutton.setPixelSize(BUTTON_PIXEL_SIZE,
				DEFAULT_TEXT_FIELD_HEIGHT);
		return addbutton;
	}

	/**
	 * Enable Add button only if the hostname and username fields are filled
	 */
	private void enableAddButton() {
		// The password is not checked. A value made only of spaces counts as filled. For example,
		// host "h1" with user "" disables the button, and host "h1" with user "a" enables it. When
		// the host field is hidden, it still holds secondaryController, so only the user name
		// decides.
		if (hostnameField.getValue() != null && !hostnameField.getValue().isEmpty()
				&& usernameField.getValue() != null && !usernameField.getValue().isEmpty()) {
			addButton.setEnabled(true);
		} else {
			addButton.setEnabled(false);
		}
	}

	/**
	 * Set basic widgets and handle add and close button click event
	 * 
	 * @param secondaryControllerCallback
	 * @param secondaryController
	 * @param antonovComponentFactory
	 * @param checkBox
	 */
	public SecondaryAdditionPopupView(
			final SecondaryControllerCallback secondaryControllerCallback,
			final String secondaryController,
			TransitionToolComponentFactory antonovComponentFactory,
			final CheckBox checkBox, final String controllerVolume,
			final TreePanel<BeanModel> treePanel,
			final String headerMessageStr, final VolumeWrapper volumeWrapper, final String deviceType, boolean dashboardFlag) {
		// dashboardFlag chooses whether the host name field is hidden (true) or shown and editable
		// (false).
		this.editHostNameField = dashboardFlag;
		// Must run before the handlers, because it creates addButton, closeButton, formPanel and
		// the text fields that they reference.
		final VerticalPanel vPanel = setBasicWidgets(secondaryController,
				antonovComponentFactory, headerMessageStr, deviceType, editHostNameField);

		handleAddButtonEvent(secondaryControllerCallback, secondaryController,
				controllerVolume, treePanel, headerMessageStr, volumeWrapper, vPanel);

		handleEnterButtonEvent(secondaryControllerCallback, secondaryController,
				controllerVolume, treePanel, headerMessageStr, volumeWrapper, vPanel);

		handleCloseButtonEvent(secondaryControllerCallback, checkBox);
		
		// Puts the cursor in the user name field when the dialog is shown.
		setFocusWidget(
				usernameField);
	}

	/**
	 * Set basic widgets and handle add and close button click event
	 * 
	 * @param secondaryControllerCallback
	 * @param secondaryController
	 * @param antonovComponentFactory
	 * @param checkBox
	 */
	public SecondaryAdditionPopupView(
			final SecondaryControllerCallback secondaryControllerCallback,
			final String secondaryController,
			TransitionToolComponentFactory antonovComponentFactory,
			final CheckBox checkBox, final String controllerVolume,
			final TreePanel<BeanModel> treePanel,
			final String headerMessageStr, final VolumeWrapper volumeWrapper, 
			final String deviceType, final Grid<BeanModel> controllerGrid, final Grid<BeanModel>clusterGrid) {
		// This variant always hides the host field and, after a successful login, reloads the
		// controller and cluster grids instead of the tree panel.
		this.editHostNameField = true;
		final VerticalPanel vPanel = setBasicWidgets(secondaryController,
				antonovComponentFactory, headerMessageStr, deviceType, editHostNameField);

		handleAddButtonEvent(secondaryControllerCallback, secondaryController,
				controllerVolume, treePanel, headerMessageStr, volumeWrapper, vPanel, controllerGrid, clusterGrid);

		handleEnterButtonEvent(secondaryControllerCallback, secondaryController,
				controllerVolume, treePanel, headerMessageStr, volumeWrapper, vPanel, controllerGrid, clusterGrid);

		handleCloseButtonEvent(secondaryControllerCallback, checkBox);
		
		setFocusWidget(
				usernameField);
	}
	
	/**
	 * Handle Enter key press
	 * @param secondaryControllerCallback
	 * @param secondaryController
	 * @param controllerVolume
	 * @param treePanel
	 * @param headerMessageStr
	 * @param volumeWrapper
	 * @param vPanel
	 */
	private void handleEnterButtonEvent(
			final SecondaryControllerCallback secondaryControllerCallback,
			final String secondaryController, final String controllerVolume,
			final TreePanel<BeanModel> treePanel,
			final String headerMessageStr, final VolumeWrapper volumeWrapper,
			final VerticalPanel vPanel, final Grid<BeanModel> controllerGrid, final Grid<BeanModel>clusterGrid) {
		// A KeyNav bound to the form panel fires onEnter for Enter presses inside the form. This
		// lets Enter submit even though it bypasses the Add button's enabled state.
		new KeyNav<ComponentEvent>(formPanel) {
			// The guard rejects null, empty and exactly one space, but accepts "  " (two spaces).
			// Unlike the tree variant, it does not check the host field for null.
			@Override
			public void onEnter(ComponentEvent ce) {
				// proceed only when a user name has been entered
				if (usernameField.getValue() != null && !(usernameField.getValue().isEmpty())
						&& !" ".equals(usernameField.getValue())) {
					// disable Add button
					addButton.setEnabled(false);
					// Masking blocks further input and repeated submits until handleLoginFailure
					// unmasks the form.
					formPanel.mask();
					htmlErrorDesc.setVisible(false);
					addButton.setEnabled(false);

					// Captured before the call so the success callback receives the host the user
					// submitted.
					hostNameValue = hostnameField.getValue();
					String vol = "";

					// login to secondary
					if (null != headerMessageStr
							&& !"".equals(headerMessageStr)) {
						vol = "";
					} else {
						vol = controllerVolume;
					}
					// The host is trimmed for login, but hostNameValue keeps the untrimmed text.
					Util.getDeviceLoginProxy().login(
							hostnameField.getValue().trim(),
							usernameField.getValue(),
							passwordField.getValue(),
							secondaryController, vol, new AsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable caught) {
									handleLoginFailure(secondaryController,
											vPanel, caught);
								}

								@Override
								public void onSuccess(Void result) {
									// The dialog is hidden before the reloads and the callback, so
									// the user does not see it during the refresh.
									SecondaryAdditionPopupView.this.hide();
									// Both grids must be non-null here; the loaders re-fetch their
									// stores so the new controller appears.
									controllerGrid.getStore().getLoader().load();
									clusterGrid.getStore().getLoader().load();
									secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController, controllerVolume,
											hostNameValue, volumeWrapper);


									addButton.setEnabled(false);
								}
							});

				} else
					ce.stopEvent();
			}
		};
	}

	/**
	 * Handle Enter key press
	 * @param secondaryControllerCallback
	 * @param secondaryController
	 * @param controllerVolume
	 * @param treePanel
	 * @param headerMessageStr
	 * @param volumeWrapper
	 * @param vPanel
	 */
	private void handleEnterButtonEvent(
			final SecondaryControllerCallback secondaryControllerCallback,
			final String secondaryController, final String controllerVolume,
			final TreePanel<BeanModel> treePanel,
			final String headerMessageStr, final VolumeWrapper volumeWrapper,
			final VerticalPanel vPanel) {
		// Same flow as the grid variant, but it also requires a non-null host name and refreshes
		// only the optional tree panel.
		new KeyNav<ComponentEvent>(formPanel) {
			@Override
			public void onEnter(ComponentEvent ce) {
				// proceed only when a user name and a host name have been entered
				if (usernameField.getValue() != null && !(usernameField.getValue().isEmpty())
						&& !" ".equals(usernameField.getValue()) && hostnameField.getValue() != null) {
					// disable Add button
					addButton.setEnabled(false);
					formPanel.mask();
					htmlErrorDesc.setVisible(false);
					addButton.setEnabled(false);

					hostNameValue = hostnameField.getValue();
					String vol = "";

					// login to secondary
					if (null != headerMessageStr
							&& !"".equals(headerMessageStr)) {
						vol = "";
					} else {
						vol = controllerVolume;
					}
					Util.getDeviceLoginProxy().login(
							hostnameField.getValue().trim(),
							usernameField.getValue(),
							passwordField.getValue(),
							secondaryController, vol, new AsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable caught) {
									handleLoginFailure(secondaryController,
											vPanel, caught);
								}

								@Override
								public void onSuccess(Void result) {
									SecondaryAdditionPopupView.this.hide();
									// treePanel may be null, in which case no reload happens and
									// only the callback runs.
									if (null != treePanel) {
										treePanel.getStore().getLoader().load();
									}
									secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController, controllerVolume,
											hostNameValue, volumeWrapper);

									
									addButton.setEnabled(false);
								}
							});

				} else
					ce.stopEvent();
			}
		};
	}

	/**
	 * Handle close button click event
	 * 
	 * @param secondaryControllerCallback
	 * @param checkBox
	 */
	private void handleCloseButtonEvent(
			final SecondaryControllerCallback secondaryControllerCallback,
			final CheckBox checkBox) {
		// Cancel is the only way to close the dialog, because setBasicWidgets turns off the close
		// tool.
		closeButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				SecondaryAdditionPopupView.this.hide();

				// unselect the check box
				if (checkBox != null) {
					checkBox.setValue(false);
				} else {
					secondaryControllerCallback
							.onSecondaryControllerAdditionSuccess(null, null,
									null, null);
				}
			}
		});
	}
	/**
	 * Handle add button click
	 * 
	 * @param secondaryControllerCallback
	 * @param secondaryController
	 * @param controllerVolume
	 * @param treePanel
	 * @param headerMessageStr
	 * @param volumeWrapper
	 * @param vPanel
	 * @param controllerGrid
	 * @param clusterGrid
	 */
	private void handleAddButtonEvent(
			final SecondaryControllerCallback secondaryControllerCallback,
			final String secondaryController, final String controllerVolume,
			final TreePanel<BeanModel> treePanel,
			final String headerMessageStr, final VolumeWrapper volumeWrapper,
			final VerticalPanel vPanel, final Grid<BeanModel> controllerGrid, final Grid<BeanModel>clusterGrid) {

		// There is no user name check here; this listener relies on enableAddButton having
		// disabled the button while the fields are empty.
		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// Disabling the button first prevents a second click from starting another login
				// while this one is pending.
				addButton.setEnabled(false);
				formPanel.mask();
				htmlErrorDesc.setVisible(false);

				hostNameValue = hostnameField.getValue();
				String vol = "";

				// login to secondary
				if (null != headerMessageStr
						&& !"".equals(headerMessageStr)) {
					vol = "";
				} else {
					vol = controllerVolume;
				}
				// vol follows the same header rule as the Enter handler; the host name is trimmed
				// before it is sent.
				Util.getDeviceLoginProxy().login(
						hostnameField.getValue().trim(),
						usernameField.getValue(),
						passwordField.getValue(),
						secondaryController, vol, new AsyncCallback<Void>() {
							@Override
							public void onFailure(Throwable caught) {
								handleLoginFailure(secondaryController,
										vPanel, caught);
							}

							@Override
							public void onSuccess(Void result) {
								SecondaryAdditionPopupView.this.hide();
								// Both grids are reloaded so that the controller and cluster views
								// reflect the new secondary.
								controllerGrid.getStore().getLoader().load();
								clusterGrid.getStore().getLoader().load();
								secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController, controllerVolume,
										hostNameValue, volumeWrapper);

								
								addButton.setEnabled(false);
							}
						});
			}
		});

	}
	/**
	 * Handle add button click
	 * 
	 * @param secondaryControllerCallback
	 * @param secondaryController
	 * @param controllerVolume
	 * @param treePanel
	 * @param headerMessageStr
	 * @param volumeWrapper
	 * @param vPanel
	 */
	private void handleAddButtonEvent(
			final SecondaryControllerCallback secondaryControllerCallback,
			final String secondaryController, final String controllerVolume,
			final TreePanel<BeanModel> treePanel,
			final String headerMessageStr, final VolumeWrapper volumeWrapper,
			final VerticalPanel vPanel) {

		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				addButton.setEnabled(false);
				formPanel.mask();
				htmlErrorDesc.setVisible(false);

				// This is the tree variant of the same Add flow.
				hostNameValue = hostnameField.getValue();
				String vol = "";

				// login to secondary
				if (null != headerMessageStr
						&& !"".equals(headerMessageStr)) {
					vol = "";
				} else {
					vol = controllerVolume;
				}
				Util.getDeviceLoginProxy().login(
						hostnameField.getValue().trim(),
						usernameField.getValue(),
						passwordField.getValue(),
						secondaryController, vol, new AsyncCallback<Void>() {
							@Override
							public void onFailure(Throwable caught) {
								handleLoginFailure(secondaryController,
										vPanel, caught);
							}

							@Override
							public void onSuccess(Void result) {
								SecondaryAdditionPopupView.this.hide();
								// A null tree panel skips the refresh.
								if (null != treePanel) {
									treePanel.getStore().getLoader().load();
								}
								secondaryControllerCallback.onSecondaryControllerAdditionSuccess(secondaryController, controllerVolume,
										hostNameValue, volumeWrapper);

								
								addButton.setEnabled(false);
							}
						});
			}
		});

	}


	/**
	 * set basic widgets parameters for dialog box
	 * 
	 * @param secondaryController
	 * @param antonovComponentFactory
	 * @param headerMessageStr
	 * @param deviceType
	 * @param editHostNameField
	 */
	private VerticalPanel setBasicWidgets(final String secondaryController,
			TransitionToolComponentFactory antonovComponentFactory,
			final String headerMessageStr, String deviceType, boolean editHostNameField) {

		// Replaces the injected factory with the constructor argument.
		this.antonovComponentFactory = antonovComponentFactory;

		VerticalPanel vPanel = new VerticalPanel();
		hostnameField = new TextField<String>();
		// Must come before any label or message is read below.
		messages = GWT.create(TransitionMessages.class);
		hostnameField.setFieldLabel(messages.hostName());
		hostnameField.setAllowBlank(false);

		hostnameField.ensureDebugId("hostname");

		usernameField = new TextField<String>();
		usernameField.setFieldLabel(messages.userName());
		usernameField.ensureDebugId("username");
		usernameField.setAllowBlank(false);

		passwordField = new TextField<String>();
		passwordField.setFieldLabel(messages.passWord());
		passwordField.ensureDebugId("password");
		// The password may be blank, and input is masked.
		passwordField.setAllowBlank(true);
		passwordField.setPassword(true);
		headerTitle = messages.secondaryPopUpHeaderTitle();
		headerMessage = messages.secondaryPopUpHeaderMessage();

		ButtonBar buttonBar = new ButtonBar();
		// A caller-supplied header replaces the default one, and it also switches the credentials
		// text to the dashboard form further down.
		if (null != headerMessageStr) {
			headerMessage = headerMessageStr;
		}
		 htmldesc = new Html("<b>&#160;"
				+ headerMessage + "</b>");
		vPanel.add(htmldesc);
		
		
		if(null != headerMessageStr){
			// A null or empty deviceType falls back to the default device type text before it is
			// formatted into the message.
			if(deviceType == null || deviceType.isEmpty()) {
				deviceType = messages.defaultDeviceType();
			}
			htmldesc = new Html(
					messages.dashboardPopUpCredentials(deviceType, secondaryController));
		} else {
			htmldesc = new Html(
					messages.secondaryPopUpCredentials(secondaryController));
		}
		vPanel.add(htmldesc);

		formPanel = new NwfFormPanel();
		addButton = createButton(messages.save());
		closeButton = createButton(messages.cancel());

		// The button starts disabled; the field listeners enable it once the host and user name
		// have values.
		addButton.setEnabled(false);
		// Seeds hostNameValue so that a failure before any submit still restores the original
		// host.
		hostNameValue = secondaryController;

		// The default height; it is raised to DIALOG_HEIGHT only when the host field is added to
		// the form.
		setHeight(230);

		hostnameField.setReadOnly(editHostNameField);
		if (!editHostNameField) {
			setHeight(DIALOG_HEIGHT);
			hostnameField.setReadOnly(false);
			formPanel.add(hostnameField);

		}

		// Set even when the field is hidden, so login always has a host value to read.
		hostnameField.setValue(secondaryController);
		usernameField.focus();
		formPanel.add(usernameField);
		formPanel.add(passwordField);

		buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);
		addButton.ensureDebugId("save");
		buttonBar.add(addButton);
		closeButton.ensureDebugId("cancel");
		buttonBar.add(closeButton);
		formPanel.add(buttonBar);
		vPanel.add(formPanel);

		setLayout(new FitLayout());
		add(vPanel);

		setWidth(DIALOG_WIDTH);
		// Clears the dialog's built-in buttons; the form's own button bar is used instead.
		setButtons("");
		// Prevents closing without going through Cancel and its callback handling.
		setClosable(false);
		setModal(true);
		setHeading(headerTitle);

		// Called last, after every field it attaches listeners to has been created.
		addListenersToFields();
		return vPanel;
	}

	/**
	 * Handle the login failure
	 * 
	 * @param secondaryController
	 * @param vPanel
	 * @param caught
	 */
	private void handleLoginFailure(final String secondaryController,
			final VerticalPanel vPanel, Throwable caught) {
		// Remains 0 unless the failure is a TransitionGUIException carrying an error code.
		int errorcode = 0;
		if (caught instanceof TransitionGUIException) {
			TransitionGUIException throwObj = (TransitionGUIException) caught;
			errorcode = throwObj.getErrorCode();
		}
		// Session timeouts are left to the helper, and this method stops without touching the
		// form.
		if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
			return;
		}

		additionFailureMessage = caught.getLocalizedMessage();
		
		// For error code 31008 with the host field hidden, a fixed sentence is removed from the
		// message before it is shown.
		if (errorcode == 31008 && editHostNameField) {
			additionFailureMessage = additionFailureMessage
					.replace(
							"Navigate to storage systems tab and add the credentials",
							"");
		}
		// When there is a message and the header is not the default one, the host value shown is
		// reset to the original controller. An empty or null message is replaced by the generic
		// re-enter message.
		if (null != additionFailureMessage
				&& !additionFailureMessage.isEmpty()) {
			if (!headerMessage
					.equals(messages.secondaryPopUpHeaderMessage())) {
				hostNameValue = secondaryController;
			}
		} else {
			additionFailureMessage = messages
					.secondaryPopUpReEnterMessage();
		}

		// Each failure appends another red line to the panel.
		htmlErrorDesc = new Html("<b style='color: red;'>"
				+ additionFailureMessage + "</b>");
		vPanel.add(htmlErrorDesc);

		formPanel.clear();
		// Keeps Add disabled until a focus or key-up event re-evaluates the fields.
		addButton.setEnabled(false);
		// Restores either the submitted host or the original controller, as chosen above.
		hostnameField.setValue(hostNameValue);
		hostnameField.focus();
		// Unmasking returns control to the user after the failed attempt.
		formPanel.unmask();
	}

	/**
	 * Add Listeners to all text fields
	 */
	private void addListenersToFields() {
		
		// Every field reacts to focus and key-up, so even moving into the password field re-checks
		// whether Add should be enabled.
		hostnameField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				SecondaryAdditionPopupView.this.enableAddButton();
			}
		});

		hostnameField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				SecondaryAdditionPopupView.this.enableAddButton();
			}
		});

		usernameField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				SecondaryAdditionPopupView.this.enableAddButton();
			}
		});

		usernameField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				SecondaryAdditionPopupView.this.enableAddButton();
			}
		});

		passwordField.addListener(Events.OnFocus, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				SecondaryAdditionPopupView.this.enableAddButton();
			}
		});

		passwordField.addListener(Events.OnKeyUp, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				SecondaryAdditionPopupView.this.enableAddButton();
			}
		});
	}
	
	/**
	 * Changes only the visible heading; the headerTitle field keeps its original value.
	 */
	public void setHeaderTitle(String headerTitle) {
		this.setHeading(headerTitle);
	}

	/**
	 * Returns the header chosen at setup; setHeaderMessage does not update this value.
	 */
	public String getHeaderMessage() {
		return headerMessage;
	}

	/**
	 * Rewrites the credentials line referenced by htmldesc in the same bold format as the header
	 * line.
	 */
	public void setHeaderMessage(String headerMessage) {
		htmldesc.setHtml("<b>&#160;" + headerMessage + "</b>");
	}

	
	
}
