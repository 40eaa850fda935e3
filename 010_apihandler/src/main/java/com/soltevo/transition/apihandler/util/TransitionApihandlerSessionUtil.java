/*
 * Converts between the job manager's and session layer's internal objects and the API handler's
 * transfer objects. Two static bidirectional maps, filled once in the static block, translate job
 * statuses and result types to and from their API strings. getSessionInfoObj builds a session view
 * by delegating to the 7-Mode and cluster converters. getTransitionJobInfo builds a job view that
 * reuses getJobStatusStr and, for its latest entry, getResult, which in turn uses getErrorTypeStr.
 * The class holds no per-call state and cannot be instantiated.
 */
package com.soltevo.transition.apihandler.util;

import com.soltevo.transition.api.transition.AffectedObject;
import com.soltevo.transition.api.transition.ClusterModeStorageSystemInfo;
import com.soltevo.transition.api.transition.Result;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionJobInfo;
import com.soltevo.transition.api.transition.TransitionSessionInfo;
import com.soltevo.transition.api.transition.VserverInformation;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.jobmanager.AbstractJob;
import com.soltevo.transition.jobmanager.JobInfo.JobStatus;
import com.soltevo.transition.jobmanager.JobInfo.PrecheckFlags;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.ClusterInfo;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;

/**
 * The Class TransitionApihandlerSessionUtil.
 */
public final class TransitionApihandlerSessionUtil
{

  /**
   * Maps API job-status strings to JobStatus values and back. Each string and each status appears
   * once, so getJobStatus and getJobStatusStr are exact inverses over the six entries.
   */
  private static final BidiMap JOB_STATUS_MAP = new DualHashBidiMap();
  /**
   * Maps API message-type strings to ResultEntry.Type values. The API names differ from the enum
   * names: "Warning" maps to SERIOUS_WARNING, while "Notification" maps to WARNING.
   */
  private static final BidiMap TRANSITION_ERROR_TYPE = new DualHashBidiMap();

  static
  {
    JOB_STATUS_MAP.put("init", JobStatus.INIT);
    JOB_STATUS_MAP.put("queued", JobStatus.QUEUED);
    JOB_STATUS_MAP.put("running", JobStatus.RUNNING);
    JOB_STATUS_MAP.put("completed", JobStatus.COMPLETED);
    JOB_STATUS_MAP.put("rejected", JobStatus.REJECTED);
    JOB_STATUS_MAP.put("aborted", JobStatus.ABORTED);

    TRANSITION_ERROR_TYPE.put("debug", ResultEntry.Type.DEBUG);
    TRANSITION_ERROR_TYPE.put("Error", ResultEntry.Type.BLOCKING_ERROR);
    TRANSITION_ERROR_TYPE.put("Informational", ResultEntry.Type.INFO);
    TRANSITION_ERROR_TYPE.put("Warning", ResultEntry.Type.SERIOUS_WARNING);
    TRANSITION_ERROR_TYPE.put("Notification", ResultEntry.Type.WARNING);
    TRANSITION_ERROR_TYPE.put("Ok", ResultEntry.Type.OK);
    TRANSITION_ERROR_TYPE.put("New-Step", ResultEntry.Type.NEW_STEP);
  }

  private TransitionApihandlerSessionUtil()
  {

  }

  /**
   * Gets the job status.
   * 
   * @param jobStatus
   *          the job status
   * @return the job status
   */
  public static JobStatus getJobStatus(String jobStatus)
  {

    // Returns null for any string that is not one of the six keys, including a case mismatch such
    // as "Running", since keys are compared exactly.
    return (JobStatus) JOB_STATUS_MAP.get(jobStatus);

  }

  /**
   * Gets the job status str.
   * 
   * @param jobStatus
   *          the job status
   * @return the job status str
   */
  public static String getJobStatusStr(JobStatus jobStatus)
  {

    // Reverse lookup by value; a status that is not in the map yields null.
    return (String) JOB_STATUS_MAP.getKey(jobStatus);

  }

