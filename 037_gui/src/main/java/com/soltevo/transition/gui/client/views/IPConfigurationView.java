/*
 * Builds a wizard step with a required data copy IPv4 field, an optional multipath IPv4 field and
 * Back/Next buttons, shown under the project content panel. onRender creates the fields, the Next
 * button and their listeners, so load must run after it: load asks the server for the controller
 * management address to prefill the data copy field and copies any stored multipath address into
 * the other field. Next trims both values, sends them to the server and on success opens the
 * precheck view. Back asks the server to reopen the session configuration and on success opens the
 * transition view in edit mode. One spinner covers every server call, and blur listeners on both
 * fields enable or disable Next.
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

	private ContentPanel northPanel = new ContentPanel();
	private ContentPanel centerPanel = new ContentPanel();

	private BorderLayoutData northLayout = new BorderLayoutData(Style.LayoutRegion.NORTH, 300);
	private BorderLayoutData centerLayout = new BorderLayoutData(Style.LayoutRegion.CENTER);

	private IPv4AddressValidator ip4Validator = new IPv4AddressValidator();
	private FormPanel ipConfigForm = new FormPanel();
	private FieldSet ipConfigFieldSet = new FieldSet();
	private HorizontalPanel ipConfigPanel = new HorizontalPanel();

	private HorizontalPanel placeHolderHPanel = new HorizontalPanel();

	private final static int BUTTON_WIDTH = 70;
    /**
     * The wider back button width, used when the button shows the longer edit-volume-selection
     * label.
     */
    private final static int BUTTON_WIDTH_2 = 130;
	private final static int BUTTON_HEIGHT = 30;
    
    /**
     * Sent unchanged to editSessionConfiguration by the back button; nothing in this class assigns
     * it again.
     */
    private boolean isEditConfiguration = true;

	private static final String EDIT_FLAG = "edit";

	// data copy ip address field
	private TextField<String> dataCopyIPField;
	// multi path ip address field
	private TextField<String> multiPathIPField;

    private Button backButton = new Button();

	/**
	 * HTML breadcrumb passed to setPageIndication; the first step is drawn in a larger colored
	 * font to mark the current step.
	 */
	private static final String dataCopyIPIndicator = "<b> <span style=\"color:#023281;font-size:14px;\"> IP Configuration </span>> Precheck > Vserver Mapping >  Volume Mapping > Interface Mapping > SnapMirror Schedule > Final Precheck > Subproject Summary</b>";

	/**
	 * Shared by all three server calls; each callback hides it on success and on failure.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();
	/**
	 * Assigned in createNextButton during render; the blur listeners and the management IP
	 * callback toggle it.
	 */
	private Button nextButton;

	@Override
	public void load() {
		// Asynchronous, so the data copy field is filled and Next enabled only when the reply
		// arrives, after the lines below have already run.
		getControllerManagementIp();
		populateMultiPathIP();
		// Overrides the 70 px width set in createBackButton: editing keeps 70 px with the
		// "previous" label, otherwise 130 px fits the longer label.
		if (getSubProject().isEditConfiguration()) {
			backButton.setText(getMessages().previouse());
            backButton.setWidth(BUTTON_WIDTH);
		} else {
            backButton.setText(messages.editVolumeSelection());
            backButton.setWidth(BUTTON_WIDTH_2);
		}
	}

	// if user had already set multiPathIP. Populate the same
	private void populateMultiPathIP() {
		// With no saved multipath address the field keeps whatever value it has.
		if (null != getSubProject().getMultiPathIp())
			multiPathIPField.setValue(getSubProject().getMultiPathIp());
	}

	@Override
	public final void onRender(Element parent, int index) {
		super.onRender(parent, index);

		setScrollMode(Style.Scroll.AUTO);
		setLayout(new FlowLayout());

		this.setPageIndication(dataCopyIPIndicator);
		// Create Northpanel
		northPanel.setBodyBorder(false);
		northPanel.setHeaderVisible(false);
		northPanel.add(getProjectContentPanel());

		centerPanel.setBodyBorder(false);
		centerPanel.setHeaderVisible(false);
		// Creates both IP fields and the Next button, which load and the listeners dereference.
		centerPanel.add(createIPConfigFieldSet());

		northLayout.setSplit(false);
		centerLayout.setSplit(false);
		// Add all the components to the project creation panel
		add(northPanel, northLayout);
		add(centerPanel, centerLayout);
	}

	// Creates the ip configuration fieldset
	private FieldSet createIPConfigFieldSet() {
		FieldSet fieldSet = new FieldSet();
		fieldSet.setHeading(messages.ipConfigFieldSetHeader());
		
		// CenterLayout centers the form inside this fixed 1200 x 300 area.
		placeHolderHPanel.setWidth(1200);
		placeHolderHPanel.setHeight(300);
		placeHolderHPanel.setLayout(new CenterLayout());
		placeHolderHPanel.add(createIPConfigFormPanel());
		placeHolderHPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		fieldSet.add(placeHolderHPanel);
		fieldSet.setHeight(400);
		fieldSet.setWidth(1200);

		fieldSet.setStyleAttribute("margin-left", "5px"); // indent form rows
		return fieldSet;
	}

	// creates ip configuration form panel
	private HorizontalPanel createIPConfigFormPanel() {
		FormLayout formLayout = new FormLayout();

		ipConfigForm.setLayout(new FlowLayout());

		// true builds the required data copy field, false the optional multipath field; the
		// multipath blur listener reads dataCopyIPField, so both must exist before any blur.
		dataCopyIPField = createIPTextFields(true);
		multiPathIPField = createIPTextFields(false);
		ipConfigFieldSet.add(dataCopyIPField);
		ipConfigFieldSet.add(multiPathIPField);
		ipConfigFieldSet.setLayout(formLayout);
		ipConfigFieldSet.setBorders(false);

		ipConfigForm.setHeight(300);
		ipConfigForm.setWidth(450);
		ipConfigForm.setStyleAttribute("marginLeft", "400px");

		ipConfigForm.add(ipConfigFieldSet);
		ipConfigForm.add(createButtonBar());

		ipConfigForm.setHeading(messages.ipConfigFormHeader());
		ipConfigPanel.add(ipConfigForm);

		ipConfigPanel.setSpacing(20);
		ipConfigPanel.setBorders(false);
		return ipConfigPanel;
	}

	// create bottom button bar
	private ButtonBar createButtonBar() {
		ButtonBar buttonBar = new ButtonBar();
		buttonBar.add(createBackButton());
		buttonBar.add(createNextButton());
		buttonBar.setAlignment(Style.HorizontalAlignment.CENTER);
		return buttonBar;
	}

	// create Next button
	private Button createNextButton() {
		nextButton = new Button();
		nextButton.setText(messages.next());
		nextButton.setHeight(BUTTON_HEIGHT);
		nextButton.setWidth(BUTTON_WIDTH);
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {

				// Compares the edit tags' HTML through checkForUnsavedChanges; only a Yes answer
				// submits the addresses, No leaves the page as it is.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {

					@Override
					public void onYesClick() {
						loadDefaultStateOfRename();
						String dataIPValue = "";
						String multiPathIPValue = "";
						spinner.show();
						if (dataCopyIPField.getValue() != null)
							dataIPValue = dataCopyIPField.getValue().trim();
						if (multiPathIPField.getValue() != null)
							multiPathIPValue = multiPathIPField.getValue().trim();
						modifySessionWithDataCopyAndMultiPathIP(getSubProjectName().getValue(), dataIPValue, multiPathIPValue);

					}
					
			         @Override
			            public void onNoClick() {
			               // do nothing
			            }
				
				});
				
			}
		});

		return nextButton;
	}

	// call server code to modify the session with dataCopyIP and multiPathIP
	private void modifySessionWithDataCopyAndMultiPathIP(String subProjectName, String dataCopyIPValue, String multiPathIPField) {
		// On failure the generic handler reports the error and the user stays on this step; on
		// success the wizard moves to SevenModePreCheckView built with false.
		Util.getProjectCreationProxy().modifySessionWithDataCopyAndMultiPathIP(subProjectName, dataCopyIPValue,
				multiPathIPField, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						ClientUtils.genericHandleForFailure(caught);
					}

					@Override
					public void onSuccess(Void result) {
						spinner.hide();
						EntryModel entry = null;
						// The entry uses the project name, not the subproject name, together with
						// the next view and true.
						entry = new EntryModel(getProjectName().getValue(), new SevenModePreCheckView(false), true);
						TabPanelController.goTo(entry);
					}
				});

	}

	// creating back button
	private Button createBackButton() {
		backButton.setHeight(BUTTON_HEIGHT);
		backButton.setWidth(BUTTON_WIDTH);
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				spinner.show();
				// Success moves to SevenModeTransitionView with EDIT_FLAG; failure leaves the user
				// on this step.
				Util.getSessionServiceProxy().editSessionConfiguration(getSubProject().getName(),
						isEditConfiguration, new AsyncCallback<Object>() {
                            
                            @Override
							public void onFailure(Throwable caught) {
                                spinner.hide();
								// When the timeout helper returns true it has dealt with the
								// failure, so no further dialog is shown.
								if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                   return;
                                }
	
								 // Only TransitionGUIException messages reach the user; any other
								 // failure just hides the spinner.
								 if (caught instanceof TransitionGUIException) {
	                             	MessageBoxUtil.showErrorDialog(caught.getMessage());
	                             }
								
                            }

							@Override
							public void onSuccess(Object result) {
								spinner.hide();
								EntryModel entry = null;
								entry = new EntryModel(getProjectName().getValue(), new SevenModeTransitionView(EDIT_FLAG), true);
								TabPanelController.goTo(entry);
	
							}
						});
			}
		});

		return backButton;
	}

	// Create data copy IP text fields and multi path address fields.
	private TextField<String> createIPTextFields(boolean isDataCopyIPField) {
		final TextField<String> ipTextField = new TextField<String>();
		// The plugin reads the "description" data at render time, so setData below must run before
		// the field is rendered.
		ipTextField.addPlugin(ipFieldData);

		if (isDataCopyIPField) {
			// Required and IPv4-validated; on blur Next is enabled only when the field is non-null
			// and valid.
			ipTextField.setAllowBlank(false);
			ipTextField.setValidator(ip4Validator);
			ipTextField.setFieldLabel(messages.dataCopyIPFieldLabel());
			ipTextField.setData("description", messages.dataCopyIPFieldInfo());
			ipTextField.addListener(Events.OnBlur, new Listener() {
				public void handleEvent(BaseEvent be) {
					// Next is toggled by whichever field last lost focus; the multipath blur also
					// requires this field to be valid before enabling Next.
					if ((null != ipTextField.getValue()) && ipTextField.isValid() ) {
						nextButton.enable();
					} else {
						nextButton.disable();
					}
				}

			});
		} else {
			ipTextField.setAllowBlank(true);
			ipTextField.setValidator(ip4Validator);
			ipTextField.setData("description", messages.multiPathIPFieldInfo());
			ipTextField.setFieldLabel(messages.multiPathIPFieldLabel());
			ipTextField.addListener(Events.OnBlur, new Listener() {
				public void handleEvent(BaseEvent be) {
					if (!multiPathIPField.isValid() || null == dataCopyIPField.getValue() || !dataCopyIPField.isValid()) {
						nextButton.disable();
					} else {
						nextButton.enable();
					}
				}

			});

		}

		return ipTextField;
	}

	/**
	 * This will be called once the view gets loaded into the tab.
	 */
	@Override
	public final void onLoad() {
		super.onLoad();
		// Runs when the view is loaded into its tab, separately from load, which fills the IP
		// fields.
		loadDefaultStateOfRename();
		getProjectInformation();
		createSessionConfigurationList();
	}

	// calls server code to get the controller management ip, used as the data copy ip.
	private void getControllerManagementIp() {
		// Success writes the returned address into the data copy field and enables Next without
		// running its validator; failure disables Next.
		spinner.show();
		Util.getProjectCreationProxy().getControllerManagementIp(getSubProject().getName(), new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable caught) {
				spinner.hide();
				ClientUtils.genericHandleForFailure(caught);
				nextButton.disable();
			}

			@Override
			public void onSuccess(String result) {
				spinner.hide();
				dataCopyIPField.setValue(result);
				nextButton.enable();

			}
		});
	}

    // appends the field's "description" text below the rendered field
    ComponentPlugin ipFieldData = new ComponentPlugin() {
        public void init(Component component) {
            component.addListener(Events.Render, new Listener<ComponentEvent>() {
                @Override
                public void handleEvent(ComponentEvent be) {
                    El htmlElem = be.getComponent().el().findParent(".x-form-element", 3);

                    // The description string is concatenated into the HTML as is.
                    htmlElem.appendChild(XDOM.create("<div style='color: #615f5f;padding: 1 0 2 0px;'>"
                            + be.getComponent().getData("description") + "</div>"));
                }
            });
        }
    };

}
