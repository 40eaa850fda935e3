/*
 * Asks the user to confirm a CFT import for one project and, on Yes, starts the import on the
 * server and shows its streaming output. The two-argument constructor first runs the no-argument
 * one, which sets up the dialog frame, then adds the warning text and the buttons and attaches the
 * click listeners. Yes hides the dialog, masks the view and calls the dashboard operations service
 * with the stored project name. A returned job ID opens a streaming output dialog whose callback
 * forwards to the page reload callback, while a failure is reported and the page is reloaded at
 * once.
 */
package com.soltevo.transition.gui.client.views.cft;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.gui.client.helpers.ClientUtils;
import com.soltevo.transition.gui.client.helpers.TransitionStyleEnum;
import com.soltevo.transition.gui.client.helpers.TransitionToolComponentFactory;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.client.messages.cft.TransitionCftDashboardMessages;
import com.soltevo.transition.gui.client.views.PageReloadCallback;
import com.soltevo.transition.gui.client.views.PrecheckStreamingOutputDialog;

public class ImportConfirmDialog extends Dialog {

    /**
     * GWT's ensureDebugId turns these into element ids with a gwt-debug- prefix, for example
     * gwt-debug-yesButton.
     */
    private static final String IMPORT_DIALOG_DEBUG_ID = "importDialog";
    private static final String YES_BUTTON_DEBUG_ID = "yesButton";
    private static final String NO_BUTTON_DEBUG_ID = "noButton";
    /**
     * Field initializers run in declaration order, so the message bundles and the component
     * factory must stay above the button fields, whose createButton calls read them; below them
     * they would still be null at that point.
     */
    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    private final TransitionCftDashboardMessages cftDashboardMessages = GWT.create(TransitionCftDashboardMessages.class);
    private final TransitionToolComponentFactory antonovComponentFactory = GWT.create(TransitionToolComponentFactory.class);
    private final Button yesButton = createButton(messages.yesButton(), YES_BUTTON_DEBUG_ID);
    private final Button noButton = createButton(messages.noButton(), NO_BUTTON_DEBUG_ID);
    private final Html importPhaseWarningText = new Html(cftDashboardMessages.importPhaseWarinigText());
    private PageReloadCallback pageReloadCallback = null;
    private String selectedProjectName = null;

    public ImportConfirmDialog() {
        ensureDebugId(IMPORT_DIALOG_DEBUG_ID);
        // An empty button string keeps the Dialog's default buttons out, so only the Yes and No
        // buttons added by the other constructor appear.
        setButtons("");
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        setWidth(850);
        setHeight(370);
        setHeading(messages.confirmationText());
        // Without a close tool the dialog can only be left through Yes or No.
        setClosable(false);
        setIconStyle(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
    }

    public ImportConfirmDialog(String selectedProjectName, PageReloadCallback pageReloadCallback) {
        // Running this() first applies the frame settings before the warning text and buttons are
        // added; the listeners exist only when this constructor is used.
        this();
        this.selectedProjectName = selectedProjectName;
        this.pageReloadCallback = pageReloadCallback;
        importPhaseWarningText.setStyleAttribute("margin-top", "23px");
        importPhaseWarningText.setStyleAttribute("margin-left", "30px");
        importPhaseWarningText.setStyleAttribute("font-size", "12px");
        add(importPhaseWarningText);
        yesButton.setHeight(20);
        addButton(yesButton);
        noButton.setHeight(20);
        addButton(noButton);
        addButtonListener();
    }

    private Button createButton(String buttonName, String debugId) {
        Button button = antonovComponentFactory.createButtton(buttonName);
        button.ensureDebugId(debugId);
        // The later setHeight(20) calls override the 30 px height set here, so both buttons end up
        // 80 by 20 px.
        button.setPixelSize(80, 30);
        return button;
    }

    private void addButtonListener() {
        yesButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
         
            public void handleEvent(BaseEvent be) {
                ClientUtils.maskView(messages.startingTheOperation());
                // The dialog is hidden before the server call, so Yes cannot be pressed again
                // while the request runs.
                hide();
                Util.getTransitionCftDashboardOperationsServiceProxy().runCFTImportOperation(selectedProjectName, new AsyncCallback<String>() {
                 
                    public void onFailure(Throwable error) {
                        ClientUtils.unmaskView();
                        ClientUtils.handleExeption(error);
                        // No streaming dialog opens after a failed start, so the page is reloaded
                        // straight away instead.
                        pageReloadCallback.reload();
                    }

                    @Override
                    public void onSuccess(String jobID) {
                        ClientUtils.unmaskView();
                        // The job ID returned by the service ties the streaming dialog to the
                        // import just started.
                        PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(selectedProjectName, jobID, TransitionOperation.IMPORT, addCallbackForSteamDialogCloseButton(), null,
                            MigrationType.CFT.getType());
                        streamingOutputDialog.show();
                    }
                });
            }
        });
        noButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
         
            public void handleEvent(BaseEvent be) {
                // No starts nothing and does not call the reload callback.
                hide();
            }
        });
    }

    /**
     * Wraps the reload callback given at construction, so each reload the streaming dialog
     * triggers reaches the page's own callback.
     */
    private PageReloadCallback addCallbackForSteamDialogCloseButton() {
        PageReloadCallback listener = new PageReloadCallback() {
            @Override
            public void reload() {
                pageReloadCallback.reload();
            }
        };
        return listener;
    }
}
