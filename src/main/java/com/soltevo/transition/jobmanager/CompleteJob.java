/*
 * Runs the completion of a transition session as a chain of operations: the complete op, resource
 * creation, an optional Kerberos apply and a resource update, then sets the session state to
 * COMPLETED. Completion proceeds only from a COPY_UPDATE substate or a CUTOVER state; otherwise a
 * failure result entry is added instead. The safe-mode flag and the three Kerberos server fields
 * come from setters and are read by execute and getCompleteTotalSteps, so they must be set before
 * execute runs. All later ops reuse the complete op's info cache.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionComplete7ModeResourceUpdateOp;
import com.soltevo.transition.operations.TransitionCompleteOp;
import com.soltevo.transition.operations.TransitionCompleteResourceCreateOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.apply.KerberosApplyHandler;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CompleteJob extends AbstractCBTJob {

    /**
     * Passed to the complete, resource-create and resource-update ops; when true, it removes one
     * step from the total.
     */
    private boolean safeMode;
    /**
     * These three server fields decide whether Kerberos is applied and whether its step counts
     * toward the total.
     */
    private String adServerHostName;
    private String krbServerHostName;
    private String adServerIPAddress;

    public CompleteJob(String tranSessionName)
            throws JobManagerException, TransitionMessagesException, TransitionSessionException {
        super(tranSessionName, TransitionOperation.COMPLETE);
    }

    /**
     * When the job is rebuilt from an id, the loaded job must carry the COMPLETE operation,
     * otherwise the constructor throws.
     */
    public CompleteJob(UUID jobId)
            throws JobManagerException, TransitionMessagesException {
        super(jobId.toString());
        if (jobInfo.getTransitionOp() != TransitionOperation.COMPLETE) {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(jobInfo.getTransitionOp(), TransitionOperation.COMPLETE));
        }
    }


    @Override public void execute() {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(jobInfo.getSessionName());
            setSession(session);

            // The total is computed from the session and the current field values before any op
            // runs.
            getJobInfo().setTotalSteps(getCompleteTotalSteps(session));

            setCurrentStep(OperationStep.COMPLETE_PRECHECKS);

            // Check if session is CUTOVER or "Copy-update" state
            TransitionSessionSubstate sessionSubstate = SessionUtil.getSessionSubstate(session);
            // Completion is allowed from either a "Copy-update" substate or a CUTOVER session.
            if (sessionSubstate == TransitionSessionSubstate.COPY_UPDATE ||
                    session.getState() == TransitionSessionState.CUTOVER) {
                TransitionCompleteOp completeOp =
                        new TransitionCompleteOp(new TransitionOperationsInfoCache(session, this), safeMode, isTransitionKerberos());

                // Only the complete op is registered with setOperation.
                setOperation(completeOp);

                completeOp.execute();

                // Each following op checks isJobSuccessSoFar() again, so one failure stops every
                // later op and the state change.
                if (isJobSuccessSoFar()) {
                    TransitionCompleteResourceCreateOp completeResouceOp = new TransitionCompleteResourceCreateOp(completeOp.getOperationsInfoCache(), safeMode);
                    completeResouceOp.execute();
                }

                // Apply Kerberos to C-mode if specified
                if (isJobSuccessSoFar() && isTransitionKerberos() && session.isApplyConfig()) {
                    // The server details are copied from the fields into a new holder for the
                    // apply handler.
                    NfsKerberosServerDetails krbServerDetails = new NfsKerberosServerDetails();
                    krbServerDetails.setAdServerHostName(adServerHostName);
                    krbServerDetails.setkrbServerIpAddress(krbServerHostName);
                    krbServerDetails.setAdServerIpAddress(adServerIPAddress);
                    KerberosApplyHandler applyHandler = new KerberosApplyHandler(completeOp.getOperationsInfoCache(), krbServerDetails);

                    applyHandler.execute();
                }

                if (isJobSuccessSoFar()) {
                    TransitionComplete7ModeResourceUpdateOp resourceUpdateOp =
                            new TransitionComplete7ModeResourceUpdateOp(completeOp.getOperationsInfoCache(), safeMode);
                    resourceUpdateOp.execute();
                }

                if (isJobSuccessSoFar()) {
                    session.setState(TransitionSessionState.COMPLETED);
                }
            } else {
                // Copy status is not "Copy-update" and session status is other than CUTOVER state.
                addResultEntry(getJobMessagesReadFromJson().get("job.check.session.status")
                        .getResultEntry("failure")
                        .withDescriptionOptions(jobInfo.getSessionName()).withMessageOptions(
                                SessionUtil.buildStateWithStatusForMessage(session.getState(), sessionSubstate),
                                "'Copy-update'",
                                SessionUtil.getTransitionOperationStr(getTransitionOperation())));

            }
        } catch (TransitionException e) {
            // A TransitionException from the session lookup or any op goes to the shared handler;
            // other exception types are not caught here.
            handleTransitionException(e);
        }
    }

    /**
     * Starts from 11 and subtracts one for each step that will not run. Example: safe mode on, a
     * STANDALONE session, no LIF info and all three Kerberos fields blank exclude 1 + 2 + 1 + 1 =
     * 5 steps, giving 6. Safe mode off, another session type, LIF info present and a Kerberos host
     * set exclude only 1, giving 10.
     */
    public int getCompleteTotalSteps(TransitionSession session) throws TransitionSessionException {
        int stepsToExclude = 0;
        if (safeMode) {
            stepsToExclude++;
        }

        // A STANDALONE session drops two steps; any other type drops one.
        if (session.getType() == TransitionSessionType.STANDALONE) {
            stepsToExclude++;
            stepsToExclude++;
        } else {
            stepsToExclude++;
        }

        if (!SessionUtil.isLifInfoAdded(session.getCModeLifList())) {
            stepsToExclude++;
        }

        // Exclude kerberos step, if no kerberos server, AD server host name or AD server address is available.
        if (StringUtils.isBlank(krbServerHostName) &&
                StringUtils.isBlank(adServerHostName) &&
                StringUtils.isBlank(adServerIPAddress)) {
            stepsToExclude++;
        }

        return 11 - stepsToExclude;
    }

    public boolean isSafeMode() {
        return safeMode;
    }

    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }

    public void setAdServerHostName(String hostName) {
        this.adServerHostName = hostName;
    }

    public void setKrbServerHostName(String hostName) {
        this.krbServerHostName = hostName;
    }

    public String getAdServerHostName() {
        return adServerHostName;
    }

    public String getKrbServerHostName() {
        return krbServerHostName;
    }

    public void setAdServerIPAddress(String adServerIPAddress) {
        this.adServerIPAddress = adServerIPAddress;
    }

    public String getAdServerIPAddress() {
        return adServerIPAddress;
    }

    /**
     * Because && binds tighter than ||, this is true when the Kerberos host is set, or when both
     * the AD host name and the AD address are set. Example: with only the AD host name set, it
     * returns false.
     */
    private boolean isTransitionKerberos() {
        boolean transitionKerberos = false;
        if (!StringUtils.isBlank(krbServerHostName) ||
             !StringUtils.isBlank(adServerHostName) && !StringUtils.isBlank(adServerIPAddress)) {
            transitionKerberos = true;
        }

        return transitionKerberos;
    }
}
