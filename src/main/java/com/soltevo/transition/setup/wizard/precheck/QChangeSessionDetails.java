/*
 * Asks a yes/no question about changing the session details, with help text from the precheck
 * message bundle.
 */
package com.soltevo.transition.setup.wizard.precheck;

import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

import java.util.ArrayList;
import java.util.Arrays;

public final class QChangeSessionDetails extends AbstractQuestion
{

    public QChangeSessionDetails(AbstractDisplayItemList parent)
    {
        super(parent, DisplayItemId.QUESTION_CHANGE_SESSION_DETAILS.getCode());
        // Only "yes" and "no" are listed as valid answers, and "yes" is set as the default.
        setValidAnswers(new ArrayList<String>(Arrays.asList(new String[] { "yes", "no" })));
        setDefaultAnswer("yes");

    }

    @Override
    public String getQuestion()
    {
        return MsgKey.QUESTION_CHANGE_SESSION_DETAILS.localize();
    }

    @Override
    public String getHelp()
    {
        return MsgKey.HELP_CHANGE_SESSION_DETAILS.localize();
    }

}
