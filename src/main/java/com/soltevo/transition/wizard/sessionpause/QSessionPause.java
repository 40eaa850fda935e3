/*
 * Pauses the copy of the current transition session from the wizard. execute reads the session
 * name and server connection from the shared wizard context and checks the session status. It then
 * sends a pause-copy request, follows the returned job and reports its result. Transition errors
 * anywhere on this path are passed to the common transition error handler.
 */
package com.soltevo.transition.wizard.sessionpause;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionPauseCopyResponse;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QSessionPause extends AbstractDisplayItem {

    public static final Logger LOGGER = LoggerFactory
            .getLogger(QSessionPause.class);

    private static final WizardContext CONTEXT = WizardContext.getContext();

    public QSessionPause(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_PAUSE_SESSION.getCode());
    }

    @Override
    public void execute() throws WizardException {
        ZapiRunnerTransitionServer zapiRunnerTS = CONTEXT
                .getTransitionZapiRunner();
        String sessionName = CONTEXT.getSessionName();
        try {
            TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil
                    .getSessionInfo(zapiRunnerTS, sessionName);
            // Only a copying session, in status "Copy-update" or "Copy-baseline", can be paused;
            // any other status is printed with the session name and no request is sent.
            if (!"Copy-update".equals(sessionInfo
                    .getSessionStatus()) && !"Copy-baseline".equals(sessionInfo
                            .getSessionStatus())) {
                ConsoleUtil.printMessage(
                        true,
                        MsgKey.WRONG_SESSION_STATUS.localize(sessionInfo
                                .getSessionName(),
                                sessionInfo.getSessionStatus()), false);
                return;
            }

            TransitionSessionPauseCopyRequest startReq = new TransitionSessionPauseCopyRequest()
                    .withSessionName(sessionName);
            // The response carries the id of the job that performs the pause.
            TransitionSessionPauseCopyResponse startRes = zapiRunnerTS
                    .executeZapi(startReq);

            ConsoleUtil.printMessage(MsgKey.RUNNING_PAUSE_OPERATION
                    .localize(CONTEXT.getSessionName()));

            String jobID = startRes.getJobId();
            // Follows the job with the configured pause timeout and verbosity and returns a
            // summary of how it ended.
            JobOpResultSummary resultSummary = JobOutputFormatter
                    .showJobResults(WizardContext.getContext()
                            .getTransitionZapiRunner(), jobID,
                            TransitionEnvironmentDefaults.getJobPauseTimeout(),
                            isVerbose());

            // The failure message is printed only for a job that neither raised an exception nor
            // timed out but reported at least one error. For example, an error count of 2 with no
            // timeout prints it, while a timed-out job does not.
            if (!resultSummary.isExceptionOccured()
                    && !resultSummary.isTimedOut()
                    && resultSummary.getErrorCount() > 0) {
                ConsoleUtil.printMessage(true, MsgKey.PAUSE_FAILED
                        .localize(CONTEXT.getSessionName()), false);

                ConsoleUtil.printMessage(MsgKey.MESSAGE_PAUSE_FAILED.localize());
            }
        } catch (TransitionException e) {
            // Any TransitionException from the status lookup, the request or job tracking ends
            // here.
            TransitionSetupWizardUtil.handleTCException(e);
        }

    }

}
