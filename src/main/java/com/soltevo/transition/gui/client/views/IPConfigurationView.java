/*
 * Collects the data copy IP and an optional multipath IP for the current subproject as the first
 * step of the transition wizard. onRender builds the form, then load prefills the data copy IP
 * from the controller management IP lookup and the multipath IP from the subproject, and sets the
 * back button's label for edit or new mode. Blur listeners and the prefill callback enable or
 * disable the one Next button. Next saves both IPs on the server and opens the precheck view. Back
 * calls editSessionConfiguration and returns to the transition view. Both act only after the
 * unsaved-changes check agrees.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.core.XDOM;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ComponentPlugin;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.CenterLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.TransitionGUIException;

public class IPConfigurationView extends ProjectWizard {

	/**
	 * Flag handed to SevenModeTransitionView when the Back call succeeds.
	 */
	private final static String EDIT_FLAG = "edit";
	private final ContentPanel northPanel = new ContentPanel();
	private final ContentPanel centerPanel = new ContentPanel();
	/**
	 * The north region reserves 300 pixels for the inherited project content panel.
	 */
	private final BorderLayoutData northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300);
	private final BorderLayoutData centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);
	private final IPv4AddressValidator ip4Validator = new IPv4AddressValidator();

	private final FormPanel ipConfigForm = new FormPanel();
	private final FieldSet ipConfigFieldSet = new FieldSet();
	private final HorizontalPanel ipConfigPanel = new HorizontalPanel();
	private final HorizontalPanel placeHolderHPanel = new HorizontalPanel();
	/**
	 * BUTTON_WIDTH is used by Next and by Back in edit mode; BUTTON_WIDTH_2 widens Back for the
	 * longer edit-volume-selection label.
	 */
	private static final int BUTTON_WIDTH = 70;
	private static final int BUTTON_WIDTH_2 = 130;
	private static final int BUTTON_HEIGHT = 30;
	/**
	 * Always true; Back passes it to editSessionConfiguration.
	 */
	private final boolean isEditConfiguration = true;
	/**
	 * Mandatory IPv4 field, created in createIPConfigFormPanel during render and null until then.
	 */
	private TextField<String> dataCopyIPField;

	/**
	 * Optional IPv4 field with the same lifecycle as the data copy field.
	 */
	private TextField<String> multiPathIPField;
	/**
	 * Created with the view so that load can change its text and width after createBackButton has
	 * wired it into the bar.
	 */
	private final Button backButton = new Button();
	/**
	 * Wizard header markup that highlights the first of the eight listed steps.
	 */
	private static final String WIZARD_STEP_INDICATOR = "<b> <span style=\"color:#023281;font-size:14px;\"> IP Configuration </span>> Precheck > SVM Mapping >  Volume Mapping > Interface Mapping > Data Copy Schedule > Final Precheck > Subproject Summary</b>";

	/**
	 * One spinner is shared by the prefill lookup and both button calls; each async callback hides
	 * it on success and on failure.
	 */
	private final SpinnerDialog spinner = new SpinnerDialog();

	/**
	 * Assigned in createNextButton, then enabled or disabled by the blur listeners and the
	 * controller IP lookup.
	 */
	private Button nextButton;

	public IPConfigurationView() {
	}

	@Override
	public void load() {
		// populateMultiPathIP and the lookup callback use fields created in onRender, so load must
		// run after the view has rendered or those fields are still null.
		getControllerManagementIp();
		populateMultiPathIP();

		if (getSubProject().isEditConfiguration()) {
			// opened from edit configuration: the back button acts as "previous",
			// otherwise it is labelled as edit volume selection.
			backButton.setText(this.getMessages().previouse());
			backButton.setWidth(BUTTON_WIDTH);
			backButton.ensureDebugId("back");

		} else {
			// The non-edit branch also replaces the "back" debug id and widens the button from 70
			// to 130 pixels for the longer label.
			backButton.ensureDebugId("editVolumes");
			backButton.setText(this.messages.editVolumeSelection());
			backButton.setWidth(BUTTON_WIDTH_2);

		}
	}

	/**
	 * Copies the stored multipath IP into the field only when one exists, and otherwise leaves the
	 * field blank.
	 */
	private void populateMultiPathIP() {
		if (null != getSubProject().getMultiPathIp()) {
			this.multiPathIPField.setValue(getSubProject().getMultiPathIp());
		}
	}

	@Override
	public final void onRender(Element parent, int index) {
		// The north panel holds the inherited project content panel and the center panel holds the
		// IP field set; neither region is split.
		super.onRender(parent, index);
		this.setScrollMode(Style.Scroll.AUTO);
		this.setLayout(new FlowLayout());
		this.setPageIndication(WIZARD_STEP_INDICATOR);
		this.northPanel.setBodyBorder(false);
		this.northPanel.setHeaderVisible(false);
		this.northPanel.add((Widget) this.getProjectContentPanel());
		this.centerPanel.setBodyBorder(false);
		this.centerPanel.setHeaderVisible(false);
		this.centerPanel.add((Widget) createIPConfigFieldSet());
		this.northLayout.setSplit(false);
		this.centerLayout.setSplit(false);
		this.add(this.northPanel, this.northLayout);
		this.add(this.centerPanel, this.centerLayout);

	}

	/**
	 * Create a field set for IP Configuration.
	 *
	 * @return field set
	 */
	private FieldSet createIPConfigFieldSet() {

		// Wraps the form in a 1200 by 300 placeholder with a CenterLayout, inside a field set 400
		// pixels high.
		final FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading(this.messages.ipConfigFieldSetHeader());
		this.placeHolderHPanel.setWidth(1200);
		this.placeHolderHPanel.setHeight(300);
		this.placeHolderHPanel.setLayout(new CenterLayout());
		this.placeHolderHPanel.add((Widget) createIPConfigFormPanel());
		this.placeHolderHPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		fieldSet.add(this.placeHolderHPanel);
		fieldSet.setHeight(400);
		fieldSet.setWidth(1200);
		fieldSet.setStyleAttribute("margin-left", "5px");
		return fieldSet;
	}

	/**
	 * Create a form panel for IP Configuration.
	 *
	 * @return panel
	 */
	private HorizontalPanel createIPConfigFormPanel() {

		// FormLayout goes on the inner field set so the two text fields render with their labels,
		// while the form itself flows that field set and the button bar.
		final FormLayout formLayout = new FormLayout();
		this.ipConfigForm.setLayout(new FlowLayout());
		// true builds the mandatory data copy field and false builds the optional multipath field.
		this.dataCopyIPField = createIPTextFields(true);
		this.multiPathIPField = createIPTextFields(false);

		this.ipConfigFieldSet.add(this.dataCopyIPField);
		this.ipConfigFieldSet.add(this.multiPathIPField);

		this.ipConfigFieldSet.setLayout(formLayout);
		this.ipConfigFieldSet.setBorders(false);

		this.ipConfigForm.setHeight(300);
		this.ipConfigForm.setWidth(450);
		// The 450-pixel form is pushed 400 pixels to the right inside the placeholder.
		this.ipConfigForm.setStyleAttribute("marginLeft", "400px");

		this.ipConfigForm.add(this.ipConfigFieldSet);
		this.ipConfigForm.add(createButtonBar());

		this.ipConfigForm.setHeading(this.messages.ipConfigFormHeader());
		this.ipConfigPanel.add((Widget) this.ipConfigForm);
		this.ipConfigPanel.setSpacing(20);
		this.ipConfigPanel.setBorders(false);

		return this.ipConfigPanel;
	}

	/**
	 * @return button bar
	 */
	private ButtonBar createButtonBar() {
		final ButtonBar buttonBar = new ButtonBar();
		buttonBar.add(createBackButton());

		// Create Next button
		buttonBar.add(createNextButton());
		buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);
		return buttonBar;
	}

	/**
	 * @return button
	 */

	private Button createNextButton() {
		this.nextButton = new Button();

		this.nextButton.setText(this.messages.next());
		this.nextButton.setHeight(BUTTON_HEIGHT);

		this.nextButton.ensureDebugId("next");

		this.nextButton.setWidth(BUTTON_WIDTH);

		this.nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(final ButtonEvent be) {
				// The unsaved-changes check receives the edit tag HTML of the project and the
				// subproject, and the save runs only through onCloseOk.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
						new TabCloseActionCallback() {

							@Override
							public void onCloseOk() {
								loadDefaultStateOfRename();
								IPConfigurationView.this.spinner.show();
								String dataIPValue = "";
								String multiPathIPValue = "";
								if (dataCopyIPField.getValue() != null) {
									dataIPValue = dataCopyIPField.getValue().trim();

								}
								if (multiPathIPField.getValue() != null) {
									multiPathIPValue = multiPathIPField.getValue().trim();

								}

								modifySessionWithDataCopyAndMultiPathIP(getSubProjectName().getValue(), dataIPValue,
										multiPathIPValue);

							}

							// Declining leaves the user on this page and sends nothing.
							@Override
							public void onCloseNo() {

							}
						});
			}
		});
		return this.nextButton;
	}

	/**
	 * Stores the data copy and multipath IPs for the subproject, then opens the precheck view.
	 */
	private void modifySessionWithDataCopyAndMultiPathIP(final String subProjectName,
			final String dataCopyIPValue,
			final String multiPathIPField) {
		// The third parameter holds the multipath IP string; it is not the field of the same name.
		Util.getProjectCreationProxy().modifySessionWithDataCopyAndMultiPathIP(subProjectName, dataCopyIPValue,
				multiPathIPField,
				new AsyncCallback<Void>() {

					@Override
					public void onFailure(final Throwable caught) {
						// The spinner is hidden before the generic failure handler runs, and the
						// page stays open.
						IPConfigurationView.this.spinner.hide();
						ClientUtils.genericHandleForFailure(caught);
					}

					@Override
					public void onSuccess(final Void result) {
						IPConfigurationView.this.spinner.hide();
						// On success it navigates to a SevenModePreCheckView, built with false,
						// under an entry keyed by the project name.
						final EntryModel entry = new EntryModel(getProjectName().getValue(),
								new SevenModePreCheckView(false), true);

						TabPanelController.goTo(entry);

					}
				});
	}

	/**
	 * @return button
	 */
	private Button createBackButton() {
		// Sets the height and a default width and debug id here; load later overrides the text,
		// width and debug id for the current mode.
		this.backButton.setHeight(BUTTON_HEIGHT);
		this.backButton.setWidth(BUTTON_WIDTH);
		this.backButton.ensureDebugId("back");
		this.backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

			@Override
			public void handleEvent(final ButtonEvent be) {
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(),
						new TabCloseActionCallback() {

					@Override
					public void onCloseOk() {
						loadDefaultStateOfRename();
						IPConfigurationView.this.spinner.show();
						// Calls editSessionConfiguration with the subproject name and
						// isEditConfiguration, and navigates only when that call succeeds.
						Util.getSessionServiceProxy().editSessionConfiguration(
								getSubProject().getName(),
								isEditConfiguration, new AsyncCallback() {

									public void onFailure(final Throwable caught) {
										IPConfigurationView.this.spinner.hide();
										// A session timeout is dealt with by the timeout helper
										// and stops here; a TransitionGUIException shows its
										// message; any other failure only hides the spinner.
										if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
											return;
										}
										if (caught instanceof TransitionGUIException) {
											MessageBoxUtil.showErrorDialog(caught.getMessage());
										}
									};

									@Override
									public void onSuccess(final Object result) {
										IPConfigurationView.this.spinner.hide();
										final EntryModel entry = new EntryModel(
												getProjectName().getValue(),
												new SevenModeTransitionView(
														EDIT_FLAG),
												true);
										TabPanelController.goTo(entry);

									}
								});
					}

					@Override
					public void onCloseNo() {

					}
				});
			}
		});
		return this.backButton;
	}

	/**
	 * Creates the data copy IP field or the multipath IP field.
	 *
	 * @return text field
	 */
	private TextField<String> createIPTextFields(final boolean isDataCopyIPField) {
		// Both fields share the ipFieldData plugin, which reads the "description" data at render
		// time, so setData must run before the field is rendered.
		final TextField<String> ipTextField = new TextField<String>();
		ipTextField.addPlugin(this.ipFieldData);
		if (isDataCopyIPField) {
			ipTextField.setAllowBlank(false);
			ipTextField.setValidator(this.ip4Validator);
			ipTextField.setFieldLabel(this.messages.dataCopyIPFieldLabel());
			ipTextField.setData("description", this.messages.dataCopyIPFieldInfo());
			ipTextField.ensureDebugId("datacopyip");
			ipTextField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
				@Override
				public void handleEvent(final BaseEvent be) {
					// Next is enabled only for a non-null value that passes the IPv4 validator
					// with blanks disallowed; anything else disables it.
					if ((null != ipTextField.getValue()) && ipTextField.isValid()) {
						IPConfigurationView.this.nextButton.enable();
					} else {
						IPConfigurationView.this.nextButton.disable();
					}
				}
			});
		} else {
			// A blank value is accepted, but any non-blank value must still pass the IPv4
			// validator.
			ipTextField.setAllowBlank(true);
			ipTextField.setValidator(this.ip4Validator);
			ipTextField.setData("description", this.messages.multiPathIPFieldInfo());
			ipTextField.setFieldLabel(this.messages.multiPathIPFieldLabel());
			ipTextField.ensureDebugId("multipathip");
			ipTextField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
				@Override
				public void handleEvent(final BaseEvent be) {

					// Blank is allowed here, so an empty multipath field counts as valid; Next
					// is re-enabled only when the mandatory data copy field is valid too.
					if (!IPConfigurationView.this.multiPathIPField.isValid()
							|| null == IPConfigurationView.this.dataCopyIPField.getValue()
							|| !IPConfigurationView.this.dataCopyIPField.isValid()) {
						IPConfigurationView.this.nextButton.disable();
					} else {
						IPConfigurationView.this.nextButton.enable();
					}
				}
			});
		}
		return ipTextField;
	}

	@Override
	public final void onLoad() {
		// GWT calls onLoad when the widget is attached; the inherited rename, project information
		// and session configuration helpers then run in that order.
		super.onLoad();
		loadDefaultStateOfRename();
		getProjectInformation();
		createSessionConfigurationList();
	}

	/**
	 * Prefills the data copy IP with the controller management IP.
	 */
	private void getControllerManagementIp() {
		// The spinner stays up until the lookup returns.
		this.spinner.show();
		Util.getProjectCreationProxy().getControllerManagementIp(getSubProject().getName(),
				new AsyncCallback<String>() {
					@Override
					public void onFailure(final Throwable caught) {
						IPConfigurationView.this.spinner.hide();
						ClientUtils.genericHandleForFailure(caught);
						// On failure Next is disabled, so the user must enter a valid IP and leave
						// the field before continuing.
						IPConfigurationView.this.nextButton.disable();

					}

					@Override
					public void onSuccess(final String result) {
						IPConfigurationView.this.spinner.hide();
						// The returned IP prefills the data copy field and Next is enabled
						// straight away.
						IPConfigurationView.this.dataCopyIPField.setValue(result);
						IPConfigurationView.this.nextButton.enable();
					}
				});
	}

	/**
	 * A single plugin instance serves both IP fields; on each field's Render it appends a grey
	 * description line, taken from the field's "description" data, inside the enclosing
	 * .x-form-element found within three levels up.
	 */
	ComponentPlugin ipFieldData = new ComponentPlugin() {

		@Override
		public void init(final Component component) {
			component.addListener(Events.Render, new Listener<ComponentEvent>() {

				@Override
				public void handleEvent(final ComponentEvent be) {
					// get first parent div with class name .x-form-element
					final El htmlElem = be.getComponent().el().findParent(".x-form-element", 3);

					// set description style
					htmlElem.appendChild(XDOM.create(
							"<div style='color: #615f5f;padding: 1 0 2 0px;'>" + be.getComponent().getData("description")
							+ "</div>"));

				}

			});
		}

	};

}
