package com.soltevo.transition.setup.wizard.questions;

import com.soltevo.transition.api.transition.TransitionSessionRenameRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves the temporary session of the wizard under a name the user gives: the session is renamed
 * on the transition server and stops being temporary. The navigator reads isSucceeded and isRetry
 * to pick the next item; a failed rename asks for a name again.
 */
public final class QSaveSession extends AbstractQuestion {

    public static final Logger LOGGER = LoggerFactory.getLogger(QSaveSession.class);

    /**
     * Fetched once when the class loads; all instances share this context.
     */
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    private transient boolean succeeded;
    private transient boolean retry;

    public QSaveSession(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_SAVE_SESSION.getCode());
    }

    @Override
    public void beforeExecute() {
        // Cleared on each showing, so a retry does not carry over the last outcome.
        succeeded = false;
        retry = false;
        // The temporary name is offered, so pressing Enter keeps it.
        setDefaultAnswer(CONTEXT.getSessionName());
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.SAVE_SESSION_QUESTION.localize();
    }

    @Override
    public String getHelp() throws WizardException {
        return MsgKey.SAVE_SESSION_QUESTION_HELP.localize(CONTEXT.getSessionName());
    }

    @Override
    public void afterExecute() {
        final String newSessionName = getAnswer();
        try {
            // Keeping the current name skips the server call but still saves the session below.
            if (!newSessionName.equals(CONTEXT.getSessionName())) {
                CONTEXT.getTransitionZapiRunner().executeZapi(new TransitionSessionRenameRequest()
                        .withSessionName(CONTEXT.getSessionName()).withNewSessionName(newSessionName));
                // Updated only after the server rename returned, so a failed rename keeps the old
                // name for the next attempt.
                CONTEXT.setSessionName(newSessionName);
            }
            // Reached only when no rename was needed or the rename worked.
            CONTEXT.setTemporarySession(false);
            succeeded = true;
            ConsoleUtil.printMessage(MessageType.INFO, MsgKey.SESSION_SAVED.localize(newSessionName));
        } catch (TransitionException e) {
            LOGGER.error(e.getMessage(), e);
            ConsoleUtil.printMessage(MessageType.ERROR, e.getMessage());
            retry = true;
        }
    }

    /**
     * @return true when the session was saved
     */
    public boolean isSucceeded() {
        return succeeded;
    }

    /**
     * @return true when saving failed and the name is to be asked again
     */
    public boolean isRetry() {
        return retry;
    }

}
