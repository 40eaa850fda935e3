/*
 * Lets a user log in to storage devices by host name, user name and password, and shows the
 * devices a remote service returns in two side-by-side grids, one of controllers and one of
 * clusters. onRender builds the login form, the grids and a footer with Back and Next buttons, and
 * the listeners rely on the fields these build steps assign. A successful login reloads both grid
 * stores through their RPC proxies. Each proxy's success callback then re-checks the Next button,
 * which is enabled only when both grids hold at least one row. loadOnTabSelection refreshes the
 * grids and registers a tab listener so that selecting this page again refreshes them. Next opens
 * the seven-mode transition view and Back returns to the home page.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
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
import com.extjs.gxt.ui.client.event.TabPanelEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.KeyNav;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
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
import com.soltevo.transition.gui.client.event.ApplicationEvents;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.DefaultMessageBox;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;

import java.util.ArrayList;
import java.util.List;

/**
 * StorageDeviceLoginView class consists logic related to decide whether the 7-mode transition button to be enabled or not and userDefined storage
 * devices will be populated here.
 */

public class StorageDeviceLoginView extends LayoutContainer implements TabItemSelection {

	/**
	 * Localized strings created through GWT deferred binding; the headings, field labels, button
	 * texts and validation message all come from here.
	 */
	private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);

	private FieldSet fieldSet = new FieldSet();
	private ContentPanel controllerGridContentPanel = new ContentPanel();
	private ContentPanel clusterGridContentPanel = new ContentPanel();
	private ContentPanel contentPanel = new ContentPanel();
	/**
	 * Assigned in createControllerGrid and shared by controllerGrid and controllerListPanel, so a
	 * reload through either one fills the same rows.
	 */
	private ListStore<BeanModel> controllerStore;
	private ListStore<BeanModel> clusterStore;
	/**
	 * Wraps the same store as controllerGrid; refreshGrid and checkForNextButtonEnable reach the
	 * store's loader and row count through this panel.
	 */
	private ListPanel<BeanModel> controllerListPanel;
	private ListPanel<BeanModel> clusterListPanel;
	private Grid<BeanModel> controllerGrid;
	private Grid<BeanModel> clusterGrid;
	/**
	 * Pixel width passed to every column config of both grids.
	 */
	private static final int COL_WIDTH = 120;
	final SpinnerDialog spinnerDialog = new SpinnerDialog("Deleting");

	private FormPanel addDeviceForm = new FormPanel();
	private FieldSet addDeviceFieldSet = new FieldSet();
	private HorizontalPanel addDevicePanel = new HorizontalPanel();
	private Button addButton;
	private TextField<String> hostNameField;
	private TextField<String> userNameField;
	private TextField<String> passwordField;
	/**
	 * Assigned in createFooterPage, and checkForNextButtonEnable dereferences it, so the check can
	 * only run once onRender has built the footer.
	 */
	private Button nextButton;

	@Override
	protected void onRender(Element parent, int index) {
		// The superclass renders the container first so the child panels below have an element to
		// attach to.
		super.onRender(parent, index);

		contentPanel.setBodyBorder(false);
		contentPanel.setHeaderVisible(false);
		// Children are added in this order, so the login form sits on top, the grids in the middle
		// and the footer at the bottom.
		contentPanel.add(createDeviceAdditionFormPanel());
		contentPanel.add(addControllerClusterGrid());
		contentPanel.add(createFooterPage());

		add(contentPanel);
	}

	/**
	 * This method decides nextButton to be enabled or disabled based on the controller and cluster size.
	 */

	private void checkForNextButtonEnable() {
		// Every branch that fails disables Next. For example, 2 controllers and 0 clusters leaves
		// it disabled, and so does a null controller or cluster store.
		if (controllerListPanel.getStore() != null) {
			if (controllerListPanel.getStore().getCount() >= 1 && clusterListPanel.getStore() != null) {
				if (clusterListPanel.getStore().getCount() >= 1) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
			} else {
				nextButton.setEnabled(false);
			}
		} else {
			nextButton.setEnabled(false);
		}
	}

	private void loadDataOnTabSelection() {
		// The tab panel is looked up under the "TABID" key in the GXT Registry. If none is
		// registered, no listener is added and later tab switches do not refresh the grids.
		TabPanel tabPanel = Registry.get("TABID");
		if (null != tabPanel) {
			tabPanel.addListener(Events.Select, new Listener<TabPanelEvent>() {
				@Override
				public void handleEvent(TabPanelEvent be) {

					EntryModel entryModel = ((TabItem) be.getItem()).getData("entry");
					// Only a tab whose "entry" EntryModel has this view's page name triggers a
					// refresh. Tabs without entry data give null and are ignored.
					if (entryModel != null && "StorageDeviceLoginView".equals(entryModel.getPageName())) {						
						refreshGrid();
					}
				}
			});
		}
	}

	private void refreshGrid() {
		// load() is asynchronous, so the check below sees the rows already in the stores. The
		// proxies' success callbacks run the check again once the new rows arrive.
		controllerListPanel.getStore().getLoader().load();
		clusterListPanel.getStore().getLoader().load();
		checkForNextButtonEnable();
	}

	private void clearUpTextField() {
		hostNameField.clear();
		userNameField.clear();
		passwordField.clear();
		// Add is disabled to match the now-empty fields. Both login success handlers call this and
		// then enable Add again.
		addButton.setEnabled(false);
	}	

	private void enableAddButton(){
		// Add is enabled only when host name and user name are both non-null and non-empty. The
		// password may be empty, and a value of only spaces counts as non-empty.
		if(hostNameField.getValue() == null || hostNameField.getValue().isEmpty() ||
				userNameField.getValue()==null || userNameField.getValue().isEmpty()){
			addButton.setEnabled(false);
		}else{
			addButton.setEnabled(true);
		}
	}

	/**
	 * HorizontalPanel will be formed and it holds the addDeviceForm and formed returned back to calling method.
	 * 
	 * @return HorizontalPanel
	 */
	private HorizontalPanel createDeviceAdditionFormPanel() {

		addDeviceForm.setWidth(350);
		addDeviceForm.setHeight(180);
		addDeviceForm.setHeading(messages.deviceAdditionFormHeader());
		addDeviceFieldSet.setBorders(false);
		addDeviceForm.setLayout(new FlowLayout());
		FormLayout layout = new FormLayout();
		layout.setLabelWidth(75);
		addDeviceFieldSet.setLayout(layout);

		/**
		 * hostNameField, userNameField and password field will be created here; host name and user name are required
		 * fields and the password field masks its input.
		 */
		hostNameField = new TextField<String>();
		// With blank values disallowed, addDeviceForm.isValid() fails on an empty host name, which
		// sends a submit into the validation branch instead of the login call.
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
		addDeviceFieldSet.add(passwordField);/**
		 * Add button will be formed here and it holds with eventlisteners it calls the validations.
		 */
		addButton = new Button();
		addButton.setText(messages.addButton());
		addButton.setHeight(30);
		addButton.setWidth(70);

		// Leaving the field removes any marker that the validation branch set with markInvalid.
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
				if (addDeviceForm.isValid()) {
					// Add is disabled and the form masked while the asynchronous login runs, so a
					// second submit cannot start. Both callbacks unmask the form and enable Add
					// again.
					addButton.setEnabled(false);
					ClientUtils.showWaitCursor();
					try {
						addDeviceForm.mask();

						// The host name is trimmed, while the user name and password are sent
						// exactly as typed. The fourth argument is always the empty string here.
						Util.getDeviceLoginProxy().login(hostNameField.getValue().trim(), userNameField.getValue(), passwordField.getValue(), "",
								new AsyncCallback<Void>() {
									public void onFailure(Throwable caught) {
										// The boolean result of handleFailure is not checked in
										// this handler, so the error dialog, unmask and re-enable
										// steps always follow it.
										TransitionSessionTimeOutUtil.handleFailure(caught);
										showErrorDialogDemo(caught.getMessage());
										addDeviceForm.unmask();
										hostNameField.focus();
										addButton.setEnabled(true);
										ClientUtils.showDefaultCursor();
									}

									@Override
									public void onSuccess(Void result) {
										// Both grids are reloaded because a login may add a
										// controller or a cluster. Their proxy callbacks then
										// re-check Next once the rows are in.
										controllerGrid.getStore().getLoader().load();
										clusterGrid.getStore().getLoader().load();
										// clearUpTextField disables Add, but the line further down
										// enables it again, so Add ends up enabled while the
										// fields are empty.
										clearUpTextField();
										addDeviceForm.unmask();

										hostNameField.focus();
										checkForNextButtonEnable();
										addButton.setEnabled(true);
										ClientUtils.showDefaultCursor();
									}
								});
					} catch (Exception e) {
						// Only exceptions thrown synchronously while starting the call arrive
						// here. Server-side errors arrive in onFailure.
						showErrorDialogDemo(e.getMessage());
					}
				} else {
					// Only one field is marked. A missing host name takes precedence, and in that
					// case the user name is cleared too. Otherwise a missing user name is marked.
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
		});

		// Binds Enter on the form to the same login flow as the Add button, so pressing Enter in
		// any field submits the form.
		new KeyNav<ComponentEvent>(addDeviceForm) {
			@Override
			public void onEnter(ComponentEvent ce) {
				if (addDeviceForm.isValid()) {
					addButton.setEnabled(false);
					ClientUtils.showWaitCursor();
					try {
						addDeviceForm.mask();

						Util.getDeviceLoginProxy().login(hostNameField.getValue().trim(), userNameField.getValue(), passwordField.getValue(), "",
								new AsyncCallback<Void>() {
									public void onFailure(Throwable caught) {
										// Unlike the click handler, this one returns at once when
										// the session-timeout helper reports that it handled the
										// failure. The form then stays masked and Add stays
										// disabled.
										if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
											return;
										}
										showErrorDialogDemo(caught.getMessage());
										addDeviceForm.unmask();
										hostNameField.focus();
										addButton.setEnabled(true);
										ClientUtils.showDefaultCursor();
									}

									@Override
									public void onSuccess(Void result) {
										controllerGrid.getStore().getLoader().load();
										clusterGrid.getStore().getLoader().load();
										clearUpTextField();
										addButton.setEnabled(true);
										addDeviceForm.unmask();
										hostNameField.focus();
										checkForNextButtonEnable();
										ClientUtils.showDefaultCursor();
									}
								});
					} catch (Exception e) {
						showErrorDialogDemo(e.getMessage());
					}
				} else {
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
		};

		addDeviceForm.setButtonAlign(Style.HorizontalAlignment.RIGHT);
		addDeviceForm.addButton(addButton);
		addDeviceForm.add(addDeviceFieldSet);
		addDevicePanel.add(addDeviceForm);
		addDevicePanel.setBorders(false);
		addDevicePanel.setHeight(200);
		addDevicePanel.addText(messages.instructions());
		addDevicePanel.setStyleAttribute("marginLeft", "10px");
		addDevicePanel.setStyleAttribute("marginTop", "10px");
		return addDevicePanel;
	}

	private HorizontalPanel createFooterPage() {

		HorizontalPanel panel = new HorizontalPanel();
		Button backButton = new Button();
		backButton.setText(messages.previouse());
		backButton.setPixelSize(70, 30);
		// The large left margin pushes the Back and Next pair toward the right of the footer.
		backButton.setStyleAttribute("marginLeft", "550px");
		backButton.setStyleAttribute("marginRight", "5px");
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// Each click builds a new home view and shows it through ApplicationEvents.
				EntryModel entry = new EntryModel("Home", "HomeViewImpl", new HomeViewImpl(), false);
				ApplicationEvents.showPage(entry);
			}
		});
		nextButton = new Button();
		nextButton.setText(messages.next());
		nextButton.setPixelSize(70, 30);
		// Next starts disabled, and only checkForNextButtonEnable turns it on.
		nextButton.setEnabled(false);
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			@Override
			public void handleEvent(ButtonEvent be) {
				// Each click builds a fresh SevenModeTransitionView in "create" mode with an
				// untitled-project title and shows it through ApplicationEvents.
				EntryModel entry = new EntryModel("Untitled Project", "SevenModeTransitionView", new SevenModeTransitionView("create"), true);
				ApplicationEvents.showPage(entry);
			}
		});
		nextButton.setStyleAttribute("marginLeft", "10px");
		nextButton.setStyleAttribute("marginRight", "5px");

		panel.add(backButton);
		panel.add(nextButton);
		panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
		return panel;
	}

	/**
	 * Wraps the grid row in a bordered field set with a heading. onRender adds the grid row
	 * directly and does not call this method.
	 */
	private FieldSet createFieldSet() {
		fieldSet.setHeight(400);
		fieldSet.setWidth(1250);
		fieldSet.setBorders(true);
		fieldSet.setLayout(new FitLayout());
		fieldSet.setHeading(messages.controllerClustersFieldsetHeader());
		fieldSet.add(addControllerClusterGrid());
		fieldSet.setStyleAttribute("marginLeft", "10px");
		return fieldSet;
	}

	/**
	 * The controller grid goes on the left and the cluster grid on the right. Each call rebuilds
	 * both grids and reassigns their store, list panel and grid fields.
	 */
	private HorizontalPanel addControllerClusterGrid() {
		HorizontalPanel horizontalPanel = new HorizontalPanel();
		horizontalPanel.setHeight(400);
		horizontalPanel.setWidth(1200);
		horizontalPanel.setSpacing(10);
		horizontalPanel.setBorders(false);
		horizontalPanel.add(createControllerGrid());
		horizontalPanel.add(createClusterGrid());
		return horizontalPanel;
	}

	/**
	 * ControllerGrid heading will be created here with gridPanel.
	 * 
	 * @return
	 */

	// Controller side panel
	private ContentPanel createControllerGrid() {
		controllerGridContentPanel.setHeight(350);
		controllerGridContentPanel.setWidth(600);
		controllerGridContentPanel.setLayout(new FitLayout());
		// The second setScrollMode call replaces the first, so vertical auto-scroll is the mode in
		// effect.
		controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
		controllerGridContentPanel.setScrollMode(Style.Scroll.AUTOY);

		// Data path: the proxy fetches the list over RPC, BeanModelReader turns each bean into a
		// BeanModel, and the loader puts the result into the store.
		RpcProxy<List<Controller>> proxy = getControllerRpcProxy();
		BeanModelReader controllerReader = new BeanModelReader();
		ListLoader<ListLoadResult<Controller>> gridLoader = getControllerGrid(proxy, controllerReader);

		// The store is created empty. Rows appear only when refreshGrid or a successful login
		// calls load() on its loader.
		controllerStore = new ListStore<BeanModel>(gridLoader);
		controllerListPanel = new ListPanel<BeanModel>(controllerStore);

		controllerGrid = new Grid<BeanModel>(controllerStore, createControllerColumnModel());
		controllerGrid.show();
		// With events disabled, the grid does not fire events such as row selection to listeners.
		controllerGrid.disableEvents(true);
		controllerGrid.getView().setAutoFill(true);
		controllerGridContentPanel.setStyleAttribute("background-color", "white");
		controllerGridContentPanel.add(controllerGrid);
		controllerGridContentPanel.setHeading(messages.controllerGridHeader());
		controllerGridContentPanel.setHeaderVisible(true);
		return controllerGridContentPanel;
	}

	/**
	 * RPC calls used here to get the RpcProxyObject for the controllers, this method is internally used to create the Controller grid.
	 * 
	 * @return RpcProxy<List<Controller>>
	 */
	private RpcProxy<List<Controller>> getControllerRpcProxy() {
		// The load config is ignored, so every load asks the service for the full controller list.
		RpcProxy<List<Controller>> proxy = new RpcProxy<List<Controller>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<Controller>> callback) {
				Util.getDeviceLoginProxy().getSevenModeControllerListStore(new AsyncCallback<List<Controller>>() {
					@Override
					public void onSuccess(List<Controller> result) {
						// The result goes to the loader before the check so that the store count
						// already includes the new rows.
						callback.onSuccess(result);
						checkForNextButtonEnable();
					}

					@Override
					public void onFailure(Throwable caught) {
						// The loader's callback is not invoked on failure, so the store keeps the
						// rows it already had.
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
					}
				});
			}
		};
		return proxy;
	}

	private ListLoader<ListLoadResult<Controller>> getControllerGrid(RpcProxy<List<Controller>> proxy, BeanModelReader controllerReader) {
		// Raw-type casts bridge the loader's generic types. The reader converts each bean, so the
		// store receives BeanModel rows.
		ListLoader<ListLoadResult<Controller>> loader = (ListLoader) new BaseListLoader(proxy, (DataReader) controllerReader);
		return loader;
	}

	/**
	 * ColumnModel is formed here.
	 * 
	 * @return columnModel
	 */
	private ColumnModel createControllerColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		columnConfigList.add(new DefaultColumnConfig("hostName", "Host Name", COL_WIDTH, true));
		columnConfigList.add(new DefaultColumnConfig("model", "Model", COL_WIDTH, false));
		columnConfigList.add(new DefaultColumnConfig("os", messages.os(), COL_WIDTH, false));

		// The "ips" property holds a list of strings, so this column needs a custom renderer
		// instead of the plain value.
		final ColumnConfig nameColumnConfig = new DefaultColumnConfig("ips", "IP Address", COL_WIDTH, false);
		nameColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<ModelData> store,
					Grid<ModelData> grid) {

				Object object = model.get("ips");
				List<String> stringList = (List<String>) object;
				// A null or empty list renders as an empty string.
				if (stringList != null && !stringList.isEmpty())
					return parseIP(stringList);
				return "";
			}
		});
		columnConfigList.add(nameColumnConfig);

		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}

	private Object parseIP(List<String> ips) {

		Html html = new Html();
		StringBuffer stringBuffer = new StringBuffer();
		// Null or empty entries are skipped and every kept entry is followed by "<br>". For
		// example, ["a", "", "b"] becomes "a<br>b<br>", and the same text is also used as the
		// tooltip.
		for (String ip : ips) {
			if (null != ip && !ip.isEmpty())
				stringBuffer.append(ip + "<br>");
		}
		html.setHtml(stringBuffer.toString());
		html.setToolTip(stringBuffer.toString());

		return html;
	}

	/**
	 * Cluster grid panle is created with heading and grid panel.
	 * 
	 * @return
	 */
	private ContentPanel createClusterGrid() {
		clusterGridContentPanel.setHeight(350);
		clusterGridContentPanel.setWidth(600);
		clusterGridContentPanel.setLayout(new FitLayout());
		// The header is hidden here and made visible at the end, once the heading has been set.
		clusterGridContentPanel.setHeaderVisible(false);
		clusterGridContentPanel.setScrollMode(Style.Scroll.AUTOX);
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
		clusterGridContentPanel.setStyleAttribute("background-color", "white");
		clusterGridContentPanel.add(clusterGrid);
		clusterGridContentPanel.setHeading(messages.clusterGridHeader());
		clusterGridContentPanel.setHeaderVisible(true);
		return clusterGridContentPanel;
	}

	private RpcProxy<List<Cluster>> getClusterRpcProxy() {
		RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>() {
			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<Cluster>> callback) {
				Util.getDeviceLoginProxy().getClusterModeListStore(new AsyncCallback<List<Cluster>>() {

					@Override
					public void onSuccess(List<Cluster> result) {
						callback.onSuccess(result);
						checkForNextButtonEnable();
					}

					@Override
					public void onFailure(Throwable caught) {
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}						
					}
				});
			}
		};
		return proxy;
	}

	private ListLoader<ListLoadResult<Cluster>> getClusterGrid(RpcProxy<List<Cluster>> proxy, BeanModelReader clusterReader) {
		ListLoader<ListLoadResult<Cluster>> loader = (ListLoader) new BaseListLoader(proxy, (DataReader) clusterReader);
		return loader;
	}

	private ColumnModel createClusterColumnModel() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		columnConfigList.add(new DefaultColumnConfig("clusterName", "Cluster Name", COL_WIDTH, true));
		columnConfigList.add(new DefaultColumnConfig("os", messages.os(), COL_WIDTH, false));
		// The cluster IP column reads a single "ipAddress" property and uses the default
		// rendering.
		columnConfigList.add(new DefaultColumnConfig("ipAddress", "IP Address", COL_WIDTH, false));
		ColumnModel columnModel = new ColumnModel(columnConfigList);
		return columnModel;
	}



	// Used to show the error messages
	public void showErrorDialogDemo(String errorDescription) {
		// Each call builds and shows a new error dialog with an OK button. The text may be null
		// when the caught exception has no message.
		DefaultMessageBox alertMessageBox = new DefaultMessageBox();
		alertMessageBox.setTitle("Error");
		alertMessageBox.setMessage(errorDescription);
		alertMessageBox.setButtons("ok");
		alertMessageBox.setIcon(MessageBox.ERROR);
		alertMessageBox.show();
	}

	@Override
	public void loadOnTabSelection() {

		refreshGrid();
		// This method adds a tab Select listener each time it is called.
		loadDataOnTabSelection();
		// Focus moves to host name so the user can start typing a login straight away.
		hostNameField.focus();
	}


}
