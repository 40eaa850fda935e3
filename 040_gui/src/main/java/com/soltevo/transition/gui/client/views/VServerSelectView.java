/*
 * A wizard step in which the user picks a cluster in a left grid, then one SVM of that cluster in
 * a right grid, and saves the pair for the current subproject. load() fills the cluster grid, and
 * its Load listener selects a row. The selection listener records the cluster name in
 * selectedClusterIp and reloads the SVM grid, whose Load listener re-checks the subproject's saved
 * SVM. Next runs a chain of asynchronous calls: confirm unsaved changes, compare against the saved
 * target, check the cluster limit and the LUG support, save or modify the pair, fetch the audit
 * path, then open the audit dialog or go on to volume mapping. The steps share selectedClusterIp,
 * nextButton and the two spinners, and each step starts only from the callback of the one before.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.inject.Singleton;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.VServerAuditPathDialog;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.VServerAuditPath;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the Selecting Vserver / destination vserver Screen.
 * 
 */
@Singleton
public class VServerSelectView extends ProjectWizard implements
		TabItemSelection {

	/**
	 * The constant indicating whether or not menu item should be disabled.
	 */
	private static final boolean MENU_DISABLED = true;

	/**
	 * Column header texts for the SVM grid and the cluster grid; they are passed to
	 * createColumnConfig as headers.
	 */
	private static final String VSERVER_NAME_HEADER = "SVM Name";
	private static final String CLUSTER_NAME = "Cluster";
	private static final String CLUSTER_VERSION = "Version";
	private static final String STATUS_HEADER = "Status";
	private static final String ALLOWED_PROTOCOLS_HEADER = "Allowed Protocols";
	/**
	 * Despite its name, this holds the cluster name of the selected cluster row, set in the
	 * selection listener of the cluster grid. It is null until a cluster is selected. Every
	 * cluster-details call passes it, and checkIfVserverSelectionHasChanged refuses to go on while
	 * it is null.
	 */
	private String selectedClusterIp;

	/**
	 * Column widths in pixels. Both grids turn on force-fit, so the grid view rescales these
	 * widths to fill the panel width.
	 */
	private static final int CHECKBOX_COL_WIDTH = 20;
	private static final int VSERVER_NAME_COL_WIDTH = 130;
	private static final int CLUSTER_NAME_COL_WIDTH = 100;
	private static final int CLUSTER_VERSION_COL_WIDTH = 200;
	private static final int STATUS_COL_WIDTH = 50;
	private static final int PROTOCOLS_COL_WIDTH = 130;

	/**
	 * Only used as an argument when a VServerAuditPathDialog is built in getVServerAuditPath.
	 */
	private TransitionToolComponentFactory antonovComponentFactory = GWT
			.create(TransitionToolComponentFactory.class);
	private Grid<BeanModel> vServerGrid;
	private Grid<BeanModel> clusterGrid;
	/**
	 * A new dialog instance replaces this one each time the audit path response says the audit
	 * configuration must be transitioned.
	 */
	private VServerAuditPathDialog dialog;
	private ContentPanel gridContentPanel = new ContentPanel();
	private ContentPanel clusterPanel = new ContentPanel();
	private TransitionMessages messages = GWT
			.create(TransitionMessages.class);
	/**
	 * Breadcrumb HTML shown by setPageIndication; the styled span marks SVM Mapping as the current
	 * step.
	 */
	private static final String stepIndication = "<b> IP Configuration > Precheck > <span style=\"color:#023281;font-size:14px;\"> SVM Mapping </span> >  Volume Mapping > Interface Mapping > Data Copy Schedule > Final Precheck > Plan Configuration > Subproject Summary</b>";
	private Button nextButton;
	private HorizontalPanel buttonPanel;
	/**
	 * Shown while the SVM list loads and during the cluster limit check. spinnerDialog below is a
	 * separate instance that covers the save chain, so hiding one never hides the other.
	 */
	private SpinnerDialog spinner = new SpinnerDialog();
	ContentPanel mainPanel = new ContentPanel();
	final SpinnerDialog spinnerDialog = new SpinnerDialog();
	/**
	 * Only read and written inside checkForAllDisabledCheckbox, where it becomes true when no
	 * loaded row is selectable.
	 */
	private boolean showInfoPopup;

	/**
	 * Builds the whole layout on first render. mainPanel is added last, after addTreeAndGrid has
	 * filled it with the project panel, both grids and the buttons.
	 */
	@Override
	protected final void onRender(Element target, int index) {
		super.onRender(target, index);
		setScrollMode(Style.Scroll.AUTO);
		setPageIndication(stepIndication);
		addTreeAndGrid();
		add(mainPanel);
	}

	/**
	 * Both grids are created here before any loader runs. This matters because each grid's
	 * listeners reach into the other grid: cluster selection clears and reloads vServerGrid, and
	 * the SVM Load listener reads clusterGrid's selection.
	 */
	private void addTreeAndGrid() {
		mainPanel.setWidth(1250);
		mainPanel.setHeight(780);
		mainPanel.setHeaderVisible(false);
		mainPanel.setBodyBorder(false);
		HorizontalPanel hPanel = new HorizontalPanel();
		hPanel.setHeight(450);
		hPanel.setWidth(1200);
		hPanel.setSpacing(1);
		mainPanel.add(getProjectContentPanel());
		addTree();
		addVserverGrid();
		hPanel.add(clusterPanel);
		hPanel.add(gridContentPanel);
		mainPanel.add(hPanel);
		mainPanel.add(addButtons());
		mainPanel.setStyleAttribute("marginLeft", "10px");
	}
	
	/**
	 * Footer under the SVM grid with the localized text about disabled SVM rows.
	 */
	private Component addVserverDisableMsgInfo() {
		Html html = new Html();

		html.setHtml(messages.vserverDisabledMessage());
		html.setStyleAttribute("marginTop", "1px");

		return html;
	}

	/**
	 * Back goes to the precheck view in "Edit" mode once unsaved changes are confirmed. Next
	 * starts disabled and is enabled only by the checkbox renderer or the checkbox click listener.
	 */
	private HorizontalPanel addButtons() {
		buttonPanel = new HorizontalPanel();

		Button backButton = new Button();
		backButton.ensureDebugId("back");
		backButton.setText(messages.previouse());
		backButton.setPixelSize(50, 30);
		backButton.setWidth(70);
		backButton.setStyleAttribute("margin-left", "600px");
		backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				// The edit tags of the project and the subproject are handed to the shared
				// unsaved-changes check. On Yes the rename state is reset before leaving, and on
				// No the user stays on this step with nothing changed.
				ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(),
						getSubPrjEditTag().getHtml(), new UnsavedChangesCallback() {
							@Override
							public void onYesClick() {
								loadDefaultStateOfRename();
								EntryModel entry = new EntryModel(
										(String) getProjectName().getValue(),
										new SevenModePreCheckView("Edit"), true);
								TabPanelController.goTo(entry);
							}
							@Override
							public void onNoClick() {
								
							}
						});
			}
		});

		nextButton = new Button();
		nextButton.ensureDebugId("next");
		// Stays disabled until a checked row is rendered or clicked. Each cluster selection change
		// disables it again, and each save step disables it while its call is in flight.
		nextButton.setEnabled(false);
		nextButton.setText(messages.next());
		nextButton.setPixelSize(50, 30);
		nextButton.setWidth(70);
		nextButton.setStyleAttribute("margin-left", "10px");
		nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
			public void handleEvent(ButtonEvent be) {
				checkForUnsavedChangesOnNextClick();
			}
		});

		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.setHeight(40);
		buttonPanel.setWidth(1200);
		buttonPanel.setStyleAttribute("marginTop", "25px");
		buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);

		return buttonPanel;
	}

	/**
	 * Checks for unsaved changes and, if the user confirms, goes on with the
	 * SVM selection.
	 */
	private void checkForUnsavedChangesOnNextClick() {
		// Same confirmation pattern as Back. Only Yes continues into the selection comparison, and
		// No leaves the page as it is.
		ClientUtils.checkForUnsavedChanges(getPrjEditTag().getHtml(), getSubPrjEditTag()
				.getHtml(), new UnsavedChangesCallback() {
			@Override
			public void onYesClick() {
				checkIfVserverSelectionHasChanged();
			}
			@Override
			public void onNoClick() {
				
			}
		});
	}

	/**
	 * Asks the server whether the selected cluster has reached its limit for this subproject. If
	 * it has, an error box ends the chain. Otherwise the LUG support check runs with the origin
	 * controller and vFiler field texts, and isModify is carried along to choose between modifying
	 * and setting later. Next is not disabled here, so a failure only hides the spinner and passes
	 * the error to the generic handler.
	 */
	private void checkForMaxClusterLimit(final boolean isModify,
			final String vServerName) {
		spinner.show();
		Util.getClusterDetailsProxy().hasClusterLimitReached(
				(String) getSubProjectName().getValue(), selectedClusterIp,
				new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable caught) {
						spinner.hide();
						ClientUtils.genericHandleForFailure(caught);
					}

					@Override
					public void onSuccess(Boolean result) {
						spinner.hide();
						if (result) {
							MessageBox messageBox = MessageBoxUtil
									.getErrorMessageBox(messages
											.cannotSetVserver(), messages
											.clusterLimitReachedError());
							messageBox.show();

						} else {
							checkLUGTransitionSupported(selectedClusterIp,
									vServerName, isModify,
									getOriginControllerField().getText(),
									getOriginVFilerField().getText());
						}
					}
				});
	}

	/**
	 * Sets the cluster information.
	 * 
	 * @param vServerName the v server name
	 */
	private void setClusterInfo(final String vServerName) {

		// Saves a new subproject, cluster and SVM assignment. On success the spinner is left
		// showing, because getVServerAuditPath shows it again and hides it once it has a result.
		// On failure a session timeout that the handler takes care of returns early and leaves
		// Next disabled. Other failures re-enable Next, and only TransitionGUIException messages
		// are shown to the user.
		nextButton.disable();
		spinnerDialog.show();
		Util.getClusterDetailsProxy().setClusterInfo(
				(String) getSubProjectName().getValue(), selectedClusterIp,
				vServerName, new AsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						getVServerAuditPath(vServerName);
					}

					@Override
					public void onFailure(Throwable error) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}

						nextButton.enable();

						if (error instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
					}
				});

	}

	/**
	 * Establish criss cross connection.
	 * 
	 * @param vServerName the v server name
	 */
	private void establishCrissCrossConnection(final String vServerName) {

		// Runs when the chosen SVM and cluster equal the saved target, so nothing is saved and the
		// call takes no subproject arguments. Unlike the other steps, any failure that is not a
		// session timeout shows its message, whatever its type.
		nextButton.disable();
		spinnerDialog.show();
		Util.getClusterDetailsProxy().establishCrissCrossConnection(
				new AsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						getVServerAuditPath(vServerName);
					}

					@Override
					public void onFailure(Throwable error) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}

						nextButton.enable();
						MessageBoxUtil.showErrorDialog(error.getMessage());
					}
				});

	}

	/**
	 * Gets the VServer audit path
	 * 
	 * @param vServerName the v server name
	 */
	private void getVServerAuditPath(final String vServerName) {

		// Last server step of the chain. If the audit configuration must be transitioned, the
		// audit path dialog opens with the returned path and description. Both default to empty
		// text when the path is null, and the description is only read when a path exists.
		// Otherwise the tab moves to VolumeMappingView for this subproject. On success Next is
		// left disabled in both branches, since the user leaves this step or continues in the
		// dialog.
		nextButton.disable();
		spinnerDialog.show();
		Util.getClusterDetailsProxy().getVServerAuditPath(
				(String) getSubProjectName().getValue(), selectedClusterIp,
				vServerName, new AsyncCallback<VServerAuditPath>() {

					@Override
					public void onSuccess(VServerAuditPath result) {
						if (result.isAuditConfigToBeTransitioned()) {
							String auditPath = "";
							String auditPathDescription = "";

							if (null != result.getAuditPath()) {
								auditPath = result.getAuditPath();
								auditPathDescription = result
										.getAuditPathDescription();
							}

							dialog = new VServerAuditPathDialog(
									antonovComponentFactory, (String) getProjectName()
											.getValue(), (String) getSubProjectName()
											.getValue(), selectedClusterIp,
									vServerName, auditPath,
									auditPathDescription, messages);

							dialog.setActive(true);
							spinnerDialog.hide();
							dialog.show();
							
						} else {
							spinnerDialog.hide();
							EntryModel entry = new EntryModel((String) getProjectName()
									.getValue(), new VolumeMappingView(
									(String) getSubProjectName().getValue()),
									true);
							TabPanelController.goTo(entry);
							
						}
					}

					@Override
					public void onFailure(Throwable error) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}

						nextButton.enable();

						if (error instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
					}
				});

	}
	
	/**
	 * Only an explicit false result leads to the LUG confirmation dialog; true or null goes
	 * straight on to saving. Next is re-enabled on success before either branch, and the save step
	 * disables it again right away.
	 */
	private void checkLUGTransitionSupported(final String clusterIP,
			final String vserver, final boolean isModify,
			String originController, String originVfiler) {
		nextButton.disable();
		spinnerDialog.show();
		Util.getClusterDetailsProxy().isLUGTransitionSupported(clusterIP,
				vserver, originController, originVfiler,
				new AsyncCallback<Boolean>() {

					@Override
					public void onFailure(Throwable error) {
						spinnerDialog.hide();
						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}
						nextButton.enable();
						if (error instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
					}

					@Override
					public void onSuccess(Boolean result) {
						spinnerDialog.hide();
						nextButton.enable();
						// For example, a false result with isModify true first shows the
						// confirmation, and setModifyClusterInfo runs only if the user answers
						// with a button other than yes.
						if (result != null && !result.booleanValue()) {
							showLUGConfirmation(clusterIP, vserver, isModify);
						} else {
							setModifyClusterInfo(isModify, vserver);
						}
					}
				});
	}

	/**
	 * Sets the modify cluster info.
	 * 
	 * @param isModify the is modify
	 * @param vServerName the v server name
	 */
	private void setModifyClusterInfo(boolean isModify, String vServerName) {
		// isModify is true only when a different saved target was replaced after the user
		// confirmed; a first assignment takes the set path.
		if (isModify) {
			modifyClusterInfo(vServerName);
		} else {
			setClusterInfo(vServerName);
		}

	}

	/**
	 * Gets the selected vserver name.
	 * 
	 * @return the selected vserver name
	 */
	protected String getSelectedVserverName() {
		// Linear scan for the first row whose "selected" value reads as true, returning its
		// vServerName, or null when no row is checked. The checkbox listener keeps at most one row
		// selected whenever a box is checked.
		for (int i = 0; i < vServerGrid.getStore().getCount(); i++) {
			BeanModel model = vServerGrid.getStore().getAt(i);
			if (Boolean.valueOf(model.get("selected").toString())) {
				return model.get("vServerName");
			}
		}
		return null;
	}

	/**
	 * Check if user changed the vserver selection.
	 */
	private void checkIfVserverSelectionHasChanged() {
		// Three cases. If the target fields already equal the choice (for example SVM "vs1" on
		// cluster "c1"), only the criss cross connection is made. If a different target other than
		// "-" is saved, the user must confirm and the pair is modified. Otherwise, with no target
		// or "-", the pair is set as new. The equality test here is case-sensitive, unlike the
		// case-insensitive preselection.
		loadDefaultStateOfRename();
		final String vServerName = getSelectedVserverName();
		// Both values are arguments of every later call, so the chain does not start without them.
		if (null == vServerName || null == selectedClusterIp) {
			MessageBoxUtil.showErrorDialog(messages.vserverNotSelected());
		} else {

			if (getTargetVserverField().getText() != null
					&& getTargetVserverField().getText().equals(vServerName)
					&& getTargertClusterField().getText() != null
					&& getTargertClusterField().getText().equals(
							selectedClusterIp)) {
				establishCrissCrossConnection(vServerName);

			} else if (getTargetVserverField().getText() != null
					&& !("-".equals(getTargetVserverField().getText()))) {

				// The warning text is followed by the subproject name and a question mark.
				MessageBox vserverChangeConfirmationBox = MessageBoxUtil
						.showConfirmDialog("Confirmation", messages
								.vserverSelectionChangeWarning()
								+ " "
								+ (String) getSubProjectName().getValue() + "?");

				vserverChangeConfirmationBox.addCallback(new Listener<MessageBoxEvent>() {
					@Override
					public void handleEvent(MessageBoxEvent be) {
						// Only the yes button continues, with isModify true; any other button
						// leaves the saved target untouched.
						if (be.getButtonClicked().getItemId().equals(
								"yes")) {
							checkForMaxClusterLimit(true, vServerName);
						}
					}
				});

			} else {
				checkForMaxClusterLimit(false, vServerName);
			}
		}
	}

	/**
	 * Modify cluster info.
	 * 
	 * @param vServerName the v server name
	 */
	private void modifyClusterInfo(final String vServerName) {
		// Same flow and error handling as setClusterInfo, but it calls the server's modify
		// operation for an already assigned subproject.
		nextButton.disable();
		spinnerDialog.show();
		Util.getClusterDetailsProxy().modifyClusterInfo(
				(String) getSubProjectName().getValue(), selectedClusterIp,
				vServerName, new AsyncCallback<Void>() {

					@Override
					public void onSuccess(Void result) {
						getVServerAuditPath(vServerName);
					}

					@Override
					public void onFailure(Throwable error) {
						spinnerDialog.hide();

						if (TransitionSessionTimeOutUtil.handleFailure(error)) {
							return;
						}

						nextButton.enable();
						if (error instanceof TransitionGUIException) {
							MessageBoxUtil.showErrorDialog(error.getMessage());
						}
					}
				});

	}

	/**
	 * Creates the Vserver grid, determines which cluster or vserver has been
	 * selected.
	 */
	private void addVserverGrid() {
		
		// Right-hand panel; FitLayout makes the grid fill the 900 by 450 panel.
		gridContentPanel.setHeight(450);
		gridContentPanel.setWidth(900);
		gridContentPanel.setStyleAttribute("marginLeft", "5px");
		gridContentPanel.setLayout(new FitLayout());
		gridContentPanel.setHeading("Select a SVM");
		gridContentPanel.setHeaderVisible(true);

		// Data path: the proxy fetches VServer beans, BaseListLoader passes them through the
		// BeanModelReader to wrap each one as a BeanModel, and the ListStore feeds the grid. The
		// store stays empty until the cluster selection listener calls load().
		RpcProxy<List<VServer>> proxy = getRPCProxy();
		BeanModelReader reader = new BeanModelReader();
		ListLoader<ListLoadResult<VServer>> gridLoader = getGridLoader(proxy,
				reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(gridLoader);
		vServerGrid = new Grid<BeanModel>(store, createVserverColumnModel());
		vServerGrid.setColumnLines(true);
		vServerGrid.ensureDebugId("vservergrid");
		vServerGrid.getView().setForceFit(true);

		// After each SVM load this re-checks the saved SVM, but only when the selected cluster's
		// name matches the subproject's saved cluster name, ignoring case. The first matching row
		// gets "selected" set to true, and update re-renders it, so the checkbox renderer ticks it
		// and enables Next. A cluster is always selected here, because load is only triggered when
		// the selection is non-null.
		vServerGrid.getStore().getLoader()
				.addListener(Loader.Load, new Listener<LoadEvent>() {

					@Override
					public void handleEvent(LoadEvent be) {
						BeanModel selectedItem = clusterGrid.getSelectionModel()
								.getSelectedItem();
						Cluster currentCuster = selectedItem.getBean();

						if (getSubProject().getClusterName() != null
								&& getSubProject().getClusterName().equalsIgnoreCase(
								currentCuster.getClusterName())
								&& getSubProject().getvServer() != null) {
							ListStore<BeanModel> store = vServerGrid.getStore();
							for (int index = 0; index < store.getCount(); index++) {
								BeanModel at = store.getAt(index);
								VServer sessionVserver = (VServer) at.getBean();
								if (sessionVserver.getvServerName()
										.equalsIgnoreCase(
												getSubProject().getvServer())) {
									at.set("selected", true);
									vServerGrid.getStore().update(at);
									break;
								}
							}
						}

					}
				});

		gridContentPanel.setStyleAttribute("background-color", "white");
		gridContentPanel.add(vServerGrid);
		gridContentPanel.setBottomComponent(addVserverDisableMsgInfo());
	}

	/**
	 * Gets the grid loader.
	 *
	 * @param proxy The rpc proxy to load the data.
	 * @param reader The bean model reader.
	 * @return the grid loader
	 */
	private ListLoader<ListLoadResult<VServer>> getGridLoader(
			RpcProxy<List<VServer>> proxy, BeanModelReader reader) {
		// Unlike the cluster loader, remote sort is not set, so sorting this grid does not go back
		// to the server.
		ListLoader<ListLoadResult<VServer>> loader = new BaseListLoader(proxy,
				reader);
		return loader;

	}

	/**
	 * Gets the RPC proxy.
	 *
	 * @return the RPC proxy
	 */
	private RpcProxy<List<VServer>> getRPCProxy() {

		// The load config is not read. The request uses only selectedClusterIp and the subproject
		// name. If the call fails, the loader callback is never invoked, so the store stays as the
		// selection listener left it, which is empty.
		RpcProxy<List<VServer>> proxy = new RpcProxy<List<VServer>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<VServer>> callback) {

				spinner.show();

				Util.getClusterDetailsProxy().getDataVServers(
						selectedClusterIp,
						(String) getSubProjectName().getValue(),
						new AsyncCallback<List<VServer>>() {

							@Override
							public void onSuccess(List<VServer> vServers) {
								spinner.hide();
								// Order matters: the loader fills the store inside this call, and
								// checkForAllDisabledCheckbox then reads the new rows.
								callback.onSuccess(vServers);
								checkForAllDisabledCheckbox();
							}

							@Override
							public void onFailure(Throwable error) {
								spinner.hide();

								if (TransitionSessionTimeOutUtil
										.handleFailure(error)) {
									return;
								}

								if (error instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(error
											.getMessage());
								}
							}
						});

			}
		};
		return proxy;
	}

	/**
	 * Check to see if all the checkbox are disabled, if all are disabled shows
	 * notification.
	 */
	private void checkForAllDisabledCheckbox() {
		// An empty or missing store gives no popup. Otherwise the popup shows only if no row is
		// selectable. For example, three rows that are all non-selectable trigger it, while a
		// single selectable row stops the scan at once.
		if (vServerGrid.getStore() == null
				|| vServerGrid.getStore().getCount() == 0)
			return;
		showInfoPopup = true;
		for (int i = 0; i < vServerGrid.getStore().getCount(); i++) {
			BeanModel vserverBeanModel = vServerGrid.getStore().getAt(i);
			Boolean isVserverSelectable = Boolean.valueOf(vserverBeanModel
					.get("selectable").toString());
			if (isVserverSelectable) {
				showInfoPopup = false;
				break;
			}
		}
		if (showInfoPopup) {
			showVserverUnSelectableMessageBox();
		}
	}

	/**
	 * Creates the column model.
	 *
	 * @return the column model
	 */
	private ColumnModel createClusterColumnModel() {
		// Two columns: the cluster name with a tooltip renderer that marks metro clusters, and the
		// version, which is read from the "os" property.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		ColumnConfig clusterNameColumnConfig = createColumnConfig("clusterName",
				CLUSTER_NAME, CLUSTER_NAME_COL_WIDTH, true, true);
		clusterNameColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(ModelData model, String property,
					ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				Text name = new Text();
				String clusterName = model.get("clusterName");
				// An absent metroCluster value counts as false. Otherwise its string form is
				// parsed, so only "true", in any case, marks the cluster.
				Object metroCluster = model.get("metroCluster");
				name.ensureDebugId("Cluster_name" + rowIndex);
				boolean isMetroCluster = false;
				if (metroCluster != null)
				{
					isMetroCluster = new Boolean(metroCluster.toString());
				}
				if (clusterName != null) {
					if(isMetroCluster){
						name = ClientUtils
								.getTextToolTip(clusterName
										+ (messages.metroClusterCMode()));
						return name;					
					}
					else {
						name = ClientUtils.getTextToolTip(clusterName);
						return name;
					}
				}
				// A row without a name renders as an empty cell instead of a tooltip Text.
				return "";
			}
		});		
		columnConfigList.add(clusterNameColumnConfig);
		columnConfigList.add(createColumnConfig("os", CLUSTER_VERSION,
				CLUSTER_VERSION_COL_WIDTH, true, true));
		return new ColumnModel(columnConfigList);

	}

	/**
	 * Creates the Vserver column model.
	 * 
	 * @return the column model
	 */
	private ColumnModel createVserverColumnModel() {
		// A fixed-width checkbox column comes first, then name, status and protocols. Only
		// protocols has neither a tooltip nor sorting.
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
		
		ColumnConfig selectableCol = new ColumnConfig(); 
		selectableCol.setMenuDisabled(MENU_DISABLED);
		selectableCol.setId("selected");
		selectableCol.setWidth(CHECKBOX_COL_WIDTH);
		selectableCol.setAlignment(Style.HorizontalAlignment.CENTER);
		selectableCol.setFixed(true);
		
		selectableCol.setRenderer(new GridCellRenderer<ModelData>() {
			@Override
			public Object render(final ModelData model,
					String property, ColumnData config, final int rowIndex,
					int colIndex, ListStore<ModelData> store,
					final Grid<ModelData> grid) {
				
				final CheckBox checkBox = new CheckBox();
				checkBox.ensureDebugId("select" + rowIndex);
				
				// Rows whose "selectable" is false get a disabled box, so they cannot be chosen by
				// a click.
				Boolean isSelectable = Boolean.valueOf(model
						.get("selectable").toString());
				if (isSelectable) {
					checkBox.enable();
				} else {
					checkBox.disable();
				}

				// Rendering an already selected row enables Next. This is how a preselected saved
				// SVM makes Next usable without a click.
				Boolean isSelected = new Boolean(model
						.get("selected").toString());
				if (isSelected) {
					checkBox.setValue(true);
					nextButton.setEnabled(true);
				} else {
					checkBox.setValue(false);
				}

				// Checking a box marks its row selected and every other row unselected, updates
				// each row so it re-renders, then enables Next. Unchecking only disables Next; the
				// row's "selected" value in the store is left as it was.
				checkBox.addListener(Events.OnClick,
						new Listener<FieldEvent>() {
							@Override
							public void handleEvent(FieldEvent ge) {
								if (checkBox.getValue()) {
									for (int i = 0; i < vServerGrid.getStore().getCount(); i++) {
										BeanModel beanModel;
										// rowIndex is captured when the cell is rendered, so it
										// points at the row that was at that position in the store
										// at that time.
										if (i == rowIndex) {
											beanModel = vServerGrid
													.getStore().getAt(i);
											beanModel.set("selected", true);
										} else {
											beanModel = vServerGrid
													.getStore().getAt(i);
											beanModel.set("selected", false);
										}
										vServerGrid.getStore().update(beanModel);
									}
									// Commits the edits just made, so the store no longer keeps
									// them as pending modifications.
									vServerGrid.getStore().commitChanges();
									nextButton.setEnabled(true);
								} else {
									nextButton.setEnabled(false);
								}
							}
						});

				return (Object) checkBox;
			}
		});
		
		columnConfigList.add(selectableCol);
		columnConfigList.add(createColumnConfig("vServerName",
				VSERVER_NAME_HEADER, VSERVER_NAME_COL_WIDTH, true, true));
		columnConfigList.add(createColumnConfig("status", STATUS_HEADER,
				STATUS_COL_WIDTH, true, false));
		columnConfigList.add(createColumnConfig("protocols",
				ALLOWED_PROTOCOLS_HEADER, PROTOCOLS_COL_WIDTH, false, false));

		return new ColumnModel(columnConfigList);
	}

	/**
	 * Creates the column config.
	 * 
	 * @param id
	 *            the id
	 * @param header
	 *            the header
	 * @param columnWidth
	 *            the column width
	 * @param sortable
	 *            the sortable
	 * @param needsToolTip
	 *            the needs tool tip
	 * @return the column config
	 */
	private ColumnConfig createColumnConfig(final String id, String header,
			int columnWidth, boolean sortable, boolean needsToolTip) {
		
		// When needsToolTip is set, the cell shows the property's text inside a tooltip Text.
		// Otherwise the grid renders the raw property value.
		ColumnConfig vserverGridColumn = new ColumnConfig();
		vserverGridColumn.setId(id);
		vserverGridColumn.setHeader(header);
		vserverGridColumn.setWidth(columnWidth);
		vserverGridColumn.setSortable(sortable);
		vserverGridColumn.setMenuDisabled(MENU_DISABLED);
		if (needsToolTip) {
			vserverGridColumn.setRenderer(new GridCellRenderer<ModelData>() {
				@Override
				public Object render(ModelData model, String property,
						ColumnData config, int rowIndex, int colIndex,
						ListStore<ModelData> store, Grid<ModelData> grid) {

					// Calls toString on the property value, so every row in a tooltip column needs
					// a non-null value for it.
					return ClientUtils.getTextToolTip(model.get(id).toString());
				}
			});
		}
		return vserverGridColumn;
	}

	/**
	 * Add Cluster Tree.
	 */
	private void addTree() {
		// Despite the method name, this builds a flat grid of clusters, fed through the same
		// proxy, loader and store path as the SVM grid.
		final BeanModelReader reader = new BeanModelReader();
		final RpcProxy<List<Cluster>> proxy = getTreeRPCProxy();
		final ListLoader<ListLoadResult<Cluster>> treeLoader = getTreeLoader(
				proxy, reader);
		ListStore<BeanModel> store = new ListStore<BeanModel>(treeLoader);
		clusterGrid = new Grid<BeanModel>(store, createClusterColumnModel());
		clusterGrid.setColumnLines(true);
		clusterGrid.ensureDebugId("clustergrid");
		clusterGrid.getView().setForceFit(true);

		// Every selection change clears the SVM rows and disables Next, even a deselection. With a
		// row selected, its cluster name becomes selectedClusterIp and the SVM grid reloads for
		// it.
		clusterGrid.getSelectionModel().addSelectionChangedListener(
				new SelectionChangedListener<BeanModel>() {
					@Override
					public void selectionChanged(
							SelectionChangedEvent<BeanModel> se) {
						vServerGrid.getStore().removeAll();
						nextButton.setEnabled(false);
						BeanModel rec = se.getSelectedItem();
						if (rec != null) {
							Cluster l_selectedCluster = (Cluster) rec.getBean();
							selectedClusterIp = l_selectedCluster
									.getClusterName();
							vServerGrid.getStore().getLoader().load();
						}
					}
				});

		clusterPanel.setHeight(442);
		clusterPanel.setHeading(messages.selectCluster());
		clusterPanel.ensureDebugId("cluster");
		clusterPanel.setWidth(300);
		clusterPanel.setHeaderVisible(true);
		clusterPanel.setLayout(new FitLayout());
		clusterPanel.setStyleAttribute("marginLeft", "5px");
		clusterPanel.add(clusterGrid);
		clusterPanel.setBottomComponent(addRefreshButton());

		// After the clusters load, the subproject's saved cluster is selected, matched without
		// regard to case, or row 0 when nothing is saved. Selecting fires the listener above and
		// so loads the SVMs. If the saved cluster is missing from the list, nothing is selected
		// and the SVM grid stays empty.
		store.getLoader().addListener(Loader.Load,
				new Listener<LoadEvent>() {

					@Override
					public void handleEvent(LoadEvent be) {
						if (getSubProject().getClusterName() != null
								&& !getSubProject().getClusterName().equals("")) {
							ListStore<BeanModel> store = clusterGrid
									.getStore();
							for (int index = 0; index < store.getCount(); index++) {
								BeanModel at = store.getAt(index);
								Cluster sessionCluster = (Cluster) at
										.getBean();
								if (sessionCluster.getClusterName()
										.equalsIgnoreCase(
												getSubProject()
														.getClusterName())) {
									clusterGrid.getSelectionModel().select(
											index, false);
									break;
								}
							}

						} else {
							clusterGrid.getSelectionModel().select(0, false);
						}

					}
				});

	}

	/**
	 * Gets the tree loader.
	 *
	 * @param proxy The rpc proxy to load the data.
	 * @param reader The bean model reader.
	 * @return the tree loader
	 */
	private ListLoader<ListLoadResult<Cluster>> getTreeLoader(
			RpcProxy<List<Cluster>> proxy, BeanModelReader reader) {
		// With remote sort on, a sort request reloads the list through the proxy instead of
		// sorting in the browser.
		ListLoader<ListLoadResult<Cluster>> loader = new BaseListLoader(proxy,
				reader);
		loader.setRemoteSort(true);
		return loader;

	}

	/**
	 * Gets the tree RPC proxy.
	 *
	 * @return the tree RPC proxy
	 */
	private RpcProxy<List<Cluster>> getTreeRPCProxy() {

		// Fetches every cluster without showing a spinner. Failures follow the same
		// session-timeout-first handling, and the loader callback is not invoked on failure.
		RpcProxy<List<Cluster>> proxy = new RpcProxy<List<Cluster>>() {
			@Override
			protected void load(Object loadConfig,
					final AsyncCallback<List<Cluster>> callback) {

				Util.getClusterDetailsProxy().getAllCluster(
						new AsyncCallback<List<Cluster>>() {

							@Override
							public void onSuccess(List<Cluster> clusters) {
								callback.onSuccess(clusters);
							}

							@Override
							public void onFailure(Throwable error) {
								if (TransitionSessionTimeOutUtil
										.handleFailure(error)) {
									return;
								}

								if (error instanceof TransitionGUIException) {
									MessageBoxUtil.showErrorDialog(error
											.getMessage());
								}
							}
						});

			}
		};
		return proxy;
	}

	/**
	 * Adds the refresh button.
	 * 
	 * @return the button bar
	 */
	private ButtonBar addRefreshButton() {
		// A refresh reloads the cluster list. Through the cluster Load listener this reselects a
		// row and reloads its SVMs.
		ButtonBar buttonBar = new ButtonBar();
		Button refreshButton = new Button();
		refreshButton.setText(messages.dashRefresh());
		refreshButton.setPixelSize(50, 30);
		refreshButton.setWidth(80);
		refreshButton.ensureDebugId("refresh");
		refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
			public void handleEvent(BaseEvent be) {
				clusterGrid.getStore().getLoader().load();
			}
		});
		buttonBar.setAlignment(Style.HorizontalAlignment.RIGHT);
		buttonBar.add(refreshButton);
		return buttonBar;
	}

	/**
	 * Starts the whole chain by loading clusters. It needs clusterGrid, which is only created in
	 * onRender.
	 */
	@Override
	public void load() {
		clusterGrid.getStore().getLoader().load();
	}

	@Override
	public void loadOnTabSelection() {
		// The rename state is reset before the project information is fetched again for this tab.
		loadDefaultStateOfRename();
		getProjectInformation();
	}



	/**
	 * The info box is widened to 500 pixels for the longer all-disabled message.
	 */
	private void showVserverUnSelectableMessageBox() {
		MessageBox vserverNotSelectableMessageBox = MessageBoxUtil
				.showInfoDialog(messages.information(), messages
						.allvserversDisabledMessage());
		vserverNotSelectableMessageBox.getDialog().setWidth(500);
	}


	/**
	 * This method displays a confirmation alert whether user want to continue with current effort.
	 */
	private void showLUGConfirmation(final String clusterIP,
			final String vserver, final boolean isModify) {
		 
		// The controller list is built first because the confirmation text embeds it. Answering
		// yes only shows an information dialog and ends the chain without saving. Any other button
		// goes on with setModifyClusterInfo.
		final String controllerList = parseControllerList();
		final MessageBox lugConfirmDialog = MessageBoxUtil.showConfirmDialog(
				messages.lugConfirmation(), messages
						.lugConfirmationText(controllerList));
		lugConfirmDialog.addCallback(new Listener<MessageBoxEvent>() {
			@Override
			public void handleEvent(MessageBoxEvent be) {
				if ("yes".equals(be.getButtonClicked().getItemId())) {
					MessageBoxUtil.showInfoDialog(
							messages.lugInformation(), 
							(messages.lugInformationText()));
				} else {
					setModifyClusterInfo(isModify, vserver);
				}
			}
		});
	}

	/**
	 * Parse the controller list.
	 *
	 * @return the string
	 */
	private String parseControllerList() {

		// Entries are built as filer, then ":" and vFiler. A filer is left out when the whole
		// buffer already contains its text anywhere. For example, subprojects (f1,v1), (f1,v1) and
		// (f1,null) give a single item, "f1:v1", because "f1" is already contained in it. A null
		// subproject list gives an empty result without the list tags.
		StringBuffer controllerVfiler = new StringBuffer();
		// Builds an HTML list of the distinct controller:vfiler names of the
		// project's subprojects
		Project project = getProject();
		List<SubProject> subProjectList = project.getSubProjects();
		if (subProjectList != null) {
			controllerVfiler.append("<br><ul>");
			for (final SubProject subProject : subProjectList) {

				StringBuffer filerName = new StringBuffer();
				if (subProject != null && subProject.getFilerName() != null) {

					filerName.append(subProject.getFilerName());
				}

				if (subProject != null && subProject.getvFilerName() != null) {
					filerName.append(":" + subProject.getvFilerName());
				}

				if (!controllerVfiler.toString().contains(
						filerName.toString())) {
					controllerVfiler.append("<li>&#8226;&#160;<b>"
							+ filerName.toString() + "</b></Li>");
				}
			}
			controllerVfiler.append("</ul></br>");
		}
		return controllerVfiler.toString();
	}

}
