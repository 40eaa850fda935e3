/*
 * Navigator for the main menu's cut-over option. It fetches the status of the session named in the
 * shared context and leads to the completion screen only when that status is "Copy-update" or
 * "Cutover". Any other status prints an error and returns to the main menu.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NCompleteSession implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NCompleteSession.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        final int nextItem = -1;
        final ZapiRunnerTransitionServer zapiRunnerTS = CONTEXT.getTransitionZapiRunner();
        final String sessionName = CONTEXT.getSessionName();
        try {
            final TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(zapiRunnerTS, sessionName);

            // Exact-case match on two statuses. Example: a session in "Copy-broken", for which the
            // main menu also enables this option, gets the WRONG_SESSION_STATUS message with its
            // name and status and lands back on the main menu.
            if (!("Copy-update".equals(sessionInfo.getSessionStatus()) || "Cutover".equals(sessionInfo.getSessionStatus()))) {
                ConsoleUtil.printMessage(true, MessageType.ERROR, com.soltevo.transition.wizard.sessioncomplete.MsgKey.WRONG_SESSION_STATUS.localize(sessionInfo.getSessionName(), sessionInfo.getSessionStatus()), false);
                return DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
            } else {
                return DisplayItemId.SCREEN_COMPLETE_SESSION.getCode();
            }

        } catch (final TransitionException e) {
            TransitionSetupWizardUtil.handleTCException(e);

        }
        // Reached only when handleTCException returns normally after a lookup failure; -1 is then
        // returned as the next item.
        return nextItem;
    }
}
