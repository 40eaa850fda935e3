/*
 * Groups the precheck screen's steps into one wizard block: a save-session question, the precheck
 * job, a press-Enter pause and a skip-or-run question. beforeExecute picks the first item from the
 * shared WizardContext and the askToSkipPrecheck flag. afterExecute moves the home item to the
 * precheck job once the session has been saved. The job's results are read back through getters
 * that delegate to the QPrecheckJob instance.
 */
package com.soltevo.transition.setup.wizard.precheck;

import com.soltevo.transition.cli.util.JobOpResultSummary;
import com.soltevo.transition.setup.wizard.questions.QPressEnterToContinue;
import com.soltevo.transition.setup.wizard.questions.QSaveSession;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractBlock;
import com.soltevo.transition.wizard.framework.AbstractScreen;
import com.soltevo.transition.wizard.framework.SimpleNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class BlockPrecheck extends AbstractBlock
{
    private static final WizardContext CONTEXT = WizardContext.getContext();

    private final transient QSaveSession saveSession = new QSaveSession(this);
    private final transient QPrecheckJob precheckJob;
    private final transient QSkipPrecheck runPrecheckQ;
    private transient boolean askToSkipPrecheck;
    private transient boolean sevenModeOnlyPrecehck;


    public BlockPrecheck(AbstractScreen parent)
    {
        super(parent, DisplayItemId.BLOCK_PRECHECK.getCode());

        // The save question is registered with NSaveSession as its navigator, so the item after it
        // depends on whether the save was retried or succeeded and on the skip flag.
        addDisplayItem(saveSession, new NSaveSession(saveSession, this));
        precheckJob = new QPrecheckJob(this);
        // After the precheck job the wizard goes to the press-Enter question, whose id is given
        // here as the job's next item.
        addDisplayItem(precheckJob, DisplayItemId.QUESTION_PRESS_ENTER_TO_CONTINUE.getCode());
        addDisplayItem(new QPressEnterToContinue(this));
        runPrecheckQ = new QSkipPrecheck(this);
        addDisplayItem(runPrecheckQ);
    }

    @Override
    public void beforeExecute() throws WizardException
    {
        // A temporary session is routed to the save question first, ahead of the skip flag, so the
        // precheck only runs on a saved session.
        if (CONTEXT.isTemporarySession())
        {
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_SAVE_SESSION.getCode()));
        }
        else if (isAskToSkipPrecheck())
        {
            setHomeDisplayItemId(DisplayItemId.QUESTION_SKIP_PRECEHCK.getCode());
        }
        else
        {
            setHomeDisplayItemId(DisplayItemId.QUESTION_PRECHECK_JOB.getCode());
        }
    }

    /**
     * Null until the precheck job has executed, because QPrecheckJob assigns its summary only in
     * execute.
     */
    public JobOpResultSummary getPrecheckSummary()
    {
        return precheckJob.getPrecheckResultSummary();
    }

    public boolean isSevenModeOnlyPrecheck()
    {
        return precheckJob.isSevenModeOnlyPrecheck();
    }

    @Override
    public String getTitle()
    {
        return MsgKey.PRECHECK_SCREEN_HEADER.localize();
    }

    @Override
    public void afterExecute() throws WizardException
    {
        // Once the save has succeeded, the home becomes the precheck job, so a later Back does not
        // lead to the save question again.
        if (saveSession.isSucceeded())
        {
            setHomeNavigator(new SimpleNavigator(DisplayItemId.QUESTION_PRECHECK_JOB.getCode()));
        }
    }

    @Override
    public boolean handleBack() throws WizardException
    {
        // Back restarts at whichever home beforeExecute or afterExecute last set, and true is
        // returned to the framework.
        setNextDisplayItemId(getHomeNavigator().suggestNextDisplayItem());
        return true;
    }

    public void setAskToSkipPrecheck(boolean askToSkipPrecheck)
    {
        this.askToSkipPrecheck = askToSkipPrecheck;
    }

    public boolean isAskToSkipPrecheck()
    {
        return askToSkipPrecheck;
    }

    public QSkipPrecheck getRunPrecheckQ()
    {
        return runPrecheckQ;
    }
}
