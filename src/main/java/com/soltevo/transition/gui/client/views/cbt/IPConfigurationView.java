package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.core.XDOM;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ComponentPlugin;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.form.validator.IPv4AddressValidator;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.cbt.IpConfigurationMessage;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.ConfirmActionCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortlet;

/**
 * The Class IPConfigurationView is used for taking the input from the user based 
 * on which we modify the session of the project with the data copy and multi path IPs.
 */

public class IPConfigurationView extends AbstractCbtWizardContainer {

	/** IPV4 validator. */
	private final IPv4AddressValidator ip4Validator;
	
	/** Form panel in which the controller management has to be configured. */
	private final FormPanel ipConfigForm;
	
	/** Field set in which the controller management has to be configured. */
	private final FieldSet ipConfigFieldSet;
	
	/** Horizontal panel in which the controller management has to be configured. */
	private final HorizontalPanel ipConfigPanel;

	/** The data copy ip field taken from the user and used for modifying the session object. */
	private TextField<String> dataCopyIPField;

	/** The multi path ip field taken from the user and used for modifying the session object. */
	private TextField<String> multiPathIPField;
	
	/** The ip config messages. */
	private IpConfigurationMessage ipConfigMessages;
	/*
	 * Constructs the IPConfiguration view
	 */
	public IPConfigurationView(String projName) {
		ip4Validator = new IPv4AddressValidator();
		ipConfigForm = new FormPanel();
		ipConfigFieldSet = new FieldSet();
		ipConfigPanel = new HorizontalPanel();
		setProjectName(projName);
		ipConfigMessages = (IpConfigurationMessage) GWT.create(IpConfigurationMessage.class);
		
	}

	/* (non-Javadoc)
	 * @see com.extjs.gxt.ui.client.widget.Component#onRender(com.google.gwt.user.client.Element, int)
	 */
	@Override
	public final void onRender(Element parent, int index) {
		super.onRender(parent, index);
		initialize();

	}

	/* (non-Javadoc)
	 * @see com.google.gwt.user.client.ui.Widget#onLoad()
	 */
	@Override
	public final void onLoad() {
		super.onLoad();
		// Project data is reloaded every time the widget is attached, not only on the first
		// render, so the fields reflect the current project state.
		refreshAll();
	}

	@Override
	public void refreshAll() {
		loadProjectData();
	}

	@Override
	public void loadCenterPanelData() {
		getControllerManagementIp();
		populateMultiPathIP();
		
	}

	@Override
	protected Portal getCenterPanelContent() {
		addRefreshButton();
		// Setting the Back button text to the edit volume selection message
		this.getButtonBar().getBackButton().setText(getMessages().editVolumeSelection());
		TransitionPortal portal = new TransitionPortal(1);	
		TransitionPortlet portlet = new TransitionPortlet(getMessages().ipConfigFieldSetHeader(),getCenterPanelHeight());
		portlet.add(createIPConfigFormPanel());
		portal.add(portlet, 0);
		return portal;	
	}

	@Override
	public LayoutContainer getHeadingMessage() {
		
		VerticalPanel vpanel=new VerticalPanel(); 		
		vpanel.add(new Html(getMessages().headerMsg(TransitionCbtWizardEnum.IP_CONFIGURATION_STEP.getWizardStep())));
		vpanel.add(new Html(ipConfigMessages.headerMsgDesc()));

		return vpanel;
		
	}
	
	/**
	 * Populates the data copy IP field from the project, falling back to the 7-Mode controller host name.
	 */
	private void getControllerManagementIp() {
		// A blank stored data copy IP falls back to the 7-Mode controller host name. The field
		// therefore starts out differing from the stored value, so checkForUnsavedData reports a
		// change even before the user edits anything.
		String dataCopyIp = getCbtProject().getDataCopyIP();
		if (ClientUtils.isBlank(dataCopyIp)) {
			dataCopyIp = getCbtProject().getControllerHostName7Mode();
		}
		dataCopyIPField.setValue(dataCopyIp);
	}
	
