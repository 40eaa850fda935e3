/*
 * Builds the screen for choosing origin controllers, their vfilers and their volumes for a
 * transition sub project: a controller tree on the left, a volume grid on the right and the
 * session grid below. Tree nodes load lazily through an RPC proxy. Picking a node sets hostName,
 * vFilerName and treeContentModel, which the volume proxy reads each time the grid's loader runs.
 * Ticking a volume's standalone or staggered checkbox passes the volume to the session grid; a
 * staggered check may first resolve a secondary controller through dialogs and RPC calls. The
 * widgets built in onRender must exist before onLoad's callbacks touch treePanel and volumeGrid.
 * In create mode, onLoad opens a project dialog whose success callback wipes state and reloads the
 * tree with auto-selection; in any other mode it fetches the active project and preselects that
 * sub project's controller and volumes.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BaseTreeLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.ModelKeyProvider;
import com.extjs.gxt.ui.client.data.ModelStringProvider;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.data.TreeBeanModelReader;
import com.extjs.gxt.ui.client.data.TreeLoader;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.EventType;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.TreePanelEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.menu.AdapterMenuItem;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.models.CheckboxContainer;
import com.soltevo.transition.gui.client.models.VolumeGrid;
import com.soltevo.transition.gui.client.models.VolumeWrapper;
import com.soltevo.transition.gui.client.widget.DefaultColumnConfig;
import com.soltevo.transition.gui.client.widget.SevenModeTranstionDialog;
import com.soltevo.transition.gui.client.widget.SpinnerDialog;
import com.soltevo.transition.gui.client.widget.TransitionQTreeDialog;
import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.shared.ControllerTreeModel;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.SubProject;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionTreeModel;
import com.soltevo.transition.gui.shared.VFilerTreeModel;
import com.soltevo.transition.gui.shared.Volume;

import java.util.ArrayList;
import java.util.List;

public class SevenModeTransitionView extends LayoutContainer {

    /**
     * Mode value that turns on tree clicks, the project creation dialog and the create-style
     * volume loading. Any other mode string is treated as the edit flow: the tree is disabled and
     * state comes from the active project.
     */
    private static final String CREATE = "create";

    private static final Integer COL_WIDTH = 88;

    private static final Integer SIZE_COL_WIDTH = 75;

    private static final Integer SNAP_MIRROR_WIDTH = 120;

    /**
     * Width of the snap mirror relations column, which evaluates to 190. It is wider than the snap
     * mirror type column at 120.
     */
    private static final Integer SNAP_RELATION_WIDTH = 120 + 70;

    /**
     * Compared with the item id of the clicked message box button to detect the affirmative answer
     * in the warning and confirm dialogs.
     */
    private static final String YES = "yes";

    /**
     * Set while a volume RPC is in flight. The volume proxy drops a new load when it is true, and
     * each of the six RPC callbacks in the proxy sets it back to false.
     */
    private boolean isVolumeLoading = false;

    /**
     * Session grid panel. setViewModel fills it during onRender, and addMainPanel places it last
     * in the main panel.
     */
    private Widget bottomGridPanel;

    /**
     * SevenMSelectionViewSessionGrid instance
     */
    private SevenMSelectionViewSessionGrid sevenMSelectionViewSessionGrid =
            GWT.create(SevenMSelectionViewSessionGrid.class);

    /**
     * TransitionMessages instance used for message localization
     */
    private TransitionMessages messages = GWT.create(TransitionMessages.class);

    /* Vfiler Name */
    private String vFilerName;

    /**
     * TransitionToolComponentFactory instance
     */
    private TransitionToolComponentFactory antonovComponentFactory =
            GWT.create(TransitionToolComponentFactory.class);

    /* Hold the FieldSet Instnce */
    private FieldSet fieldSet;

    /* Hold Host Name Which Is Seal/Filer */
    private String hostName;

    /* Tree panel instance */
    private TreePanel<BeanModel> treePanel;

    /* Tree Loader */
    private TreeLoader<BeanModel> treeLoader;

    /* Tree Store */
    private TreeStore<BeanModel> treeStore;

    /**
     * Store behind the volume grid. Its loader drives the volume proxy, so calling load fetches
     * volumes for the current hostName, vFilerName and treeContentModel.
     */
    private ListStore<BeanModel> volumeListStore;

    /* Vol Grid */
    private VolumeGrid volumeGrid;

    /* Object of Selected TreeNode */
    private TransitionTreeModel treeContentModel;

    /* Call Back to handle Project Creation Response */
    private AsyncCallback callBack;

    /* Instance of SevenModeTransitionalDialog */
    private SevenModeTranstionDialog dialog;

    /* Instnce of SpinnerDialog */
    private SpinnerDialog spinnerDialog = new SpinnerDialog();

    /* String type Mode */
    private String operationMode;

    /**
     * Associated SubProject Status
     */
    private TransitionSessionState associatedSubProStatus = TransitionSessionState.PREPARATION;

    /**
     * Spinner Dialog Instance
     */
    private SpinnerDialog spinner = new SpinnerDialog();

    /**
     * Checks if Project in active session is add or not
     */
    private boolean isProjectAdded;

    /**
     * Checks if controller seleted in session tree exist or not
     */
    private boolean selectedControllerExists;

    /**
     * Refresh button
     */
    private Button refreshButton = new Button();

    /**
     * Label for edit view
     */
    private Label editLabel = new Label();

    /**
     * Holds tree item click, and expand type events
     */
    String eventFired = "";

    /**
     * Default Width for TootTip
     */
    private final int width = 230;

    public SevenModeTransitionView(final String mode) {
        this.operationMode = mode;
        // The session grid gets the same mode, so both parts of the screen use the same create or
        // edit behaviour.
        sevenMSelectionViewSessionGrid.setOperationMode(mode);
    }

    /**
     * Adds widgets to MainPanel
     * 
     * @return main panel
     */
    private Widget addMainPanel() {
        final VerticalPanel mainPanel = new VerticalPanel();
        // Stacked top to bottom: edit label, controller and volume field set, session grid.
        // bottomGridPanel must already be set by setViewModel when this runs.
        mainPanel.add(getEditLabel());
        mainPanel.add(addFieldSet());
        mainPanel.add(this.bottomGridPanel);
        return mainPanel;
    }

    /**
     * Add the Edit Label to the View
     * 
     * @return edit label
     */
    private Widget getEditLabel() {
        final HorizontalPanel hPanel = new HorizontalPanel();
        // The label starts empty. In edit mode, getProjectInformation fills it with the sub
        // project's name and type.
        this.editLabel.setWidth(500);
        this.editLabel.setStyleAttribute("margin-left", "500px");
        this.editLabel.setStyleAttribute("padding-top", "5px");
        hPanel.add(this.editLabel);
        hPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        return this.editLabel;
    }

    /**
     * Sets MVC components
     */
    public final void setViewModel() {
        // Takes the panel from the session grid instance created when the fields were initialised.
        // onRender calls this before addMainPanel reads the field.
        this.bottomGridPanel = this.sevenMSelectionViewSessionGrid.getSessionGridPanel();
    }

    @Override
    protected void onRender(final Element parent, final int index) {
        super.onRender(parent, index);
        // Must run before addMainPanel so that bottomGridPanel is set when it is added.
        setViewModel();
        // Building the main panel also creates treePanel, volumeGrid, their stores and their
        // loaders. onLoad and its callbacks rely on all of these.
        add(addMainPanel());
        setScrollMode(Style.Scroll.AUTO);
    }

    /**
     * Adds the tree panel
     * 
     * @return tree panel
     */
    private TreePanel<BeanModel> addTreePanel() {
        // Creating the store here also builds the tree loader and its RPC proxy, so the panel,
        // store and loader are wired together in one call.
        this.treePanel = new TreePanel<BeanModel>(getTreeStore());
        this.treePanel.setDisplayProperty("name");
        this.treePanel.ensureDebugId("controllerlist");
        // label provider appends the metro cluster suffix to metro cluster controllers
        this.treePanel.setLabelProvider(new ModelStringProvider<BeanModel>() {
            @Override
            public String getStringValue(BeanModel model, String property) {
                // A missing name becomes an empty label. metroCluster is parsed as a Boolean, so
                // only text equal to "true" in any case adds the suffix: "TRUE" adds it, "yes"
                // does not.
                String filerName = model.get("name") != null ? model.get("name").toString() : "";
                boolean isMetroCluster = model.get("metroCluster") != null ? new Boolean(model.get(
                        "metroCluster").toString()).booleanValue() : false;
                if (isMetroCluster) {
                    return filerName + messages.metroCluster7Mode();
                }
                return filerName;
            }
        });
        this.treePanel.ensureDebugId("controllerlist");
        this.treePanel.setAutoSelect(true);
        this.treePanel.setHeight(280);
        this.treePanel.setWidth(200);
        // Single selection keeps at most one node as the source of hostName and vFilerName.
        this.treePanel.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

        // Only in create mode can the user pick nodes. In any other mode the tree is disabled, and
        // loadtreePanel selects the node in code.
        if (this.operationMode.equals(CREATE)) {
            // The click handler below checks the tag set here, so a click that only expanded or
            // collapsed a node is not treated as choosing a new controller.
            this.treePanel.addListener(Events.Expand, new Listener<TreePanelEvent<BeanModel>>() {
                @Override
                public void handleEvent(TreePanelEvent<BeanModel> be) {
                    eventFired = "TreeExpand";
                }
            });

            this.treePanel.addListener(Events.Collapse, new Listener<TreePanelEvent<BeanModel>>() {
                @Override
                public void handleEvent(TreePanelEvent<BeanModel> be) {
                    eventFired = "TreeCollapse";
                }
            });

            this.treePanel.addListener(Events.OnClick, new Listener<TreePanelEvent<BeanModel>>() {

                @Override
                public void handleEvent(final TreePanelEvent<BeanModel> configTreeEvent) {
                    // A click counts as a selection only when no expand or collapse was recorded.
                    // eventFired is reset at the end of every click and after every tree RPC
                    // returns.
                    if (!(eventFired.equalsIgnoreCase("TreeExpand") || eventFired
                            .equalsIgnoreCase("TreeCollapse"))) {

                        // If the project already holds selected volumes, switching node asks for
                        // confirmation, because the volume grid and session grid are cleared and
                        // the server-side session info is dropped.
                        if (!ClientUtils.noVolumesSelected(sevenMSelectionViewSessionGrid.getProject())) {
                            MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warningId(),
                                    messages.warningDescription());

                            messageBox.addCallback(new Listener<MessageBoxEvent>() {
                                public void handleEvent(final MessageBoxEvent be) {
                                    if (YES.equals(be.getButtonClicked().getItemId())) {
                                        // Confirmed: adopt the clicked node, derive host and
                                        // vfiler names from it, drop the secondary controller info
                                        // and reload volumes for the new node.
                                        setTreeContentModel((TransitionTreeModel) configTreeEvent.getItem()
                                                .getBean());
                                        setControllerDetails();
                                        // Clearing the secondary controller info changes the
                                        // context that adjustStaggeredCheckboxState later receives
                                        // when the staggered column re-renders.
                                        volumeGrid.setSecondaryControllerInfoObj(null);
                                        // Reset so that a later tree Load event lets the
                                        // auto-select listener from loadAutoSelectedVolume run
                                        // handleTreeLoad again.
                                        selectedControllerExists = false;
                                        volumeGrid.clearAll();
                                        // Triggers the volume proxy, which reads the hostName,
                                        // vFilerName and treeContentModel set just above.
                                        volumeGrid.getStore().getLoader().load();
                                        sevenMSelectionViewSessionGrid.clearSessionGrid();
                                        clearProjectFromHttpSession();
                                    } else {
                                        // Declined: select the previously chosen node again, so
                                        // the tree matches the volumes still shown in the grid.
                                        if (getTreeContentModel() != null) {
                                            goToPreviousSelectedNode(getTreeContentModel());
                                            eventFired = "";

                                        }
                                    }

                                }
                            });
                        } else {

                            // No selected volumes would be lost, so the switch happens without a
                            // prompt. The server session info is not cleared, and the secondary
                            // controller info is kept.
                            setTreeContentModel((TransitionTreeModel) configTreeEvent.getItem().getBean());
                            setControllerDetails();
                            selectedControllerExists = false;
                            volumeGrid.clearAll();
                            volumeGrid.getStore().getLoader().load();
                            sevenMSelectionViewSessionGrid.clearSessionGrid();
                        }

                    } else {
                        // Expand or collapse click: put the selection back on the current node,
                        // because the click may have moved it.
                        if (getTreeContentModel() != null) {
                            goToPreviousSelectedNode(getTreeContentModel());

                        }
                    }
                    eventFired = "";
                }
            });
        } else {
            this.treePanel.disable();
        }

        return this.treePanel;
    }

    private void clearProjectFromHttpSession() {
        // Fire-and-forget RPC. Success does nothing and failures go to the generic handler;
        // callers go on reloading without waiting for it.
        Util.getControllerServiceProxy().clearHttpSessionInfo(new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                ClientUtils.genericHandleForFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * Iterate the Tree Nodes with a Properties And Select it
     * 
     * @param treeContentModel
     */
    private void goToPreviousSelectedNode(final TransitionTreeModel treeContentModel) {

        // Restores the selection by matching names rather than objects. Controllers are searched
        // among root items by name; vfilers are found by first matching the parent controller name
        // and then the child name. Each match is selected with keepExisting false, so with
        // duplicate names the last match wins. A plain TransitionTreeModel matches neither branch,
        // and then nothing is selected.
        final List<BeanModel> rootNodelList = this.treePanel.getStore().getRootItems();

        if (treeContentModel != null) {
            if (treeContentModel instanceof ControllerTreeModel) {
                if (rootNodelList != null) {
                    for (BeanModel beanModel : rootNodelList) {
                        if (beanModel.get("name") != null
                                && beanModel.get("name").equals(treeContentModel.getName())) {
                            this.treePanel.getSelectionModel().select(beanModel, false);

                        }
                    }
                }
            } else if (treeContentModel != null && treeContentModel instanceof VFilerTreeModel) {

                final VFilerTreeModel vFilerTreeModel = (VFilerTreeModel) treeContentModel;
                if (rootNodelList != null) {
                    for (BeanModel beanModel : rootNodelList) {
                        if (beanModel.get("name") != null && vFilerTreeModel != null
                                && beanModel.get("name").equals(vFilerTreeModel.getControllerName())) {
                            final List<BeanModel> childNodes = this.treePanel.getStore().getChildren(beanModel);
                            if (childNodes != null) {
                                for (BeanModel chilBeanModel : childNodes) {
                                    if (chilBeanModel.get("name") != null
                                            && chilBeanModel.get("name").equals(vFilerTreeModel
                                                    .getName())) {
                                        this.treePanel.getSelectionModel().select(chilBeanModel, false);
                                    }

                                }
                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * Adds volume grid to the view
     * 
     * @return content panel holding the volume grid
     */
    private ContentPanel createVolumeGrid() {
        final ContentPanel contentPanel = new ContentPanel();

        // The column model must exist before the grid. The store built next carries the volume
        // loader whose proxy fills the grid.
        final ColumnModel volumeColumnMode = createColumnConfigList();
        this.volumeListStore = getVolumeListStore();
        this.volumeGrid = new VolumeGrid(this.volumeListStore, volumeColumnMode);
        this.volumeGrid.setWidth(1040);
        this.volumeGrid.ensureDebugId("volumegrid");
        this.volumeGrid.show();

        this.volumeGrid.setHeight(286);
        this.volumeGrid.setBorders(true);

        this.volumeGrid.setColumnLines(true);
        this.volumeGrid.setColumnReordering(false);

        // Force fit scales the columns to the grid width, so the pixel widths from
        // createColumnConfigList act as relative proportions of the 1040-pixel grid.
        this.volumeGrid.getView().setForceFit(true);
        contentPanel.add(this.volumeGrid);
        contentPanel.setBodyBorder(false);

        contentPanel.setHeading(this.messages.volumeInfo());
        contentPanel.setHeaderVisible(true);

        return contentPanel;
    }

    /**
     * Creates Tree Store
     * 
     * @return tree store instance
     */
    private TreeStore<BeanModel> getTreeStore() {
        final TreeLoader<BeanModel> treeLaoder = getTreeLoader();
        this.treeStore = new TreeStore<BeanModel>(treeLaoder);

        // Keys must be unique across the whole tree. A vfiler key joins its own name and its
        // controller name, for example "vf1" on controller "c1" gives "vf1.c1", so equal vfiler
        // names under two controllers do not collide. A controller uses its bare name. Every bean
        // is cast to TransitionTreeModel.
        this.treeStore.setKeyProvider(new ModelKeyProvider<BeanModel>() {
            @Override
            public String getKey(BeanModel model) {
                final TransitionTreeModel treeItemModel = (TransitionTreeModel) model.getBean();
                if (treeItemModel instanceof VFilerTreeModel) {
                    final VFilerTreeModel configModel = (VFilerTreeModel) treeItemModel;
                    return configModel.getName() + "." + configModel.getControllerName();
                } else {
                    return treeItemModel.getName();
                }
            }
        });
        return this.treeStore;
    }

    /**
     * Creates List Store
     * 
     * @return list store instance
     */
    private ListStore<BeanModel> getVolumeListStore() {
        final ListLoader<ListLoadResult<VolumeWrapper>> listLaoder = getVolumeLoader();
        // The list store and its loader are created together, so the store's loader is the one
        // that runs getVolumeGridProxy.
        final ListStore<BeanModel> listStore = new ListStore<BeanModel>(listLaoder);

        return listStore;
    }

    /**
     * Creates Tree Loader
     * 
     * @return tree loader instance
     */
    private TreeLoader<BeanModel> getTreeLoader() {

        // The reader wraps each TransitionTreeModel in a BeanModel; handlers unwrap it again with
        // getBean.
        final TreeBeanModelReader beanmModelReader = new TreeBeanModelReader();
        // create proxy
        final RpcProxy<List<TransitionTreeModel>> controllerProxy = getControllerTreeProxy();

        // hasChildren decides whether a node shows an expander. Only controllers whose bean
        // reports vfilers can expand, and expanding one calls the proxy with that node as the load
        // config.
        this.treeLoader = new BaseTreeLoader<BeanModel>(controllerProxy, beanmModelReader) {

            @Override
            public boolean hasChildren(BeanModel parent) {
                if (((TransitionTreeModel) parent.getBean()) instanceof ControllerTreeModel) {
                    final ControllerTreeModel controllerTreeModel = (ControllerTreeModel) parent.getBean();
                    return controllerTreeModel.getHasVFilers();
                }
                return false;
            }
        };

        return this.treeLoader;
    }

    private void setControllerDetails() {

        // For a controller, the host is its name and the vfiler is cleared. For a vfiler, the host
        // is its controller and the vfiler is its own name. Null or a plain TransitionTreeModel
        // leaves both values unchanged.
        final TransitionTreeModel treeContentmodel = getTreeContentModel();
        if (treeContentmodel != null && treeContentmodel instanceof ControllerTreeModel) {
            setHostName(treeContentmodel.getName());
            setvFilerName(null);

        } else if (treeContentmodel != null && treeContentmodel instanceof VFilerTreeModel) {
            setvFilerName(treeContentmodel.getName());
            setHostName(((VFilerTreeModel) treeContentmodel).getControllerName());

        }
    }

    /**
     * Creates List Loader
     * 
     * @return list loader instance
     */
    private ListLoader<ListLoadResult<VolumeWrapper>> getVolumeLoader() {

        // BeanModelReader wraps each VolumeWrapper in a BeanModel. The column renderers unwrap it
        // with getBean to read relations and status.
        final BeanModelReader beanmModelReader = new BeanModelReader();
        // create a proxy
        final RpcProxy<List<VolumeWrapper>> volumeProxy = getVolumeGridProxy();

        final ListLoader<ListLoadResult<VolumeWrapper>> listLoader =
                new BaseListLoader<ListLoadResult<VolumeWrapper>>(volumeProxy, beanmModelReader);

        return listLoader;
    }

    /**
     * Instantiates and returns Controller Tree Proxy to load tree content
     * 
     * @return controller tree proxy
     */
    private RpcProxy<List<TransitionTreeModel>> getControllerTreeProxy() {

        final RpcProxy<List<TransitionTreeModel>> controllerProxy = new RpcProxy<List<TransitionTreeModel>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<TransitionTreeModel>> callback) {

                // The root load has no config and sends null to the server; a child load receives
                // the parent BeanModel, which is unwrapped to its TransitionTreeModel.
                if (loadConfig != null) {
                    final BeanModel fileBeanModel = (BeanModel) loadConfig;
                    loadConfig = fileBeanModel.getBean();
                }
                try {
                    // On failure the spinner is hidden, the error is reported and eventFired is
                    // cleared; the loader's callback is not invoked. On success the list goes to
                    // the loader first, and then eventFired is cleared.
                    Util.getControllerServiceProxy().getControllersList((TransitionTreeModel) loadConfig,
                            new AsyncCallback<List<TransitionTreeModel>>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    spinnerDialog.hide();
                                    ClientUtils.genericHandleForFailure(caught);
                                    eventFired = "";
                                }

                                @Override
                                public void onSuccess(List<TransitionTreeModel> result) {
                                    // Handing the list to the loader fires its Load event, which
                                    // runs the listeners registered by loadtreePanel and
                                    // loadAutoSelectedVolume.
                                    callback.onSuccess(result);
                                    eventFired = "";

                                }
                            });

                } catch (Exception exception) {
                    // Catches only exceptions thrown while the call is being issued. Asynchronous
                    // errors arrive in onFailure instead.
                    MessageBoxUtil.showErrorDialog(exception.getMessage());
                }

            }
        };
        return controllerProxy;
    }

    /**
     * Instantiates and returns Volumes Grid Proxy to load volumes grid
     * 
     * @return volume grid proxy
     */
    private RpcProxy<List<VolumeWrapper>> getVolumeGridProxy() {
        final RpcProxy<List<VolumeWrapper>> volumeProxy = new RpcProxy<List<VolumeWrapper>>() {
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<VolumeWrapper>> callback) {
                // Hides the spinner that getProjectInformation and
                // checkIfAuxillaryControllerAlreadyAdded show. In edit mode it stays open until
                // this load starts.
                spinner.hide();
                try {
                    // In create mode a second load started while one is running is dropped by
                    // returning without calling the loader callback. The guard is set before the
                    // RPC and cleared in both callbacks.
                    if (operationMode.equals(CREATE)) {

                        if (isVolumeLoading) {
                            return;
                        }
                        isVolumeLoading = true;
                        final MessageBox messageBox =
                                MessageBox
                                        .wait("Volume loading status", "Loading volumes for "
                                                + getTreeContentModel().getName(), "");
                        messageBox.setModal(true);

                        // A vfiler node asks for that vfiler's volumes on its controller. Any
                        // other model, including controllers and the plain model set by
                        // loadVolumeGrid, uses the one-argument call with hostName.
                        if (getTreeContentModel() != null && getTreeContentModel() instanceof VFilerTreeModel) {
                            final VFilerTreeModel vFilerTreemodel = (VFilerTreeModel) getTreeContentModel();
                            final String controllerName = vFilerTreemodel.getControllerName();
                            Util.getControllerServiceProxy().getControllerVolumes(controllerName,
                                    vFilerTreemodel.getName(), new AsyncCallback<List<Volume>>() {
                                        @Override
                                        public void onFailure(Throwable caught) {
                                            spinnerDialog.hide();
                                            messageBox.close();
                                            isVolumeLoading = false;
                                            // Logic added for session out
                                            // handling.
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            }

                                            // Only TransitionGUIException messages are shown, once
                                            // the session timeout check returns false. For other
                                            // failures the wait box closes and the guard is
                                            // cleared without a message.
                                            if (caught instanceof TransitionGUIException) {
                                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(List<Volume> result) {
                                            messageBox.close();
                                            isVolumeLoading = false;
                                            // The grid is seeded with the marked wrappers first,
                                            // and the loader then receives the grid's own volume
                                            // list rather than the raw wrappers.
                                            volumeGrid.intializeVolumeWrapperStore(getVolumeGridDataForCreateProject(result));
                                            callback.onSuccess(volumeGrid.getVolumeList());
                                        }
                                    });
                        } else {
                            Util.getControllerServiceProxy().getControllerVolumes(getHostName(),
                                    new AsyncCallback<List<Volume>>() {
                                        @Override
                                        public void onFailure(Throwable caught) {
                                            messageBox.close();
                                            spinnerDialog.hide();
                                            isVolumeLoading = false;
                                            // Logic added for session out
                                            // handling.
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            }

                                            if (caught instanceof TransitionGUIException) {
                                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onSuccess(List<Volume> result) {
                                            messageBox.close();
                                            isVolumeLoading = false;
                                            volumeGrid.intializeVolumeWrapperStore(getVolumeGridDataForCreateProject(result));
                                            callback.onSuccess(volumeGrid.getVolumeList());
                                        }
                                    });
                        }
                    } else {
                        // If Operation Mode Is Edit
                        if (!isVolumeLoading) {
                            isVolumeLoading = true;
                            spinnerDialog.hide();
                            final MessageBox messageBox =
                                    MessageBox.wait("Volume loading status",
                                            "Loading volumes for " + getHostName(), "");
                            messageBox.setModal(true);
                            // The session grid's update and view-detail buttons, when present, are
                            // disabled while volumes load. Both callbacks enable them again.
                            if (sevenMSelectionViewSessionGrid.getUpdateSessionButton() != null) {
                                sevenMSelectionViewSessionGrid.getUpdateSessionButton().setEnabled(false);
                            }
                            if (sevenMSelectionViewSessionGrid.getViewVolumeDetailButton() != null) {
                                sevenMSelectionViewSessionGrid.getViewVolumeDetailButton().setEnabled(false);
                            }
                            Util.getControllerServiceProxy().getControllerVolumes(getHostName(),
                                    getvFilerName(), new AsyncCallback<List<Volume>>() {
                                        @Override
                                        public void onFailure(Throwable caught) {
                                            messageBox.close();
                                            if (sevenMSelectionViewSessionGrid.getUpdateSessionButton() != null) {
                                                sevenMSelectionViewSessionGrid.getUpdateSessionButton().setEnabled(true);
                                            }
                                            if (sevenMSelectionViewSessionGrid.getViewVolumeDetailButton() != null) {
                                                sevenMSelectionViewSessionGrid.getViewVolumeDetailButton().setEnabled(
                                                        true);
                                            }
                                            isVolumeLoading = false;
                                            // Logic added for session out
                                            // handling.
                                            if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                                                return;
                                            }

                                            if (caught instanceof TransitionGUIException) {
                                                MessageBoxUtil.showErrorDialog(caught.getMessage());
                                            }

                                        }

                                        @Override
                                        public void onSuccess(List<Volume> result) {
                                            messageBox.close();
                                            if (sevenMSelectionViewSessionGrid.getUpdateSessionButton() != null) {
                                                sevenMSelectionViewSessionGrid.getUpdateSessionButton().setEnabled(true);
                                            }
                                            if (sevenMSelectionViewSessionGrid.getViewVolumeDetailButton() != null) {
                                                sevenMSelectionViewSessionGrid.getViewVolumeDetailButton().setEnabled(
                                                        true);
                                            }
                                            isVolumeLoading = false;
                                            // Edit mode wraps the volumes unchanged. The
                                            // secondary-volume marking used in create mode is not
                                            // applied here.
                                            volumeGrid.intializeVolumeWrapperStore(getVolumeGridData(result));
                                            callback.onSuccess(volumeGrid.getVolumeList());

                                        }
                                    });
                        }

                    }
                } catch (Exception exception) {
                    // Only TransitionGUIException messages are shown. Other exceptions thrown
                    // while issuing the calls produce no dialog.
                    if (exception instanceof TransitionGUIException) {
                        MessageBoxUtil.showErrorDialog(exception.getMessage());
                    }
                }
            }
        };
        return volumeProxy;
    }

    /**
     * Populates the volume grid for create project scenario
     * 
     * @return volume wrappers for the grid
     */
    private List<VolumeWrapper> getVolumeGridDataForCreateProject(final List<Volume> volumeList) {
        // Each volume whose snap mirror type equals "Secondary" exactly is marked as not
        // secondary-transitionable. The secondary reason is appended to its not-selectable
        // reasons, and the list is created when absent, so a list that held one reason now holds
        // two. Other volumes pass through unchanged, and the output keeps the input order.
        final List<VolumeWrapper> volumeWrapperList = new ArrayList<VolumeWrapper>();
        for (Volume volume : volumeList) {
            final VolumeWrapper volumeWrapper = new VolumeWrapper(volume);
            if (volumeWrapper.getSnapMirrorType().equals("Secondary")) {
                volumeWrapper.setSecondaryTransitionable(false);
                if (volumeWrapper.getSnapMirrorNotSelectableReasons() != null) {
                    volumeWrapper.getSnapMirrorNotSelectableReasons().add(messages.volumeTypeIsSecondaryReason());
                } else {
                    final List<String> snapMirrorNotSelectableReasons = new ArrayList<String>();
                    snapMirrorNotSelectableReasons.add(messages.volumeTypeIsSecondaryReason());
                    volumeWrapper.setSnapMirrorNotSelectableReasons(snapMirrorNotSelectableReasons);
                }
            }

            volumeWrapperList.add(volumeWrapper);
        }
        return volumeWrapperList;

    }

    /**
     * Populates the volume grid for edit scenario
     * 
     * @return volume wrappers for the grid
     */
    private List<VolumeWrapper> getVolumeGridData(final List<Volume> volumeList) {
        // One wrapper per volume, in input order, with no marking.
        final List<VolumeWrapper> volumeWrapperList = new ArrayList<VolumeWrapper>();
        for (Volume volume : volumeList) {
            volumeWrapperList.add(new VolumeWrapper(volume));
        }
        return volumeWrapperList;

    }

    @Override
    public final void onLoad() {
        super.onLoad();
        // onLoad runs on each attach, so the added-project flag and the refresh button are reset
        // every time the view is shown.
        this.isProjectAdded = false;
        this.refreshButton.enable();
        // Project creation callback. On success it closes the dialog, shows the spinner, wipes the
        // selection and all stores, registers the auto-select listener and reloads the tree, which
        // fires that listener. Failures other than a session timeout do nothing.
        this.callBack = new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                // Logic added for session out handling.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }

            }

            @Override
            public void onSuccess(Void result) {
                dialog.hide();
                spinnerDialog.show();
                initializeComponent();
                isProjectAdded = true;
                selectedControllerExists = false;
                // The listener must be registered before the tree load on the next line, or the
                // Load event of that load would pass without auto-selection.
                loadAutoSelectedVolume();
                treePanel.getStore().getLoader().load();
            }
        };

        // Create mode loads nothing until the dialog's callback succeeds. Edit mode fetches the
        // active project straight away.
        if (this.operationMode.equals(CREATE)) {
            this.dialog = new SevenModeTranstionDialog(this.antonovComponentFactory, this.messages, this.callBack);
            this.dialog.setActive(true);
            this.dialog.show();
        } else {
            getProjectInformation();
        }
        this.sevenMSelectionViewSessionGrid.clearSessionGrid();
    }

    /**
     * Loads the tree panel with current edit sub project
     */
    private void loadtreePanel() {
        // On each tree Load, the listener expands the root matching the edited sub project's filer
        // name, by name or by controller address. For "vfiler0" it selects that controller;
        // otherwise it selects the child whose name equals the sub project's vfiler.
        // loadVolumeGrid stores only the controller name in both cases. A new listener is added
        // each time this method runs.
        this.treePanel.getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
            public void handleEvent(LoadEvent be) {
                // Iterate And Preselect the Nodes
                final List<BeanModel> rootNodelList = treePanel.getStore().getRootItems();
                for (BeanModel beanModel : rootNodelList) {
                    if (beanModel.get("name").equals(
                            sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getFilerName())
                            || beanModel.get("controllerAddress").equals(
                                    sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getFilerName())) {

                        // Expanded before the child search below, which reads the children already
                        // present in the store.
                        treePanel.setExpanded(beanModel, true, true);

                        if ("vfiler0".equals(sevenMSelectionViewSessionGrid.getCurrentEditingSubprj()
                                .getvFilerName())) {

                            loadVolumeGrid(beanModel);

                            treePanel.getSelectionModel().select(beanModel, false);
                        } else {
                            // As previouse vfiler is selected select it in
                            // tree to display the volumes
                            final List<BeanModel> childNodes = treePanel.getStore().getChildren(beanModel);
                            for (BeanModel chilBeanModel : childNodes) {
                                if (chilBeanModel.get("name").equals(
                                        sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getvFilerName())) {

                                    loadVolumeGrid(beanModel);

                                    treePanel.getSelectionModel().select(chilBeanModel, false);
                                }
                            }
                        }
                    }
                }
            }
        });

        // The tree load is asynchronous. hostName and vFilerName are set after it starts and
        // before the volume load below, and the volume proxy reads them when it issues its RPC.
        this.treePanel.getStore().getLoader().load();
        setHostName(this.sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getFilerName());

        // A null vfiler name leaves the previous vFilerName in place.
        if (this.sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getvFilerName() != null) {

            this.setvFilerName(this.sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getvFilerName());

        }

        this.volumeGrid.getStore().getLoader().load();

    }

    protected void loadVolumeGrid(BeanModel beanModel) {
        // Only the name is kept, as a plain TransitionTreeModel, so later instanceof checks match
        // neither a controller nor a vfiler.
        setTreeContentModel(new TransitionTreeModel(beanModel.get("name").toString()));
        // Only hides the dialog spinner. The volume load itself is started by loadtreePanel, not
        // here.
        this.spinnerDialog.hide();
    }

    private void initializeComponent() {
        // Resets the selection and every store, so the new project starts from an empty tree,
        // volume grid and session grid. A null treeContentModel makes handleTreeLoad pick the
        // first controller.
        setTreeContentModel(null);
        setHostName(null);
        setvFilerName(null);
        this.treePanel.getStore().removeAll();
        this.volumeGrid.clearAll();
        this.sevenMSelectionViewSessionGrid.clearSessionGrid();
    }

    /**
     * Registers a tree load listener that expands the tree and selects a controller
     */
    private void loadAutoSelectedVolume() {
        // Runs on every Load of the tree loader, including refreshes. expandAll opens the loaded
        // nodes, and selectedControllerExists limits handleTreeLoad to loads where no node has
        // been auto-selected yet.
        this.treePanel.getStore().getLoader().addListener(Loader.Load, new Listener<LoadEvent>() {
            @Override
            public void handleEvent(LoadEvent be) {
                treePanel.expandAll();

                if (!selectedControllerExists) {
                    handleTreeLoad();
                }
            }
        });
    }

    /**
     * Handles tree load to check which controller/virtual filer should be selected
     */
    private void handleTreeLoad() {
        if (getTreeContentModel() == null) {
            // With no remembered node, the first root is chosen and the flag is set, so later Load
            // events skip this method.
            loadFirstPfilerWithVolumes();
            selectedControllerExists = true;

        } else if (getTreeContentModel() instanceof ControllerTreeModel) {
            // Controller branch: select the remembered controller again by name. If it is gone
            // from the reloaded tree, the server session info is dropped when volumes had been
            // chosen, and the first root is used instead.
            boolean pFilerFound = false;
            final ControllerTreeModel controllerTreeModel = (ControllerTreeModel) getTreeContentModel();
            final String pFilerName = controllerTreeModel.getName();
            final List<BeanModel> rootNodeList = this.treePanel.getStore().getRootItems();
            for (BeanModel rootNode : rootNodeList) {
                if (rootNode != null && pFilerName != null && pFilerName.equals(rootNode.get("name"))) {
                    // Auto select the last selected controller
                    pFilerFound = true;
                    selectNode(rootNode);
                }
            }

            if (!pFilerFound) {

                if (!ClientUtils.noVolumesSelected(sevenMSelectionViewSessionGrid.getProject())) {
                    clearProjectFromHttpSession();
                }
                loadFirstPfilerWithVolumes();
            }

        } else if (getTreeContentModel() instanceof VFilerTreeModel) {

            // The vfiler counts as missing when its controller reports no vfilers, or when none of
            // the loaded children matches it. A controller with vfilers but no loaded children
            // changes neither flag, so nothing is selected and no fallback happens.
            final VFilerTreeModel vFilerTreeModel = (VFilerTreeModel) getTreeContentModel();
            final String vfilerName = vFilerTreeModel.getName();
            final String pFilerName = vFilerTreeModel.getControllerName();
            final List<BeanModel> rootNodeList = this.treePanel.getStore().getRootItems();

            boolean isPfilerAvaialable = false;
            boolean vfilerNotFound = false;
            for (BeanModel rootNode : rootNodeList) {
                if (rootNode != null && pFilerName != null && pFilerName.equals(rootNode.get("name"))) {
                    isPfilerAvaialable = true;
                    // Root beans are cast to ControllerTreeModel, so every root in the tree must
                    // hold one.
                    final ControllerTreeModel controllerTreeModel = (ControllerTreeModel) rootNode.getBean();
                    if (!controllerTreeModel.getHasVFilers()) {
                        vfilerNotFound = true;
                        continue;
                    }
                    final List<BeanModel> childNodeList = this.treePanel.getStore().getChildren(rootNode);
                    if (childNodeList.size() > 0) {
                        boolean flag = false;
                        for (BeanModel childNode : childNodeList) {
                            if (childNode != null && vfilerName != null && vfilerName.equals(childNode.get("name"))) {
                                // Auto select the last selected vfiler
                                selectNode(childNode);

                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            vfilerNotFound = true;
                        }
                    }
                }
            }

            // Missing controller or vfiler: the server session info is dropped when volumes had
            // been chosen, and the first root is loaded instead.
            if (!isPfilerAvaialable || vfilerNotFound) {

                if (!ClientUtils.noVolumesSelected(sevenMSelectionViewSessionGrid.getProject())) {
                    clearProjectFromHttpSession();
                }
                loadFirstPfilerWithVolumes();
            }
        }
    }

    /**
     * Selects the node in tree
     * 
     * @param rootNode - controller to be selected
     */
    private void selectNode(BeanModel rootNode) {
        // Selecting in code runs no OnClick listener, so hostName and the volume grid are not
        // reloaded here. The flag stops further auto-selection on later Load events.
        this.treePanel.getSelectionModel().select(rootNode, false);
        this.selectedControllerExists = true;
        this.spinnerDialog.hide();

    }

    /**
     * Goes to first controller with volumes
     */
    private void loadFirstPfilerWithVolumes() {
        // Takes the first root item without checking its volumes. The new current model is built
        // from that node's name and fixed constructor values, not from the node's own bean.
        final BeanModel beanModel = this.treePanel.getStore().getChild(0);

        final TransitionTreeModel controllerTreeModel =
                new ControllerTreeModel(beanModel.get("name").toString(), "", Boolean.valueOf(true),
                        Boolean.valueOf(false));
        setHostName(beanModel.get("name").toString());
        setvFilerName(null);
        setTreeContentModel(controllerTreeModel);
        // The grids are cleared before the selection and the volume load, so no volume from the
        // previous controller stays on screen.
        clearSelectedGridData();
        this.treePanel.getSelectionModel().select(beanModel, false);
        this.volumeGrid.getStore().getLoader().load();
        this.spinnerDialog.hide();
    }

    /**
     * Clears the selected grid data
     */
    private void clearSelectedGridData() {
        volumeGrid.clearAll();
        this.sevenMSelectionViewSessionGrid.clearSessionGrid();
    }

    /**
     * @return hostName
     */
    public final String getHostName() {
        return this.hostName;
    }

    /**
     * @param hostName
     */
    public final void setHostName(final String hostName) {
        this.hostName = hostName;
    }

    /**
     * Set to true by the create dialog callback once a project is added; each onLoad resets it to
     * false.
     */
    public boolean isProjectAdded() {
        return isProjectAdded;
    }

    public void setProjectAdded(boolean isProjectAdded) {
        this.isProjectAdded = isProjectAdded;
    }

    /**
     * Adds controller field set
     */
    protected final FieldSet addFieldSet() {

        // The left side holds the controller tree with a refresh toolbar, and the right side holds
        // the volume grid. addTreePanel and createVolumeGrid both run here, so this is where
        // treePanel and volumeGrid are first assigned.
        final ContentPanel contentPanel = new ContentPanel();
        contentPanel.setWidth(200);
        contentPanel.setHeight(342);
        contentPanel.setHeading("Select 7-Mode Controller");

        this.fieldSet = new FieldSet();
        this.fieldSet.setHeading("Choose Origin Volumes to Transition");

        final HorizontalPanel hPanel = new HorizontalPanel();
        hPanel.setWidth("85%");
        hPanel.setSpacing(2);
        hPanel.setTableWidth("90%");

        contentPanel.add(addTreePanel());
        ButtonBar toolBar = new ButtonBar();

        // The refresh button is wrapped as a toolbar item and placed after a fill item in a
        // 40-pixel bar.
        AdapterMenuItem item = new AdapterMenuItem(refreshButton);
        toolBar.setAlignment(Style.HorizontalAlignment.LEFT);
        toolBar.add(new FillToolItem());
        toolBar.add(item);
        toolBar.setWidth(40);
        toolBar.setHeight(30);

        refreshButton.setText(messages.controllerRefresh());
        refreshButton.ensureDebugId("refresh");
        refreshButton.setStyleAttribute("font-wieght", "bold");

        // Clears selectedControllerExists so that the listener from loadAutoSelectedVolume runs
        // handleTreeLoad on the reload. getProjectInformation disables this button in edit mode,
        // and onLoad enables it again.
        refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                spinnerDialog.show();
                selectedControllerExists = false;
                treePanel.getStore().getLoader().load();
            }

        });
        contentPanel.setBottomComponent(toolBar);
        hPanel.add(contentPanel);
        final TableData tableData = new TableData();
        hPanel.add(createVolumeGrid(), tableData);
        this.fieldSet.setStyleAttribute("marginLeft", "5px");
        this.fieldSet.setStyleAttribute("marginTop", "5px");
        this.fieldSet.setWidth("1260");
        this.fieldSet.add(hPanel);

        return this.fieldSet;
    }

    /**
     * Creates the column configuration of the volume grid
     * 
     * @return column model
     */
    private ColumnModel createColumnConfigList() {
        // Columns in order: name link, used, total size, snap mirror type, qtree snap mirror
        // status, snap mirror relations, protocol type, and the two selection checkboxes.
        final List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();
        ColumnConfig volumeNameColumn =
                new DefaultColumnConfig("name", messages.name(), 92, Boolean
                        .valueOf(true));

        volumeNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(final ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // The name is HTML-escaped for display, while the raw name is used as the element
                // id and as the tooltip text.
                final Html html = new Html(SafeHtmlUtils.htmlEscape(model.get("name").toString()));
                html.setVisible(true);
                html.setStyleAttribute("cursor", "pointer");
                html.setStyleAttribute("text-decoration", "underline");
                html.setStyleAttribute("color", "blue");
                html.setId(model.get("name").toString());

                html.setToolTip(ClientUtils.getToolTipConfig(
                        model.get("name") != null ? model.get("name").toString() : "", width));

                html.addListener(Events.OnClick, new Listener<BaseEvent>() {
                    public void handleEvent(BaseEvent be) {
                        // A null vfiler name means the controller itself and is passed as
                        // "vfiler0". The host name fills both the first and the last dialog
                        // argument.
                        String vfiler = (getvFilerName() == null) ? "vfiler0" : getvFilerName();
                        final TransitionQTreeDialog qtreeDialog =
                                new TransitionQTreeDialog(getHostName(), model.get("name").toString(), model.get("type")
                                        .toString(), model.get("status").toString(), vfiler, getHostName());

                        qtreeDialog.show();
                    }
                });

                return html;
            }
        });
        columnConfigList.add(volumeNameColumn);

        ColumnConfig colUsed =
                new DefaultColumnConfig("usedAmount", messages.usedAmount(), SIZE_COL_WIDTH, Boolean.valueOf(true));
        colUsed.setToolTip(messages.noteForSnapshotsSize());
        colUsed.setAlignment(Style.HorizontalAlignment.RIGHT);
        colUsed.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // For a volume whose status is exactly "offline", the used column shows the
                // not-applicable text. Any other or missing status shows the raw value.
                if (model.get("status") != null && model.get("status").toString().equals("offline")) {
                    return messages.notApplicable();
                } else {
                    Object value = model.get(property);
                    return value;
                }
            }
        });
        columnConfigList.add(colUsed);

        final ColumnConfig totalsizeCol =
                new DefaultColumnConfig("size", messages.totalSize(), SIZE_COL_WIDTH, Boolean.valueOf(true),
                        Style.HorizontalAlignment.RIGHT);
        totalsizeCol.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // Same rule as the used column: an "offline" volume shows the not-applicable text
                // instead of its total size.
                if (model.get("status") != null && model.get("status").toString().equals("offline")) {
                    return messages.notApplicable();
                } else {
                    Object value = model.get(property);
                    return value;
                }
            }
        });
        columnConfigList.add(totalsizeCol);

        columnConfigList.add(new DefaultColumnConfig("snapMirrorType", messages.snapMirrorType(),
                SNAP_MIRROR_WIDTH, Boolean.valueOf(true)));

        ColumnConfig qsmColumnConfig =
                new DefaultColumnConfig("QSMStatus", messages.qtreeSMRelationship(), COL_WIDTH, Boolean
                        .valueOf(false));
        qsmColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
            public Object render(final BeanModel model, final String property, final ColumnData config,
                    int rowIndex, int colIndex,
                    final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                // The bean is the VolumeWrapper placed there by BeanModelReader. Its qtree snap
                // mirror status is shown as text with a tooltip.
                final VolumeWrapper volumeBean = model.getBean();
                return ClientUtils.getTextToolTip(volumeBean.getQSMStatus());
            }
        });
        columnConfigList.add(qsmColumnConfig);

        ColumnConfig snapMirrorColumnConfig =
                new DefaultColumnConfig("snapMirrorRelations", messages.snapMirrorRelations(),
                        SNAP_RELATION_WIDTH, Boolean.valueOf(false));
        snapMirrorColumnConfig.setRenderer(new GridCellRenderer<BeanModel>() {
            public Object render(final BeanModel model, final String property, final ColumnData config,
                    int rowIndex, int colIndex,
                    final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                final VolumeWrapper volumeBean = model.getBean();
                // The relations list is turned into display content by ClientUtils.
                return ClientUtils.parseSnapMirrorRelation(volumeBean.getSnapMirrorRelations());
            }
        });
        columnConfigList.add(snapMirrorColumnConfig);

        ColumnConfig volTypeColumnConfig =
                new DefaultColumnConfig("volumeProtocolType", messages.volType(), SIZE_COL_WIDTH, Boolean
                        .valueOf(true));
        volTypeColumnConfig.setRenderer(new GridCellRenderer<ModelData>() {
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // Returns the raw protocol type value with no formatting.
                return model.get("volumeProtocolType");
            }
        });
        columnConfigList.add(volTypeColumnConfig);

        // Built by hand rather than through DefaultColumnConfig: the column cannot be sorted and
        // has no column menu.
        final ColumnConfig transitionColumeConfig = new ColumnConfig();
        transitionColumeConfig.setId("transitionable");
        transitionColumeConfig.setHeader(messages.transition());
        transitionColumeConfig.setWidth(80);
        transitionColumeConfig.setSortable(false);
        transitionColumeConfig.setMenuDisabled(true);
        transitionColumeConfig.setToolTip(messages.transitionTooltip());
        transitionColumeConfig.setRenderer(new GridCellRenderer<BeanModel>() {

            public Object render(final BeanModel model, final String property, final ColumnData config,
                    int rowIndex, int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {

                // Each render creates a new container. The wrapper taken from the grid's volume
                // map by name holds the current container, so its value and enabled state carry
                // over when the grid is drawn again.
                final CheckboxContainer transCheckBoxContainer = new CheckboxContainer();
                final VolumeWrapper volumeBean = model.getBean();
                final VolumeWrapper volumeWrapper = volumeGrid.getVolumeMap().get(volumeBean.getName());

                setOrRestoreStandaloneCheckboxForVolume(transCheckBoxContainer, volumeWrapper);

                // IE uses OnClick instead of OnChange for the check event. GXT.isIE is true for
                // any IE version, not only IE8.
                EventType eventType = Events.OnChange;
                boolean isBrowserIE8 = GXT.isIE;
                if (isBrowserIE8) {
                    eventType = Events.OnClick;
                }

                // handles check and uncheck of the standalone checkbox
                transCheckBoxContainer.getCheckBox().addListener(eventType, new Listener<FieldEvent>() {
                    public void handleEvent(FieldEvent be) {
                        if (transCheckBoxContainer.getCheckBox().getValue()) {
                            handleCheckForStandaloneCheckbox(volumeWrapper);
                        } else {
                            handleUncheckForStandaloneCheckbox(volumeWrapper);
                        }
                    }
                });

                // in edit flow, volumes already in the sub project stay checked and enabled
                boolean isEnableDisableRequired = true;
                if (editFlow()) {
                    final Volume matchingStandaloneVolume =
                            ClientUtils.getMatchingStandaloneVolume(sevenMSelectionViewSessionGrid
                                    .getCurrentEditingSubprj(), volumeWrapper.getName());
                    // A volume already in the edited sub project is forced to checked and enabled,
                    // and the wrapper's own enable rule is skipped. Every other volume goes
                    // through adjustEnableDisableStateOfStandaloneCheckbox.
                    if (matchingStandaloneVolume != null) {
                        volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setValue(true);
                        volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().setEnabled(true);
                        isEnableDisableRequired = false;
                    }
                }
                if (isEnableDisableRequired) {
                    volumeWrapper.adjustEnableDisableStateOfStandaloneCheckbox();
                }

                return transCheckBoxContainer;
            }
        });
        columnConfigList.add(transitionColumeConfig);

        final ColumnConfig secTransColumeConfig = new ColumnConfig();
        secTransColumeConfig.setId("secondaryTransitionable");
        secTransColumeConfig.setHeader(messages.transitionRelationShip());
        secTransColumeConfig.setWidth(80);
        secTransColumeConfig.setSortable(false);
        secTransColumeConfig.setMenuDisabled(true);
        secTransColumeConfig.setToolTip(messages.transitionRelationShipTooltip());
        secTransColumeConfig.setRenderer(new GridCellRenderer<BeanModel>() {

            public Object render(final BeanModel model, final String property, final ColumnData config,
                    int rowIndex, int colIndex, final ListStore<BeanModel> store, final Grid<BeanModel> grid) {
                final CheckboxContainer secCheckBoxContainer = new CheckboxContainer();

                final VolumeWrapper volumeBean = model.getBean();
                final VolumeWrapper volumeWrapper = volumeGrid.getVolumeMap().get(volumeBean.getName());

                // Carries over the previous staggered checkbox value and enabled state, and makes
                // this container the wrapper's current one.
                setOrRestoreStaggeredCheckboxForVolume(secCheckBoxContainer, volumeWrapper);

                EventType eventType = Events.OnChange;
                boolean isBrowserIE8 = GXT.isIE;
                if (isBrowserIE8) {
                    eventType = Events.OnClick;
                }

                secCheckBoxContainer.getCheckBox().addListener(eventType, new Listener<FieldEvent>() {
                    public void handleEvent(FieldEvent be) {

                        if (secCheckBoxContainer.getCheckBox().getValue()) {
                            handleCheckForStaggeredCheckbox(volumeWrapper);
                        } else {
                            handleUnCheckForStaggeredCheckbox(volumeWrapper);
                        }
                    }

                });

                // in edit flow, take over the snapmirror volume of the matching staggered volume
                if (editFlow()) {
                    final Volume matchingStaggeredVolume =
                            ClientUtils.getMatchingStaggeredVolume(sevenMSelectionViewSessionGrid
                                    .getCurrentEditingSubprj(), volumeWrapper.getName());
                    if (matchingStaggeredVolume != null) {
                        volumeWrapper.setSnapMirrorVolume(matchingStaggeredVolume.getSnapMirrorVolume());
                    } else {
                        volumeWrapper.setSnapMirrorVolume(null);
                    }
                }

                // Runs after the snap mirror volume is set, so the state reflects the sub project
                // type and the secondary controller info set by getProjectInformation or cleared
                // by a tree click.
                volumeWrapper.adjustStaggeredCheckboxState(volumeGrid.getSelectedSMVolType(), volumeGrid
                        .getSecondaryControllerInfoObj());

                // disable Staggered options when the associated subprj is no longer in preparation
                if (editFlow() && associatedSubProStatus != null
                        && !associatedSubProStatus.equals(TransitionSessionState.PREPARATION)) {
                    volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox().disable();
                    List<String> snapMirrorNotSelectableReasons = volumeWrapper.getSnapMirrorNotSelectableReasons();
                    String message = messages.smNotSelectableDueToAssocSubprjStatus();
                    // When the wrapper has a reasons list, the message is added to that list
                    // itself. Otherwise a new list is used only for the tooltip and is not stored
                    // on the wrapper.
                    if (snapMirrorNotSelectableReasons == null) {
                        snapMirrorNotSelectableReasons = new ArrayList<String>();
                    }
                    snapMirrorNotSelectableReasons.add(message);
                    volumeWrapper.getStaggeredCheckBoxContainer().setToolTip(snapMirrorNotSelectableReasons, false);
                }
                return secCheckBoxContainer;
            }
        });
        columnConfigList.add(secTransColumeConfig);

        final ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Displays a message with info dialog and restores the checkbox to previous state. This is applicable only in
     * "edit" operation mode
     * 
     * @param previousValue
     * @param checkbox
     * @param infoMsg
     */
    private void showInfoAndRestoreState(final boolean previousValue, final CheckBox checkbox,
            final String infoMsg) {
        // Shows the dialog without waiting for it, then puts the checkbox straight back to
        // previousValue.
        MessageBoxUtil.showInfoDialog(this.messages.information(), infoMsg);
        checkbox.setValue(previousValue);

    }

    /**
     * Sets the checkbox state and initializes the checkbox value and its state for the given volume. Only function
     * allowed to modify the checkbox object for the volume (including its state and value)
     * 
     * @param checkBoxContainer
     * @param volumeWrapper
     */
    private void setOrRestoreStandaloneCheckboxForVolume(final CheckboxContainer checkBoxContainer,
            final VolumeWrapper volumeWrapper) {
        // Copies the value and enabled state from the container the wrapper held before,
        // defaulting to unchecked and enabled on the first render, then stores the new container
        // on the wrapper. A box that was checked and disabled stays checked and disabled after the
        // grid redraws.
        boolean checkboxValue = false;
        boolean isEnabled = true;
        if (volumeWrapper.getStandaloneCheckBoxContainer() != null
                && volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox() != null) {
            checkboxValue = volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().getValue();
            isEnabled = volumeWrapper.getStandaloneCheckBoxContainer().getCheckBox().isEnabled();
        }
        checkBoxContainer.getCheckBox().setValue(checkboxValue);
        checkBoxContainer.getCheckBox().setEnabled(isEnabled);
        volumeWrapper.setStandaloneCheckBoxContainer(checkBoxContainer);
    }

    /**
     * Sets the checkbox state and initializes the checkbox value and its state for the given volume. Only function
     * allowed to modify the checkbox object for the volume (including its state and value)
     * 
     * @param checkBoxContainer
     * @param volumeWrapper
     */
    private void setOrRestoreStaggeredCheckboxForVolume(final CheckboxContainer checkBoxContainer,
            final VolumeWrapper volumeWrapper) {
        // Same carry-over as the standalone version, applied to the staggered container.
        boolean checkboxValue = false;
        boolean isEnabled = true;

        if (volumeWrapper.getStaggeredCheckBoxContainer() != null
                && volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox() != null) {
            checkboxValue = volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox().getValue();
            isEnabled = volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox().isEnabled();
        }
        checkBoxContainer.getCheckBox().setValue(checkboxValue);

        checkBoxContainer.getCheckBox().setEnabled(isEnabled);
        volumeWrapper.setStaggeredCheckBoxContainer(checkBoxContainer);
    }

    /**
     * Adds the volume to the session grid as a standalone volume when its checkbox is checked
     * 
     * @param volumeWrapper
     */
    private void handleCheckForStandaloneCheckbox(final VolumeWrapper volumeWrapper) {
        // The hostName and vFilerName current at click time identify the origin of the volume in
        // the session grid.
        sevenMSelectionViewSessionGrid.addStandaloneVolume(getHostName(), getvFilerName(), volumeWrapper,
                editFlow());
    }

    /**
     * Handles unchecking of the standalone checkbox. In edit flow the last standalone volume of a STANDALONE sub
     * project cannot be removed; the checkbox is restored and a message is shown.
     * 
     * @param volumeWrapper
     */
    private void handleUncheckForStandaloneCheckbox(final VolumeWrapper volumeWrapper) {
        // check for last entry, if so, don't allow removal
        if (editFlow()) {
            // Removal is refused only when the sub project type equals "STANDALONE" exactly and
            // this is its last standalone volume. In that case the box goes back to checked.
            if (sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getType()
                    .equals("STANDALONE")
                    && ClientUtils.isLastStandaloneVolume(sevenMSelectionViewSessionGrid
                            .getCurrentEditingSubprj())) {
                showInfoAndRestoreState(true, volumeWrapper.getStandaloneCheckBoxContainer()
                        .getCheckBox(), this.messages.cannotRemoveStandaloneVolume());
                return;
            }
        }

        sevenMSelectionViewSessionGrid.removeStanadloneVolume(getHostName(), volumeGrid, volumeWrapper,
                editFlow());
    }

    /**
     * callback for secondary controller easy update method
     */
    private SecondaryControllerCallback getSecondaryAdditionCallback() {
        // Success adds the volume to the session grid as staggered, pairing the origin host and
        // vfiler with the given host name. The secondary controller name and controller volume
        // arguments are not used. Failure goes to the generic handler.
        final SecondaryControllerCallback secondaryControllerCallback = new SecondaryControllerCallback() {

            @Override
            public void onSecondaryControllerAdditionSuccess(final String secondaryControllerName,
                    final String controllerVolume, final String hostName, 
                    final VolumeWrapper volumeWrapper) {

                sevenMSelectionViewSessionGrid.addStaggeredVolume(getHostName(), getvFilerName(), hostName,
                        volumeWrapper, volumeGrid, editFlow());
            }

            @Override
            public void onSecondaryControllerAdditionFailure(final Throwable caught) {
                ClientUtils.genericHandleForFailure(caught);
            }
        };
        return secondaryControllerCallback;
    }

    /**
     * Handles checking of the staggered checkbox for a volume with at most one snapmirror relation
     * 
     * @param volumeWrapper
     */
    private void handleCheckForStaggeredCheckbox(final VolumeWrapper volumeWrapper) {
        final List<String> snapMirrorRelations = volumeWrapper.getSnapMirrorRelations();
        final CheckBox staggeredCheckBox = volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox();
        final SecondaryControllerCallback secondaryControllerCallback = getSecondaryAdditionCallback();
        final List<String> auxillaryControllers = volumeWrapper.getAuxillaryControllers();
        // Three cases. More than one relation does nothing and leaves the box checked. No
        // auxiliary controllers shows an error and unchecks the box when the dialog closes.
        // Otherwise the first auxiliary controller is used.
        if (snapMirrorRelations.size() > 1) {
            // volumes with more than one relation are left unchanged
        } else if (auxillaryControllers.size() <= 0) {
            final MessageBox errorMessageBox =
                    MessageBoxUtil.showErrorDialog(this.messages.invalidSmRelation(volumeWrapper.getName()));
            errorMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                public void handleEvent(final MessageBoxEvent be) {
                    staggeredCheckBox.setValue(false);
                }
            });
        } else {
            final String secondaryController = auxillaryControllers.get(0);
            // When the first auxiliary name matches the vfiler already held in the secondary
            // controller info, the user confirms which controller owns it. Yes adds the volume
            // against that info's host name; any other answer unchecks the box.
            if (volumeGrid.getSecondaryControllerInfoObj() != null
                    && volumeGrid.getSecondaryControllerInfoObj().getSeletedVfiler() != null
                    && volumeGrid.getSecondaryControllerInfoObj().isMatchingVfiler(secondaryController)) {
                final MessageBox projectExistWarningMessageBox =
                        MessageBoxUtil.showWarningDialog(messages.confirmLabel(), "Does vfiler '"
                                + secondaryController + "' belong to controller "
                                + volumeGrid.getSecondaryControllerInfoObj().getHostName() + "?");
                projectExistWarningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                    public void handleEvent(final MessageBoxEvent be) {
                        if (YES.equals(be.getButtonClicked().getItemId())) {
                            secondaryControllerCallback.onSecondaryControllerAdditionSuccess(
                                    secondaryController, volumeWrapper.getName(), volumeGrid
                                            .getSecondaryControllerInfoObj().getHostName(), volumeWrapper);
                        } else {
                            staggeredCheckBox.setValue(false);
                        }
                    }
                });
            } else {
                checkIfAuxillaryControllerAlreadyAdded(volumeWrapper);
            }
        }
    }

    private void checkIfAuxillaryControllerAlreadyAdded(final VolumeWrapper volumeWrapper) {
        final List<String> snapMirrorRelations = volumeWrapper.getSnapMirrorRelations();
        final CheckBox staggeredCheckBox = volumeWrapper.getStaggeredCheckBoxContainer().getCheckBox();
        // Uses the first relation and the first auxiliary controller; the caller only gets here
        // when the auxiliary list is non-empty.
        final String firstSMRelationshipString = snapMirrorRelations.get(0);
        final SecondaryControllerCallback secondaryControllerCallback = getSecondaryAdditionCallback();
        final List<String> auxillaryControllers = volumeWrapper.getAuxillaryControllers();
        final String controllerNameString = auxillaryControllers.get(0);
        // The spinner is hidden in both callbacks. On failure the box is unchecked before the
        // failure is reported.
        spinner.show();
        Util.getDeviceLoginProxy().isControllerAdded(controllerNameString, new AsyncCallback<Boolean>() {

            @Override
            public void onFailure(Throwable caught) {
                spinner.hide();
                staggeredCheckBox.setValue(false);
                secondaryControllerCallback.onSecondaryControllerAdditionFailure(caught);
            }

            @Override
            public void onSuccess(Boolean result) {
                spinner.hide();
                // Only an explicit false opens the popup to add the controller, and the popup
                // reports back through the same callback. A true or null answer adds the volume
                // directly, with the controller name as the host.
                if (null != result && !result) {

                    // Controller not added yet: open the secondary controller addition dialog
                    final SecondaryAdditionPopupView secondaryAdditionPopup =
                            new SecondaryAdditionPopupView(secondaryControllerCallback, controllerNameString,
                                    antonovComponentFactory, staggeredCheckBox, firstSMRelationshipString,
                                    treePanel, null, volumeWrapper, null, false);
                    secondaryAdditionPopup.show();
                } else {
                    secondaryControllerCallback.onSecondaryControllerAdditionSuccess(controllerNameString,
                            volumeWrapper.getName(), controllerNameString, volumeWrapper);
                }

            }
        });

    }

    /**
     * Handles only unchecking. In edit flow the last snapmirror relation of the sub project cannot be removed; the
     * checkbox is restored and a message is shown.
     * 
     * @param volumeWrapper
     */
    private void handleUnCheckForStaggeredCheckbox(final VolumeWrapper volumeWrapper) {
        // In edit flow, unchecking is refused when it would remove the sub project's last snap
        // mirror relation. Otherwise the volume leaves the session grid as a staggered entry.
        if (editFlow()) {
            final boolean lastSMRelation =
                    ClientUtils.lastSMRelation(sevenMSelectionViewSessionGrid.getCurrentEditingSubprj());
            if (lastSMRelation) {
                showInfoAndRestoreState(true, volumeWrapper.getStaggeredCheckBoxContainer()
                        .getCheckBox(), this.messages.cannotRemoveStaggeredVolumes());
                return;
            }
        }

        sevenMSelectionViewSessionGrid.removeStaggeredVolume(getHostName(), volumeGrid, volumeWrapper,
                editFlow());
    }

    /**
     * Indicates if current flow is edit flow
     * 
     * @return true in edit flow
     */
    private boolean editFlow() {
        // True only outside create mode and with an editing sub project whose type is set. Before
        // getProjectInformation completes, this is false even in edit mode.
        return !this.operationMode.equals(CREATE)
                && this.sevenMSelectionViewSessionGrid.getCurrentEditingSubprj() != null
                && this.sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getType() != null;
    }

    /**
     * @return the vFilerName
     */
    public String getvFilerName() {
        return vFilerName;
    }

    /**
     * @param vFilerName the vFilerName to set
     */
    public void setvFilerName(final String vFilerName) {
        this.vFilerName = vFilerName;
    }

    /**
     * @return the treeContentModel
     */
    public TransitionTreeModel getTreeContentModel() {
        return treeContentModel;
    }

    /**
     * @param treeContentModel the treeContentModel to set
     */
    public void setTreeContentModel(TransitionTreeModel treeContentModel) {
        this.treeContentModel = treeContentModel;
    }

    /**
     * Asynchronous call to get active project information
     * 
     */
    private void getProjectInformation() {

        // On success the tree and grids are cleared and the session grid is pointed at the current
        // sub project. For non-standalone types the secondary type and controller info are set,
        // then the tree, volumes and preview are rebuilt. The volume proxy hides the spinner shown
        // here.
        spinner.show();
        Util.getProjectCreationProxy().getActiveProject(new AsyncCallback<Project>() {
            @Override
            public void onSuccess(final Project project) {
                clearOldData();
                SubProject currentEditSubProject = ClientUtils.getCurrentSubProject(project);
                sevenMSelectionViewSessionGrid.setProject(project);
                sevenMSelectionViewSessionGrid.setCurrentEditingSubPrjName(currentEditSubProject
                        .getName());
                if (sevenMSelectionViewSessionGrid.getCurrentEditingSubprj() != null) {
                    volumeGrid.setSelectedSMVolType(sevenMSelectionViewSessionGrid.getCurrentEditingSubprj()
                            .getType());

                    // This check ignores case, while handleUncheckForStandaloneCheckbox compares
                    // "STANDALONE" exactly.
                    if (!sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getType()
                            .equalsIgnoreCase("STANDALONE")) {
                        volumeGrid.setSecondaryControllerInfoObj(ClientUtils
                                .getSecondaryControllerInfoFromProject(
                                        sevenMSelectionViewSessionGrid.getProject(),
                                        sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getType()));
                        // Initialize associated subproject status
                        final SubProject associatedSubProject =
                                ClientUtils.getAsscoiatedSubProject(project, currentEditSubProject.getName());
                        // The associated sub project's state later disables staggered checkboxes
                        // in edit flow when it is not PREPARATION.
                        associatedSubProStatus = associatedSubProject.getStatus().getSessionState();
                    }
                }
                // For a sub project named sp1 of type STANDALONE, the label is the localized
                // prefix followed by "sp1 (STANDALONE)".
                editLabel.setText(messages.editLabelString()
                        + sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getName() + " ("
                        + sevenMSelectionViewSessionGrid.getCurrentEditingSubprj().getType() + ')');
                loadtreePanel();
                sevenMSelectionViewSessionGrid.loadPreviewGrid(project);
                // Refresh stays disabled until the next onLoad enables it.
                refreshButton.disable();

                // Show warning if any volume is deleted from cluster for
                // selected subproject
                if (currentEditSubProject.getDeletedVolumes().size() > 0) {
                    // Each deleted name is escaped and prefixed with a break tag, so [a, b] yields
                    // "</br>a</br>b" inside the localized warning.
                    List<String> deletedVolList = currentEditSubProject.getDeletedVolumes();
                    StringBuilder volNameStr = new StringBuilder();
                    for (String volName : deletedVolList) {
                        volNameStr.append(("</br>" + SafeHtmlUtils.htmlEscape(volName)));
                    }
                    MessageBox messageBox = new MessageBox();
                    messageBox.setModal(true);
                    messageBox.setMessage(messages.deletedVolInfo(volNameStr.toString()));
                    messageBox.setButtons("ok");
                    messageBox.setIcon(MessageBox.WARNING);
                    messageBox.setTitle(messages.warningId());
                    messageBox.show();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // Only the spinner is hidden. Failures other than a session timeout show nothing.
                spinner.hide();
                // Logic added for session out handling.
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
            }
        });
    }

    /**
     * Clears the old data
     */
    protected void clearOldData() {
        this.treePanel.getStore().removeAll();
        this.volumeGrid.clearAll();
        this.sevenMSelectionViewSessionGrid.clearSessionGrid();
        // Resetting to PREPARATION keeps the previous project's state from disabling staggered
        // checkboxes.
        associatedSubProStatus = TransitionSessionState.PREPARATION;

    }

    /**
     * Checks if secondary controller and sm controller are same
     * 
     * @param smCtrName
     * @return matchingFlag
     */
    public boolean isSecondaryCtrHasSMCtr(final String smCtrName) {
        // False when no secondary controller info is set; otherwise the result comes from its
        // isMatching check.
        if (volumeGrid.getSecondaryControllerInfoObj() != null) {
            return volumeGrid.getSecondaryControllerInfoObj().isMatching(smCtrName);
        }
        return false;
    }

    /**
     * Checks if secondary controller and sm controller list contains similar controller name
     * 
     * @param controllerNames
     * @return matching controller found
     */
    public boolean isSecondaryCtrHasSMCtr(final List<String> controllerNames) {
        // Returns true at the first name that matches. An empty list or missing secondary
        // controller info gives false.
        if (volumeGrid.getSecondaryControllerInfoObj() != null) {
            for (String smCtrName : controllerNames) {
                if (volumeGrid.getSecondaryControllerInfoObj().isMatching(smCtrName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
