/*
 * Builds the client-side dashboard for rolling back a CFT transition project: a row of five state
 * circles joined by arrow images, a rollback precheck button, a row of step buttons, and a bar
 * with cancel and refresh buttons. The constructor only lays out widgets and attaches click
 * listeners. The owner then calls updateView with the rollback state, the forward state and the
 * status; updateView stores them in fields and has each circle and button recompute its look or
 * enabled flag. Click handlers start server operations through async service proxies and mask the
 * view while they wait. Operations that return a job ID open a streaming output dialog; the others
 * call the page reload callback so the owner can fetch fresh state. Cancel (when warned) and the
 * three confirm buttons ask for confirmation before calling the server.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.cft.utils.TransitionCFTProjectUtility;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.custom.AbstractDashBoardActionButton;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.MessageBoxUtil;
import com.soltevo.transition.gui.client.helpers.TransitionCftDashboardUtil;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;
import com.soltevo.transition.gui.client.widget.AnchorEnum;
import com.soltevo.transition.gui.client.widget.TransitionCftCircle;

/**
 * The circles and buttons are inner classes so their update methods can read this view's three
 * state fields and reach its widget fields. Those state fields stay null until updateView first
 * runs, so any enable decision made before then depends on how the utility methods treat null
 * input.
 */
public class TransitionCFTRollbackDashboardView extends LayoutContainer {
    /**
     * Radius passed to every state circle constructor. Each circle also passes its own negative
     * third argument.
     */
    private static final int CIRCLE_RADIOS = 25;
    
    /**
     * Name sent with every server call. Changing it through the setter affects later calls only;
     * it does not refresh any circle or button.
     */
    private String selectedProjectName;
    
    /**
     * GWT.create returns the localized message implementation through deferred binding. Java runs
     * field initializers in textual order, and the circle and button fields below call
     * dashboardMessages. Moving these two lines below them would make those initializers hit a
     * null reference.
     */
    private final TransitionMessages  messages = GWT.create(TransitionMessages.class);
    private final TransitionCftDashboardMessages dashboardMessages = GWT.create(TransitionCftDashboardMessages.class);
    
    /**
     * Four separate Image instances are needed because a GWT widget can have only one parent;
     * adding the same image twice would just move it to the later slot.
     */
    private final Image revertArrowImage1 = new DashBoardImage("images/CftRollbackArrow.png");
    private final Image revertArrowImage2 = new DashBoardImage("images/CftRollbackArrow.png");
    private final Image revertArrowImage3 = new DashBoardImage("images/CftRollbackArrow.png");
    private final Image revertArrowImage4 = new DashBoardImage("images/CftRollbackArrow.png");
    
    /**
     * Circle fields. Each is a distinct inner subclass whose update methods write back to the
     * field that holds it. The complete-rollback circle gets a literal label instead of a message.
     */
    private final TransitionCftCircle revertOn7ModeStateCircle               = new RollbackOn7ModeStateCircle(dashboardMessages.revert7ModePhaseDesc());
    private final TransitionCftCircle cablingStateCircle                     = new RecablingStateCircle(dashboardMessages.verifyRollbackCablingPhaseDesc());
    private final TransitionCftCircle revertOnTargetStateCircle              = new RollbackOnTargetStateCircle(dashboardMessages.revertTargetPhaseDesc());
    private final TransitionCftCircle prepareRollBackStateCircle             = new PrepareRollbackStateCircle(dashboardMessages.prepareForRollbackPhaseDesc());
    private final TransitionCftCircle completeRollBackState                  = new CompleteRollbackStateCircle("Complete Rollback");
    
    /**
     * The three confirm buttons share the same label text; position and tooltip tell them apart.
     */
    private final AbstractDashBoardActionButton rollbackPrecheckButton          = new PrepareRollbackPrecheckButton(dashboardMessages.rollbackPrecheckBtnText());
    private final AbstractDashBoardActionButton generateRollbackStepsButton     = new GenerateRollbackStepsPrecheckButton(dashboardMessages.generateRollbackStepsBtnTxt());
    private final AbstractDashBoardActionButton confirmExecuteCommandsOnTargetClusterBtn     = new ConfirmExecuteCommandsOnClusterPrecheckButton(dashboardMessages.confirmBtnText());
    private final AbstractDashBoardActionButton confirmExecuteCommandsAfterCablingBtn        = new ConfirmExecuteCommandsAfterCablingPrecheckButton(dashboardMessages.confirmBtnText());
    private final AbstractDashBoardActionButton confirmExecuteCommandsOn7ModeBtn            = new ConfirmExecuteCommandsOn7ModePrecheckButton(dashboardMessages.confirmBtnText());
    private final AbstractDashBoardActionButton verify7ModeButton                = new Verify7ModeButton(dashboardMessages.verify7modeBtnText());
    private final AbstractDashBoardActionButton cancelRollbackButton           = new CancelRevertButton(dashboardMessages.cancelRevertBtnText());
    
