/*
 * Runs the new-session step of the setup wizard as a screen that holds two questions: the
 * does-not-exist confirmation and the session-type question. Before it runs, it checks that a
 * session can be created and picks the question it starts from. That is the type question when the
 * user gave no session name, otherwise the confirmation, which is first given that name. After
 * this screen, control always moves to the 7-Mode information screen.
 */
package com.soltevo.transition.setup.wizard.newsession;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.VerificationUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.apache.commons.lang.StringUtils;

/**
 * Represents scenario for new session creation.
 * Two cases:
 * 1. User provided a session name that does not exist: ask whether to create a new session
 * 2. No session name provided: ask the session type question
 */
public class ScreenNewSession extends AbstractScreen {

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    private final transient QSessionDoesNotExists sessionNotExistQ;

    /**
     * Screen constructor
     *
     * @param wizard Parent wizard
     */
    public ScreenNewSession(final AbstractWizard wizard) {
        super(wizard, DisplayItemId.SCREEN_NEW_SESSION_ID.getCode());
        // The question is built with an empty name because the user's name is only read from the
        // context at run time; beforeExecute sets the real name when one was provided.
        sessionNotExistQ = new QSessionDoesNotExists(this, "");
        addDisplayItem(sessionNotExistQ);
        addDisplayItem(new QSessionType(this));
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#beforeExecute()
     */
    @Override
    public void beforeExecute() throws WizardException {
        ConsoleUtil.printNewLine();
        try {
            VerificationUtil.verifySessionCanBeCreated();
            // isBlank treats null, empty and whitespace-only names alike, so a name of "  " also
            // makes the type question the starting point.
            if (StringUtils.isBlank(CONTEXT.getuserProvidedSessionName())) {
                this.setHomeDisplayItemId(DisplayItemId.QUESTION_SESSION_TYPE_ID.getCode());
            } else {
                this.setHomeDisplayItemId(DisplayItemId.QUESTION_SESSION_DOES_NOT_EXIST_ID.getCode());
                sessionNotExistQ.setSessionName(CONTEXT.getuserProvidedSessionName());
            }
        } catch (TransitionSessionException e) {
            // If verification throws, neither the home item nor the session name is set during
            // this call.
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#getTitle()
     */
    @Override
    public String getTitle() {
        // All three text getters return null, so this screen supplies no title or help text of its
        // own.
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#getGenericHelp()
     */
    @Override
    public String getGenericHelp() {
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#getHelp()
     */
    @Override
    public String getHelp() {
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractScreen#suggestNextDisplayItem()
     */
    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.SCREEN_INFO_7MODE_ID.getCode();
    }

}
