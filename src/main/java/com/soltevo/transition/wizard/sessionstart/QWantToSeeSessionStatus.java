/*
 * Asks whether to view the session status and, on "yes", routes to the session-details item.
 * Answers are limited to "yes" and "no", and "yes" is the default.
 */
package com.soltevo.transition.wizard.sessionstart;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Question asking whether to show the session status
 */
public class QWantToSeeSessionStatus extends AbstractQuestion {
    public static final Logger LOGGER = LoggerFactory.getLogger(QWantToSeeSessionStatus.class);

    /**
     * @param parent Parent for this question
     */
    public QWantToSeeSessionStatus(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_WANT_TO_SESSION_STATUS.getCode());
        // Arrays.asList returns a fixed-size list, so wrapping it in an ArrayList gives the
        // question a list that can be resized.
        setValidAnswers(new ArrayList<String>(Arrays.asList("yes", "no")));
        setDefaultAnswer("yes");
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public String getQuestion() throws WizardException {
        // This getter has a side effect: each call prints a blank line before the prompt text is
        // returned.
        ConsoleUtil.printNewLine();
        return MsgKey.QUESTION_DO_YOU_WANT_TO_SEE_SESSION_SATUS.localize();
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public String getHelp() throws WizardException {
        return MsgKey.QUESTION_DO_YOU_WANT_TO_SEE_SESSION_SATUS_HELP.localize();
    }

    /**
     * @{@inheritDoc
     */
    @Override
    public int suggestNextDisplayItem() {
        ConsoleUtil.printNewLine();
        int nextItemId = -1;
        
        // Only an exact "yes" leads on. Any other answer, such as "no", leaves nextItemId at -1,
        // the same value given to the start screen's confirmation question for its other branch.
        if ("yes".equals(getAnswer())) {
            nextItemId = DisplayItemId.QUESTION_SHOW_SESSION.getCode();
        }
        return nextItemId;
    }

}
