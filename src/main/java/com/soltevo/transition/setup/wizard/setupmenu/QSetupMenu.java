/*
 * Builds the setup main menu of a transition session and adjusts it each time it is shown. The
 * constructor registers one item per ESetupMenuOp value except DUMMY, each tied to a target
 * display item id or a navigator. Before display, beforeExecute first calls makeMenuDynamic, which
 * fetches the session status, stores it in the shared WizardContext and enables items by that
 * status. beforeExecute then revises the SnapMirror item and prefixes the other setup labels with
 * a bracketed done mark. isAbortedCutoverCompletedDeleted reads the status stored by that first
 * step, so the order matters.
 */
package com.soltevo.transition.setup.wizard.setupmenu;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractMenu;
import com.soltevo.transition.wizard.framework.ExitNavigator;
import com.soltevo.transition.wizard.framework.MenuItem;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;
import com.soltevo.transition.wizard.framework.exception.WizardMenuItemFoundException;

import org.apache.commons.lang.StringUtils;

/**
 * This menu Handler displays the Main menu for setup of the 7-Mode, SVM (vServer), volume, networking, schedule and
 * SnapMirror information of a transition session.
 * 
 * 
 */
public class QSetupMenu extends AbstractMenu {

    private static final transient WizardContext CONTEXT = WizardContext.getContext();
    private static int menuItemDoneIndicatorLength = 3;
    private static int menuItemLabelLength = 60;
    /**
     * With the widths above this is "%-3s %-60s": a done column padded to 3 characters, a space,
     * then the label padded to 60.
     */
    private static final String MENU_ITEM_FORMAT = "%-" + menuItemDoneIndicatorLength + "s %-" + menuItemLabelLength
            + "s";
    private static final String TICKMARK = "*";
    private static final String CROSSMARK = "";

    /**
     * Ordinals serve as menu item ids; DUMMY takes ordinal 0 and gets no item, so INFO7MODE has id
     * 1 and EXIT has id 9.
     */
    public static enum ESetupMenuOp {
        DUMMY, INFO7MODE, INFOCMODE, VOLCONFIG, NETWORKCONFIG, SCHEDULECONFIG, SNAPMIRRORINFO, PRECHECK, SHOW, EXIT
    }

