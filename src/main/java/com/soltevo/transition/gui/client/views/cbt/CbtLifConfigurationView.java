/*
 * Drives the wizard step where a CBT project's network interfaces (LIFs) are listed, added,
 * modified and removed. getCenterPanelContent builds the two add buttons and one
 * LifConfigurationPortletView, then registers the shared callback that dialogs report back to; the
 * portlet reports load results through getLifConfigurationCallback, which switches the buttons on
 * or off. An add first makes sure the 7-Mode LIF list is cached in sevenModeLifList, then fetches
 * SVM node and port info, then opens the matching dialog with a LifDialogInformation built from
 * that cache, the grid's current rows and the SVM list. Dialog results and deletes all end in
 * refreshAll.
 */
package com.soltevo.transition.gui.client.views.cbt;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.SystemAction;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionCbtWizardEnum;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.LifConfigurationMessages;
import com.soltevo.transition.gui.client.views.AbstractCbtWizardContainer;
import com.soltevo.transition.gui.client.views.LifConfigurationCallback;
import com.soltevo.transition.gui.client.views.TabCloseActionCallback;
import com.soltevo.transition.gui.client.widget.Transition7ModeLifDialog;
import com.soltevo.transition.gui.client.widget.TransitionAddOrModifyLifDialog;
import com.soltevo.transition.gui.client.widget.TransitionGenericCallBack;
import com.soltevo.transition.gui.client.widget.lif.LifConfigurationPortletView;
import com.soltevo.transition.gui.client.widget.portal.TransitionPortal;
import com.soltevo.transition.gui.shared.CbtProjectBasicDetails;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifDialogInformation;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.cft.LIFOperationEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CbtLifConfigurationView extends AbstractCbtWizardContainer {

    /**
     * Created in getCenterPanelContent; loadCenterPanelData and
     * convertBeanModelLifsInterfaceMappingGridModel read it, so both need the center panel to be
     * built first.
     */
    private LifConfigurationPortletView lifPortlet;
    /**
     * GWT.create uses deferred binding to supply the message implementation for this interface.
     */
    private final LifConfigurationMessages lifMessages = GWT.create(LifConfigurationMessages.class);
    /**
     * Set by registerGenericCallBack at the end of getCenterPanelContent and handed to every add,
     * 7-Mode and modify dialog.
     */
    private TransitionGenericCallBack genericCallBack;
    private Button                        newLifButton;
    private Button                        sevenModeTransitionButton;
    /**
     * Cache of 7-Mode LIFs from get7ModeLifInfo; handleAddLIF fetches only while it is empty, and
     * loadCenterPanelData empties it on each load.
     */
    private final List<InterfaceMappingGridModel> sevenModeLifList = new ArrayList<InterfaceMappingGridModel>();
    /**
     * Built lazily by getLifConfigurationCallback, so the portlet and this view share one
     * instance.
     */
    private LifConfigurationCallback lifConfigurationCallback;



    /**
     * Only the project name is stored; widgets are created later during rendering.
     */
    public CbtLifConfigurationView(String projectName) {
        this.setProjectName(projectName);
    }

    @Override
    public LayoutContainer getHeadingMessage() {
        VerticalPanel vpanel = new VerticalPanel();
        // Heading line for the network configuration wizard step.
        vpanel.add(new Html(getMessages().headerMsg(TransitionCbtWizardEnum.NETWORK_CONFIGURAITON_STEP.getWizardStep())));
        HorizontalPanel panel = new HorizontalPanel();
        panel.add(new Html(getMessages().interfaceMappingNote()));
        // The longer interface mapping note is shown in a tooltip behind a "more" link next to the
        // short note.
        panel.add(ClientUtils.getHtmlWithToolTipCloseOption(getMessages().moreHeading(), getMessages().interfaceMappingNote1(), 500));
        vpanel.add(panel);

        return vpanel;
    }

    @Override
    public void onRender(Element parent, int index) {
        super.onRender(parent, index);
        initialize();
    }

    @Override
    protected final void onLoad() {
        super.onLoad();
        // Each attach reloads project data, so returning to this step shows current state.
        refreshAll();
    }

    @Override
    public void refreshAll() {
        loadProjectData();
    }


    @Override
    protected Portal getCenterPanelContent() {
        // Both buttons are created here before the portlet, so they exist by the time the portlet
        // calls onLifLoadSuccess or onLifLoadFailure.
        addRefreshButton();
        getButtonBar().addComponentFromLeft(transition7ModeLIFButton());
        getButtonBar().addComponentFromLeft(addNewLIFButton());
        TransitionPortal portal = new TransitionPortal(1);
        lifPortlet = new LifConfigurationPortletView(getCenterPanelHeight(), getProjectName(),
                "InterfaceMappingGrid", getLifConfigurationCallback());
        portal.add(lifPortlet, 0);
        // Registered after the portlet exists; dialogs opened from this view report through this
        // callback.
        registerGenericCallBack();
        return portal;
    }

    private void registerGenericCallBack() {
        // Success and failure both reload, so the grid always matches the server after a dialog
        // ends.
        this.genericCallBack = new TransitionGenericCallBack() {
            @Override
            public void onSuccess() {
                refreshAll();
            }

            @Override
            public void onFailure() {
                refreshAll();
            }
        };
    }

    @Override
    public void loadCenterPanelData() {
        // Emptying the cache makes the next add fetch 7-Mode LIFs again, so dialogs do not reuse
        // data from an earlier load.
        sevenModeLifList.clear();
        final String clusterHostName = getCbtProject().getClusterHostName();
        // Without a cluster host no LIFs are loaded; the user only sees the error, and the portlet
        // callbacks that set button state are not triggered by this call.
        if (TransitionStringUtils.isEmpty(clusterHostName)) {
            MessageBoxUtil.showErrorDialog(getMessages().clusterNotAddedErrorToAddLif());
        } else {
            lifPortlet.loadProjectLifs(getProjectName());
        }
    }

    @Override
    public TransitionCbtWizardEnum getCurrentWizardStep() {
        return TransitionCbtWizardEnum.NETWORK_CONFIGURAITON_STEP;
    }

    @Override
    public void validateAndGoToNextPage() {
        // No checks are made on this step; moving forward is always allowed.
        navigateToNextPage();
    }

    @Override
    public void validateAndGoToPreviousPage() {
        // Backward navigation likewise skips validation.
        navigateToPreviousPage();
    }

    private Button addNewLIFButton() {
        newLifButton = new Button(lifMessages.newLifLabel());
        newLifButton.setIconStyle(TransitionStyleEnum.ADD_ICON_STYLE.getStyleName());
        newLifButton.setStyleAttribute("font-weight", "bold");
        newLifButton.setWidth(100);
        // ensureDebugId gives the button a stable DOM id for UI tests.
        newLifButton.ensureDebugId("addlif");
        newLifButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Reads the project name at click time and starts the plain add flow.
                handleAddLIF(getProjectName(), LIFOperationEnum.ADD_NEW_LIF);
            }
        });
        return newLifButton;
    }

    private Button transition7ModeLIFButton() {
        sevenModeTransitionButton = new Button(lifMessages.sevenModeLifLabel());
        sevenModeTransitionButton.setStyleAttribute("font-weight", "bold");
        sevenModeTransitionButton.setWidth(140);
        sevenModeTransitionButton.setIconStyle(TransitionStyleEnum.ADD_ICON_STYLE.getStyleName());
        sevenModeTransitionButton.ensureDebugId("add7ModeLifBtn");
        sevenModeTransitionButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Same flow as the new LIF button, but ending in the 7-Mode dialog.
                handleAddLIF(getProjectName(), LIFOperationEnum.ADD_7MODE_LIF);
            }
        });
        return sevenModeTransitionButton;
    }

    /**
     * Masks the view, asks the interface mapping service for SVM node and port info, and on reply
     * opens the dialog chosen by the operation; failure unmasks and reports the error.
     */
    private void openLifDialog(final String projectName, final LIFOperationEnum lifOperationEnum) {
        ClientUtils.maskView(lifMessages.fetchTargetNodeDetails());
        AsyncCallback<List<VServer>> callback = new AsyncCallback<List<VServer>>() {

            @Override
            public void onFailure(Throwable caught) {
                ClientUtils.unmaskView();
                ClientUtils.handleExeption(caught);
            }

            @Override
            public void onSuccess(List<VServer> result) {
                ClientUtils.unmaskView();
                // Snapshot of the grid rows at the moment the reply arrives, so LIFs loaded in the
                // meantime are included.
                List<InterfaceMappingGridModel> lifListaddedToProject = convertBeanModelLifsInterfaceMappingGridModel();
                if (LIFOperationEnum.ADD_7MODE_LIF == lifOperationEnum) {
                    fetchSvmMappingInfoFromProject(projectName, result);
                } else {
                    LifDialogInformation lifDialogInformation = populateLifDialogInfo(projectName, sevenModeLifList,
                            lifListaddedToProject, result);
                    // ADD with a null model, since no existing LIF is being edited; the dialog
                    // reports to genericCallBack.
                    new TransitionAddOrModifyLifDialog(lifDialogInformation, SystemAction.ADD, null,
                            genericCallBack).show();
                }
            }

        };
        Util.getInterfaceMappingProxy().getSVMNodePortInfo(projectName, callback);
    }

    /**
     * Builds a one-entry nested map from the project's 7-Mode controller host to its vFiler-to-SVM
     * pairing, e.g. host "h1", vFiler "vf1", SVM "svm1" gives {h1={vf1=svm1}}, and opens the
     * 7-Mode dialog with it.
     */
    private void fetchSvmMappingInfoFromProject(String projectName, List<VServer> vserverResult) {
        CbtProjectBasicDetails cbtProject = getCbtProject();
        // Capacity 1 because exactly one controller and one vFiler are entered.
        Map<String, Map<String, String>> svmMappingResult = new HashMap<String, Map<String, String>>(1);
        Map<String, String> vFilerSvmMapping = new HashMap<String, String>(1);
        vFilerSvmMapping.put(cbtProject.getvFilerName(), cbtProject.getvServer());
        svmMappingResult.put(cbtProject.getControllerHostName7Mode(), vFilerSvmMapping);
        LifDialogInformation lifDialogInformation = populateLifDialogInfo(projectName, sevenModeLifList,
                convertBeanModelLifsInterfaceMappingGridModel(), vserverResult);
        new Transition7ModeLifDialog(lifDialogInformation, genericCallBack, svmMappingResult).show();
    }

    /**
     * Unwraps each grid row's bean, keeping grid order; an empty grid gives an empty list.
     */
    private List<InterfaceMappingGridModel> convertBeanModelLifsInterfaceMappingGridModel() {
        List<InterfaceMappingGridModel> interfaceMappingGridModel = new ArrayList<InterfaceMappingGridModel>();
        List<BeanModel> beanModelList = lifPortlet.getLifModel();
        for (BeanModel beanModel : beanModelList) {
            // The cast requires every grid bean to be an InterfaceMappingGridModel, or a
            // ClassCastException is thrown.
            InterfaceMappingGridModel lifModel = (InterfaceMappingGridModel)beanModel.getBean();
            interfaceMappingGridModel.add(lifModel);
        }
        return interfaceMappingGridModel;
    }

    /**
     * Ensures the 7-Mode LIF cache is filled before opening a dialog; only the first add after a
     * load calls the service, later adds go straight to openLifDialog.
     */
    private void handleAddLIF(final String projectName, final LIFOperationEnum lifOperationEnum) {
        // An empty server result leaves the cache empty, so each later add calls the service
        // again.
        if (sevenModeLifList.isEmpty()) {
            ClientUtils.maskView(lifMessages.fetch7ModeLifs());
            AsyncCallback<List<InterfaceMappingGridModel>> callback = new AsyncCallback<List<InterfaceMappingGridModel>>() {

                @Override
                public void onFailure(Throwable caught) {
                    ClientUtils.unmaskView();
                    ClientUtils.handleExeption(caught);
                }

                @Override
                public void onSuccess(List<InterfaceMappingGridModel> result) {
                    // Results are cached before the dialog opens, so the dialog and later adds use
                    // the same list.
                    sevenModeLifList.addAll(result);
                    ClientUtils.unmaskView();
                    // openLifDialog masks the view again for the SVM fetch that follows.
                    openLifDialog(projectName, lifOperationEnum);
                }
            };
            // MigrationType.CBT scopes the 7-Mode LIF lookup to this migration type.
            Util.getInterfaceMappingProxy().get7ModeLifInfo(projectName, MigrationType.CBT, callback);
        } else {
            openLifDialog(projectName, lifOperationEnum);
        }
    }

    private LifConfigurationCallback getLifConfigurationCallback() {
        if (this.lifConfigurationCallback == null) {
            this.lifConfigurationCallback = new LifConfigurationCallback() {

                @Override
                public void onLifLoadSuccess() {
                    TransitionSessionState status = getCbtProject().getState();
                    // Adding LIFs is allowed only while the project is in PREPARATION or COPY;
                    // every other state disables both buttons.
                    if (status == TransitionSessionState.PREPARATION || status == TransitionSessionState.COPY) {
                        sevenModeTransitionButton.enable();
                        newLifButton.enable();
                    } else {
                        newLifButton.disable();
                        sevenModeTransitionButton.disable();
                    }
                }

                @Override
                public void onLifLoadFailure(Throwable caught) {
                    // A failed load disables adding so no dialog is built from a grid that did not
                    // load.
                    sevenModeTransitionButton.disable();
                    newLifButton.disable();
                    ClientUtils.handleExeption(caught);
                }

                // Fetches fresh SVM node and port info, then opens the dialog in MODIFY mode for
                // the chosen row.
                @Override
                public void onLifModify(final InterfaceMappingGridModel lifModel) {
                    AsyncCallback<List<VServer>> callback = new AsyncCallback<List<VServer>>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            ClientUtils.unmaskView();
                            ClientUtils.handleExeption(caught);
                        }

                        @Override
                        public void onSuccess(List<VServer> result) {
                            List<InterfaceMappingGridModel> lifListaddedToProject = convertBeanModelLifsInterfaceMappingGridModel();
                            // The 7-Mode list is passed as null here; only add flows supply it.
                            LifDialogInformation lifDialogInformation = populateLifDialogInfo(getProjectName(), null,
                                    lifListaddedToProject, result);
                            TransitionAddOrModifyLifDialog newLifDialog = new TransitionAddOrModifyLifDialog(lifDialogInformation,
                                    SystemAction.MODIFY, lifModel, genericCallBack);
                            newLifDialog.show();
                        }

                    };
                    Util.getInterfaceMappingProxy().getSVMNodePortInfo(getProjectName(), callback);
                }

                @Override
                public void onLifDelete(final InterfaceMappingGridModel lifModel) {
                    // Deletion waits for the user's choice in this warning dialog.
                    final MessageBox deleteLifConfirmation = MessageBoxUtil.showWarningDialog("Remove LIF",
                            lifMessages.deleteLIFConfirmation());
                    deleteLifConfirmation.addCallback(new Listener<MessageBoxEvent>() {
                        @Override
                        public void handleEvent(MessageBoxEvent be) {
                            // Closing first means any button dismisses the dialog; only the "yes"
                            // item id goes on to delete.
                            deleteLifConfirmation.close();
                            if ("yes".equals(be.getButtonClicked().getItemId())) {
                                ClientUtils.maskView(lifMessages.deletingLIFInfo());
                                // deleteLif takes a list, so the single chosen LIF is wrapped in
                                // one.
                                List<InterfaceMappingGridModel> interfaceMappingGridModelList = new ArrayList<InterfaceMappingGridModel>();
                                interfaceMappingGridModelList.add(lifModel);
                                AsyncCallback<Void> callback = new AsyncCallback<Void>() {

                                    // A failed delete is not shown to the user; unmasking and
                                    // reloading make the grid show what the server kept.
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        ClientUtils.unmaskView();
                                        refreshAll();
                                    }

                                    @Override
                                    public void onSuccess(Void result) {
                                        ClientUtils.unmaskView();
                                        refreshAll();
                                    }

                                };
                                Util.getInterfaceMappingProxy().deleteLif(getProjectName(), interfaceMappingGridModelList, callback);
                            }
                        }
                    });
                }
            };
        }
        return this.lifConfigurationCallback;
    }

    /**
     * Packs everything a LIF dialog needs into one object, always tagged as CBT.
     */
    private LifDialogInformation populateLifDialogInfo(final String projectName, final List<InterfaceMappingGridModel> sevenModeLifList,
            final List<InterfaceMappingGridModel> lifListaddedToProject, final List<VServer> vserverResult) {
        LifDialogInformation lifDialogInformation = new LifDialogInformation();
        lifDialogInformation.setMigrationType(MigrationType.CBT);
        lifDialogInformation.setProjectName(projectName);
        lifDialogInformation.setSevenModeLifList(sevenModeLifList);
        lifDialogInformation.setProjectLifList(lifListaddedToProject);
        lifDialogInformation.setSvmInfoList(vserverResult);
        // Single entry mapping the project's 7-Mode controller host name to its controller name,
        // e.g. "h1" to "ctrl1".
        Map<String, String> hostToControllerNameMap = new HashMap<String, String>(1);
        CbtProjectBasicDetails cbtProject = getCbtProject();
        hostToControllerNameMap.put(cbtProject.getControllerHostName7Mode(), cbtProject.getControllerName7Mode());
        lifDialogInformation.setHostToControllerNameMap(hostToControllerNameMap);
        return lifDialogInformation;
    }

    @Override
    public void handleBreadCrumbClick(TransitionCbtWizardEnum wizardPage) {
        // Breadcrumb jumps go through shared navigation, which is given whether the project has
        // SnapLock volumes.
        navigateToTargetPage(wizardPage, getCbtProject().isProjectHasSnapLockVolumes());
    }

    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        // Closing the tab is always allowed; this step holds no unsaved state to check.
        callback.onCloseOk();
    }
}
