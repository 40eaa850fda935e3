/*
 * A wizard step where the user adds storage systems. It enables Next only when the base view's
 * controller store and cluster store each hold at least one entry reporting UP_AND_RUNNING. Next
 * then routes by migration type: CBT opens a new SevenModeTransitionView, and CFT reuses the
 * source-systems view registered in CftWizardEnum after clearing its active project. The Back
 * button is hidden at render time, which matches the empty navigateToPreviousPage.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Text;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.common.shared.Cluster;
import com.soltevo.transition.common.shared.Controller;
import com.soltevo.transition.common.shared.SystemStatus;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionWizardStepFactory;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.views.cbt.SevenModeTransitionView;
import com.soltevo.transition.gui.client.views.cft.SelectSourceSystemsView;

/**
 * Storage device addition view.
 */
public class StorageDeviceLoginView extends DeviceAdditionView {

    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null,
     * neither branch of navigateToNextPage matches, and Next does nothing.
     */
    private MigrationType migrationType;

    /** constructor */
    public StorageDeviceLoginView() {

    }

    public StorageDeviceLoginView(MigrationType migrationType) {
        this.migrationType = migrationType;
    }

    /**
     * Render method.
     * 
     * @param parent
     * @param pos
     */
    @Override
    protected void onRender(Element parent, int pos) {
        // Base rendering runs first, and the navigation button bar is changed only after it.
        super.onRender(parent, pos);

        Text noteText = new Text(messages.deviceAdditionNote());
        noteText.setStyleAttribute("margin-top", "1px");
        noteText.setStyleAttribute("margin-bottom", "5px");

        // Back is hidden because this is the entry step of the flow and navigateToPreviousPage has
        // no behaviour.
        getNavigationButtonBar().getBackButton().hide();// hiding back button
        getNavigationButtonBar().addComponentFromLeft(noteText);
    }

    /**
     * Load method.
     */
    @Override
    protected void onLoad() {
        loadStorageSystems(false);
    }

    /**
     * navigates to the next screen
     */
    @Override
    public void navigateToNextPage() {
        // Comparing enum constants with == keeps a null migrationType from throwing; it simply
        // matches no branch.
        if (MigrationType.CBT == migrationType) {
            TransitionWizardStepFactory.handleSnapLockCocStepInWizardFlow(false);
            TabPanelController.goTo(new SevenModeTransitionView(ProjectOperatingMode.CREATE));
        } else if (MigrationType.CFT == migrationType) {
            // Unlike the CBT branch, this does not create a view but takes the container held by
            // the enum constant, so the cast requires that container to be a
            // SelectSourceSystemsView.
            SelectSourceSystemsView sourceSystemsView = (SelectSourceSystemsView) CftWizardEnum.SELECT_SOURCE_SYSTEMS
                    .getTargetContainer();
            // clear the active project before showing the source systems view
            sourceSystemsView.setActiveProject(null);

            TabPanelController.goTo(sourceSystemsView);
        }
    }

    /**
     * navigates to the previous screen
     */
    @Override
    public void navigateToPreviousPage() {

    }

    /**
     * method to validate next button.
     */
    @Override
    public void validateNextButton() {
        // Both flags start false, so a null or empty store keeps its flag false and leaves Next
        // disabled.
        boolean controllerPresent = false;
        boolean clusterPresent = false;
        ListStore<BeanModel> controllerList = getControllerStore();
        if (null != controllerList && !controllerList.getModels().isEmpty()) {
            // The loop reads getControllerStore() again rather than the local controllerList, and
            // stops at the first controller that is up.
            for (BeanModel element : getControllerStore().getModels()) {
                Controller controller = element.getBean();
                if (SystemStatus.UP_AND_RUNNING == controller.getSystemStatus()) {
                    controllerPresent = true;
                    break;
                }

            }
        }

        ListStore<BeanModel> clusterList = getClusterStore();
        if (null != clusterList && !clusterList.getModels().isEmpty()) {
            for (BeanModel element : clusterList.getModels()) {
                Cluster cluster = element.getBean();
                if (SystemStatus.UP_AND_RUNNING == cluster.getSystemStatus()) {
                    clusterPresent = true;
                    break;
                }
            }

        }

        // Both kinds must be present: for example, two running controllers with every cluster in
        // another status gives true && false, so Next is disabled.
        getNavigationButtonBar().getNextButton().setEnabled(clusterPresent && controllerPresent);
    }

    @Override
    public String instructionsNoteText() {
        // The text comes from the base class's getMessages(), not from this class's messages
        // field.
        return getMessages().instructions();
    }

    @Override
    public void actionBeforeLooseFocus() {
        //not needed here
    }

}
