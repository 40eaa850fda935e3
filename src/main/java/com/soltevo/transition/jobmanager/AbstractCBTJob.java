/*
 * Builds the end-of-job EMS and autosupport events for CBT transition jobs, sends them to the
 * storage systems, and writes matching audit-log entries. Every public logging entry point goes
 * through logJobResult. It asks four builders for an error/warning summary, a session-details
 * event, a configuration event and a set of volume-DSID events, each chosen by the transition
 * operation. It then posts the non-null ones to the cluster through its admin Vserver and then to
 * the 7-Mode system. Summary and session events take IDs from a per-operation base plus an offset,
 * config and volume events use 8000 and 8010, and all descriptions are semicolon-separated
 * key:value strings.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.ontap.api.ems.EmsAutosupportLogRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.VersionProperties;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.SimpleDataConverter;
import com.soltevo.transition.common.util.TransitionWorkflow;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.util.EmsProtocolStats;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.StreamManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Adds CBT result reporting to AbstractJob, reading the inherited operation and jobInfo fields and
 * a session that is supplied separately.
 */
public abstract class AbstractCBTJob extends AbstractJob {
    /**
     * Neither constructor sets this, so setSession must be called before the logging methods or
     * enableStreamManager, all of which read it.
     */
    private TransitionSession session;
    /**
     * A fresh instance is made by each constructor; its toEmsString output becomes the body of the
     * 8000 configuration event.
     */
    protected EmsProtocolStats   emsHolder;
    /**
     * Character budget for one volume-DSID event description, shared between the session prefix
     * and one chunk of DSIDs.
     */
    private int                  maxEMSdescriptionLength = 600;
    private static final AuditLogger AUDIT_LOGGER = AuditLogger.getAuditLogger();
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractCBTJob.class);

    public AbstractCBTJob(final String tranSessionName,
            final TransitionOperation tranOperation) throws JobManagerException,
            TransitionSessionException, TransitionMessagesException {
        // Fixes the migration type to CBT for jobs created from a session name and operation.
        super(tranSessionName, tranOperation, MigrationType.CBT);
        emsHolder = new EmsProtocolStats();
    }

    /**
     * Create and load object to represent the job based on the information in
     * the job DB.
     *
     * @param jobId
     *            - The job uuid
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    public AbstractCBTJob(final String jobId) throws JobManagerException,
            TransitionMessagesException {
        // Loads an existing job by its ID rather than creating a new one, so the migration type
        // comes from the stored job.
        super(jobId.toString());
        emsHolder = new EmsProtocolStats();
    }

    /**
     * @return the inputPrecheckFlags.
     */
    public JobInfo.PrecheckFlags getPrecheckFlags() {
        return jobInfo.getPrecheckFlags();
    }

    /**
     * Gets the pre-cutover mode as an enum.
     *
     * @return the precutoverMode.
     */
    public PrecutoverMode getPrecutoverMode() {
        return jobInfo.getPrecutoverMode();
    }
    /*
     * Logs the final result of the job as EMS, including all the ERRORs
     * and WARNINGs from the job.
     *
     * @see com.soltevo.transition.jobmanager.AbstractJob#logJobResultToAuditLogAndEms()
     */
    @Override
    public void logJobResultToAuditLogAndEms() {
        // Flags are audit and EMS on, autosupport off.
        logJobResult(true, true, false, getTransitionOperation());
    }

    /**
     * Posts only audit logs.
     */
    @Override
    public void logJobResultToAuditLog() {
        // With EMS and autosupport both off, logJobResult still runs the builders for their audit
        // side effects and then returns before posting anything.
        logJobResult(true, false, false, getTransitionOperation());
    }

    /**
     * Logs the final result and session details to ems, audit and asup
     */
   @Override
   public void logJobResultToAuditEmsAndAsup() {
       // Same as the EMS variant, but every built request also asks for an autosupport.
       logJobResult(true, true, true, getTransitionOperation());
   }

   /**
    * Flags are passed in the order audit, ems, asup; callers use only the three combinations
    * above.
    */
   private void logJobResult(boolean audit, boolean ems, boolean asup, TransitionOperation transitionOperation) {
       // With all three flags false nothing is built or logged.
       if (audit || ems || asup){
       try {
           // All four builders run before the ems/asup check because the error/warning and config
           // builders write the audit-log entries themselves; an audit-only call depends on this.
           EmsAutosupportLogRequest emsAsupErrorWarning = getEmsRequestForErrorsWarning(transitionOperation, asup, audit);
           EmsAutosupportLogRequest emsAsupSessionDetails = getEmsSessionDetailsRequest(transitionOperation, asup, ems);
           EmsAutosupportLogRequest emsConfigDetails = getEmsConfigDetailsRequest(transitionOperation, asup);
           // Returns an empty set, never null, for operations other than START, PRECUTOVER and
           // CUTOVER, so the isEmpty checks below cannot hit a null.
           LinkedHashSet<EmsAutosupportLogRequest> emsVolumeDSIDs = getEmsVolumeDSIDsRequest(transitionOperation, asup, ems);
           // Audit entries were already written by the builders above, so an audit-only call stops
           // here without contacting either system.
           if (!ems && !asup) {
               return;
           }
           // Post ems event to Cluster
           try {
               // Cluster posting needs cluster info already added to the session; the events go
               // through a runner bound to the cluster admin Vserver.
               if (this.operation.isClusterInfoAdded()) {
                   OnTapGenericCModeOps genericCmodeOps = new OnTapGenericCModeOps(
                           new ZapiRunnerCMode( this.session.getHostNameCMode()));
                   VserverInfo clusterAdminVserverInfo = genericCmodeOps.getClusterAdminVserverInfo();
                           if (clusterAdminVserverInfo != null ) {
                           ZapiRunnerCMode zapiRunner =
                                   new ZapiRunnerCMode(this.session.getHostNameCMode(), clusterAdminVserverInfo.getVserverName());
                           // Each request is posted in a fixed order: summary, session details,
                           // configuration, then the volume chunks in split order.
                           if (emsAsupErrorWarning != null) {
                               zapiRunner.executeVserverizedZapi(emsAsupErrorWarning);
                           }
                           if (emsAsupSessionDetails != null) {
                               zapiRunner.executeVserverizedZapi(emsAsupSessionDetails);
                           }
                           if (emsConfigDetails != null) {
                               zapiRunner.executeVserverizedZapi(emsConfigDetails);
                           }
                           if (!emsVolumeDSIDs.isEmpty()) {
                               for (EmsAutosupportLogRequest req : emsVolumeDSIDs) {
                                   zapiRunner.executeVserverizedZapi(req);
                               }
                           }
                       } else {
                           LOGGER.info("logJobResult: Cannot post ems to the cluster as cluster admin Vserver information is not available.");
                       }
               } else {
                   LOGGER.info("logJobResult: Cannot post ems to the cluster as cluster informaiton is not yet added to the session.");
               }
           } catch (Exception e) {
               LOGGER.error("logJobResult: Failed to post ems event to cluster. Reason: " + e.getMessage());
           }
           // Post ems event to 7-Mode
           try {
               // The 7-Mode runner targets the session's 7-Mode host and vFiler, and it runs
               // whether or not cluster info exists.
               ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(this.session.getHostName7Mode(), this.session.getVfiler());
               if (emsAsupErrorWarning != null) {
                   zapiRunner7Mode.executeZapi(emsAsupErrorWarning);
               }
               if (emsAsupSessionDetails != null) {
                   zapiRunner7Mode.executeZapi(emsAsupSessionDetails);
               }
               if (emsConfigDetails != null) {
                   zapiRunner7Mode.executeZapi(emsConfigDetails);
               }
               if (!emsVolumeDSIDs.isEmpty()) {
                   for (EmsAutosupportLogRequest req : emsVolumeDSIDs) {
                       zapiRunner7Mode.executeZapi(req);
                   }
               }
           } catch (Exception e) {
               LOGGER.error("logJobResult: Failed to post ems event to 7-Mode system. Reason: " + e.getMessage());
           }
       } catch (Exception e) {
           // Catches failures outside the two posting blocks; every builder also catches its own
           // exceptions.
           LOGGER.error("logJobResult: Failed to ems post event. Reason: " + e.getMessage());
       }
       }
   }

    /**
     * Logic to split the each vol dsid parameter length upto 600 and then generate emsrequest.
     * TP:the maximum emsrequest description length is: 600 .
     *
     *
     * @param s
     * @param chunkSize
     * @return
     */
    private static String[] splitByLength(final String s, final int chunkSize) {

        // Example: a length of 11 and chunkSize 6 gives arraySize 2, so the array has 3 slots.
        final int arraySize = (int) Math.ceil((double) s.length() / chunkSize);
        // One slot more than the ceiling; slots that are never filled stay null, which is why the
        // caller skips null entries.
        final String[] returnArray = new String[arraySize + 1];
        final int length = s.length();
        int lastindex = 0;
        int index = 0;
        if (chunkSize < length) {
            // The step i + lastindex + 1 moves i to just past the last emitted character.
            for (int i = 0; i < length; i = i + lastindex + 1) {
                // When fewer than chunkSize characters remain, the tail is taken whole, and
                // lastindex is set so that the next i equals length and the loop ends.
                if (length - i < chunkSize) {
                    returnArray[index++] = s.substring(i);
                    lastindex = length - i - 1;
                } else {
                    final String chunk = s.substring(i, i + chunkSize);
                    // Each full-size chunk is cut back to its last comma so that no DSID is split
                    // across two events. For "11,22,33,44" with chunkSize 6, this emits "11,22,"
                    // and then "33,44", with the third slot left null.
                    lastindex = chunk.lastIndexOf(',');
                    returnArray[index++] = chunk.substring(0, lastindex + 1);
                }
            }
        } else {
            // A string no longer than chunkSize goes out unsplit in slot 0.
            returnArray[index++] = s;
        }
        return returnArray;
    }

    /**
     * Get ems asup request object for volumes dsid info -- series eventID : 8010.
     *
     * @param transitionOperation
     * @param asup
     * @param ems
     * @throws TransitionSessionException
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private LinkedHashSet<EmsAutosupportLogRequest> getEmsVolumeDSIDsRequest(final TransitionOperation transitionOperation,
                                                      final boolean asup, boolean ems)
                                                              throws TransitionSessionException, ZapiExecutionException, CredentialBankException {
        LinkedHashSet<EmsAutosupportLogRequest> getEmsVolumeDSIDs = new LinkedHashSet<EmsAutosupportLogRequest>();
        // Volume DSID events are produced only for START, PRECUTOVER and CUTOVER.
        if(transitionOperation == TransitionOperation.START || transitionOperation == TransitionOperation.PRECUTOVER
                || transitionOperation == TransitionOperation.CUTOVER ) {
            String vserverName = operation.getVserverName();
            StringBuffer desBuffr = new StringBuffer();
            // This prefix is repeated at the start of every chunk's description, so its length is
            // taken off the 600-character budget.
            desBuffr.append("Session:").append(session.getSessionName()).append(":").append(session.getUuid()).append(";");
            desBuffr.append("7M:").append(operation.getFilerInfo().getFilerUuid()).append(":").append(operation.getVfiler()).append(";");
            // The cluster UUID and SVM part is present only once cluster info is in the session,
            // so the budget left for DSIDs is larger before that.
            if (this.operation.isClusterInfoAdded()) {
                desBuffr.append("CM:").append(this.operation.getClusterInfo().getClusterUuid()).append(":");
                desBuffr.append("SVM:").append(vserverName).append(";");
            }
            int sessionLength = desBuffr.toString().length();
            int availableLength = maxEMSdescriptionLength - sessionLength;
            // Volumes are looked up by their C-mode names in the Vserver volume attribute map; a
            // name missing from the map throws here, and the catch below then drops all DSIDs.
            Set<String> targetCmodeVolumes = session.getCModeVolumes();
            List<String> dsid = new ArrayList<String>();
            VolumeAttributes volumeAttributes = new VolumeAttributes();
            Map<String, VolumeAttributes> vserverVolsInfoMap = operation.getSessionVserverVolsInfoMap();
            String dsidToString = null;
            try {
                // An empty or null map yields no DSIDs and so no events.
                if (MapUtils.isNotEmpty(vserverVolsInfoMap)){
                    for (String targetCmodeVolume : targetCmodeVolumes) {
                        volumeAttributes = vserverVolsInfoMap.get(targetCmodeVolume);
                        dsidToString = volumeAttributes.getVolumeIdAttributes().getDsid().toString();
                        if (StringUtils.isNotBlank(dsidToString)) {
                            dsid.add(dsidToString);
                        }else{
                            LOGGER.debug("Volume cannot be Created");
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(dsid)) {
                    // DSIDs are comma-joined so that splitByLength can break the list only at
                    // commas.
                    String dsidString = StringUtils.join(dsid, ',');
                    String[] splitedStrings = splitByLength(dsidString, availableLength);
                    for (String splitedString:splitedStrings) {
                        if (splitedString != null) {
                            getEmsVolumeDSIDs.add(getEmsVolumeRequest(transitionOperation, splitedString, desBuffr, asup));
                        }
                    }
                }
            } catch (Exception e) {
               LOGGER.error("logJobResult: Failure Reason: " + e.getMessage());
            }
        }
        return getEmsVolumeDSIDs;
    }


    /**
     * Builds one 8010 event for one DSID chunk under the category suffix "vols", or returns null
     * if building fails.
     */
    private EmsAutosupportLogRequest getEmsVolumeRequest( final TransitionOperation transitionOperation,  final String volDes, StringBuffer desBuffer, final boolean asup) {
        EmsAutosupportLogRequest getEmsVolumeDSIDs = null;
        // The shared prefix buffer is copied into a new buffer, so the same prefix can be reused
        // for every chunk without being appended to.
        StringBuffer desBuffr = new StringBuffer();
        try {
            String  newCategory = getCategory(session, transitionOperation, "vols");
            getEmsVolumeDSIDs = createEmsAutosupportLogRequest(asup, newCategory);
            getEmsVolumeDSIDs.withEventId((long) 8010);
            desBuffr.append(desBuffer.toString());
            // The description becomes prefix + "Vols:" + chunk + ";"; a chunk ending in a comma
            // keeps that comma.
            desBuffr.append("Vols:").append(volDes).append(";");
            getEmsVolumeDSIDs.withEventDescription(desBuffr.toString());
        } catch (Exception e) {
             LOGGER.error("logJobResult: Failed to ems post event. Reason: " + e.getMessage());
        }
        return getEmsVolumeDSIDs;
    }

    /**
     * get ems asup request object for configuration details -- series eventID : 8000.
     *
     * @param transitionOperation
     * @param asup - whether to trigger an autosupport.
     */
    private EmsAutosupportLogRequest getEmsConfigDetailsRequest( final TransitionOperation transitionOperation,
                                                      final boolean asup) {
        EmsAutosupportLogRequest getEmsConfigDetails = null;
        AuditLabel auditLabel = AuditLabel.ACTION;
        try {
            // Only PRECHECK and START produce a configuration event; for every other operation
            // this returns null.
            if(transitionOperation == TransitionOperation.PRECHECK
                    || transitionOperation == TransitionOperation.START ) {
                String newCategory = getCategory(session, transitionOperation, "config");
                getEmsConfigDetails = createEmsAutosupportLogRequest(asup, newCategory);
                getEmsConfigDetails.withEventId((long) 8000);
                StringBuffer desBuffr = new StringBuffer();
                desBuffr.append("Session:").append(session.getSessionName()).append(":").append(session.getUuid()).append(";");
                // The body is the protocol statistics text collected in emsHolder.
                desBuffr.append(emsHolder.toEmsString());
                getEmsConfigDetails.withEventDescription(desBuffr.toString());
                // This audit entry is written whenever the event is built, whatever the audit flag
                // says.
                AUDIT_LOGGER.log(auditLabel, AuditPriority.INFO, newCategory + ":" + desBuffr.toString());
            }
        } catch (Exception e) {
            LOGGER.error("logJobResult: Failed to ems post event. Reason: " + e.getMessage());
        }
        return getEmsConfigDetails;
    }

    /**
     * Get EMS asup request object for session details -- eventID : operation base id + 2.
     *
     * @param transitionOperation
     * @param asup - whether to trigger an autosupport.
     * @param ems
     */
    private EmsAutosupportLogRequest getEmsSessionDetailsRequest( final TransitionOperation transitionOperation,
                                                      final boolean asup, final boolean ems) {
        EmsAutosupportLogRequest emsAsupSessionDetailsRequest = null;

        try {
            // The session-details event is skipped for audit-only logging.
            if (ems || asup) {
                String category = getCategory(session, transitionOperation, transitionOperation.getOperationString());
                // Post EMS for start, precutover and cutover jobs only
                if (transitionOperation == TransitionOperation.START || transitionOperation == TransitionOperation.PRECUTOVER
                        || transitionOperation == TransitionOperation.CUTOVER) {
                    emsAsupSessionDetailsRequest = createEmsAutosupportLogRequest(asup, category);
                    // The event actually returned is the one from emsSessionHighLevelDetails, with
                    // ID base + 2, for example 3002 for CUTOVER.
                    emsAsupSessionDetailsRequest = emsSessionHighLevelDetails(asup, category, transitionOperation);
                }
            }
        } catch (Exception e) {
            LOGGER.error("logJobResult: Failed to ems post event. Reason: " + e.getMessage());
        }
        return emsAsupSessionDetailsRequest;
    }

    /**
     * Fills in only the fields common to all events; callers must add the event ID and
     * description.
     */
    private EmsAutosupportLogRequest createEmsAutosupportLogRequest(final boolean asup, final String category) {
        EmsAutosupportLogRequest emsAsupRequest = new EmsAutosupportLogRequest();
        // The host name falls back to "unknown" when it cannot be resolved, so a request is still
        // built.
        String hostName = "unknown";
        try {
            hostName = InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            LOGGER.error("logJobResult: Failed to get the local host name. Reason: " + e.getMessage());
        }
        emsAsupRequest.withAutoSupport(asup);
        emsAsupRequest.withEventSource(VersionProperties.getProductName());
        emsAsupRequest.withAppVersion(VersionProperties.getVersionNumber());
        emsAsupRequest.withCategory(category);
        emsAsupRequest.withComputerName(hostName);
        // Every event is sent at the INFO EMS level, including error summaries.
        emsAsupRequest.withLogLevel( AuditPriority.INFO.getEmsLogLevel());
        return emsAsupRequest;
    }

    /**
     * Get EMS asup request object for errors, warnings -- eventID : operation base id, plus 1 on errors.
     *
     * @param transitionOperation
     * @param asup - whether to trigger an autosupport.
     * @param audit
     */
    private EmsAutosupportLogRequest getEmsRequestForErrorsWarning(final TransitionOperation transitionOperation,
                                                    final boolean asup, final boolean audit) {
        EmsAutosupportLogRequest emsAsupRequest = null;
        try {
            String    category = getCategory(session, transitionOperation, transitionOperation.getOperationString());
            emsAsupRequest = createEmsAutosupportLogRequest(asup, category);
            AuditLabel auditLabel = AuditLabel.ACTION;
            /* Gather the errors and warnings from the job and format the results */
            Collection<String> errors = new HashSet<String>();
            Collection<String> warnings = new HashSet<String>();
            Integer errorsCount = 0;
            Integer warningsCount = 0;
            for (ResultEntry entry : getJobResultList()) {
                if (entry.getResult().getType() == ResultEntry.Type.BLOCKING_ERROR) {
                    errors.add(entry.getResult().getCode());
                    errorsCount++;
                } else if (entry.getResult().getType() == ResultEntry.Type.SERIOUS_WARNING) {
                    warnings.add(entry.getResult().getCode());
                    warningsCount++;
                }
            }
            StringBuffer desBuffer = new StringBuffer();
            desBuffer.append("Session:" + session.getSessionName() + ":" + session.getUuid() + ";");
            // Only CUTOVER adds the volume count and the total used size of the 7-Mode candidate
            // volumes.
            if (transitionOperation == TransitionOperation.CUTOVER ) {
                desBuffer.append("VC:" + session.getNumberOfVolumes() + ";");
                desBuffer.append("SZ:" + getOverAllTransferedVolumeSize() + ";");
            }
            if (jobInfo.getDuration() > 0) {
                // Minutes are total minutes and are not wrapped at 60, while seconds are taken
                // modulo 60. For example, 125000 ms gives "02:05" and 3725000 ms gives "62:05".
                String elapsedTime = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(jobInfo.getDuration()),
                        TimeUnit.MILLISECONDS.toSeconds(jobInfo.getDuration()) % 60);
                desBuffer.append("T=" +  elapsedTime + ";");
            }
            if (transitionOperation == TransitionOperation.PRECUTOVER ) {
                desBuffer.append("M:");
                // PRECUTOVER adds the mode ID of the job's pre-cutover mode.
                desBuffer.append(getPrecutoverMode().getModeId());
                desBuffer.append(";");
            }

            // Any blocking error switches the audit label to ERR; otherwise it stays ACTION.
            if (errorsCount > 0) {
                auditLabel = AuditLabel.ERR;
                emsAsupRequest.withEventId((long) 1001);
                auditLabel = AuditLabel.ERR;
                auditLabel = AuditLabel.ERR;
                desBuffer.append("E:" + errorsCount.toString() + ";");
                } else {
                    emsAsupRequest.withEventId((long) 1000);
            }
            // The final ID is the operation base plus 1 when errors exist, for example 2001 for a
            // failed START. This overrides the IDs set just above.
            long eventId = determineEventId(errorsCount, transitionOperation);
            emsAsupRequest.withEventId(eventId);

            if (warningsCount > 0) {
                desBuffer.append("W:" + warningsCount.toString() + ";");
            }
            if (errorsCount > 0) {
                desBuffer.append("EC:" + StringUtils.join(errors, ",") + ";");
            }
            if (warningsCount > 0) {
                desBuffer.append("WC:" + StringUtils.join(warnings, ",") + ";");
            }
            emsAsupRequest.withEventDescription(desBuffer.toString());
            // The audit entry is written only when audit is requested, and it reuses the event
            // description.
            if (audit) {
                AUDIT_LOGGER.log(auditLabel, AuditPriority.INFO, category + ":" + desBuffer.toString());
            }
        } catch (Exception e) {
            LOGGER.error("logJobResult: Failed to ems post event. Reason: " + e.getMessage());
        }
        // If an exception occurs after the request is created, the partly filled request is still
        // returned and posted.
        return emsAsupRequest;
    }

    /**
     * This description starts with the bare session name rather than "Session:", and it takes the
     * UUID from the operation's session info cache.
     */
    private EmsAutosupportLogRequest emsSessionHighLevelDetails(final boolean asup, final String category,
                                                              final TransitionOperation transitionOperation)
            throws TransitionSessionException {
        StringBuffer desBuffer = new StringBuffer();
        desBuffer.append(session.getSessionName());
        desBuffer.append(":");
        desBuffer.append(operation.getSessionInfoCache().getSessionUuid());
        desBuffer.append(";7M:");
        desBuffer.append(operation.getFilerInfo().getFilerUuid());
        desBuffer.append(":");
        desBuffer.append(operation.getVfiler());
        desBuffer.append(";");
        if (operation.isClusterInfoAdded()) {
            desBuffer.append("CM:");
            desBuffer.append(operation.getClusterInfo().getClusterUuid());
            desBuffer.append(":");
            desBuffer.append(operation.getVserverName());
            desBuffer.append(";");
        }
        EmsAutosupportLogRequest emsAsupRequest = createEmsAutosupportLogRequest(asup, category);
        // The event ID is the operation base plus 2.
        emsAsupRequest.withEventId(determineEventBaseId(transitionOperation) + 2L);
        emsAsupRequest.withEventDescription(desBuffer.toString());
        return emsAsupRequest;
    }

    /**
     * Sums the used size of every 7-Mode transition candidate volume; with no operation the sum
     * stays zero.
     */
    private String getOverAllTransferedVolumeSize() {
        BigInteger overAllVolumeSize = BigInteger.ZERO;
        if (getOperation() != null) {
            Map<String, VolumeInfo> transCandidate7ModeVolsInfoMap = getOperation().getOperationsInfoCache().getSessionOnTapInfoCache().getTransCandidate7ModeVolsInfoMap();
            for (VolumeInfo volumeInfo : transCandidate7ModeVolsInfoMap.values()) {
                overAllVolumeSize = overAllVolumeSize.add(volumeInfo.getSizeUsed());
            }
        }
        // The byte total is turned into a readable size string for the SZ field.
        return new SimpleDataConverter(overAllVolumeSize).convertToPrintableFormat();
    }

    /**
     * Base ID for the operation, plus 1 when errorsCount is positive.
     */
    private Long determineEventId(Integer errorsCount, TransitionOperation operation) {
        Long eventId = determineEventBaseId(operation);
        if (errorsCount > 0) {
            eventId = eventId + 1L;
        }
        return eventId;
    }

    /**
     * Maps PRECHECK to 1000, START to 2000, CUTOVER to 3000, ABORT to 4000 and PRECUTOVER to 5000;
     * any other operation gets 0.
     */
    private Long determineEventBaseId(TransitionOperation operation) {
        Long eventId = 0L;
        if (operation == TransitionOperation.PRECHECK) {
            eventId = 1000L;
        }
        if (operation == TransitionOperation.START) {
            eventId = 2000L;
        }
        if (operation == TransitionOperation.CUTOVER) {
            eventId = 3000L;
        }
        if (operation == TransitionOperation.ABORT) {
            eventId = 4000L;
        }
        if (operation == TransitionOperation.PRECUTOVER) {
            eventId = 5000L;
        }
        return eventId;
    }

    /*
     * Get the category for ems event
     */
    private String getCategory(TransitionSession session, TransitionOperation transitionOperation, String categoryType ) throws TransitionSessionException {
        StringBuffer category;
        category =  new StringBuffer(TransitionWorkflow.CBT.getWorflowDescription());
        category.append(":");
        category.append(operation.getType().getSessionTypeString());
        category.append(":");
        category.append(categoryType);
        return category.toString();
    }

    /**
     * Enable the Stream Manager for data transfer.
     */
    public void enableStreamManager() {
        // Needs the session to have been set, because it keys the stream manager by session name.
        StreamManager.enableStreamManager(this.session.getSessionName());
    }
    @Override
    public void doPostProcessing() {
    }
    /**
     * @return the session.
     */
    public TransitionSession getSession() {
        return session;
    }

    /**
     * @param session the session to set.
     */
    public void setSession(final TransitionSession session) {
        this.session = session;
    }
}
