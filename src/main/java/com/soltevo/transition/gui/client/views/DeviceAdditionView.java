/*
 * Builds a tab that logs storage systems in through a host, user and password form, and shows two
 * grids: one of controllers and one of clusters. Each grid gets its rows from its own remote list
 * call. onRender puts only the form on the main panel, so addControllerClusterGridToPanel must
 * build the grids before the refresh button, the add action or loadOnTabSelection reach them
 * through their stores' loaders. Each grid proxy keeps the fetched list in a public field and then
 * calls the performOtherOperation hook that subclasses may override; row icons confirm and call
 * the remote delete, or open a credentials popup.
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
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.list.ListPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * View for adding storage systems and listing the added controllers and clusters
 */

public class DeviceAdditionView extends LayoutContainer implements
		TabItemSelection {

	/**
	 * Fixed pixel sizes for the form, the button and the two grid panels; the controller grid
	 * panel uses FILER_GRID_WIDTH (670) and the cluster grid panel uses DEVICE_GRID_WIDTH (570).
	 */
	private static final int REFRESH_BUTTON_WIDTH = 80;
	private static final int HORIZONTAL_PANEL_WIDTH = 1200;
	private static final int HORIZONTAL_PANEL_HEIGHT = 362;
	private static final int DEVICE_GRID_WIDTH = 570;
	private static final int DEVICE_GRID_HEIGHT = 350;
	private static final int FILER_GRID_WIDTH = 670;
	private static final int BUTTON_WIDTH = 70;
	private static final int BUTTON_HEIGHT = 20;
	private static final int LABEL_WIDTH = 75;
	private static final int DEVICE_FORM_HEIGHT = 160;
	private static final int DEVICE_FORM_WIDTH = 340;
	private static final int DEVICE_PANEL_HEIGHT = 170;
	/**
	 * Protected so subclasses can fill it; in this class it is only trimmed, when deleteController
	 * succeeds for a host name it holds.
	 */
	protected Set<String> selectedControllerList = new HashSet<String>();

	/**
	 * Compared case-insensitively with the item id of the button pressed in a warning dialog; only
	 * that answer starts a delete.
	 */
	private static final String YES = "Yes";

	private final TransitionMessages messages = GWT.create(TransitionMessages.class);
	private ContentPanel mainContentPanel = new ContentPanel();
	private final ContentPanel controllerGridContentPanel = new ContentPanel();
	private final ContentPanel clusterGridContentPanel = new ContentPanel();
	private ListStore<BeanModel> controllerStore;
	private ListStore<BeanModel> clusterStore;
	private ListPanel<BeanModel> controllerListPanel;
	private ListPanel<BeanModel> clusterListPanel;
	public Grid<BeanModel> controllerGrid;
	public Grid<BeanModel> clusterGrid;
	private static final int COL_WIDTH = 100;
	private static final int COL_SEC_WIDTH = 70;
	protected static final int MAX_CONTROLLER_LIMIT = 20;

	private final FieldSet addDeviceFieldSet = new FieldSet();
	private final FormPanel addDeviceForm = new FormPanel();
	private final HorizontalPanel addDevicePanel = new HorizontalPanel();
	/**
	 * Shown while the login call of handleAddAction runs and hidden first thing in both of its
	 * callbacks.
	 */
	private final SpinnerDialog loadingDialog = GWT.create(SpinnerDialog.class);

	private Button addButton;
	public Button refreshButton;
	private TextField<String> hostNameField;
	private TextField<String> userNameField;
	private TextField<String> passwordField;
	private String tabName;
	/**
	 * Read once, when onRender builds the form panel, so setPropertyText must run before the view
	 * is rendered for the text to appear.
	 */
	private String instructionsText;
	protected Text text = new Text();
	/**
	 * One dialog shared by controller and cluster deletes: shown when a delete is confirmed,
	 * hidden in both callbacks of the delete call.
	 */
	protected final SpinnerDialog spinnerDialog = new SpinnerDialog(messages.deleteText());
	/**
	 * Replaced by each successful controller load, so it always mirrors the latest fetch; it stays
	 * null until the first load succeeds.
	 */
	public List<Controller> controllersList;
	/**
	 * Replaced by each successful cluster load, the same way controllersList is; null until the
	 * first cluster load succeeds.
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
	public final void setControllerListPanel(
			ListPanel<BeanModel> controllerListPanel) {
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
	 * Sets both the tab name and the instructions shown beside the form; call it before rendering,
	 * because createDeviceAdditionFormPanel copies instructionsText into the panel only once.
	 */
	protected void setPropertyText(String tabName, String instructionsText) {
		this.tabName = tabName;
		this.instructionsText = instructionsText;
	}

	@Override
	protected void onRender(Element parent, int index) {
		// Only the add form is attached here; the grids come from addControllerClusterGridToPanel,
		// so a caller that never invokes it gets a view without grids.
		super.onRender(parent, index);
		this.mainContentPanel.setBodyBorder(false);
		mainContentPanel.setHeaderVisible(false);
		mainContentPanel.add(createDeviceAdditionFormPanel());

	}

	public void addControllerClusterGridToPanel() {
		// Builds both grids, their stores and list panels and assigns the grid fields;
		// refreshGrid, loadOnTabSelection and the add callbacks use those fields, so this must run
		// before any of them.
		this.mainContentPanel.add(addControllerClusterGrid());
	}

	public Button addRefreshButton() {
		// The click listener reads controllerGrid and clusterGrid when clicked, not when created,
		// so the button can exist before the grids as long as they are built before the first
		// click.
		refreshButton = new Button();
		refreshButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE.getStyleName());
		refreshButton.ensureDebugId("RefreshButton");
		refreshButton.setSize(REFRESH_BUTTON_WIDTH, BUTTON_HEIGHT);
		refreshButton.setText(messages.dashRefresh());
		// The large left margin pushes the button toward the right edge of the 1200-pixel grid
		// row.
		refreshButton.setStyleAttribute("marginLeft", "1100px");
		refreshButton.addListener(Events.OnClick,
				new Listener<ButtonEvent>() {
					@Override
					public void handleEvent(ButtonEvent be) {
						// The two loads are independent; each proxy masks and unmasks only its own
						// grid, so one grid can finish or fail without affecting the other.
						controllerGrid.getStore().getLoader().load();
						clusterGrid.getStore().getLoader().load();
					}
				});
		return refreshButton;
	}

	// creates the panel of add devices
	private HorizontalPanel createDeviceAdditionFormPanel() {
		// Fields, button and instructions are created once per render; the field and button
		// references are kept in fields because handleAddAction and clearUpTextField read them
		// later.
		this.addDeviceForm.setWidth(DEVICE_FORM_WIDTH);
		this.addDeviceForm.setHeight(DEVICE_FORM_HEIGHT);
		this.addDeviceForm.setHeading(messages.deviceAdditionFormHeader());
		this.addDeviceFieldSet.setBorders(false);
		this.addDeviceForm.setLayout(new FlowLayout());
		final FormLayout layout = new FormLayout();
		layout.setLabelWidth(LABEL_WIDTH);
		this.addDeviceFieldSet.setLayout(layout);
		// adding the hostNamefield to the fieldset
		hostNameField = new TextField<String>();
		// Host and user name may not be blank, so addDeviceForm.isValid() fails until both hold
		// text; the password has no such rule, so an empty password passes validation.
		hostNameField.setAllowBlank(false);
		hostNameField.ensureDebugId("hostname");
		hostNameField.setFieldLabel(messages.hostName());
		// adding the userNameField to fieldset
		userNameField = new TextField<String>();
		userNameField.setAllowBlank(false);
		userNameField.ensureDebugId("hostusername");
		userNameField.setFieldLabel(messages.userName());
		// adding the passwordField to the fieldset
		passwordField = new TextField<String>();
		passwordField.ensureDebugId("hostpassword");
		passwordField.setFieldLabel(messages.passWord());
		passwordField.setPassword(true);
		// setting the panel with fields
		addDeviceFieldSet.add(hostNameField);
		addDeviceFieldSet.add(userNameField);
		addDeviceFieldSet.add(passwordField);
		// adding button to the button panel
		addButton = new Button();
		addButton.ensureDebugId("add");
		addButton.setText(messages.addButton());
		addButton.setHeight(BUTTON_HEIGHT);
		addButton.setWidth(BUTTON_WIDTH);
		final HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.setStyleAttribute("margin-left", "210px");
		buttonPanel.setStyleAttribute("margin-top", "10px");
		buttonPanel.add(addButton);
		addDeviceFieldSet.add(buttonPanel);

		// Blur clears the marker that handleAddAction's invalid branch sets with markInvalid, so
		// the warning does not stay after the user leaves the field.
		hostNameField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				hostNameField.clearInvalid();
			}
		});
		userNameField.addListener(Events.OnBlur, new Listener<BaseEvent>() {
			@Override
			public void handleEvent(BaseEvent be) {
				userNameField.clearInvalid();
			}
		});

		// Button clicks and the Enter key below both call the same handleAddAction, so validation
		// and the login call behave the same either way.
		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				handleAddAction();
			}
		});
		// Keypad listener
		new KeyNav<ComponentEvent>(addDeviceForm) {
			@Override
			public void onEnter(ComponentEvent ce) {
				// While a login is pending the button is disabled, so this check keeps Enter from
				// starting a second login during that time.
				if (addButton.isEnabled()) {
					handleAddAction();
				}
			}
		};
		addDeviceForm.setButtonAlign(Style.HorizontalAlignment.RIGHT);
		addDeviceForm.add(addDeviceFieldSet);
		addDevicePanel.add(addDeviceForm);
		addDevicePanel.ensureDebugId("AddDevicePanel");
		addDevicePanel.setBorders(false);
		addDevicePanel.setHeight(DEVICE_PANEL_HEIGHT);
		// Added after the form, so the instructions text sits to the right of it in the horizontal
		// panel.
		addDevicePanel.addText(instructionsText);
		addDevicePanel.setStyleAttribute("marginLeft", "10px");
		addDevicePanel.setStyleAttribute("marginTop", "10px");
		return addDevicePanel;
	}

	/*
	 * Adding the controller or,clusters
	 */
	private void handleAddAction() {
		// Shows the spinner and calls the remote login. On success both grids reload, the form is
		// cleared and the hook runs. On failure the error is shown and the form stays filled for
		// correction.
		if (addDeviceForm.isValid()) {
			// Disabling the button also blocks the Enter path, since the KeyNav checks isEnabled;
			// each callback re-enables it at the end.
			addButton.setEnabled(false);
			ClientUtils.showWaitCursor();
			// Valid Host
			try {
				loadingDialog.show();
				// Only the host name is trimmed; user name and password are sent exactly as typed,
				// followed by two empty strings for the remaining arguments.
				Util.getDeviceLoginProxy().login(hostNameField.getValue().trim(), userNameField.getValue(),
						passwordField.getValue(), "", "",
						new AsyncCallback<Void>() {
							@Override
							public void onFailure(Throwable caught) {
								loadingDialog.hide();
								// When the session-timeout helper returns true it has dealt with
								// the failure itself, so no error dialog is shown here.
								if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
									return;
								}
								// errorcode stays 0 for every exception that is not a
								// TransitionGUIException, so only that type can reach the text
								// removal below.
								int errorcode = 0;
								if (caught instanceof TransitionGUIException) {
									TransitionGUIException throwObj = (TransitionGUIException) caught;
									errorcode = throwObj.getErrorCode();
								}
								String additionFailureMessage = caught.getLocalizedMessage();
								// strip the navigation hint from this error, the user is already on this tab
								if (errorcode == 31008) {
									// String.replace removes every occurrence of that sentence and
									// keeps the rest of the message, which is then shown as usual.
									additionFailureMessage = additionFailureMessage.replace(
											"Navigate to storage systems tab and add the credentials", "");
								}
								MessageBoxUtil.showErrorDialog(additionFailureMessage);
								addDeviceForm.unmask();
								hostNameField.focus();
								addButton.setEnabled(true);
								ClientUtils.showDefaultCursor();
							}

							@Override
							public void onSuccess(Void result) {
								loadingDialog.hide();
								// Both grids reload because the added host may turn out to be
								// either a controller or a cluster; each reload calls
								// performOtherOperation again when it succeeds.
								controllerGrid.getStore().getLoader().load();
								clusterGrid.getStore().getLoader().load();
								// clearUpTextField disables addButton, so the setEnabled(true)
								// further down must come after this call, or the button would stay
								// off.
								clearUpTextField();
								addDeviceForm.unmask();
								hostNameField.focus();
								performOtherOperation();
								addButton.setEnabled(true);
								ClientUtils.showDefaultCursor();
							}
						});
			} catch (Exception e) {
				// Reached only by exceptions thrown while the call is being started; remote
				// failures arrive through onFailure instead.
				MessageBoxUtil.showErrorDialog(e.getMessage());
			}
		} else {
			// Runs when validation fails. The host is checked first, so only one field is marked
			// per attempt; an empty host also clears the user name field.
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
	 * Empty hook for subclasses. One successful add can trigger it three times: once in the login
	 * callback and once after each of the two grid reloads.
	 */
	protected void performOtherOperation() {
	}

	// adding a horizontal panel containing 2 grid
	private HorizontalPanel addControllerClusterGrid() {
		// Holds the controller grid on the left and the cluster grid on the right, in the order
		// they are added below.
		final HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setStyleAttribute("margin-bottom", "1px");
		horizontalPanel.setHeight(HORIZONTAL_PANEL_HEIGHT);
		horizontalPanel.setWidth(HORIZONTAL_PANEL_WIDTH);
		horizontalPanel.setBorders(false);
		horizontalPanel.add(createControllerGrid());
		horizontalPanel.add(createClusterGrid());
		horizontalPanel.ensureDebugId("HorizontalPanel");
		return horizontalPanel;
	}

	/**
	 * Creates the Controllers List Grid for MetroCluster Displays Metro
	 * Controller host name and normal controller Ip
	 */
	private ContentPanel createControllerGrid() {
		// The store is backed by a loader that calls the proxy. Nothing is loaded here; rows
		// appear only when something calls load(), such as refreshGrid, the refresh button or a
		// successful add.
		this.controllerGridContentPanel.setHeight(DEVICE_GRID_HEIGHT);
		this.controllerGridContentPanel.setWidth(FILER_GRID_WIDTH);
		this.controllerGridContentPanel.setLayout(new FitLayout());
		this.controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		// Called twice in a row; setScrollMode keeps only the last value passed, so AUTOY is what
		// takes effect.
		this.controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOY);
		this.controllerGridContentPanel.setStyleAttribute("margin-left", "10px");
		final RpcProxy<List<Controller>> proxy = getControllerRpcProxy();
		final BeanModelReader controllerReader = new BeanModelReader();
		final ListLoader<ListLoadResult<Controller>> gridLoader = getControllerGrid(proxy, controllerReader);
		controllerStore = new ListStore<BeanModel>(gridLoader);
		// The list panel wraps the same store as the grid, so refreshGrid, which loads through the
		// list panel, reaches this same loader.
		controllerListPanel = new ListPanel<BeanModel>(controllerStore);
		controllerGrid = new Grid<BeanModel>(controllerStore,
				createControllerColumnModel());
		controllerGrid.show();
		controllerGrid.ensureDebugId("controllergrid");
		controllerGrid.getView().setAutoFill(true);
		this.controllerGridContentPanel.setStyleAttribute("background-color", "white");
		this.controllerGridContentPanel.add(controllerGrid);
		this.controllerGridContentPanel.setHeading(messages.controllerGridHeader());
		this.controllerGridContentPanel.setHeaderVisible(true);
		this.controllerGridContentPanel.ensureDebugId("ControllerGridContentPanel");
		return this.controllerGridContentPanel;
	}

	private RpcProxy<List<Controller>> getControllerRpcProxy() {
		// The loader calls load. On success the list is stored in controllersList before the
		// loader callback turns it into grid rows, and the hook runs after that. On failure the
		// mask is removed and an error is shown.
		final RpcProxy<List<Controller>> proxy = new RpcProxy<List<Controller>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<Controller>> callback) {
				// The grid is read when the load happens, so this proxy must not be loaded before
				// createControllerGrid has assigned controllerGrid.
				controllerGrid.mask("Fetching 7-Mode storage systems ...");
				Util.getDeviceLoginProxy().getSevenModeControllerListStore(
						new AsyncCallback<List<Controller>>() {

							@Override
							public void onSuccess(List<Controller> result) {
								controllerGrid.unmask();
								controllersList = result;
								callback.onSuccess(result);
								performOtherOperation();
							}

							@Override
							public void onFailure(Throwable caught) {
								controllerGrid.unmask();
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
								MessageBoxUtil.showErrorDialog(caught.getMessage());

							}

						});
			}

		};
		return proxy;
	}

	private ListLoader<ListLoadResult<Controller>> getControllerGrid(RpcProxy<List<Controller>> proxy, BeanModelReader controllerReader) {
		// A BaseListLoader that passes each Controller bean list from the proxy through the
		// BeanModelReader, so the store holds BeanModel rows whose properties are the bean's
		// fields.
		final ListLoader<ListLoadResult<Controller>> loader = new BaseListLoader<ListLoadResult<Controller>>(
				proxy, controllerReader);
		return loader;
	}

	/**
	 * Returns a Controller column model
	 */
	private ColumnModel createControllerColumnModel() {
		final List<ColumnConfig> columnConfigList = getControllerColumnConfigList();
		final ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Contructs the List of Column Configuration data for Controller Grid
	 */
	@SuppressWarnings("deprecation")
	protected List<ColumnConfig> getControllerColumnConfigList() {
		final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		final ColumnConfig hostnameColumn = new DefaultColumnConfig("hostName",
				messages.hostNameColTitle(), COL_SEC_WIDTH, Boolean.valueOf(true));
		hostnameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// The flag is read as any object and turned into a boolean through its string
				// form: Boolean.TRUE or the string "TRUE" gives true, while null or "yes" gives
				// false and so no suffix is added.
				final Object metroController = model.get("metroController");
				boolean isMetroController = false;
				if (metroController != null) {
					isMetroController = new Boolean(metroController.toString());
				}
				// A null host name renders as an empty cell, whatever the flag says.
				final String hostName = (String) model.get(property);
				if (hostName != null) {
					if (isMetroController) {
						return ClientUtils.getTextToolTip(hostName
								+ messages.metroCluster7Mode());
					} else {
						return ClientUtils.getTextToolTip(hostName);
					}
				} else {
					return "";
				}
			}
		});
		final ColumnConfig ipColumnConfig = new DefaultColumnConfig("ips", messages.ipAddress(), COL_SEC_WIDTH, Boolean.valueOf(false));
		ipColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				// The ips property holds a list of strings; a null or empty list renders as an
				// empty cell, and otherwise parseIP stacks the entries one per line.
				final Object object = model.get(property);
				@SuppressWarnings("unchecked")
                final List<String> stringList = (List<String>) object;
				if (stringList != null && !stringList.isEmpty()) {
					return parseIP(stringList);
				}
				return "";
			}
		});
		// Added before hostnameColumn, although it is built after it, so the IP column is
		// leftmost.
		columnConfigList.add(ipColumnConfig);
		columnConfigList.add(hostnameColumn);
		final ColumnConfig modelColumnConfig = new DefaultColumnConfig("model", messages.model(), COL_SEC_WIDTH, Boolean.valueOf(false));
		modelColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				final String modelName = (String) model.get(property);
				if (modelName != null) {
					return ClientUtils.getTextToolTip(modelName);
				} else {
					return "";
				}
			}
		});
		columnConfigList.add(modelColumnConfig);
		final ColumnConfig osVersion = new DefaultColumnConfig("os", messages.os(), COL_WIDTH, Boolean.valueOf(false));
		osVersion.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				final String osName = (String) model.get(property);
				if (osName != null) {
					return ClientUtils.getTextToolTip(osName);
				} else {
					return "";
				}
			}
		});

		columnConfigList.add(osVersion);
		final ColumnConfig actionColumn = new DefaultColumnConfig("action", messages.editRemove(),
				COL_SEC_WIDTH, Boolean.valueOf(false));
		// Builds new modify and delete widgets on every render; their listeners capture this row's
		// model and the store.
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {

			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					final ListStore<BeanModel> store, Grid<BeanModel> grid) {

				final Html deleteIcon = new Html();
				deleteIcon.setToolTip(messages.remove());
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.ensureDebugId("Delete_Icon" + rowIndex);
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						// The record is looked up at click time. The first entry of ips is sent as
						// the address, so the row needs at least one IP, or get(0) throws.
						final Record record = getControllerGrid().getStore().getRecord(model);
						final String hostName = (String) record.get("hostName");
						@SuppressWarnings("unchecked")
						final List<String> stringList = (List<String>) record.get("ips");
						final String ipAddress = stringList.get(0);
						// With two or more rows the delete never closes the project tab. With one
						// row (count 1), the warning names the host and the project when the
						// transition project tab is open, and the delete may close that tab.
						if (store.getCount() > 1) {
							MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
									messages.controllerDeleteWarning());
							messageBox.addCallback(new Listener<MessageBoxEvent>() {
								@Override
								public void handleEvent(MessageBoxEvent be) {
									if (YES.equalsIgnoreCase(be
											.getButtonClicked().getItemId())) {
										spinnerDialog.show();
											deleteController(hostName,
													ipAddress, false, true);
									}
								}
							});
						} else {
							MessageBox messageBox = null;
							if (!isProjectTabOpened()) {
								messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
										messages.controllerDeleteWarning());
							} else {
								messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
										messages.projectTabCloseWarning(hostName, "Untitled Project"));
							}
							messageBox
									.addCallback(new Listener<MessageBoxEvent>() {
										@Override
										public void handleEvent(
												MessageBoxEvent be) {
											if (YES.equalsIgnoreCase(be
													.getButtonClicked()
													.getItemId())) {
												spinnerDialog.show();
													// closeProjectTab is true even when the plain
													// warning was shown; deleteController checks the tab
													// again before it closes anything.
													deleteController(hostName,
															ipAddress, true, true);
											}
										}
									});
						}

					}
				});

				final Anchor modifyIcon = new Anchor();
				modifyIcon.setTitle("Modify");
				modifyIcon.setHTML(messages.editImgUrl());
				modifyIcon.ensureDebugId("Modify_Icon" + rowIndex);
				modifyIcon.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// Both callback methods are empty, so this view itself does nothing when
						// the popup reports success or failure.
						SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
							@Override
							public void onSecondaryControllerAdditionSuccess(
									String secondaryController,
									String controllerVolume, String hostName,
									VolumeWrapper volumeWrapper) {
							}

							@Override
							public void onSecondaryControllerAdditionFailure(
									Throwable caught) {
							}
						};
						// The popup receives the row's ipAddress property, the kind "controller"
						// and both grids; toString needs that property to be non-null.
						SecondaryAdditionPopupView objAdditionPopup = new SecondaryAdditionPopupView(
								secondaryControllerCallback, model
										.get("ipAddress").toString(), null, null,
								null, null, "Add Device Credentials ", null, "controller",
								controllerGrid, clusterGrid);
						objAdditionPopup.setHeaderTitle("Enter Credentials for Storage System");
						objAdditionPopup.show();

					}
				});

				// Holds the modify icon first and then the delete icon, so they appear in that
				// order in the cell.
				final HorizontalPanel panel = new HorizontalPanel();
				panel.ensureDebugId("Hpanel");
				panel.add(modifyIcon);
				panel.setStyleAttribute("margin-left", "10px");
				panel.add(deleteIcon);
				deleteIcon.enable();
				return panel;
			}
		});
		columnConfigList.add(actionColumn);
		// The width is (int)(100 * 1.1) = 110 pixels.
		final ColumnConfig statusColumn = new DefaultColumnConfig("status",
				messages.streamStatus(), (int) (COL_WIDTH * 1.1), Boolean.valueOf(true));
		statusColumn.setAlignment(Style.HorizontalAlignment.LEFT);
		statusColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// A row with no status shows a bold dash rather than an empty cell.
				if (null == model.get(property)) {
					Html placeHolder = new Html("<b>-</b>");
					return placeHolder;
				} else {
					return ClientUtils.getTextToolTip(model.get(property).toString());
				}
			}
		});
		columnConfigList.add(statusColumn);
		return columnConfigList;
	}

	private TabItem getProjectTab() {
		// Finds the tab by the fixed title "Untitled Project", the same title that the
		// last-controller warning shows.
		TabItem tabItem = ClientUtils.getProjectTab("Untitled Project");
		return tabItem;
	}

	private boolean isProjectTabOpened() {
		// True only when that tab exists and its "entry" data holds an EntryModel whose container
		// is a SevenModeTransitionView; any other tab with that title counts as not open.
		TabItem tabItem = getProjectTab();
		if (tabItem != null) {
			EntryModel entryModel = (EntryModel) tabItem.getData("entry");
			return entryModel.getLayoutContainer() instanceof SevenModeTransitionView;
		}
		return false;
	}

	protected void deleteController(final String controllerName, String ipAddress, final boolean closeProjectTab, boolean isController) {
		// isController is passed through to the remote delete. On success only the controller grid
		// reloads, the name leaves selectedControllerList, and the project tab closes if it was
		// asked for and still holds a SevenModeTransitionView.
		Util.getDeviceLoginProxy().deleteController(controllerName, ipAddress, isController,
				new AsyncCallback<Void>() {
					@Override
					public void onFailure(Throwable caught) {
						spinnerDialog.hide();
						// A failure handled by the session-timeout helper shows no dialog; the
						// spinner is hidden before the check, so it never stays open.
						if (TransitionSessionTimeOutUtil.handleFailure(caught)){return;}
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}

					@Override
					public void onSuccess(Void result) {
						spinnerDialog.hide();
						getControllerGrid().getStore().getLoader().load();
						if (selectedControllerList.contains(controllerName)) {
							// Keeps selectedControllerList from holding a host name that has just
							// been deleted.
							selectedControllerList.remove(controllerName);
						}
						if (closeProjectTab) {
							TabItem tabItem = getProjectTab();
							if (tabItem != null) {
								EntryModel entryModel = (EntryModel) tabItem.getData("entry");
								if (entryModel.getLayoutContainer() instanceof SevenModeTransitionView) {
									tabItem.close();
								}
							}
						}
						return;
					}
				});
	}

	@SuppressWarnings("deprecation")
	
	private Object parseIP(List<String> iPs) {
		// Skips null and empty entries and puts "<br>" after each kept one, so ["a", "", null,
		// "b"] gives "a<br>b<br>". The tooltip gets the same string, tags included, and an
		// all-empty list gives an empty Html.
		final Html html = new Html();
		final StringBuilder stringBuffer = new StringBuilder();

		for (String ips : iPs) {
			if (null != ips && (!ips.isEmpty())) {
				stringBuffer.append(ips + "<br>");
			}
		}
		html.setHtml(stringBuffer.toString());
		html.setToolTip(stringBuffer.toString());
		return html;
	}

	// Creates the panel for Cluster Mode details
	private ContentPanel createClusterGrid() {
		// Built the same way as the controller grid, but narrower, and backed by its own loader,
		// store and proxy.
		this.clusterGridContentPanel.setHeight(DEVICE_GRID_HEIGHT);
		this.clusterGridContentPanel.setWidth(DEVICE_GRID_WIDTH);
		this.clusterGridContentPanel.setLayout(new FitLayout());
		this.clusterGridContentPanel.setHeaderVisible(false);
		this.clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		this.clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOY);
		this.clusterGridContentPanel.setStyleAttribute("margin-left", "10px");
		final RpcProxy<List<Cluster>> proxy = getClusterRpcProxy();
		final BeanModelReader clusterReader = new BeanModelReader();
		final ListLoader<ListLoadResult<Cluster>> gridLoader = getClusterGrid(proxy, clusterReader);
		clusterStore = new ListStore<BeanModel>(gridLoader);
		clusterListPanel = new ListPanel<BeanModel>(clusterStore);
		clusterGrid = new Grid<BeanModel>(clusterStore, createClusterColumnModel());
		clusterGrid.show();
		clusterGrid.ensureDebugId("clustergrid");
		clusterGrid.getView().setAutoFill(true);
		this.controllerGridContentPanel.setStyleAttribute("background-color", "white");
		this.clusterGridContentPanel.add(clusterGrid);
		this.clusterGridContentPanel.setHeading(messages.clusterGridHeader());
		this.clusterGridContentPanel.setHeaderVisible(true);
		this.clusterGridContentPanel.ensureDebugId("ClusterGridContentPanel");
		return this.clusterGridContentPanel;
	}

	private RpcProxy<List<Cluster>> getClusterRpcProxy() {
		// Same flow as the controller proxy: mask the grid, fetch, store the result in
		// clusterList, hand it to the loader callback, then run the hook; failures unmask the grid
		// and show the error unless the timeout helper handles them.
		final RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<Cluster>> callback) {
				// clusterGrid is read at load time, so this proxy must be loaded only after
				// createClusterGrid has assigned it.
				clusterGrid.mask("Fetching clustered Data ONTAP systems...");
				Util.getDeviceLoginProxy().getClusterModeListStore(
						new AsyncCallback<List<Cluster>>() {
							@Override
							public void onSuccess(List<Cluster> result) {
								clusterGrid.unmask();
								clusterList = result;
								callback.onSuccess(result);
								performOtherOperation();
							}

							@Override
							public void onFailure(Throwable caught) {
								clusterGrid.unmask();
									if (TransitionSessionTimeOutUtil
											.handleFailure(caught)) {
										return;
									}
								MessageBoxUtil.showErrorDialog(caught.getMessage());
							}

						});

			}

		};
		return proxy;
	}

	private ListLoader<ListLoadResult<Cluster>> getClusterGrid(RpcProxy<List<Cluster>> proxy, BeanModelReader clusterReader) {
		// Turns each Cluster bean list into BeanModel rows through the given reader, the same way
		// the controller loader does.
		final ListLoader<ListLoadResult<Cluster>> loader = new BaseListLoader<ListLoadResult<Cluster>>(
				proxy, clusterReader);
		return loader;
	}

	/**
	 * Returns a Cluster column model
	 */
	private ColumnModel createClusterColumnModel() {
		final List<ColumnConfig> columnConfigList = getClusterColumnConfigList();
		final ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Contructs the List of Column Configuration data for Cluster Grid
	 */
	@SuppressWarnings("deprecation")
	protected List<ColumnConfig> getClusterColumnConfigList() {
		final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		final ColumnConfig ipAddressColumn = new DefaultColumnConfig("ipAddress", messages.ipAddress(), COL_SEC_WIDTH, Boolean.valueOf(false));
		ipAddressColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model,
					String property, ColumnData config, int rowIndex,
					int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {
				// Unlike the controller ips list, a cluster row's ipAddress is a single string.
				final String ipAddressNumber = (String) model.get(property);
				if (ipAddressNumber != null) {
					return ClientUtils.getTextToolTip(ipAddressNumber);
				} else {
					return "";
				}
			}
		});
		columnConfigList.add(ipAddressColumn);
		final DefaultColumnConfig clusterNameColumn = new DefaultColumnConfig(
				"clusterName", messages.clusterName(), COL_SEC_WIDTH, Boolean.valueOf(true));
		clusterNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				// Parsed like the controller flag: only a value whose string form is "true", in
				// any case, adds the metroClusterCMode suffix to the name.
				final Object metroCluster = model.get("metroCluster");
				boolean isMetroCluster = false;
				if (metroCluster != null) {
					isMetroCluster = new Boolean(metroCluster.toString());
				}
				final String clusterName = (String) model.get(property);
				if (clusterName != null) {
					if (isMetroCluster) {
						return ClientUtils.getTextToolTip(clusterName
								+ messages.metroClusterCMode());
					} else {
						return ClientUtils.getTextToolTip(clusterName);
					}
				} else {
					return "";
				}
			}
		});
		columnConfigList.add(clusterNameColumn);
		final ColumnConfig osNameColumn = new DefaultColumnConfig("os", messages.os(), COL_WIDTH, Boolean.valueOf(false));
		osNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData column, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				final String osName = (String) model.get(property);
				if (osName != null) {
					return ClientUtils.getTextToolTip(osName);
				} else {
					return "";
				}
			}
		});

		columnConfigList.add(osNameColumn);
		final ColumnConfig actionColumn = new DefaultColumnConfig("action", messages.editRemove(),
				COL_SEC_WIDTH, Boolean.valueOf(false));
		// Every cluster delete shows the same warning, whatever the row count, and never checks or
		// closes the project tab.
		actionColumn.setRenderer(new GridCellRenderer<BeanModel>() {
			@Override
			public Object render(final BeanModel model, String property,
					ColumnData config, final int rowIndex, int colIndex,
					ListStore<BeanModel> store, Grid<BeanModel> grid) {
				final Html deleteIcon = new Html();
				deleteIcon.setToolTip(messages.remove());
				deleteIcon.setHtml(messages.deleteImgUrl());
				deleteIcon.setStyleAttribute("margin-left", "20px");
				deleteIcon.ensureDebugId("DeleteIcon" + rowIndex);
				deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent be) {
						MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
								messages.clusterDeleteWarning());
						messageBox.addCallback(new Listener<MessageBoxEvent>() {
							@Override
							public void handleEvent(MessageBoxEvent be) {
								if (YES.equalsIgnoreCase(be.getButtonClicked()
										.getItemId())) {
									spinnerDialog.show();
										// The record is read only after Yes is pressed, and the
										// delete is sent with isController false; success reloads
										// only the cluster grid.
										Record record = getClusterGrid().getStore().getRecord(model);
										String hostName = (String) record.get("clusterName");
										String ipAddress = (String) record.get("ipAddress");
										Util.getDeviceLoginProxy().deleteController(hostName, ipAddress, false,
												new AsyncCallback<Void>() {
													@Override
													public void onFailure(Throwable caught) {
														spinnerDialog.hide();
														if (TransitionSessionTimeOutUtil
																.handleFailure(caught)) {
															return;
														}
														MessageBoxUtil.showErrorDialog(caught.getMessage());
													}

													@Override
													public void onSuccess(Void result) {
														spinnerDialog.hide();
														getClusterGrid().getStore().getLoader().load();
														return;
													}
												});
									}
								}
							});

					}
				});
				final Anchor modifyIcon = new Anchor();
				modifyIcon.setTitle("Modify");
				modifyIcon.setHTML(messages.editImgUrl());
				modifyIcon.ensureDebugId("ModifyIcon" + rowIndex);
				modifyIcon.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {
							@Override
							public void onSecondaryControllerAdditionSuccess(
									String secondaryController,
									String controllerVolume, String hostName,
									VolumeWrapper volumeWrapper) {
							}

							@Override
							public void onSecondaryControllerAdditionFailure(
									Throwable caught) {
							}
						};
						// Same popup as for controllers, but with the kind "cluster"; it also
						// needs the row's ipAddress to be non-null for toString.
						SecondaryAdditionPopupView objAdditionPopup = new SecondaryAdditionPopupView(secondaryControllerCallback,
								model.get("ipAddress").toString(), null, null,
								null, null, "Add Device Credentials ", null, "cluster",
								controllerGrid, clusterGrid);
						objAdditionPopup.setHeaderTitle("Enter Credentials for Storage System");
						objAdditionPopup.show();
					}
				});
				final HorizontalPanel panel = new HorizontalPanel();
				panel.ensureDebugId("Hpanel");
				panel.add(modifyIcon);
				panel.setStyleAttribute("margin-left", "10px");
				panel.add(deleteIcon);
				deleteIcon.enable();
				return panel;
			}
		});
		columnConfigList.add(actionColumn);
		final ColumnConfig statusColumn = new DefaultColumnConfig("status", messages.streamStatus(), (int) (COL_WIDTH * 1.1),
				Boolean.valueOf(true));
		statusColumn.setAlignment(Style.HorizontalAlignment.LEFT);
		statusColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				if (null == model.get(property)) {
					final Html placeHolder = new Html("<b>-</b>");
					// The cluster grid's dash is shifted 70 pixels to the right; the controller
					// grid's dash is not.
					placeHolder.setStyleAttribute("marginLeft", "70px");
					return placeHolder;
				} else {
					return ClientUtils.getTextToolTip(model.get(property).toString());
				}
			}
		});
		columnConfigList.add(statusColumn);
		return columnConfigList;
	}

	/*
	 * clearing the field
	 */
	private void clearUpTextField() {
		// Empties all three fields and disables the add button; handleAddAction's success callback
		// turns the button back on afterward.
		hostNameField.clear();
		userNameField.clear();
		passwordField.clear();
		addButton.setEnabled(false);
	}

	/*
	 * Load the grid when this tab is selected from outside
	 */
	@Override
	public void loadOnTabSelection() {
		// Reloads both grids, then puts the cursor in the host field; the grids must already have
		// been built.
		refreshGrid();
		hostNameField.focus();
	}

	protected void refreshGrid() {
		// Loads through the list panels, which share their stores with the grids, so this runs the
		// same proxies as the refresh button.
		controllerListPanel.getStore().getLoader().load();
		clusterListPanel.getStore().getLoader().load();
	}

	@Override
	public void actionOnTabClose(TabCloseActionCallback callback) {
		// Closing is allowed at once; nothing is checked or saved first.
		callback.onCloseOk();
	}

}
