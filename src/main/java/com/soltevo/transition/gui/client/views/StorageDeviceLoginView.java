package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.gui.client.helpers.CftWizardEnum;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.views.cft.SelectSourceSystemsView;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.StorageDeviceStatus;
import com.soltevo.transition.gui.shared.TransitionMode;

/**
 * View for adding storage devices. Its next button leads to the CBT or CFT
 * workflow, depending on the mode of transition.
 */
public class StorageDeviceLoginView extends DeviceAdditionView {
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);

    // This is the flag which decide which mode of Transition tool the
    // application is running
    private TransitionMode modeOfTransition;

    // This is the next button to move further with migration or complete
    // transition
    private Button nextButton;

    /**
     * No-argument constructor; it leaves the transition mode null, so the next button's click
     * handler matches neither branch and does nothing.
     */
    public StorageDeviceLoginView() {
        super();
    }

    /**
     * This is the constructor which take one of the two mode CBT or CFT.
     * 
     * @param modeOfTransition
     */
    public StorageDeviceLoginView(TransitionMode modeOfTransition) {
        super();
        this.modeOfTransition = modeOfTransition;
    }

    @Override
    protected void onRender(Element parent, int index) {
        super.setPropertyText("StorageDeviceLoginView", messages.instructions());
        super.onRender(parent, index);

        // The button panel must be built before refreshGrid runs, because refreshGrid reads
        // nextButton and would fail on a null field.
        getMainContentPanel().add(addButtonPanel());

        super.addControllerClusterGridToPanel();

        setScrollMode(Style.Scroll.AUTO);

        Text deviceAdditionNote = new Text(messages.deviceAdditionNote());
        deviceAdditionNote.setStyleAttribute("margin-top", "1px");
        deviceAdditionNote.setStyleAttribute("margin-bottom", "5px");
        getMainContentPanel().add(deviceAdditionNote);

        this.add(getMainContentPanel());

        // This will check for if 7M storage or 8C is previously added, can
        // proceed to next step.
        refreshGrid();

    }

    /**
     * This function will check if there is minimum one controller and one
     * cluster present in grid, if yes then only enable next button
     */
    private void checkForNextButtonEnable() {
        boolean controllerPresent = false;
        boolean clusterPresent = false;
        // Next is enabled only when at least one controller and at least one cluster report the
        // up-and-running status; devices in any other state count as absent. A null or empty list
        // leaves its flag false.
        if (null != controllersList && controllersList.size() > 0) {
            // check atleast one controller is "up and running"
            for (Controller element : controllersList) {
                // The status is dereferenced directly, so an element with a null status would
                // throw here.
                if (element.getStatus().equals(StorageDeviceStatus.UP_AND_RUNNING.getDeviceStatus())) {
                    controllerPresent = true;
                    break;
                }
            }
        }
        if (null != clusterList && clusterList.size() > 0) {
            // check atleast one cluster is "up and running"
            for (Cluster element : clusterList) {
                if (element.getStatus().equals(StorageDeviceStatus.UP_AND_RUNNING.getDeviceStatus())) {
                    clusterPresent = true;
                    break;
                }
            }
        }
        // Enabling is recomputed from scratch each time, so removing the last running device
        // disables the button again.
        if (clusterPresent && controllerPresent) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    protected void refreshGrid() {
        super.refreshGrid();
        // The button state must be evaluated after the parent has refreshed the lists, otherwise
        // it reflects stale data.
        checkForNextButtonEnable();
    }

    @Override
    protected void performOtherOperation() {
        // Check for next button enable
        checkForNextButtonEnable();
    }

    /**
     * This function will add next button and refresh button to main panel.
     */
    private HorizontalPanel addButtonPanel() {
        HorizontalPanel buttonPanel = new HorizontalPanel();
        buttonPanel.setStyleAttribute("margin-bottom", "7px");

        // refresh button
        buttonPanel.add(addRefreshButton());

        // next button
        nextButton = new Button();
        nextButton.ensureDebugId("nextButton");
        nextButton.setText(messages.nextButtonText());
        nextButton.setPixelSize(70, 20);
        // Starts disabled until checkForNextButtonEnable finds a running controller and cluster.
        nextButton.setEnabled(false);
        nextButton.setIconStyle("nextButtonStyle");
        nextButton.setIconAlign(Style.IconAlign.RIGHT);
        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent be) {
                // Exactly one of the two branches runs, picked by the mode given at construction.
                // CBT opens a new untitled seven-mode project tab in "create" mode.
                if (TransitionMode.CBT == modeOfTransition) {
                    EntryModel transition7ModeProjectModel = new EntryModel("Untitled Project", new SevenModeTransitionView("create"), true);
                    TabPanelController.goTo(transition7ModeProjectModel);
                } else if (TransitionMode.CFT == modeOfTransition) {
                    // In case of CFT, when next button is clicked ,
                    // take to Screen Source Systems
                    SelectSourceSystemsView selectSourceSystemsView =
                            (SelectSourceSystemsView) CftWizardEnum.SELECT_SOURCE_SYSTEMS.getTargetContainer();
                    // The shared source-systems view is cleared of any active project, so the CFT
                    // wizard starts fresh and does not carry on a project opened earlier.
                    selectSourceSystemsView.setActiveProject(null);

                    TabPanelController.goTo(selectSourceSystemsView);
                }
            }
        });
        nextButton.setStyleAttribute("marginLeft", "10px");
        nextButton.setStyleAttribute("marginRight", "5px");
        buttonPanel.add(nextButton);

        buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        buttonPanel.setHeight(20);
        return buttonPanel;
    }

}
