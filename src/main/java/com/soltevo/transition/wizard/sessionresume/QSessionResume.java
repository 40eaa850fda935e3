/*
 * Resumes a paused session from the wizard. execute reads the session name and server runner from
 * the shared wizard context and asks the server for the session's status. Only when that status is
 * exactly "Copy-pause" does it submit a resume request and follow the resulting job. The job
 * output formatter displays the job's progress, bounded by the configured resume timeout. Any
 * other status prints a wrong-status message that names the session and its current status. A
 * TransitionException from any server step is handed to the wizard's common handler instead of
 * being caught here in detail.
 */
package com.soltevo.transition.wizard.sessionresume;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyRequest;
import com.soltevo.transition.api.transition.TransitionSessionResumeCopyResponse;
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

/**
 * Question to resume session
 */
public class QSessionResume extends AbstractDisplayItem {

	public static final Logger LOGGER = LoggerFactory.getLogger(QSessionResume.class);

    /** Wizard context */
    private static final WizardContext CONTEXT           = WizardContext.getContext();
    
    /**
     * Creates a display item that resumes the session.
     * 
     * @param parent
     *            Parent for this display item
     */
    public QSessionResume(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_RESUME_SESSION.getCode());
    }
    
    /**
     * @{@inheritDoc
     */
    @Override
    public void execute() throws WizardException {
        ZapiRunnerTransitionServer zapiRunnerTS = CONTEXT.getTransitionZapiRunner();
        String sessionName = CONTEXT.getSessionName();
        try{
            TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(zapiRunnerTS, sessionName);

            // The comparison is exact and case-sensitive, so any other spelling or status,
            // including null, falls through to the wrong-status branch.
            if("Copy-pause".equals(sessionInfo.getSessionStatus())){
                //if in pause state , then execute the resume callout
                TransitionSessionResumeCopyResponse startRes = zapiRunnerTS.executeZapi(new TransitionSessionResumeCopyRequest()
                    .withSessionName(sessionName));
                // Job submitted
                ConsoleUtil.printMessage(MsgKey.RUNNING_RESUME_OPERATION.localize(CONTEXT.getSessionName()));
                // The job id from the submit response goes to the formatter together with the
                // resume timeout and this item's verbosity setting.
                String jobID = startRes.getJobId();
                JobOpResultSummary resultSummary = JobOutputFormatter.showJobResults(WizardContext.getContext()
                        .getTransitionZapiRunner(), jobID, TransitionEnvironmentDefaults.getJobResumeTimeout(), isVerbose());
                // Output error message
                if (!resultSummary.isExceptionOccured() && !resultSummary.isTimedOut() && resultSummary.getErrorCount() > 0){
                    // The failure messages are printed only when the job ended without an
                    // exception and within the timeout but still reported errors. For example, an
                    // error count of 2 with no timeout prints both messages, while a timed-out job
                    // prints neither.
                    ConsoleUtil.printMessage(true, MsgKey.RESUME_FAILED.localize(CONTEXT.getSessionName()), false);
                    ConsoleUtil.printMessage(MsgKey.MESSAGE_RESUME_FAILED.localize());
                }
            } else {
                ConsoleUtil.printMessage(true, MsgKey.WRONG_SESSION_STATUS.localize(sessionInfo.getSessionName(),
                                sessionInfo.getSessionStatus()), false);
            }
        }catch(TransitionException e){
            // Covers both the status lookup and the resume submission, so a failure at either step
            // skips all later output in this method.
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }
}
