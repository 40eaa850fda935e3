/*
 * Runs the precheck for the current session on the transition server and keeps its result summary.
 * beforeExecute takes the runner from WizardContext and decides from the Cluster-Mode Vserver
 * whether only 7-Mode checks run, announcing this in verbose mode. execute sends the precheck
 * request with that flag, prints the starting message and passes the returned job id to
 * JobOutputFormatter with the precheck timeout, storing the summary it returns. execute uses the
 * runner and flag set in beforeExecute, so that call has to come first.
 */
package com.soltevo.transition.setup.wizard.precheck;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckRequest;
import com.soltevo.transition.api.transition.TransitionSessionPrecheckResponse;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.JobOpResultSummary;
import com.soltevo.transition.cli.util.JobOutputFormatter;
import com.soltevo.transition.common.TransitionEnvironmentDefaults;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.zapirunner.ZapiRunnerTransitionServer;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItem;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class QPrecheckJob extends AbstractDisplayItem
{
    private static final WizardContext CONTEXT = WizardContext.getContext();

    private transient boolean sevenModeOnlyPrecheck;
    /**
     * Set only by execute from JobOutputFormatter.showJobResults, and read through
     * BlockPrecheck.getPrecheckSummary.
     */
    private transient JobOpResultSummary precheckResultSummary;

    private transient ZapiRunnerTransitionServer zapiRunnerTS;
    private transient boolean sevenModeOnlyPrecehck;

    public QPrecheckJob(AbstractDisplayItemList parent)
    {
        super(parent, DisplayItemId.QUESTION_PRECHECK_JOB.getCode());
    }

    @Override
    public void beforeExecute() throws WizardException
    {
        // Stored in a field because execute sends the precheck request through this same runner.
        zapiRunnerTS = CONTEXT.getTransitionZapiRunner();
        assert zapiRunnerTS != null;

        // check 7-mode only transition if Cluster-Mode details are not avaliable
        String vserverName = CONTEXT.getInfoCMode().getVserver();
        // A blank Vserver means there are no Cluster-Mode details, so only the 7-Mode checks run.
        // The flag is set again on every run, so it follows the current session details.
        if (StringUtils.isBlank(vserverName))
        {
            sevenModeOnlyPrecehck = true;
        }
        else
        {
            sevenModeOnlyPrecehck = false;
        }

        if (isVerbose())
        {
            if (sevenModeOnlyPrecehck)
            {
                ConsoleUtil.printMessage(MsgKey.MESSAGE_7MODE_PRECHECK.localize());
            }
            else
            {
                ConsoleUtil.printMessage(MsgKey.MESSAGE_7M_CM_PRECHECK.localize());
            }
            ConsoleUtil.printNewLine();
        }

    }

    @Override
    public void execute() throws WizardException
    {
        TransitionSessionPrecheckResponse precheckResponse = null;
        String sessionName = CONTEXT.getSessionName();
        //Start a precheck job
        try
        {
            // The request carries the session name and the 7-Mode-only flag chosen in
            // beforeExecute, so a blank Vserver asks the server for the 7-Mode checks only.
            precheckResponse = zapiRunnerTS.executeZapi(new TransitionSessionPrecheckRequest()
                                                            .withSessionName(sessionName)
                                                            .withSevenModeOnly(sevenModeOnlyPrecehck));
        }
        catch (TransitionException e)
        {
            TransitionSetupWizardUtil.handleTCException(e);
        }

        // The starting message names the same kind of precheck as the request that was just sent.
        if (sevenModeOnlyPrecehck)
        {
            ConsoleUtil.printMessage(MsgKey.MESSAGE_STARTING_7MODE_PRECHECK.localize(CONTEXT.getSessionName()));
        }
        else
        {
            ConsoleUtil.printMessage(MsgKey.MESSAGE_STARTING_FULL_PRECHECK.localize(CONTEXT.getSessionName()));
        }
        //show job results
        String jobID = precheckResponse.getJobId();
        try
        {
            // The runner is fetched again from the context here, and the timeout comes from the
            // environment defaults. The verbose setting decides how much job output is shown.
            precheckResultSummary = JobOutputFormatter.showJobResults(WizardContext.getContext().getTransitionZapiRunner(),
                                                                      jobID, TransitionEnvironmentDefaults.getJobPrecheckTimeout(), isVerbose());
        }
        catch (TransitionException e)
        {
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

    public JobOpResultSummary getPrecheckResultSummary()
    {
        return precheckResultSummary;
    }

    /**
     * Reflects the last beforeExecute call, so it describes the most recent run rather than a
     * fixed setting.
     */
    public boolean isSevenModeOnlyPrecheck()
    {
        return sevenModeOnlyPrecehck;
    }

}