  /**
   * Gets the error type.
   * 
   * @param errorType
   *          the error type
   * @return the error type
   */
  public static ResultEntry.Type getErrorType(String errorType)
  {
	  // Keys are case-sensitive and mixed in style: "debug" is lowercase but "Error" is
	  // capitalized, so "error" returns null.
	  return (ResultEntry.Type)TRANSITION_ERROR_TYPE.get(errorType);
  }

  /**
   * Gets the error type str.
   * 
   * @param errorType
   *          the error type
   * @return the error type str
   */
  public static String getErrorTypeStr(ResultEntry.Type errorType)
  {
	  // OK is reported under the INFO key, so an OK entry is rendered as "Informational". The "Ok"
	  // string is therefore only accepted by getErrorType and never produced here.
	  if(ResultEntry.Type.OK == errorType)
	  {
		  return (String)TRANSITION_ERROR_TYPE.getKey(ResultEntry.Type.INFO);
	  }
	  else
	  {
	  return (String)TRANSITION_ERROR_TYPE.getKey(errorType);
	  }
  }

  /**
   * Gets the filer info object from StorageSystemInfo7Mode.
   * 
   * @param info7Mode
   *          the StorageSystemInfo7Mode
   * @return FilerInfo object
   */
  public static FilerInfo getFilerInfoObject(StorageSystemInfo7Mode info7Mode)
  {
    // Only host name and vFiler name are carried over; version and alternate IP stay unset on the
    // returned FilerInfo.
    FilerInfo filerInfo = new FilerInfo();
    filerInfo.setHostName(info7Mode.getStorageSystemName());
    filerInfo.setVFilerName(info7Mode.getVfilerName());
    return filerInfo;
  }

  /**
   * Gets the StorageSystemInfo7Mode object.
   *
   * @param filerInfo the filer info
   * @param session the session
   * @return the storage system info7 mode obj
   */
  public static StorageSystemInfo7Mode getStorageSystemInfo7ModeObj(FilerInfo filerInfo, TransitionSession session)
  {
    StorageSystemInfo7Mode info7Mode = new StorageSystemInfo7Mode();
    info7Mode.setStorageSystemName(filerInfo.getHostName());
    info7Mode.setVfilerName(filerInfo.getVFilerName());
    // Dereferences the filer's version object, so the FilerInfo passed in must carry a version.
    info7Mode.setVersion(filerInfo.getVersion().getVersion());
    info7Mode.setAlternateIp(filerInfo.getAltIpAddress());
    return info7Mode;
  }

  /**
   * Gets the cluster mode storage system info.
   *
   * @param clusterInfo the cluster info
   * @return the cluster mode storage system info
   */
  public static ClusterModeStorageSystemInfo getClusterModeStorageSystemInfo(ClusterInfo clusterInfo)
  {

    ClusterModeStorageSystemInfo clusterModeSSInfo = new ClusterModeStorageSystemInfo();
    clusterModeSSInfo.setHostName(clusterInfo.getHostName());
    // Vserver name, root-volume aggregate and state all come from the same vserver record; the
    // state text is computed by SessionUtil from that record.
    clusterModeSSInfo.setVserverInfo(new VserverInformation().withName(clusterInfo.getVserverInfo().getVserverName())
        .withRootVolumeAggregate(clusterInfo.getVserverInfo().getRootVolAggrName())
        .withState(SessionUtil.getVserverStatus(clusterInfo.getVserverInfo())));
    clusterModeSSInfo.setVersion(clusterInfo.getVersion().getVersion());
    return clusterModeSSInfo;
  }

  /**
   * Gets the session info obj.
   *
   * @param session the session
   * @return the session info obj
   * @throws TransitionSessionException the transition session exception
   */
  public static TransitionSessionInfo getSessionInfoObj(TransitionSession session) throws TransitionSessionException
  {
    TransitionSessionInfo sessionInfo = new TransitionSessionInfo();
    sessionInfo.setSessionName(session.getSessionName());
    sessionInfo.setSessionType(SessionUtil.getTransitionSessionTypeStr(session.getType()));
    // In COPY status the reported text comes from getSessionCopyStatus, which takes the whole
    // session, instead of the plain status-to-string mapping used for every other status.
    if (session.getStatus() == TransitionSessionStatus.COPY)
    {
      sessionInfo.setSessionStatus(SessionUtil.getSessionCopyStatus(session));
    }
    else
    {
      sessionInfo.setSessionStatus(SessionUtil.getTransitionSessionStatusStr(session.getStatus()));
    }
    // The 7-Mode side is converted unconditionally, whereas cluster info below is optional and
    // left unset when absent.
    sessionInfo.setFilerInfo7Mode(getStorageSystemInfo7ModeObj(session.getFilerInfo(), session));

    if (null != session.getClusterInfo())
    {
      sessionInfo.setClusterInfoCMode(getClusterModeStorageSystemInfo(session.getClusterInfo()));
    }
    sessionInfo.setScheduleName(session.getScheduleName());
    sessionInfo.setApplyConfig(session.isApplyConfig());
    return sessionInfo;
  }

