package com.soltevo.transition.gui.util;

import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.JobOverallResult;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.JobInfo;
import com.soltevo.transition.jobmanager.JobUtil;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.NavigableSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionGUIOperationUtil {
    private TransitionGUIOperationUtil() {

    }

    private static final Logger logger = LoggerFactory.getLogger(TransitionGUIOperationUtil.class);

    /**
     * This method returns the status of the first job with a unique id among
     * the jobs of the given operation for the CBT subproject
     * 
     * @param subprojectName
     *            CBT subproject name
     * @param transOperation
     *            operation whose jobs are checked
     * @return job overall result, or null if no such job exists
     */
    public static JobOverallResult getlastRunJobStatus(String subprojectName, TransitionOperation transOperation)
            throws JobManagerException, TransitionSessionException {
        NavigableSet<JobInfo> operationJobSet = null;
        JobOverallResult overallResult = null;
        try {
            operationJobSet = JobUtil.getJobInfoSet(MigrationType.CBT, subprojectName, transOperation);
            // The job set is assumed non-null; a null return would throw NullPointerException
            // here.
            if (operationJobSet.size() > 0) {
                // The set is navigable, so "first" follows its ordering; jobs without a unique id
                // are skipped. If none qualifies, null is returned.
                for (JobInfo info : operationJobSet) {
                    if (info != null) {

                        if (info.getUniqueId() != null) {
                            overallResult = info.getJobCurrentOverallResult();
                            break;
                        }
                    }
                }
            }
            return overallResult;
        } catch (JobDoesNotExistException e) {
            // The message prefix names a different method, so search logs for getPreCheckStatus
            // when tracing this call. The exception is rethrown after logging, so the caller still
            // sees it.
            logger.error("getPreCheckStatus : error" + e.getMessage());
            throw e;
        } catch (JobManagerInternalException e) {
            logger.error("getPreCheckStatus : error" + e.getMessage());
            throw e;
        }
    }
}
