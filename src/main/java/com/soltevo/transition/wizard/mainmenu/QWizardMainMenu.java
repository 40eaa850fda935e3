/*
 * Main menu of the transition wizard. Each option is keyed by a MainMenuOp ordinal and tied either
 * to a navigator object or to a fixed display item id. Before every display, beforeExecute turns
 * all options off and re-enables them from the status of the current session, fetched from the
 * server. Four options stay on regardless; the rest depend on a session being selected and on its
 * status.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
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

import org.apache.commons.lang.StringUtils;

public class QWizardMainMenu extends AbstractMenu {

    /**
     * Ordinals serve as the menu item ids for both addMenuItem and setActive, so each constant is
     * the one key for its option. DUMMY holds ordinal 0 and is never added as an item. Inserting a
     * constant shifts the ids of those after it, on both sides consistently.
     */
    public enum MainMenuOp {
        DUMMY,
        SHOW_SESSIONS_LIST,
        CREATE,
        MODIFY,
        PRECHECK,
        START,
        SHOW,
        PAUSE,
        RESUME,
        COMPLETE,
        SWITCH,
        ABORT,
        EXIT
    }

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    public QWizardMainMenu(final AbstractDisplayItemList parent) {

        super(parent, DisplayItemId.QUESTION_WIZARD_MAIN_MENU_ID.getCode());
        // Items are added in a different order from the enum, and each takes its id from its
        // constant's ordinal. Four options use navigator objects that decide the target when
        // chosen; the other eight go to a fixed display item id.
        addMenuItem(new MenuItem(MainMenuOp.SHOW_SESSIONS_LIST.ordinal(), "Show all sessions"), new NShowSessionsList());
        addMenuItem(new MenuItem(MainMenuOp.CREATE.ordinal(), "Create a new session"), new NNewSession());
        addMenuItem(new MenuItem(MainMenuOp.SWITCH.ordinal(), "Select existing session"), DisplayItemId.QUESTION_SESSION_NAME.getCode());
        addMenuItem(new MenuItem(MainMenuOp.SHOW.ordinal(), "View session status"), DisplayItemId.BLOCK_SHOW_SESSION.getCode());
        addMenuItem(new MenuItem(MainMenuOp.MODIFY.ordinal(), "Modify this session"), DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode());
        addMenuItem(new MenuItem(MainMenuOp.PRECHECK.ordinal(), "Run precheck"), DisplayItemId.BLOCK_PRECHECK.getCode());
        addMenuItem(new MenuItem(MainMenuOp.START.ordinal(), "Start data copy"), DisplayItemId.SCREEN_START_SESSION.getCode());
        addMenuItem(new MenuItem(MainMenuOp.PAUSE.ordinal(), "Pause data copy"), DisplayItemId.SCREEN_PAUSE_SESSION.getCode());
        addMenuItem(new MenuItem(MainMenuOp.RESUME.ordinal(), "Resume data copy"), DisplayItemId.SCREEN_RESUME_SESSION.getCode());
        addMenuItem(new MenuItem(MainMenuOp.COMPLETE.ordinal(), "Start cut-over"), new NCompleteSession());
        addMenuItem(new MenuItem(MainMenuOp.ABORT.ordinal(), "Abort this session"), DisplayItemId.SCREEN_ABORT_SESSION.getCode());
        addMenuItem(new MenuItem(MainMenuOp.EXIT.ordinal(), "Exit"), new ExitNavigator());
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Marks the wizard menu as active and the setup menu as inactive in the context before the
        // options are recomputed.
        CONTEXT.setWizardMenuActivated(true);
        WizardContext.getContext().setSetupMenuActivated(false);
        makeMenuDynamic();
    }

    @Override
    public String getHelp() {
        return MsgKey.SCREEN_WIZARD_MAIN_MENU_HELP.localize();
    }

    /**
     * Recomputes the enabled options. Example: status "Copy-update" gives nine options (Show all,
     * Create, Select, Exit, View, Pause, Cut-over, Abort, Modify). "Preparation" gives eight, with
     * Precheck, Start and Modify added to the base five. "Cutover" gives six.
     */
    private void makeMenuDynamic() throws WizardException {
        disableAllMenuItems();
        setActive(true, MainMenuOp.CREATE.ordinal());
        setActive(true, MainMenuOp.SWITCH.ordinal());
        setActive(true, MainMenuOp.EXIT.ordinal());
        setActive(true, MainMenuOp.SHOW_SESSIONS_LIST.ordinal());
        // With no session selected, only Show all, Create, Select and Exit stay on, and no server
        // call is made.
        if (!StringUtils.isBlank(CONTEXT.getSessionName())) {
            setActive(true, MainMenuOp.SHOW.ordinal());
            try {

                // Any failure fetching the status ends the wizard through WizardExitException
                // rather than showing a reduced menu.
                final TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(CONTEXT.getTransitionZapiRunner(), CONTEXT.getSessionName());
                final String sessionStatus = sessionInfo.getSessionStatus();
                if ("Preparation".equalsIgnoreCase(sessionStatus)) {
                    setActive(true, MainMenuOp.PRECHECK.ordinal());
                    setActive(true, MainMenuOp.START.ordinal());
                    setActive(true, MainMenuOp.MODIFY.ordinal());
                }
                if ("Copy-baseline".equalsIgnoreCase(sessionStatus)) {
                    setActive(true, MainMenuOp.START.ordinal());
                    setActive(true, MainMenuOp.PAUSE.ordinal());
                    setActive(true, MainMenuOp.ABORT.ordinal());
                    setActive(true, MainMenuOp.MODIFY.ordinal());
                }
                // This check is case-sensitive, unlike the others, so only the exact text
                // "Copy-unknown" enables Start and Modify.
                if (StringUtils.equals("Copy-unknown", sessionStatus)) {
                    setActive(true, MainMenuOp.START.ordinal());
                    setActive(true, MainMenuOp.MODIFY.ordinal());
                }

                if ("Copy-update".equalsIgnoreCase(sessionStatus)) {

                    setActive(true, MainMenuOp.PAUSE.ordinal());
                    setActive(true, MainMenuOp.COMPLETE.ordinal());
                    setActive(true, MainMenuOp.ABORT.ordinal());
                    setActive(true, MainMenuOp.MODIFY.ordinal());
                }

                // Enables the same option set as "Copy-update".
                if ("Copy-broken".equalsIgnoreCase(sessionStatus)) {
                    setActive(true, MainMenuOp.PAUSE.ordinal());
                    setActive(true, MainMenuOp.COMPLETE.ordinal());
                    setActive(true, MainMenuOp.ABORT.ordinal());
                    setActive(true, MainMenuOp.MODIFY.ordinal());
                }

                if ("Cutover".equalsIgnoreCase(sessionStatus)) {
                    setActive(true, MainMenuOp.COMPLETE.ordinal());
                }

                if ("Copy-pause".equalsIgnoreCase(sessionStatus)) {
                    setActive(true, MainMenuOp.ABORT.ordinal());
                    setActive(true, MainMenuOp.RESUME.ordinal());
                    setActive(true, MainMenuOp.MODIFY.ordinal());
                }

                // "Complete", "Delete", "Aborted" and any status not matched above enable nothing
                // beyond the base four plus View.
                if ("Complete".equalsIgnoreCase(sessionStatus)) {

                }

                if ("Delete".equalsIgnoreCase(sessionStatus)) {
                }
                if ("Aborted".equalsIgnoreCase(sessionStatus)) {
                }
            } catch (final CredentialBankException e) {
                throw new WizardExitException(e.getMessage(), e);

            } catch (final ZapiExecutionException e) {
                throw new WizardExitException(e.getMessage(), e);

            }
        }
    }

    @SuppressWarnings("unused")
    private void enableAllMenuItems() throws WizardException {
        for (final MainMenuOp e : QWizardMainMenu.MainMenuOp.values()) {
            if (e != QWizardMainMenu.MainMenuOp.DUMMY) {
                setActive(true, e.ordinal());
            }
        }
    }

    /**
     * Skips DUMMY, since no menu item was added under its ordinal.
     */
    private void disableAllMenuItems() throws WizardException {

        for (final MainMenuOp e : QWizardMainMenu.MainMenuOp.values()) {

            if (e != QWizardMainMenu.MainMenuOp.DUMMY)
                setActive(false, e.ordinal());
        }

    }

}
