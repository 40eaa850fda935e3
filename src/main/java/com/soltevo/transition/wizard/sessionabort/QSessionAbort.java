/*
 * Aborts the session named in the shared wizard context. execute fetches the session's info and
 * refuses with a localized message unless the status is one of four copy states. Otherwise it
 * sends an abort request and passes the returned job id to the job formatter, which shows results
 * within the configured abort timeout. Transition errors from any of these calls go to the
 * wizard's shared handler.
 */
package com.soltevo.transition.wizard.sessionabort;

import com.soltevo.transition.api.transition.TransitionSessionAbortRequest;
import com.soltevo.transition.api.transition.TransitionSessionAbortResponse;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QSessionAbort extends AbstractDisplayItem
{   public static final Logger LOGGER = LoggerFactory.getLogger(QSessionAbort.class);
    private static final WizardContext CONTEXT = WizardContext.getContext();

    public QSessionAbort(AbstractDisplayItemList parent)
    {
      super(parent, DisplayItemId.QUESTION_ABORT_SESSION.getCode());
    }

    @Override
    public void execute() throws WizardException
    {
      // The runner and session name both come from the shared context, so this item depends on
      // them being set earlier in the wizard.
      ZapiRunnerTransitionServer zapiRunnerTS = CONTEXT.getTransitionZapiRunner();
      String sessionName = CONTEXT.getSessionName();
      try
      {
        TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(zapiRunnerTS, sessionName);
        // Only Copy-baseline, Copy-broken, Copy-update and Copy-pause pass; the match is exact and
        // case-sensitive. For example, "Cutover" or a null status prints the wrong-status message
        // with the session's name and status, then returns without sending a request.
        if (!"Copy-baseline".equals(sessionInfo.getSessionStatus()) &&
            !"Copy-broken".equals(sessionInfo.getSessionStatus()) &&
            !"Copy-update".equals(sessionInfo.getSessionStatus()) &&
            !"Copy-pause".equals(sessionInfo.getSessionStatus()))
        {
          ConsoleUtil.printMessage(true,MsgKey.WRONG_SESSION_STATUS.localize(sessionInfo.getSessionName(), sessionInfo.getSessionStatus()), false);
          return;
        }
        TransitionSessionAbortRequest req = new TransitionSessionAbortRequest().withSessionName(sessionName);
        // The response carries the id of the job started for the abort.
        TransitionSessionAbortResponse startRes = zapiRunnerTS.executeZapi(req);
        ConsoleUtil.printMessage(MsgKey.RUNNING_ABORT_OPERATION.localize(CONTEXT.getSessionName()));
        String jobID = startRes.getJobId();
        // Results are followed under the abort-specific timeout, with detail controlled by this
        // item's verbose flag.
        JobOutputFormatter.showJobResults(WizardContext.getContext().getTransitionZapiRunner(), jobID, TransitionEnvironmentDefaults.getJobAbortTimeout(), isVerbose());

      }
      catch (TransitionException e)
      {
        // Any failure from the lookup, the request or the job display ends up here; this method
        // adds no recovery of its own.
        TransitionSetupWizardUtil.handleTCException(e);
      }
    }
}
