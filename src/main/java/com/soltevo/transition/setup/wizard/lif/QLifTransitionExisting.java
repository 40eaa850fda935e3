/*
 * Asks a yes/no question, defaulting to yes, about transitioning existing IP addresses. A yes
 * answer suggests the include-existing question as the next item, and any other answer suggests
 * none.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

import java.util.ArrayList;
import java.util.Arrays;

public final class QLifTransitionExisting extends AbstractQuestion {

    public QLifTransitionExisting(AbstractDisplayItemList parent) {
        super(parent,
                DisplayItemId.QUESTION_TRANSITION_IPS_FROM_7MODE.getCode());
        setValidAnswers(new ArrayList<String>(Arrays.asList(new String[] {
                "yes", "no" })));
        setDefaultAnswer("yes");
    }

    @Override
    public String getQuestion() {
        return MsgKey.QUESTION_DO_YOU_WANT_TO_TRANSITION_7MODE_IPS
                .localize();
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_QUESTION_DO_YOU_WANT_TO_TRANSITION_7MODE_IPS
                .localize();
    }

    @Override
    public int suggestNextDisplayItem() {
        // Any answer other than the exact lowercase string "yes" leaves -1 as the return value
        // instead of an item code.
        int screenItemId = -1;
        if ("yes".equals(getAnswer())) {
            screenItemId = DisplayItemId.QUESTION_LIF_INCLUDE_EXISTING
                    .getCode();
        }
        // A blank line is printed after the answer on both branches.
        ConsoleUtil.printNewLine();
        return screenItemId;
    }
}
