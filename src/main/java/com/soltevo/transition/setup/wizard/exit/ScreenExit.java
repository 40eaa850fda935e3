package com.soltevo.transition.setup.wizard.exit;

import com.soltevo.transition.setup.wizard.questions.QSaveSession;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.AbstractWizard;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import org.apache.commons.lang.StringUtils;

/**
 * Exit screen of the setup wizard.
 */
public class ScreenExit extends AbstractScreen {
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Instantiates the exit screen.
     *
     * @param wizard the wizard
     */
    public ScreenExit(final AbstractWizard wizard) {
        // The save question is wired to its own navigator so a failed save can be retried.
        super(wizard, DisplayItemId.SCREEN_EXIT_ID.getCode());
        addDisplayItem(new QWantToSaveSession(this));
        final QSaveSession saveQuestion = new QSaveSession(this);
        addDisplayItem(saveQuestion, new NSaveSession(saveQuestion));
    }

    /**
     * Exits directly unless the current session is temporary, in which case the user is asked
     * whether to save it.
     *
     * @throws WizardException the wizard exception
     */
    @Override
    public void beforeExecute() throws WizardException {
        // With no session there is nothing to save, so the wizard exits at once.
        if (StringUtils.isBlank(CONTEXT.getSessionName())) {
            throw new WizardExitException();
        }

        // Only temporary sessions prompt the user; saved sessions exit without asking.
        if (CONTEXT.isTemporarySession()) {
            this.setHomeDisplayItemId(DisplayItemId.QUESTION_WANT_TO_SAVE_SESSION.getCode());
        } else {
            throw new WizardExitException();
        }

    }

    @Override
    public boolean handleExit() throws WizardException {
        // Exit on this screen always ends the wizard rather than routing back to itself.
        throw new WizardExitException();
    }

    @Override
    public String getTitle() {
        // No title or help is shown for this screen.
        return null;
    }

    @Override
    public String getGenericHelp() {
        return null;
    }

    @Override
    public String getHelp() {
        return null;
    }

}
