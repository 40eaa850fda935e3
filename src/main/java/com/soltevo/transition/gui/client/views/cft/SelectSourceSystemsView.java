/*
 * Wizard step that shows storage systems in a grid grouped by their group field and lets the user
 * pick one group as the pair of controllers for a project. loadData picks the fresh flow or the
 * edit flow from whether the project already has controller 1 info, and the RPC proxy reads
 * isEditFlow to choose which service call fills the grid. In the fresh flow, clicking a group
 * header's checker copies that group's rows into selectedDevices and validates them. In the edit
 * flow, the load listener preselects every loaded row. selectedDevices is the shared state that
 * validateSelectedDevices and validationForNextButton read; the next button then either opens the
 * project creation dialog or returns true.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.core.El;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridGroupRenderer;
import com.extjs.gxt.ui.client.widget.grid.GroupColumnData;
import com.extjs.gxt.ui.client.widget.grid.GroupingView;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.gui.client.custom.BasicContentPanel;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.cft.SelectSourceSystemMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;
import com.soltevo.transition.gui.client.widget.DefaultSummaryColumnConfig;
import com.soltevo.transition.gui.shared.SourceSystem;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.ArrayList;
import java.util.List;

public class SelectSourceSystemsView extends AbstractCftWizardContainer {
	/**
	 * Placed between two error messages when several are joined into one dialog body.
	 */
	private static final String NEXTLINE = "<br><br>";
	private static final String ERROR = "Error";
	private final SelectSourceSystemMessages selectSourceMessages = GWT.create(SelectSourceSystemMessages.class);

	/**
	 * Group header prefixes made by the group renderer. onMouseDown only reacts to the inner div's
	 * classes GROUP_CHECKED_STYLE and GROUP_UNCHECKED_STYLE, so headers built from the two
	 * disabled variants fall through to the default click handling.
	 */
	private static final String CHECKED_DISABLED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-group-checked-disabled'></div></div>  &#160;&#160;";
	private static final String IMAGES_ERROR_PNG = "images/Error.png";
	private static final String IMAGES_GREEN_PNG = "images/Green.png";
	private static final String IMAGES_NODE_PNG = "images/Node.png";
	private static final String UNCHECKED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-group-uncheck'> </div></div> &#160;&#160;";
	private static final String UNCHECKED_DISABLED_STYLE = "<div class='x-grid3-group-checker'><div class='x-grid3-check-col-disabled'> </div></div> &#160;&#160;";
	private static final String MODEL = "Model";
	/**
	 * Model property the store groups by; the view hides the grouped column itself.
	 */
	private static final String GROUP = "group";
	/**
	 * Assigned in createHaPairGrid. The selection model's doSelect and doDeselect walk its groups,
	 * so it must exist before any selection happens.
	 */
	private GroupingView summaryView;
	private static final String GROUP_CHECKED_STYLE = "x-grid3-group-check";
	private static final String GROUP_UNCHECKED_STYLE = "x-grid3-group-uncheck";
	/**
	 * Rows of the chosen group. Validation and the next button treat entries 0 and 1 as controller
	 * 1 and controller 2, so they expect at least two entries. In the fresh flow these are the
	 * grid store's own models; in the edit flow they are BaseModelData copies built by
	 * createBaseModel.
	 */
	private final List<ModelData> selectedDevices = new ArrayList<ModelData>();
	/**
	 * True when the project already has controller 1 info. It is set in loadData before the loader
	 * runs and is read by the proxy, the renderers, validation and the group checker code.
	 */
	private Boolean isEditFlow = false;
	private CustomGrid<BeanModel> haPairGrid;
	private GroupingStore<BeanModel> haPairListStore;
	/**
	 * Store rows collected by the edit-flow load listener and handed to the selection model so
	 * that all of them get selected.
	 */
	private List<BeanModel> beanModelList;
	private CheckBoxSelectionModel<BeanModel> checkboxSelectionModel;

	@Override
	protected void onRender(Element parent, int index) {
		// initialize runs only after the parent render. The next button starts with the
		// create-project label, which loadData replaces in the edit flow.
		super.onRender(parent, index);
		super.initialize();
		getNextButton().setText(selectSourceMessages.createCftProject());
	}

	@Override
	public final void onLoad() {
		// First load and tab reselection both go through refreshAll, which empties selectedDevices
		// before the project data is reloaded.
		refreshAll();
	}

	@Override
	public void loadData() {
		// The mask is removed inside the proxy's RPC callbacks, on success and on failure alike.
		ClientUtils.maskView(selectSourceMessages.fetchControllers());
		// isEditFlow must be set before load() is called, because the proxy reads it to pick the
		// service call.
		if (getCftProject().getController1Info() == null) {
			isEditFlow = false;
			haPairGrid.getStore().getLoader().load();
			getBackButton().enable();
		} else {
			isEditFlow = true;
			getNextButton().setText(getMessages().nextButtonText());
			// In the edit flow the back button is disabled, while the fresh flow enables it.
			getBackButton().disable();
			haPairGrid.getStore().getLoader().load();
		}

	}
	

	@Override
	public void loadOnTabSelection() {
		refreshAll();   
	}
	
	@Override
	public LayoutContainer getHeadingMessage() {
		// A heading on top, then a row with the second heading line and a closable tooltip link,
		// 500 pixels wide, carrying the longer help text.
		VerticalPanel vpanel = new VerticalPanel();

		vpanel.add(new Html(selectSourceMessages.selectSourceSystemHeading()));
		HorizontalPanel panel = new HorizontalPanel();
		panel.add(new Html(selectSourceMessages.selectSourceSystemHeading1()));
		panel.add(ClientUtils.getHtmlWithToolTipCloseOption(getMessages().moreHeading(),
				selectSourceMessages.selectSourceSystemHeading2(), 500));
		vpanel.add(panel);

		return vpanel;
	}
	

	@Override
	public CftWizardEnum getCurrentWizardStep() {
		return CftWizardEnum.SELECT_SOURCE_SYSTEMS;
	}

	/**
	 * Each call builds a new grid through createHaPairGrid and overwrites the shared grid, store,
	 * view and selection model fields, so the latest grid is the one loadData and the listeners
	 * use.
	 */
	public LayoutContainer getCenterPanelLayoutContainer() {
		LayoutContainer centerLayout = new LayoutContainer();
		centerLayout.setBorders(true);
		centerLayout.setWidth("100%");
		centerLayout.setHeight("100%");
		centerLayout.add(createHaPairGrid());
		return centerLayout;
	}

	/**
	 * The column model is built first because createColumnConfigList also assigns
	 * checkboxSelectionModel, which is attached to the grid near the end of this method.
	 */
	private ContentPanel createHaPairGrid() {
		// 1. Set ContentPanel
		ContentPanel haPairContentPanel = new BasicContentPanel();
		haPairContentPanel.setHeaderVisible(true);
		haPairContentPanel.setHeading(selectSourceMessages.haPairContentPanelHeaderText());
		haPairContentPanel.setIconStyle(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
		haPairContentPanel.setToolTip(ClientUtils.getToolTipConfigWithCloseBtn(
				selectSourceMessages.haPairContentPanelHeaderToolTipText(), 500, true));
		// 2. Set Grid Column Mode
		ColumnModel haPairColumnMode = createColumnConfigList();

		// 3. Set Grid Store
		haPairListStore = getHaPairListStore();

		// 4. Summary View (To Display system names under HA System column)
		summaryView = new GroupingView() {

			@Override
			protected void onMouseDown(GridEvent<ModelData> ge) {
				// A click counts as a checker click when it lands inside a group header on an
				// unchecked checker, or on any element with the checked class. Every other click,
				// including one on a disabled checker, goes to the default handler.
				El hd = ge.getTarget(".x-grid-group-hd", 10);
				El target = ge.getTargetEl();
				if ((hd != null && target.hasStyleName(GROUP_UNCHECKED_STYLE))
						|| target.hasStyleName(GROUP_CHECKED_STYLE)) {
					// The two negations leave checked true when the checker was unchecked, so the
					// click toggles it. Example: an unchecked header becomes checked and its rows
					// get selected.
					boolean checked = !ge.getTargetEl().hasStyleName(GROUP_UNCHECKED_STYLE);
					checked = !checked;
					if (checked) {
						ge.getTargetEl().replaceStyleName(GROUP_UNCHECKED_STYLE, GROUP_CHECKED_STYLE);
					} else {
						ge.getTargetEl().replaceStyleName(GROUP_CHECKED_STYLE, GROUP_UNCHECKED_STYLE);
					}
					Element group = (Element) findGroup(ge.getTarget());
					if (group != null) {
						NodeList<Element> rows = El.fly(group).select(".x-grid3-row");
						// The list is rebuilt from the clicked group's rows only, so choosing one
						// group drops any rows from a group chosen earlier.
						selectedDevices.clear();
						for (int i = 0; i < rows.getLength(); i++) {
							Element r = rows.getItem(i);
							int idx = findRowIndex(r);
							// findRowIndex maps the DOM row back to its store index, so the list
							// holds the same model objects as the store.
							ModelData m = grid.getStore().getAt(idx);
							selectedDevices.add(m);
						}
						if (checked) {
							// The overridden doSelect clears all earlier selection first, so only
							// this group's rows stay selected. If validation then fails, the
							// header is reset and these rows are deselected again.
							grid.getSelectionModel().select(selectedDevices, false);
							validatedFreshFlowSelectedDevices(grid, ge);
						} else {
							// The overridden deselectAll also unchecks every group header.
							grid.getSelectionModel().deselectAll();
							selectedDevices.clear();
						}
					}
				} else {
					super.onMouseDown(ge);
				}
			}
		};

		summaryView.setGroupRenderer(new GridGroupRenderer() {

			public String render(GroupColumnData data) {
				// In the fresh flow, groups whose name contains a slash get a clickable checker
				// and all others get a disabled one that onMouseDown ignores. Example: a group
				// named a/b gets UNCHECKED_STYLE, while a group named a gets
				// UNCHECKED_DISABLED_STYLE. In the edit flow, every group shows a checked,
				// disabled checker.
				if (!isEditFlow) {
					String field = data.group;
					if (field != null && field.contains("/")) {
						return UNCHECKED_STYLE + data.group;
					} else {
						return UNCHECKED_DISABLED_STYLE + data.group;
					}
				} else {
					return CHECKED_DISABLED_STYLE + data.group;
				}
			}
		});
		// To hide "HA System" column
		summaryView.setShowGroupedColumn(false);

		// 5. Create Grid
		haPairGrid = new CustomGrid<BeanModel>(haPairListStore, haPairColumnMode);
		// summaryView replaces the default view, so grouping, the header click handling and the
		// group labels all come from it.
		haPairGrid.setView(summaryView);
		haPairGrid.ensureDebugId("haPairgrid");
		haPairGrid.show();
		haPairGrid.setBorders(true);
		haPairGrid.setColumnLines(true);
		haPairGrid.setColumnReordering(false);
		// Columns are scaled to fill the grid width instead of keeping their configured widths as
		// fixed sizes.
		haPairGrid.getView().setForceFit(true);
		haPairGrid.setColumnLines(true);
		// The same instance serves as plugin and as selection model; it was created inside
		// createColumnConfigList.
		haPairGrid.addPlugin(checkboxSelectionModel);
		haPairGrid.setSelectionModel(checkboxSelectionModel);

		haPairContentPanel.add(haPairGrid);
		return haPairContentPanel;
	}

	/**
	 * Undoes a rejected group choice: it resets the clicked header's checker, deselects the
	 * group's rows and empties selectedDevices.
	 */
	private void clearDeviceSelection(Grid<ModelData> grid, GridEvent<ModelData> ge) {
		ge.getTargetEl().replaceStyleName(GROUP_CHECKED_STYLE, GROUP_UNCHECKED_STYLE);
		grid.getSelectionModel().deselect(selectedDevices);
		selectedDevices.clear();
	}

	/**
	 * Edit-flow check with the same rules as the fresh flow, but nothing is rolled back when it
	 * fails.
	 */
	private boolean validatedEditFlowSelectedDevices() {

		return validateSelectedDevices();
	}

	/**
	 * On failure, validateSelectedDevices has already shown the error dialog, so this method only
	 * rolls the selection back.
	 */
	private void validatedFreshFlowSelectedDevices(final Grid<ModelData> grid, final GridEvent<ModelData> ge) {
		if (!validateSelectedDevices()) {
			clearDeviceSelection(grid, ge);
		}

	}

	/**
	 * Checks the two entries of selectedDevices and, if any rule fails, shows one combined error
	 * dialog and returns false. The rules run in stages. First come version and platform support
	 * for each controller whose status is Up. Error statuses are checked only if no message was
	 * built yet, and the HA-pair flags only if there is still no message.
	 */
	private boolean validateSelectedDevices() {
		boolean validationPassed = true;
		String controller1Name, controller2Name, controller1Status, controller2Status, controller1Platform, controller2Platform;

		boolean controllersHalted = false;
		// In the edit flow, when the project reports its controllers down, every check is skipped
		// and the selection passes.
		if (isEditFlow) {
			if (getCftProject().areSevenModeControllersDown()) {
				controllersHalted = true;
			}
		}

		if (controllersHalted) {
			validationPassed = true;
		} else {
			// Values are looked up by the strings that selectSourceMessages returns, so those
			// strings must equal the model property names.
			controller1Name = (String) selectedDevices.get(0).get(selectSourceMessages.systemName());
			controller2Name = (String) selectedDevices.get(1).get(selectSourceMessages.systemName());
			controller1Status = (String) selectedDevices.get(0).get(selectSourceMessages.credBankStatus());
			controller2Status = (String) selectedDevices.get(1).get(selectSourceMessages.credBankStatus());
			String version;
			String errormessage = "";
			if (null != controller1Status && controller1Status.equalsIgnoreCase("Up")) {
				StorageSystemVersion controller1Version = (StorageSystemVersion) selectedDevices.get(0)
						.get(selectSourceMessages.version());
				// The generation/major/minor/patch string is preferred and getVersion is the
				// fallback, the same choice the version column renderer makes.
				if (null != controller1Version && controller1Version.getGenerationMajorMinorPatchVersion() != null) {
					version = controller1Version.getGenerationMajorMinorPatchVersion();
				} else {
					version = controller1Version.getVersion();
				}

				Boolean isSevenMode1VersionSupported = (Boolean) selectedDevices.get(0)
						.get(selectSourceMessages.sevenModeVersionSupported());

				String supportedSevenModeVersions = (String) selectedDevices.get(0)
						.get(selectSourceMessages.supported7ModeVersions());

				// A null support flag counts as supported; only an explicit false adds a message.
				if (null != isSevenMode1VersionSupported && !isSevenMode1VersionSupported) {

					errormessage = selectSourceMessages.unSupportedVersion(controller1Name, version,
							supportedSevenModeVersions);
				}
				controller1Platform = (String) selectedDevices.get(0).get(selectSourceMessages.platform());
				Boolean isSevenMode1PlatformSupported = (Boolean) selectedDevices.get(0)
						.get(selectSourceMessages.sevenModePlatformSupported());

				String supportedSevenModePlatforms = (String) selectedDevices.get(0)
						.get(selectSourceMessages.supportedSevenModePlatform());

				if (null != controller1Platform && null != isSevenMode1PlatformSupported && !isSevenMode1PlatformSupported) {
					
					// Messages are joined with NEXTLINE. Example: a controller 1 with both an
					// unsupported version and an unsupported platform gives the version message,
					// then NEXTLINE, then the platform message.
					if(!ClientUtils.isBlank(errormessage)){
						errormessage = errormessage+ NEXTLINE;
					}
					errormessage = errormessage + selectSourceMessages.unsupportedPlatform(controller1Name, controller1Platform,
							supportedSevenModePlatforms);
				}

			}

			// Controller 2 gets the same checks, and its messages are appended after controller
			// 1's.
			if (null != controller2Status && controller2Status.equalsIgnoreCase("Up")) {

				StorageSystemVersion controller2Version = (StorageSystemVersion) selectedDevices.get(1)
						.get(selectSourceMessages.version());
				if (null != controller2Version && controller2Version.getGenerationMajorMinorPatchVersion() != null) {
					version = controller2Version.getGenerationMajorMinorPatchVersion();
				} else {
					version = controller2Version.getVersion();
				}

				Boolean isSevenMode2VersionSupported = (Boolean) selectedDevices.get(1)
						.get(selectSourceMessages.sevenModeVersionSupported());

				String supportedSevenModeVersions = (String) selectedDevices.get(1)
						.get(selectSourceMessages.supported7ModeVersions());

				if (null != isSevenMode2VersionSupported && !isSevenMode2VersionSupported) {
					
					if(!ClientUtils.isBlank(errormessage)){
						errormessage = errormessage+ NEXTLINE;
					}
					errormessage = errormessage + selectSourceMessages.unSupportedVersion(controller2Name, version,
							supportedSevenModeVersions);
				}
				controller2Platform = (String) selectedDevices.get(1).get(selectSourceMessages.platform());

				Boolean isSevenMode2PlatformSupported = (Boolean) selectedDevices.get(1)
						.get(selectSourceMessages.sevenModePlatformSupported());

				String supportedSevenModePlatforms = (String) selectedDevices.get(1)
						.get(selectSourceMessages.supportedSevenModePlatform());

				if (null != controller2Platform && null != isSevenMode2PlatformSupported && !isSevenMode2PlatformSupported) {
					if(!ClientUtils.isBlank(errormessage)){
						errormessage = errormessage+ NEXTLINE;
					}
					errormessage = errormessage + selectSourceMessages.unsupportedPlatform(controller2Name, controller2Platform,
							supportedSevenModePlatforms);
				}

			}
			// Error-status text comes from each model's errorMessage value and is used only when
			// no version or platform message was built.
			if (ClientUtils.isBlank(errormessage)) {
				if (null != controller1Status && controller1Status.equalsIgnoreCase(ERROR)) {
					errormessage = (String) selectedDevices.get(0).get(selectSourceMessages.errorMessage());
				}
				if (null != controller2Status && controller2Status.equalsIgnoreCase(ERROR)) {
					if(!ClientUtils.isBlank(errormessage)){
						errormessage = errormessage+ NEXTLINE;
					}
					errormessage = errormessage + selectedDevices.get(1).get(selectSourceMessages.errorMessage());
				}
			}
			// HA-pair flags are checked last, and a null flag adds nothing. Edit-flow models from
			// createBaseModel carry no haPair value, so this stage adds nothing for them.
			if (ClientUtils.isBlank(errormessage)) {

				Boolean isController1HaPair = (Boolean) selectedDevices.get(0).get(selectSourceMessages.haPair());
				if (null != isController1HaPair) {
					if (!isController1HaPair) {
						errormessage = selectSourceMessages.standaloneNotSupported(controller1Name);
					}

				}

				Boolean isController2HaPair = (Boolean) selectedDevices.get(1).get(selectSourceMessages.haPair());
				if (null != isController2HaPair) {
					if (!isController2HaPair) {
						if(!ClientUtils.isBlank(errormessage)){
							errormessage = errormessage+ NEXTLINE;
						}
						errormessage = errormessage + selectSourceMessages.standaloneNotSupported(controller2Name);
					}
				}

			}
			// Any non-blank message fails validation after a single dialog that lists all
			// collected problems.
			if (!ClientUtils.isBlank(errormessage)) {
				MessageBoxUtil.showErrorDialog(ERROR, errormessage);
				validationPassed = false;
			}
		}
		return validationPassed;
	}

	/**
	 * The store groups rows by the group property. The load listener acts only in the edit flow:
	 * it copies every loaded row into selectedDevices through createBaseModel and selects all
	 * rows, so the existing pair shows as chosen.
	 */
	private GroupingStore<BeanModel> getHaPairListStore() {

		ListLoader<ListLoadResult<SourceSystem>> listLoader = getHaPairLoader();

		GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLoader);
		listLoader.addListener(Loader.Load, new Listener<BaseEvent>() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			public void handleEvent(BaseEvent be) {
				if (isEditFlow) {
					selectedDevices.clear();
					ListStore<BeanModel> store = haPairGrid.getStore();
					beanModelList = new ArrayList<BeanModel>();
					for (int index = 0; index < store.getCount(); index++) {

						BeanModel beanModel = store.getAt(index);
						SourceSystem sourceSystem = (SourceSystem) beanModel.getBean();
						selectedDevices.add(createBaseModel(sourceSystem));
						beanModelList.add(beanModel);

					}
					// keepExisting is false, and the overridden doSelect clears the earlier
					// selection in any case.
					haPairGrid.getSelectionModel().select(beanModelList, false);
				}

			}
		});

		listStore.groupBy(GROUP);
		return listStore;
	}

	/**
	 * Copies the SourceSystem fields into a map model under literal keys, which must match the
	 * keys validateSelectedDevices reads through selectSourceMessages.
	 */
	private ModelData createBaseModel(SourceSystem sourceSystem) {
		ModelData baseModel = new BaseModelData();
		baseModel.set("credBankStatus", sourceSystem.getCredBankStatus());
		baseModel.set("systemIP", sourceSystem.getSystemIP());
		baseModel.set("systemName", sourceSystem.getSystemName());
		baseModel.set("version", sourceSystem.getVersion());
		baseModel.set("platform", sourceSystem.getPlatform());
		baseModel.set("errorMessage", sourceSystem.getErrorMessage());
		baseModel.set("group", sourceSystem.getGroup());
		baseModel.set("partnerName", sourceSystem.getPartnerName());
		baseModel.set("partnerSystemId", sourceSystem.getPartnerSystemId());
		baseModel.set("storageType", sourceSystem.getStorageType());

		baseModel.set("sevenModeVersionSupported", sourceSystem.isSevenModeVersionSupported());
		baseModel.set("supported7ModeVersions", sourceSystem.getSupported7ModeVersions());
		baseModel.set("sevenModePlatformSupported", sourceSystem.isSevenModePlatformSupported());
		baseModel.set("supportedSevenModePlatform", sourceSystem.getSupportedSevenModePlatform());

		return baseModel;
	}

	/**
	 * BeanModelReader wraps each SourceSystem returned by the proxy in a BeanModel, whose
	 * properties the renderers and validation then read by name.
	 */
	private ListLoader<ListLoadResult<SourceSystem>> getHaPairLoader() {

		BeanModelReader beanmModelReader = new BeanModelReader();

		RpcProxy<List<SourceSystem>> volumeProxy = getHaPairGridProxy();
		ListLoader<ListLoadResult<SourceSystem>> listLoader = new BaseListLoader<ListLoadResult<SourceSystem>>(
				volumeProxy, beanmModelReader);

		return listLoader;
	}

	private RpcProxy<List<SourceSystem>> getHaPairGridProxy() {
		RpcProxy<List<SourceSystem>> proxy = new RpcProxy<List<SourceSystem>>() {

			@Override
			protected void load(Object loadConfig, final AsyncCallback<List<SourceSystem>> callback) {
				// The fresh flow fetches every source system. The edit flow fetches details only
				// for the active project's two controller host names.
				if (!isEditFlow) {
					Util.getSelectSourceSystemServiceProxy().getSourceSystemsList(
							new AsyncCallback<List<SourceSystem>>() {
								public void onFailure(Throwable error) {
									ClientUtils.unmaskView();
									handleException(error);
								}

								@Override
								public void onSuccess(List<SourceSystem> result) {
									ClientUtils.unmaskView();
									// The error dialog appears when no returned system has a true
									// HA-pair flag, yet the rows are still passed on so the grid
									// shows them.
									if (!containsHaSystem(result)) {
										MessageBoxUtil.showErrorDialog(ERROR,
												selectSourceMessages.noValidSystemsAdded());
									}
									callback.onSuccess(result);
								}
							});
				} else {
					String controller1HostName = getCftProject().getController1Info().getHostName();
					String controller2HostName = getCftProject().getController2Info().getHostName();
					Util.getSelectSourceSystemServiceProxy().getSelectedDeviceDetails(getActiveProject(),
							controller1HostName, controller2HostName, new AsyncCallback<List<SourceSystem>>() {
								public void onFailure(Throwable error) {
									ClientUtils.unmaskView();
									// Session timeouts are handled first. A TransitionGUIException
									// shows its message, and any other error only removes the
									// mask; the loader's callback is not called in either case.
									if (TransitionSessionTimeOutUtil.handleFailure(error)) {
										return;
									}
									if (error instanceof TransitionGUIException) {
										MessageBoxUtil.showErrorDialog(error.getMessage());
									}
								}

								@Override
								public void onSuccess(List<SourceSystem> result) {
									ClientUtils.unmaskView();
									callback.onSuccess(result);
								}
							});
				}

			}

		};
		return proxy;
	}

	private ColumnModel createColumnConfigList() {
		List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

		// These overrides keep the group header checkers in step with the row selection.
		checkboxSelectionModel = new CheckBoxSelectionModel<BeanModel>() {
			@Override
			public void deselectAll() {
				// After the normal deselection, the first child of every group header is passed to
				// setGroupChecked to clear its checker.
				super.deselectAll();
				NodeList<com.google.gwt.dom.client.Element> groups = groupingView.getGroups();
				for (int i = 0; i < groups.getLength(); i++) {
					com.google.gwt.dom.client.Element group = groups.getItem(i).getFirstChildElement();
					setGroupChecked((Element) group, false);
				}
			}

			@Override
			public void selectAll() {
				super.selectAll();
				NodeList<com.google.gwt.dom.client.Element> groups = groupingView.getGroups();
				for (int i = 0; i < groups.getLength(); i++) {
					com.google.gwt.dom.client.Element group = groups.getItem(i).getFirstChildElement();
					setGroupChecked((Element) group, true);
				}
			}

			@Override
			protected void doDeselect(List<BeanModel> models, boolean supressEvent) {
				// A group's checker is cleared as soon as one of its rows is found unselected; the
				// inner loop stops at the first such row.
				super.doDeselect(models, supressEvent);
				NodeList<com.google.gwt.dom.client.Element> groups = summaryView.getGroups();
				for (int i = 0; i < groups.getLength(); i++) {
					com.google.gwt.dom.client.Element group = groups.getItem(i);
					NodeList<Element> rows = El.fly(group).select(".x-grid3-row");
					for (int j = 0, len = rows.getLength(); j < len; j++) {
						Element r = rows.getItem(j);
						int idx = grid.getView().findRowIndex(r);
						BeanModel m = grid.getStore().getAt(idx);
						if (!isSelected(m)) {
							setGroupChecked((Element) group, false);
							break;
						}
					}
				}
			}

			@Override
			protected void doSelect(List<BeanModel> models, boolean keepExisting, boolean supressEvent) {
				// This calls the parent deselectAll, not the override, so earlier row selection is
				// dropped without touching header checkers. Every select therefore replaces the
				// whole selection, whatever keepExisting says.
				super.deselectAll();
				super.doSelect(models, keepExisting, supressEvent);
				NodeList<com.google.gwt.dom.client.Element> groups = summaryView.getGroups();
				for (int i = 0; i < groups.getLength(); i++) {
					com.google.gwt.dom.client.Element group = groups.getItem(i);
					NodeList<Element> rows = El.fly(group).select(".x-grid3-row");
					boolean select = true;
					for (int j = 0, len = rows.getLength(); j < len; j++) {
						Element r = rows.getItem(j);
						int idx = grid.getView().findRowIndex(r);
						BeanModel m = grid.getStore().getAt(idx);
						if (!isSelected(m)) {
							select = false;
							break;
						}
					}
					// Only groups whose rows are all selected get their checker set
					if (select) {
						setGroupChecked((Element) group, true);
					}
				}
			}
		};

		checkboxSelectionModel.getColumn().setWidth(-1); // For Checkbox Width
		checkboxSelectionModel.setSelectionMode(Style.SelectionMode.SIMPLE);

		DefaultSummaryColumnConfig haGroupColumn = new DefaultSummaryColumnConfig("group", selectSourceMessages.group(),
				520, false);
		columnConfigList.add(haGroupColumn);

		DefaultSummaryColumnConfig haSystemNameColumn = new DefaultSummaryColumnConfig(selectSourceMessages.systemName(),
				selectSourceMessages.sourceSystemName(), 520, false);

		// Shows an indented node icon followed by the system name.
		haSystemNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				HorizontalPanel container = new HorizontalPanel();

				Image image = new Image(IMAGES_NODE_PNG);
				image.setPixelSize(26, 12);
				Html html = new Html(model.get(property).toString());
				html.setStyleAttribute("margin-left", "4px");
				container.add(image);
				container.add(html);
				container.setStyleAttribute("margin-left", "20px");

				return container;

			}

		});

		columnConfigList.add(haSystemNameColumn);

		DefaultSummaryColumnConfig ipAddressFqdnColumn = new DefaultSummaryColumnConfig(selectSourceMessages.systemIP(),
				selectSourceMessages.ipAddressFqdn(), 220, false);
		columnConfigList.add(ipAddressFqdnColumn);

		// Storage Type
		DefaultSummaryColumnConfig storageTypeColumn = new DefaultSummaryColumnConfig(
				selectSourceMessages.storageType(), selectSourceMessages.type(), 220, false);
		storageTypeColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@SuppressWarnings("deprecation")
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				HorizontalPanel container = new HorizontalPanel();
				Image image = new Image();
				Text typeMessage = null;
				// Only HA Pair and Unknown are shown as plain text. Any other storage type gets an
				// error icon and a tooltip saying the standalone system is not supported.
				if ("HA Pair".equalsIgnoreCase((String) model.get(property))
						|| "Unknown".equalsIgnoreCase((String) model.get(property))) {
					typeMessage = new Text((String) model.get(property));
					container.removeToolTip();
				} else {
					image = new Image(IMAGES_ERROR_PNG);
					typeMessage = new Text((String) model.get(property));
					container.setToolTip(ClientUtils.getToolTipConfig(selectSourceMessages
							.standaloneNotSupported((String) model.get(selectSourceMessages.systemName()))));
					container.add(image);
				}
				image.setPixelSize(15, 15);
				container.add(new Html("&#160;&#160;"));
				container.add(typeMessage);
				return container;
			}
		});

		columnConfigList.add(storageTypeColumn);

		// System Status
		DefaultSummaryColumnConfig syatemStatusColumn = new DefaultSummaryColumnConfig(
				selectSourceMessages.credBankStatus(), selectSourceMessages.status(), 220, false);
		syatemStatusColumn.setRenderer(new GridCellRenderer<ModelData>() {
			@SuppressWarnings("deprecation")
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				HorizontalPanel container = new HorizontalPanel();
				Image image = new Image();
				Text typeMessage = null;
				container.removeToolTip();
				boolean controllersHalted = false;
				// In the edit flow with the controllers down, the cell shows N/A with no icon.
				// Otherwise Up gets a green icon, and any other status gets an error icon whose
				// tooltip is the row's errorMessage.
				if (isEditFlow) {
					if (getCftProject().areSevenModeControllersDown()) {
						controllersHalted = true;
					}
				}

				if (controllersHalted) {
					typeMessage = new Text("N/A");

				} else {
					if ("Up".equalsIgnoreCase((String) model.get(property))) {
						image = new Image(IMAGES_GREEN_PNG);
						typeMessage = new Text((String) model.get(property));
					} else {
						image = new Image(IMAGES_ERROR_PNG);
						typeMessage = new Text((String) model.get(property));
						container.setToolTip(ClientUtils.getToolTipConfig((String) model.get(selectSourceMessages
								.errorMessage())));

					}
					image.setPixelSize(10, 10);
					container.add(image);
				}

				container.add(new Html("&#160;&#160;"));
				container.add(typeMessage);

				return container;
			}
		});

		columnConfigList.add(syatemStatusColumn);

		// Version
		DefaultSummaryColumnConfig versionColumn = new DefaultSummaryColumnConfig(selectSourceMessages.version(),
				selectSourceMessages.ontapVersion(), 320, false);
		versionColumn.setRenderer(new GridCellRenderer<ModelData>() {
			public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<ModelData> store, Grid<ModelData> grid) {
				HorizontalPanel container = new HorizontalPanel();

				StorageSystemVersion version = (StorageSystemVersion) model.get(property);

				// A null version leaves the cell empty. Otherwise the generation/major/minor/patch
				// string is used when present, and getVersion when it is not.
				if (null != version) {
					if (version.getGenerationMajorMinorPatchVersion() == null) {
						container.add(new Text(version.getVersion()));
					} else {
						container.add(new Text(version.getGenerationMajorMinorPatchVersion()));
					}
				}

				return container;
			}

		});

		columnConfigList.add(versionColumn);

		// Model
		DefaultSummaryColumnConfig platformColumn = new DefaultSummaryColumnConfig(selectSourceMessages.platform(),
				MODEL, 220, true);
		columnConfigList.add(platformColumn);

		ColumnModel columnModel = new ColumnModel(columnConfigList);

		return columnModel;

	}

	/**
	 * Returns null when the group has no checker element. Otherwise it returns the checker's first
	 * child, the inner div whose class holds the checked or unchecked state.
	 */
	private El findCheck(Element group) {
		if (El.fly(group).selectNode(".x-grid3-group-checker") == null) {
			return El.fly(group).selectNode(".x-grid3-group-checker");
		} else {
			return El.fly(group).selectNode(".x-grid3-group-checker").firstChild();
		}

	}

	private void setGroupChecked(Element group, boolean checked) {

		// Only the fresh flow changes checkers, so edit-flow headers keep their checked, disabled
		// look. A checker whose class is exactly the disabled class is left alone. Example: with
		// checked true, the unchecked class is swapped for the checked one.
		if (!isEditFlow) {
			if (findCheck(group) != null) {
				String style = findCheck(group).getStyleName();
				if (style != null && !style.equals("x-grid3-check-col-disabled")) {
					findCheck(group).replaceStyleName(
							checked ? GROUP_UNCHECKED_STYLE : GROUP_CHECKED_STYLE,
							checked ? GROUP_CHECKED_STYLE : GROUP_UNCHECKED_STYLE);
				}
			}

		}
	}

	@Override
	public boolean validationForNextButton() {
		// The edit flow returns true only when validation passes. The fresh flow shows an error
		// when nothing is selected; otherwise it opens CreateProjectAndGroupDialog with the IPs of
		// the first two selected systems. That branch returns false either way.
		Boolean validationPassed = false;
		if (isEditFlow) {
			if(validatedEditFlowSelectedDevices()){
				return true;
			}
		} else {
			if (selectedDevices.isEmpty()) {
				MessageBoxUtil.showErrorDialog(ERROR, selectSourceMessages.noSystemSelected());
			} else {

				String controller1 = (String) selectedDevices.get(0).get(selectSourceMessages.systemIP());
				String controller2 = (String) selectedDevices.get(1).get(selectSourceMessages.systemIP());
				CreateProjectAndGroupDialog projectCreationDialog = new CreateProjectAndGroupDialog(controller1,
						controller2);
				projectCreationDialog.show();
			}
		}

		return validationPassed;
	}

	@Override
	public boolean validationForBackButton() {
		return true;
	}

	
	
	/**
	 * Returns true as soon as one system has a non-null, true HA-pair flag; an empty list gives
	 * false.
	 */
	public boolean containsHaSystem(List<SourceSystem> sourceSystems) {
		Boolean validDeviceFound = false;
		for (SourceSystem system : sourceSystems) {
			if (null != system.isHaPair()) {
				if (system.isHaPair()) {
					validDeviceFound = true;
					break;
				}
			}
		}
		return validDeviceFound;
	}
	

	
	@Override
	protected Portal getCenterPanelContent() {
		// A single-column portal holding one pinned portlet with the grid; the portlet's height
		// comes from getCenterPanelHeight.
		Portal centerPanelPortal = new Portal(1);
		centerPanelPortal.setBorders(true);
		centerPanelPortal.setStyleAttribute("backgroundColor", "white");
		centerPanelPortal.setColumnWidth(0, 1.0);
		centerPanelPortal.setSpacing(4);
		centerPanelPortal.setStyleAttribute("marginLeft", "-3px");
		centerPanelPortal.setStyleAttribute("marginRight", "0px");
		Portlet portlet = new Portlet();
		portlet.setHeading("Select controller HA-Pair");
		portlet.setLayout(new FitLayout());
		// The heading set above is not displayed because the header is hidden.
		portlet.setHeaderVisible(false);
		portlet.setBodyBorder(false);
		portlet.setBorders(false);
		portlet.setPinned(true);
		portlet.add(createHaPairGrid());
		portlet.setHeight(getCenterPanelHeight());	
		centerPanelPortal.add(portlet, 0);
		
		return centerPanelPortal;
	}

	@Override
	public void refreshAll() {
		// Clears the selection before loadProjectData so that no rows from an earlier load stay in
		// selectedDevices.
		selectedDevices.clear();
		loadProjectData();					
		
	}

	@Override
	public void actionOnTabClose(TabCloseActionCallback callback) {
		// Closing the tab needs no confirmation, so the callback is told at once.
		callback.onCloseOk();
		
	}

}
