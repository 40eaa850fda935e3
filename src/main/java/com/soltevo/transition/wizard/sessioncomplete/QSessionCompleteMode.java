/*
 * Asks whether to complete the session in normal or test mode and passes the choice to the owning
 * ScreenSessionComplete. The question accepts only "normal" or "test", with "normal" as the
 * default. It prints its help text before asking. After the answer it stores safe mode on the
 * parent screen and suggests the completion step as the next item.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

public class QSessionCompleteMode extends AbstractQuestion {

    private final transient ScreenSessionComplete sessionComplete;

    public QSessionCompleteMode(final ScreenSessionComplete parent) {
        super(parent, DisplayItemId.QUESTION_COMPLETE_SESSION_MODE.getCode());
        this.sessionComplete = parent;
        setValidAnswers(new ArrayList<String>(Arrays.asList("normal", "test")));
        setDefaultAnswer("normal");
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Print help statement
        ConsoleUtil.printMessage(MsgKey.COMPLETE_SESSION_MODE_HELP.localize());
        ConsoleUtil.printNewLine();
    }

    @Override
    public String getQuestion() throws WizardException {
        return MsgKey.COMPLETE_SESSION_MODE_QUESTION.localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.COMPLETE_SESSION_MODE_HELP.localize();
    }

    @Override
    public void afterExecute() {
        ConsoleUtil.printNewLine();
        // Safe mode is true only for the exact answer "test"; "normal" or a null answer gives
        // false.
        sessionComplete.setSafeMode("test".equals(getAnswer()));
    }

    @Override
    public int suggestNextDisplayItem() {
        return DisplayItemId.QUESTION_COMPLETE_SESSION.getCode();
    }

}