	/**
	 * Populates the multi path IP field from the project, if the project has one.
	 */
	private void populateMultiPathIP(){
		// A null multi path IP leaves the field as it is. An empty string is still written into
		// the field.
		if(null!=getCbtProject().getMultiPathIp())
		{
			multiPathIPField.setValue(getCbtProject().getMultiPathIp());
		}
	}
	
	
	/**
	 * Creates the panel in which the IP config form layout is created along with the two text field components for viewing/entering the data copy and multi path IP addresses.
	 */
	private HorizontalPanel createIPConfigFormPanel() {
		FormLayout formLayout = new FormLayout();
		ipConfigForm.setLayout(new FlowLayout());
		// Both fields must be created here before loadCenterPanelData runs, since the populate
		// methods call setValue on them without a null check.
		dataCopyIPField = createIPTextFields(true);
		multiPathIPField = createIPTextFields(false);
		ipConfigFieldSet.add(dataCopyIPField);
		ipConfigFieldSet.add(multiPathIPField);
		ipConfigFieldSet.setLayout(formLayout);
		ipConfigFieldSet.setBorders(false);
		// Indents the form 400px from the left within the portlet.
		ipConfigForm.setStyleAttribute("marginLeft", "400px");
		ipConfigForm.add(ipConfigFieldSet);
		ipConfigForm.setHeading(getMessages().ipConfigFormHeader());
		ipConfigPanel.add(ipConfigForm);
		ipConfigPanel.setSpacing(20);
		ipConfigPanel.setBorders(false);
		return ipConfigPanel;

	}

