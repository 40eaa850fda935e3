/*
 * Lists the jobs of a transition session, optionally narrowed to one operation, as
 * TransitionJobInfo records for the inherited iteration base class. getRecordList validates the
 * session name and the optional operation name, then verifies that the session exists as either a
 * CBT or a CFT project. It picks the migration type from whether a CFT project of that name
 * exists. It then fetches a sorted job set from JobUtil, with or without an operation filter, and
 * converts each job with TransitionApihandlerSessionUtil.
 */
package com.soltevo.transition.apihandler.session;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterStartRequest;
import com.soltevo.transition.api.transition.TransitionSessionJobsIterStartResponse;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.apihandler.util.IterStartAPIHandler;
import com.soltevo.transition.apihandler.util.TransitionApihandlerSessionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonVerificationUtil;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This API handler class is used to get a list of transition session jobs
 * by passing the name of the transition session. The operation name is
 * optional in which case all jobs corresponding to the session are returned.
 *
 */
public class TransitionSessionJobsIterStartHandler extends
        IterStartAPIHandler<TransitionSessionJobsIterStartRequest, TransitionSessionJobsIterStartResponse, TransitionJobInfo> {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionSessionJobsIterStartHandler.class);

    @Override
    protected List<TransitionJobInfo> getRecordList(
            TransitionSessionJobsIterStartRequest request) {

        // JobUtil returns a NavigableSet, which is sorted; the loop below keeps that order in the
        // returned list.
        NavigableSet<AbstractJob> jobSet = null;
        try {
            validateRequest(request);
            verifyInfo(request);
            // CBT is the default, and only an existing CFT project switches the type. For example,
            // a verified name with a CFT project resolves to CFT, and any other verified name
            // resolves to CBT.
            MigrationType migrationType = MigrationType.CBT;
            if (CftProjectPathUtils
                    .doesProjectExist(request.getSessionName())) {
                migrationType = MigrationType.CFT;

            }
            // A null operation name means no filter: all jobs of the session for the chosen
            // migration type are fetched.
            if (null == request.getOperationName()) {

                jobSet = JobUtil.getJobSortedSet(migrationType,
                        request.getSessionName());
            }
            else {

                // The operation name was already checked by validateRequest, so only names
                // accepted by isValidSessionOperation reach this conversion.
                jobSet = JobUtil.getJobSortedSet(migrationType,
                        request.getSessionName(), SessionUtil
                        .getTransitionOperation(request.getOperationName()));
            }
        }
        catch (TransitionException e) {
            ApiTransitionExceptionHandler.handleTransitionException(e);
        }
        // Each job is converted independently, and an empty set yields an empty list.
        ArrayList<TransitionJobInfo> jobInfoList = new ArrayList<TransitionJobInfo>();
        for (AbstractJob job : jobSet) {
            jobInfoList.add(TransitionApihandlerSessionUtil
                    .getTransitionJobInfo(job));
        }
        return jobInfoList;
    }

    /**
     * Checks the form of the input only: the session name's format, and that any supplied
     * operation name is a known session operation.
     */
    private static void validateRequest(
            final TransitionSessionJobsIterStartRequest request)
            throws TransitionSessionException {
        ValidationUtil.sessionValidateSessionName(request.getSessionName());
        // An absent operation name passes. A present but unknown one is logged and rejected with
        // E_INVALID_OPERATION_NAME and a localized message quoting that name.
        if ((request.getOperationName() != null)
                && !TransitionOperation.isValidSessionOperation(request
                .getOperationName())) {
            LOGGER.error("Invalid operation name: "
                    + request.getOperationName());
            throw new ApiExecutionException(
                    ErrorEnum.E_INVALID_OPERATION_NAME,
                    MsgKey.APIHANDLER_INVALID_OPERATION_NAME
                            .localize(request.getOperationName()));
        }
    }

    /**
     * Accepts a session that exists as either project kind; the migration type is decided
     * afterwards from the CFT check.
     */
    private static void verifyInfo(
            final TransitionSessionJobsIterStartRequest request)
            throws TransitionSessionException {
        CommonVerificationUtil.verifyIfCBTorCFTProjectExists(request.getSessionName());
    }
}
