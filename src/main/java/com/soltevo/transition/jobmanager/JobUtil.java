/*
 * Stores transition jobs as JSON files, finds them again and turns them back into job objects.
 * Each job's JobInfo lives in the jobs top directory, in a file named by its id plus the
 * configured extension. saveJobInfo writes these files and load reads them, both through one
 * shared ObjectMapper and both synchronized on it. The job ids of a project come from listing its
 * per-operation folders, and each id is then looked up in the top directory. getJob picks a
 * concrete job class from the stored migration type and operation, and the listing methods return
 * sorted sets in reverse of their natural order.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ProjectPathUtils;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.IllegalJobStatusException;
import com.soltevo.transition.jobmanager.exception.JobDoesNotExistException;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JobUtil {
	
	/**
	 * Only static helpers; the private constructor stops instances from being made.
	 */
	private JobUtil(){
	}
	
	/**
	 * Name of the per-project file that holds the last operation's JobInfo. getProjectLatestJob
	 * reads it from the project directory, not from the jobs top directory.
	 */
	public static final String LATEST_PROJECT_JOB_NAME = "latestProjectOperation.job";
	
    // jackson JSON marshaller
    private static final ObjectMapper MAPPER = new ObjectMapper()
                                                .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)  //pretty format
                                                .configure(JsonParser.Feature.ALLOW_COMMENTS, true);  //allow comments in the JSON
    
    private static final Logger LOGGER = LoggerFactory.getLogger(JobUtil.class);  
    
    /**
     * Get Job manager object mapper instance
     */
    public static ObjectMapper getObjectMapper() {
		// Returns the same instance that saveJobInfo and load lock on while they read and write
		// job files.
		return JobUtil.MAPPER;
	}
	
    /**
     * Executes the given job in a separate thread
     *
     * @param task job to be submitted for execution
     * @throws IllegalJobStatusException
     */
	public static void executeJob(AbstractJob task)
        throws IllegalJobStatusException {
    // Only a job still in INIT may be queued. Any other status is rejected, and the message
    // carries the status, operation, id and session name.
    if (task.getJobStatus() != JobInfo.JobStatus.INIT) {
        throw new IllegalJobStatusException(
            	MsgKey.JOBMANAGER_ILLEGAL_JOB_STATUS.
            		localize(task.getJobStatus(),task.getTransitionOperation(),task.getUniqueId(),
            				task.getTransitionSessionName())); 
        }


    // The job reaches the pool only after the status check has passed, so a rejected job is never
    // queued.
    TransitionThreadPoolExecutor.getInstance().execute(task);   //added to work queue

  }

	/**
	 * Builds the same path as the String form, from the UUID's string form.
	 */
	public static File getJobFilePath(UUID jobId) throws JobManagerInternalException {
		return getJobFilePath(jobId.toString());
	}
	
	public static File getJobFilePath(String jobId) {
		// Joins the jobs top directory with the id plus the extension. For example, if the
		// extension option held .job, id 1234 would map to <jobs top dir>/1234.job. The extension
		// is read again on every call.
		return new File(ProjectPathUtils.getTransitionJobsTopDir(), getJobFileName(jobId).toString());
	}
	
	public static File getJobFileName(String jobId) {
		// Returns a relative File that holds only the name; callers use it as a string or resolve
		// it against a directory themselves.
		return new File(jobId + getJobFileExtension());
	}
	
	public static File getJobFileName(JobInfo jobInfo) {
		return getJobFileName(jobInfo.getUniqueId().toString());
	}
	
	public static File getJobFileName(AbstractJob job) {
		return getJobFileName(job.getJobInfo());
	}
	
	public static boolean doesJobExists(String jobId){
		// Looks only in the jobs top directory; the per-operation project folders used by
		// getJobIdSet are not checked.
		return (getJobFilePath(jobId).exists());
	}
	
	public static JobInfo getJobInfo(String jobId) throws JobManagerException {
		JobInfo requestJobInfo = null;
		// A missing file gives JobDoesNotExistException. An I/O failure from load is logged and
		// rethrown with the reading-failed message. A JobManagerInternalException from load passes
		// up unchanged.
		if(doesJobExists(jobId)) {
			try {
				requestJobInfo = load(getJobFilePath(jobId));
			} catch (JobManagerIOException e) {
				LOGGER.error("Error while reading file: " + getJobFilePath(jobId));
			    throw new JobManagerIOException
					(MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(),e);
			}
		} else {
			throw new JobDoesNotExistException(
					MsgKey.JOBMANAGER_JOB_DOESNOTEXIST.localize(jobId));
		}
		return requestJobInfo;
		
	}
	
	public static AbstractJob getJob(String jobId) throws JobManagerException, TransitionMessagesException {
		AbstractJob reqAbstractJob = null;
		JobInfo jobInfo = null;
		// The stored JobInfo is loaded first, because its migration type and operation choose the
		// concrete class. The missing-file and I/O rules are the same as in getJobInfo.
		if(doesJobExists(jobId)) {
			try {
				jobInfo = load(getJobFilePath(jobId));
			} catch (JobManagerIOException e) {
				LOGGER.error("Error while reading file: " + getJobFilePath(jobId));
			    throw new JobManagerIOException
					(MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(),e);
			}
		try {
			// CBT uses the first switch. Every other value, null included, goes to the Cft switch.
			if(jobInfo.getMigrationType() == MigrationType.CBT ) {
				// An operation with no case here, such as EXPORT, leaves reqAbstractJob null, and
				// getJob returns null.
				switch(jobInfo.getTransitionOp()) {
				
					case PRECHECK:
					    // Each constructor gets only the id and rebuilds the job from the stored
					    // data. PauseJob and PrecheckJob, for example, throw
					    // JobManagerInvalidJobTypeException when the stored operation differs from
					    // their own.
					    reqAbstractJob = new PrecheckJob(jobInfo.getUniqueId()); 
					    break;
					case START:
						reqAbstractJob = new StartJob(jobInfo.getUniqueId());
						break;
					case PAUSE:
						reqAbstractJob = new PauseJob(jobInfo.getUniqueId());
						break;
					case RESUME:
						reqAbstractJob = new ResumeJob(jobInfo.getUniqueId());
						break;
					case PRECUTOVER:
						reqAbstractJob = new PrecutoverJob(jobInfo.getUniqueId());
						break;
					case CUTOVER:
						reqAbstractJob = new CutoverJob(jobInfo.getUniqueId());
						break;
					case RESYNC:
						reqAbstractJob = new ResyncJob(jobInfo.getUniqueId());
						break;
					case UPDATE:
						reqAbstractJob = new UpdateJob(jobInfo.getUniqueId());
						break;
					case ABORT:
						reqAbstractJob = new AbortJob(jobInfo.getUniqueId());
						break;
					case COMPLETE:
						reqAbstractJob = new CompleteJob(jobInfo.getUniqueId());
						break;
					case SNAPLOCK_CHAIN_OF_CUSTODY:
						reqAbstractJob = new SnapLockChainOfCustodyJob(jobInfo.getUniqueId());
						break;
					default:
						break;
				}
                                }else {
						// This switch has no default case, so an operation such as START or PAUSE
						// yields null here.
						switch(jobInfo.getTransitionOp()) {
							case PRECHECK:
								reqAbstractJob = new CftPrecheckJob(jobInfo.getUniqueId());
								break;
							
							case EXPORT:
								reqAbstractJob = new CftPrepareJob(jobInfo.getUniqueId());
								break;

							case VERIFY_CABLING:
								reqAbstractJob = new CftVerifyCablingJob(jobInfo.getUniqueId());
								break;

							case IMPORT:
								reqAbstractJob = new CftImportJob(jobInfo.getUniqueId());
								break;
							case REVERT_PRECHECK:
								reqAbstractJob = new CftRevertPrecheckJob(jobInfo.getUniqueId());
								break;
							case REVERT_START:
								reqAbstractJob = new CftRevertStartJob(jobInfo.getUniqueId());
								break;
							
							case REVERT_VERIFY:
								reqAbstractJob = new CftRevertVerify7ModeJob(jobInfo.getUniqueId());
								break;

							case COMMIT:
						        reqAbstractJob = new CftCommitJob(jobInfo.getUniqueId());
						        break;
						    case APPLY_SVM_CONFIG:
						    	reqAbstractJob = new CftApplySVMConfigJob(jobInfo.getUniqueId());
						        break;
						    case CUTOVER_READINESS_CHECK:
						    	reqAbstractJob = new CutoverReadinessCheckJob(jobInfo.getUniqueId());
						    	break;
						}
				}
		}catch(JobManagerInvalidJobTypeException e){
				// A constructor that rejects the stored operation is reported as
				// JobManagerInternalException, with the invalid-job-type message.
				LOGGER.error("Invalid Job type while creating concrete job class object", e);
	            throw new JobManagerInternalException
					(MsgKey.JOBMANAGER_INVALID_JOB_TYPE.localize(),e);
			}
		} else {
			throw new JobDoesNotExistException
                (MsgKey.JOBMANAGER_JOB_DOESNOTEXIST.localize(jobId));
        }
		return reqAbstractJob;
    }
	
	
    public static JobInfo.JobStatus getJobStatus(String jobId)
            throws JobManagerException {
          	// An I/O failure, already logged by getJobInfo, is logged again and rethrown as
          	// JobManagerInternalException. JobDoesNotExistException passes through unchanged.
          	try {
	            return getJobInfo(jobId).getJobStatus();
        	}
        	catch (JobManagerIOException e) {
				LOGGER.error("Error while reading file: " + getJobFilePath(jobId));
                throw new JobManagerInternalException
                    (MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(),e);
                
            }
       }
    
    public static Set<String> getJobIdSet(MigrationType migrationType, String projectName) {
        Set<String> jobsList = new HashSet<String>();
        // Joins the listings of every operation; the HashSet keeps just one copy of an id found
        // under more than one operation folder.
        for(TransitionOperation op : TransitionOperation.values()) {
             Set<String> jobsListOpr = getJobIdSet(migrationType, projectName,op);  
             if(null != jobsListOpr)
                 jobsList.addAll(jobsListOpr);
        }
        return jobsList;
    }
 
    public static Set<String> getJobIdSet(MigrationType migrationType, String projectName, TransitionOperation tranOperation) {
        File sessiondir = ProjectPathUtils.getTransitionProjectDir(migrationType, projectName);
        Set<String> jobIdSet = new HashSet<String>();
         // Ids are the file names found in <project dir>/<operation>, where the operation's string
         // form names the folder. If the folder is missing, listFiles returns null and the result
         // is an empty set.
         String dirPath = sessiondir.toString() + File.separator + tranOperation;
         File[] fileList = new File(dirPath).listFiles();
        if(null != fileList) {
            for(int i = 0; i < fileList.length; i++) {
                // replace removes every occurrence of the extension, not just a trailing one. For
                // example, with extension .job, a file abc.job gives the id abc.
                jobIdSet.add(fileList[i].getName().replace(getJobFileExtension(), ""));
            }
        }
         if(jobIdSet.contains(TransitionThreadPoolExecutor.LATEST_NAME)) {
            // remove the special TransitionThreadPoolExecutor.LATEST_NAME from the list
            jobIdSet.remove(TransitionThreadPoolExecutor.LATEST_NAME);
        }
        return jobIdSet;
    }

	public static JobInfo getProjectLatestJob(String projectName, MigrationType migrationType) {
		File sessiondir = ProjectPathUtils.getTransitionProjectDir(migrationType, projectName);
		File latestJob = new File (sessiondir, LATEST_PROJECT_JOB_NAME);
		JobInfo latestJobInfo = null;
		// A missing file, or any failure while loading it, returns null. Failures are only logged,
		// so callers cannot tell a load failure from a missing file.
		if (latestJob.exists()) {
			try {
				latestJobInfo = load(latestJob);
			} catch (JobManagerException e) {
				LOGGER.error("Failed to read latest operation job file for the project: " + projectName);
			}
		}
		return latestJobInfo;
		
	}

  public static NavigableSet<JobInfo> getJobInfoSet(MigrationType migrationType, String tranSessionName) throws JobManagerException {
        Set<String> jobsSet = getJobIdSet(migrationType, tranSessionName);
        TreeSet<JobInfo> jobInfoSortedSet = new TreeSet<JobInfo>();
         // Every operation folder is scanned, and each id is resolved through the jobs top
         // directory. A TransitionException for one id is logged and that job is skipped, so one
         // bad file does not empty the whole list.
         for(String jobId : jobsSet) {
            try {
                jobInfoSortedSet.add(getJobInfo(jobId));
            } catch(TransitionException e) {
                LOGGER.error("Error while reading file: " + getJobFilePath(jobId),e);
            }
        }
        // descendingSet is a reversed view backed by the TreeSet, so the order is the reverse of
        // JobInfo's natural ordering. A JobInfo that compares equal to one already added is
        // dropped.
        return jobInfoSortedSet.descendingSet();
    }
  
  /** The jobs of a copy-based project, as the GUI's session screens list them; a failure comes as JobManagerInternalException. */
  public static NavigableSet<JobInfo> getJobInfoSet(String tranSessionName)
        throws JobDoesNotExistException, JobManagerInternalException, TransitionSessionException {
        return getJobInfoSet(tranSessionName, null);
  }

  public static NavigableSet<JobInfo> getJobInfoSet(String tranSessionName, TransitionOperation transOperation)
        throws JobDoesNotExistException, JobManagerInternalException, TransitionSessionException {
        try {
            // A null operation means all operations. Both paths fix the migration type to CBT, and
            // any JobManagerException is wrapped as JobManagerInternalException.
            return transOperation == null ? getJobInfoSet(MigrationType.CBT, tranSessionName)
                    : getJobInfoSet(MigrationType.CBT, tranSessionName, transOperation);
        } catch (JobManagerException e) {
            throw new JobManagerInternalException(e);
        }
  }

   public static NavigableSet<JobInfo> getJobInfoSet(MigrationType migrationType, String tranSessionName, TransitionOperation transOperation) throws JobManagerException {
        Set<String> jobsList = getJobIdSet (migrationType, tranSessionName, transOperation);
        TreeSet<JobInfo> jobInfoSortedSet = new TreeSet<JobInfo>();
         // Only JobManagerIOException is logged and skipped here, which is narrower than the
         // TransitionException catch in the all-operations variant. Anything else from getJobInfo
         // propagates and ends the loop.
         for(String jobId : jobsList) {
            try {
                jobInfoSortedSet.add(getJobInfo(jobId));
            } catch(JobManagerIOException e) {
                LOGGER.error("Error while reading file: " + getJobFilePath(jobId),e);
            }
        }
        return jobInfoSortedSet.descendingSet();
    }
  
	/**
	 * Any job that cannot be loaded or rebuilt is logged and left out. A null from getJob, for an
	 * unmapped operation, is logged and left out as well.
	 */
	public static NavigableSet<AbstractJob> getJobSortedSet (MigrationType migrationType, String projectName)
			throws TransitionSessionException,
			JobManagerInternalException,
			 TransitionMessagesException {
		Set<String> jobsList = getJobIdSet(migrationType, projectName);
		// Jobs are ordered by AbstractJob's natural ordering and returned reversed; a job that
		// compares equal to one already present is not added.
		TreeSet<AbstractJob> jobSortedSet = new TreeSet<AbstractJob>();
		for (String jobId : jobsList) {
			try {
				// getJob reads each file again and builds a new job object for each id.
				AbstractJob job = getJob(jobId);
				if (job != null) {
					jobSortedSet.add(job);
				} else {
					LOGGER.error("No job class for the operation in file: " + getJobFilePath(jobId));
				}
			} catch (JobManagerException e) {
				LOGGER.error("Error while reading file: " + getJobFilePath(jobId), e);
			}
		}
		return jobSortedSet.descendingSet();
	
		
	}

	public static NavigableSet<AbstractJob> getJobSortedSet(MigrationType migrationType, String projectName, TransitionOperation tranOperation)
			throws TransitionSessionException,
			JobManagerInternalException,
			TransitionMessagesException {
		// Gathers jobs the same way as the all-operations variant, but from one operation folder
		// only.
		Set<String> jobsList = getJobIdSet(migrationType, projectName, tranOperation);
		TreeSet<AbstractJob> jobSortedSet = new TreeSet<AbstractJob>();
		for (String jobId : jobsList) {
			try {
				AbstractJob job = getJob(jobId);
				if (job != null) {
					jobSortedSet.add(job);
				} else {
					LOGGER.error("No job class for the operation in file: " + getJobFilePath(jobId));
				}
			} catch (JobManagerException e) {
				LOGGER.error("Error while reading file: " + getJobFilePath(jobId), e);
			}
		}
		return jobSortedSet.descendingSet();
	}
	
    static void saveJobInfo(AbstractJob job) throws JobManagerInternalException, JobDoesNotExistException {
        try {
            // The lock on the shared mapper keeps this write from overlapping load or another
            // save, so load never reads a file that this method has only partly written.
            synchronized(MAPPER) {
                File jobFile = getJobFilePath(job.getJobInfo().getUniqueId());
                // Overwrites the job's file in the jobs top directory with the whole current
                // JobInfo. The id picks the file, so saving the same job twice leaves a single
                // file.
                getObjectMapper().writeValue(jobFile, job.getJobInfo());
            }
           } catch (JsonGenerationException e) {
            throw new JobManagerInternalException(
                    MsgKey.JOBMANAGER_JSON_GENERATION_FAILED.localize(), e);
        }
        catch (JsonMappingException e) {
            throw new JobManagerInternalException(
                    MsgKey.JOBMANAGER_JSON_MAPPING_FAILED.localize(), e);
        }
        catch (IOException e) {
            throw new JobManagerInternalException(
                    MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(), e);
        }

    }
    
    /**
     * JSON that parses but does not fit JobInfo gives JobManagerInternalException. An unreadable
     * file, or malformed JSON, gives JobManagerIOException, because Jackson's parse errors are
     * also IOExceptions.
     */
    static JobInfo load(File jobFile) throws JobManagerInternalException, JobManagerIOException {
    	
        try {
        	JobInfo info = null;
        	// Uses the same lock as saveJobInfo, so a read never overlaps a write made through
        	// these methods.
        	synchronized(MAPPER) {
        		info = getObjectMapper().readValue(jobFile, JobInfo.class);
        	}
            return info;
        } catch (JsonGenerationException e) {
            throw new JobManagerInternalException(
                    MsgKey.JOBMANAGER_JSON_GENERATION_FAILED.localize(), e);
        }
        catch (JsonMappingException e) {
            throw new JobManagerInternalException(
                    MsgKey.JOBMANAGER_JSON_MAPPING_FAILED.localize(), e);
        }
        catch (IOException e) {
            throw new JobManagerIOException(
                    MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(), e);
        }
    }
	
	static String getJobFileExtension() {
		// Read from the option store on every call instead of being cached, so all the path and
		// name helpers follow the current option value.
		return TransitionEnvironmentProperties.JOB_FILE_EXTN.get(TransitionOptionValueStore.getOptionValueStore());
	}
	
}
