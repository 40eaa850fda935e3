/*
 * Navigator that prints a blank line and then a table of all sessions, using the runner held in
 * the shared context. It then moves to the press-Enter prompt.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NShowSessionsList implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NShowSessionsList.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    @Override
    public int suggestNextDisplayItem() throws WizardException {

        try {
            ConsoleUtil.printNewLine();
            SessionTableUtil.printSessionsInfoTable(CONTEXT.getTransitionZapiRunner(), true);
        } catch (final TransitionException e) {
            // A failed listing is handed to handleTCException. If that returns, the press-Enter
            // prompt is still shown.
            TransitionSetupWizardUtil.handleTCException(e);

        }
        return DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode();
    }
}
