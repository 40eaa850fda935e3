/*
 * Renders the Plan Configuration step of the subproject wizard: a content panel holding the
 * project details, a help panel and a storage configuration view, followed by a row of Back,
 * SelectAll and Next buttons. onRender builds the layout and creates the configuration view, which
 * every button handler and load() then share through a field, so none of them work before
 * rendering. Back returns to the SevenModePreCheckView and warns first about unsaved edits. Next
 * saves through the configuration view and moves on to the SessionSummaryView.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.Registry;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Viewport;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Element;
import com.soltevo.transition.common.shared.session.utils.TransitionOperationAccessEnum;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TabPanelController;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.modal.EntryModel;
import com.soltevo.transition.gui.client.widget.DefaultContentPanel;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationHelpHPanel;
import com.soltevo.transition.gui.client.widget.configurations.StorageConfigurationProtalView;

/**
 * Data Migration project screen
 * 
 */
public class ConfigurationPlanningPresenter extends ProjectWizard {

    private HorizontalPanel buttonPanel;

    private final static Integer DEFAULT_TEXT_FIELD_HEIGHT = 25;

    private static final Integer BUTTON_PIXEL_SIZE = 100;

    private static final Integer BUTTON_PANEL_HEIGHT = 40;

    private static final Integer BUTTON_PANEL_WIDTH = 1200;

    private final static Integer MAIN_PANEL_HEIGHT = 750;

    private final static Integer MAIN_PANEL_WIDTH = 1250;

    private static final Integer BUTTON_PIXEL_SIZE_HEIGHT = 70;

    private static final Integer BUTTON_PIXEL_SIZE_WIDTH = 30;

    private static final String MAINPANEL_DEBUG_ID = "mainPanelDebugId";

    private static final String BACKBUTTON_DEBUG_ID = "BackButtonDebugId";

    private static final String NEXTBUTTON_DEBUG_ID = "NextButtonDebugId";

    private static final String SELECT_ALL_DEBUG_ID = "SelectAllDebugId";

    private static final String BUTTON_PANEL_DEBUG_ID = "ButtonPanelDebugId";

    private static final String BUTTONPANEL_DEBUG_ID = "ButtonPanelDebugId";

    /**
     * HTML breadcrumb of the wizard steps; only the current step sits in a styled span, so it
     * stands out from the rest of the bold list.
     */
    private static final String stepIndication = "<b> IP Configuration > Precheck >  SVM Mapping >  Volume Mapping >  Interface Mapping  > Data Copy Schedule > Final Precheck > <span style=\"color:#023281;font-size:14px;\"> Plan Configuration </span>> Subproject Summary</b>";

    private final TransitionMessages messages = GWT.create(TransitionMessages.class);

    private final DefaultContentPanel mainPanel = new DefaultContentPanel();

    /**
     * Null until createProjectDetailsLayout runs during render; the button handlers and load()
     * read it only when they are called.
     */
    private StorageConfigurationProtalView storageConfigurationProtalView;

    @Override
    protected void onRender(Element parent, int pos) {

        super.onRender(parent, pos);

        setPageIndication(stepIndication);

        // Fills mainPanel and creates the configuration view before either panel is added, so
        // mainPanel is added ahead of the button row.
        createProjectDetailsLayout();

        add(mainPanel);
        add(buttonPanel());

        // set scroll mode for the panel

        setScrollMode(Style.Scroll.AUTO);
    }

