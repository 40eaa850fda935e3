package com.soltevo.transition.setup.wizard.newsession;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks user if a new session needs to be created because the named session does not exist.
 */
public final class QSessionDoesNotExists extends AbstractQuestion {

    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Name of the session, asked by user
     */
    private transient String sessionName;

    /**
     * Session does not exists question constructor
     *
     * @param parent Parent display item
     * @param sessionName name of the session asked by user
     */
    public QSessionDoesNotExists(final AbstractDisplayItemList parent, final String sessionName) {
        // The id registered here is what the screen's home id and the navigators refer to when
        // routing to this question.
        super(parent, DisplayItemId.QUESTION_SESSION_DOES_NOT_EXIST_ID.getCode());
        this.sessionName = sessionName;
        // Answers are limited to "yes" and "no", with "yes" offered when the user just confirms
        // the default.
        setValidAnswers(new ArrayList<String>(Arrays.asList(new String[]{"yes", "no"})));
        setDefaultAnswer("yes");
    }

    /**
     * Setter method for session name
     *
     * @param sesssionName Session name string
     */
    public void setSessionName(final String sesssionName) {
        // The screen calls this before the question runs, because the instance is built with an
        // empty name before the user's choice is known.
        this.sessionName = sesssionName;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#getQuestion()
     */
    @Override
    public String getQuestion() throws WizardException {
        // The session name fills the placeholder in the question text, so it must be set before
        // this is asked.
        return MsgKey.SESSION_DOES_NOT_EXIST_QUESTION.localize(this.sessionName);
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#getHelp()
     */
    @Override
    public String getHelp() {
        return MsgKey.SESSION_DOES_NOT_EXIST_QUESTION_HELP.localize();
    }

     /**
     * {@inheritDoc}
     * @see com.soltevo.transition.wizard.framework.AbstractQuestion#suggestNextDisplayItem()
     */
    @Override
    public int suggestNextDisplayItem() {
        final String answer = this.getAnswer();
        int nextDisplayItem = -1;
        // Only an answer of "yes", in any letter case, continues to the session type question;
        // every other answer leaves this flow.
        if ("yes".equalsIgnoreCase(answer)) {
        nextDisplayItem = DisplayItemId.QUESTION_SESSION_TYPE_ID.getCode();
        } else {
            // Declining returns to the main menu when the wizard was started from it, and
            // otherwise ends the wizard.
            if (CONTEXT.isWizardMenuActivated()) {
            nextDisplayItem = DisplayItemId.SCREEN_WIZARD_MAIN_MENU_ID.getCode();
            } else {
            nextDisplayItem = DisplayItemId.WIZARD_EXIT_ID.getCode();
            }
        }
        return nextDisplayItem;
    }
}