    public QSetupMenu(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_SETUP_MAIN_MENU_ID.getCode());
        addMenuItem(new MenuItem(ESetupMenuOp.INFO7MODE.ordinal(), MsgKey.MAIN_MENU_ITEM_7MODE_INFO.localize()),
                DisplayItemId.SCREEN_INFO_7MODE_ID.getCode());
        addMenuItem(new MenuItem(ESetupMenuOp.INFOCMODE.ordinal(), MsgKey.MAIN_MENU_ITEM_CMODE_INFO.localize()),
                DisplayItemId.SCREEN_INFO_CMODE_ID.getCode());
        // Volume setup goes through NVolumeFlow instead of a fixed id, so the 7-Mode or clustered
        // volume screen is chosen when the item is picked.
        addMenuItem(new MenuItem(ESetupMenuOp.VOLCONFIG.ordinal(), MsgKey.MAIN_MENU_ITEM_VOLUME_INFO.localize()),
                new NVolumeFlow());
        addMenuItem(new MenuItem(ESetupMenuOp.NETWORKCONFIG.ordinal(),
                MsgKey.MAIN_MENU_ITEM_NETWORKING_INFO.localize()), DisplayItemId.SCREEN_LIF_CONFIG.getCode());
        addMenuItem(new MenuItem(ESetupMenuOp.SCHEDULECONFIG.ordinal(),
                MsgKey.MAIN_MENU_ITEM_SCHEDULE_COPY_INFO.localize()), DisplayItemId.SCREEN_DATA_COPY.getCode());
        addMenuItem(new MenuItem(ESetupMenuOp.SNAPMIRRORINFO.ordinal(),
                MsgKey.MAIN_MENU_ITEM_SNAPMIRROR_7MODE_INFO.localize()),
                DisplayItemId.SCREEN_SNAPMIRROR_SOURCES_INFO.getCode());
        addMenuItem(
                new MenuItem(ESetupMenuOp.PRECHECK.ordinal(), MsgKey.MAIN_MENU_ITEM_PRECHECK_INFO.localize()),
                DisplayItemId.BLOCK_PRECHECK.getCode());
        addMenuItem(new MenuItem(ESetupMenuOp.SHOW.ordinal(), MsgKey.VIEW_SESSION.localize()),
                DisplayItemId.BLOCK_SHOW_SESSION.getCode());
        // if not activated from main wizard, the exit option leaves the wizard, otherwise it goes to main menu
        if (CONTEXT.isWizardMenuActivated()) {
            addMenuItem(new MenuItem(ESetupMenuOp.EXIT.ordinal(), MsgKey.GO_TO_MAIN_MAIN_MENU.localize()),
                    DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode());
        }
        else {
            addMenuItem(new MenuItem(ESetupMenuOp.EXIT.ordinal(), MsgKey.EXIT_TO_SETUP_MENU.localize()),
                    new ExitNavigator());
        }
    }

    @Override
    public void beforeExecute() throws WizardException {
        CONTEXT.setSetupMenuActivated(true);
        // Must run first: it refreshes the session status in the context that
        // isAbortedCutoverCompletedDeleted reads below, and resets every item's active state.
        makeMenuDynamic();

        // set the SnapMirror info menu option label and status
        MenuItem menuItem = findMenuItem(ESetupMenuOp.SNAPMIRRORINFO.ordinal());
        // This overrides what makeMenuDynamic set: outside Preparation the SnapMirror item starts
        // disabled, but a primary or secondary session in a non-terminal status is enabled again
        // here, primary sessions with the clustered label and secondary ones with the 7-Mode
        // label.
        if (isAbortedCutoverCompletedDeleted()) {
            menuItem.setActive(false);
        }
        else if (CONTEXT.isPrimarySesssion()) {
            menuItem.setLabel(MsgKey.MAIN_MENU_ITEM_SNAPMIRROR_CMODE_INFO.localize());
            menuItem.setActive(true);
        }
        else if (CONTEXT.isSecondarySesssion()) {
            menuItem.setLabel(MsgKey.MAIN_MENU_ITEM_SNAPMIRROR_7MODE_INFO.localize());
            menuItem.setActive(true);
        }
        else {
            menuItem.setActive(false);
        }

        // set the 7Mode info menu option label and status with alternate tick or cross mark
        MenuItem info7Mode = findMenuItem(ESetupMenuOp.INFO7MODE.ordinal());
        // The second argument is true while the item is incomplete; a blank host name gives the
        // cross mark, a filled one the tick mark.
        info7Mode.setLabel(getMessageWithMark(MsgKey.MAIN_MENU_ITEM_7MODE_INFO.localize(),
                StringUtils.isBlank(CONTEXT.getInfo7Mode().getHostName())));

        // set the CMode info menu option label and status with alternate tick or cross mark
        MenuItem infoCMode = findMenuItem(ESetupMenuOp.INFOCMODE.ordinal());
        infoCMode.setLabel(getMessageWithMark(MsgKey.MAIN_MENU_ITEM_CMODE_INFO.localize(),
                StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())));

        // set the vol config menu option label and status with alternate tick or cross mark
        MenuItem volConfig = findMenuItem(ESetupMenuOp.VOLCONFIG.ordinal());
        // Negated because the store reports completeness while getMessageWithMark expects the
        // not-done flag.
        volConfig.setLabel(getMessageWithMark(MsgKey.MAIN_MENU_ITEM_VOLUME_INFO.localize(),
                !(CONTEXT.getVolStore().isVolPairInfoComplete())));

        // set the net config menu option label and status
        MenuItem networkConfig = findMenuItem(ESetupMenuOp.NETWORKCONFIG.ordinal());
        networkConfig.setLabel(getMessageWithMark(MsgKey.MAIN_MENU_ITEM_NETWORKING_INFO.localize(), CONTEXT
                .getStoreInfoLIF().getSessionLifsList().isEmpty()));

        // set the schedule config menu option label and status
        MenuItem scheduleConfig = findMenuItem(ESetupMenuOp.SCHEDULECONFIG.ordinal());
        scheduleConfig.setLabel(getMessageWithMark(MsgKey.MAIN_MENU_ITEM_SCHEDULE_COPY_INFO.localize(), StringUtils
                .isBlank(CONTEXT.getScheduleName())));
    }

    /**
     * Builds a label as a done column followed by the message: the mark is centered in width 1 (3
     * minus the two brackets) and the message fitted to 58 (60 minus 2), then MENU_ITEM_FORMAT
     * pads both, so a done item shows the tick mark between brackets before its text.
     */
    private static String getMessageWithMark(String message, boolean isNotDone) {
        String markedMessage = "";
        if (isNotDone) {
            markedMessage = String.format(MENU_ITEM_FORMAT, "["
                    + ConsoleUtil.getCenteredText(CROSSMARK, menuItemDoneIndicatorLength - 2) + "]",
                    ConsoleUtil.getLeftAlignedText(message, menuItemLabelLength - 2));
        }
        else {
            markedMessage = String.format(MENU_ITEM_FORMAT, "["
                    + ConsoleUtil.getCenteredText(TICKMARK, menuItemDoneIndicatorLength - 2) + "]",
                    ConsoleUtil.getLeftAlignedText(message, menuItemLabelLength - 2));
        }
        return markedMessage;
    }

    /**
     * Disables every item, loads the session info through the ZAPI runner for the current session
     * name, then re-enables by status: in Preparation every item except DUMMY, with schedule held
     * back until an SVM name is set; otherwise only the info, networking, show and exit items, and
     * the first three are withheld in a terminal status.
     */
    private void makeMenuDynamic() throws WizardMenuItemFoundException, WizardExitException {
        disableAll(); // initially disable all menu options
        TransitionSessionInfo sessionInfo;
        try {
            // get session info
            sessionInfo = TransitionSetupWizardUtil.getSessionInfo(CONTEXT.getTransitionZapiRunner(),
                    CONTEXT.getSessionName());
            // Stored so that isAbortedCutoverCompletedDeleted and later steps see the status just
            // fetched.
            CONTEXT.setSessionStatus(sessionInfo.getSessionStatus());
        }
        catch (CredentialBankException e) {
            // Credential and ZAPI failures both end the wizard, keeping the original message and
            // cause.
            throw new WizardExitException(e.getMessage(), e);
        }
        catch (ZapiExecutionException e) {
            throw new WizardExitException(e.getMessage(), e);
        }
        // if in preparation state
        if ("Preparation".equalsIgnoreCase(sessionInfo.getSessionStatus())) {
            // enable all menu options
            for (ESetupMenuOp e : ESetupMenuOp.values()) {
                if (e != ESetupMenuOp.DUMMY) {
                    setActive(true, e.ordinal());
                }
            }
            // if user has not manually entered the SVM info then the schedule config menu should not be activated
            if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver())) {
                // Applied after the loop so it overrides the blanket enable above.
                setActive(false, ESetupMenuOp.SCHEDULECONFIG.ordinal());
            }
        }
        else { // otherwise, if in any other state
            if (!isAbortedCutoverCompletedDeleted()) { // unless aborted, cut over, complete or deleted
                setActive(true, ESetupMenuOp.INFO7MODE.ordinal());
                setActive(true, ESetupMenuOp.INFOCMODE.ordinal());
                setActive(true, ESetupMenuOp.NETWORKCONFIG.ordinal());
            }
            // Show and exit stay available in every non-Preparation status, terminal ones
            // included, so the user can still view the session or leave.
            setActive(true, ESetupMenuOp.SHOW.ordinal());
            // exit option
            setActive(true, ESetupMenuOp.EXIT.ordinal());
        }
    }

    /**
     * DUMMY has no item added in the constructor, so it is skipped here as in makeMenuDynamic.
     */
    private void disableAll() throws WizardMenuItemFoundException {
        for (ESetupMenuOp e : ESetupMenuOp.values()) {
            if (e != ESetupMenuOp.DUMMY) {
                setActive(false, e.ordinal());
            }
        }
    }

    /**
     * True only when the stored session status is exactly Aborted, Cutover, Complete or Delete; it
     * reads the value saved by makeMenuDynamic, so it must run after that call.
     */
    private boolean isAbortedCutoverCompletedDeleted() {
        return (CONTEXT.getSessionStatus().equals("Aborted")
                || CONTEXT.getSessionStatus().equals("Cutover")
                || CONTEXT.getSessionStatus().equals("Complete") || CONTEXT.getSessionStatus()
                .equals("Delete"));
    }

    @Override
    public String getHelp() {
        return MsgKey.SCREEN_MAIN_MENU_HELP.localize();
    }

}