    /**
     * Assigned only by the verify-7-Mode success handler; the precheck and generate-steps handlers
     * use local dialog variables.
     */
    protected PrecheckStreamingOutputDialog streamingOutputDialog;
    
    /**
     * Written only by updateView. Read by the button update methods, the recabling circle, the
     * cancel warning check and the target-cluster confirm text.
     */
    private TransitionCFTProjectState cftProjectState;                 
    private TransitionCFTProjectState cftProjectForwardState;          
    private TransitionCFTProjectStatus cftProjectStatus;  
    
    /**
     * Owner-supplied callback. Nearly every server response and every streaming dialog close ends
     * by calling it.
     */
    private final PageReloadCallback pageReloadCallback;
    
    /**
     * The state diagram is added before the button bar, so the container stacks the diagram on
     * top. Building the diagram also attaches the step-button listeners.
     */
    public TransitionCFTRollbackDashboardView(String selectedProjectName, PageReloadCallback pageReloadCallback){
        this.selectedProjectName = selectedProjectName; 
        this.pageReloadCallback = pageReloadCallback;
        add(createStateDiagramPanel());
        add(createButtonBar());
    }
    
    /**
     * Returns a bar with a spacer followed by the cancel and refresh buttons. It is sized to 90%
     * width and sits 10px below the diagram.
     */
    private ButtonBar createButtonBar() {
        ButtonBar buttonBar = new ButtonBar();
        buttonBar.setWidth("90%");
        buttonBar.setStyleAttribute("margin-top","10px");
        // Added first as a spacer ahead of the two buttons so they do not start at the bar's left
        // edge.
        buttonBar.add(new FillToolItem());
        
        // CancelRevertButton's constructor sets no style or debug id, so both are applied here.
        cancelRollbackButton.setStyleAttribute("marginTop", "0px");
        cancelRollbackButton.setStyleAttribute("marginLeft", "0px");
        cancelRollbackButton.ensureDebugId("CanceRollbackButton");
        cancelRollbackButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // When the utility says cancelling is risky for the current state and status, a
                // 450px confirm dialog is shown first. Otherwise the cancel request is sent
                // straight away.
                if (TransitionCFTProjectUtility.shouldWarnOnCancelRollBack(cftProjectState, cftProjectStatus)){
                    final MessageBox warningMessageBox =  MessageBoxUtil.getConfirmDialog(messages.confirmation(), messages.cancelWarning(), 450);
                    warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                        @Override
                        public void handleEvent(MessageBoxEvent be) {
                            // Only the button with item id "yes" proceeds; any other choice just
                            // closes the box. Putting the literal first keeps the comparison free
                            // of a null dereference if the item id is null.
                            if ("yes".equals(be.getButtonClicked().getItemId())){
                                processCancelRollBack();
                            } else {
                                warningMessageBox.close();
                            }
                        }    
                    });
                } else {
                    processCancelRollBack();
                }
            }
        });
        
        cancelRollbackButton.ensureDebugId("CanceRollbackButton");
        buttonBar.add(cancelRollbackButton);
        
        // Refresh only delegates to the owner's reload. Redrawing this view is left to whatever
        // the owner does, such as a later updateView call.
        Button refreshButton = new Button(dashboardMessages.refreshBtnText());
        refreshButton.ensureDebugId("RefreshButton");
        refreshButton.setIconStyle(TransitionStyleEnum.REFRESH_ICON_STYLE.getStyleName());
        refreshButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                pageReloadCallback.reload();
            }
        });
        buttonBar.add(refreshButton);
        
        return buttonBar;
    }
    
    /**
     * Masks the view, then asks the dashboard service to cancel the CFT revert for the selected
     * project. Both outcomes end in a reload; a failure is first passed to handleExeption. Neither
     * callback calls unmaskView itself.
     */
    private void processCancelRollBack() {
        ClientUtils.maskView(messages.retrievingProjectMsg());

        Util.getTransitionDashboardService().cancelCFTRevert(getSelectedProjectName(), new AsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable error) {
                ClientUtils.handleExeption(error);
                pageReloadCallback.reload();
            }
            
            @Override
            public void onSuccess(Void result) {
                pageReloadCallback.reload();
            }
        });
    }

    
    /*
    outer-vpanel
       1.stateMachinePanel-hpanel
                   completeRollBackState, revertArrowImage1, revertOn7ModeStateCircle, revertArrowImage2, cablingStateCircle, revertArrowImage3, revertOnTargetStateCircle, revertArrowImage4, prepareRollBackStateCircle.
       2.rollbackPrecheckButton
       3.verify7ModeButton, confirmExecuteCommandsOn7ModeBtn, confirmExecuteCommandsAfterCablingBtn, confirmExecuteCommandsOnTargetClusterBtn, generateRollbackStepsButton
    */
    private VerticalPanel createStateDiagramPanel() {
        // Three stacked rows: circles with arrows, the precheck button, then the step buttons.
        VerticalPanel stateDiagramVPanel = new VerticalPanel();
        
        /* Horizontal panel configured with FitLayout and having all rollback
         * state circles and arrows in straight horizontal direction */
        HorizontalPanel stateMachinePanel = new HorizontalPanel();
        // All four arrows get the same width so the circles are spaced evenly.
        revertArrowImage1.setWidth("140px");
        revertArrowImage2.setWidth("140px");
        revertArrowImage3.setWidth("140px");
        revertArrowImage4.setWidth("140px");

        // Left to right the circles run complete, revert on 7-Mode, cabling, revert on target,
        // prepare, so the rollback reads from right to left with an arrow between each pair.
        completeRollBackState.ensureDebugId("CompleteRollback");
        // The field type is TransitionCftCircle, and the cast to Widget is what lets
        // HorizontalPanel.add take it. The object must be a Widget at runtime, or this line throws
        // ClassCastException.
        stateMachinePanel.add((Widget) completeRollBackState);
        stateMachinePanel.add(revertArrowImage1);
        
        revertOn7ModeStateCircle.ensureDebugId("Rollback7ModeState");
        stateMachinePanel.add((Widget) revertOn7ModeStateCircle);
        stateMachinePanel.add(revertArrowImage2);
        
        cablingStateCircle.ensureDebugId("RecablingState");
        stateMachinePanel.add((Widget) cablingStateCircle);
        stateMachinePanel.add(revertArrowImage3);
        
        revertOnTargetStateCircle.ensureDebugId("RollbackTargetState");
        stateMachinePanel.add((Widget) revertOnTargetStateCircle);
        stateMachinePanel.add(revertArrowImage4);
        
        prepareRollBackStateCircle.ensureDebugId("RollbackState");
        stateMachinePanel.add((Widget) prepareRollBackStateCircle);
        
        // Only the sign of getStatePanelPosition matters. A client width of 1280 gives -1 and a
        // 5px margin; 1600 gives 200 and a 100px margin. The width is read once, during
        // construction, and the margin is set on the whole view rather than the circle row.
        if (getStatePanelPosition() == -1 ) {
            this.setStyleAttribute("margin-left", "5px");
        }
        else {
            this.setStyleAttribute("margin-left", "100px");
        }
        
        stateMachinePanel.setStyleAttribute("margin-top", "20px");
        stateMachinePanel.setStyleAttribute("margin-left", "75px");
        // The circle row uses FitLayout and sits 75px in from the left with 20px above it.
        stateMachinePanel.setLayout(new FitLayout());
        stateDiagramVPanel.add(stateMachinePanel);
        
        /* add rollback precheck button */
        HorizontalPanel prepareRollbackPanel = new HorizontalPanel();
        rollbackPrecheckButton.ensureDebugId("RollbackPrecheckButton");
        prepareRollbackPanel.add(rollbackPrecheckButton);
        // This row gets the same 75px left margin as the circle row. The button's own 650px left
        // margin then moves it toward the right-hand prepare circle.
        prepareRollbackPanel.setStyleAttribute("margin-left", "75px");
        stateDiagramVPanel.add(prepareRollbackPanel);
        
        
        //add StateMachine Button ( The rest of the buttons at the bottom)
        HorizontalPanel rollbackStateMachineBtnPanel = new HorizontalPanel();
        
        // The step buttons are added in the same left-to-right order as the circles: verify,
        // confirm on 7-Mode, confirm after cabling, confirm on target, generate steps. Each button
        // class sets its own left margin to move it along the row.
        generateRollbackStepsButton.ensureDebugId("GenerateRollbackSteps");
        rollbackStateMachineBtnPanel.add(verify7ModeButton);
        rollbackStateMachineBtnPanel.add(confirmExecuteCommandsOn7ModeBtn);
        
        

        rollbackStateMachineBtnPanel.add(confirmExecuteCommandsAfterCablingBtn);
        
        rollbackStateMachineBtnPanel.add(confirmExecuteCommandsOnTargetClusterBtn);
        
        rollbackStateMachineBtnPanel.add(generateRollbackStepsButton);
        
        stateDiagramVPanel.add(rollbackStateMachineBtnPanel);
        
        // Listeners are attached after every button has been placed in its panel.
        addListenerToStatemachineBtns();
        
        return stateDiagramVPanel;
    }

    /**
     * Attaches two click patterns. The precheck, generate-steps and verify buttons disable
     * themselves, mask the view and start a job. The job ID they get back feeds a streaming output
     * dialog whose close triggers a reload. The three confirm buttons show a 600px confirm dialog;
     * on yes they call a Void operation, and when it returns they reload.
     */
    private void addListenerToStatemachineBtns() {
            /* Add click listeners */
        rollbackPrecheckButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Disabling before the async call stops a second click from starting a duplicate
                // job while the first request is in flight.
                rollbackPrecheckButton.disable();
                ClientUtils.maskView(messages.startingTheOperation());
                Util.getTransitionCftDashboardOperationsServiceProxy().runCFTRollbackPrechecksOperation(getSelectedProjectName(), new AsyncCallback<String>() {
                    @Override
                    public void onFailure(Throwable error) {
                        // Re-enabled before the error is reported. The reload that follows gives
                        // the owner a chance to fetch fresh state.
                        rollbackPrecheckButton.enable();
                        ClientUtils.handleExeption(error);
                        pageReloadCallback.reload();
                    }
                    
                    @Override
                    public void onSuccess(String jobID) {
                        rollbackPrecheckButton.enable();
                        // The mask is removed before the dialog opens. The dialog's close
                        // callback, not this handler, triggers the reload.
                        ClientUtils.unmaskView();
                        // REVERT_PRECHECK tells the dialog which operation's output it streams for
                        // this job ID; the fifth argument is passed as null and the migration type
                        // as CFT.
                        PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(getSelectedProjectName(), jobID,
                                TransitionOperation.REVERT_PRECHECK, addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
                        streamingOutputDialog.show();   
                    }
                });
            }
        });
        
        generateRollbackStepsButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                generateRollbackStepsButton.disable();
                ClientUtils.maskView(messages.startingTheOperation());
                // Same flow as the precheck button, but it starts the manual-steps generation and
                // streams it as REVERT_START.
                Util.getTransitionCftDashboardOperationsServiceProxy().runCFTGenerateManualStepsOperation(getSelectedProjectName(), new AsyncCallback<String>() {
                    @Override
                    public void onFailure(Throwable error) {
                        generateRollbackStepsButton.enable();
                        ClientUtils.handleExeption(error);
                        pageReloadCallback.reload();
                    }
                    
                    @Override
                    public void onSuccess(String jobID) {
                        generateRollbackStepsButton.enable();
                        ClientUtils.unmaskView();
                        PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(getSelectedProjectName(), jobID,
                                TransitionOperation.REVERT_START, addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
                        streamingOutputDialog.show();   
                    }
                });
            }
        });
        
        confirmExecuteCommandsOnTargetClusterBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                confirmExecuteCommandsOnTargetClusterBtn.disable();
                // The confirmation text depends on the forward state, not the rollback state. When
                // cabling is required in rollback, an extra message is inserted as the parameter;
                // otherwise an empty string is inserted.
                String executeStepsOnTargetCluterDescription = "";
                if (TransitionCFTProjectUtility.isCablingRequiredInRollback(cftProjectForwardState)) {
                    executeStepsOnTargetCluterDescription = dashboardMessages.RollbackOnTargetClusterConfirmationMsg(dashboardMessages.rollbackOnTargetClusterConfirmationMsgWithConfigAdviserMsg());
                }
                else {
                    executeStepsOnTargetCluterDescription = dashboardMessages.RollbackOnTargetClusterConfirmationMsg("");
                }

                final MessageBox warningMessageBox =  MessageBoxUtil.getConfirmDialog(messages.confirmation(), executeStepsOnTargetCluterDescription, 600); 
                warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        // The button is re-enabled as soon as any dialog button is clicked, before
                        // the server call is made or answered.
                        confirmExecuteCommandsOnTargetClusterBtn.enable();
                        if ("yes".equals(be.getButtonClicked().getItemId())){
                            ClientUtils.maskView(messages.startingTheOperation());
                            // On success the view is unmasked and reloaded; on failure the error
                            // goes to handleExeption and the view is reloaded. The page refreshes
                            // either way.
                            Util.getTransitionCftDashboardOperationsServiceProxy().confirmExecuteCommandsOnTargetCluster(getSelectedProjectName(), new AsyncCallback<Void>() {
                                @Override
                                public void onFailure(Throwable error) {
                                    ClientUtils.handleExeption(error);
                                    pageReloadCallback.reload();
                                }
                                
                                @Override
                                public void onSuccess(Void result) {
                                    ClientUtils.unmaskView();
                                    pageReloadCallback.reload();
                                }
                            });
                        } else {
                            warningMessageBox.close();
                        }
                    }    
                });
            }
        });
        

        // Confirms that the rollback recabling is done. It follows the same confirm, call and
        // reload flow as the target-cluster button, with a fixed message and the
        // confirmVerifyCabling service call.
        confirmExecuteCommandsAfterCablingBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                confirmExecuteCommandsAfterCablingBtn.disable();
                final MessageBox warningMessageBox =  MessageBoxUtil.getConfirmDialog(messages.confirmation(), dashboardMessages.RollbackCablingConfirmationMsg(), 600);
                warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        confirmExecuteCommandsAfterCablingBtn.enable();
                        if ("yes".equals(be.getButtonClicked().getItemId())){
                            ClientUtils.maskView(messages.startingTheOperation());
                            Util.getTransitionCftDashboardOperationsServiceProxy().confirmVerifyCabling(getSelectedProjectName(), new AsyncCallback<Void>() {
                                @Override
                                public void onFailure(Throwable error) {
                                    ClientUtils.handleExeption(error);
                                    pageReloadCallback.reload();
                                }
                                
                                @Override
                                public void onSuccess(Void result) {
                                    ClientUtils.unmaskView();
                                    pageReloadCallback.reload();
                                }
                            });
                        } else {
                            warningMessageBox.close();
                        }
                    }    
                });
            }
        });
        
        // Confirms that the rollback commands were run on the 7-Mode side, using the same confirm,
        // call and reload flow.
        confirmExecuteCommandsOn7ModeBtn.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                confirmExecuteCommandsOn7ModeBtn.disable();
                final MessageBox warningMessageBox =  MessageBoxUtil.getConfirmDialog(messages.confirmation(), dashboardMessages.RollbackOn7ModeConfirmationMsg(), 600);
                warningMessageBox.addCallback(new Listener<MessageBoxEvent>() {
                    @Override
                    public void handleEvent(MessageBoxEvent be) {
                        confirmExecuteCommandsOn7ModeBtn.enable();
                        if ("yes".equals(be.getButtonClicked().getItemId())){
                            ClientUtils.maskView(messages.startingTheOperation());
                            Util.getTransitionCftDashboardOperationsServiceProxy().confirmExecuteCommandsOn7Mode(getSelectedProjectName(), new AsyncCallback<Void>() {
                                @Override
                                public void onFailure(Throwable error) {
                                    ClientUtils.handleExeption(error);
                                    pageReloadCallback.reload();
                                }
                                
                                @Override
                                public void onSuccess(Void result) {
                                    ClientUtils.unmaskView();
                                    pageReloadCallback.reload();
                                }
                            });
                        } else {
                            warningMessageBox.close();
                        }
                    }    
                });
            }
        });
        
        verify7ModeButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Unlike the other job buttons, both callbacks here leave this button disabled.
                // Its enabled flag next changes when updateView calls updateButtonState.
                verify7ModeButton.disable();
                ClientUtils.maskView(messages.startingTheOperation());
                Util.getTransitionCftDashboardOperationsServiceProxy().runCFTVerify7ModeOperation(getSelectedProjectName(), new AsyncCallback<String>() {
                    @Override
                    public void onFailure(Throwable error) {
                        verify7ModeButton.disable();
                        ClientUtils.handleExeption(error);
                        pageReloadCallback.reload();
                    }
                    
                    @Override
                    public void onSuccess(String jobID) {
                        verify7ModeButton.disable();
                        ClientUtils.unmaskView();
                        // Kept in the field rather than a local. The stream is shown as
                        // REVERT_VERIFY.
                        streamingOutputDialog = new PrecheckStreamingOutputDialog(getSelectedProjectName(), jobID,
                                                                        TransitionOperation.REVERT_VERIFY, addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
                        streamingOutputDialog.show();   
                    }
                });
            }
        });
        
    }
    
    /**
     * Returns a new wrapper on each call that forwards reload to the owner's callback, so closing
     * any streaming dialog refreshes the page.
     */
    private PageReloadCallback addCallbackForSteamDialogCloseButton(){
        PageReloadCallback listener = new PageReloadCallback(){
            @Override
            public void reload() {
                pageReloadCallback.reload();
            }
        };
        return listener;
    }
    
    /**
     * Arrow image with a -9px left margin that pulls it into the preceding circle and a 5px top
     * margin that lowers it toward the circle's centre line.
     */
    private class DashBoardImage extends Image {
        public DashBoardImage(String url){
            super(url);
            getElement().getStyle().setMarginLeft(-9, Style.Unit.PX);
            getElement().getStyle().setMarginTop(5, Style.Unit.PX);
        }
    }
    
    /**
     * Returns how far the client width exceeds 1400 pixels, or -1 when it is 1400 or less. For
     * example, 1500 gives 100 and 1400 gives -1.
     */
    private int getStatePanelPosition() {
        int width = Window.getClientWidth();
        if ( width > 1400 ){
            return width - 1400;    
        }
        
        return -1;
    }

    /**
     * Each button subclass below fixes its debug id, margins and tooltip in the constructor. Each
     * maps one TransitionCFTProjectUtility predicate onto enable or disable in updateButtonState
     * and leaves clearButtonState empty.
     */
    private class ConfirmExecuteCommandsOnClusterPrecheckButton extends AbstractDashBoardActionButton {
        public ConfirmExecuteCommandsOnClusterPrecheckButton(String message) {
            super(message);
            ensureDebugId("ConfirmCommandsOnTargetState");
            setStyleAttribute("margin-top", "10px");
            setStyleAttribute("margin-left", "70px");
            
            setWidth(100);
            
            setToolTip(ClientUtils.getToolTipConfig(dashboardMessages.rollbackExcecuteCommandsOnTargetClusterBtnTp()));
            
        }

        @Override
        public void updateButtonState() {
            // Reads the enclosing view's rollback state and status, so it gives a current answer
            // only after updateView has stored them.
            if (TransitionCFTProjectUtility.isExecuteCommandsOnClusterAllowedInRevertStep(cftProjectState, cftProjectStatus)) {
                enable();
            } else {
                disable();
            }
        }

        @Override
        public void clearButtonState() {
        }
        
    }
    
    private class ConfirmExecuteCommandsAfterCablingPrecheckButton extends AbstractDashBoardActionButton {
        public ConfirmExecuteCommandsAfterCablingPrecheckButton(String message) {
            super(message);
            ensureDebugId("ConfirmCablingState");
            setStyleAttribute("margin-top", "10px");
            setStyleAttribute("margin-left", "80px");
            
            setWidth(100);
            setToolTip(ClientUtils.getToolTipConfig(dashboardMessages.rollbackCablingBtnTp()));
        }

        @Override
        public void updateButtonState() {
            // The cabling decision needs the forward state as well, because whether rollback needs
            // recabling depends on it.
            if (TransitionCFTProjectUtility.isCablingAllowedInRevertStep(cftProjectState, cftProjectForwardState, cftProjectStatus)) {
                enable();
            } else {
                disable();
            }
        }
        @Override
        public void clearButtonState() {
        }
    }
    
    private class ConfirmExecuteCommandsOn7ModePrecheckButton extends AbstractDashBoardActionButton {
        public ConfirmExecuteCommandsOn7ModePrecheckButton(String message) {
            super(message);
            ensureDebugId("ConfirmCommandsOn7ModeState");
            setStyleAttribute("margin-top", "10px");
            setStyleAttribute("margin-left", "66px");
            
            setWidth(100);
            setToolTip(ClientUtils.getToolTipConfig(dashboardMessages.rollbackExcecuteCommandsOn7ModeBtnTp()));
        }

        @Override
        public void updateButtonState() {
            // Also uses the forward state, unlike the target-cluster and verify buttons.
            if (TransitionCFTProjectUtility.isExecuteCommandsOn7ModeAllowedInRevertStep(cftProjectState, cftProjectForwardState, cftProjectStatus)) {
                enable();
            } else {
                disable();
            }
        }
        @Override
        public void clearButtonState() {
        }
    }
    
    private class Verify7ModeButton extends AbstractDashBoardActionButton {
        public Verify7ModeButton(String message) {
            super(message);
            ensureDebugId("Verify7ModeRollbackButton");
            setStyleAttribute("margin-top", "10px");
            setStyleAttribute("margin-left", "40px");
            
            setWidth(100);
            
            setToolTip(ClientUtils.getToolTipConfig(dashboardMessages.verify7ModeAfterRevertBtnHelpText()));
        }

        @Override
        public void updateButtonState() {
            // Verification is allowed based on the rollback state and status only.
            if (TransitionCFTProjectUtility.isRevertVerifyAllowed(cftProjectState, cftProjectStatus)) {
                enable();
            } else {
                disable();
            }
        }
        @Override
        public void clearButtonState() {
        }
    }
    
    /**
     * No width is set here, unlike the other step buttons.
     */
    private class GenerateRollbackStepsPrecheckButton extends AbstractDashBoardActionButton {
        public GenerateRollbackStepsPrecheckButton(String message) {
            super(message);
            ensureDebugId("GenerateRollbackSteps");
            setStyleAttribute("margin-top", "10px");
            setStyleAttribute("margin-left", "69px");
            setToolTip(ClientUtils.getToolTipConfig(dashboardMessages.generateManualStepBtnHelpText()));
        }
        @Override
        public void updateButtonState() {

            if (TransitionCFTProjectUtility.isGenerateRollbackStepAllowed(cftProjectState, cftProjectStatus)) {
                enable();
            } else {
                disable();
            }
        }
        @Override
        public void clearButtonState() {
        }
    }
    
    private class PrepareRollbackPrecheckButton extends AbstractDashBoardActionButton {
        public PrepareRollbackPrecheckButton(String message) {
            super(message);
            setStyleAttribute("margin-top", "25px");
            setStyleAttribute("margin-left", "650px");
            ensureDebugId("RollbackPrecheckButton");
            setWidth(130);
            // The tooltip is anchored to the right by the anchor constant, unlike the other
            // buttons, which use the default tooltip config.
            setToolTip(ClientUtils.getToolTipConfigByAnchor(dashboardMessages.revertPrechecBtnHelpText(), AnchorEnum.RIGHT.getAnchorPosition()));
        }
        @Override
        public void updateButtonState() {
            // Uses the same predicate as GenerateRollbackStepsPrecheckButton, so the two buttons
            // are enabled and disabled together.
            if (TransitionCFTProjectUtility.isGenerateRollbackStepAllowed(cftProjectState, cftProjectStatus)) {
                enable();
            } else {
                disable();
            }
        }
        @Override
        public void clearButtonState() {
        }
    }
    
    /**
     * Its enabled flag follows isRollbackAbortAllowed. Whether a click warns first is decided
     * separately in createButtonBar by shouldWarnOnCancelRollBack.
     */
    private class CancelRevertButton extends AbstractDashBoardActionButton {
        public CancelRevertButton(String message) {
            super(message);
        }
        @Override
        public void updateButtonState() {
            if (TransitionCFTProjectUtility.isRollbackAbortAllowed(cftProjectState, cftProjectStatus)){
                enable();
            } else {
                disable();
            }
        }
        @Override
        public void clearButtonState() {
            
        }
        
    }
    
    /**
     * Each circle subclass passes CIRCLE_RADIOS and its own negative third argument to the base
     * constructor. updateTranstionState hands the matching view field to a
     * TransitionCftDashboardUtil method. This works because each field holds the single instance
     * of its class, and the parameters shadow the enclosing view's fields of the same names.
     */
    private class RollbackOn7ModeStateCircle extends TransitionCftCircle {
        public RollbackOn7ModeStateCircle(String stateDescription) {
            super(stateDescription, CIRCLE_RADIOS, -34);
        }

        @Override
        public void updateTranstionState(TransitionCFTProjectState cftProjectState,
                TransitionCFTProjectStatus cftProjectStatus) {
            TransitionCftDashboardUtil.updateRevertOn7ModeStateCircle(revertOn7ModeStateCircle, cftProjectState, cftProjectStatus);
            
        }

        @Override
        public void clearTranstionState() {
            // Clearing resets the circle through updateDefaultState; updateView never calls the
            // clear methods.
            revertOn7ModeStateCircle.updateDefaultState();
        }
        
    }
    
    private class RecablingStateCircle extends TransitionCftCircle {
        public RecablingStateCircle(String stateDescription) {
            super(stateDescription, CIRCLE_RADIOS, -14);
        }

        @Override
        public void updateTranstionState(TransitionCFTProjectState cftProjectState,
                TransitionCFTProjectStatus cftProjectStatus) {
            // The forward state comes from the enclosing view's field, not from a parameter.
            // updateView therefore has to assign that field before it reaches this circle, and it
            // does.
            TransitionCftDashboardUtil.updateRecablingStateCircle(cablingStateCircle, cftProjectState, cftProjectForwardState, cftProjectStatus);
        }

        @Override
        public void clearTranstionState() {
            cablingStateCircle.updateDefaultState();
        }
    }
    
    private class RollbackOnTargetStateCircle extends TransitionCftCircle {
        public RollbackOnTargetStateCircle(String stateDescription) {
            super(stateDescription, CIRCLE_RADIOS, -28);
        }

        @Override
        public void updateTranstionState(TransitionCFTProjectState cftProjectState,
                TransitionCFTProjectStatus cftProjectStatus) {

            // Delegates to the target-cluster update helper using only the passed rollback state
            // and status.
            TransitionCftDashboardUtil.updateRollbacktOnTargetClusterStateCircle(revertOnTargetStateCircle, cftProjectState, cftProjectStatus);
            
        }

        @Override
        public void clearTranstionState() {
            revertOnTargetStateCircle.updateDefaultState();
        }
    }
    
    private class PrepareRollbackStateCircle extends TransitionCftCircle {

        public PrepareRollbackStateCircle(String stateDescription) {
            super(stateDescription, CIRCLE_RADIOS, -30);
        }

        @Override
        public void updateTranstionState(TransitionCFTProjectState cftProjectState,
                TransitionCFTProjectStatus cftProjectStatus) {
            // Delegates to the prepare-rollback helper; this is the rightmost circle in the row.
            TransitionCftDashboardUtil.updatePrepareRollbackStateCircle(prepareRollBackStateCircle, cftProjectState, cftProjectStatus);
            
        }

        @Override
        public void clearTranstionState() {
            prepareRollBackStateCircle.updateDefaultState();
        }
    }
    
    private class CompleteRollbackStateCircle extends TransitionCftCircle {
        public CompleteRollbackStateCircle(String stateDescription) {
            super(stateDescription, CIRCLE_RADIOS, -25);
        }

        @Override
        public void updateTranstionState(TransitionCFTProjectState cftProjectState,
                TransitionCFTProjectStatus cftProjectStatus) {
            
            // The complete-rollback circle is refreshed through the commit-rollback helper.
            TransitionCftDashboardUtil.updateCommitRollbackStateCircle(completeRollBackState, cftProjectState, cftProjectStatus);
        }

        @Override
        public void clearTranstionState() {
            completeRollBackState.updateDefaultState();
        }
        
    }

    public String getSelectedProjectName() {
        return selectedProjectName;
    }

    /**
     * Changes only the name used by later server calls and dialogs; nothing on screen is redrawn.
     */
    public void setSelectedProjectName(String selectedProjectName) {
        this.selectedProjectName = selectedProjectName;
    }

    /**
     * Fields are assigned first because the button predicates and the recabling circle read the
     * fields, not these arguments. Then all five circles are refreshed, followed by all seven
     * buttons. Calling this again with new values fully recomputes every circle and button from
     * those values.
     */
    public void updateView(TransitionCFTProjectState cftProjectState,TransitionCFTProjectState cftProjectForwardState, 
                                        TransitionCFTProjectStatus cftProjectStatus) {
        
        this.cftProjectState = cftProjectState;
        this.cftProjectForwardState = cftProjectForwardState;
        this.cftProjectStatus = cftProjectStatus;
        
        completeRollBackState.updateTranstionState(cftProjectState, cftProjectStatus);     
        revertOn7ModeStateCircle.updateTranstionState(cftProjectState, cftProjectStatus);
        cablingStateCircle.updateTranstionState(cftProjectState, cftProjectStatus);
        revertOnTargetStateCircle.updateTranstionState(cftProjectState, cftProjectStatus);
        prepareRollBackStateCircle.updateTranstionState(cftProjectState, cftProjectStatus);
        
        cancelRollbackButton.updateButtonState();
        verify7ModeButton.updateButtonState();
        rollbackPrecheckButton.updateButtonState();
        generateRollbackStepsButton.updateButtonState();
        confirmExecuteCommandsAfterCablingBtn.updateButtonState();
        confirmExecuteCommandsOn7ModeBtn.updateButtonState();
        confirmExecuteCommandsOnTargetClusterBtn.updateButtonState();

    }

}
