/*
 * Shows the LIF configuration step of a CFT project wizard. A grid grouped by SVM lists the
 * project's LIFs, loaded through an RPC-backed list loader. Toolbar buttons open dialogs that add
 * new LIFs or carry over 7-Mode LIFs, and each row has icons that edit or delete that LIF. The
 * 7-Mode LIFs are fetched once and kept in a list until the next reload clears it. Every dialog
 * gets a shared callback that reloads the grid on success. getCenterPanelContent must run before
 * any load or click handler, because it creates the grid, the store, both buttons and that
 * callback.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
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
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.Transition7ModeLifDialog;
import com.soltevo.transition.gui.client.widget.TransitionGenericCallBack;
import com.soltevo.transition.gui.client.widget.cft.TransitionCftAddOrModifyLifDialog;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.cft.LIFOperationEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LifConfigurationView extends AbstractCftWizardContainer {

    /**
     * Built through GWT deferred binding, so the text comes from the generated localized messages
     * implementation.
     */
    private final LifConfigurationMessages messages = (LifConfigurationMessages) GWT.create(LifConfigurationMessages.class);

    /**
     * Assigned by registerGenericCallBack during getCenterPanelContent and handed to every add,
     * 7-Mode and modify dialog, so a successful dialog action reloads this grid.
     */
    private TransitionGenericCallBack genericCallBack;

    private Button newLifButton;
    private Button sevenModeTransitionButton;
    /**
     * Cache of 7-Mode LIFs returned by get7ModeLifInfo. A non-empty list means they were already
     * fetched. loadData and a successful dialog action clear it, so the next add click fetches
     * them again. The dialogs receive this list object itself.
     */
    private final List<InterfaceMappingGridModel> sevenModeLifList = new ArrayList<>();

    /**
     * Fed by the loader built in getInterfaceMappingListStore and grouped by svmName in
     * createInterfaceMappingGrid.
     */
    private GroupingStore<BeanModel> interfaceMappingListStore;
    private Grid<BeanModel> interfaceMappingGrid;

    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);
        super.initialize();
    }

    @Override
    protected void onLoad() {
        loadProjectData();
    }

    @Override
    public void loadData() {
        // Clearing the cache makes the next add click fetch the 7-Mode LIFs from the server again
        // instead of reusing stale ones.
        sevenModeLifList.clear();
        loadProjectLifs();
    }

    private void loadProjectLifs() {
        // Emptying the store first means old rows are not shown while the RPC is pending. The
        // load() call runs the RpcProxy built in getInterfaceRPCProxy, and that proxy also removes
        // the view mask.
        interfaceMappingGrid.getStore().removeAll();
        interfaceMappingGrid.getStore().getLoader().load();
    }

    @Override
    public void loadOnTabSelection() {
        // Nothing is masked or loaded unless a project with an active name exists. Otherwise the
        // mask would never be removed, because the proxy callback that unmasks would not run.
        if (getCftProject() != null && getCftProject().getActiveProjectName() != null) {
            ClientUtils.maskView(messages.fetchingLIFInfo());
            loadData();
        }
    }

    @Override
    public LayoutContainer getHeadingMessage() {
        VerticalPanel vpanel = new VerticalPanel();
        vpanel.add((Widget) new Html(messages.lifConfigurationHeading()));
        HorizontalPanel panel = new HorizontalPanel();
        panel.add((Widget) new Html(messages.lifConfigurationHeading1()));
        panel.add((Widget) ClientUtils.getHtmlWithToolTipCloseOption(getMessages().moreHeading(), messages.lifConfigurationHeading2(), 500));
        vpanel.add((Widget) panel);
        return vpanel;
    }

    @Override
    public CftWizardEnum getCurrentWizardStep() {
        return CftWizardEnum.LIF_CONFIGURATION;
    }

    @Override
    public boolean validationForNextButton() {
        TabCloseActionCallback callback = new TabCloseActionCallback() {

            @Override
                public void onCloseOk() {
                navigateToNextPage();

            }

            @Override
                public void onCloseNo() {

            }
        };
        CheckAnyLifisConfigured(callback, messages.noLifConfigured());
        return false;
    }

    // check whether LIF is configured
    private void CheckAnyLifisConfigured(TabCloseActionCallback callback, String message) {
        // The warning appears only when the store's model list is non-null and empty. With one or
        // more rows, callback.onCloseOk runs synchronously and the page advances.
        if (interfaceMappingGrid.getStore().getModels() != null && interfaceMappingGrid.getStore().getModels().size() == 0) {
            showTabCloseDialogBox(callback, message);
            return;
        }
        callback.onCloseOk();
    }

    @Override
    public boolean validationForBackButton() {
        // Going back is always allowed, with no check on the grid contents.
        return true;
    }

    @Override
    public Portal getCenterPanelContent() {
        // Inserting at positions 0 and 1 puts the 7-Mode button first and the New LIF button
        // second, ahead of whatever the refresh toolbar already holds.
        getRefreshToolBar().insert(transition7ModeLIFButton(), 0);
        getRefreshToolBar().insert(addNewLIFButton(), 1);

        // A one-column portal whose only column is given the full width (1.0) and holds a single
        // pinned portlet.
        final Portal portal = new Portal(1);
        portal.setBorders(true);
        portal.setStyleAttribute("backgroundColor", "white");
        portal.setColumnWidth(0, 1.0);
        portal.setSpacing(4);
        portal.setStyleAttribute("marginLeft", "-3px");
        portal.setStyleAttribute("marginRight", "0px");
        Portlet portlet = new Portlet();
        portlet.setLayout(new FitLayout());
        portlet.setHeaderVisible(false);
        portlet.setBodyBorder(false);
        portlet.setBorders(false);
        portlet.setPinned(true);
        // Assigns interfaceMappingGrid and interfaceMappingListStore. loadProjectLifs and the
        // button handlers dereference these, so they must exist before any load.
        portlet.add(createInterfaceMappingGrid());
        portlet.setHeight(getCenterPanelHeight());
        portal.add(portlet, 0);
        // Runs after the grid is built. The callback is only used by dialogs, which open later
        // through button clicks.
        registerGenericCallBack();
        return portal;
    }

    @Override
    public void refreshAll() {
        // Same as loadOnTabSelection, but without the active-project check.
        ClientUtils.maskView(messages.fetchingLIFInfo());
        loadData();
    }

    private Grid<BeanModel> createInterfaceMappingGrid() {
        ColumnModel interfaceMappingColumnModel = getInterfaceMappingColumnModel();
        interfaceMappingListStore = getInterfaceMappingListStore();
        // Rows are grouped by SVM and sorted ascending by SVM name by default. The group header
        // renders the raw group value, and setShowGroupedColumn(false) hides the SVM column itself
        // because the header already shows it.
        interfaceMappingListStore.groupBy("svmName");
        interfaceMappingListStore.setDefaultSort("svmName", Style.SortDir.ASC);
        GroupingView groupingView = new GroupingView();
        groupingView.setShowGroupedColumn(false);
        groupingView.setForceFit(true);
        groupingView.setGroupRenderer(new GridGroupRenderer() {
            @Override
            public String render(GroupColumnData data) {
                return data.group;
            }
        });
        interfaceMappingGrid = new Grid<>(interfaceMappingListStore, interfaceMappingColumnModel);
        interfaceMappingGrid.setColumnLines(true);
        interfaceMappingGrid.setWidth("100%");
        // The element id and the debug id give fixed hooks for locating the grid in the page.
        interfaceMappingGrid.setId("lifGrid");
        interfaceMappingGrid.setAutoWidth(true);
        interfaceMappingGrid.setView(groupingView);
        interfaceMappingGrid.ensureDebugId("InterfaceMappingGrid");
        interfaceMappingGrid.getView().setAutoFill(true);

        return interfaceMappingGrid;
    }

    private void registerGenericCallBack() {

        genericCallBack = new TransitionGenericCallBack() {

            // After a dialog succeeds, the cache is dropped and the grid reloads under a mask. The
            // proxy's onSuccess or onFailure removes that mask.
            @Override
            public void onSuccess() {
                sevenModeLifList.clear();
                ClientUtils.maskView(messages.fetchingLIFInfo());
                loadProjectLifs();
            }

            @Override
            public void onFailure() {
                // Only removes the mask. The grid and the cache are left as they are.
                ClientUtils.unmaskView();
            }
        };
    }

    private Button addNewLIFButton() {
        newLifButton = new Button(messages.newLifLabel());
        newLifButton.setIconStyle(TransitionStyleEnum.ADD_ICON_STYLE.getStyleName());
        newLifButton.setStyleAttribute("font-wieght", "bold");
        newLifButton.setWidth(100);
        newLifButton.ensureDebugId("addNewLifBtn");
        newLifButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                // Reuses the cached 7-Mode LIFs when present. Otherwise fetch7ModelLifs loads them
                // and then calls openLifDialog(ADD_NEW_LIF) itself. For example, the first click
                // after a load fetches, and the second click opens directly. If the server returns
                // an empty list, every click fetches again.
                if (!sevenModeLifList.isEmpty()) {
                    openLifDialog(LIFOperationEnum.ADD_NEW_LIF);
                } else {
                    fetch7ModelLifs(LIFOperationEnum.ADD_NEW_LIF);
                }

            }
        });
        return newLifButton;
    }

    private Button transition7ModeLIFButton() {
        sevenModeTransitionButton = new Button(messages.sevenModeLifLabel());
        sevenModeTransitionButton.setStyleAttribute("font-wieght", "bold");
        sevenModeTransitionButton.setWidth(140);
        sevenModeTransitionButton.setIconStyle(TransitionStyleEnum.ADD_ICON_STYLE.getStyleName());
        sevenModeTransitionButton.ensureDebugId("add7ModeLifBtn");
        sevenModeTransitionButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            @Override
            public void handleEvent(BaseEvent be) {
                // Same cache test as the New LIF button with the branches swapped. Both paths end
                // in openLifDialog with ADD_7MODE_LIF.
                if (sevenModeLifList.isEmpty()) {
                    fetch7ModelLifs(LIFOperationEnum.ADD_7MODE_LIF);
                } else {
                    openLifDialog(LIFOperationEnum.ADD_7MODE_LIF);
                }
            }
        });
        return sevenModeTransitionButton;
    }

    private void openLifDialog(final LIFOperationEnum lifOperationEnum) {

        // Every add path first fetches the SVM node and port info. For a 7-Mode add it then chains
        // to fetchSvmMappingInfoFromProject. For a new LIF it opens the add/modify dialog in ADD
        // mode with no model to edit.
        ClientUtils.maskView(messages.fetchTargetNodeDetails());
        Util.getInterfaceMappingProxy().getSVMNodePortInfo(getCftProject().getActiveProjectName(), new AsyncCallback<List<VServer>>() {

            @Override
            public void onFailure(Throwable caught) {
                ClientUtils.unmaskView();
                handleException(caught);
            }

            @Override
            public void onSuccess(List<VServer> result) {
                ClientUtils.unmaskView();
                // Taken from the store at the moment the response arrives, so the dialog sees the
                // rows currently shown in the grid.
                List<InterfaceMappingGridModel> lifListaddedToProject = convertBeanModelLifsInterfaceMappingGridModel();

                if (LIFOperationEnum.ADD_7MODE_LIF == lifOperationEnum) {

                    // The mask was just removed, and this call masks again for its own RPC. The
                    // VServer list is carried along so the 7-Mode dialog receives it.
                    fetchSvmMappingInfoFromProject(result);
                } else {

                    TransitionCftAddOrModifyLifDialog newLifDialog = new TransitionCftAddOrModifyLifDialog(sevenModeLifList,
                            lifListaddedToProject, getCftProject(), result, SystemAction.ADD, null, genericCallBack);
                    newLifDialog.show();
                }
            }
        });
    }

    private void fetchSvmMappingInfoFromProject(final List<VServer> vserverResult) {
        ClientUtils.maskView(messages.fetchTargetNodeDetails());
        // The nested map from the server is passed unchanged to Transition7ModeLifDialog.
        Util.getSvmMappingServiceProxy().fetchSvmMappingInfoFromProject(getCftProject().getActiveProjectName(),
                new AsyncCallback<Map<String, Map<String, String>>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        ClientUtils.unmaskView();
                        handleException(caught);
                    }

                    @Override
                    public void onSuccess(Map<String, Map<String, String>> svmMappingResult) {
                        ClientUtils.unmaskView();
                        List<InterfaceMappingGridModel> lifListaddedToProject = convertBeanModelLifsInterfaceMappingGridModel();
                        // The 7-Mode dialog gets the cached 7-Mode LIFs, the current grid rows,
                        // the SVM mapping, the project, the VServers and the reload callback.
                        Transition7ModeLifDialog lifAddPage = new Transition7ModeLifDialog(sevenModeLifList, lifListaddedToProject, svmMappingResult,
                                getCftProject(), vserverResult, genericCallBack);
                        lifAddPage.show();

                    }
                });
    }

    private void fetch7ModelLifs(final LIFOperationEnum lifOperationEnum) {

        // The fetch uses MigrationType.CFT. Callers reach this method only while the cache is
        // empty.
        ClientUtils.maskView(messages.fetch7ModeLifs());
        Util.getInterfaceMappingProxy().get7ModeLifInfo(getCftProject().getActiveProjectName(), MigrationType.CFT,
                new AsyncCallback<List<InterfaceMappingGridModel>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        ClientUtils.unmaskView();
                        handleException(caught);
                    }

                    @Override
                    public void onSuccess(List<InterfaceMappingGridModel> result) {
                        // Appends to the cache, which callers have only used while it was empty.
                        // The list is filled before openLifDialog runs, because that method hands
                        // the cache to the dialogs.
                        sevenModeLifList.addAll(result);
                        ClientUtils.unmaskView();
                        // openLifDialog masks again for the node and port fetch, so the view is
                        // briefly unmasked between the two calls.
                        openLifDialog(lifOperationEnum);
                    }
                });
    }

    private ColumnModel getInterfaceMappingColumnModel() {

        List<ColumnConfig> columnConfigList = new ArrayList<>();
        // Each property name is read from the row's BeanModel, so it must match a property of
        // InterfaceMappingGridModel.
        columnConfigList.add(new DefaultColumnConfig("svmName", messages.targetSvm(), 120, true));
        columnConfigList.add(new DefaultColumnConfig("targetInterface", messages.lifIPAddress(), 120, false));
        columnConfigList.add(new DefaultColumnConfig("originNetmask", messages.netmask(), 120, false));
        columnConfigList.add(new DefaultColumnConfig("originDefaultGateway", messages.defaultGateWay(), 120, false));
        columnConfigList.add(new DefaultColumnConfig("targetNode", messages.targetNode(), 120, false));
        columnConfigList.add(new DefaultColumnConfig("targetPort", messages.targetPort(), 100, false));
        // The LIF type and status columns show the raw existingOn7Mode and created values. The
        // action renderer below also reads created.
        ColumnConfig lifTypeColumnConfig = new DefaultColumnConfig("existingOn7Mode", messages.lifType(), 100, false);
        columnConfigList.add(lifTypeColumnConfig);
        ColumnConfig lifStatusColumnConfig = new DefaultColumnConfig("created", messages.lifStatus(), 100, false);
        columnConfigList.add(lifStatusColumnConfig);
        columnConfigList.add(new DefaultColumnConfig("ipSpace", messages.ipSpace(), 80, false));
        // An action column with an empty property name. Its renderer builds a new panel with edit
        // and delete icons for each row it draws, and its header menu is disabled below.
        DefaultColumnConfig deleteIP = new DefaultColumnConfig("", messages.lifAction(), 60, false);
        deleteIP.setRenderer(new GridCellRenderer<BeanModel>() {

            @Override
            public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex, ListStore<BeanModel> store,
                    Grid<BeanModel> grid) {
                HorizontalPanel hPanel = new HorizontalPanel();
                ToolButton modifyIcon = new ToolButton(TransitionStyleEnum.EDIT_ICON_STYLE.getStyleName());
                modifyIcon.setToolTip(ClientUtils.getToolTipConfig(messages.editLif(), 60));
                modifyIcon.setStyleAttribute("margin-left", "5px");
                modifyIcon.ensureDebugId("editLifBtn");
                modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    @Override
                    public void handleEvent(BaseEvent be) {

                        // gridModel and the bean added to beanModelList both come from the same
                        // row bean. The dialog receives it both as the one-element list and as the
                        // model being modified.
                        final InterfaceMappingGridModel gridModel = (InterfaceMappingGridModel) model.getBean();
                        // Fetched fresh on each edit click, so the dialog always gets current SVM
                        // node and port info. Unlike the add paths, no mask is shown while it
                        // runs.
                        Util.getInterfaceMappingProxy().getSVMNodePortInfo(getCftProject().getActiveProjectName(), new AsyncCallback<List<VServer>>() {

                            @Override
                            public void onFailure(Throwable caught) {
                                ClientUtils.unmaskView();
                                handleException(caught);
                            }

                            @Override
                            public void onSuccess(List<VServer> result) {

                                InterfaceMappingGridModel beanModel = (InterfaceMappingGridModel) model.getBean();
                                List<InterfaceMappingGridModel> beanModelList = new ArrayList<>();
                                beanModelList.add(beanModel);
                                // MODIFY mode passes null instead of the 7-Mode cache and only the
                                // edited row instead of all grid rows.
                                TransitionCftAddOrModifyLifDialog newLifDialog = new TransitionCftAddOrModifyLifDialog(null, beanModelList, getCftProject(),
                                        result, SystemAction.MODIFY, gridModel, genericCallBack);
                                newLifDialog.show();
                            }
                        });
                    }
                });
                // The edit icon is disabled when the row's created value equals "Created", meaning
                // the LIF is reported as already on the target. Any other status leaves it
                // enabled.
                String isLifCreatedOnTarget = (String) model.get("created");
                if (TransitionStringUtils.isEqual("Created", isLifCreatedOnTarget)) {
                    modifyIcon.disable();
                } else {
                    modifyIcon.enable();
                }
                hPanel.add((Widget) modifyIcon);
                ToolButton deleteIcon = new ToolButton(TransitionStyleEnum.DELETE_ICON_STYLE.getStyleName());
                deleteIcon.setStyleAttribute("margin-left", "15px");
                deleteIcon.ensureDebugId("removeLifBtn");
                deleteIcon.setToolTip(ClientUtils.getToolTipConfig(messages.deleteLif(), 70));
                deleteIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    @Override
                    public void handleEvent(BaseEvent be) {

                        // The callback checks the clicked button's item id. Only "yes" deletes,
                        // and every other choice just closes the box.
                        final MessageBox deleteLifConfirmation = MessageBoxUtil.showWarningDialog("Remove LIF", messages.deleteLIFConfirmation());
                        deleteLifConfirmation.addCallback(new Listener<MessageBoxEvent>() {

                            @Override
                            public void handleEvent(MessageBoxEvent be) {
                                if ("yes".equals(be.getButtonClicked().getItemId())) {
                                    ClientUtils.maskView(messages.deletingLIFInfo());
                                    List<InterfaceMappingGridModel> interfaceMappingGridModelList = new ArrayList<>();
                                    InterfaceMappingGridModel interfaceModel = (InterfaceMappingGridModel) model.getBean();
                                    interfaceMappingGridModelList.add(interfaceModel);
                                    // Deletes the single row's bean, wrapped in a list because
                                    // deleteLif takes a list.
                                    Util.getInterfaceMappingProxy().deleteLif(getCftProject().getActiveProjectName(), interfaceMappingGridModelList,
                                            new AsyncCallback<Void>() {

                                                @Override
                                                public void onFailure(Throwable caught) {
                                                    deleteLifConfirmation.close();
                                                    ClientUtils.unmaskView();
                                                    handleException(caught);

                                                }

                                                @Override
                                                public void onSuccess(Void result) {
                                                    ClientUtils.unmaskView();
                                                    loadProjectData();
                                                    deleteLifConfirmation.close();
                                                }
                                            });
                                } else {
                                    deleteLifConfirmation.close();
                                }
                            }
                        });
                    }
                });
                hPanel.add((Widget) deleteIcon);
                return hPanel;
            }
        });
        deleteIP.setMenuDisabled(true);
        columnConfigList.add(deleteIP);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Unwraps every BeanModel in the store back to its InterfaceMappingGridModel, keeping store
     * order. An empty grid gives an empty list.
     */
    private List<InterfaceMappingGridModel> convertBeanModelLifsInterfaceMappingGridModel() {
        List<InterfaceMappingGridModel> interfaceMappingGridModel = new ArrayList<>();
        List<BeanModel> beanModelList = interfaceMappingGrid.getStore().getModels();
        for (BeanModel beanModel : beanModelList) {
            InterfaceMappingGridModel lifModel = (InterfaceMappingGridModel) beanModel.getBean();
            interfaceMappingGridModel.add(lifModel);
        }
        return interfaceMappingGridModel;
    }

    private GroupingStore<BeanModel> getInterfaceMappingListStore() {
        BeanModelReader beanModelReader = new BeanModelReader();
        RpcProxy<List<InterfaceMappingGridModel>> listInterfaceRPCProxy = getInterfaceRPCProxy();
        ListLoader<ListLoadResult<InterfaceMappingGridModel>> interfaceMappingListLoader = getInterfaceListLoader(listInterfaceRPCProxy, beanModelReader);
        // The store is bound to the loader, so each loader.load() replaces its contents with the
        // beans the reader wraps.
        return new GroupingStore<>(interfaceMappingListLoader);
    }

    private ListLoader<ListLoadResult<InterfaceMappingGridModel>> getInterfaceListLoader(RpcProxy<List<InterfaceMappingGridModel>> listInterfaceRPCProxy,
            BeanModelReader beanModelReader) {
        // The raw casts bridge BaseListLoader's and DataReader's generic signatures.
        // BeanModelReader wraps each returned bean as a BeanModel. Remote sort is off, so the
        // store sorts on the client and the loader sends no sort parameters.
        ListLoader<ListLoadResult<InterfaceMappingGridModel>> listLoader = (ListLoader) new BaseListLoader(
                listInterfaceRPCProxy, (DataReader) beanModelReader);
        listLoader.setRemoteSort(false);
        return listLoader;
    }

    private RpcProxy<List<InterfaceMappingGridModel>> getInterfaceRPCProxy() {
        RpcProxy<List<InterfaceMappingGridModel>> interfaceListRpcProxy = new RpcProxy<List<InterfaceMappingGridModel>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<InterfaceMappingGridModel>> callback) {
                Util.getInterfaceMappingProxy().fetchLifInfoFromCftProjectForLifMappingPage(getCftProject().getActiveProjectName(),
                        new AsyncCallback<List<InterfaceMappingGridModel>>() {

                            @Override
                            public void onFailure(Throwable caught) {
                                // A failed load disables both add buttons, so no dialog can open
                                // against a grid whose contents are unknown.
                                sevenModeTransitionButton.disable();
                                newLifButton.disable();
                                ClientUtils.unmaskView();
                                handleException(caught);
                            }

                            @Override
                            public void onSuccess(List<InterfaceMappingGridModel> result) {
                                // The add buttons are enabled only while the project is in the
                                // PLANNING state, and disabled in any other state. This is
                                // re-checked on every load, so the buttons follow the state after
                                // each reload.
                                if (TransitionCFTProjectState.PLANNING == getCftProject().getCftProjectState()) {
                                    newLifButton.enable();
                                    sevenModeTransitionButton.enable();
                                } else {
                                    newLifButton.disable();
                                    sevenModeTransitionButton.disable();
                                }

                                // Sorts in place by SVM name with String.compareTo, which is
                                // case-sensitive: "B" sorts before "a". This matches the store's
                                // ascending default sort on svmName.
                                Collections.sort(result, new Comparator<InterfaceMappingGridModel>() {

                                    @Override
                                    public int compare(InterfaceMappingGridModel o1, InterfaceMappingGridModel o2) {

                                        return o1.getSvmName().compareTo(o2.getSvmName());
                                    }
                                });
                                interfaceMappingListStore.setSortDir(Style.SortDir.ASC);
                                ClientUtils.unmaskView();
                                // The empty-grid text is set only when the result is empty.
                                // Non-empty results leave the view's empty text as it was.
                                if (result.isEmpty()) {
                                    interfaceMappingGrid.getView().setEmptyText(messages.noLifsAddedToProject());
                                }
                                // Hands the list back to the loader, which reads it through
                                // BeanModelReader into the grouping store.
                                callback.onSuccess(result);
                            }
                        });
            }
        };
        return interfaceListRpcProxy;
    }

    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        callback.onCloseOk();
    }

}
