/*
 * Runs the wizard step that maps each vFiler, grouped by controller, to a target SVM, sets a
 * junction path policy per row or for all rows at once, and, inside an expanded row, maps each
 * source volume to a target volume name. onLoad clears the shared bookkeeping and asks the server
 * for the junction path description. Either answer builds the vFiler grid into the portlet and
 * reloads it. The grid's proxy fetches all vFilers and fills the cluster SVM sets, and the cell
 * renderers then rebuild maps keyed by "controller:vfiler": mapped SVMs, consumed SVM and volume
 * names, and per-vFiler volume grids. Expanding a row creates a nested volume grid whose proxy
 * fetches that vFiler's volume mappings. Saves and removals go through the SVM mapping service
 * proxy, and navigation and tab close pass through the unsaved-selection check first.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoadConfig;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.DataReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.Loader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.GroupingStore;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.SimpleComboValue;
import com.extjs.gxt.ui.client.widget.form.TextField;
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
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.containers.TransitionStatusInfo;
import com.soltevo.transition.gui.client.custom.BasicContentPanel;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.VfilerToSvmAndVolMappingMessages;
import com.soltevo.transition.gui.client.pages.custom.CustomGrid;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.AbstractCftWizardContainer;
import com.soltevo.transition.gui.client.widget.CustomRowExpander;
import com.soltevo.transition.gui.shared.MountPolicyInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.MappedVolumeUnitStatus;
import com.soltevo.transition.gui.shared.cft.NewStorageNameStatus;
import com.soltevo.transition.gui.shared.cft.SourceVolumeUnitStatus;
import com.soltevo.transition.gui.shared.cft.SvmStatus;
import com.soltevo.transition.gui.shared.cft.SvmStatusInformation;
import com.soltevo.transition.gui.shared.cft.VfilerStatus;
import com.soltevo.transition.gui.shared.cft.VfilerToSvmInfo;
import com.soltevo.transition.gui.shared.cft.VfilerUnitStatus;
import com.soltevo.transition.gui.shared.cft.VolumeMappingInfo;
import com.soltevo.transition.gui.shared.cft.VolumeStatus;
import com.sencha.gxt.widget.core.client.form.FieldLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A View of Vfiler to SVM and Volume Mapping View.
 */
public class VfilerToSvmAndVolumeMappingView extends AbstractCftWizardContainer {
    /** The Constant MODEL. */
    private static final String MODEL = "model";

    /** The Constant CONFIRMATION. */
    private static final String CONFIRMATION = "Confirmation";
    /**
     * instance of SvmMapping messages.
     */
    final VfilerToSvmAndVolMappingMessages svmMappingMessages = GWT.create(VfilerToSvmAndVolMappingMessages.class);
    /** The messages. */
    private static TransitionMessages messages = GWT.create(TransitionMessages.class);
    
    /**
     * Width string for every row's junction path combo box. It matches the 250px minimum width set
     * on that combo's drop-down list.
     */
    private static final String JUNCTIONPATH_COMBOBOX_WIDTH = "250";
    
    /**
     * Label of the Remove button in both the volume rows and the vFiler action column.
     */
    private static final String REMOVE = "Remove";
    
    /**
     * Volume row property read as a Boolean. When true and the row is editable, the target-name
     * cell shows the project's target error icon. It is set to false after a target rename is
     * sent.
     */
    private static final String TARGET_VOLUME_CREATED = "targetVolumeCreated";
    
    /**
     * Header of the target volume name column, used as is rather than taken from the localized
     * messages.
     */
    private static final String TARGET_VOLUME_NAME_HEADER = "Target Volume Name";
    
    /**
     * Volume row property holding a MappedVolumeUnitStatus. Its source texts feed the source-name
     * error tooltip and its target texts feed the target-name error tooltip.
     */
    private static final String PROJECT_VOLUME_UNIT_STATUS = "projectVolumeUnitStatus";
    
    /**
     * Header text of the vFiler action column.
     */
    private static final String ACTIONS = "Actions";
    
    /**
     * Column id of the vFiler action column.
     */
    private static final String EDIT_REMOVE = "EditRemove";
    
    /**
     * Error text shown when the new SVM name is empty after the server has accepted it.
     */
    private static final String PROVIDE_SVM_NAME = "Provide SVM name";
    
    /**
     * Load config key under which getVolumeGridLoadConfig stores the cluster host name.
     */
    private static final String CLUSTER_NAME = "clusterName";
    /**
     * vFiler row property that resetSVMInfoFromModel sets to null when a mapping is removed.
     */
    private static final String SVM_STATUS_INFORMATION = "svmStatusInformation";
    /**
     * HTML break placed between an error message and its corrective action in every error tooltip
     * and dialog built here.
     */
    private static final String BREAK_LINE = "<br>";
    /**
     * Key of the Remove button in each row's action button map. It also prefixes that button's
     * debug id, e.g. row 3 gives "RemoveButton3".
     */
    private static final String REMOVE_BUTTON = "RemoveButton";
    /**
     * Key of the Save button in each row's action button map and prefix of its debug id, e.g. row
     * 0 gives "SaveButton0".
     */
    private static final String SAVE_BUTTON = "SaveButton";
    
    /**
     * Dialog of the latest "create new SVM" request. It is replaced each time that entry is chosen
     * in any row's combo box.
     */
    private Dialog newSVMDialog;
    /**
     * Opening tag that colors a rejected SVM name's server message red inside vserverNameError.
     */
    private final String redColorSpanOpen = new String("<span style='color: #FF0000;'>");
    private final String redColorSpanClose = new String("</span>");
    /**
     * Pixel width of the inline error text in the new SVM dialog.
     */
    private static final Integer TEXT_FIELD_WIDTH = 450;
    /**
     * Inline error of the latest new SVM dialog. validateForSubmit writes to this field, so it
     * always targets the most recently created dialog.
     */
    private Html vserverNameError;
    /**
     * Enter-key listener attached to the name field of the latest new SVM dialog.
     */
    private KeyListener keyListener;
    
    /**
     * Icon for a mapped vFiler or a mapped volume.
     */
    private static final String IMAGES_GREEN_PNG = "images/Green.png";
    /**
     * Icon for a vFiler with no mapped SVM, or a volume with no mapped target under the persisted
     * SVM.
     */
    private static final String IMAGES_INFORMATION_PNG = "images/information.png";
    /**
     * Icon for a vFiler, SVM or volume whose status carries an error message.
     */
    private static final String IMAGES_ERROR_PNG = "images/Error.png";
    
    /**
     * Main grid, package-visible so the action renderer can update and commit its rows. It stays
     * null until the junction path description call returns.
     */
    CustomGrid<BeanModel> vfilerToSvmMappingGrid;
    /**
     * Store of the main grid, grouped by controller name so each controller gets its own group
     * header.
     */
    private GroupingStore<BeanModel> vfilerToSvmMappingStore;
    /**
     * Volume grid from the most recent expansion. Every expansion overwrites it, so per-vFiler
     * grids are looked up in volMappingGridMap instead.
     */
    private CustomGrid<BeanModel> volumeMappingGrid;
    /**
     * Store of the most recently created volume grid, overwritten on each expansion like the grid
     * itself.
     */
    private GroupingStore<BeanModel> volumeMappingStore;
    /**
     * Grouping view of the main grid. Its group renderer turns each controller group into a
     * readable header.
     */
    private GroupingView vFilerGroupingView;
    /**
     * SVMs offered in every row's combo box, only those marked SELECTABLE. A TreeSet keeps the
     * drop-down list in sorted name order.
     */
    private final Set<String> clusterSelectableSVMs = new TreeSet<String>();
    /**
     * Every SVM name on the cluster, whatever its status. A new SVM name found here is rejected as
     * already created.
     */
    private final Set<String> allClusterSVMs = new HashSet<String>();
    /**
     * SVM names that some vFiler row has mapped or currently selected. Picking a name in this set
     * for a different vFiler is refused with an error.
     */
    final Set<String> consumedSVMNamesList = new HashSet<String>();
    /**
     * Key to the persisted mapped SVM of that vFiler, filled by the SVM column renderer. A present
     * key is what marks a vFiler as having a saved mapping, which decides whether volume edits go
     * to the server.
     */
    final Map<String, String> mappedControllerSVMMap = new HashMap<String, String>();
    /**
     * Key to the Save and Remove buttons of that row, rewritten by the action renderer on every
     * render of the row.
     */
    final Map<String, Map<String, Button>> vFilerActionButtonsMap = new HashMap<String, Map<String, Button>>();
    /**
     * Cleared with the other per-row maps on each load.
     */
    private final Map<String, Map<String, Button>> volumeActionButtonsMap = new HashMap<String, Map<String, Button>>();
    /**
     * Key to the SVM last shown as the row's selection. The SVM renderer reads it to free that
     * name when the selection changes.
     */
    private final Map<String, String> currentSelectionSVMMap = new HashMap<String, String>();
    /**
     * Key to the target volume names already taken inside that vFiler. The volume proxy creates or
     * empties the set, the target-name renderer fills it, and renames and removals take names out.
     */
    private final Map<String, Set<String>> consumedTargetVolNamesMap = new HashMap<String, Set<String>>();
    /**
     * Key to the volume grid created by the row's latest expansion. Save, cancel, rename and
     * reload all find the grid through this map and skip the step when it is absent.
     */
    final Map<String, CustomGrid<BeanModel>> volMappingGridMap = new HashMap<String, CustomGrid<BeanModel>>();
    /**
     * Row expander created while building the column model and bound to the grid afterwards. It is
     * package-visible so the action renderer can collapse a row after a removal.
     */
    CustomRowExpander expander;
    
    /**
     * Policy display names offered as radio buttons in the apply-to-all dialog. Being a HashSet,
     * it gives those buttons no fixed order.
     */
    private final Set<String> selectableJunctionPathPolicy = new HashSet<String>();
    /**
     * Apply button on the refresh toolbar, labeled from the messages when the view is constructed.
     */
    private final Button mountPathButton = ClientUtils.createButton(svmMappingMessages.apply());
    
    /**
     * Display name to policy information, replaced wholesale by the server's map. saveJunctionPath
     * turns the chosen display name into the value sent to the server with it.
     */
    Map<String, MountPolicyInformation> selectableMountPathPolicyMap = new HashMap<String, MountPolicyInformation>();    
    
    /**
     * Portlet created in getCenterPanelContent and left empty. The description callback later adds
     * the grid to it, so getCenterPanelContent must have run by then.
     */
    private Portlet vFilerToSvmMappingPortlet;
    /**
     * Server-supplied policy description used as the apply-to-all dialog's help tooltip. It stays
     * null when that call fails.
     */
    private String junctionPathPolicyHelpText;

