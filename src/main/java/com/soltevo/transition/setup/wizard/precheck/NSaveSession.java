/*
 * Chooses the item that follows the save-session question, preferring a retry, then the skip
 * question or the precheck job as BlockPrecheck.beforeExecute would.
 */
package com.soltevo.transition.setup.wizard.precheck;

import com.soltevo.transition.setup.wizard.questions.QSaveSession;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NSaveSession implements AbstractNavigator
{
    private final transient QSaveSession saveQuestion;
    private final transient BlockPrecheck precheckBlock;

    NSaveSession(QSaveSession question, BlockPrecheck precheckBlock)
    {
        saveQuestion = question;
        this.precheckBlock = precheckBlock;
    }

    @Override
    public int suggestNextDisplayItem() throws WizardException
    {
        // Stays -1 when the save neither asks for a retry nor succeeded, the same value
        // QSkipPrecheck returns when it names no next item.
        int displayItem = -1;
        if (saveQuestion.isRetry())
        {
            // run again
            displayItem = DisplayItemId.QUESTION_SAVE_SESSION.getCode();
        }
        else if (saveQuestion.isSucceeded())
        {
            // Retry is tested first, so a retry wins even if the save also reports success.
            if (precheckBlock.isAskToSkipPrecheck())
            {
                displayItem = DisplayItemId.QUESTION_SKIP_PRECEHCK.getCode();
            }
            else
            {
                displayItem = DisplayItemId.QUESTION_PRECHECK_JOB.getCode();
            }
        }
        return displayItem;
    }

}
