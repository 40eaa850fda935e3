/*
 * Renders the home tab as a bordered layout: a west column of navigation buttons and a center
 * welcome panel with a Get Started button. Each navigation button opens or selects a tab through
 * TabPanelController or ClientUtils. onRender masks the view and asks the server whether a
 * credential-management alert is due. Both outcomes unmask the view, and a true answer shows an
 * OK/Cancel alert whose OK opens Storage Systems. Get Started first asks the server whether the
 * project limit is reached, and only then runs the same project-tab logic as the new-project
 * button.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabItemSelection;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.tabs.TransitionTabEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultContentPanel;
import com.soltevo.transition.gui.client.widget.HorizontalFieldSeparator;
import com.soltevo.transition.gui.client.widget.TransitionCftHelpIconBtn;

public class HomeViewImpl extends LayoutContainer implements TabItemSelection {

    /**
     * West navigation column, created in onRender and exposed through getLcwest.
     */
    private ContentPanel lcwest;
    /**
     * Center region holding the welcome widget from getRightWidget.
     */
    private ContentPanel lccenter;
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    /**
     * Replaced by a new StorageSystemsView each time Storage Systems is opened from the button or
     * from the alert.
     */
    private StorageSystemsView storageSystemsView;
    private Button dashBoradButton;

    /**
     * Nothing is reloaded when the tab is selected again; all content is built once in onRender.
     */
    @Override
    public final void loadOnTabSelection() {
    }

    /**
     * Approves closing at once, so leaving the home tab never prompts the user.
     */
    @Override
    public void actionOnTabClose(TabCloseActionCallback callback) {
        callback.onCloseOk();
    }

    /**
     * The layout, buttons and listeners are built here, so they exist only after the container is
     * rendered.
     */
    @Override
    protected void onRender(Element parent, int pos) {
        super.onRender(parent, pos);
        // Lets the container scroll when the fixed-height panel does not fit.
        setScrollMode(Style.Scroll.AUTO);
        final DefaultContentPanel panel = new DefaultContentPanel();
        panel.setHeight("730");
        panel.setWidth("100%");
        panel.setLayout(new BorderLayout());

        lcwest = new ContentPanel();
        lcwest.setHeaderVisible(false);
        lcwest.setStyleAttribute("marginLeft", "5px");
        lcwest.setBodyBorder(true);
        // Stacks the buttons vertically and stretches each one to the column width.
        VBoxLayout westLayout = new VBoxLayout();
        westLayout.setPadding(new Padding(0));
        westLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.STRETCH);
        lcwest.setLayout(westLayout);
        // The west region starts 300 wide, with a minimum of 200 and a maximum of 300. With split
        // enabled, the user can drag the divider within that range.
        BorderLayoutData west = new BorderLayoutData(Style.LayoutRegion.WEST, 300, 200, 300);
        west.setMargins(new Margins(1));
        west.setSplit(true);
        panel.add(lcwest, west);

        lccenter = new ContentPanel();
        lccenter.setHeaderVisible(false);
        lccenter.setBodyBorder(true);
        lccenter.setLayout(new FitLayout());
        lccenter.setStyleAttribute("marginLeft", "2px");
        // The help icon is hidden on the home tab; getRightWidget adds it only for SHOW.
        lccenter.add(getRightWidget(HorizontalFieldSeparator.HelpIcon.HIDE));
        BorderLayoutData center = new BorderLayoutData(Style.LayoutRegion.CENTER);
        center.setMargins(new Margins(1));
        panel.add(lccenter, center);

        Button inventoryCollectAndAssess = ClientUtils.createButton(messages.assessmentButton(),
                new Listener<ButtonEvent>() {
                    @Override
                    public void handleEvent(ButtonEvent ce) {
                        // Each click creates a new view through GWT deferred binding and passes it
                        // to TabPanelController in an EntryModel titled Collect & Assess.
                        SystemDetailsView systemDetailsView = GWT.<SystemDetailsView> create(SystemDetailsView.class);
                        EntryModel entry = new EntryModel("Collect & Assess", systemDetailsView, true);
                        TabPanelController.goTo(entry);
                    }
                });
        lcwest.add(inventoryCollectAndAssess);

        Button planAndDesignView = ClientUtils.createButton(messages.newProject(), new Listener<ButtonEvent>() {
            @Override
            public void handleEvent(ButtonEvent ce) {
                handleOpenProjectTab();
            }
        });
        // Debug ids give the buttons stable element ids.
        planAndDesignView.ensureDebugId("Plan&DesignBtn");
        lcwest.add(planAndDesignView);

        dashBoradButton = ClientUtils.createButton(messages.getBoldText(TransitionTabEnum.DASHBOARD.getTabName()),
                new Listener<ButtonEvent>() {
                    @Override
                    public void handleEvent(ButtonEvent ce) {
                        ClientUtils.navigateToDashboard();
                    }
                });
        dashBoradButton.ensureDebugId("MigrationDashboardBtn");
        lcwest.add(dashBoradButton);

        Button systemMgmtButton = ClientUtils.createButton(
                messages.getBoldText(TransitionTabEnum.STORAGE_SYSTEM.getTabName()), new Listener<ButtonEvent>() {
                    @Override
                    public void handleEvent(ButtonEvent ce) {
                        storageSystemsView = GWT.<StorageSystemsView> create(StorageSystemsView.class);
                        EntryModel entry = new EntryModel("Storage Systems", storageSystemsView, true);
                        TabPanelController.goTo(entry);
                    }
                });
        systemMgmtButton.ensureDebugId("SystemManagementBtn");
        lcwest.add(systemMgmtButton);

        Button logButton = ClientUtils.createButton(
                messages.getBoldText(TransitionTabEnum.COLLECT_LOGS.getTabName()),
                new Listener<ButtonEvent>() {
                    @Override
                    public void handleEvent(ButtonEvent ce) {
                        // A new LogBundleView is built on every click.
                        EntryModel entry = new EntryModel("Logs", new com.soltevo.transition.gui.client.views.LogBundleView(), true);
                        TabPanelController.goTo(entry);
                    }
                });
        logButton.ensureDebugId("LogBtn");
        lcwest.add(logButton);
        add(panel);
        // The view stays masked until the credential check below answers; each callback unmasks
        // first, so no outcome leaves the mask in place.
        ClientUtils.maskView(messages.loadingText());
        hasInactiveProject();
    }

    /**
     * Despite the name, returns nothing: the server's Boolean decides whether the credential alert
     * appears. A session timeout is handled by TransitionSessionTimeOutUtil and suppresses the
     * error dialog.
     */
    private void hasInactiveProject() {
        Util.getDeviceLoginProxy().showAlertPopupCredmgmt(new AsyncCallback<Boolean>() {
            @Override
            public void onFailure(Throwable caught) {
                ClientUtils.unmaskView();
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                MessageBoxUtil.showErrorDialog(caught.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                ClientUtils.unmaskView();
                // Only true opens the alert; false leaves the home view as it is.
                if (result) {
                    credentialsMgmtAlertPopup();
                }
            }
        });
    }

    /**
     * OK opens a new Storage Systems tab, exactly as the Storage Systems button does; any other
     * button closes the box.
     */
    private void credentialsMgmtAlertPopup() {
        final MessageBox alertMessageBox = MessageBoxUtil.alertMsgBox("Alert",
                messages.credentialsMgmtAlertMessage());
        alertMessageBox.show();
        alertMessageBox.addCallback(new Listener<MessageBoxEvent>() {
            @Override
            public void handleEvent(MessageBoxEvent be) {
                if (be.getButtonClicked().getItemId().equals(MessageBox.OK)) {
                    storageSystemsView = GWT.<StorageSystemsView> create(StorageSystemsView.class);
                    EntryModel entry = new EntryModel("Storage Systems", storageSystemsView, true);
                    TabPanelController.goTo(entry);
                } else {
                    alertMessageBox.close();
                }
            }
        });
    }

    /**
     * Builds the welcome panel from top to bottom: a heading toolbar with an optional help icon,
     * the welcome text, the workflow text, the get-started hint, then the button.
     */
    public Widget getRightWidget(final HorizontalFieldSeparator.HelpIcon helpIcon) {
        final VerticalPanel messageContainer = new VerticalPanel();

        Button getStartedButton = new Button();
        getStartedButton.setText(messages.getStarted());
        getStartedButton.setHeight(40);
        getStartedButton.setWidth("15%");
        getStartedButton.ensureDebugId("GetStartedBtn");
        getStartedButton.setStyleAttribute("margin", "-15px auto");
        getStartedButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent e) {
                // Checks the project limit on the server before any project tab is opened.
                validateProjectCreationLimit();
            }
        });

        ButtonBar toolBar = new ButtonBar();
        Html headingLabel = new Html(messages.welcomeTitle());
        toolBar.add(headingLabel);
        // FillToolItem pushes whatever follows it, here the help icon, to the right end of the
        // bar.
        toolBar.add(new FillToolItem());
        if (HorizontalFieldSeparator.HelpIcon.SHOW == helpIcon) {
            toolBar.add(new TransitionCftHelpIconBtn());
        }
        messageContainer.add(toolBar);

        Html infoLabel = new Html(messages.welcomeMessage());
        messageContainer.add(infoLabel);

        Html workflowLabel = new Html(messages.homePageWorkflow());
        messageContainer.add(workflowLabel);

        Html getStartedLabel = new Html(messages.getStartedInfoText());
        messageContainer.add(getStartedLabel);

        messageContainer.add(getStartedButton);
        messageContainer.setLayout(new FitLayout());
        return messageContainer;
    }

    /**
     * Handles three cases. An existing project tab titled "Untitled Project" is simply selected. A
     * project tab with any other title leads to an info box naming it instead of a new project.
     * With no project tab, the prerequisite window for a new project opens.
     */
    private void handleOpenProjectTab() {
        TabPanel tabPanel = ClientUtils.getDefaultTabPanel();
        TabItem tabItem = ClientUtils.getExistingProjectTabItem();
        if (tabItem != null) {
            if (tabItem.getText().equals("Untitled Project")) {
                // If there is no default tab panel, nothing is selected.
                if (tabPanel != null) {
                    tabPanel.setSelection(tabItem);
                }
            } else {
                MessageBox tabOpenInfoBox = MessageBoxUtil.showInfoDialog(messages.information(),
                        messages.existingProjectTabInfo(tabItem.getText()));
                tabOpenInfoBox.show();
            }
        } else {
            ClientUtils.showPreRequestWindowForCftProject();
        }
    }

    /**
     * The server answers null when another project may be created, and otherwise returns the
     * message to display, which ends the flow at an info box. Unlike the startup check, the view
     * is not masked during this call.
     */
    private void validateProjectCreationLimit() {
        Util.getProjectCreationProxy().maxProjectLimitReached(new AsyncCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    MessageBox maxPrjLimitReachedInfoBox = MessageBoxUtil.showInfoDialog(messages.information(),
                            result);
                    maxPrjLimitReachedInfoBox.show();
                } else {
                    handleOpenProjectTab();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                MessageBoxUtil.showErrorDialog(caught.getMessage());
            }
        });

    }

    public ContentPanel getLcwest() {
        return lcwest;
    }

    /**
     * Replaces only the field; the panel already added to the layout in onRender stays in place.
     */
    public void setLcwest(ContentPanel lcwest) {
        this.lcwest = lcwest;
    }

}
