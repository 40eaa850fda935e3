/*
 * Lets the user add a storage device by host name, user name and password, and shows the known
 * devices in two side-by-side grids, controllers on the left and clusters on the right. onRender
 * builds the login form and then the grids. Each grid is filled by an RpcProxy, which feeds a
 * BaseListLoader with a BeanModelReader, which feeds a ListStore. Nothing loads until some
 * loader's load() is called: by the refresh button, by tab selection or after a successful login.
 * Each row's action column can delete the device after a confirmation, or open a credentials popup
 * for it. Controller deletion also updates selectedControllerList, which the precheck button sends
 * to the upload service. setPropertyText must run before rendering, and the grid-reloading methods
 * must run after it.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Record;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.list.ListPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.widget.ControllerAssessmentConfirmationDialog;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceAdditionView extends LayoutContainer implements TabItemSelection {

	private static final int HORIZONTAL_SPACING = 10;
	private static final int HORIZONTAL_PANEL_WIDTH = 1200;
	private static final int HORIZONTAL_PANEL_HEIGHT = 362;
	private static final int DEVICE_GRID_WIDTH = 570;
	private static final int DEVICE_GRID_HEIGHT = 350;
	private static final int FILER_GRID_WIDTH = 670;
	private static final int BUTTON_WIDTH = 70;
	private static final int BUTTON_HEIGHT = 30;
	private static final int LABEL_WIDTH = 75;
	private static final int DEVICE_FORM_HEIGHT = 180;
	private static final int DEVICE_FORM_WIDTH = 350;
	private static final int DEVICE_PANEL_HEIGHT = 200;
	/**
	 * Host names sent by the precheck button; deleteController removes a deleted controller's name
	 * from it. A set, so a name is never sent twice.
	 */
	protected Set<String> selectedControllerList = new HashSet<String>();
	/**
	 * Compared, ignoring case, with the item id of the button clicked in a confirmation box; only
	 * a match runs a delete.
	 */
	private static String YES = "Yes";
	/**
	 * messages text used in this class.
	 */
	private TransitionMessages messages = GWT
			.create(TransitionMessages.class);

	/** All the ContentPanels used. */
	private ContentPanel mainContentPanel = new ContentPanel();
	/**
	 * Holds the controller grid. It is built once in createControllerGrid and kept for the life of
	 * the view.
	 */
	private ContentPanel controllerGridContentPanel = new ContentPanel();

	/**
	 * Holds the cluster grid. It is built once in createClusterGrid.
	 */
	private ContentPanel clusterGridContentPanel = new ContentPanel();

	/**
	 * model ListStore used in this UI class.
	 */
	private ListStore<BeanModel> controllerStore;
	/**
	 * Assigned during rendering, so this field and controllerStore are null until onRender has
	 * run.
	 */
	private ListStore<BeanModel> clusterStore;

	/**
	 * listContainer used in this UI class.
	 */
	private ListPanel<BeanModel> controllerListPanel;
	/**
	 * Wraps clusterStore. refreshGrid reloads through the list panel fields, so they must exist
	 * before any tab-selection refresh.
	 */
	private ListPanel<BeanModel> clusterListPanel;

	/**
	 * Grid defined for Device addition.
	 */
	public Grid<BeanModel> controllerGrid;
	/**
	 * Public and assigned during rendering. The refresh button, the login success path and each
	 * credentials popup all reach the grid through this field at the time they run.
	 */
	public Grid<BeanModel> clusterGrid;

	/**
	 * Grid defined for display column width.
	 */
	private static final int COL_WIDTH = 100;
	/**
	 * The narrower width, used by most columns. COL_WIDTH is used for the OS column, and COL_WIDTH
	 * + 10 (110) for the status column.
	 */
	private static final int COL_SEC_WIDTH = 70;

	protected static final int MAX_CONTROLLER_LIMIT = 20;

	/**
	 * Device addition fields.
	 */
	private FieldSet addDeviceFieldSet = new FieldSet();
	private FormPanel addDeviceForm = new FormPanel();
	private HorizontalPanel addDevicePanel = new HorizontalPanel();
	/**
	 * Shown only while a login call is pending. Both login callbacks hide it first.
	 */
	private SpinnerDialog loadingDialog = 
			(SpinnerDialog) GWT.create(SpinnerDialog.class);
	
	/**
	 * Button defined for Device addition.
	 */
	private Button addButton;

	/**
	 * Button defined for device refresh.
	 */
	public Button refreshButton;
	/**
	 * Must not be blank. handleAddAction trims its value before the login call; a valid form
	 * guarantees the value is not null, so the trim cannot fail.
	 */
	private TextField<String> hostNameField;
	private TextField<String> userNameField;
	/**
	 * Blank is allowed here because setAllowBlank is never called on this field. Its value goes to
	 * the login call untrimmed.
	 */
	private TextField<String> passwordField;
	private String tabName;
	/**
	 * Read only once, when createDeviceAdditionFormPanel adds it as text beside the form, so later
	 * changes do not show.
	 */
	private String instructionsText;
	protected Text text = new Text();
	/**
	 * Replaced each time a Modify icon is clicked, so it holds only the most recently opened
	 * popup.
	 */
	protected SecondaryAdditionPopupView objAdditionPopup;
	protected Button precheckOnControllerButton = new Button(messages.assessControllerButton());
	/**
	 * Shown when a delete is confirmed in either grid, and hidden by both callbacks of the delete
	 * call.
	 */
	protected final SpinnerDialog spinnerDialog = new SpinnerDialog(messages.deleteText());
	/**
	 * Last list returned by the controller proxy. It is null until the first successful load and
	 * replaced on every later load.
	 */
	public List<Controller> controllersList;
	/**
	 * Last list returned by the cluster proxy. Like controllersList, it is null until the first
	 * successful load.
	 */
	public List<Cluster> clusterList;
	
    /**
     * @return the mainContentPanel
     */
    public final ContentPanel getMainContentPanel() {
        return mainContentPanel;
    }

    /**
     * @param mainContentPanel
     *            the mainContentPanel to set
     */
    public final void setMainContentPanel(ContentPanel mainContentPanel) {
        // Only replaces the field. The panel already rendered from the old value stays where it
        // was added.
        this.mainContentPanel = mainContentPanel;
    }
    
    /**
     * @return the controllerListPanel
     */
    public final ListPanel<BeanModel> getControllerListPanel() {
        return controllerListPanel;
    }

    /**
     * @param controllerListPanel
     *            the controllerListPanel to set
     */
    public final void setControllerListPanel(ListPanel<BeanModel> controllerListPanel) {
        this.controllerListPanel = controllerListPanel;
    }
    
    /**
     * @return the clusterListPanel
     */
    public final ListPanel<BeanModel> getClusterListPanel() {
        return clusterListPanel;
    }

    /**
     * @param clusterListPanel
     *            the clusterListPanel to set
     */
    public final void setClusterListPanel(ListPanel<BeanModel> clusterListPanel) {
        this.clusterListPanel = clusterListPanel;
    }
    
    /**
     * @return the controllerGrid
     */
    public final Grid<BeanModel> getControllerGrid() {
        return controllerGrid;
    }

    /**
     * @param controllerGrid
     *            the controllerGrid to set
     */
    public final void setControllerGrid(Grid<BeanModel> controllerGrid) {
        // Only reassigns the field. The content panel keeps showing the grid added during
        // rendering, while the refresh and delete handlers will use the new one.
        this.controllerGrid = controllerGrid;
    }
    
    /**
     * @return the clusterGrid
     */
    public final Grid<BeanModel> getClusterGrid() {
        return clusterGrid;
    }

    /**
     * @param clusterGrid
     *            the clusterGrid to set
     */
    public final void setClusterGrid(Grid<BeanModel> clusterGrid) {
        this.clusterGrid = clusterGrid;
    }
    
    public String getTabName() {
        return tabName;
    }
    
    public final void setTabName(String tabName) {
        this.tabName = tabName;
    }
    
    /**
     * Must be called before the view is rendered. instructionsText is read only while the form
     * panel is built, so a later call changes tabName but not the text shown.
     */
    protected void setPropertyText(String tabName, String instructionsText) {
        this.tabName = tabName;
        this.instructionsText = instructionsText;
    }
    
    @Override
	protected void onRender(Element parent, int index) {
		// The form is built before the grids. The form's listeners reach controllerGrid and
		// clusterGrid only when they fire, after both have been created here.
		super.onRender(parent, index);
		mainContentPanel.setBodyBorder(false);
		mainContentPanel.setHeaderVisible(false);
		mainContentPanel.add(createDeviceAdditionFormPanel());
		mainContentPanel.add(addControllerClusterGrid());
	}
    
    /**
     * Creates the button that reloads both device grids.
     */
    public Button addRefreshButton() {
        // Each call makes a new button and overwrites refreshButton. Buttons returned by earlier
        // calls still work, because their listener goes through the grid fields.
        refreshButton = new Button();
        refreshButton.ensureDebugId("RefreshButton");
        refreshButton.setHeight(BUTTON_HEIGHT);
        refreshButton.setWidth(BUTTON_WIDTH);
        refreshButton.setText("Refresh");
        refreshButton.setStyleAttribute("marginLeft", "10px");
        refreshButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                // Reloads through the grid fields, so a click before the view has rendered would
                // find them null. Both grids are reloaded independently, and each one's proxy
                // makes its own service call.
                controllerGrid.getStore().getLoader().load();
                clusterGrid.getStore().getLoader().load();
            }
        });
        return refreshButton;
    }
	
    private HorizontalPanel createDeviceAdditionFormPanel() {
		addDeviceForm.setWidth(DEVICE_FORM_WIDTH);
		addDeviceForm.setHeight(DEVICE_FORM_HEIGHT);
		addDeviceForm.setHeading(messages.deviceAdditionFormHeader());

		addDeviceFieldSet.setBorders(false);

		addDeviceForm.setLayout(new FlowLayout());

		FormLayout layout = new FormLayout();
		layout.setLabelWidth(LABEL_WIDTH);
		addDeviceFieldSet.setLayout(layout);

		hostNameField = new TextField<String>();
		// Invalid when empty. handleAddAction relies on this, through addDeviceForm.isValid(), to
		// reject a missing host before calling trim().
		hostNameField.setAllowBlank(false);
		hostNameField.ensureDebugId("hostname");
		hostNameField.setFieldLabel(messages.hostName());

		userNameField = new TextField<String>();
		userNameField.setAllowBlank(false);
		userNameField.ensureDebugId("hostusername");
		userNameField.setFieldLabel(messages.userName());

		passwordField = new TextField<String>();
		passwordField.ensureDebugId("hostpassword");
		passwordField.setFieldLabel(messages.passWord());
		passwordField.setPassword(true);

		addDeviceFieldSet.add(hostNameField);
		addDeviceFieldSet.add(userNameField);
		addDeviceFieldSet.add(passwordField);

		addButton = new Button();
		addButton.ensureDebugId("add");
		addButton.setText(messages.addButton());
		addButton.setHeight(BUTTON_HEIGHT);
		addButton.setWidth(BUTTON_WIDTH);
		
		// Removes the marker that handleAddAction sets with markInvalid, so the message does not
		// stay after the user leaves the field.
		hostNameField.addListener(Events.OnBlur, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				hostNameField.clearInvalid();
			}
		});
		
		userNameField.addListener(Events.OnBlur, new Listener<BaseEvent>() {

			public void handleEvent(BaseEvent be) {
				userNameField.clearInvalid();
			}
		});
		
		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
			    handleAddAction();
			}
		});

		// Enter anywhere in the form acts like the Add button, but only while that button is
		// enabled. A second Enter during a pending login is ignored, because handleAddAction
		// disables the button until the reply arrives.
		new KeyNav(addDeviceForm) {
            public void onEnter(ComponentEvent ce) {
            	if (addButton.isEnabled()) {
            		handleAddAction();
            	}
            }
        };
		
		addDeviceForm.setButtonAlign(Style.HorizontalAlignment.RIGHT);
		addDeviceForm.addButton(addButton);
		addDeviceForm.add(addDeviceFieldSet);

		addDevicePanel.add(addDeviceForm);
		addDevicePanel.ensureDebugId("AddDevicePanel");
		addDevicePanel.setBorders(false);
		addDevicePanel.setHeight(DEVICE_PANEL_HEIGHT);
		// Adds the instruction text next to the form. It is empty unless setPropertyText ran
		// before rendering.
		addDevicePanel.addText(this.instructionsText);
		addDevicePanel.setStyleAttribute("marginLeft", "10px");
		addDevicePanel.setStyleAttribute("marginTop", "10px");
		return addDevicePanel;
	}
    
    /**
     * Validates the form and logs in to the entered device.
     */
    private void handleAddAction() {
    	// Locks the Add button and shows the wait cursor and loading dialog before the
    	// asynchronous login. The same action cannot be started again until a callback runs.
    	if (addDeviceForm.isValid()) {
				addButton.setEnabled(false);
				ClientUtils.showWaitCursor();
				try {
				    loadingDialog.show();
					// Sends the trimmed host, the raw user name and password, and two empty
					// strings. The result only arrives later, through one of the two callbacks.
					Util.getDeviceLoginProxy().login(
							hostNameField.getValue().trim(),
							userNameField.getValue(),
							passwordField.getValue(), "", "",
							new AsyncCallback<Void>() {
								@Override
								public void onFailure(Throwable caught) {
								    loadingDialog.hide();
								    // When the session-timeout helper handles the failure, this
								    // returns at once and skips the error dialog and every reset
								    // step below it.
								    if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
	                                    return;
	                                }
									// Stays 0 for any failure that is not a
									// TransitionGUIException, so only that exception type can
									// select the special case below.
									int errorcode = 0;
									if (caught instanceof TransitionGUIException) {
										TransitionGUIException throwObj = (TransitionGUIException) caught;
										errorcode = throwObj.getErrorCode();
									}
									String additionFailureMessage = caught
											.getLocalizedMessage();
									// For error code 31008 only, the fixed sentence about going to
									// the storage systems tab is cut from the message before it is
									// shown. Every other code shows the message unchanged.
									if (errorcode == 31008) {
										additionFailureMessage = additionFailureMessage
												.replace(
														"Navigate to storage systems tab and add the credentials",
														"");
									}
									MessageBoxUtil
											.showErrorDialog(additionFailureMessage);
									addDeviceForm.unmask();
									hostNameField.focus();
									// Puts the form back into a usable state after a failed login.
									// The entered values are kept, so the user can correct them
									// and try again.
									addButton.setEnabled(true);
								    ClientUtils.showDefaultCursor();
								}

								@Override
								public void onSuccess(Void result) {
								    loadingDialog.hide();
									// Reloads both grids because the device just logged in may be
									// either kind. Each reload makes its own service call and
									// finishes later.
									controllerGrid.getStore().getLoader()
											.load();
									clusterGrid.getStore().getLoader().load();
									// clearUpTextField disables the Add button, and
									// setEnabled(true) below turns it back on. The net effect is
									// an empty form with a usable button.
									clearUpTextField();
									addDeviceForm.unmask();
									hostNameField.focus();
									// The subclass hook runs after the fields are cleared but
									// before the grid reloads have answered, so it cannot rely on
									// the new rows being present.
									performOtherOperation();
									addButton.setEnabled(true);
								    ClientUtils.showDefaultCursor();
								}
							});
				} catch (Exception e) {
				    // Catches only exceptions thrown while the call is being sent. Failures that
				    // come back from the service arrive in onFailure instead.
				    MessageBoxUtil.showErrorDialog(e.getMessage());
				}
		} else {
			// Only the first empty required field is marked. For example, if both fields are
			// empty, the host field is marked and focused and the user-name field is cleared. If
			// only the user name is empty, that field alone is marked.
			if (null == hostNameField.getValue()) {
				hostNameField.markInvalid(messages.validationMessage());
				hostNameField.focus();
				userNameField.clear();
			} else if (null == userNameField.getValue()) {
				userNameField.markInvalid(messages.validationMessage());
			}
			ClientUtils.showDefaultCursor();
		}
    }
    
    /**
     * Empty hook for subclasses. It runs after a successful login and again after each successful
     * controller or cluster list load, so it may run several times per action.
     */
    protected void performOtherOperation() {
    }
	
    private HorizontalPanel addControllerClusterGrid() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setStyleAttribute("margin-bottom", "1px");
		horizontalPanel.setHeight(HORIZONTAL_PANEL_HEIGHT);
		horizontalPanel.setWidth(HORIZONTAL_PANEL_WIDTH);
		horizontalPanel.setSpacing(HORIZONTAL_SPACING);
		horizontalPanel.setBorders(false);
		// Controllers are added first, so they sit on the left and clusters on the right.
		horizontalPanel.add(createControllerGrid());
		horizontalPanel.add(createClusterGrid());
		horizontalPanel.ensureDebugId("HorizontalPanel");
		return horizontalPanel;
	}

	/**
	 * Get the list of controllers present in the store, and display them in the
	 * controller grid.
	 */
	private ContentPanel createControllerGrid() {
		controllerGridContentPanel.setHeight(DEVICE_GRID_HEIGHT);
		controllerGridContentPanel.setWidth(FILER_GRID_WIDTH);
		controllerGridContentPanel.setLayout(new FitLayout());
		controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOY);
		/**
		 * Proxy used for the controller grid.
		 */
		final RpcProxy<List<Controller>> proxy = getControllerRpcProxy();
		BeanModelReader controllerReader = new BeanModelReader();

		ListLoader<ListLoadResult<Controller>> controllerGridLoader = getControllerGrid(
				proxy, controllerReader);

		// Built with a raw type so it accepts the loader's BeanModels. The BeanModelReader turns
		// each returned Controller bean into a BeanModel row.
		controllerStore = new ListStore(controllerGridLoader);
		controllerListPanel = new ListPanel<BeanModel>(controllerStore);

		controllerGrid = new Grid(controllerStore,
				createControllerColumnModel());
		controllerGrid.show();
		controllerGrid.ensureDebugId("controllergrid");
        // Stops the grid from firing its own events. Clicks on the row icons are handled by
        // listeners on the icon widgets themselves.
        controllerGrid.disableEvents(true);
		controllerGrid.getView().setAutoFill(true);
		controllerGridContentPanel.setStyleAttribute("background-color",
				"white");
		controllerGridContentPanel.add(controllerGrid);
		controllerGridContentPanel.setHeading(messages.controllerGridHeader());
		controllerGridContentPanel.setHeaderVisible(true);
		controllerGridContentPanel.ensureDebugId("ControllerGridContentPanel");

		return controllerGridContentPanel;
	}

	/**
	 * Get RpcProxy for controller .
	 */
	private RpcProxy<List<Controller>> getControllerRpcProxy() {
		RpcProxy<List<Controller>> proxy = new RpcProxy<List<Controller>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<Controller>> callback) {
				// The loadConfig is ignored, so every load asks the service for the full
				// controller list with no paging or filtering.
				Util.getDeviceLoginProxy().getSevenModeControllerListStore(
						new AsyncCallback<List<Controller>>() {

							@Override
							public void onSuccess(List<Controller> result) {
                                // The list is kept before it is passed to the loader, so
                                // controllersList already matches the grid when the hook runs.
                                controllersList = result;
								callback.onSuccess(result);
								performOtherOperation();
							}

							@Override
							public void onFailure(Throwable caught) {
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }
								// On failure, the loader's callback is not called, so the grid
								// keeps its previous rows while the error dialog is shown.
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
							}
						});
			}
		};
		return proxy;
	}

	/**
	 * Get the ListLoader for the controller grid. 
	 * 
	 * @param proxy
	 * @param controllerReader
	 */
	private ListLoader<ListLoadResult<Controller>> getControllerGrid(
			RpcProxy<List<Controller>> proxy,
			BeanModelReader controllerReader) {
		// Despite its name, this method builds no grid. It returns the loader that ties the proxy
		// to the reader.
		ListLoader<ListLoadResult<Controller>> controllerListLoader = new BaseListLoader<ListLoadResult<Controller>>(
				proxy, controllerReader);
		return controllerListLoader;
	}

	/**
	 * Creates a model that represents columns with which a grid will be
	 * configured with.
	 * 
	 * @return the column model representing the grid columns
	 */
	private ColumnModel createControllerColumnModel() {
		List<ColumnConfig> columnConfigList = getControllerColumnConfigList();
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Get the controller column config list.
	 */
	protected List<ColumnConfig> getControllerColumnConfigList() {
	    List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		
        ColumnConfig hostnameColumn = new DefaultColumnConfig("hostName",
                messages.hostNameColTitle(), COL_SEC_WIDTH, true);
        hostnameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
            	// The flag is read as a string, and only the text "true" in any letter case
            	// counts. For example, Boolean.TRUE gives "true", so the host name "h1" is shown
            	// as "h1" followed by the metro-cluster suffix. A missing flag leaves the plain
            	// name.
            	Object metroController=(Object) model
                        .get("metroController");
            	boolean isMetroController=false;
            	if(metroController!=null){
            		isMetroController=new Boolean(metroController.toString());
            	}
            String hostName = (String) model.get("hostName");
            if (hostName != null) {
            	if(isMetroController){
            		return ClientUtils.getTextToolTip(hostName + messages.metroCluster7Mode());
            	}
                return ClientUtils.getTextToolTip(hostName);
            }
            // A row with no host name shows an empty cell and no tooltip.
            return "";
            }
        });
        
        ColumnConfig ipColumnConfig = new DefaultColumnConfig("ips", messages.ipAddress(),
                COL_SEC_WIDTH, false);
        ipColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
            Object object = (Object) model.get("ips");
            // The "ips" property is expected to hold a list of strings. A null or empty list
            // renders as an empty cell instead of an empty HTML widget.
            List<String> stringList = (List<String>) object;
            if (stringList != null && !stringList.isEmpty()) {
                return parseIP(stringList);
            }
            return "";
            }
        });
        columnConfigList.add(ipColumnConfig);
		columnConfigList.add(hostnameColumn);
		columnConfigList.add(new DefaultColumnConfig("model", messages
				.model(), COL_SEC_WIDTH, false));
		columnConfigList.add(new DefaultColumnConfig("os", messages.os(),
				COL_WIDTH, false));

		ColumnConfig actionColumn = new DefaultColumnConfig("action",
				messages.editRemove(), COL_SEC_WIDTH, false);

		// The renderer runs once per row each time the grid is drawn, creating a fresh pair of
		// icons and listeners for every row.
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					final ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();

				deleteIcon.setToolTip(messages.remove());
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");

				deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);

				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

					public void handleEvent(BaseEvent be) {
						// Reads the row again through the store's record when the icon is clicked,
						// so the name and address are taken at that moment.
						Record proxyRecord = getControllerGrid().getStore().getRecord(model);
						final String hostName = (String) proxyRecord.get("hostName");
						final List<String> stringList = (List<String>) proxyRecord.get("ips");
						// Only the first address is sent to the delete call. The row must have at
						// least one entry in "ips", or this line throws before any dialog appears.
						final String ipAddress = stringList.get(0);
						
						// If other controllers remain, a plain confirmation is shown and the
						// project tab is left open. For example, with 3 rows the delete is sent
						// with closeProjectTab false.
						if (store.getCount() > 1) {
							MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
									messages.controllerDeleteWarning());

							messageBox.addCallback(new Listener<MessageBoxEvent>() {

												@Override
												public void handleEvent(
														MessageBoxEvent be) {
													if (YES.equalsIgnoreCase(be
															.getButtonClicked()
															.getItemId())) {
														spinnerDialog.show();
														deleteController(hostName, ipAddress, false, true);
													}
												}
											});
						} else {
                            MessageBox messageBox = null;
						    // The last controller is being deleted. If the untitled project tab
						    // holds a seven-mode transition view, the warning names the host and
						    // the project, because that tab will be closed too.
						    if (!isProjectTabOpened()) {
                                messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                                        messages.controllerDeleteWarning());
						    } else {
						        messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                                    messages.projectTabCloseWarning(hostName, "Untitled Project"));
						    }

							messageBox.addCallback(new Listener<MessageBoxEvent>() {

												@Override
												public void handleEvent(
														MessageBoxEvent be) {
													if (YES.equalsIgnoreCase(be
                                                            .getButtonClicked()
                                                            .getItemId())) {
														spinnerDialog.show();
														// Sends closeProjectTab true, but deleteController
														// closes the tab only after the delete succeeds and
														// only if the tab is still open then.
														deleteController(hostName, ipAddress, true, true);
													}
												}
											});
						}
					}

				});

				Html modifyIcon = new Html();

				modifyIcon.setToolTip("Modify");
				modifyIcon.setHtml(messages.editImgUrl());

				modifyIcon.ensureDebugId("Modify_Icon" + rowIndex);

				modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

					public void handleEvent(BaseEvent be) {
							TransitionToolComponentFactory antonovComponentFactory = GWT
									.create(TransitionToolComponentFactory.class);
							SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
								
								@Override
								public void onSecondaryControllerAdditionSuccess(
										String secondaryController,
										String controllerVolume,
										String hostName,
										VolumeWrapper volumeWrapper) {
									
								}

								@Override
								public void onSecondaryControllerAdditionFailure(
										Throwable caught) {
									
								}
							};
							// The popup receives this row's "ipAddress" value, the "controller"
							// kind and both grids, so it can work on either grid. The callback
							// passed in does nothing on success or failure.
							objAdditionPopup = new SecondaryAdditionPopupView(
									secondaryControllerCallback, model.get("ipAddress").toString(),
									null, null, null, null,
									"Add Device Credentials ", null,
									"controller", controllerGrid, clusterGrid);
							objAdditionPopup
									.setHeaderTitle("Enter Credentials for Storage System");
							objAdditionPopup.show();
					}
				});

				HorizontalPanel HPanel = new HorizontalPanel();
				HPanel.ensureDebugId("Hpanel");
				HPanel.add(modifyIcon);
				HPanel.setStyleAttribute("margin-left", "10px");
				HPanel.add(deleteIcon);
				deleteIcon.enable();
				modifyIcon.enable();

				return HPanel;
			}

		});
		columnConfigList.add(actionColumn);

		ColumnConfig streamStatusColumnConfig = new DefaultColumnConfig(
				"status", messages.StreamStatus(), COL_WIDTH + 10, true);
		streamStatusColumnConfig.setAlignment(Style.HorizontalAlignment.LEFT);
		streamStatusColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				if (null == model.get("status")) {
					// An empty status shows a bold dash in place of a blank cell.
					Html placeHolder = new Html("<b>-</b>");
					return placeHolder;
				} else {
					return model.get("status").toString();
				}
			}
		});
		columnConfigList.add(streamStatusColumnConfig);
		

		return columnConfigList;
	}

	private TabItem getProjectTab() {
        // ClientUtils is asked for the tab with this exact title, the same one the last-controller
        // warning names.
        return ClientUtils.getProjectTab("Untitled Project");
    }
	
    private boolean isProjectTabOpened() {
        TabItem item = getProjectTab();
        
        // True only when the tab exists and the container of its "entry" model is a
        // SevenModeTransitionView. Any other view in that tab counts as not opened.
        if (item != null) {
            EntryModel entry = item.getData("entry");
            if (entry.getLayoutContainer() instanceof SevenModeTransitionView) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
	/**
	 * Each call adds one more click listener to the same button, so the upload would run once per
	 * call for a single click.
	 */
	protected Button getPrecheckButton() {
		precheckOnControllerButton.setHeight(BUTTON_HEIGHT);
		precheckOnControllerButton.ensureDebugId("PrecheckOnControllerButton");
		precheckOnControllerButton.setStyleAttribute("margin-left", "10px");
		precheckOnControllerButton.setWidth("165px");
		precheckOnControllerButton.addListener(Events.OnClick,
				new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// Created before the selection is checked. When nothing is selected, the
						// else branch closes it at once.
						final MessageBox mssage = MessageBox.wait(
                                messages.controllerAssessmentProgressBarTitle(),
                                messages.controllerAssessmentProgressBarMessage(),
                                "");
						// The progress box stays open only when at least one controller is selected.
						// With an empty selection it is closed at once and no service call is
						// made.
						if (selectedControllerList.size() > 0) {
							mssage.show();
							// Sends a copy of the selection, so later changes to the set do not
							// affect the request already sent.
							List<String> controllerList = new ArrayList<String>(
									selectedControllerList);
							Util.getFilerInfoUploadService().uploadfiler(
									controllerList,
									new AsyncCallback<String>() {

										@Override
										public void onFailure(Throwable caught) {
											// The progress box is closed before the
											// session-timeout check, so it does not stay open even
											// when that helper handles the failure.
											mssage.close();
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            }
											MessageBoxUtil.showErrorDialog(caught
													.getMessage());
										}

										@Override
										public void onSuccess(String result) {
											// A null result means no confirmation dialog is shown.
											// The progress box is closed in either case.
											if (result != null) {
												ControllerAssessmentConfirmationDialog dialog = new ControllerAssessmentConfirmationDialog(
														result);
												dialog.show();
											}
											mssage.close();
										}
									});
						} else {
							mssage.close();
						}
					}
				});

		return precheckOnControllerButton;
	}
	
	protected void disableButton() {
	    precheckOnControllerButton.disable();
    }
	
	/**
	 * isController is passed through to the service. closeProjectTab decides, after a successful
	 * delete, whether the untitled seven-mode project tab is closed.
	 */
	protected void deleteController(String controllerName, String ipAddress, boolean closeProjectTab, boolean isController) {
		Util.getDeviceLoginProxy().deleteController(controllerName, ipAddress,
				isController, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();
                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                            return;
                        }
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(Void result) {
						spinnerDialog.hide();
						// Reloads only the controller grid. The cluster grid is not refreshed by
						// this path.
						getControllerGrid().getStore().getLoader().load();
						// Removes the deleted host from the precheck selection, so it is not sent
						// in a later upload.
						if (selectedControllerList.contains(controllerName)) {
							selectedControllerList.remove(controllerName);
						}
						// Disables the precheck button after every successful delete, whatever
						// remains in the selection.
						disableButton();
                        if (closeProjectTab) {
                            TabItem item = getProjectTab();
                            if (item != null) {
                                EntryModel entry = item.getData("entry");
                                // Checked again here because the tab may have changed between the
                                // confirmation and this reply. Only a seven-mode transition view
                                // is closed.
                                if (entry.getLayoutContainer() instanceof SevenModeTransitionView) {
                                    item.close();
                                }
                            }
                        }	}
				});
	}
	
	 /**
	  * Joins each non-null, non-empty address, each followed by a line break, and uses the same
	  * text as the tooltip. For example, ["a", "", null, "b"] gives "a<br>b<br>".
	  */
	 private Object parseIP(List<String> ips) {
	        Html html = new Html();
	        StringBuilder stringBuffer = new StringBuilder();
	        for (String ip : ips) {
	            if (null != ip && !ip.isEmpty()) {
	                stringBuffer.append(ip+"<br>");
	            }
	        }
	        html.setHtml(stringBuffer.toString());
	        html.setToolTip(stringBuffer.toString());
	        return html;
	    }
	
	private ContentPanel createClusterGrid() {
		clusterGridContentPanel.setHeight(DEVICE_GRID_HEIGHT);
		clusterGridContentPanel.setWidth(DEVICE_GRID_WIDTH);
		clusterGridContentPanel.setLayout(new FitLayout());
		clusterGridContentPanel.setHeaderVisible(false);
		clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOY);
		/**
		 * Proxy used for the cluster grid.
		 */
		final RpcProxy<List<Cluster>> proxy = getClusterRpcProxy();
		BeanModelReader clusterReader = new BeanModelReader();

		ListLoader<ListLoadResult<Cluster>> clusterGridLoader = getClusterGrid(
				proxy, clusterReader);

		clusterStore = new ListStore(clusterGridLoader);
		clusterListPanel = new ListPanel<BeanModel>(clusterStore);

		clusterGrid = new Grid(clusterStore, createClusterColumnModel());
		clusterGrid.show();
		clusterGrid.ensureDebugId("clustergrid");
        clusterGrid.disableEvents(true);
		clusterGrid.getView().setAutoFill(true);
		controllerGridContentPanel.setStyleAttribute("background-color",
				"white");
		clusterGridContentPanel.add(clusterGrid);
		clusterGridContentPanel.setHeading(messages.clusterGridHeader());
		clusterGridContentPanel.setHeaderVisible(true);
		clusterGridContentPanel.ensureDebugId("ClusterGridContentPanel");
		return clusterGridContentPanel;
	}
	
	/**
	 * Get RpcProxy for cluster .
	 */
	private RpcProxy<List<Cluster>> getClusterRpcProxy() {
		RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<Cluster>> callback) {
				// Like the controller proxy, it ignores loadConfig and fetches the whole cluster
				// list on each load.
				Util.getDeviceLoginProxy().getClusterModeListStore(
						new AsyncCallback<List<Cluster>>() {

							@Override
							public void onSuccess(List<Cluster> result) {
                                // Kept before the loader is handed the list, so clusterList
                                // matches the grid by the time the hook runs.
                                clusterList = result;
								callback.onSuccess(result);
								performOtherOperation();
							}

							@Override
							public void onFailure(Throwable caught) {
                                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                    return;
                                }
								MessageBoxUtil.showErrorDialog(caught
										.getMessage());
							}
						});
			}
		};
		return proxy;
	}

	/**
	 * Get the ListLoader for cluster grid. 
	 * 
	 * @param proxy
	 * @param clusterReader
	 */
	private ListLoader<ListLoadResult<Cluster>> getClusterGrid(
			RpcProxy<List<Cluster>> proxy,
			BeanModelReader clusterReader) {
		ListLoader<ListLoadResult<Cluster>> clusterListLoader = new BaseListLoader<ListLoadResult<Cluster>>(
				proxy, clusterReader);
		return clusterListLoader;
	}

	/**
	 * Creates a model that represents columns with which a grid will be
	 * configured with.
	 * 
	 * @return the column model representing the grid columns
	 */
	private ColumnModel createClusterColumnModel() {
		List<ColumnConfig> columnConfigList = getClusterColumnConfigList();
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Get the cluster column config list.
	 */
	protected List<ColumnConfig> getClusterColumnConfigList() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		columnConfigList.add(new DefaultColumnConfig("ipAddress", messages
				.ipAddress(), COL_SEC_WIDTH, false));
		DefaultColumnConfig clusterName= new DefaultColumnConfig("clusterName", messages
				.clusterName(), COL_SEC_WIDTH, true);
		clusterName.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property,
                    ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
            	Object metroCluster=(Object) model
                        .get("metroCluster");
            	boolean isMetroCluster=false;
            	if(metroCluster!=null){
            		// Same rule as the host-name column: only a flag whose text is "true", in any
            		// letter case, adds the metro-cluster suffix to the name.
            		isMetroCluster=new Boolean(metroCluster.toString());
            	}
            String clusterName = (String) model.get("clusterName");
            if (clusterName != null) {
            	if(isMetroCluster){
            		return ClientUtils.getTextToolTip(clusterName + messages.metroClusterCMode());
            	}
                return ClientUtils.getTextToolTip(clusterName);
            }
            return "";
            }
        });
		columnConfigList.add(clusterName);
		columnConfigList.add(new DefaultColumnConfig("os", messages.os(),
				COL_WIDTH, false));

		ColumnConfig actionColumn = new DefaultColumnConfig("action", messages
				.editRemove(), COL_SEC_WIDTH, false);
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {

				Html deleteIcon = new Html();

				deleteIcon.setToolTip(messages.remove());
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");

				deleteIcon.ensureDebugId("DeleteIcon" + rowIndex);

				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

					public void handleEvent(BaseEvent be) {
							// Cluster deletes always show the same warning, however many rows
							// remain, and never close the project tab.
							MessageBox messageBox = MessageBoxUtil
									.showWarningDialog(
											messages.warningId(),
											messages.clusterDeleteWarning());
							messageBox
									.addCallback(new Listener<MessageBoxEvent>() {

												@Override
												public void handleEvent(
														MessageBoxEvent be) {
													if (YES.equalsIgnoreCase(be
															.getButtonClicked()
															.getItemId())) {
														spinnerDialog.show();
														// The row is read only after the user confirms. Its
														// cluster name and IP address go to the same delete
														// service call that controllers use.
														Record ProxyRecord = getClusterGrid().getStore().getRecord(model);
														String hostName = (String) ProxyRecord.get("clusterName");
														String ipAddress = (String) ProxyRecord.get("ipAddress");
														Util.getDeviceLoginProxy().deleteController(hostName, ipAddress,
																false, 
																new AsyncCallback<Void>() {

																	@Override
																	public void onFailure(Throwable caught) {
																	    spinnerDialog.hide();
                                                                        if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                                            return;
                                                                        }
																		MessageBoxUtil.showErrorDialog(caught.getMessage());
																	}

																	@Override
																	public void onSuccess(Void result) {
																	    spinnerDialog.hide();
																		// Reloads only the cluster grid after a successful
																		// cluster delete.
																		getClusterGrid().getStore().getLoader().load();
																	}
														});
													}
												}
											});
					}

				});

				Html modifyIcon = new Html();

				modifyIcon.setToolTip("Modify");
				modifyIcon.setHtml(messages.editImgUrl());

				modifyIcon.ensureDebugId("ModifyIcon" + rowIndex);

				modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

					public void handleEvent(BaseEvent be) {
							TransitionToolComponentFactory antonovComponentFactory = GWT
									.create(TransitionToolComponentFactory.class);
							SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
								
								@Override
								public void onSecondaryControllerAdditionSuccess(
										String secondaryController,
										String controllerVolume,
										String hostName,
										VolumeWrapper volumeWrapper) {
									
								}

								@Override
								public void onSecondaryControllerAdditionFailure(
										Throwable caught) {
									
								}
							};
							// The same popup as in the controller grid, with the "cluster" kind
							// and this row's "ipAddress" value.
							objAdditionPopup = new SecondaryAdditionPopupView(
									secondaryControllerCallback,  model.get("ipAddress").toString(),
									null, null, null, null,
									"Add Device Credentials ", null,
									"cluster", controllerGrid, clusterGrid);
							objAdditionPopup
									.setHeaderTitle("Enter Credentials for Storage System");
							objAdditionPopup.show();
					}
				});

				HorizontalPanel HPanel = new HorizontalPanel();
				HPanel.ensureDebugId("Hpanel");
				HPanel.add(modifyIcon);
				HPanel.setStyleAttribute("margin-left", "10px");
				HPanel.add(deleteIcon);
				deleteIcon.enable();
				modifyIcon.enable();

				return HPanel;
			}

		});
		columnConfigList.add(actionColumn);

		ColumnConfig streamStatusColumnConfig = new DefaultColumnConfig(
				"status", messages.StreamStatus(), COL_WIDTH + 10, true);
		streamStatusColumnConfig.setAlignment(Style.HorizontalAlignment.LEFT);
		streamStatusColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				if (null == model.get("status")) {
					Html placeHolder = new Html("<b>-</b>");
					// The dash is pushed 70px to the right in this grid only; the controller
					// grid's placeholder has no margin.
					placeHolder.setStyleAttribute("marginLeft", "70px");
					return placeHolder;
				} else {
					return model.get("status").toString();
				}
			}
		});
		columnConfigList.add(streamStatusColumnConfig);

		return columnConfigList;
	}
	
	private void clearUpTextField() {
		hostNameField.clear();
		userNameField.clear();
		passwordField.clear();
		// Leaves the Add button disabled. The login success path enables it again right after
		// calling this.
		addButton.setEnabled(false);
	}
	
	@Override
	public void loadOnTabSelection() {
		// Reloads both grids each time the tab is selected, then puts the cursor in the host field
		// ready for a new device.
		refreshGrid();
		hostNameField.focus();
	}

    protected void refreshGrid() {
        // Goes through the list panels, which are created during rendering, so this must not run
        // before the view has been rendered.
        controllerListPanel.getStore().getLoader().load();
        clusterListPanel.getStore().getLoader().load();
    }
	
}