    /**
     * Builds the three buttons in a right-aligned, fixed-size row and wires their click handlers;
     * each call replaces the buttonPanel field.
     */
    private HorizontalPanel buttonPanel() {

        buttonPanel = new HorizontalPanel();

        buttonPanel.ensureDebugId(BUTTONPANEL_DEBUG_ID);

        buttonPanel.setStyleAttribute("marginbottom", "120px");

        Button backButton = createButton(messages.back());

        backButton.ensureDebugId(BACKBUTTON_DEBUG_ID);

        // setPixelSize takes width then height, so each of the three buttons ends up 70 wide and
        // 30 tall, overriding the 100 by 25 set in createButton.
        backButton.setPixelSize(BUTTON_PIXEL_SIZE_HEIGHT, BUTTON_PIXEL_SIZE_WIDTH);

        backButton.setStyleAttribute("marginLeft", "600px");

        Button selectAllButton = createButton("SelectAll");
        selectAllButton.setPixelSize(BUTTON_PIXEL_SIZE_HEIGHT, BUTTON_PIXEL_SIZE_WIDTH);
        selectAllButton.ensureDebugId(SELECT_ALL_DEBUG_ID);
        selectAllButton.setStyleAttribute("marginLeft", "4px");

        Button nextButton = createButton(messages.next());

        nextButton.setPixelSize(BUTTON_PIXEL_SIZE_HEIGHT, BUTTON_PIXEL_SIZE_WIDTH);

        nextButton.ensureDebugId(NEXTBUTTON_DEBUG_ID);

        nextButton.setStyleAttribute("marginLeft", "4px");

        buttonPanel.setHorizontalAlign(Style.HorizontalAlignment.RIGHT);

        buttonPanel.ensureDebugId(BUTTON_PANEL_DEBUG_ID);

        buttonPanel.add(backButton);
        buttonPanel.add(selectAllButton);
        buttonPanel.add(nextButton);

        buttonPanel.setHeight(BUTTON_PANEL_HEIGHT);
        buttonPanel.setWidth(BUTTON_PANEL_WIDTH);

        backButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {

                // Asks the configuration view whether any edit is still unsaved, and puts a
                // confirmation step in front of leaving only in that case.
                boolean isThereAnyChangeInConfigurtion = storageConfigurationProtalView.checkForUnsavedChanges();
                if (isThereAnyChangeInConfigurtion) {
                    final MessageBox messageBox = MessageBoxUtil.showWarningDialog(messages.warning(),
                            messages.configUnSavedDataWarning());
                    messageBox.addCallback(new Listener<MessageBoxEvent>() {
                        public void handleEvent(MessageBoxEvent be) {
                            // Only the button whose item id is "yes" navigates back; any other
                            // button just closes the dialog and keeps the user on this step.
                            if ("yes".equals(be.getButtonClicked().getItemId())) {
                                EntryModel entry = new EntryModel(getProjectName().getValue(),
                                        new SevenModePreCheckView(true), true);
                                TabPanelController.goTo(entry);
                            }
                            messageBox.close();
                        }
                    });
                } else {
                    // With nothing unsaved, go straight back to the precheck view, built the same
                    // way as in the confirmed branch.
                    EntryModel entry = new EntryModel(getProjectName().getValue(),
                            new SevenModePreCheckView(true), true);
                    TabPanelController.goTo(entry);
                }
            }

        });

        selectAllButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {
                storageConfigurationProtalView.selectAll();
            }

        });

        nextButton.addListener(Events.OnClick, new Listener<ButtonEvent>() {

            @Override
            public void handleEvent(ButtonEvent be) {
                // The save outcome decides navigation: a successful save and a save with nothing
                // to do both open the session summary, while a failed save does nothing here and
                // leaves the user on this step.
                SaveActionCallback<Void> callBack = new SaveActionCallback<Void>() {
                    public void onSaveSuccess(Void result) {
                        EntryModel entry = new EntryModel(getProjectName().getValue(),
                                new SessionSummaryView(), true);
                        TabPanelController.goTo(entry);
                    };

                    public void onSaveFailure(Throwable caught) {

                    };

                    public void onNoChangesToSave() {
                        EntryModel entry = new EntryModel(getProjectName().getValue(),
                                new SessionSummaryView(), true);
                        TabPanelController.goTo(entry);
                    };
                };

                // The viewport registered under "viewPort" is passed to the save call together
                // with the callback.
                Viewport viewPortRef = Registry.get("viewPort");

                // Saves using the subproject name from the wizard field and an empty volume name,
                // the same empty value load() passes when loading.
                storageConfigurationProtalView.saveConfigurations(getSubProjectName().getValue(), "",
                        callBack, viewPortRef);
            }

        });

        return buttonPanel;

    }

    /**
     * Creates an enabled button sized 100 by 25 pixels; callers may resize it afterwards.
     */
    private Button createButton(String label) {

        Button addButton = new Button();

        addButton.setText(label);

        addButton.setEnabled(true);

        addButton.setPixelSize(BUTTON_PIXEL_SIZE, DEFAULT_TEXT_FIELD_HEIGHT);

        return addButton;

    }

    private void createProjectDetailsLayout() {

        mainPanel.setHeight(MAIN_PANEL_HEIGHT);
        mainPanel.setWidth(MAIN_PANEL_WIDTH);
        mainPanel.ensureDebugId(MAINPANEL_DEBUG_ID);

        // Children are added in order: the project details panel, the help panel, then the
        // configuration view that the buttons act on.
        mainPanel.add(getProjectContentPanel());
        mainPanel.setStyleAttribute("marginLeft", "10px");

        StorageConfigurationHelpHPanel hPanel = new StorageConfigurationHelpHPanel();
        mainPanel.add(hPanel);
        // Built with 2 and the READ_WRITE_STATE access value; this single instance is the one
        // every button handler and load() use.
        storageConfigurationProtalView = new StorageConfigurationProtalView(2,
                TransitionOperationAccessEnum.READ_WRITE_STATE);
        mainPanel.add(storageConfigurationProtalView);

    }

    /**
     * Fetches the project information when the view is loaded.
     */
    @Override
    public final void onLoad() {
        // Declared final, so subclasses cannot replace this load behaviour.
        getProjectInformation();
    }

    @Override
    public void load() {
        // Loads the subproject's configurations into the view with an empty volume name; this
        // relies on onRender having created the view, because the field is null before then.
        storageConfigurationProtalView.loadConfigurations(getSubProject().getName(), "");
    }

}
