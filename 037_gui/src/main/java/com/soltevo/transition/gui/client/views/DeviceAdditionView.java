/*
 * A GXT tab view for adding a device: the user enters a host name, user name and password, and two
 * grids beside each other list controllers and clusters fetched from the device login service.
 * onRender builds the form and then the grids. The Add button, or Enter in the form, runs
 * handleAddAction, which calls the login service and on success reloads both grids and calls the
 * performOtherOperation hook. Each grid's store pulls its rows through a BaseListLoader whose
 * RpcProxy calls the same service and also runs that hook after every successful fetch. The
 * fields, grids and list panels exist only after rendering, so refreshGrid and loadOnTabSelection
 * rely on onRender having run first.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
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
import com.soltevo.nwf.client.userinterface.list.ListPanel;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used rendering the view for DeviceAdditionView screen.
 */
public class DeviceAdditionView extends LayoutContainer implements TabItemSelection {
	private static final int HORIZONTAL_SPACING = 10;
	private static final int HORIZONTAL_PANEL_WIDTH = 1200;
	private static final int HORIZONTAL_PANEL_HEIGHT = 400;
	private static final int DEVICE_GRID_WIDTH = 550;
	private static final int DEVICE_GRID_HEIGHT = 350;
	private static final int FILER_GRID_WIDTH = 670;
	private static final int BUTTON_WIDTH = 70;
	private static final int BUTTON_HEIGHT = 30;
	private static final int LABEL_WIDTH = 75;
	private static final int DEVICE_FORM_HEIGHT = 180;
	private static final int DEVICE_FORM_WIDTH = 350;
	private static final int DEVICE_PANEL_HEIGHT = 200;
	private TransitionMessages messages = GWT.create(TransitionMessages.class);
	private ContentPanel mainContentPanel = new ContentPanel();
	private ContentPanel controllerGridContentPanel = new ContentPanel();
	private ContentPanel clusterGridContentPanel = new ContentPanel();
	private ListStore<BeanModel> controllerStore;
	private ListStore<BeanModel> clusterStore;
	private ListPanel<BeanModel> controllerListPanel;
	private ListPanel<BeanModel> clusterListPanel;
	private Grid<BeanModel> controllerGrid;
	private Grid<BeanModel> clusterGrid;
	private static final int COL_WIDTH = 100;
	private static final int COL_SEC_WIDTH = 80;
	private FieldSet addDeviceFieldSet = new FieldSet();
	private FormPanel addDeviceForm = new FormPanel();
	private HorizontalPanel addDevicePanel = new HorizontalPanel();
	/**
	 * Shown for the duration of the login call and hidden at the start of both the success and the
	 * failure callback.
	 */
	private SpinnerDialog loadingDialog = GWT.create(SpinnerDialog.class);
	private Button addButton;
	private TextField<String> hostNameField;
	private TextField<String> userNameField;
	private TextField<String> passwordField;
	private String tabName;
	/**
	 * Added as plain text beside the form when the form is built, so it must be set through
	 * setPropertyText before the view renders for the text to appear.
	 */
	private String instructionsText;

	public final ContentPanel getMainContentPanel() {
		return mainContentPanel;
	}

	public final void setMainContentPanel(ContentPanel mainContentPanel) {
		this.mainContentPanel = mainContentPanel;
	}

	public final ListPanel<BeanModel> getControllerListPanel() {
		return controllerListPanel;
	}

	public final void setControllerListPanel(ListPanel<BeanModel> controllerListPanel) {
		this.controllerListPanel = controllerListPanel;
	}

	public final ListPanel<BeanModel> getClusterListPanel() {
		return clusterListPanel;
	}

	public final void setClusterListPanel(ListPanel<BeanModel> clusterListPanel) {
		this.clusterListPanel = clusterListPanel;
	}

	public final Grid<BeanModel> getControllerGrid() {
		return controllerGrid;
	}