	/**
	 * Creates the IP text field and adds the plugin for the same
	 *
	 * @param isDataCopyIPField true for the data copy IP field, which should not be blank
	 * @return the text field
	 */
	private TextField<String> createIPTextFields(boolean isDataCopyIPField)
	{
		
		final TextField<String> ipTextField = new TextField<String>();
		// Adding plugin to show below text to fields.
		ipTextField.addPlugin(ipFieldData);
		if(isDataCopyIPField)
		{
		// The data copy IP is mandatory, so a blank value fails isValid and disables Next on blur.
		ipTextField.setAllowBlank(false);
		ipTextField.setValidator(ip4Validator);
		ipTextField.setFieldLabel(getMessages().dataCopyIPFieldLabel());
		ipTextField.setData("description", getMessages().dataCopyIPFieldInfo());
		ipTextField.ensureDebugId("datacopyip");
		ipTextField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
			
			@Override
			public void handleEvent(BaseEvent be) {
				// The Next button is only re-evaluated on blur, so its state reflects whichever
				// field lost focus most recently. The multi path field also checks this field
				// before re-enabling Next.
				if(null!=ipTextField.getValue() && ipTextField.isValid())
				{
					getNextButton().enable();
				}
				
				else{
					getNextButton().disable();
				}
				
			}
		});
		}
		else
		{
		
			// The multi path IP is optional, so a blank value passes validation. When it is
			// non-blank it must still satisfy the IPv4 validator.
			ipTextField.setAllowBlank(true);
			ipTextField.setValidator(ip4Validator);
		ipTextField.setData("description",getMessages().multiPathIPFieldInfo());
		ipTextField.setFieldLabel(getMessages().multiPathIPFieldLabel());
		ipTextField.ensureDebugId("multipathip");
		// if use enters a valid field, then he is allowed to navigate to next page
		ipTextField.addListener(Events.OnBlur, new Listener<BaseEvent>()
				{

					@Override
					public void handleEvent(BaseEvent be) {
						// Reads the multiPathIPField member rather than the local ipTextField, so
						// it relies on the member having been assigned by createIPConfigFormPanel
						// before the field can blur.
						if(!multiPathIPField.isValid() || null==dataCopyIPField.getValue() || !dataCopyIPField.isValid())
						{
							getNextButton().disable();
						}
						else
						{
							getNextButton().enable();
						}
						
					}
				});
		}
		return ipTextField;
	}
	/** Plugin that shows the field's description below the field once rendered. */
	final ComponentPlugin ipFieldData = new ComponentPlugin() {
		// Registered on the Render event because the ".x-form-element" wrapper that receives the
		// description div only exists once the field has been rendered.
		public void init(Component component) {
			component.addListener(Events.Render,
					new Listener<ComponentEvent>() {
						@Override
						public void handleEvent(ComponentEvent be) {
							// Searches at most 3 ancestor levels for the form element wrapper. The
							// description is read from the component's "description" data, so it
							// must be set before render, as createIPTextFields does.
							El htmlElem = be.getComponent().el()
									.findParent(".x-form-element", 3);
							// The description is concatenated into raw HTML, so any markup in the
							// message text is rendered as markup rather than shown as text.
							htmlElem
									.appendChild(XDOM
											.create("<div style='color: #615f5f;padding: 1 0 2 0px;'>"
													+ be.getComponent()
															.getData(
																	"description")
													+ "</div>"));

						}
					});
		}
	};

	@Override
	public void validateAndGoToNextPage() {

		// Null field values become empty strings, and values are trimmed before being sent. The
		// server therefore receives "" rather than null for an empty optional multi path IP.
		String dataIPValue = "";
		if (dataCopyIPField.getValue() != null) {
			dataIPValue = dataCopyIPField.getValue().trim();
		}
		String multiPathIPValue = "";
		if (multiPathIPField.getValue() != null) {
			multiPathIPValue = multiPathIPField.getValue().trim();
		}

		modifySessionWithDataCopyAndMultiPathIP(getProjectName(),
					dataIPValue, multiPathIPValue);

	}

	
	
	/**
	 * Method to modify session object with DataCopyIp and multiPathIp on click of next button.
	 */
	private void modifySessionWithDataCopyAndMultiPathIP(final String subProjectName, final String dataCopyIPValue,
			String multiPathIPField) {

		ClientUtils.maskView(ipConfigMessages.modifySessionWithIp());
		AsyncCallback<Void> callBack = new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				// A failure keeps the user on this step with the entered values intact.
				ClientUtils.unmaskView();
				ClientUtils.genericHandleForFailure(caught);

			}

			@Override
			public void onSuccess(Void result) {
				// Unmasks before navigating, so the mask does not remain over the next page.
				ClientUtils.unmaskView();
				navigateToNextPage();
				
				
			}
		};

		// Uses getProjectName() rather than the subProjectName parameter. The view stays masked
		// until one of the two callbacks unmasks it.
		Util.getProjectCreationProxy().modifySessionWithDataCopyAndMultiPathIP(
				getProjectName(), dataCopyIPValue, multiPathIPField, callBack);

	}
	
	

	
	@Override
	public void validateAndGoToPreviousPage() {
		// if there are any unsaved changes then warn the user that data would be lost is he goes to previous step

		if(checkForUnsavedData()) {

			// Callback if user clicks yes to destructive navigation
			ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
				@Override
				public void onClickYes() {
					navigateToPreviousPage();
				}

				@Override
				public void onClickNo() {
					// do nothing
				}
			};	
			//navigate to previous page only after user confirmation
			ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());

		} else {
			//navigate to previous page as we dont have any unsaved changes
			navigateToPreviousPage();
		}
	}
	
	@Override
	public TransitionCbtWizardEnum getCurrentWizardStep() {
		
		return TransitionCbtWizardEnum.IP_CONFIGURATION_STEP;
	}
	
	/**
	 * Checks whether the entered IPs differ from the ones stored in the project.
	 *
	 * @return true if either IP was modified
	 */
	private boolean checkForUnsavedData() {
		
		boolean isModified = false;
		// Null current and stored values both normalise to "", so a field that is empty and a
		// stored value that is null count as unchanged. Field values are trimmed but stored values
		// are not, so stored values with surrounding spaces always compare as modified.
		String dataCopyIP = "";
		if (dataCopyIPField.getValue() != null) {
			dataCopyIP = dataCopyIPField.getValue().trim();
		}

		
		String multiPathIP = "";
		if (multiPathIPField.getValue() != null) {
			multiPathIP = multiPathIPField.getValue().trim();
		}
		
		

		String olddataCopyIP = getCbtProject().getDataCopyIP();
		if(olddataCopyIP == null)
			olddataCopyIP = "";
		
		
		String oldmultiPathIP = getCbtProject().getMultiPathIp();
		if(oldmultiPathIP == null)
			oldmultiPathIP = "";
		
		// The else-if short-circuits the comparison: once the data copy IP differs, the multi path
		// IP is not compared, since either difference is enough.
		if (!TransitionStringUtils.isEqual(olddataCopyIP, dataCopyIP)) {
			isModified = true;
		}
		else if (!TransitionStringUtils.isEqual(oldmultiPathIP, multiPathIP)) {
			isModified = true;
		}
		return isModified;
		
				
		
	}
	

	

	



	@Override
	public void handleBreadCrumbClick(final TransitionCbtWizardEnum wizardPage) {

		if(checkForUnsavedData()) {
			// Callback if user clicks yes to destructive navigation
			ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
				@Override
				public void onClickYes() {
					navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
				}

				@Override
				public void onClickNo() {
					// do nothing
				}
			};	
			//navigate to target page only after user confirmation
			ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
		} else {
			//navigate to target wizard.
			navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
		}
	}

	@Override
	public void actionOnTabClose(final TabCloseActionCallback callback) {

		if(checkForUnsavedData()) {
			// User confirmed for unsaved data
			ConfirmActionCallback confirmCallback = new ConfirmActionCallback() {
				@Override
				public void onClickYes() {
					callback.onCloseOk();
				}

				@Override
				public void onClickNo() {
					// Declining the warning keeps the tab open, through onCloseNo.
					callback.onCloseNo();
				}
			};	
			//call the callback only on confirmation
			ClientUtils.warnUnsavedChanges(confirmCallback, getMessages().unsavedChangesWarningMsg());
		} else {
			//Close tab as we dont have any unsaved data
			callback.onCloseOk();
		}


	}

}
