/*
 * Asks which kind of session to create, accepting only primary, secondary or standalone, with
 * standalone as the default. Once the question has been answered, it checks that a session of that
 * type can be created and only then records it. The result goes into the WizardContext singleton
 * returned by getContext, which is the same instance the other wizard classes hold. afterExecute
 * writes the session type there and sets the status to Preparation.
 */
package com.soltevo.transition.setup.wizard.newsession;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.VerificationUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Question to get session type. Accepted values are primary, secondary and standalone (default)
 */
public final class QSessionType extends AbstractQuestion {

    private static final transient WizardContext CONTEXT = WizardContext.getContext();
    /**
     * Question constructor.
     *
     * @param parent {@code AbstractDisplayItemList} Display item, in which this
     *            question resides.
     */
    public QSessionType(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_SESSION_TYPE_ID.getCode());
        // The three accepted answers are copied into a new ArrayList, and the default set below is
        // one of them.
        setValidAnswers(new ArrayList<String>(Arrays.asList(new String[]{"primary","secondary","standalone"})));
        setDefaultAnswer("standalone");
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#beforeExecute()
     */
    @Override
    public void beforeExecute() {
        // Extra guidance is printed only in verbose mode: first the intro message, then the same
        // text that getHelp returns.
        if (isVerbose()) {
            ConsoleUtil.printMessage(MsgKey.HELPING_CHOOSE_SESSION_TYPE.localize());
            ConsoleUtil.printMessage(this.getHelp());
        }
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#getQuestion()
     */
    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.SESSION_TYPE_QUESTION.localize();
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#getHelp()
     */
    @Override
    public String getHelp() {
        return MsgKey.SESSION_TYPE_QUESTION_HELP.localize();
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#afterExecute()
     */
    @Override
    public void afterExecute() throws WizardException {
        // Verification runs first so the context changes only for an accepted type. If
        // verifySessionCanBeCreated throws, both setters are skipped and the exception goes to
        // handleTCException instead of leaving this method as a TransitionSessionException.
        try {
            // Validate before proceeding
            VerificationUtil.verifySessionCanBeCreated(this.getAnswer());
            CONTEXT.setSessionType(this.getAnswer()); // Set answer in WizardContext
            CONTEXT.setSessionStatus("Preparation"); // Always sets it to Preparation
        } catch (TransitionSessionException e) {
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }
}