	public final void setControllerGrid(Grid<BeanModel> controllerGrid) {
		this.controllerGrid = controllerGrid;
	}

	public final Grid<BeanModel> getClusterGrid() {
		return clusterGrid;
	}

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
	 * Sets the tab name and the instruction text together; intended for subclasses, which must
	 * call it before rendering because createDeviceAdditionFormPanel reads instructionsText then.
	 */
	protected void setPropertyText(String tabName, String instructionsText) {
		this.tabName = tabName;
		this.instructionsText = instructionsText;
	}

	@Override
	protected void onRender(Element parent, int index) {
		// The form panel is added before the grid row, so the form sits above the two grids.
		super.onRender(parent, index);
		mainContentPanel.setBodyBorder(false);
		mainContentPanel.setHeaderVisible(false);
		mainContentPanel.add(createDeviceAdditionFormPanel());
		mainContentPanel.add(addControllerClusterGrid());
	}

	private HorizontalPanel createDeviceAdditionFormPanel() {
		// Host and user name are required through setAllowBlank(false), while the password may be
		// left empty; addDeviceForm.isValid() in handleAddAction depends on these settings.
		addDeviceForm.setWidth(DEVICE_FORM_WIDTH);
		addDeviceForm.setHeight(DEVICE_FORM_HEIGHT);
		addDeviceForm.setHeading(messages.deviceAdditionFormHeader());
		addDeviceFieldSet.setBorders(false);
		addDeviceForm.setLayout(new FlowLayout());
		FormLayout layout = new FormLayout();
		layout.setLabelWidth(LABEL_WIDTH);
		addDeviceFieldSet.setLayout(layout);
		hostNameField = new TextField<String>();
		hostNameField.setAllowBlank(false);
		hostNameField.setFieldLabel(messages.hostName());
		userNameField = new TextField<String>();
		userNameField.setAllowBlank(false);
		userNameField.setFieldLabel(messages.userName());
		passwordField = new TextField<String>();
		passwordField.setFieldLabel(messages.passWord());
		passwordField.setPassword(true);
		addDeviceFieldSet.add(hostNameField);
		addDeviceFieldSet.add(userNameField);
		addDeviceFieldSet.add(passwordField);
		addButton = new Button();
		addButton.setText(messages.addButton());
		addButton.setHeight(BUTTON_HEIGHT);
		addButton.setWidth(BUTTON_WIDTH);
		// Removing the invalid marker on blur clears the message that handleAddAction set after a
		// failed submit once the user leaves the field.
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
		addButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				handleAddAction();
			}
		});
		// Enter anywhere in the form starts the same action as the button, but only while the
		// button is enabled, so Enter cannot start a second login while one is still pending.
		new KeyNav(addDeviceForm) {
			@Override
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
		addDevicePanel.setBorders(false);
		addDevicePanel.setHeight(DEVICE_PANEL_HEIGHT);
		// Puts the instruction text to the right of the form inside the same horizontal panel.
		addDevicePanel.addText(instructionsText);
		addDevicePanel.setStyleAttribute("marginLeft", "10px"); //$NON-NLS-1$ //$NON-NLS-2$
		addDevicePanel.setStyleAttribute("marginTop", "10px"); //$NON-NLS-1$ //$NON-NLS-2$
		return addDevicePanel;
	}

	/**
	 * Validates the form, disables the Add button, shows the spinner and wait cursor, then calls
	 * the login service asynchronously; the callbacks restore the form, and on success they also
	 * refresh both grids.
	 */
	private void handleAddAction() {
		if (addDeviceForm.isValid()) {
			// Disabling the button first keeps repeated clicks and Enter presses from sending
			// duplicate logins; both callback paths that finish normally enable it again.
			addButton.setEnabled(false);
			ClientUtils.showWaitCursor();
			try {
				loadingDialog.show();
				// Only the host name is trimmed; the user name and password are sent exactly as
				// typed, followed by two empty string arguments.
				Util.getDeviceLoginProxy().login(hostNameField.getValue().trim(), userNameField.getValue(),
						passwordField.getValue(), "", "", new AsyncCallback<Void>() { //$NON-NLS-2$

							@Override
							public void onFailure(Throwable caught) {
								loadingDialog.hide();
								// When the session timeout helper reports that it has handled the
								// failure, the method returns at once, without the error dialog or
								// the later steps that restore the form.
								if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
									return;
								}
								MessageBoxUtil.showErrorDialog(caught.getMessage());
								addDeviceForm.unmask();
								hostNameField.focus();
								addButton.setEnabled(true);
								ClientUtils.showDefaultCursor();
							}

							public void onSuccess(Void result) {
								loadingDialog.hide();
								// Both grids are reloaded so that a newly added device appears in
								// whichever list the server now reports.
								controllerGrid.getStore().getLoader().load();
								clusterGrid.getStore().getLoader().load();
								// clearUpTextField disables the Add button, so the button has to
								// be enabled again after this call, which the later
								// setEnabled(true) does.
								clearUpTextField();
								addDeviceForm.unmask();
								hostNameField.focus();
								performOtherOperation();
								addButton.setEnabled(true);
								ClientUtils.showDefaultCursor();
							}
						});
			} catch (Exception e) {
				// Only errors thrown while starting the call reach this point; errors from the
				// server arrive through onFailure instead.
				MessageBoxUtil.showErrorDialog(e.getMessage());
			}
		} else {
			// In the invalid case the host field is checked first: an empty host is marked and
			// focused and the user name is cleared; only when a host is present is an empty user
			// name marked.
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
	 * Extension hook that does nothing here. It runs after each successful login and after each
	 * successful grid fetch, so one refresh of both grids calls it twice.
	 */
	protected void performOtherOperation() {
		// don't do anything by default
	}

	private HorizontalPanel addControllerClusterGrid() {
		// Lays out the controller grid and then the cluster grid in one row, 10 pixels apart.
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setHeight(HORIZONTAL_PANEL_HEIGHT);
		horizontalPanel.setWidth(HORIZONTAL_PANEL_WIDTH);
		horizontalPanel.setSpacing(HORIZONTAL_SPACING);
		horizontalPanel.setBorders(false);
		horizontalPanel.add(createControllerGrid());
		horizontalPanel.add(createClusterGrid());
		return horizontalPanel;
	}

	/**
	 * Wires the controller data path in this order: the RpcProxy fetches, the BeanModelReader
	 * turns each Controller into a BeanModel, the BaseListLoader feeds the ListStore, and both the
	 * Grid and the ListPanel share that store.
	 */
	private ContentPanel createControllerGrid() {
		controllerGridContentPanel.setHeight(DEVICE_GRID_HEIGHT);
		controllerGridContentPanel.setWidth(FILER_GRID_WIDTH);
		controllerGridContentPanel.setLayout(new FitLayout());
		controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOY);
		// No load is started here; rows appear only when refreshGrid or a successful login calls
		// the loader's load().
		RpcProxy<List<Controller>> proxy = getControllerRpcProxy();
		BeanModelReader controllerReader = new BeanModelReader();
		ListLoader<ListLoadResult<Controller>> gridLoader = getControllerGrid(proxy, controllerReader);
		controllerStore = new ListStore<BeanModel>(gridLoader);
		controllerListPanel = new ListPanel<BeanModel>(controllerStore);
		controllerGrid = new Grid<BeanModel>(controllerStore, createControllerColumnModel());
		controllerGrid.show();
		// Grid events are disabled, so the grid shows rows but does not react to selection or
		// clicks through its own event handling.
		controllerGrid.disableEvents(true);
		controllerGrid.getView().setAutoFill(true);
		controllerGridContentPanel.setStyleAttribute("background-color", "white"); //$NON-NLS-1$ //$NON-NLS-2$
		controllerGridContentPanel.add(controllerGrid);
		controllerGridContentPanel.setHeading(messages.controllerGridHeader());
		controllerGridContentPanel.setHeaderVisible(true);
		return controllerGridContentPanel;
	}

	@SuppressWarnings("unchecked")
	private RpcProxy<List<Controller>> getControllerRpcProxy() {
		RpcProxy<List<Controller>> proxy = new RpcProxy<List<Controller>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<Controller>> callback) {
				Util.getDeviceLoginProxy().getSevenModeControllerListStore(new AsyncCallback<List<Controller>>() {

					@Override
					public void onSuccess(List<Controller> result) {
						// The loader's callback receives the list first, so the store is filled
						// before the performOtherOperation hook runs.
						callback.onSuccess(result);
						performOtherOperation();
					}

					@Override
					public void onFailure(Throwable caught) {
						// On failure the loader's callback is never called; the error is shown
						// unless the session timeout helper handles it.
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}
				});
			}
		};
		return proxy;
	}

	@SuppressWarnings("unchecked")
	private ListLoader<ListLoadResult<Controller>> getControllerGrid(RpcProxy<List<Controller>> proxy,
			BeanModelReader controllerReader) {
		// BaseListLoader is created as a raw type, which is why the unchecked cast and the
		// annotation are needed; the reader turns each bean into a BeanModel for the store.
		ListLoader<ListLoadResult<Controller>> loader = (ListLoader<ListLoadResult<Controller>>) new BaseListLoader(
				proxy, controllerReader);// $codepro.audit.disable
		return loader;
	}

	private ColumnModel createControllerColumnModel() {
		List<ColumnConfig> columnConfigList = getControllerColumnConfigList();
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Protected so subclasses can change the columns; each column id must match a bean property
	 * that BeanModelReader exposes on Controller, for example hostName or ips.
	 */
	protected List<ColumnConfig> getControllerColumnConfigList() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		columnConfigList.add(new DefaultColumnConfig("hostName", messages.hostNameColTitle(), COL_SEC_WIDTH, true));
		columnConfigList.add(new DefaultColumnConfig("model", messages.model(), COL_SEC_WIDTH, false));
		columnConfigList.add(new DefaultColumnConfig("os", messages.os(), COL_WIDTH, false));
		ColumnConfig ipColumnConfig = new DefaultColumnConfig("ips", messages.ipAddress(), COL_SEC_WIDTH, false);
		// The ips property holds a list of strings, so this renderer stacks them in one cell
		// instead of showing the list's default text.
		ipColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {

			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				Object object = model.get("ips");
				@SuppressWarnings("unchecked")
				List<String> stringList = (List<String>) object;
				// A null or empty list renders as an empty string rather than an empty Html
				// widget.
				if (stringList != null && !stringList.isEmpty()) {
					return parseIP(stringList);
				}
				return "";
			}
		});
		columnConfigList.add(ipColumnConfig);
		return columnConfigList;
	}

	/**
	 * Appends each non-null, non-empty entry followed by a line break; for example, the list a,
	 * empty, b yields "a<br>b<br>". The same markup is used as the cell's HTML and its tooltip.
	 */
	private Object parseIP(List<String> list) {
		Html html = new Html();
		StringBuilder stringBuffer = new StringBuilder();
		for (String string : list) {
			if (null != string && !string.isEmpty()) {
				stringBuffer.append(string + "<br>");
			}
		}
		html.setHtml(stringBuffer.toString());
		html.setToolTip(stringBuffer.toString());
		return html;
	}

	/**
	 * Built the same way as the controller grid but backed by Cluster beans and a narrower panel
	 * width.
	 */
	private ContentPanel createClusterGrid() {
		clusterGridContentPanel.setHeight(DEVICE_GRID_HEIGHT);
		clusterGridContentPanel.setWidth(DEVICE_GRID_WIDTH);
		clusterGridContentPanel.setLayout(new FitLayout());
		clusterGridContentPanel.setHeaderVisible(false);
		clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		// Header visibility is set twice in this method, and the final setHeaderVisible(true) is
		// the one that takes effect.
		clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOY);
		RpcProxy<List<Cluster>> proxy = getClusterRpcProxy();
		BeanModelReader clusterReader = new BeanModelReader();
		ListLoader<ListLoadResult<Cluster>> gridLoader = getClusterGrid(proxy, clusterReader);
		clusterStore = new ListStore<BeanModel>(gridLoader);
		clusterListPanel = new ListPanel<BeanModel>(clusterStore);
		clusterGrid = new Grid<BeanModel>(clusterStore, createClusterColumnModel());
		clusterGrid.show();
		clusterGrid.disableEvents(true);
		clusterGrid.getView().setAutoFill(true);
		clusterGridContentPanel.setStyleAttribute("background-color", "white"); //$NON-NLS-1$ //$NON-NLS-2$
		clusterGridContentPanel.add(clusterGrid);
		clusterGridContentPanel.setHeading(messages.clusterGridHeader());
		clusterGridContentPanel.setHeaderVisible(true);
		return clusterGridContentPanel;
	}

	@SuppressWarnings("unchecked")
	private RpcProxy<List<Cluster>> getClusterRpcProxy() {
		RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<Cluster>> callback) {
				Util.getDeviceLoginProxy().getClusterModeListStore(new AsyncCallback<List<Cluster>>() {

					@Override
					public void onSuccess(List<Cluster> result) {
						callback.onSuccess(result);
						performOtherOperation();
					}

					@Override
					public void onFailure(Throwable caught) {
						// If the session timeout helper handles the failure, no dialog is shown
						// and the loader's callback is not called.
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						MessageBoxUtil.showErrorDialog(caught.getMessage());
					}
				});
			}
		};
		return proxy;
	}

	@SuppressWarnings("unchecked")
	private ListLoader<ListLoadResult<Cluster>> getClusterGrid(RpcProxy<List<Cluster>> proxy,
			BeanModelReader clusterReader) {
		ListLoader<ListLoadResult<Cluster>> loader = (ListLoader<ListLoadResult<Cluster>>) new BaseListLoader(proxy,
				clusterReader);// $codepro.audit.disable
		return loader;
	}

	private ColumnModel createClusterColumnModel() {
		List<ColumnConfig> columnConfigList = getClusterColumnConfigList();
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	/**
	 * Protected so subclasses can replace it; the ids clusterName, os and ipAddress must match
	 * properties of the Cluster bean.
	 */
	protected List<ColumnConfig> getClusterColumnConfigList() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		columnConfigList.add(new DefaultColumnConfig("clusterName", messages.clusterName(), COL_SEC_WIDTH, true));
		columnConfigList.add(new DefaultColumnConfig("os", messages.os(), COL_WIDTH, false));
		columnConfigList.add(new DefaultColumnConfig("ipAddress", messages.ipAddress(), COL_SEC_WIDTH, false));
		return columnConfigList;
	}

	/**
	 * Called only after a successful login; it leaves the Add button disabled, so the caller must
	 * enable it afterwards.
	 */
	private void clearUpTextField() {
		hostNameField.clear();
		userNameField.clear();
		passwordField.clear();
		addButton.setEnabled(false);
	}

	@Override
	public void loadOnTabSelection() {
		refreshGrid();
		hostNameField.focus();
	}

	/**
	 * Reloads both lists through the loaders of the list panels' stores; protected so a subclass
	 * can add to or change the refresh.
	 */
	protected void refreshGrid() {
		controllerListPanel.getStore().getLoader().load();
		clusterListPanel.getStore().getLoader().load();
	}
}
