/*
 * Asks on the exit screen whether to keep the information gathered in the current session,
 * accepting only yes or no, with yes preset as the default. A yes answer moves on to the
 * save-session question. A no answer deletes the session on the server through the shared
 * context's ZAPI runner, then ends the wizard by throwing WizardExitException.
 */
package com.soltevo.transition.setup.wizard.exit;

import com.soltevo.transition.api.transition.TransitionSessionDeleteRequest;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import java.util.ArrayList;
import java.util.Arrays;

public class QWantToSaveSession extends AbstractQuestion {

    private static final WizardContext CONTEXT = WizardContext.getContext();

    public QWantToSaveSession(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_WANT_TO_SAVE_SESSION.getCode());
        setValidAnswers(new ArrayList<>(Arrays.asList(new String[] {"yes", "no"})));
        setDefaultAnswer("yes");
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.WANT_TO_SAVE_INFO_TO_SESSION.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.WANT_TO_SAVE_INFO_TO_SESSION_HELP.localize();
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException {
        int displayItem = -1;
        // The comparison ignores case, so "YES" also leads to saving, while any other accepted
        // answer takes the delete path.
        if (getAnswer().equalsIgnoreCase("yes")) {
            displayItem = DisplayItemId.QUESTION_SAVE_SESSION.getCode();
        } else {
            // the temporary session is not kept, so delete it before exiting
            try {
                // Deletes the session whose name the shared context currently holds.
                CONTEXT.getTransitionZapiRunner().executeZapi(
                        new TransitionSessionDeleteRequest().withSessionName(CONTEXT.getSessionName()));
            } catch (TransitionException e) {
                // A failed deletion goes to the shared error handler; unless that handler throws,
                // the wizard still exits below.
                TransitionSetupWizardUtil.handleTCException(e);
            }
            throw new WizardExitException();
        }
        return displayItem;
    }

}
