/*
 * Translates a GUI operation mode into a session-layer transition operation, and reads the overall
 * result recorded for a subproject's operation from the job manager. getlastRunJobStatus asks
 * JobUtil for the operation's job set and takes the result of the first usable entry.
 * getTransitionOperation matches the mode by its string value. Both methods are static and share
 * no state apart from the logger.
 */
package com.soltevo.transition.gui.util;

import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.gui.client.helpers.TransitionOperationModeEnum;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.dal.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Iterator;
import java.util.NavigableSet;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionGUIOperationUtil {

    private static final Logger logger = LoggerFactory
            .getLogger(TransitionGUIOperationUtil.class);

    /**
     * Returns null when the job set is empty or when no entry carries a unique id, so callers must
     * handle a null result.
     */
    public static JobOverallResult getlastRunJobStatus(
            String subprojectName, TransitionOperation transOperation)
            throws JobDoesNotExistException, JobManagerInternalException,
            TransitionSessionException {
        NavigableSet<JobInfo> operationJobSet = null;
        JobOverallResult overallResult = null;
        JobInfo jobInfo = null;
        try {
            // The returned set is used without a null check, so a null here would throw
            // NullPointerException from size(), and that exception is not caught below.
            operationJobSet = JobUtil.getJobInfoSet(subprojectName,
                    transOperation);
            if (operationJobSet.size() > 0) {
                // The result comes from the first job that has a unique id
                for (Iterator iterator = operationJobSet.iterator(); iterator
                        .hasNext();) {
                    jobInfo = (JobInfo) iterator.next();
                    // Null entries and entries without a unique id are skipped, and the break
                    // stops at the first match in the set's iteration order. For a set iterating A
                    // (no id), B (id "x"), C (id "y"), the result is B's.
                    if (jobInfo != null && jobInfo.getUniqueId() != null) {
                        overallResult = jobInfo.getJobCurrentOverallResult();
                        break;
                    }
                }
            }
        } catch (JobDoesNotExistException e) {
            // Each catch only logs the message and rethrows the same exception, so callers still
            // receive the original checked type.
            logger.error("getPreCheckStatus : error" + e.getMessage());
            throw e;
        } catch (JobManagerInternalException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
            throw e;
        } catch (TransitionSessionException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
            throw e;
        }
        return overallResult;
    }

    /**
     * Throws NullPointerException if operationMode is null. A mode whose string matches none of
     * the ten constants yields null.
     */
    public static TransitionOperation getTransitionOperation(
            TransitionOperationModeEnum operationMode) {
        TransitionOperation operation = null;
        // The comparison is on mode strings rather than enum identity. StringUtils.equals treats
        // two nulls as equal, so a mode with a null string would match any constant whose string
        // is also null.
        boolean isPreCheckOp = StringUtils.equals(
                TransitionOperationModeEnum.PRECHECK.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isStartOp = StringUtils.equals(
                TransitionOperationModeEnum.START.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isPreCutOverOp = StringUtils.equals(
                TransitionOperationModeEnum.PRECUTOVER.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isCutOverOp = StringUtils.equals(
                TransitionOperationModeEnum.CUTOVER.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isResyncOp = StringUtils.equals(
                TransitionOperationModeEnum.RESYNC.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isCompleteOp = StringUtils.equals(
                TransitionOperationModeEnum.COMPLETE.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isPauseOp = StringUtils.equals(
                TransitionOperationModeEnum.PAUSE.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isResumeOp = StringUtils.equals(
                TransitionOperationModeEnum.RESUME.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isAbortOp = StringUtils.equals(
                TransitionOperationModeEnum.ABORT.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        boolean isUpdateOp = StringUtils.equals(
                TransitionOperationModeEnum.UPDATE.getModeOfOpeation(),
                operationMode.getModeOfOpeation());
        // The checks are independent ifs, not else-if. If two constants shared a mode string, the
        // last assignment in this sequence would win, and UPDATE is checked last. For RESUME, only
        // isResumeOp is true, so the result is TransitionOperation.RESUME.
        if (isPreCheckOp) {
            operation = TransitionOperation.PRECHECK;
        }
        if (isStartOp) {
            operation = TransitionOperation.START;
        }
        if (isPreCutOverOp) {
            operation = TransitionOperation.PRECUTOVER;
        }
        if (isCutOverOp) {
            operation = TransitionOperation.CUTOVER;
        }
        if (isCompleteOp) {
            operation = TransitionOperation.COMPLETE;
        }
        if (isResyncOp) {
            operation = TransitionOperation.RESYNC;
        }
        if (isPauseOp) {
            operation = TransitionOperation.PAUSE;
        }
        if (isResumeOp) {
            operation = TransitionOperation.RESUME;
        }
        if (isAbortOp) {
            operation = TransitionOperation.ABORT;
        }
        if (isUpdateOp) {
            operation = TransitionOperation.UPDATE;
        }
        // Still null here when no flag was set.
        return operation;
    }
}
