/*
 * Question that asks for an existing session's name and checks it against the server. The answer
 * is saved in the shared context as the user-provided name before the lookup. A found session
 * leads to the existing-session screen, a server error prints its message and asks again, and a
 * credential failure ends the wizard. Help shows the session table instead of text.
 */
package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Question
 */
public class QSessionName extends AbstractQuestion {

    public static final Logger LOGGER = LoggerFactory.getLogger(QSessionName.class);

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    public QSessionName(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_SESSION_NAME.getCode());

    }

    @Override
    public String getQuestion() throws WizardException {
        ConsoleUtil.printNewLine();
        return MsgKey.QUESTION_EXISTING_SESSION_NAME.localize();
    }

    /**
     * The session table is printed directly as the help, and the empty string returned adds no
     * further help text. Listing failures go to handleTCException.
     */
    @Override
    public String getHelp() throws WizardException {
        try {
            SessionTableUtil.printSessionsInfoTable(CONTEXT.getTransitionZapiRunner(), true);
        } catch (final TransitionException e) {
            TransitionSetupWizardUtil.handleTCException(e);

        }
        return "";
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Stored before the lookup, so a name that fails the check still stays in the context
        // while the question repeats.
        CONTEXT.setUserProvidedSessionName(getAnswer());
        int nextItem = -1;
        try {
            // The result is ignored; only whether the lookup throws matters.
            TransitionSetupWizardUtil.getSessionInfo(CONTEXT.getTransitionZapiRunner(), CONTEXT.getuserProvidedSessionName());

            nextItem = DisplayItemId.SCREEN_EXISTING_SESSION_ID.getCode();
        } catch (final CredentialBankException e) {
            throw new WizardExitException(e.getMessage(), e);
        } catch (final ZapiExecutionException e) {
            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
            nextItem = DisplayItemId.QUESTION_SESSION_NAME.getCode();

        }
        return nextItem;
    }
}
