/*
 * Device addition screen that adds a footer with Previous and Next buttons to the inherited
 * content. Next starts disabled and is switched on only when both the controller list and the
 * cluster list hold at least one entry. The parent's refreshGrid and performOtherOperation hooks
 * run that check again whenever the lists may change. Previous goes to the home view, and Next
 * opens a new project in create mode.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.nwf.client.userinterface.list.ListPanel;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;

public class StorageDeviceLoginView extends DeviceAdditionView {

    private TransitionMessages messages = (TransitionMessages) GWT.create(TransitionMessages.class);
    private Button nextButton;

    @Override
    protected void onRender(final Element parent, final int index) {
    	// The property key and instruction text are handed to the parent before its rendering
    	// runs.
    	super.setPropertyText("StorageDeviceLoginView", messages.instructions());
        super.onRender(parent, index);
        setScrollMode(Style.Scroll.AUTO);
        // The footer goes below the parent's content, and the panel is then added to this view.
        getMainContentPanel().add(createFooterPage());
        add(getMainContentPanel());
    }

    /**
     * Both lists must be non-empty: one controller and no clusters, or a null cluster store, keep
     * Next disabled. nextButton is created in createFooterPage, so this check needs the view to be
     * rendered first.
     */
    private void checkForNextButtonEnable() {
        ListPanel<BeanModel> controllerListPanel = getControllerListPanel();
        ListPanel<BeanModel> clusterListPanel = getClusterListPanel();
        if ((controllerListPanel.getStore() != null
                && controllerListPanel.getStore().getCount() >= 1)
                && (clusterListPanel.getStore() != null
                && clusterListPanel.getStore().getCount() >= 1)) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    protected void refreshGrid() {
        // The parent refreshes the lists first, so the check counts the refreshed stores.
        super.refreshGrid();
        checkForNextButtonEnable();
    }

    @Override
    protected void performOtherOperation() {
        checkForNextButtonEnable();
    }

    private HorizontalPanel createFooterPage() {
        HorizontalPanel panel=new HorizontalPanel();
        Button backButton = new Button();
        backButton.setText(messages.previouse());
        backButton.setPixelSize(70, 30);
        backButton.setStyleAttribute("marginLeft", "550px");
        backButton.setStyleAttribute("marginRight", "5px");
        backButton.addListener(Events.OnClick,new Listener<ButtonEvent>(){
            @Override
            public void handleEvent(final ButtonEvent be) {
               EntryModel entry=new EntryModel("Home",new HomeViewImpl(),false);
                TabPanelController.goTo(entry);
            }
        });
        nextButton = new Button();
        nextButton.setText(messages.next());
        nextButton.setPixelSize(70, 30);
        // Stays disabled until the first check finds both lists non-empty.
        nextButton.setEnabled(false);
        nextButton.addListener(Events.OnClick,new Listener<ButtonEvent>(){
            @Override
            public void handleEvent(final ButtonEvent be) {
               // Opens the transition view in create mode under the tab name "Untitled Project".
               EntryModel entry=new EntryModel("Untitled Project",new SevenModeTransitionView("create"),true);
                TabPanelController.goTo(entry);
            }
        });
        nextButton.setStyleAttribute("marginLeft", "10px");
        nextButton.setStyleAttribute("marginRight", "5px");
        panel.add(backButton);
        panel.add(nextButton);
        panel.setHorizontalAlign(Style.HorizontalAlignment.CENTER);
        panel.setHeight(50);
        return panel;
    }
}
