/*
 * Starts a session from the wizard once its status allows it. execute reads the session name and
 * runner from the shared context and fetches the current status. It submits a start request only
 * for "Preparation", "Copy-unknown" or "Copy-baseline". After submission it prints a running
 * message and passes the job id to the job output formatter with the configured start timeout.
 * Other statuses print a wrong-status message, and server failures go to the common
 * TransitionException handler.
 */
package com.soltevo.transition.wizard.sessionstart;

import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.TransitionSessionStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionStartResponse;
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

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Question to start session
 */
public class QSessionStart extends AbstractDisplayItem {

	public static final Logger LOGGER = LoggerFactory.getLogger(QSessionStart.class);

    /** Wizard context */
    private static final WizardContext CONTEXT           = WizardContext.getContext();
    
    /**
     * Creates a display item that starts the session.
     * 
     * @param parent
     *            Parent for this display item
     */
    public QSessionStart(AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_START_SESSION.getCode());
    }
    
    /**
     * @{@inheritDoc
     */
    @Override
    public void execute() throws WizardException {
        ZapiRunnerTransitionServer zapiRunnerTS = CONTEXT.getTransitionZapiRunner();
        String sessionName = CONTEXT.getSessionName();
        try {
            TransitionSessionInfo sessionInfo = TransitionSetupWizardUtil.getSessionInfo(zapiRunnerTS, sessionName);
            String status =  sessionInfo.getSessionStatus();
            // StringUtils.equals is null-safe, so a null status matches none of the three and
            // takes the wrong-status branch instead of throwing.
            if(StringUtils.equals("Preparation",status)||StringUtils.equals("Copy-unknown",status)||StringUtils.equals("Copy-baseline",status)){
                // Only call sessionstart if session is in preparation, copy-unknown or copy-baseline status
                TransitionSessionStartResponse startRes = zapiRunnerTS
                        .executeZapi(new TransitionSessionStartRequest().withSessionName(sessionName));

                // Job submitted
                ConsoleUtil.printMessage(MsgKey.RUNNING_START_OPERATION.localize(CONTEXT.getSessionName()));
                String jobID = startRes.getJobId();
                // The summary the formatter returns is not inspected here, so no separate failure
                // message follows the job output.
                JobOutputFormatter.showJobResults(WizardContext.getContext()
                    .getTransitionZapiRunner(), jobID, TransitionEnvironmentDefaults.getJobStartTimeout(), isVerbose());
                
            } else {
                ConsoleUtil.printMessage(true, MsgKey.WRONG_SESSION_STATUS.localize(sessionInfo.getSessionName(),
                        sessionInfo.getSessionStatus()), false);
            }
        } catch (TransitionException e) {
            // Catches failures from both the status lookup and the start submission.
            TransitionSetupWizardUtil.handleTCException(e);
        }
    }

}