    /**
     * The base container's initialize runs only after the parent has rendered this component.
     */
    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);
        super.initialize();
    }

    /**
     * The grid is built only when the junction path description call returns, on success or
     * failure. Until then vFilerToSvmMappingPortlet is empty and vfilerToSvmMappingGrid is null.
     */
    @Override
    public final void onLoad() {
        clearData();
        getJunctionPathPolicyDesc();
    }

    /**
     * Loads the initial data to the SVM Mapping grid.
     */
    @Override
    public void loadData() {
        // The mask is removed in the vFiler proxy callback, on both success and failure.
        ClientUtils.maskView(svmMappingMessages.fetchingStorgeInfo());
        clearData();
        // Starts the main proxy's getAllVfilers call. The grid must already have been built by the
        // description callback, or this dereferences null.
        vfilerToSvmMappingGrid.getStore().getLoader().load();
    }

    /**
     * Resets every piece of per-row bookkeeping. Renderers rebuild these maps as rows render, so a
     * reload that skips this call would keep stale consumed names and block SVMs or volumes that
     * are now free.
     */
    private void clearData() {
        volMappingGridMap.clear();
        mappedControllerSVMMap.clear();
        clusterSelectableSVMs.clear();
        allClusterSVMs.clear();
        consumedSVMNamesList.clear();
        currentSelectionSVMMap.clear();
        vFilerActionButtonsMap.clear();
        consumedTargetVolNamesMap.clear();
        volumeActionButtonsMap.clear();
    }

    /**
     * Refreshes only once the grid exists and is rendered, because the grid is created
     * asynchronously after onLoad.
     */
    @Override
    public void loadOnTabSelection() {
        if (vfilerToSvmMappingGrid != null && vfilerToSvmMappingGrid.isRendered()) {
            refreshAll();
        }
    }

    /**
     * The heading text comes from the base class messages rather than the SVM mapping messages.
     */
    @Override
    public LayoutContainer getHeadingMessage() {
        LayoutContainer container = new LayoutContainer();
        container.add(new Html(this.getMessages().mapVfilerToSVMHeading()));
        return container;
    }

    @Override
    public CftWizardEnum getCurrentWizardStep() {
        // Identifies this page to the wizard as the vFiler to SVM mapping step.
        return CftWizardEnum.VFILER_SVM_MAPPING;
    }

    /**
     * Always returns false so the wizard never moves on by itself. Navigation happens only through
     * the callback, once the unsaved-data check passes or the user confirms the dialog.
     */
    @Override
    public boolean validationForNextButton() {
        TabCloseActionCallback callback = new TabCloseActionCallback() {

            @Override
            public void onCloseOk() {
                navigateToNextPage();
            }

            @Override
            public void onCloseNo() {
                // Does nothing. On Cancel no operation is performed
            }
        };

        String message = svmMappingMessages.unsavedMessageOnNavigation();
        // When nothing is unsaved, checkForUnsavedData calls onCloseOk at once, so navigation can
        // run before this method returns false.
        checkForUnsavedData(callback, message);
        return false;
    }

    /**
     * Same contract as the next-button check: returns false, and navigateToPreviousPage runs only
     * from the callback.
     */
    @Override
    public boolean validationForBackButton() {
        TabCloseActionCallback callback = new TabCloseActionCallback() {

            @Override
            public void onCloseOk() {
                navigateToPreviousPage();
            }

            @Override
            public void onCloseNo() {
                // Does nothing. On Cancel no operation is performed
            }
        };

        String message = svmMappingMessages.unsavedMessageOnNavigation();
        // Same order as the next-button check: the callback may navigate back synchronously before
        // false is returned.
        checkForUnsavedData(callback, message);
        return false; 
    }
   
 
    @Override
    public Portal getCenterPanelContent() {
        // Toolbar slots 1, 2 and 3 hold the label, the Apply button and a blank 200-pixel Text
        // used as a spacer. Slot 0 keeps whatever the toolbar already holds.
        getRefreshToolBar().insert(new Text(svmMappingMessages.selectJunctionPathForAllvFilers()), 1);
        getRefreshToolBar().insert(getJunctionPathPolicyForAllVfilers(), 2);
       
        Text width = new Text();
        width.setWidth(200);
        getRefreshToolBar().insert(width, 3);
        
        // One column at full width, so the single portlet spans the whole center panel.
        Portal centerPanelPortal = new Portal(1);
        centerPanelPortal.setBorders(true);
        centerPanelPortal.setStyleAttribute("backgroundColor", "white");
        centerPanelPortal.setColumnWidth(0, 1.00);
        centerPanelPortal.setSpacing(4);
        centerPanelPortal.setStyleAttribute("marginLeft", "-3px");
        centerPanelPortal.setStyleAttribute("marginRight", "0px");
        
        // The portlet starts empty. FitLayout later stretches the grid that the description
        // callback adds to fill the portlet's fixed height.
        vFilerToSvmMappingPortlet = new Portlet();
        vFilerToSvmMappingPortlet.setLayout(new FitLayout());
        vFilerToSvmMappingPortlet.setHeaderVisible(false);
        vFilerToSvmMappingPortlet.setBodyBorder(false);
        vFilerToSvmMappingPortlet.setBorders(false);
        // Pinned, so the portlet stays where it is in the portal.
        vFilerToSvmMappingPortlet.setPinned(true);
        // Height comes from the base class, so the grid scrolls inside a fixed area.
        vFilerToSvmMappingPortlet.setHeight(getCenterPanelHeight());

        // Added to column 0, the portal's only column.
        centerPanelPortal.add(vFilerToSvmMappingPortlet, 0);
        
        return centerPanelPortal;
    }
      
    /**
     * Starts the policy fetch when the toolbar is built, so the list is usually filled before the
     * first click.
     */
    private Button getJunctionPathPolicyForAllVfilers() {
        // Starts the policy list fetch. The list must be non-empty before the Apply dialog can be
        // opened.
        getMounPathList();    
        mountPathButton.addStyleName("#FF0000");
        mountPathButton.setWidth(50);
        // Debug id used to locate the Apply button.
        mountPathButton.ensureDebugId("ApplyBtn");
        mountPathButton.setStyleAttribute("margin-right", "300px");

        // Each click builds a new dialog from the current policy set.
        mountPathButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                showSelectMountPathForAllVfilersDialog();
            }
        });
        return mountPathButton;       
    }
    
    protected void showSelectMountPathForAllVfilersDialog() {
        // The dialog is modal and cannot be closed from its header, so only Ok or Cancel ends it.
        final Dialog dialogBox = new Dialog();
        dialogBox.setClosable(false);
        // An empty button string removes the default dialog buttons, so Ok and Cancel are added by
        // hand below.
        dialogBox.setButtons("");
        dialogBox.setModal(true);
        dialogBox.setButtonAlign(Style.HorizontalAlignment.CENTER);
        dialogBox.setWidth(300);
        dialogBox.setHeight(200);
        dialogBox.setIconStyle(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
        // The help icon tooltip shows the server description with a close button, 500 pixels wide.
        dialogBox.setToolTip(ClientUtils.getToolTipConfigWithCloseBtn(getJunctionPathPolicyHelpText(), 500, true));
        dialogBox.setHeading(svmMappingMessages.selectJunctionPathForAllvFilers());

        Button okButton = ClientUtils.createButton("Ok");
        okButton.ensureDebugId("OkBtn");
        Button cancelButton = ClientUtils.createButton("Cancel");
        cancelButton.ensureDebugId("CancelBtn");
        dialogBox.addButton(okButton);
        dialogBox.addButton(cancelButton);
        VerticalPanel panel = new VerticalPanel();
        panel.setSpacing(10);
        // Every radio button uses the policy display name as name, title and label. The Ok handler
        // reads the label back and uses it as the key into selectableMountPathPolicyMap.
        final RadioGroup radioGroup = new RadioGroup();
        for (final String junctionPath : selectableJunctionPathPolicy) {
            Radio radioButton = new Radio();
            radioButton.setName(junctionPath);
            radioButton.setTitle(junctionPath);
            radioButton.setBoxLabel(junctionPath);
            panel.add(radioButton);
            radioGroup.add(radioButton);
        }

        // Takes the first radio button, so selectableJunctionPathPolicy must be non-empty here or
        // this throws. HashSet order is unspecified, so which policy comes first can vary.
        ((Radio) radioGroup.get(0)).setValue(true);
        okButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                // Mapped SVM names whose rows are persisted with that SVM. They are sent together
                // in one save call.
                List<String> updateSvms = new ArrayList<String>();
                // getValue is not null here, because the first radio button is preselected.
                String selectedJunctionPath = radioGroup.getValue().getBoxLabel();            
                List<BeanModel> models = vfilerToSvmMappingGrid.getStore().getModels();
                // Every row's current policy is changed. Only rows whose selected SVM equals the
                // persisted mapped SVM are also marked as mapped and sent to the server, because
                // only those mappings already exist there.
                for (BeanModel vFilerElement : models) {
                    vFilerElement.set(svmMappingMessages.currentJunctionPathId(), selectedJunctionPath);                   
                    String mappedSvm =  (String)vFilerElement.get(svmMappingMessages.mappedSVMId());
                    String selectedSVM =  (String)vFilerElement.get(svmMappingMessages.selectedSVMId());
                    if (ClientUtils.isNotBlank(mappedSvm) && ClientUtils.isNotBlank(selectedSVM) && selectedSVM.equals(mappedSvm)) {
                        vFilerElement.set(svmMappingMessages.mappedJunctionPath(), selectedJunctionPath);
                        updateSvms.add(mappedSvm);
                    }
                    // Updating each model re-renders its row, so the junction path combo boxes
                    // show the new policy right away.
                    vfilerToSvmMappingGrid.getStore().update(vFilerElement);
                }
                
                // The store is committed before the server call returns. If the save fails,
                // saveJunctionPath reloads everything to drop these local edits.
                vfilerToSvmMappingGrid.getStore().commitChanges();
                // The save call is made even when no row is persisted and the list is empty.
                saveJunctionPath(updateSvms, selectedJunctionPath);
                dialogBox.hide();
            }

        });

        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

            public void handleEvent(BaseEvent be) {
                dialogBox.hide();
            }
        });

        dialogBox.add(panel);
        dialogBox.show();

    }
    
    /**
     * The display name is converted to its policy value through selectableMountPathPolicyMap. A
     * name missing from the map throws a NullPointerException before any call is made.
     */
    private void saveJunctionPath(List<String> updateSvms, String selectedJunctionPath) {
        String policyValue = selectableMountPathPolicyMap.get(selectedJunctionPath).getValue();
        // Sends the project name, the persisted SVM names and the server value of the policy in
        // one call.
        Util.getSvmMappingServiceProxy().saveJunctionPathForSvms(getCftProject().getActiveProjectName(),                 
                updateSvms, policyValue, new AsyncCallback<Void>() {

                    public void onFailure(Throwable error) {
                        // The base class handles the error first. refreshAll then reloads,
                        // replacing the committed local edits with server data.
                        handleException(error);
                        refreshAll();
                    }

                    // Nothing to do on success, because the rows were already updated and
                    // committed before the call.
                    public void onSuccess(Void result) {
                    }

                });
    }
    
    /**
     * Fills the policies offered by the apply-to-all dialog. The call is asynchronous, so the set
     * can still be empty if the Apply button is clicked before it returns.
     */
    private void getMounPathList() {
        // Fetches the policy map shared by the apply-to-all dialog and its save.
        Util.getSvmMappingServiceProxy().getMountPathPolicyList(new AsyncCallback<Map<String, MountPolicyInformation>>() {

            public void onFailure(Throwable error) {
                handleException(error);
            }

            public void onSuccess(Map<String, MountPolicyInformation> result) {
                // The field is replaced, not merged, so saveJunctionPath always converts names
                // using the latest server map.
                selectableMountPathPolicyMap = result;
                // The set only grows. Calling this again adds keys but never removes policies the
                // server no longer returns.
                selectableJunctionPathPolicy.addAll(new ArrayList<String>(result.keySet()));
            }

        });
    }
    
    /**
     * Called on every onLoad. Both callbacks replace the portlet content with a newly built grid,
     * store and expander, then reload, so each load starts from fresh widgets.
     */
    private void getJunctionPathPolicyDesc() {
        Util.getSvmMappingServiceProxy().getJunctionPathPolicyDesc(new AsyncCallback<String>() {

            public void onFailure(Throwable error) {
                // On failure the grid is still built, using only the fixed description as the
                // column header tooltip. The help text stays unset, so the apply-to-all dialog
                // tooltip gets a null text.
                StringBuffer policy = new StringBuffer(svmMappingMessages.junctionPathDesc());
                vFilerToSvmMappingPortlet.removeAll();
                // The grid is built with the fixed description only, so the header tooltip still
                // explains the policies.
                vFilerToSvmMappingPortlet.add(createVfilerSvmMappingGrid(policy.toString()));
                vFilerToSvmMappingPortlet.layout();
                // refreshAll calls loadProjectData so the new grid gets its data.
                refreshAll();
                // The error is reported after the grid is in place and the reload has started.
                handleException(error);
            }

            public void onSuccess(String toolTipMsg) {
                // The server text comes first and the fixed description is appended after it. That
                // combined text becomes the header tooltip. The dialog help text keeps only the
                // server part.
                StringBuffer policy = new StringBuffer(toolTipMsg);
                setJunctionPathPolicyHelpText(toolTipMsg);
                policy.append(svmMappingMessages.junctionPathDesc());
                vFilerToSvmMappingPortlet.removeAll();
                vFilerToSvmMappingPortlet.add(createVfilerSvmMappingGrid(policy.toString()));
                vFilerToSvmMappingPortlet.layout();
                refreshAll();
            }

        });
    }
     
    /**
     * Creates the container that shows the vFiler to SVM mapping grid.
     * 
     * @return the container holding the grid
     */
    private Widget createVfilerSvmMappingGrid(final String junctionPathToolTip) {
        // Panel that holds the grid. The panel, not the grid, is what the portlet receives.
        ContentPanel contentPanel = new BasicContentPanel();
        // Building the column model also creates the expander, so it must run before expander.init
        // below.
        ColumnModel vfilerToSvmMappingColumnModel = createvFilerToSvmColumnConfigList();
        vFilerGroupingView = new GroupingView();
        // Group header shows the controller name followed by the group value in brackets, e.g.
        // name "filerA" for group value "c1" gives "filerA (c1)".
        vFilerGroupingView.setGroupRenderer(new GridGroupRenderer() {
            @Override
            public String render(GroupColumnData data) {
                String controllerName = getCftProject().getControllerName(data.group);
                return controllerName + " (" + data.group + ")";
            }
        });
        // The grouped controller column is hidden, because the group header already shows the
        // controller.
        vFilerGroupingView.setShowGroupedColumn(false);
        vfilerToSvmMappingStore = getVfilerToSvmMappingStore(junctionPathToolTip);
        vfilerToSvmMappingGrid = new CustomGrid<BeanModel>(vfilerToSvmMappingStore, vfilerToSvmMappingColumnModel);
        vfilerToSvmMappingGrid.setAutoWidth(true);
        vfilerToSvmMappingGrid.setStyleAttribute("margin-top", "1px");
        // The grouping view must be set on the grid before rendering for grouping to take effect.
        vfilerToSvmMappingGrid.setView(vFilerGroupingView);
        // Columns are scaled to fit the grid width instead of using their configured pixel widths
        // as is.
        vfilerToSvmMappingGrid.getView().setForceFit(true);
        // Debug id used to locate the main grid.
        vfilerToSvmMappingGrid.ensureDebugId("VfilerToSvmMappingGrid");
        
        // The header tooltip is set again before every load, because the grid header can be
        // rebuilt and would otherwise lose it.
        vfilerToSvmMappingStore.getLoader().addListener(Loader.BeforeLoad, new Listener<LoadEvent>() {
            @Override
            public void handleEvent(LoadEvent be) {
                setHeaderTooltip(junctionPathToolTip);
            }
        });
        contentPanel.add(vfilerToSvmMappingGrid);
        // Binds the row expander to the grid so its expand and collapse calls act on this grid's
        // rows.
        expander.init(vfilerToSvmMappingGrid);
        return contentPanel;
    }

    /**
     * Gets the vFiler to SVM mapping store.
     * 
     * @return the vFiler to SVM mapping store
     */
    private GroupingStore<BeanModel> getVfilerToSvmMappingStore(String junctionPathTooltip) {
        // The loader calls the proxy, which fetches the vFilers, and the store receives the rows
        // as BeanModels.
        ListLoader<ListLoadResult<VfilerToSvmInfo>> listLoader = getSvmMappingLoader(junctionPathTooltip);
        GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLoader);
        // Rows are grouped by their controller name property, which is also the hidden column's
        // id.
        listStore.groupBy(svmMappingMessages.controllerNameId());
        return listStore;
    }

    /**
     * Gets the loader for the vFiler to SVM mapping store.
     * 
     * @param junctionPathTooltip
     *            the junction path tooltip
     * @return the loader
     */
    @SuppressWarnings("unchecked")
    private ListLoader<ListLoadResult<VfilerToSvmInfo>> getSvmMappingLoader(String junctionPathTooltip) {
        // The reader wraps each VfilerToSvmInfo bean in a BeanModel, so renderers read bean
        // properties by name.
        BeanModelReader beanmModelReader = new BeanModelReader();
        RpcProxy<List<VfilerToSvmInfo>> volumeProxy = getSvmMappingGridProxy(junctionPathTooltip);
        // The raw BaseListLoader is cast to the typed loader, hence the unchecked warning.
        ListLoader<ListLoadResult<VfilerToSvmInfo>> listLoader = new BaseListLoader(volumeProxy, beanmModelReader);
        return listLoader;
    }
    
    /**
     * Builds a new store and grid for one expanded vFiler and loads it at once. The fields for the
     * latest volume grid and store are overwritten on each call.
     */
    private CustomGrid<BeanModel> createVolumeMappingGrid(BaseListLoadConfig loadConfig) {
        ContentPanel haPairContentPanel = new BasicContentPanel();
        ColumnModel volumeMappingColumnModel = createVolumeGridColumnConfigList();
        volumeMappingStore = getVolumeMappingStore();
        volumeMappingGrid = new CustomGrid<BeanModel>(volumeMappingStore, volumeMappingColumnModel);
        volumeMappingGrid.setAutoWidth(true);
        volumeMappingGrid.setAutoHeight(true);
        // Columns are scaled to fit the expanded row's fixed width.
        volumeMappingGrid.getView().setForceFit(true);
        volumeMappingGrid.ensureDebugId("VolumeMappingGrid");
        haPairContentPanel.add(volumeMappingGrid);        
        // The load config reaches the proxy's load method as its loadConfig argument, carrying the
        // row values and the row model.
        volumeMappingGrid.getStore().getLoader().load(loadConfig);
        return volumeMappingGrid;
    }
 
    
    /**
     * Gets the Volume Mapping store.
     * 
     * @return the Volume Mapping store
     */
    private GroupingStore<BeanModel> getVolumeMappingStore() {
        // Unlike the main store, the volume store is not grouped.
        ListLoader<ListLoadResult<VolumeMappingInfo>> listLoader = getVolumeMappingLoader();
        GroupingStore<BeanModel> listStore = new GroupingStore<BeanModel>(listLoader);
        return listStore;
    }
    
    /**
     * Gets the loader for the Volume Mapping store.
     * @return the loader
     */
    @SuppressWarnings("unchecked")
    private ListLoader<ListLoadResult<VolumeMappingInfo>> getVolumeMappingLoader() {
        BeanModelReader beanmModelReader = new BeanModelReader();
        RpcProxy<List<VolumeMappingInfo>> volumeProxy = getVolumeMappingGridProxy();
        // Raw loader cast to the typed one, as in the main grid loader.
        ListLoader<ListLoadResult<VolumeMappingInfo>> listLoader = new BaseListLoader(volumeProxy, beanmModelReader);
        return listLoader;
    }
   
    private RpcProxy<List<VolumeMappingInfo>> getVolumeMappingGridProxy() {
        RpcProxy<List<VolumeMappingInfo>> proxy = new RpcProxy<List<VolumeMappingInfo>>() {
          
            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<VolumeMappingInfo>> callback) {
                // The mask is removed in both callbacks below.
                ClientUtils.maskView(svmMappingMessages.fetchingVolumes());
                BaseListLoadConfig config = (BaseListLoadConfig) loadConfig;
                // These values are the ones getVolumeGridLoadConfig copied from the vFiler row.
                // The target SVM key holds the row's selected SVM.
                final String controllerName = (String) config.get(svmMappingMessages.controllerNameId());
                final String sourceVfiler = (String) config.get(svmMappingMessages.sourceVfilerId());
                String mappedSVM = (String) config.get(svmMappingMessages.mappedSVMId());
                String selectedSVM = (String) config.get(svmMappingMessages.targetSVMId());
                String svmType = (String) config.get(svmMappingMessages.svmTypeId());
                String jpPolicy = (String) config.get(svmMappingMessages.currentJunctionPathId());
                // Built here so that a failed or successful volume load resets the consumed target
                // volume set of this vFiler only.
                final String controllerVfilerKey = getControllerVfilerKey(controllerName, sourceVfiler);
                final BeanModel model = (BeanModel) config.get(MODEL);
                                            
                // The volume list is asked for the row's selected SVM, type and current policy, so
                // an unsaved selection already shows its proposed volumes.
                Util.getSvmMappingServiceProxy().getVolumeMappingInfoList(getCftProject().getActiveProjectName(), controllerName,
                        sourceVfiler, selectedSVM, svmType, jpPolicy, new AsyncCallback<List<VolumeMappingInfo>>() {

                            public void onFailure(Throwable error) {
                                // On failure the row's selected SVM is cleared, so the vFiler row
                                // no longer counts as unsaved and the combo box falls back to the
                                // mapped SVM or the empty prompt on rerender.
                                model.set(svmMappingMessages.selectedSVMId(), null);
                                if (consumedTargetVolNamesMap.containsKey(controllerVfilerKey)) {
                                    consumedTargetVolNamesMap.get(controllerVfilerKey).clear();
                                }
                                // Re-rendering the row makes the SVM combo box drop the failed
                                // selection.
                                vfilerToSvmMappingGrid.getStore().update(model);
                                // Committing keeps the cleared selection from showing as a pending
                                // store edit.
                                vfilerToSvmMappingGrid.getStore().commitChanges();
                                ClientUtils.unmaskView();
                                handleException(error);
                            }

                            public void onSuccess(List<VolumeMappingInfo> result) {
                                ClientUtils.unmaskView();
                                // The set is emptied or created before the grid receives the rows.
                                // The target-name renderer then refills it from each row's mapped
                                // and current names, so it holds only names of the freshly loaded
                                // rows. The renderer calls add on this set directly, so it must
                                // exist before any volume row renders.
                                if (consumedTargetVolNamesMap.containsKey(controllerVfilerKey)) {
                                    consumedTargetVolNamesMap.get(controllerVfilerKey).clear();
                                } else {
                                    consumedTargetVolNamesMap.put(controllerVfilerKey, new HashSet<String>());
                                }
                                // Rows are sorted by source volume name before being handed to the
                                // loader. A null source name would throw here.
                                Collections.sort(result, new Comparator<VolumeMappingInfo>() {

                                    @Override
                                    public int compare(VolumeMappingInfo o1, VolumeMappingInfo o2) {
                                        return o1.getSourceVolumeName().compareTo(o2.getSourceVolumeName());
                                    }
                                });
                                // The sorted rows go to the loader, which wraps them and fills the
                                // volume store, which then renders the rows.
                                callback.onSuccess(result);
                            }
                        });
            }
        };
        return proxy;
    }

    
    /**
     * Gets the proxy for the vFiler to SVM mapping grid store.
     * 
     * @param junctionPathToolTip
     *            the junction path tooltip
     * @return the proxy
     */
    private RpcProxy<List<VfilerToSvmInfo>> getSvmMappingGridProxy(final String junctionPathToolTip) {
        RpcProxy<List<VfilerToSvmInfo>> proxy = new RpcProxy<List<VfilerToSvmInfo>>() {

            @Override
            protected void load(Object loadConfig, final AsyncCallback<List<VfilerToSvmInfo>> callback) {
                // Fetches every vFiler of the active project in one call.
                Util.getSvmMappingServiceProxy().getAllVfilers(getCftProject().getActiveProjectName(),
                        new AsyncCallback<List<VfilerToSvmInfo>>() {

                            public void onFailure(Throwable error) {
                                // The header tooltip is applied even on failure so the policy
                                // column keeps its help.
                                setHeaderTooltip(junctionPathToolTip);
                                ClientUtils.unmaskView();
                                handleException(error);
                            }

                            public void onSuccess(List<VfilerToSvmInfo> result) {
                                // The mask set in loadData is removed on success as well as on
                                // failure.
                                ClientUtils.unmaskView();
                                // SVM lists are read only from the first vFiler entry, so every
                                // entry is taken to carry the same cluster-wide SVM map.
                                // allClusterSVMs gets every SVM and blocks new-SVM names that
                                // already exist. clusterSelectableSVMs gets only SELECTABLE ones
                                // and feeds the combo boxes.
                                if (!result.isEmpty()) {
                                    for (Map.Entry<String, SvmStatusInformation> svmEntry : result.get(0).getSvmMap().entrySet()) {
                                        allClusterSVMs.add(svmEntry.getKey());
                                        if (svmEntry.getValue().getSvmStatus() == SvmStatus.SELECTABLE) {
                                            clusterSelectableSVMs.add(svmEntry.getKey());
                                        }
                                    }
                                    // An error dialog shows when the cluster has no selectable
                                    // SVMs, but the rows are still handed to the grid.
                                    if (clusterSelectableSVMs.isEmpty()) {
                                        // Shown once per load, when the first entry's map has no
                                        // SELECTABLE SVM.
                                        MessageBoxUtil.showErrorDialog(svmMappingMessages.noDataSVMs());
                                    }
                                }
                                // vFilers are sorted by name. Grouping by controller then shows
                                // each group in vFiler name order.
                                Collections.sort(result, new Comparator<VfilerToSvmInfo>() {

                                    @Override
                                    public int compare(VfilerToSvmInfo o1, VfilerToSvmInfo o2) {
                                        // Comparing vFiler names directly means every entry must
                                        // carry a name.
                                        return o1.getvFilerName().compareTo(o2.getvFilerName());
                                    }
                                });
                                // Hands the sorted list to the loader. Renderers run afterwards,
                                // so the cluster SVM sets above are already filled when the combo
                                // boxes are built.
                                callback.onSuccess(result);
                            }
                        });
            }

        };

        return proxy;
    }    
    
    /**
     * Copies the row's values into a new load config. The vFiler name goes under the source vFiler
     * key and the selected SVM under the target SVM key. The row itself goes under MODEL so a
     * failed volume load can clear the row's selection.
     */
    private BaseListLoadConfig getVolumeGridLoadConfig(ModelData model) {
        BaseListLoadConfig loadConfig = new BaseListLoadConfig();
        loadConfig.set(svmMappingMessages.controllerNameId(), (String) model.get(svmMappingMessages.controllerNameId()));
        // The cluster host name comes from the project's cluster information, not from the row.
        loadConfig.set(CLUSTER_NAME, getCftProject().getClusterInformation().getHostName());
        loadConfig.set(svmMappingMessages.sourceVfilerId(), (String) model.get(svmMappingMessages.vFilerNameId()));
        loadConfig.set(svmMappingMessages.mappedSVMId(), (String) model.get(svmMappingMessages.mappedSVMId()));
        loadConfig.set(svmMappingMessages.targetSVMId(), (String) model.get(svmMappingMessages.selectedSVMId()));
        loadConfig.set(svmMappingMessages.svmTypeId(), (String) model.get(svmMappingMessages.svmTypeId()));
        loadConfig.set(svmMappingMessages.currentJunctionPathId(), (String) model.get(svmMappingMessages.currentJunctionPathId()));
        loadConfig.set(MODEL, model);
        return loadConfig;
    }
  
    /**
     * Creates the column model configuration of the grid.
     * 
     * @return columnModel the column model for the vFiler to SVM mapping grid
     */
    private ColumnModel createvFilerToSvmColumnConfigList() {

        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        // This column carries the group field, so the grouping view hides it.
        ColumnConfig controllerColumn = new ColumnConfig();
        controllerColumn.setId(svmMappingMessages.controllerNameId());
        controllerColumn.setHeader(svmMappingMessages.controllerNameHeader());
        controllerColumn.setWidth(250);
        controllerColumn.setSortable(false);
        controllerColumn.setMenuDisabled(true);
        columnConfigList.add(controllerColumn);

        // The expander body is built lazily. Each expansion creates a fresh volume grid and
        // registers it in volMappingGridMap, replacing any earlier grid for the same vFiler.
        expander = new CustomRowExpander();
        expander.setExpandRenderer(new GridCellRenderer<ModelData>() {

            @Override
            public Object render(final ModelData model, String property, ColumnData config, final int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                LayoutContainer container = new LayoutContainer();
                // Starts true, and either status check below can turn it off.
                boolean expand = true;
                // Expansion is refused with an error dialog when an editable row's vFiler is not
                // RUNNING, or when the row's selected SVM is the persisted one and that SVM is
                // NOT_SELECTABLE or DELETED.
                if ((Boolean) model.get(svmMappingMessages.mappingEditableId())) {
                    VfilerUnitStatus vFilerUnitStatus = (VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId());
                    if (null != vFilerUnitStatus) {
                        if (vFilerUnitStatus.getvFilerStatus() != VfilerStatus.RUNNING) {
                            StringBuffer stringBuffer = new StringBuffer();
                            // Tooltip and dialog text takes the form message prefix plus error,
                            // then a break and the corrective action when one exists.
                            stringBuffer.append(svmMappingMessages.message() + vFilerUnitStatus.getvFilerErrorMessage());
                            if (vFilerUnitStatus.getvFilerCorrectiveAction() != null && !vFilerUnitStatus.getvFilerCorrectiveAction().isEmpty()) {
                                stringBuffer.append(BREAK_LINE);
                                stringBuffer.append(svmMappingMessages.correctiveAction() + vFilerUnitStatus.getvFilerCorrectiveAction());
                            }
                            MessageBoxUtil.showErrorDialog(stringBuffer.toString());
                            expand = false;
                        }
                    }
                }
                if (expand) {
                    String selectedSVM = (String) model.get(svmMappingMessages.selectedSVMId());
                    String mappedSVM = (String) model.get(svmMappingMessages.mappedSVMId());
                    if (selectedSVM != null && !selectedSVM.isEmpty()) {
                        if (mappedSVM != null && !mappedSVM.isEmpty()) {
                            if (mappedSVM.equals(selectedSVM)) {
                                // The SVM status comes from the bean, so it describes the
                                // persisted mapping rather than a new selection.
                                SvmStatusInformation svmStatus = ((VfilerToSvmInfo) ((BeanModel) model).getBean()).getSvmStatusInformation();
                                if (null != svmStatus) {
                                    if (svmStatus.getSvmStatus() == SvmStatus.NOT_SELECTABLE || svmStatus.getSvmStatus() == SvmStatus.DELETED) {
                                        StringBuffer stringBuffer = new StringBuffer();
                                        stringBuffer.append(svmMappingMessages.message() + svmStatus.getSvmErrorMessage());
                                        if (svmStatus.getSvmCorrectiveAction() != null && !svmStatus.getSvmCorrectiveAction().isEmpty()) {
                                            stringBuffer.append(BREAK_LINE);
                                            stringBuffer.append(svmMappingMessages.correctiveAction() + svmStatus.getSvmCorrectiveAction());
                                        }
                                        MessageBoxUtil.showErrorDialog(stringBuffer.toString());
                                        expand = false;
                                    }
                                }
                            }
                        }                       
                    }
                }
                if (expand) {
                    // A fixed pixel width lets the nested volume grid span the wide column layout.
                    container.setWidth(1599);
                    container.setAutoHeight(true);
                    // The config carries this row's current selection and policy, so the volume
                    // grid reflects unsaved choices.
                    BaseListLoadConfig loadConfig = getVolumeGridLoadConfig(model);
                    CustomGrid<BeanModel> volGrid = createVolumeMappingGrid(loadConfig);
                    // Replaces any grid from an earlier expansion of the same vFiler, so later
                    // lookups reach the grid now shown.
                    volMappingGridMap.put(getControllerVfilerKey(model), volGrid);
                    container.add(volGrid);
                } else {
                    // The row is collapsed again and its consumed volume names are dropped, so a
                    // later expansion starts from an empty set.
                    expander.collapseRow(rowIndex);
                    consumedTargetVolNamesMap.remove(getControllerVfilerKey(model));
                }
                return container;
            }
        });
        // The expander is itself a column, so its toggle appears between the controller and vFiler
        // columns.
        columnConfigList.add(expander);

        ColumnConfig vFilerNameColumn = new ColumnConfig();
        vFilerNameColumn.setId(svmMappingMessages.vFilerNameId());
        // Header text comes from the base class messages.
        vFilerNameColumn.setHeader(getMessages().vfilerUnitStatusHeader());
        vFilerNameColumn.setWidth(380);
        vFilerNameColumn.setSortable(false);
        vFilerNameColumn.setMenuDisabled(true);
        vFilerNameColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {

                HorizontalPanel container = new HorizontalPanel();
                container.setSpacing(3);
                HorizontalPanel widgetPanel = new HorizontalPanel();
                // The vFiler name is this column's own property.
                String vfilerName = model.get(property);
                Text vfilerNameText = new Text(vfilerName);
                vfilerNameText.setStyleAttribute("margin-top", "1px");
                // A tooltip repeats the name, so long names stay readable when the cell is narrow.
                vfilerNameText.setToolTip(ClientUtils.getToolTipConfig(vfilerName));

                String mappedSVM = (String) model.get(svmMappingMessages.mappedSVMId());
                // The information icon marks a vFiler with no persisted SVM. The green icon marks
                // a mapped one and names its SVM in the tooltip.
                if (ClientUtils.isBlank(mappedSVM)) {
                    HorizontalPanel panel = new HorizontalPanel();
                    Image image = new Image(IMAGES_INFORMATION_PNG);
                    panel.setToolTip(ClientUtils.getToolTipConfig(svmMappingMessages.vfilerUnmappedMessage(vfilerName)));
                    panel.add(image);
                    container.add(panel);
                } else {
                    HorizontalPanel panel = new HorizontalPanel();
                    Image image = new Image(IMAGES_GREEN_PNG);
                    panel.setToolTip(ClientUtils.getToolTipConfig(svmMappingMessages.vfilerMappedMessage(vfilerName, mappedSVM)));
                    panel.add(image);
                    container.add(panel);
                }
                container.add(vfilerNameText);
                // Only editable rows get the error icon. The status is checked for null before it
                // is read.
                if ((Boolean) model.get(svmMappingMessages.mappingEditableId())) {
                    if(null != ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId()))) {
                    if (((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId())).getvFilerStatus() != VfilerStatus.RUNNING) {
                        Image image = new Image(IMAGES_ERROR_PNG);
                        VfilerUnitStatus vfilerStatus = (VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId());
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(svmMappingMessages.message() + vfilerStatus.getvFilerErrorMessage());
                        if (vfilerStatus.getvFilerCorrectiveAction() != null && !vfilerStatus.getvFilerCorrectiveAction().isEmpty()) {
                            stringBuffer.append(BREAK_LINE);
                            stringBuffer.append(svmMappingMessages.correctiveAction() + vfilerStatus.getvFilerCorrectiveAction());
                        }
                        // The error icon sits in its own panel, so its tooltip covers only the
                        // icon.
                        widgetPanel.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
                        widgetPanel.add(image);
                        widgetPanel.setStyleAttribute("margin-bottom", "7px");
                        container.add(widgetPanel);
                    }
                    }
                }             
                return container;
            }
        });
        columnConfigList.add(vFilerNameColumn);

        ColumnConfig vServerColumn = new ColumnConfig();
        vServerColumn.setId(svmMappingMessages.svmMapId());
        vServerColumn.setHeader(svmMappingMessages.targetSVMHeader());
        vServerColumn.setWidth(350);
        vServerColumn.setSortable(false);
        vServerColumn.setMenuDisabled(true);
        vServerColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(final ModelData model, String property, ColumnData config, final int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                // The shared SVM set is copied for each render, so names added for this row never
                // reach other rows' lists.
                List<String> selectableSVMList = new ArrayList<String>();
                selectableSVMList.addAll(clusterSelectableSVMs);
                HorizontalPanel container = new HorizontalPanel();
                container.setSpacing(4);
                final SimpleComboBox<String> svmComboBox = new SimpleComboBox<String>();
                svmComboBox.setStyleAttribute("margin-left", "20px");
                // TriggerAction.ALL shows the full list whatever the field holds, and the field is
                // read-only, so only list picks count.
                svmComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
                svmComboBox.setEditable(false);
                // Debug id includes the row index, e.g. "SvmComboBox2".
                svmComboBox.ensureDebugId("SvmComboBox" + rowIndex);
                svmComboBox.setWidth(300);
                svmComboBox.getListView().setStyleAttribute("min-width", "300px");
                // The persisted mapped SVM is always offered in the list and counted as consumed,
                // even when it is not selectable on the cluster. Two vFilers can then never pick
                // the same mapped SVM.
                String mappedSVM = null;
                if (null != model.get(svmMappingMessages.mappedSVMId())
                        && !((String) model.get(svmMappingMessages.mappedSVMId())).isEmpty()) {
                    mappedSVM = (String) model.get(svmMappingMessages.mappedSVMId());
                    mappedControllerSVMMap.put(getControllerVfilerKey(model), mappedSVM);
                    consumedSVMNamesList.add(mappedSVM);
                    if (!selectableSVMList.contains(mappedSVM)) {
                        selectableSVMList.add(mappedSVM);
                    }
                }
                
                // The combo box is enabled only for editable rows whose vFiler status is missing
                // or RUNNING.
                if ((Boolean) model.get(svmMappingMessages.mappingEditableId()) ) {
                    if (null != ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId()))
                            && ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId())).getvFilerStatus() != VfilerStatus.RUNNING) {
                        svmComboBox.disable();
                    } else {
                        svmComboBox.enable();
                    }
                } else {
                    svmComboBox.disable();
                }
                // If this row's earlier selection was not its mapped SVM, that name is freed
                // before the current selection is counted. Without this, changing the selection
                // would leave the old SVM blocked for other rows.
                String previousSelection = currentSelectionSVMMap.get(getControllerVfilerKey(model));
                if (previousSelection != null && !previousSelection.equals(mappedSVM)) {
                    consumedSVMNamesList.remove(previousSelection);
                }
                // Three cases follow: a current selection fills and selects the list, a missing
                // selection on a mapped row copies the mapped SVM into the model, and an unmapped
                // row shows the empty prompt.
                String currentSVMSelected = (String) model.get(svmMappingMessages.selectedSVMId());
                svmComboBox.clearSelections();
                if (null != currentSVMSelected && !currentSVMSelected.isEmpty()) {
                    // A selection outside the cluster list, such as a new SVM name, is added so
                    // the combo box can display it.
                    if (!selectableSVMList.contains(currentSVMSelected)) {
                        selectableSVMList.add(currentSVMSelected);
                    }
                    svmComboBox.add(selectableSVMList);
                    svmComboBox.setSimpleValue(currentSVMSelected);
                    // The shown selection counts as consumed and is remembered per vFiler for the
                    // next render's freeing step.
                    consumedSVMNamesList.add(currentSVMSelected);
                    currentSelectionSVMMap.put(getControllerVfilerKey(model), currentSVMSelected);
                } else if (mappedSVM != null && !mappedSVM.isEmpty()) {
                    // Setting the selection and updating the store re-renders this row, which then
                    // takes the first branch. Until then this render returns a combo box without
                    // items.
                    model.set(svmMappingMessages.selectedSVMId(), mappedSVM);
                    vfilerToSvmMappingGrid.getStore().update((BeanModel) model);
                    vfilerToSvmMappingGrid.getStore().commitChanges();
                } else {
                    svmComboBox.add(selectableSVMList);
                    svmComboBox.setEmptyText(svmMappingMessages.svmComboBoxDefaultText());
                    svmComboBox.setSimpleValue(null);
                }
                container.add(svmComboBox);
                // The error icon reflects the status of the persisted SVM held in the bean.
                SvmStatusInformation svmStatus = ((VfilerToSvmInfo) ((BeanModel) model).getBean()).getSvmStatusInformation();
                if (null != svmStatus) {
                    if (svmStatus.getSvmStatus() == SvmStatus.NOT_SELECTABLE || svmStatus.getSvmStatus() == SvmStatus.DELETED) {
                        Image image = new Image(IMAGES_ERROR_PNG);
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(svmMappingMessages.message() + svmStatus.getSvmErrorMessage());
                        if (svmStatus.getSvmCorrectiveAction() != null && !svmStatus.getSvmCorrectiveAction().isEmpty()) {
                            stringBuffer.append(BREAK_LINE);
                            stringBuffer.append(svmMappingMessages.correctiveAction() + svmStatus.getSvmCorrectiveAction());
                        }
                        container.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
                        container.add(image);
                    }
                }
                svmComboBox.addListener(Events.SelectionChange, new Listener<BaseEvent>() {

                    public void handleEvent(BaseEvent be) {
                        // The persisted SVM comes from the shared map, as it stood when the row
                        // last rendered.
                        String mappedSVMforvFiler = mappedControllerSVMMap.get(getControllerVfilerKey(model));
                        String currentSelection = svmComboBox.getValue().getValue();
                        // The selection is cleared first. If the chosen SVM is rejected as already
                        // consumed by another vFiler, the row is left with no selection rather
                        // than the rejected one.
                        model.set(svmMappingMessages.selectedSVMId(), null);
                        // Compared against the localized "create new SVM" text, so that entry must
                        // be in the combo list for the dialog to open. Choosing it skips the
                        // selection handling until the dialog resolves.
                        if (svmComboBox.getValue().getValue().equals(svmMappingMessages.createNewSVM())) {
                            createNewSvmDialogWindow();
                        } else {
                            // Example: row A has mapped "svm1". If row B picks "svm1" it is
                            // consumed, so B gets an error and no selection. If row A picks "svm1"
                            // it is its own mapped SVM, so it is accepted.
                            if (mappedSVMforvFiler == null) {
                                if (consumedSVMNamesList.contains(currentSelection)) {
                                    MessageBoxUtil.showErrorDialog(svmMappingMessages.targetSvmSelected());
                                } else {
                                    model.set(svmMappingMessages.selectedSVMId(), currentSelection);
                                }
                            } else {
                                if (mappedSVMforvFiler.equals(currentSelection)) {
                                    model.set(svmMappingMessages.selectedSVMId(), currentSelection);
                                } else if (consumedSVMNamesList.contains(currentSelection)) {
                                    MessageBoxUtil.showErrorDialog(svmMappingMessages.targetSvmSelected());
                                } else {
                                    model.set(svmMappingMessages.selectedSVMId(), currentSelection);
                                }
                            }
                            // Runs after a rejection too, re-rendering the row with no selection
                            // and without expanding it.
                            handleSVMSelectionChange(model, rowIndex);
                        }
                    }

                    private void createNewSvmDialogWindow() {

                        // A new dialog is built on each request and stored in the field, so it can
                        // be hidden from validateForSubmit or from the Cancel handler.
                        newSVMDialog = new Dialog();
                        newSVMDialog.setModal(true);
                        newSVMDialog.setWidth(500);
                        newSVMDialog.setHeight(150);
                        newSVMDialog.setButtons("");
                        newSVMDialog.setHeading(svmMappingMessages.createSVM());
                        vserverNameError = new Html();
                        vserverNameError.setWidth(TEXT_FIELD_WIDTH);
                        vserverNameError.hide();
                        VerticalPanel hpanel = new VerticalPanel();
                        hpanel.setSpacing(10);
                        final TextField<String> newSvmName = new TextField<String>();
                        
                        // The new SVM name is limited to 47 characters.
                        newSvmName.setMaxLength(47);
                        newSvmName.setWidth(300);
                        newSvmName.setAllowBlank(false);
                        // The label is attached through a helper, and the labeled field is what
                        // goes into the panel.
                        FieldLabel newSvmNamelabel = ClientUtils.addLableToWidget(svmMappingMessages.newSvmName(), newSvmName);
                        hpanel.add(vserverNameError);
                        hpanel.add(newSvmNamelabel);
                        newSVMDialog.add(hpanel);
                        final Button saveButton = ClientUtils.createButton("Save");
                        // Save stays disabled until the field first gains focus.
                        saveButton.setEnabled(false);
                        
                        newSvmName.addListener(Events.OnFocus, new Listener<BaseEvent>() {

                            public void handleEvent(BaseEvent be) {
                                saveButton.setEnabled(true);
                            }

                        });
                        
                        // Enter key submits the new SVM name
                        keyListener = new KeyListener() {
                            public void componentKeyUp(ComponentEvent event) {
                                // Key code 13 is Enter. Blank input is ignored, as with the Save
                                // button.
                                if (event.getKeyCode() == 13 && !ClientUtils.isBlank(newSvmName.getValue())) {
                                    // Validation is asynchronous, so pressing Enter twice can
                                    // start two server checks.
                                    validateForSubmit(model, rowIndex, newSVMDialog, newSvmName);
                                }
                            }
                        };
                        
                        // Keeps the listener in the keyListener field as well as on the text
                        // field.
                        newSvmName.addKeyListener(keyListener);
                        
                        saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

                            public void handleEvent(BaseEvent be) {
                                if (!ClientUtils.isBlank(newSvmName.getValue())) {
                                    // The same validation path as Enter, using the row model and
                                    // row index captured when the combo box was rendered.
                                    validateForSubmit(model, rowIndex, newSVMDialog, newSvmName);
                                }
                            }
                        });

                        // The Cancel label comes from the messages, while Save is a fixed string.
                        Button cancelButton = ClientUtils.createButton(svmMappingMessages.cancelButtonName());
                        cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

                            public void handleEvent(BaseEvent be) {
                                // On cancel the row is re-rendered from the model, whose selection
                                // was cleared above. The combo box therefore drops the "create
                                // new" entry.
                                vfilerToSvmMappingGrid.getStore().update((BeanModel) model);
                                vfilerToSvmMappingGrid.getStore().commitChanges();
                                newSVMDialog.hide();
                            }
                        });
                        saveButton.ensureDebugId("SaveBtn");
                        cancelButton.ensureDebugId("CancelBtn");
                        newSVMDialog.addButton(saveButton);
                        newSVMDialog.addButton(cancelButton);
                        newSVMDialog.setButtonAlign(Style.HorizontalAlignment.CENTER);
                        // With no header close button, Save, Enter or Cancel are the only ways to
                        // end the dialog.
                        newSVMDialog.setClosable(false);
                        newSVMDialog.show();
                    }
                });
                return container;
            }
        });
        columnConfigList.add(vServerColumn);

        ColumnConfig typeColumn = new ColumnConfig();
        typeColumn.setId(svmMappingMessages.svmTypeId());
        typeColumn.setHeader(svmMappingMessages.svmTypeHeader());
        typeColumn.setWidth(250);
        typeColumn.setSortable(false);
        typeColumn.setMenuDisabled(true);
        typeColumn.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                if (null != model.get(property)) {
                    String vFilerType = (String) model.get(property);
                    vFilerType = Character.toUpperCase(vFilerType.charAt(0)) + vFilerType.substring(1);
                    Text vfilerTypeText = new Text(vFilerType);
                    container.add(vfilerTypeText);
                }
                return container;
            }
        });

      // Junction path policy column. Its id is also the row property holding that row's policy
      // map, and it is the column whose header gets the policy tooltip.
      ColumnConfig junctionPathColumn = new ColumnConfig();
      junctionPathColumn.setId(svmMappingMessages.junctionPathSelectableListId());
      junctionPathColumn.setHeader(svmMappingMessages.junctionPathPolicyHeader());
      junctionPathColumn.setWidth(300);
      junctionPathColumn.setSortable(false);
      junctionPathColumn.setMenuDisabled(true);
      junctionPathColumn.setRenderer(new GridCellRenderer<BeanModel>() {
        @Override

        public Object render(final BeanModel model, String property, ColumnData config, final int rowIndex, int colIndex,
                ListStore<BeanModel> store, Grid<BeanModel> grid) {

            // Each row carries its own policy map under this column id. A row without one throws
            // at keySet, and an empty map throws at get(0) below.
            final Map<String, MountPolicyInformation> junctionPathMap = model.get(property);

            final List<String> selectableJunctionPathPolicyList = new ArrayList<String>();            
            // The combo list holds the row map's keys, so each row can offer a different set of
            // policies.
            selectableJunctionPathPolicyList.addAll(junctionPathMap.keySet());
            
            final SimpleComboBox<String> junctionPathComboBox = new SimpleComboBox<String>();
            junctionPathComboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
            junctionPathComboBox.setEditable(false);
            junctionPathComboBox.setStyleAttribute("margin-left", "10px");
            junctionPathComboBox.setWidth(JUNCTIONPATH_COMBOBOX_WIDTH);
            junctionPathComboBox.getListView().setStyleAttribute("min-width", "250px");
            // Debug id includes the row index, e.g. "JunctionPathComboBox1".
            junctionPathComboBox.ensureDebugId("JunctionPathComboBox" + rowIndex);
            HorizontalPanel container = new HorizontalPanel();
          
            junctionPathComboBox.add(selectableJunctionPathPolicyList);
            String currentJunctionPath = (String) model.get(svmMappingMessages.currentJunctionPathId());
            // A blank current policy defaults to the first key and is written back to the model.
            // Later loads and the all-vFilers dialog then see a value.
            if (ClientUtils.isBlank(currentJunctionPath)) {
                currentJunctionPath = selectableJunctionPathPolicyList.get(0);    
                model.set(svmMappingMessages.currentJunctionPathId(), currentJunctionPath);
            }
            // Shows the current policy, or the first key once a blank one has been filled in.
            junctionPathComboBox.setSimpleValue(currentJunctionPath);
            Boolean isJunctionPathEditable = model.get(svmMappingMessages.junctionPathEditableId());
            // Editable only when the row allows junction path edits and the vFiler is not DELETED.
            // A null flag counts as not editable.
            if (null != isJunctionPathEditable && isJunctionPathEditable) {
                if (null != model.get(svmMappingMessages.vfilerUnitStatusId()) && 
                        null != ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId())).getvFilerStatus()   
                        && ((VfilerUnitStatus) model.get(svmMappingMessages.vfilerUnitStatusId())).getvFilerStatus() 
                        == VfilerStatus.DELETED) {
                    junctionPathComboBox.disable();
                } else {
                    junctionPathComboBox.enable();
                }
            } else {
                junctionPathComboBox.disable();
            }
            junctionPathComboBox.addListener(Events.SelectionChange, new Listener<BaseEvent>() {

                public void handleEvent(BaseEvent be) {
                    
                    String mappedSVMName = model.get(svmMappingMessages.mappedSVMId());
                    String selectedSVM = model.get(svmMappingMessages.selectedSVMId());   
                    // For a row already persisted with this SVM the change is saved to the server
                    // and the model is updated only on success. Otherwise the choice stays local
                    // and is sent with the later volume load config.
                    if (ClientUtils.isNotBlank(mappedSVMName) && ClientUtils.isNotBlank(selectedSVM) && selectedSVM.equals(mappedSVMName)) {
                       // Arguments are the chosen policy display name and the persisted SVM. The
                       // inner method turns the name into the server value through this row's map.
                       saveJunctionPath(junctionPathComboBox.getValue().getValue(), mappedSVMName);
                    } else {
                        model.set(svmMappingMessages.currentJunctionPathId(), junctionPathComboBox.getValue().getValue());
                    }
                }
                
                private void saveJunctionPath(final String junctionPathPolicy, String svmName) {
                    String valueForJunctionSummary = null;
                    // The display name is looked up in the row's map. A name missing from it
                    // throws before any call.
                    valueForJunctionSummary = junctionPathMap.get(junctionPathPolicy).getValue();
                    Util.getSvmMappingServiceProxy().saveJunctionPath(getCftProject().getActiveProjectName(),
                            svmName, valueForJunctionSummary, new AsyncCallback<Void>() {

                                // On failure everything reloads, so the combo box does not keep
                                // showing a policy the server rejected.
                                public void onFailure(Throwable error) {
                                    // The main panel mask is removed before the error is shown and
                                    // the data reloads.
                                    ClientUtils.unMaskMainPanel();
                                    handleException(error);
                                    refreshAll();
                                }

                                @Override
                                public void onSuccess(Void result) {
                                   // The combo box already shows the choice, so only the model
                                   // fields are set, without a store update.
                                   updateJunctionPathPolicy(model, junctionPathPolicy);
                                }
                                
                                private void updateJunctionPathPolicy(BeanModel model, String junctionPathPolicy) {
                                    model.set(svmMappingMessages.mappedJunctionPath(), junctionPathPolicy);
                                    model.set(svmMappingMessages.currentJunctionPathId(), junctionPathPolicy);
                                }

                            });

                }
            });
            container.add(junctionPathComboBox);
            return container;
        }
      });
      columnConfigList.add(junctionPathColumn);
        // Action column for each vFiler row. Its renderer is a separate class holding a reference
        // to this view.
        ColumnConfig editRemoveColumn = new ColumnConfig();
        editRemoveColumn.setId(EDIT_REMOVE);
        editRemoveColumn.setHeader(ACTIONS);
        editRemoveColumn.setWidth(200);
        editRemoveColumn.setSortable(false);
        editRemoveColumn.setMenuDisabled(true);
        
        // The renderer reads this view's messages, maps, grid and expander through that reference.
        editRemoveColumn.setRenderer(new VfilerToSvmAndVolumeMappingViewClosure18(this));
 
        columnConfigList.add(editRemoveColumn);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }

    /**
     * Frees the mapped SVM for other vFilers, then clears every SVM and junction-path field. The
     * row then renders as unmapped with no selection.
     */
    final void resetSVMInfoFromModel(BeanModel model) {
        // The consumed set is updated through the mapped SVM map, so the name becomes free for
        // other rows before the model fields are cleared.
        String previousMappedSvm = mappedControllerSVMMap.get(getControllerVfilerKey(model));
        if (ClientUtils.isNotBlank(previousMappedSvm)) {
            consumedSVMNamesList.remove(previousMappedSvm);    
        }
        mappedControllerSVMMap.remove(getControllerVfilerKey(model));
        model.set(svmMappingMessages.mappedSVMId(), null);
        model.set(svmMappingMessages.mappedSvmTypeId(), null);
        model.set(svmMappingMessages.svmTypeId(), null);
        model.set(svmMappingMessages.selectedSVMId(), null);
        // The status property is cleared by its literal name.
        model.set(SVM_STATUS_INFORMATION, null);
        model.set(svmMappingMessages.mappedJunctionPath(), null);
    }
    
    
    /**
     * A session timeout is fully handled by the helper. Only TransitionGUIException messages are
     * shown, and other errors pass silently.
     */
    final void handleRPCFailure(Throwable error) {
        // The helper returns true when it has handled a session timeout, and then nothing else is
        // shown.
        if (TransitionSessionTimeOutUtil.handleFailure(error)) {
            return;
        }
        if (error instanceof TransitionGUIException) {
            MessageBoxUtil.showErrorDialog(error.getMessage());
        }
    }

    /**
     * Creates the column model configuration of the volume grid.
     * 
     * @return columnModel the column model for the volume mapping grid
     */
    private ColumnModel createVolumeGridColumnConfigList() {

        List<ColumnConfig> columnConfigList = new ArrayList<ColumnConfig>();

        // Source volume column of the nested volume grid. It shows the Remove button, the mapping
        // icon, the name and any status errors.
        ColumnConfig volumeNameColumn = new ColumnConfig();
        volumeNameColumn.setId(svmMappingMessages.sourceVolumeNameId());
        volumeNameColumn.setHeader(svmMappingMessages.sourceVolNameHeader());
        volumeNameColumn.setWidth(420);
        volumeNameColumn.setSortable(false);
        volumeNameColumn.setMenuDisabled(true);
        volumeNameColumn.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {

                HorizontalPanel container = new HorizontalPanel();
                container.setSpacing(2);
                HorizontalPanel widgetPanel = new HorizontalPanel();
                // Each rendered row gets its own hidden Remove button, shown only in the DELETED
                // case below.
                final Button removeButton = ClientUtils.createButton(REMOVE);
                removeButton.setWidth(50);
                removeButton.hide();
                // Debug id used to locate the Remove button.
                removeButton.ensureDebugId("RemoveBtn");
                container.add(removeButton);
                removeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

                    public void handleEvent(BaseEvent be) {
                        // The click passes the volume row, which must carry the controller and
                        // vFiler names.
                        handleRemoveVolume(model);
                    }
                });
                // Remove is offered only for volumes whose source status is DELETED.
                SourceVolumeUnitStatus volumeStatus = (SourceVolumeUnitStatus) model.get(svmMappingMessages.sourceVolumeUnitStatusId());
                if (null != volumeStatus && null != volumeStatus.getVolStatus() && volumeStatus.getVolStatus() == VolumeStatus.DELETED) {
                    removeButton.show();
                }
                                

                // A mapped target name gives the green icon, and its tooltip names both the source
                // and target volume.
                String mappedVolumeName = (String) model.get(svmMappingMessages.mappedVolumeNameCModeId());
                String sourceVolName = (String) model.get(property);
                if (ClientUtils.isNotBlank(mappedVolumeName)) {
                    Image image = new Image(IMAGES_GREEN_PNG);
                    HorizontalPanel panel = new HorizontalPanel();
                    panel.setToolTip(ClientUtils.getToolTipConfig(svmMappingMessages.volMappedMessage(sourceVolName, mappedVolumeName)));
                    panel.add(image);
                    container.add(panel);
                } else {
                    // The "unmapped" marker shows only when the volume grid was loaded for the SVM
                    // that is persisted for this vFiler. A volume under a not-yet-saved SVM
                    // selection is not flagged.
                    String currentSVM = (String) model.get("currentSVMName");
                    String mappedSVM = mappedControllerSVMMap.get(getControllerVfilerKey(model));
                    if (mappedSVM != null && currentSVM != null && mappedSVM.equals(currentSVM)) {
                        HorizontalPanel panel = new HorizontalPanel();
                        Image image = new Image(IMAGES_INFORMATION_PNG);
                        panel.setToolTip(ClientUtils.getToolTipConfig(svmMappingMessages.volumeUnmappedMessage(sourceVolName)));
                        panel.add(image);
                        container.add(panel);
                    }
                }
                // The source name is shown with a tooltip for long names.
                Text sourcevolumeText = new Text((String) model.get(property));
                sourcevolumeText.setStyleAttribute("margin-top", "1px");
                sourcevolumeText.setToolTip(ClientUtils.getToolTipConfig((String) model.get(property)));
                container.add(sourcevolumeText);
                // Errors from two sources collect here: a non-SELECTABLE source status and a
                // renamed-source project status. Any non-empty text produces one error icon whose
                // tooltip lists them in that order.
                StringBuffer stringBuffer = new StringBuffer();
                if (null != volumeStatus && null != volumeStatus.getVolStatus()) {
                    if (volumeStatus.getVolStatus() != VolumeStatus.SELECTABLE) {
                        stringBuffer.append(svmMappingMessages.message() + volumeStatus.getStatusErrorMessage());
                        if (volumeStatus.getStatusCorrectiveAction() != null && !volumeStatus.getStatusCorrectiveAction().isEmpty()) {
                            stringBuffer.append(BREAK_LINE);
                            stringBuffer.append(svmMappingMessages.correctiveAction() + volumeStatus.getStatusCorrectiveAction());
                        }
                    }
                }
                // The renamed-source error is added only when the flag is present and true.
                Boolean sourceVolNameChanged = (Boolean) model.get(svmMappingMessages.sourceVolNameChangedId());
                if (null != sourceVolNameChanged) {
                    if (sourceVolNameChanged) {
                        MappedVolumeUnitStatus projectVolStatus = (MappedVolumeUnitStatus) model.get(PROJECT_VOLUME_UNIT_STATUS);
                        if (null != projectVolStatus) {
                            stringBuffer.append(svmMappingMessages.message() + projectVolStatus.getSourceErrorMessage());
                            if (projectVolStatus.getSourceCorrectiveAction() != null && !projectVolStatus.getSourceCorrectiveAction().isEmpty()) {
                                stringBuffer.append(BREAK_LINE);
                                stringBuffer.append(svmMappingMessages.correctiveAction() + projectVolStatus.getSourceCorrectiveAction());
                            }
                        }
                    }
                }
                // One icon covers every collected error.
                if (!stringBuffer.toString().isEmpty()) {
                    Image image = new Image(IMAGES_ERROR_PNG);
                    widgetPanel.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
                    widgetPanel.add(image);
                    container.add(widgetPanel);
                }
                return container;
            }
        });
        columnConfigList.add(volumeNameColumn);

        // Target volume name column: a read-only text box with an edit icon, plus Save and Cancel
        // buttons shown on demand.
        ColumnConfig targetNameColumn = new ColumnConfig();
        targetNameColumn.setId(svmMappingMessages.mappedVolumeNameCModeId());
        targetNameColumn.setHeader(TARGET_VOLUME_NAME_HEADER);
        targetNameColumn.setWidth(450);
        targetNameColumn.setSortable(false);
        targetNameColumn.setMenuDisabled(true);
        targetNameColumn.setRenderer(new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(final BeanModel model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<BeanModel> store, Grid<BeanModel> grid) {
                // Stays null when the row has no current target name, so the cell is returned
                // empty.
                HorizontalPanel container = null;
                // No target-name cell is drawn for rows without a current target volume name.
                if (null != model.get(svmMappingMessages.currentVolumeNameCModeId())) {                   
                    container = new HorizontalPanel();
                    container.setSpacing(2);
                    final TextField<String> targetVolumeNameTextBox = new TextField<String>();
                    targetVolumeNameTextBox.ensureDebugId("TargetVolumeName");
                    // The text box stays disabled until the edit icon is clicked.
                    targetVolumeNameTextBox.disable();
                    final Button saveButton = ClientUtils.createButton("Save");
                    saveButton.ensureDebugId("SaveBtn");
                    final Button cancelButton = ClientUtils.createButton("Cancel");
                    cancelButton.ensureDebugId("CancelBtn");
                    saveButton.setStyleAttribute("margin-left", "13px");
                    // Save and Cancel start hidden. The edit icon or the persisted-SVM check below
                    // reveals them.
                    saveButton.hide();
                    cancelButton.hide();
                    saveButton.setWidth(40);
                    cancelButton.setWidth(45);
                    final String mappedVolumeName = (String) model.get(svmMappingMessages.mappedVolumeNameCModeId());
                    // The renamed-source and volume-mapped flags are captured here for the Save
                    // handler, so a click uses the values from the last render.
                    final Boolean sourceVolNameChanged = (Boolean) model.get(svmMappingMessages.sourceVolNameChangedId());
                    final Boolean isVolumeMapped = (Boolean) model.get(svmMappingMessages.volumeMappedId());
                    String currentSVM = (String) model.get("currentSVMName");
                    String mappedSVM = mappedControllerSVMMap.get(getControllerVfilerKey(model));
                    if (mappedSVM != null && currentSVM != null && mappedSVM.equals(currentSVM)) {
                        // Save is shown up front for a persisted SVM when the source volume was
                        // renamed or the volume is not yet mapped. The user can then commit
                        // without editing.
                        if (null != sourceVolNameChanged && sourceVolNameChanged || null != isVolumeMapped && !isVolumeMapped) {
                           saveButton.show();
                        }
                    }
                    final Html modifyIcon = new Html();
                    modifyIcon.ensureDebugId("Edit");
                    modifyIcon.setToolTip(ClientUtils.getToolTipConfig("Edit", 70));
                    // The edit icon is HTML taken from the shared messages.
                    modifyIcon.setHtml(messages.editImgUrl());
                   
                    // Cancel re-renders the row from the model. That discards the typed name,
                    // disables the box and hides the buttons again.
                    cancelButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
                        public void handleEvent(BaseEvent be) {
                            CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                            if (null != volGrid) {
                                volGrid.getStore().update(model);
                                volGrid.getStore().commitChanges();
                            }
                        }
                    });
                    // The edit icon unlocks the text box and swaps itself for the Save and Cancel
                    // buttons.
                    modifyIcon.addListener(Events.OnClick, new Listener<BaseEvent>() {

                        public void handleEvent(BaseEvent be) {
                            targetVolumeNameTextBox.enable();
                            targetVolumeNameTextBox.focus();
                            modifyIcon.hide();
                            // Before the vFiler has a persisted SVM, the button reads "Ok": the
                            // name is only changed locally, since handleValidCmodeVolName saves
                            // only for mapped vFilers.
                            if (!mappedControllerSVMMap.containsKey(getControllerVfilerKey(model))) {
                                saveButton.setText("Ok");
                            }
                            saveButton.show();
                            cancelButton.show();

                        }
                    });

                    // A blank target name fails the field check.
                    targetVolumeNameTextBox.setAllowBlank(false);
                    targetVolumeNameTextBox.setWidth(360);
                    // Target volume names are limited to 203 characters.
                    targetVolumeNameTextBox.setMaxLength(203);
                    // Non-null here, because the cell is drawn only when the row has a current
                    // target name.
                    final String currentVolumeName = (String) model.get(svmMappingMessages.currentVolumeNameCModeId());
                    // Both the persisted and the current target name are counted as taken for this
                    // vFiler. The set comes from the volume proxy, so rendering before that load
                    // would throw here.
                    final Set<String> consumedVolList = consumedTargetVolNamesMap.get(getControllerVfilerKey(model));
                    if (ClientUtils.isNotBlank(mappedVolumeName)) {
                        consumedVolList.add(mappedVolumeName);
                    }
                    if (ClientUtils.isNotBlank(currentVolumeName)) {
                        consumedVolList.add(currentVolumeName);
                    }
                    // The box shows the current name, which may differ from the mapped one until
                    // it is saved.
                    targetVolumeNameTextBox.setValue(currentVolumeName);
                    targetVolumeNameTextBox.setToolTip(ClientUtils.getToolTipConfig(currentVolumeName));                    
                    container.add(targetVolumeNameTextBox);
                    container.add(modifyIcon);
                    container.add(saveButton);
                    container.add(cancelButton);
                    
                    // The target-created flag is captured for the rename path, which clears it
                    // after a save.
                    final Boolean targetVolNameChanged = (Boolean) model.get(TARGET_VOLUME_CREATED);
                    Boolean isTargetVolumeNameEditable = (Boolean) model.get(svmMappingMessages.targetVolNameEditableId());
                    final SourceVolumeUnitStatus volumeStatus = (SourceVolumeUnitStatus) model.get(svmMappingMessages.sourceVolumeUnitStatusId());
                    // Editing is locked when the row says its target name is not editable, or when
                    // the source volume is not SELECTABLE.
                    if (null != isTargetVolumeNameEditable && !isTargetVolumeNameEditable || null != volumeStatus
                            && null != volumeStatus.getVolStatus() && volumeStatus.getVolStatus() != VolumeStatus.SELECTABLE) {
                        targetVolumeNameTextBox.disable();
                        modifyIcon.hide();
                        saveButton.hide();
                    } else {
                        // The target error icon appears only for editable rows whose
                        // target-created flag is true and whose project status has target text.
                        if (null != targetVolNameChanged) {
                            if (targetVolNameChanged) {
                                StringBuffer stringBuffer = new StringBuffer();
                                MappedVolumeUnitStatus projectVolStatus = (MappedVolumeUnitStatus) model.get(PROJECT_VOLUME_UNIT_STATUS);
                                if (null != projectVolStatus) {

                                    stringBuffer.append(svmMappingMessages.message() + projectVolStatus.getTargetErrorMessage());
                                    if (projectVolStatus.getTargetCorrectiveAction() != null && !projectVolStatus.getTargetCorrectiveAction().isEmpty()) {
                                        stringBuffer.append(BREAK_LINE);
                                        stringBuffer.append(svmMappingMessages.correctiveAction() + projectVolStatus.getTargetCorrectiveAction());
                                    }
                                }
                                if (!stringBuffer.toString().isEmpty()) {
                                    Image image = new Image(IMAGES_ERROR_PNG);

                                    HorizontalPanel errorPanel = new HorizontalPanel();
                                    errorPanel.setToolTip(ClientUtils.getToolTipConfig(stringBuffer.toString()));
                                    errorPanel.add(image);
                                    container.add(errorPanel);
                                }
                            }
                        }
                    }                    
                    saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {

                        public void handleEvent(BaseEvent be) {
                            
                            // The value typed in the box. Its comparison with the rendered current
                            // name picks the branch below.
                            final String changedTargetVolName = targetVolumeNameTextBox.getValue();
                            // The branch order matters. A renamed source volume is re-saved first.
                            // An unmapped volume whose name was left unchanged is added to the
                            // project as is. Only a changed name goes through server validation.
                            if (null != sourceVolNameChanged && sourceVolNameChanged) {
                                saveModifiedVolumeMapping(model);
                            } else if (mappedControllerSVMMap.containsKey(getControllerVfilerKey(model)) && null != isVolumeMapped && !isVolumeMapped
                                        && currentVolumeName.equals(changedTargetVolName)) {
                                // Applies only to a vFiler with a persisted SVM and a volume not
                                // yet mapped, when the name is unchanged.
                                addNewVolumeIntoProject(model);
                            } else {
                                // Saving an unchanged name outside the two cases above is refused,
                                // and the focus returns to the box.
                                if (currentVolumeName.equals(changedTargetVolName)) {
                                    targetVolumeNameTextBox.focus();
                                    MessageBoxUtil.showErrorDialog(svmMappingMessages.volNameNotChanged());
                                } else {
                                    // The server checks the new name first. Only its answer leads
                                    // to the local checks in handleValidCmodeVolName.
                                    Util.getSvmMappingServiceProxy().isNewCmodeVolumeNameValid(changedTargetVolName,
                                            new AsyncCallback<NewStorageNameStatus>() {

                                                @Override
                                                public void onFailure(Throwable error) {
                                                    // The main panel mask is removed whatever the
                                                    // failure.
                                                    ClientUtils.unMaskMainPanel();
                                                    if(TransitionSessionTimeOutUtil.handleFailure(error)){
                                                        return;
                                                    }
                                                    if(error instanceof TransitionGUIException) {
                                                        MessageBoxUtil.showErrorDialog(error.getMessage());
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(NewStorageNameStatus result) {
                                                    handleValidCmodeVolName(model, currentVolumeName, changedTargetVolName, result,
                                                            targetVolNameChanged, isVolumeMapped);
                                                }
                                            });

                                }
                            }
                        }
                    });
                }
                return container;
            }
        });
        columnConfigList.add(targetNameColumn);

        ColumnConfig transitionState = new ColumnConfig();
        transitionState.setId(svmMappingMessages.transitionStatusId());
        transitionState.setHeader(svmMappingMessages.transitionStatusHeader());
        transitionState.setWidth(480);
        transitionState.setSortable(false);
        transitionState.setMenuDisabled(true);
        transitionState.setRenderer(new GridCellRenderer<ModelData>() {
            @Override
            public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                    ListStore<ModelData> store, Grid<ModelData> grid) {
                HorizontalPanel container = new HorizontalPanel();
                TransitionStatusInfo aggrStatus = (TransitionStatusInfo) model.get(property);
                if (null != aggrStatus) {
                    Text aggrTransitionStatusText = new Text(aggrStatus.getTransitionStatus().getReadableStatus());
                    aggrTransitionStatusText.ensureDebugId("AggrTransitionStatus");
                    aggrTransitionStatusText.setToolTip(ClientUtils.getToolTipConfig(aggrStatus.getTransitionStatus().getReadableStatus()));
                    container.add(aggrTransitionStatusText);
                }
                return container;
            }
        });

        columnConfigList.add(transitionState);
        ColumnModel columnModel = new ColumnModel(columnConfigList);
        return columnModel;
    }
    
    /**
     * Validation happens in order: server syntax check, names that already exist on the SVM, then
     * names already used in this vFiler. Only after all three does the old name leave the consumed
     * set and the new one go into the model. The grid is refreshed in every case, which redraws
     * the text box from the model.
     */
    private void handleValidCmodeVolName(BeanModel model, String currentVolumeName, String changedTargetVolName,
            NewStorageNameStatus result, Boolean targetVolNameChanged, Boolean isVolumeMapped) {
        // A rejected name shows the server's message. The grid is still refreshed below, which
        // puts back the current name.
        if (!result.isValid()) {
            String errorMessage = result.getErrorMessage();
            MessageBoxUtil.showErrorDialog(errorMessage);

        } else {
            // The row must carry the SVM's existing volume names. A missing set throws a
            // NullPointerException here.
            Set<String> vserverExistingVolSet = (Set<String>) model.get(svmMappingMessages.vServerExistingVolNamesId());
              // The consumed names of this vFiler, created by the volume proxy when the grid
              // loaded.
              Set<String> consumedTargetVolNames = consumedTargetVolNamesMap.get(getControllerVfilerKey(model));
              if (vserverExistingVolSet.contains(changedTargetVolName)) {
                  MessageBoxUtil.showErrorDialog(svmMappingMessages.volumeAlreadyExist());
              } else if (consumedTargetVolNames.contains(changedTargetVolName)) {
                  MessageBoxUtil.showErrorDialog(svmMappingMessages.volumeAlreadyInUse());    
              } else {
                  // The new name is not added here. The store update below re-renders the row, and
                  // the target-name renderer adds the model's new current name.
                  consumedTargetVolNames.remove(currentVolumeName);
                  model.set(svmMappingMessages.currentVolumeNameCModeId(), changedTargetVolName);
                  // A mapped vFiler with an unmapped volume adds the pair, a mapped vFiler
                  // otherwise saves the rename, and an unmapped vFiler keeps the change only in
                  // the model.
                  if (mappedControllerSVMMap.containsKey(getControllerVfilerKey(model)) && null != isVolumeMapped && !isVolumeMapped) {
                      addNewVolumeIntoProject(model);
                  } else if (mappedControllerSVMMap.containsKey(getControllerVfilerKey(model))) {
                      saveModifiedVolumeMapping(model);
                      // After a rename the target-created warning is cleared right away, without
                      // waiting for the save result.
                      if (null != targetVolNameChanged && targetVolNameChanged) {
                          model.set(TARGET_VOLUME_CREATED, false);
                      }
                  }
              }
                  // The refresh runs in every case, including the rejected ones, so the box shows
                  // the model's name again.
                  CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                  if (null != volGrid) {
                      volGrid.getStore().update(model);
                      volGrid.getStore().commitChanges();
                  } 
              }
    }

    @Override
    public void refreshAll() {
        // refreshAll calls loadProjectData.
        loadProjectData();
    }

    /**
     * Key shared by mappedControllerSVMMap, currentSelectionSVMMap, consumedTargetVolNamesMap and
     * volMappingGridMap. It joins controller and vFiler with a colon, e.g. controller "c1" and
     * vFiler "vf1" give "c1:vf1". Volume rows must carry the same controller and vFiler properties
     * as their parent vFiler row, or their lookups miss.
     */
    final String getControllerVfilerKey(ModelData model) {
        // Both names are read from the row as they are. A missing one shows up as "null" in the
        // key.
        String controllerName = (String) model.get(svmMappingMessages.controllerNameId());
        String vfilerName = (String) model.get(svmMappingMessages.vFilerNameId());
        return (controllerName + ":" + vfilerName);
    }
    
    /**
     * Must build exactly the same "controller:vfiler" form as the model-based overload, because
     * the volume proxy keys consumedTargetVolNamesMap with it and the renderers read it back with
     * the other overload.
     */
    private String getControllerVfilerKey(String controllerName, String sourceVfiler) {
        return (controllerName + ":" + sourceVfiler);
    }

    /**
     * The server checks the new SVM name's syntax first. Then come the empty name, names already
     * on the cluster, and names consumed by other vFilers.
     */
    private void validateForSubmit(final ModelData model, final int rowIndex, final Dialog newSVMDialog,
            final TextField<String> newSvmName) {
        Util.getSvmMappingServiceProxy().isNewSvmNameValid(newSvmName.getValue(),
                new AsyncCallback<NewStorageNameStatus>() {

                    @Override
                    public void onFailure(Throwable error) {
                        // The main panel mask is removed before the failure is handled.
                        ClientUtils.unMaskMainPanel();
                        if(TransitionSessionTimeOutUtil.handleFailure(error)){
                            return;                            
                        }
                        if(error instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(NewStorageNameStatus result) {
                        // A name the server rejects is shown inline in red and the dialog grows
                        // taller to fit it. The dialog stays open.
                        if (!result.isValid()) { 
                            // The dialog grows from 150 to 250 pixels to fit the inline error
                            // shown above the field.
                            newSVMDialog.setHeight(250);
                            newSvmName.setStyleAttribute("margin-top", "2px");
                            vserverNameError.setHtml(redColorSpanOpen + result.getErrorMessage() + redColorSpanClose);
                            vserverNameError.show();
                        } else {
                                // The vFiler's persisted SVM, looked up from the model captured
                                // when the combo box rendered.
                                String mappedSVMforvFiler = mappedControllerSVMMap.get(getControllerVfilerKey(model));
                                if(newSvmName.getValue().isEmpty()){
                                    MessageBoxUtil.showErrorDialog(PROVIDE_SVM_NAME);
                                }else if (allClusterSVMs.contains(newSvmName.getValue())) {
                                    MessageBoxUtil.showErrorDialog(svmMappingMessages.svmAlreadyCreated());
                                    newSvmName.clear();
                                } else if (mappedSVMforvFiler != null && !mappedSVMforvFiler.isEmpty()) {
                                    if (mappedSVMforvFiler.equals(newSvmName.getValue())) {
                                        model.set(svmMappingMessages.selectedSVMId(), mappedSVMforvFiler);
                                    } else if (consumedSVMNamesList.contains(newSvmName.getValue())) {
                                        MessageBoxUtil.showErrorDialog(svmMappingMessages.targetSvmSelected());
                                        // Clearing the SVM type here leaves the row untyped after
                                        // a rejected name. handleSVMSelectionChange still runs and
                                        // the dialog still closes.
                                        model.set(svmMappingMessages.svmTypeId(), "");
                                        newSvmName.clear();
                                    } else {
                                        model.set(svmMappingMessages.selectedSVMId(), newSvmName.getValue());
                                    }
                                } else if (consumedSVMNamesList.contains(newSvmName.getValue())) {
                                    MessageBoxUtil.showErrorDialog(svmMappingMessages.targetSvmSelected());
                                    model.set(svmMappingMessages.svmTypeId(), "");
                                    newSvmName.clear();
                                } else {
                                    model.set(svmMappingMessages.selectedSVMId(), newSvmName.getValue());
                                }
                           // Runs after every server-accepted name, even a locally refused one.
                           // The row re-renders, and it expands only when a selection was set.
                           handleSVMSelectionChange(model, rowIndex);
                           // Hidden after every server-accepted name, even a locally refused one.
                           // Only a server rejection keeps the dialog open.
                           newSVMDialog.hide();
                        }
                    }
                });
    }

    /**
     * The SVM type comes from the selection. The persisted mapped SVM keeps its stored type, a
     * selectable cluster SVM is "existing", and anything else, such as a new name, is "new". The
     * row is committed and then expanded so the volume grid loads for the new target.
     */
    private void handleSVMSelectionChange(ModelData model, int rowIndex) {
        String currentSVMSelected = (String) model.get(svmMappingMessages.selectedSVMId());
        String mappedSvmType = (String) model.get(svmMappingMessages.mappedSvmTypeId());
        String mappedSVM = (String) model.get(svmMappingMessages.mappedSVMId());

        if (null != currentSVMSelected && !currentSVMSelected.isEmpty()) {
            if (currentSVMSelected.equals(mappedSVM)) {
                model.set(svmMappingMessages.svmTypeId(), mappedSvmType);
            } else if (clusterSelectableSVMs.contains(currentSVMSelected)) {
                model.set(svmMappingMessages.svmTypeId(), svmMappingMessages.svmExisting());
            } else {
                model.set(svmMappingMessages.svmTypeId(), svmMappingMessages.svmNew());
            }
        }
        // The update re-renders the row, which rebuilds the combo box, type and action buttons
        // from the new values.
        vfilerToSvmMappingGrid.getStore().update((BeanModel) model);
        vfilerToSvmMappingGrid.getStore().commitChanges();
        if (null != currentSVMSelected && !currentSVMSelected.isEmpty()) {
            // Expanding runs the expand renderer, which builds and loads the volume grid for the
            // new selection.
            expander.expandRow(rowIndex);
        }
    }

    /**
     * Finds the first row matching controller and vFiler, then reloads its volume grid with fresh
     * parameters. If the row was never expanded, nothing reloads.
     */
    public void reloadVolGrid(String controllerName, String vFilerName) {
        // Searches the main grid's rows. The names passed in must not be null, since equals is
        // called on them.
        List<BeanModel> models = vfilerToSvmMappingGrid.getStore().getModels();
        for (BeanModel model : models) {
            if (controllerName.equals((String) model.get(svmMappingMessages.controllerNameId()))
                    && vFilerName.equals((String) model.get(svmMappingMessages.vFilerNameId()))) {
                // A new config is built from the row's current values, so the reload uses the
                // latest selection and policy.
                BaseListLoadConfig loadConfig = getVolumeGridLoadConfig(model);                
                CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                if (null != volGrid) {
                    volGrid.getStore().getLoader().load(loadConfig);
                }
                // Only the first matching row is reloaded.
                break;
            }
        }
    }

    /**
     * Runs on the volume row, which must carry the controller and vFiler names. On success the
     * name leaves the consumed set and the row is removed locally. On failure the grid reloads.
     */
    private void handleRemoveVolume(final BeanModel model) {
        // Controller and vFiler names come from the volume row, so they must match its parent
        // vFiler row.
        final String hostName7mode = (String) model.get(svmMappingMessages.controllerNameId());
        final String vfilerName = (String) model.get(svmMappingMessages.vFilerNameId());
        // The volume's UUID identifies the mapping to delete.
        String volUUID = (String) model.get(svmMappingMessages.volumeUUID());
        Util.getSvmMappingServiceProxy().deleteVolMapping(getCftProject().getActiveProjectName(), hostName7mode, vfilerName,
                volUUID, new AsyncCallback<Void>() {

                    @Override
                    public void onFailure(Throwable error) {
                        ClientUtils.unMaskMainPanel();
                        if(TransitionSessionTimeOutUtil.handleFailure(error)){
                            return;
                        }
                        if(error instanceof TransitionGUIException) {
                            MessageBoxUtil.showErrorDialog(error.getMessage());
                        }
                        // After a failure the volume grid reloads, so the row reflects the server
                        // state.
                        reloadVolGrid(hostName7mode, vfilerName);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        String mappedVolumeName = (String) model.get(svmMappingMessages.mappedVolumeNameCModeId());
                        // The set was created when this vFiler's volume grid loaded. The removed
                        // volume's mapped name is freed in it.
                        Set<String> consumedTargetVolNames = consumedTargetVolNamesMap.get(getControllerVfilerKey(model));
                        consumedTargetVolNames.remove(mappedVolumeName);
                        CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                        if (null != volGrid) {
                            // The row is removed locally without reloading the grid.
                            volGrid.getStore().remove(model);
                            volGrid.getStore().commitChanges();
                        }
                    }
                });
    }

    /**
     * Sends the row as a new volume pair under the mapped SVM name. Once the server accepts it,
     * the current name becomes the mapped one.
     */
    private void addNewVolumeIntoProject(final BeanModel model) {
        final String hostName7mode = (String) model.get(svmMappingMessages.controllerNameId());
        final String vfilerName = (String) model.get(svmMappingMessages.vFilerNameId());
        // The SVM name comes from the volume row's mapped SVM property, not from the parent vFiler
        // row.
        String svmName = (String) model.get(svmMappingMessages.mappedSVMName());
        final String targetVolumeName = (String) model.get(svmMappingMessages.currentVolumeNameCModeId());
        final VolumeMappingInfo volInfo = new VolumeMappingInfo();
        // The junction path is taken from the volume row's property under the policy column id.
        volInfo.setJunctionPath((String)model.get(svmMappingMessages.junctionPathSelectableListId()));
        volInfo.setSourceVolumeName((String) model.get(svmMappingMessages.sourceVolumeNameId()));
        volInfo.setMappedSVMName((String) model.get(svmMappingMessages.mappedSVMName()));
        volInfo.setCurrentVolumeNameCMode((String) model.get(svmMappingMessages.currentVolumeNameCModeId()));
        volInfo.setTransitionStatusInfo((TransitionStatusInfo) model.get(svmMappingMessages.transitionStatusId()));
        volInfo.setVolumeUUID((String) model.get(svmMappingMessages.volumeUUID()));
        // The aggregate name is read by its literal property name.
        volInfo.setAggrName7Mode((String) model.get("aggrName7Mode"));
        volInfo.setSourceVolumeUnitStatus((SourceVolumeUnitStatus) model.get(svmMappingMessages.sourceVolumeUnitStatusId()));
        Util.getSvmMappingServiceProxy().addVolumePair(getCftProject().getActiveProjectName(), hostName7mode, vfilerName, svmName, volInfo,
                new AsyncCallback<Void>() {

                    @Override
                    public void onFailure(Throwable error) {
                        ClientUtils.unMaskMainPanel();
                        // The base class reports the error, then the volume grid reloads from the
                        // server.
                        handleException(error);
                        reloadVolGrid(hostName7mode, vfilerName);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // Marked as mapped, so the next render no longer shows Save ahead of
                        // editing for this volume.
                        model.set(svmMappingMessages.volumeMappedId(), true);
                        model.set(svmMappingMessages.mappedVolumeNameCModeId(), targetVolumeName);
                        CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                        if (null != volGrid) {
                            volGrid.getStore().update(model);
                            volGrid.getStore().commitChanges();
                        }   
                    }
                });
    }
    
    /**
     * A renamed source volume goes to the 7-Mode rename call, and any other change goes to the
     * target rename call. Each clears its own pending state only on success and reloads the grid
     * on failure.
     */
    private void saveModifiedVolumeMapping(final BeanModel model) {
        final String hostName7mode = (String) model.get(svmMappingMessages.controllerNameId());
        final String vfilerName = (String) model.get(svmMappingMessages.vFilerNameId());
        // The source name is read from the source volume name property, and the target name from
        // the current target name.
        final String sourceVolName = (String) model.get(svmMappingMessages.sourceVolNameId());
        final String targetVolumeName = (String) model.get(svmMappingMessages.currentVolumeNameCModeId());
        String volUUID = (String) model.get(svmMappingMessages.volumeUUID());
        Boolean sourceVolNameChanged = (Boolean) model.get(svmMappingMessages.sourceVolNameChangedId());
        final VolumeMappingInfo volInfo = new VolumeMappingInfo();
        volInfo.setSourceVolumeName(sourceVolName);
        volInfo.setCurrentVolumeNameCMode(targetVolumeName);
        volInfo.setVolumeUUID(volUUID);
        // Only the renamed-source flag decides which server call is used.
        if (null != sourceVolNameChanged && sourceVolNameChanged) {
            Util.getSvmMappingServiceProxy().modify7ModeVolumeName(getCftProject().getActiveProjectName(), hostName7mode, vfilerName,
                    volInfo, new AsyncCallback<Void>() {

                        @Override
                        public void onFailure(Throwable error) {
                            // The main panel mask is removed before the failure is handled.
                            ClientUtils.unMaskMainPanel();
                            if(TransitionSessionTimeOutUtil.handleFailure(error)){
                                return;
                            }
                            if(error instanceof TransitionGUIException) {
                                MessageBoxUtil.showErrorDialog(error.getMessage());
                            }
                            reloadVolGrid(hostName7mode, vfilerName);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // Clearing the renamed flag stops Save from being shown ahead of
                            // editing on the next render.
                            model.set(svmMappingMessages.sourceVolNameChangedId(), false);
                            model.set(svmMappingMessages.mappedVolumeNameCModeId(), targetVolumeName);
                            CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                            if (null != volGrid) {
                                volGrid.getStore().update(model);
                                volGrid.getStore().commitChanges();
                            }
                        }
                    });
        } else {
            Util.getSvmMappingServiceProxy().modifycDOTVolName(getCftProject().getActiveProjectName(), hostName7mode, vfilerName, volInfo,
                    new AsyncCallback<Void>() {

                        @Override
                        public void onFailure(Throwable error) {
                            // Same failure handling as the source rename: report the error, then
                            // reload the volume grid.
                            ClientUtils.unMaskMainPanel();
                            if(TransitionSessionTimeOutUtil.handleFailure(error)){
                                return;
                            }
                            if(error instanceof TransitionGUIException){
                                MessageBoxUtil.showErrorDialog(error.getMessage());
                            }
                            reloadVolGrid(hostName7mode, vfilerName);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            // The old mapped name is freed before the new target name replaces it.
                            // Both names stay consumed until the server confirms.
                            String mappedVolumeName = (String) model.get(svmMappingMessages.mappedVolumeNameCModeId());
                            Set<String> consumedTargetVolNames = consumedTargetVolNamesMap.get(getControllerVfilerKey(model));
                            consumedTargetVolNames.remove(mappedVolumeName);
                            // The current name becomes the mapped one. The store update re-renders
                            // the row, which adds it to the consumed set again.
                            model.set(svmMappingMessages.mappedVolumeNameCModeId(), targetVolumeName);
                            CustomGrid<BeanModel> volGrid = volMappingGridMap.get(getControllerVfilerKey(model));
                            if (null != volGrid) {
                                volGrid.getStore().update(model);
                                volGrid.getStore().commitChanges();
                            }  
                        }
                    });
        }
    }

    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        // Tab close uses its own message but the same unsaved-selection rule as navigation.
        String message = svmMappingMessages.unsavedMessageOnTabClose();
        checkForUnsavedData(callback, message);      
    }
    
    /**
     * Unsaved work means a row whose selected SVM is set but differs from its persisted mapped
     * SVM, or has no mapped SVM at all. The first such row opens the confirmation dialog and the
     * scan stops. If no row qualifies the callback proceeds at once, so navigation and tab close
     * go straight through when nothing is pending.
     */
    private void checkForUnsavedData(TabCloseActionCallback callback, String message) {
        // Scans the main grid's rows, so the grid must have been built already.
        for (BeanModel vfilerEntryModel : vfilerToSvmMappingGrid.getStore().getModels()) {
            String selectedSVM = (String) vfilerEntryModel.get(svmMappingMessages.selectedSVMId());
            String mappedSVM = (String) vfilerEntryModel.get(svmMappingMessages.mappedSVMId());
            // Example: selected "svm2" with mapped "svm1" counts as unsaved. Selected "svm1" with
            // mapped "svm1" does not, and neither does a blank selection.
            if (ClientUtils.isNotBlank(selectedSVM) && (!ClientUtils.isNotBlank(mappedSVM) || !selectedSVM.equals(mappedSVM))) {
                       
                showTabCloseDialogBox(callback, message);
                return;
            }
        }
        callback.onCloseOk(); 
    }
    
    /**
     * Sets the tooltip on the policy column's header through the helper, found by that column's
     * id.
     */
    private void setHeaderTooltip(String junctionPathToolTip) {
        ClientUtils.setToolTipHeaderColumn(vfilerToSvmMappingGrid, svmMappingMessages.junctionPathSelectableListId(), junctionPathToolTip);       
    }
    
    /**
     * Read when the apply-to-all dialog builds its help tooltip. It is null until the description
     * call succeeds.
     */
    public String getJunctionPathPolicyHelpText() {
        return junctionPathPolicyHelpText;
    }

    /**
     * Set only from the description call's success callback.
     */
    public void setJunctionPathPolicyHelpText(String junctionPathPolicyHelpText) {
        this.junctionPathPolicyHelpText = junctionPathPolicyHelpText;
    }

    /**
     * Renders the actions of a vFiler row: Save stores the vFiler to SVM mapping chosen in the row, with the volume
     * mapping of its expanded volume grid and the row's junction path policy; Remove drops the stored mapping.
     */
    static class VfilerToSvmAndVolumeMappingViewClosure18 implements GridCellRenderer<BeanModel> {

        /**
         * The view whose messages, maps, grid and expander the listeners use.
         */
        private final VfilerToSvmAndVolumeMappingView view;

        VfilerToSvmAndVolumeMappingViewClosure18(VfilerToSvmAndVolumeMappingView view) {
            this.view = view;
        }

        @Override
        public Object render(final BeanModel model, String property, ColumnData config, final int rowIndex, int colIndex,
                ListStore<BeanModel> store, Grid<BeanModel> grid) {
            // Values are read once per render and captured by the listeners, so a click uses the
            // row as it was last rendered.
            final VfilerToSvmAndVolMappingMessages svmMappingMessages = view.svmMappingMessages;
            final String controllerVfilerKey = view.getControllerVfilerKey(model);
            final String selectedSVM = (String) model.get(svmMappingMessages.selectedSVMId());
            String mappedSVM = (String) model.get(svmMappingMessages.mappedSVMId());
            // Boolean.TRUE.equals treats a missing flag as not editable, unlike the other
            // renderers, which unbox it.
            boolean editable = Boolean.TRUE.equals(model.get(svmMappingMessages.mappingEditableId()));

            HorizontalPanel container = new HorizontalPanel();
            container.setSpacing(4);
            Button saveButton = ClientUtils.createButton("Save");
            saveButton.ensureDebugId(SAVE_BUTTON + rowIndex);
            Button removeButton = ClientUtils.createButton(REMOVE);
            removeButton.ensureDebugId(REMOVE_BUTTON + rowIndex);
            // Save is offered for a chosen SVM that is not the stored one, Remove for a stored mapping.
            saveButton.setEnabled(editable && ClientUtils.isNotBlank(selectedSVM) && !selectedSVM.equals(mappedSVM));
            removeButton.setEnabled(editable && ClientUtils.isNotBlank(mappedSVM));

            saveButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    List<VolumeMappingInfo> volumeMappings = new ArrayList<VolumeMappingInfo>();
                    // Volumes are sent only when the row has been expanded. Otherwise the list
                    // stays empty.
                    CustomGrid<BeanModel> volGrid = view.volMappingGridMap.get(controllerVfilerKey);
                    if (null != volGrid) {
                        for (BeanModel volumeModel : volGrid.getStore().getModels()) {
                            volumeMappings.add((VolumeMappingInfo) volumeModel.getBean());
                        }
                    }
                    Map<String, MountPolicyInformation> junctionPathMap = model.get(svmMappingMessages.junctionPathSelectableListId());
                    // The current policy display name is converted to its server value through the
                    // row's policy map.
                    String junctionPathPolicy = junctionPathMap.get(model.get(svmMappingMessages.currentJunctionPathId())).getValue();
                    // Sends the project, controller, vFiler, selected SVM, its type, the policy
                    // value and the volume list in one call.
                    Util.getSvmMappingServiceProxy().savevFilerVolMapping(view.getCftProject().getActiveProjectName(),
                            (String) model.get(svmMappingMessages.controllerNameId()), (String) model.get(svmMappingMessages.vFilerNameId()),
                            selectedSVM, (String) model.get(svmMappingMessages.svmTypeId()), junctionPathPolicy, volumeMappings,
                            new AsyncCallback<Void>() {
                                public void onFailure(Throwable error) {
                                    // Reports the error only; the row keeps its unsaved selection.
                                    view.handleRPCFailure(error);
                                }

                                public void onSuccess(Void result) {
                                    // A full reload makes the saved row render as mapped, with
                                    // fresh consumed sets.
                                    view.refreshAll();
                                }
                            });
                }
            });

            removeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
                public void handleEvent(BaseEvent be) {
                    Util.getSvmMappingServiceProxy().removeSvmMapping(view.getCftProject().getActiveProjectName(),
                            (String) model.get(svmMappingMessages.controllerNameId()), (String) model.get(svmMappingMessages.vFilerNameId()),
                            new AsyncCallback<Void>() {
                                public void onFailure(Throwable error) {
                                    view.handleRPCFailure(error);
                                }

                                public void onSuccess(Void result) {
                                    // The row is collapsed first, then its SVM fields are cleared
                                    // and it is re-rendered as unmapped.
                                    view.expander.collapseRow(rowIndex);
                                    view.resetSVMInfoFromModel(model);
                                    view.vfilerToSvmMappingGrid.getStore().update(model);
                                    view.vfilerToSvmMappingGrid.getStore().commitChanges();
                                }
                            });
                }
            });

            Map<String, Button> actionButtons = new HashMap<String, Button>();
            actionButtons.put(SAVE_BUTTON, saveButton);
            actionButtons.put(REMOVE_BUTTON, removeButton);
            // Replaces the buttons stored for this vFiler on every render of its action cell.
            view.vFilerActionButtonsMap.put(controllerVfilerKey, actionButtons);
            container.add(saveButton);
            container.add(removeButton);
            return container;
        }
    }
}
