/*
 * Asks whether to run the precheck, wording the question by whether Cluster-Mode details exist,
 * and routes to the precheck job only on a yes answer.
 */
package com.soltevo.transition.setup.wizard.precheck;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class QSkipPrecheck extends AbstractQuestion
{
    private static final WizardContext CONTEXT = WizardContext.getContext();

    public QSkipPrecheck(AbstractDisplayItemList parent)
    {
        super(parent, DisplayItemId.QUESTION_SKIP_PRECEHCK.getCode());
        setValidAnswers(new ArrayList<String>(Arrays.asList(new String[] { "yes", "no" })));
        // Only "yes" and "no" are valid, and "yes" is the default answer.
        setDefaultAnswer("yes");

    }

    @Override
    public String getQuestion()
    {
        StringBuffer question = new StringBuffer();
        // Uses the same blank-Vserver test as QPrecheckJob.beforeExecute, so the question names
        // the kind of precheck that would then run.
        if (StringUtils.isBlank(CONTEXT.getInfoCMode().getVserver()))
        {
            question.append(MsgKey.QUESTION_SKIP_7MODE_PRECHECK.localize());
        }
        else
        {
            question.append(MsgKey.QUESTION_SKIP_FULL_PRECHECK.localize());
        }
        return question.toString();
    }

    @Override
    public String getHelp()
    {
        return MsgKey.HELP_QUESTION_SKIP_PRECHECK.localize();
    }

    @Override
    public int suggestNextDisplayItem()
    {
        int nextItemId = -1;
        // The comparison ignores case, so "YES" also leads to the job. Any other answer leaves -1
        // and prints no blank line.
        if ("yes".equalsIgnoreCase(getAnswer()))
        {
            ConsoleUtil.printNewLine();
            nextItemId = DisplayItemId.QUESTION_PRECHECK_JOB.getCode();
        }
        return nextItemId;
    }

    public boolean isAskedToRunPrecheck()
    {
        // Uses the same case-insensitive test as suggestNextDisplayItem, so it is true exactly
        // when the wizard was routed to the precheck job.
        return "yes".equalsIgnoreCase(getAnswer());
    }
}
