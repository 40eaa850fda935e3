/*
 * Asks the user to confirm a cabling verification for one project before it starts. Clicking Yes
 * masks the view, hides the dialog and calls the CFT dashboard operations service with the project
 * name. On success it opens a streaming output dialog for the returned job ID, and closing that
 * dialog reloads the page. On failure it reports the error and reloads the page at once. Clicking
 * No only hides the dialog.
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

/**
 * Verifying cabling confirmation dialog. Shows warning to user and if he clicks on "Yes", then This will trigger verifying cabling operation.
 */
public class VerifyCablingConfirmDialog extends Dialog {

    // Debug IDs
    private static final String VERIFY_CABLING_DIALOG_DEBUG_ID = "verifyCablingDialog";
    private static final String YES_BUTTON_DEBUG_ID = "yesButton";
    private static final String NO_BUTTON_DEBUG_ID = "noButton";

    private final TransitionMessages messages = GWT.create(TransitionMessages.class);
    private final TransitionCftDashboardMessages cftDashboardMessages = GWT.create(TransitionCftDashboardMessages.class);

    /**
     * Must stay above the button fields, because field initializers run in textual order and
     * createButton, used by those fields, reads this factory; declared later, it would still be
     * null there.
     */
    private final TransitionToolComponentFactory antonovComponentFactory = GWT.create(TransitionToolComponentFactory.class);

    private final Button yesButton = createButton(messages.yesButton(), YES_BUTTON_DEBUG_ID);
    private final Button noButton = createButton(messages.noButton(), NO_BUTTON_DEBUG_ID);
    private final Html cablingPhaseWarningText = new Html(cftDashboardMessages.cablingPhaseWarinigText());
    /**
     * Both stay null unless the two-argument constructor sets them; the Yes handler and the reload
     * wrapper both read them.
     */
    private PageReloadCallback pageReloadCallback = null;
    private String selectedProjectName = null;

    /**
     * Only configures the frame; the warning text, the buttons and their listeners are added by
     * the two-argument constructor.
     */
    public VerifyCablingConfirmDialog() {
        ensureDebugId(VERIFY_CABLING_DIALOG_DEBUG_ID);
        setButtons("");
        setButtonAlign(Style.HorizontalAlignment.CENTER);
        setWidth(850);
        setHeight(330);
        setHeading(messages.confirmationText());
        setClosable(false);
        setIconStyle(TransitionStyleEnum.HELP_ICON_STYLE.getStyleName());
    }

    public VerifyCablingConfirmDialog(String selectedProjectName, PageReloadCallback pageReloadCallback) {
        this();
        this.selectedProjectName = selectedProjectName;
        this.pageReloadCallback = pageReloadCallback;
        cablingPhaseWarningText.setStyleAttribute("margin-top", "23px");
        cablingPhaseWarningText.setStyleAttribute("margin-left", "30px");
        cablingPhaseWarningText.setStyleAttribute("font-size", "12px");
        this.add(cablingPhaseWarningText);

        yesButton.setHeight(20);
        this.addButton(yesButton);

        noButton.setHeight(20);
        this.addButton(noButton);

        // Runs after both buttons are added; each call attaches one more click handler to each
        // button.
        addButtonListener();
    }

    /**
     * Create a button for given name with debugId
     */
    private Button createButton(String buttonName, String debugId) {
        Button button = antonovComponentFactory.createButtton(buttonName);
        button.ensureDebugId(debugId);
        // Starts at a fixed 80x30 pixels; the constructor later sets the height of both buttons to
        // 20.
        button.setPixelSize(80, 30);
        return button;
    }

    /**
     * Add listeners to yes and no button
     */
    private void addButtonListener() {
        yesButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                // Masks the view before the RPC starts, and each callback branch unmasks it first.
                ClientUtils.maskView(messages.startingTheOperation());
                // The dialog hides right away, so the outcome is shown by the mask, the error
                // handling or the streaming dialog rather than in this dialog.
                hide();
                Util.getTransitionCftDashboardOperationsServiceProxy().runCFTVerifyCablingOperation(selectedProjectName, new AsyncCallback<String>() {
                    @Override
                    public void onFailure(Throwable error) {
                        ClientUtils.unmaskView();
                        ClientUtils.handleExeption(error);
                        // On failure the page is still reloaded through the caller's callback.
                        pageReloadCallback.reload();
                    }

                    @Override
                    public void onSuccess(String jobID) {
                        ClientUtils.unmaskView();
                        // Passes the job ID returned by the server to the streaming dialog,
                        // together with the project name, the verify-cabling operation and the CFT
                        // migration type.
                        PrecheckStreamingOutputDialog streamingOutputDialog = new PrecheckStreamingOutputDialog(selectedProjectName, jobID, TransitionOperation.VERIFY_CABLING,
                                addCallbackForSteamDialogCloseButton(), null, MigrationType.CFT.getType());
                        streamingOutputDialog.show();
                    }
                });

            }
        });

        noButton.addListener(Events.OnClick, new Listener<BaseEvent>() {
            @Override
            public void handleEvent(BaseEvent be) {
                hide();
            }
        });
    }

    /**
     * Wraps the caller's callback so that closing the streaming dialog reloads the page; the
     * wrapper reads the field only when reload runs.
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