  /**
   * Gets the transition job info.
   *
   * @param job the job
   * @return the transition job info
   */
  public static TransitionJobInfo getTransitionJobInfo(AbstractJob job)
  {
    TransitionJobInfo jobInfo = new TransitionJobInfo();
    jobInfo.setJobId(job.getUniqueId().toString());
    jobInfo.setJobStatus(TransitionApihandlerSessionUtil.getJobStatusStr(job.getJobStatus()));
    jobInfo.setOperationName(SessionUtil.getTransitionOperationStr(job.getTransitionOperation()));
    jobInfo.setSessionName(job.getTransitionSessionName());
    // A start or end time of 0 is treated as not yet recorded and sent as null rather than epoch
    // zero. For example, a queued job with startTime 0 has no start time in the response.
    jobInfo.setStartTimeMillis(job.getJobInfo().getStartTime() == 0 ? null : job.getJobInfo().getStartTime());
    jobInfo.setEndTimeMillis(job.getJobInfo().getEndTime() == 0 ? null : job.getJobInfo().getEndTime());
    jobInfo.setDuration(job.getJobInfo().getDuration());
    // Only the SEVEN_MODE_ONLY_PRECHECK flag yields "7mode"; any other flag value, including null,
    // reports "full".
    String precheckType = job.getJobInfo().getPrecheckFlags() == PrecheckFlags.SEVEN_MODE_ONLY_PRECHECK ? "7mode" : "full";
    jobInfo.setPrecheckType(precheckType);

    // A job with no result yet leaves latestResultEntry unset. The entry count below is still
    // filled from the result list and gives 0 for an empty list.
    if (job.getJobInfo().getLatestResultEntry() != null)
    {
      jobInfo.setLatestResultEntry(getResult(job.getJobInfo().getLatestResultEntry()));
    }
    jobInfo.setNumberOfResultEntries((long) job.getJobResultList().size());
    jobInfo.setTotalSteps(job.getJobInfo().getTotalSteps());
    return jobInfo;
  }

  /**
   * Gets the result.
   *
   * @param resultEntry the result entry
   * @return the result
   */
  public static Result getResult(ResultEntry resultEntry)
  {
    Result result = new Result();
    result.setCorrectiveAction(resultEntry.getResult().getCorrectiveAction());
    result.setDescription(resultEntry.getDescription());
    result.setMessage(resultEntry.getResult().getMessage());
    result.setMessageCode(resultEntry.getResult().getCode());
    result.setMessageType(TransitionApihandlerSessionUtil.getErrorTypeStr(resultEntry.getResult().getType()));
    // A null affected-object list on the entry becomes an empty list, so the returned Result never
    // carries a null list.
    List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
    if (resultEntry.getResult().getAffectedObjects() != null)
    {
      for (com.soltevo.transition.common.util.AffectedObject affectedObject : resultEntry.getResult().getAffectedObjects())
      {
        AffectedObject ao = new AffectedObject();
        ao.setObjectName(affectedObject.getObjectName());
        // The internal object type is flattened to its type-name string.
        ao.setObjectType(affectedObject.getObjectType().getObjectTypeName());
        affectedObjects.add(ao);
      }
    }
    result.setAffectedObjects(affectedObjects);
    result.setTimeStampMillis(resultEntry.getTimeStamp());
    // currentStep must be non-null, since toString is called on it.
    result.setCurrentStep(resultEntry.getCurrentStep().toString());
    return result;
  }
}
