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

/**
 * 
 * TransitionGUIOperationUtil:
 * This class contains the helper methods that perform various utility operations 
 * on an operation based on GUI. 
 * Example:  getPreCheckStatus jobstatus for a subproject.
 * 
 *
 */
public class TransitionGUIOperationUtil {
	
	private TransitionGUIOperationUtil(){
		
	}

	private static final Logger logger = LoggerFactory.getLogger(TransitionGUIOperationUtil.class);


	/**
	 * 
	 * <p>
	 * <b>Description:</b> This method gives the status of the last run job of the given operation for given session
	 *                     </p>
	 * @param subprojectName
	 * @param transOperation
	 * @return {@link JobOverallResult} job status
	 * @throws JobManagerException
	 */
	public static JobOverallResult getlastRunJobStatus(String subprojectName, TransitionOperation transOperation)
			throws JobManagerException, TransitionSessionException {

		NavigableSet<JobInfo> preCheckJobSet = null;
		JobOverallResult overallResult = null;
		try {
			preCheckJobSet = JobUtil.getJobInfoSet(MigrationType.CBT, subprojectName, transOperation);
			if (preCheckJobSet.size() > 0) {
				// The first entry with a unique id is taken as the last run, relying on the set's
				// ordering; null when none qualifies.
				for (JobInfo info : preCheckJobSet) {
					if (info != null && info.getUniqueId() != null) {
						overallResult = info.getJobCurrentOverallResult();
						break;
					}
				}
			}

		} catch (JobDoesNotExistException e) {
			logger.error("getPreCheckStatus : error" + e.getMessage());
			throw e;
		} catch (JobManagerInternalException e) {
			logger.error("getPreCheckStatus : error" + e.getMessage());
			throw e;
		}

		return overallResult;
	}

}
