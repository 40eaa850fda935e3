/*
 * Runs the DPG prechecks for a transition session and records each outcome as a result entry,
 * using message templates from two JSON message maps. execute sets the job step, then always runs
 * the 7-mode checks. The C-mode, 7-to-C-mode, primary/secondary relation and multipath checks run
 * only in a full precheck of the migration flow. All checks share the inherited session state:
 * volume maps, host names, cluster info and the ONTAP operation helpers. Most ZAPI failures are
 * caught and turned into result entries, so a failing call does not stop the checks that follow.
 */
package com.soltevo.transition.operations.precheck.assessment;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleCronGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorScheduleInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapmirror.SnapmirrorSyncScheduleInfo;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetRequest;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.constants.PrecheckType;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.FailureDetails;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.snapmirror.EtcSnapmirrorConfData;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.PrimaryRequiredTargetSecondaryInfo;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.configfiles.assessment.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.util.SnapmirrorChecks;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DpgPrecheckHandler is responsible to check the all the prechecks like
 * snapmirror license enable, snapmirror ipaddress need to be change or not,
 * snapmirror.conf files exist or not, snapmirror relation between primary to
 * secondary, secondary to primary or both.
 */
public final class DpgPrecheckHandler extends AbstractPrecheckOp {

	/**
	 * The logger.
	 */
	public static final Logger LOGGER =
			LoggerFactory.getLogger(DpgPrecheckHandler.class);

	/**
     * Refers to the DPG specific messages json file object
	 */
	private final transient Map<String, OperationalMessageInfo>
	dpgOperationalMessageMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(
			JsonMessagesFileTypes.DPG).getOperationalMessageObject(); 
	
	/**
     * To refer the complete workflow specific messages json file object
	 */
	private final transient Map<String, OperationalMessageInfo>
	completeOperationalMessageMap =
			AssessmentJsonMessagesWrapper
			.parsePrecheckFile(JsonMessagesFileTypes.COMPLETE)
			.getOperationalMessageObject(); 

	/**
	 * Constructor
	 *
	 * @param operationsInfoCache the info cache for the operation
	 * @param optionsObject the options associated with the operation
	 * @param precheckType the context for running prechecks.
	 * @param operation the operation being performed
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
     * @throws TransitionMessagesException
	 */
	public DpgPrecheckHandler(
			final TransitionOperationsInfoCache operationsInfoCache,
			final OptionsPrecheck optionsObject,
			final PrecheckType precheckType,
			final TransitionOperation operation)
					throws
					TransitionSessionException,
					TransitionOperationException,
					CredentialBankException,
					TransitionMessagesException {
		// The two message-map fields are set by field initializers, which run only after this
		// super call returns, so the maps cannot be used from inside the base constructor.
		super(operationsInfoCache, optionsObject, precheckType, operation);
	}

	/**
	 * The job step is recorded before any check runs. After that, 7-mode checks run in every mode,
	 * and the remaining groups are added only for a full precheck in migration flow. Each check
	 * appends its own result entries, so later checks never read what earlier ones found.
	 */
	@Override
	public void execute()
			throws
			TransitionSessionException,
			TransitionOperationException,
			CredentialBankException,
			JobManagerException,
			TransitionMessagesException {

		// Set the current operation step in the session.
		getJob().setCurrentStep(OperationStep.PRECHECKS_DPG);

		// DPG Prechecks are run during setup (where they are exclusive)
		// as well as during the full migration prechecks.
		//
		// In setup-only flow, we are ONLY interested in 7-mode volumes
		// that are candidates for transition.
		//
		// In full-flow we need to not only check 7-mode, but pick up the
		// planned 7-mode volumes for which CMode volumes will be created.

		do7ModePrechecks();
		//Do these checks only if it is not assessment-only flow. 
		if (isFullPrecheck() && isMigrationFlow()) {
			// C-mode checks come first in the full flow and include the C-mode license, DP volume
			// type, vserver name uniqueness and schedule existence.
			doCModePrechecks();
			// The 7-to-C-mode checks compare 7-mode volumes with their C-mode counterparts, so
			// they need the C-mode volume attributes already in the session.
			do7ToCPrechecks();
			// Fan-out checks for a primary, or 7-to-7 schedule checks for a secondary; other
			// session types get nothing here.
			doPrimarySecondaryPrechecks();
			//Do this check only if it is not assessment-only flow
			doMultiPathIpPrecheck();
		}
	}

	/**
	 * Performs 7 mode precheck for DPG
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
     * @throws TransitionMessagesException 
	 */
	private void do7ModePrechecks() throws TransitionSessionException,
	TransitionOperationException, CredentialBankException,
	TransitionMessagesException, JobManagerException {
    	// Options are validated against the DPG message file before any filer call is made, so
    	// option problems appear first among the 7-mode results.
    	getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.DPG);
		// Check that snapmirror is enabled
		doSnapMirrorEnablePrechecks();

		//Do these checks only if it is not assessment-only flow in case of 7-mode
		if (isMigrationFlow()) {
			// Interface checks need the session's data copy IP, which is only relevant when data
			// is actually going to be moved, hence the migration-flow guard.
			doSnapMirrorBlockedInterfacePrechecks();
			// The method returns without doing anything unless the session is a secondary.
			precheckManagmentOnlyIPChecksForSecondary();
			// Volumes whose available snapshot space is zero are reported as a group.
			precheckVolumeSnapshotSpaceInformation();
		}

		// Runs in both assessment and migration flows. The method branches on the flow itself, and
		// everything in it depends on the 7-mode SnapMirror license being present.
		doVsmRelatedPrechecks();
		
        // Snapvault sources are checked in both flows, for every transition candidate volume.
        precheckVolumeSnapvaultInformation();

		// The NDMP warning is the last 7-mode check and depends on nothing above it.
		ndmpBackupWarning();
	}

	/**
	 * Precheck for the data copy and multipath interface blocked
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void doSnapMirrorBlockedInterfacePrechecks()
			throws CredentialBankException, TransitionOperationException {

		// The data copy IP is always checked, while the multipath IP is checked only when one was
		// entered for the session.
		doDataCopyIpAddressPrechecks();

		if (StringUtils.isNotBlank(
				getSessionInfoCache().getMultiPathIpAddress())) {
			// A blank or null multipath address skips this check entirely, because
			// StringUtils.isNotBlank returns false for both.
			doMultiPathIpAddressPrechecks();
		}
	}

	/**
	 * Precheck to check Data Copy Interface is Data Copy allowed Ip or not
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void doDataCopyIpAddressPrechecks()
			throws CredentialBankException,
			TransitionOperationException {
		// The same address is used for the interface lookup, for both checks and for every
		// message, so all entries refer to one IP.
		final String dataCopyIpAddress =
				getSessionInfoCache().getDataCopyIpAddress();

		try {
			// The home port is looked up first. If this lookup throws, neither the blocked check
			// nor the management-only check runs, and only the exception entry is added.
			final String homePort =
					getOnTapScon7ModeOps().getInterfaceByIpAddress(
							dataCopyIpAddress);

			// The blocked check and the management-only check are independent, so one address can
			// produce both failure entries.
			if (getOnTapScon7ModeOps()
					.isSnapMirrorBlockedIpAddress(dataCopyIpAddress)) {
				// The home port is passed twice to the message options and once to the corrective
				// action, because the failure template refers to it in more than one place.
				addResultEntry(
						dpgOperationalMessageMap.get(
								"session.precheck.snapmirror.datacopy")
						.getResultEntry("failure.interface.blocked")
						.withDescriptionOptions(dataCopyIpAddress,
								getHostName7Mode())
						.withMessageOptions(dataCopyIpAddress, homePort,
						homePort)
						.withCorrectiveActionOptions(homePort));
			}
			
	            //represents is this a management LIF only?
			if (getOnTapScon7ModeOps().isManagementOnlyIpAddress(dataCopyIpAddress)) {
			    // This entry has one fewer message option than the blocked-interface entry,
			    // because the management-only template takes only the address and the home port.
			    addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.datacopy").getResultEntry("failure.management.only.ip")
                       .withDescriptionOptions(dataCopyIpAddress, getHostName7Mode())
                    .withMessageOptions(dataCopyIpAddress, homePort)
                    .withCorrectiveActionOptions(homePort));
			}
		} catch (ZapiExecutionException e) {  			
			// The message options carry both the IP and the 7-mode host name, along with the ZAPI
			// error code and message, so the failing call can be traced.
			addResultEntry(
					dpgOperationalMessageMap.get(
							"session.precheck.snapmirror.datacopy")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(dataCopyIpAddress,
							getHostName7Mode())
					.withMessageOptions(dataCopyIpAddress, getHostName7Mode(),
					e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Precheck to check multipath Interface is Data Copy allowed Ip or not
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void doMultiPathIpAddressPrechecks()
			throws CredentialBankException,
			TransitionOperationException {
		// This mirrors the data copy check but uses the session's multipath address and the
		// multipath message group.
		final String multiPathIpAddress =
				getSessionInfoCache().getMultiPathIpAddress();
		try {
			// As with the data copy check, a failed interface lookup skips both flag checks for
			// this address.
			final String homePort =
					getOnTapScon7ModeOps().getInterfaceByIpAddress(
							multiPathIpAddress);

			// A multipath address that SnapMirror blocks gets the same failure key as the data
			// copy case, but under the multipath message group.
			if (getOnTapScon7ModeOps()
					.isSnapMirrorBlockedIpAddress(multiPathIpAddress)) {
				addResultEntry(
						dpgOperationalMessageMap.get(
								"session.precheck.snapmirror.multipath")
						.getResultEntry("failure.interface.blocked")
						.withDescriptionOptions(multiPathIpAddress,
								getHostName7Mode())
						.withMessageOptions(multiPathIpAddress, homePort,
						homePort)
						.withCorrectiveActionOptions(homePort));
			}
			
			     //represents is this a management LIF only?
            if (getOnTapScon7ModeOps().isManagementOnlyIpAddress(multiPathIpAddress)) {
                // The management-only failure can be added together with the blocked-interface
                // failure above.
                addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.multipath").getResultEntry("failure.management.only.ip")
                       .withDescriptionOptions(multiPathIpAddress, getHostName7Mode())
                    .withMessageOptions(multiPathIpAddress, homePort)
                    .withCorrectiveActionOptions(homePort));
            }
		} catch (ZapiExecutionException e) {			
			// Unlike the data copy path, a ZAPI error here is reported under the
			// "zapi.execution.exception.interface.blocked" key of the multipath group.
			addResultEntry(
					dpgOperationalMessageMap.get(
							"session.precheck.snapmirror.multipath")
					.getResultEntry(
							"zapi.execution.exception.interface.blocked")
					.withDescriptionOptions(multiPathIpAddress,
							getHostName7Mode())
					.withMessageOptions(multiPathIpAddress, getHostName7Mode(),
					e.getErrorCode(), e.getMessage()));
		}
	}

	/**
	 * Checks whether snapmirror.enable option is ON at 7-Mode.
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void doSnapMirrorEnablePrechecks()
			throws CredentialBankException, TransitionOperationException {

		// The name shown in messages is the storage system name unless the data copy IP lives in a
		// vFiler context, in which case the vFiler system name is used. The option itself is read
		// in that same context.
		String vFilerHostName7Mode = getStorageSystemName7Mode();
		if(getSessionInfoCache().getDataCopyIPFilerContext() == SevenModeFilerContext.VFILER) {
		    vFilerHostName7Mode = getvFilerSystemName7Mode();
		}

		try {
			// getOptionValue returns the option value by appending it to this buffer, so the
			// buffer starts empty and is read only after the call.
			final StringBuffer smEnableValueBuffer = new StringBuffer();

			getOnTapGeneric7ModeOps().getOptionValue(
			        getSessionInfoCache().getDataCopyIPFilerContext(), "snapmirror.enable", smEnableValueBuffer);

			// If nothing was appended, the value is an empty string, and that counts as not
			// enabled in the comparison below.
			final String smEnableValue = smEnableValueBuffer.toString();

			// StringUtils.equals is case-sensitive and handles null, so only the exact value "on"
			// passes. For example, "off", "ON" or an empty value all add the failure entry, tied
			// to the snapmirror.enable option resource.
			if (!StringUtils.equals("on", smEnableValue)) {
				addResultEntry(
						dpgOperationalMessageMap.get(
								"session.precheck.snapmirror.enable")
						.getResultEntry("failure")
						.withDescriptionOptions(vFilerHostName7Mode)
						.withMessageOptions(vFilerHostName7Mode)
						.withCorrectiveActionOptions(vFilerHostName7Mode)
						.with7ModeAffectedResources(
								AffectedResourceUtils.get7ModeOptionARs(
										get7ModeBaseAffectedResource(),
										"snapmirror.enable")));
			}
		} catch (ZapiExecutionException e) {
			// A failed option read is reported as an exception entry against the same option
			// resource, so it is not silently treated as disabled.
			addResultEntry(
					dpgOperationalMessageMap.get(
							"session.precheck.snapmirror.enable")
					.getResultEntry("zapi.execution.exception")
					.withDescriptionOptions(vFilerHostName7Mode)
					.withMessageOptions(vFilerHostName7Mode, e.getErrorCode(),
							e.getMessage())
							.with7ModeAffectedResources(
									AffectedResourceUtils.get7ModeOptionARs(
											get7ModeBaseAffectedResource(),
											"snapmirror.enable")));
		}
	}

	/**
	 * Precheck for VSM related checks.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void doVsmRelatedPrechecks()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// The license check always adds one entry (success, failure or ZAPI failure). Its boolean
		// result gates every other VSM check, so without the license the token, status and
		// conf-file checks are skipped.
		final boolean vsmLicense7ModeEnabled =
				precheck7ModeSnapMirrorLicense();

		if (vsmLicense7ModeEnabled) {
			// The token and relation status checks apply only to migration. An assessment goes
			// straight to the conf-file branch below.
			if(isMigrationFlow()) {
				// The token check runs only when a schedule name was given for the session. A
				// blank name skips it.
				if(StringUtils.isNotBlank(getScheduleName())) {
					do7mSnapmirrorTokenCheck();
				}
				// Classifies each transition candidate volume as a SnapMirror source, destination
				// or cascaded volume.
				precheckSnapMirrorStatus();
			}

			// The snapmirror.conf file is read only for a secondary session or during assessment.
			// Primary and standalone migrations skip it.
			if ((getType() == TransitionSessionType.SECONDARY)
			        || isAssessmentFlow()) {

				try {

					// The factory reads and parses the conf file through the generic 7-mode ops
					// for the current vFiler, and the result is cast to the SnapMirror parser
					// type.
					final SnapmirrorConfFileParser configFileParser =
							(SnapmirrorConfFileParser)
							ConfigFileParserFactory.
							readAndParseFile(
									ConfigFileType.ETC_SNAPMIRROR_CONF,
									getOnTapGeneric7ModeOps(),
									getVfiler());

					// An invalid parse is reported with the parser's error list, but the code
					// still continues and uses whatever config data the parser did produce.
					if (!configFileParser.isValid()) {
						addResultEntry(dpgOperationalMessageMap.get(
								"snapmirror.conf.file.parse")
								.getResultEntry("failure")
								.withMessageOptions(0,
										configFileParser.getErrorList())
										.with7ModeAffectedResources(
												get7ModeBaseAffectedResources()));
					}

					// With no config data, neither the per-entry file checks nor the assessment
					// sync-schedule check run.
					if (configFileParser.getConfigData() != null) {
						final IConfigFileOperations fileOperations =
								ConfigFileOperationsFactory
								.getFileOperationsInstance(configFileParser);
						// The file-operation checks receive this handler, so they report through
						// the same result-entry list, and they are told whether this is a
						// 7-mode-only precheck.
						fileOperations.preCheck(this,
						        isSevenModeOnlyPrecheck());
						
						// Sync-schedule checks on existing relations are reported only in
						// assessment flow.
						if (isAssessmentFlow()) {
						    precheckSyncScheduleForAssessment(configFileParser
					            .getConfigData());
						}
					}
				} catch (FileNotFoundException e) {
					// A missing snapmirror.conf is only logged and adds no result entry, because
					// having no file is not a failure.
					LOGGER.info("File "
							+ ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath()
							+ " does not exist.");
				} catch (Exception e) {
					// Any other exception inside the try is reported as the same parse failure,
					// with its message as the detail. This includes a failed cast, a runtime error
					// from the parser or an error from the file checks.
					addResultEntry(dpgOperationalMessageMap.get(
							"snapmirror.conf.file.parse")
							.getResultEntry("failure")
							.withMessageOptions(0, e.getMessage())
							.with7ModeAffectedResources(
									get7ModeBaseAffectedResources()));
				}
			}
		}
	}

	/**
     * Checks sync schedule is present on DPG relations.
     * 
     * @param etcSnapmirrorConfData
     * @throws TransitionMessagesException
     * @throws CredentialBankException
     * @throws TransitionSessionException
     * @throws JobManagerException
     */
    private void precheckSyncScheduleForAssessment(
            final EtcSnapmirrorConfData etcSnapmirrorConfData)
            throws TransitionMessagesException,
            CredentialBankException,
            TransitionSessionException,
            JobManagerException,
            TransitionOperationException {

        /* Collect the 7M to 7M relation existing on secondary. */
        try {
            
            // Destination relations are keyed by 7-mode volume name, and each value holds the
            // relation's destination location.
            Map<String, SnapmirrorStatusInfo> volVsSnapmirrorStatusInfoMap = getOnTapDpg7ModeOps()
                    .fetchSnapmirrorDestinationRelation();
            // Relations whose schedule lookup returned an error other than the registry case below
            // are collected into one failure entry.
            List<AffectedObject> schedulesWithError = new ArrayList<>();
            // Relations that have an error-free sync schedule and no regular schedule are
            // collected into a second failure entry.
            List<AffectedObject> syncSchedules = new ArrayList<>();
            // An empty relation map adds no entries, because both lists stay empty and neither
            // report below is added.
            for (Entry<String, SnapmirrorStatusInfo> entry : volVsSnapmirrorStatusInfoMap.entrySet()) {
                SnapmirrorStatusInfo snapmirrorStatusInfo = entry.getValue();
                String volumeName = entry.getKey();
                // The destination location, not the volume name, is used to look up schedules. The
                // volume name is used only to label the affected object.
                checkSnapmirrorSchedulesForAssessment(volumeName,
                        snapmirrorStatusInfo.getDestinationLocation(),
                        schedulesWithError, syncSchedules);
            }

            // All schedule errors go into one entry, and the affected volumes are mapped to their
            // aggregates through the candidate-volume map.
            if (CollectionUtils.isNotEmpty(schedulesWithError)) {
                addResultEntry(completeOperationalMessageMap
                        .get("secondary.snapmirror.schedules.check")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withAffectedObjects(schedulesWithError)
                        .with7ModeAffectedResources(
                                AffectedResourceUtils.get7ModeVolumeARs(
                                        get7ModeBaseAffectedResource(),
                                        schedulesWithError,
                                        getTransCandidateVolumeVsAggregateMap())));
            }

            // Sync-schedule relations are reported separately from schedule errors, so one run can
            // add both entries.
            if (CollectionUtils.isNotEmpty(syncSchedules)) {
                addResultEntry(completeOperationalMessageMap
                        .get("secondary.snapmirror.sync.schedules.check")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withAffectedObjects(syncSchedules)
                        .with7ModeAffectedResources(
                                AffectedResourceUtils.get7ModeVolumeARs(
                                        get7ModeBaseAffectedResource(),
                                        syncSchedules,
                                        getTransCandidateVolumeVsAggregateMap())));
            }
        } catch (ZapiExecutionException e) {
            // If the relation list cannot be fetched, no schedule is checked, and a single
            // exception entry is added against the base 7-mode resources.
            addResultEntry(dpgOperationalMessageMap
                    .get("collect.seven.to.seven.relations")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                    .withAptSummaryMessageOptions(e.getErrorCode(),
                            e.getMessage())
                    .with7ModeAffectedResources(
                            get7ModeBaseAffectedResources()));
        }
    }

    /**
     * Checks snapmirror sync schedules.
     * 
     * @param destVol7Mode
     * @param destLocation
     * @param schedulesWithError
     * @param syncSchedules
     * @throws ZapiExecutionException
     * @throws CredentialBankException
     */
    private void checkSnapmirrorSchedulesForAssessment(String destVol7Mode,
            String destLocation, List<AffectedObject> schedulesWithError,         
            List<AffectedObject> syncSchedules) throws CredentialBankException,
            ZapiExecutionException {

        // A null schedule means no regular schedule exists for this destination, and only then is
        // a sync schedule looked up.
        SnapmirrorScheduleInfo schedule = getOnTapDpg7ModeOps()
                .fetchSnapmirrorSchedule(destLocation);
        
        // Three outcomes are possible: no schedule, in which case the sync-schedule check runs; a
        // schedule with a reportable error, which is recorded; or a valid schedule, which adds
        // nothing.
        if (schedule == null) {
            SnapmirrorSyncScheduleInfo syncSchedule =
                    getOnTapDpg7ModeOps().fetchSnapmirrorSyncSchedule(destLocation);
            
            // A sync schedule that carries its own error is not counted as a sync relation, so
            // only error-free sync schedules are flagged.
            if (syncSchedule != null
                    && syncSchedule.getSnapmirrorError() == null) {
                syncSchedules.add(AffectedObjectUtils
                        .get7ModeVolumeAO(destVol7Mode));
            }
        
        } else if (schedule.getSnapmirrorError() != null 
                && !StringUtils.equals(schedule.getSnapmirrorError().getReason(),
                    "Unable to get schedule from the registry.")) {
            
            // The message joins the reason and errno. For example, reason "X" with errno 13
            // becomes "X. Errno: 13". The registry-read reason excluded above never reaches this
            // point.
            String errorMessage = schedule.getSnapmirrorError().getReason()
                    + ". Errno: "
                    + schedule.getSnapmirrorError().getErrno();
            // The failure details use 0L as the code, because the errno has already been written
            // into the message text.
            schedulesWithError.add(AffectedObjectUtils.get7ModeVolumeAO(
                    destVol7Mode, new FailureDetails(0L, errorMessage)));
        }
    }

    /**
	 * Checks for available snapmirror tokens(7-mode).
	 * 
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 */
	private void do7mSnapmirrorTokenCheck()
	        throws TransitionOperationException,
	        TransitionSessionException,
	        CredentialBankException {
		
		// The environment flag does not turn the check off. It only chooses between the
		// ".check.flag.enabled" and ".check.flag.disabled" (or ".check.enabled" and
		// ".check.disabled") message variants.
		final boolean performSnapmirrorTokenCheck = TransitionEnvironmentProperties.
				getInstance().getSnapmirrorTokenCheck();
		
		try {	
			// This asks the 7-mode side how many volume SnapMirror source transfers it can run at
			// most, and how many are free now.
			final ReplicationTransferInfo replicationTokenInfo = 
					getOnTapDpg7ModeOps().fetchAvailableVolumeSnapMirrorSourceTokens();
			
			// A null reply adds no entry at all.
			if (replicationTokenInfo != null) {
				// First the maximum is compared with the number of session volumes. For example, a
				// maximum of 8 with 10 volumes gives 10 - 8 = 2 volumes to exclude, which goes
				// into the corrective action.
				if (replicationTokenInfo.getReplicationMaximumTransfers() < getVolumeMap().size()) {
					// The value is always positive here, because this branch is entered only when
					// the volume count is greater than the maximum.
					final long excludeVolumesNumber = 
							getVolumeMap().size() - replicationTokenInfo.getReplicationMaximumTransfers();
					
					// When the flag is on, the enabled variant of the maximum-limit failure is
					// used, with the same message options as the disabled variant below.
					if(performSnapmirrorTokenCheck){
						addResultEntry(dpgOperationalMessageMap.get(
								"session.precheck.7m.snapmirror.token.available")
								.getResultEntry("failure.maximum.volume.limit.check.flag.enabled")
								.withMessageOptions(getHostName7Mode(),replicationTokenInfo
										.getReplicationMaximumTransfers(),
										replicationTokenInfo.getReplicationAvailableTransfers(),
										getVolumeMap().size())
										.withCorrectiveActionOptions(excludeVolumesNumber));
					} else {
						// When the flag is off, the disabled variant is used, again with the
						// exclusion count as the corrective action.
						addResultEntry(dpgOperationalMessageMap.get(
								"session.precheck.7m.snapmirror.token.available").getResultEntry(
										"failure.maximum.volume.limit.check.flag.disabled")
										.withMessageOptions(getHostName7Mode(),
												replicationTokenInfo.getReplicationMaximumTransfers(),
												replicationTokenInfo.getReplicationAvailableTransfers(),
												getVolumeMap().size())
												.withCorrectiveActionOptions(excludeVolumesNumber));
					}
					
				} else if (getVolumeMap().size() > replicationTokenInfo.getReplicationAvailableTransfers()) {
					// Reached only when the maximum covers every volume but fewer transfers are
					// free now. For example, maximum 16, available 4 and 10 volumes gives this
					// entry with no exclusion count.
					if(performSnapmirrorTokenCheck){
						// The enabled variant of the availability failure uses the same options as
						// the maximum-limit case, but has no corrective action.
						addResultEntry(dpgOperationalMessageMap.get(
								"session.precheck.7m.snapmirror.token.available")
								.getResultEntry("failure.check.enabled")
								.withMessageOptions(getHostName7Mode(),replicationTokenInfo
										.getReplicationMaximumTransfers(),
										replicationTokenInfo.getReplicationAvailableTransfers(),
										getVolumeMap().size()));
					} else {
						// This is the disabled variant of the availability failure.
						addResultEntry(dpgOperationalMessageMap.get(
								"session.precheck.7m.snapmirror.token.available").getResultEntry(
										"failure.check.disabled")
										.withMessageOptions(getHostName7Mode(),
												replicationTokenInfo.getReplicationMaximumTransfers(),
												replicationTokenInfo.getReplicationAvailableTransfers(),
												getVolumeMap().size()));
					}
				}
			}
		
		} catch (ZapiExecutionException e) {
			// A failed token query is reported with the vFiler host name. The other entries in
			// this method use the 7-mode host name instead.
			addResultEntry(dpgOperationalMessageMap.get(
					"session.precheck.7m.snapmirror.token.available")
					.getResultEntry("zapi.execution.exception")
					.withMessageOptions(getvFilerHostName7Mode(),e.getErrorCode(),
							e.getMessage()));
		}
	}
	
	/**
	 * Performs some prechecks for C-Mode.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void doCModePrechecks()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// Precheck snapmirror licenses for both C-Mode
		precheckCModeSnapMirrorLicense();

		// Looks only at volumes that already exist or were created on C-mode, and reports whether
		// each one is of type DP.
		precheckCModeVolumesType();

		// Returns without doing anything unless cluster info was added and the session is a
		// primary.
		precheckVserverNames();

		// Runs only when a schedule name was entered.
		precheckScheduleName();
	}

    /**
     * Precheck the schedule.
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheckScheduleName() throws TransitionOperationException,
            TransitionSessionException, CredentialBankException {
        // A blank schedule name adds no entry, which matches the token check that is skipped in
        // the same case.
        if (StringUtils.isNotBlank(getScheduleName())) {
            try {
                // Only whether this call throws matters, not what it returns. If the cron get
                // request succeeds, the schedule is taken to exist on the cluster.
                getZapiRunners().executeCModeZapi(new JobScheduleCronGetRequest()
                        .withJobScheduleName(getScheduleName()));
                addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.schedule")
                        .getResultEntry("success")
                        .withDescriptionOptions(getScheduleName(), getClusterInfo().getHostName())
                        .withMessageOptions(getScheduleName(), getClusterInfo().getHostName()));
            } catch (ZapiExecutionException e) {
                // A not-found error becomes a normal failure telling the user to create the
                // schedule. Any other error code becomes the "unexpected.error" entry with the
                // code and message.
                if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.schedule")
                            .getResultEntry("failure")
                            .withDescriptionOptions(getScheduleName(), getClusterInfo().getHostName())
                            .withMessageOptions(getScheduleName(), getClusterInfo().getHostName())
                            .withCorrectiveActionOptions(getScheduleName(), getScheduleName()));
                } else {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.schedule")
                            .getResultEntry("unexpected.error")
                            .withDescriptionOptions(getScheduleName(), getClusterInfo().getHostName())
                            .withMessageOptions(getScheduleName(), getClusterInfo().getHostName(), e.getErrorCode(), e.getMessage()));
                }
            }
        }
    }
	/**
	 * Prechecks the uniqueness of the vserver names.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 */
	private void precheckVserverNames()
			throws TransitionSessionException, TransitionOperationException {

		/* Do precheck only when primary is added. */
		if (SessionUtil.isCModeInfoAdded(getClusterInfo())
				&& TransitionSessionType.PRIMARY == getType()) {

			// The set is seeded with the primary's own vserver name, so a secondary that reuses it
			// is flagged as well.
			final Set<String> vserverNames = new HashSet<String>();

			/* We have to do this to build the unique vserver names */
			vserverNames.add(getVserverName());

			// Tracks whether any duplicate was found, so the success entry is added only when no
			// name collided.
			boolean isItFailed = false;

			// Each secondary's vserver name is compared with the primary's and with every
			// secondary already seen. For example, primary vs1 with secondaries vs2 and vs1 gives
			// one failure for vs1, and secondaries vs2 and vs2 give one failure for the second
			// vs2.
			for (final Entry<String, ClusterInfo> entry
					: getCModeSecondaryStorageInfoMap().entrySet()) {

				// The secondary's vserver info must be present, because it is dereferenced here
				// without a check.
				String secondaryVserver =
						entry.getValue().getVserverInfo().getVserverName();
				if (vserverNames.contains(secondaryVserver)) {
					/*
					 * The name already exists, this is a
					 * problem, so add the failure result entry.
					 */

					isItFailed = true;
					// The corrective action names both the duplicate vserver and the host name of
					// the secondary cluster that uses it.
					addResultEntry(dpgOperationalMessageMap.get(
							"vserver.name.check")
							.getResultEntry("failure")
							.withMessageOptions(secondaryVserver)
							.withCorrectiveActionOptions(secondaryVserver,
									entry.getValue().getHostName()));
				} else {
					/*
					 * Remember the name for the next comparisons.
					 */

					vserverNames.add(secondaryVserver);
				}
			}

			// There is exactly one success entry, and only when every secondary name was unique.
			// Any duplicate replaces it with one failure per collision.
			if (!isItFailed) {
				addResultEntry(dpgOperationalMessageMap
						.get("vserver.name.check")
						.getResultEntry("success"));
			}
		}
	}

	/**
	 * Performs 7-mode to C-mode prechecks.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws JobManagerException 
	 */
	private void do7ToCPrechecks()
			throws TransitionSessionException, TransitionOperationException,
			CredentialBankException, JobManagerException {

		// The SnapMirror-allow checks live in a separate handler. This handler passes itself and
		// the DPG message map, so those results appear alongside the ones here.
		SnapMirrorAllowPrecheckHandler snapMirrorChecks =
				new SnapMirrorAllowPrecheckHandler(this, dpgOperationalMessageMap);

		// Runs before the size comparison, and its errors do not stop the size check unless it
		// throws one of the declared exceptions.
		snapMirrorChecks.execute();

		// Compares each candidate 7-mode volume with its existing C-mode volume.
		precheckVolumeSize();
	}

	/**
	 * Run checks for SnapMirror license for 7-mode system
	 *
	 * @return value indicating whether snapmirror license is enable or not
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private boolean precheck7ModeSnapMirrorLicense()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// Stays false when the query throws, so a failed license lookup disables the later VSM
		// checks just as a missing license does.
		boolean licenseEnabled = false;

		try {
			/**
			 * Do the 7-mode license checks.
			 */
			licenseEnabled =
					getOnTapGeneric7ModeOps().is7ModeLicensePresent(
							"snapmirror");

			// The success entry names the storage system. The failure entry below also attaches
			// the base 7-mode affected resources and a corrective action.
			if (licenseEnabled) {
				addResultEntry(dpgOperationalMessageMap.
						get("dpg.precheck.snapmirror.license.7mode")
						.getResultEntry("success")
						.withDescriptionOptions(getStorageSystemName7Mode())
						.withMessageOptions(getStorageSystemName7Mode()));

				licenseEnabled = true;
			} else {
				addResultEntry(dpgOperationalMessageMap
						.get("dpg.precheck.snapmirror.license.7mode")
						.getResultEntry("failure")
						.withDescriptionOptions(getStorageSystemName7Mode())
						.withMessageOptions(getStorageSystemName7Mode())
						.withCorrectiveActionOptions(getStorageSystemName7Mode())
						.with7ModeAffectedResources(
								get7ModeBaseAffectedResources()));

				licenseEnabled = false;
			}
		} catch (ZapiExecutionException e) {
			// A ZAPI failure still adds an entry, under the "zapi.execution.fail" key, and the
			// method returns false.
			addResultEntry(dpgOperationalMessageMap
					.get("dpg.precheck.snapmirror.license.7mode")
					.getResultEntry("zapi.execution.fail")
					.withDescriptionOptions(getStorageSystemName7Mode())
					.withMessageOptions(getStorageSystemName7Mode(),
							e.getErrorCode(), e.getMessage())
							.with7ModeAffectedResources(
									get7ModeBaseAffectedResources()));
		}

		// The return value decides whether doVsmRelatedPrechecks continues.
		return licenseEnabled;
	}

	/**
	 * Run checks for SnapMirror license for C-mode system
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckCModeSnapMirrorLicense()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// The try covers only the license query. The early return below adds no entry when no
		// cluster is configured.
		try {
			/* Check whether cluster info is entered..... */
			if (!SessionUtil.isCModeInfoAdded(getClusterInfo())) {
				// Without C-mode info there is nothing to query, so this check adds nothing for
				// 7-mode-only sessions.
				return;
			}

			// The license is looked up once and reported according to the session type below.
			final boolean licenseFound =
					getOnTapGenericCModeOps().isCModeLicensePresent(
							"snapmirror");

			// The session type picks which failure key is used: a primary gets "failure", and a
			// secondary gets "failure.secondary".
			switch (getType()) {
			case PRIMARY:
				/* For Primary it is fine to fail. */
				if (licenseFound) {
					addResultEntry(dpgOperationalMessageMap
							.get("dpg.precheck.snapmirror.license.cmode")
							.getResultEntry("success")
							.withDescriptionOptions(getHostNameCMode())
							.withMessageOptions(getHostNameCMode()));
				} else {
					addResultEntry(dpgOperationalMessageMap
							.get("dpg.precheck.snapmirror.license.cmode")
							.getResultEntry("failure")
							.withDescriptionOptions(getHostNameCMode())
							.withMessageOptions(getHostNameCMode())
							.withCorrectiveActionOptions(getHostNameCMode()));
				}
				break;
			case SECONDARY:
				/*
				 * For secondary, in within completed migration flow,we
				 * treat it as
				 * warning so this does not prevent the execution.
				 */
				if (licenseFound) {
					addResultEntry(dpgOperationalMessageMap
							.get("dpg.precheck.snapmirror.license.cmode")
							.getResultEntry("success")
							.withDescriptionOptions(getHostNameCMode())
							.withMessageOptions(getHostNameCMode()));
				} else {
					// A secondary uses a separate "failure.secondary" entry, so a missing C-mode
					// license there is reported differently from the primary case.
					addResultEntry(dpgOperationalMessageMap
							.get("dpg.precheck.snapmirror.license.cmode")
							.getResultEntry("failure.secondary")
							.withDescriptionOptions(getHostNameCMode())
							.withMessageOptions(getHostNameCMode())
							.withCorrectiveActionOptions(getHostNameCMode()));
				}
				break;
			// Any other session type, such as standalone, gets no license entry even though the
			// license was queried.
			default:
				break;
			}
		} catch (ZapiExecutionException e) {
			addResultEntry(dpgOperationalMessageMap
					.get("dpg.precheck.snapmirror.license.cmode")
					.getResultEntry("zapi.execution.fail")
					.withDescriptionOptions(getHostNameCMode())
					.withMessageOptions(getHostNameCMode(), e.getErrorCode(),
							e.getMessage()));
		}
	}

	/**
	 * Checks the 7-mode volume types in C-Mode.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckCModeVolumesType()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// The session volume map is keyed by 7-mode volume name, and each value describes the
		// planned or existing C-mode volume.
		final Map<String, CmodeVolumeInfo> volumeMap = getVolumeMap();

		// An empty or null map adds no entries.
		if (!MapUtils.isEmpty(volumeMap)) {

			for (final Entry<String, CmodeVolumeInfo> entry
					: volumeMap.entrySet()) {

				final CmodeVolumeInfo volInfoCMode = entry.getValue();

				boolean dpVolume = false;

				// Volumes that do not exist yet or were not created on C-mode are skipped, because
				// they have no C-mode attributes to check.
				if (SessionUtil.isPreExisingOrCreatedCModeVolume(
						volInfoCMode)) {
					final String volCMode = volInfoCMode.getVolumeName();
					// The vserver volume attributes are looked up by C-mode volume name, which can
					// differ from the 7-mode key.
					final VolumeAttributes volAttrCMode =
							getSessionVserverVolsInfoMap().get(volCMode);

					// A volume missing from the vserver attributes adds no entry, neither success
					// nor not-DP.
					if (volAttrCMode != null) {
						// The type is compared without regard to case, so "DP" and "dp" both count
						// as a data protection volume.
						if ("dp"
								.equalsIgnoreCase(
										volAttrCMode.getVolumeIdAttributes()
										.getType())) {
							addResultEntry(dpgOperationalMessageMap
									.get("dpg.precheck.volume.dp.type")
									.getResultEntry("success")
									.withDescriptionOptions(volCMode)
									.withMessageOptions(volCMode));
							dpVolume = true;
						}
						// Each checked volume gets exactly one entry: success when it is DP,
						// "not.dp.type" otherwise.
						if (!dpVolume) {
							addResultEntry(dpgOperationalMessageMap
									.get("dpg.precheck.volume.dp.type")
									.getResultEntry("not.dp.type")
									.withDescriptionOptions(volCMode)
									.withMessageOptions(volCMode));
						}
					}
				}
			}
		}
	}

	/**
	 * Precheck the SnapMirror Relationship status of the selected volume on
	 * 7-mode (i.e. primary). The SnapRegistered SnapMirror relationship
	 * status value indicate that the volume is involved in a SnapMirror
	 * relationship.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckSnapMirrorStatus()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// With no candidate volumes, neither the relation queries nor the report entries run.
		if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
			return;
		}

		// The session type is read once and used only after the loop, to decide which lists are
		// reported.
		final TransitionSessionType sessionType = getType();

		// A volume can be in both the source and the destination list, and is then also added to
		// the cascaded list.
		List<AffectedObject> destVolumes = new ArrayList<AffectedObject>();
		List<AffectedObject> sourceVolumes = new ArrayList<AffectedObject>();
		List<AffectedObject> cascadedVolumes = new ArrayList<AffectedObject>();

		for (Entry<String, VolumeInfo> valid7ModeVolEntry
				: getTransCandidate7ModeVolsInfoMap().entrySet()) {

			String volName7Mode = valid7ModeVolEntry.getKey();

			// These flags are reset for each volume, so one volume's role never carries over to
			// the next.
			boolean isSource = false;
			boolean isDestination = false;

			try {
				// A volume is a source if it has at least one source relation. A null or empty
				// result leaves it unflagged.
				if (!CollectionUtils.isEmpty(getOnTapDpg7ModeOps()
						.fetchSnapmirrorSourceRelations(volName7Mode))) {
					isSource = true;
					sourceVolumes
					.add(new AffectedObject(EObjectType.VOL, volName7Mode));
				}

				// Destination status is fetched separately. A volume whose relation is
				// "broken-off" is not counted as a destination.
				SnapmirrorStatusInfo destSnapMirrorInfo = getOnTapDpg7ModeOps()
						.fetchSnapmirrorDestinationRelation(volName7Mode);

				if ((destSnapMirrorInfo != null)
						&& (!"broken-off".equals(
								destSnapMirrorInfo.getState()))) {

					isDestination = true;
					destVolumes
					.add(new AffectedObject(EObjectType.VOL, volName7Mode));
				}

				// A volume that is both an active destination and a source is recorded as
				// cascaded.
				if (isSource && isDestination) {
					cascadedVolumes.add(new AffectedObject(
							EObjectType.VOL,
							volName7Mode));
				}
			} catch (ZapiExecutionException e) {
				// A ZAPI error on one volume adds an entry and the loop goes on. A volume already
				// added as a source stays listed even if the destination query then throws.
				addResultEntry(
						dpgOperationalMessageMap
						.get("dpg.precheck.snapmirror")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(volName7Mode)
						.withMessageOptions(volName7Mode, e.getErrorCode(),
								e.getMessage()));
			}
		}

		// Only standalone sessions report plain source or destination volumes. Primary and
		// secondary sessions report only cascaded ones.
		if (TransitionSessionType.STANDALONE == sessionType) {
			if (!destVolumes.isEmpty()) {
				addResultEntry(
						dpgOperationalMessageMap
						.get(
						"dpg.precheck.snapmirror.relationship.status")
						.getResultEntry("vol.as.destination")
						.withAffectedObjects(destVolumes));
			}

			if (!sourceVolumes.isEmpty()) {
				addResultEntry(
						dpgOperationalMessageMap
						.get(
						"dpg.precheck.snapmirror.relationship.status")
						.getResultEntry("vol.as.source")
						.withAffectedObjects(sourceVolumes));
			}
		}

		// For a secondary the cascaded list is reported as "cascaded.vol.as.source", and for a
		// primary as "cascaded.vol.as.destination". Standalone sessions do not report it, even
		// when it is non-empty.
		if (!cascadedVolumes.isEmpty()) {
			if (TransitionSessionType.SECONDARY == sessionType) {
				/*
				 * Cascaded volumes as source is against completed
				 * transition flow.
				 */
				addResultEntry(
						dpgOperationalMessageMap
						.get(
						"dpg.precheck.snapmirror.relationship.status")
						.getResultEntry("cascaded.vol.as.source")
						.withAffectedObjects(cascadedVolumes));
			} else if (TransitionSessionType.PRIMARY == sessionType) {
				/*
				 * Cascaded volumes as destination is against completed
				 * transition flow.
				 */
				addResultEntry(
						dpgOperationalMessageMap
						.get(
						"dpg.precheck.snapmirror.relationship.status")
						.getResultEntry("cascaded.vol.as.destination")
						.withAffectedObjects(cascadedVolumes));
			}
		}
	}

	/**
	 * Precheck for comparing the volume size in 7-mode and C-mode.
	 *
	 * @throws TransitionSessionException
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 */
	private void precheckVolumeSize()
			throws TransitionSessionException,
			TransitionOperationException,
			CredentialBankException {

		// Only volumes that are both transition candidates and already present on C-mode are
		// compared.
		for (Entry<String, VolumeInfo> valid7ModeVolEntry
				: getTransCandidate7ModeVolsInfoMap().entrySet()) {

			final String vol7Mode = valid7ModeVolEntry.getKey();

			// A candidate with no session map entry gets null here. That null is passed to
			// isPreExisingOrCreatedCModeVolume, which decides whether the volume is skipped.
			final CmodeVolumeInfo volInfoCMode =
					getVolumeMap().get(vol7Mode);

			if (SessionUtil.isPreExisingOrCreatedCModeVolume(
					volInfoCMode)) {
				final String volCMode = volInfoCMode.getVolumeName();

				final VolumeInfo volAttr7Mode =
						valid7ModeVolEntry.getValue();

				// The C-mode size comes from the vserver volume attributes. A volume missing from
				// them adds no entry.
				final VolumeAttributes volAttrCMode =
						getSessionVserverVolsInfoMap().get(volCMode);

				if (volAttrCMode != null) {
					// The 7-mode total is used twice: plus the scaled reserve for the comparison,
					// and on its own in the messages.
					BigInteger size7Mode = volAttr7Mode.getSizeTotal();
					// The C-mode size is compared against the 7-mode total plus the reserved
					// snapshot blocks times 1024. This sum is converted to a long before the
					// comparison.
					Long sizeCMode = volAttrCMode.getVolumeSpaceAttributes()
							.getSize();
					/*
					 * The 7-mode size includes the snapshot reserve
					 * blocks, multiplied by 1024.
					 */
					Long sevenModeVolSize = size7Mode.add(
							volAttr7Mode.getSnapshotBlocksReserved().multiply(
									new BigInteger("1024"))).longValue();
					/* Compare the 7-mode and C-mode volume size. */
					if (sizeCMode >= (sevenModeVolSize)) {

						// A C-mode size equal to the sum passes. For example, a total of 1000 with
						// 2 reserved blocks gives 1000 + 2 * 1024 = 3048, so a C-mode size of 3048
						// passes and 3047 fails. The message still shows the total of 1000,
						// without the reserve.
						addResultEntry(
								dpgOperationalMessageMap
								.get(
								"dpg.precheck.volume.size")
								.getResultEntry("success")
								.withDescriptionOptions(volCMode, vol7Mode)
								.withMessageOptions(volCMode,
										sizeCMode, vol7Mode,
										size7Mode));
					} else {
						// The corrective action names the session vserver and the C-mode volume to
						// resize.
						addResultEntry(
								dpgOperationalMessageMap
								.get(
								"dpg.precheck.volume.size")
								.getResultEntry("failure")
								.withDescriptionOptions(
										volCMode,
										vol7Mode)
										.withMessageOptions(volCMode,
												sizeCMode, vol7Mode,
												size7Mode)
												.withCorrectiveActionOptions(
														getVserverName(),
														volCMode));
					}
				}
			}
		}
	}

	/**
	 * Prechecks the SnapMirror relations of the primary or the secondary.
	 *
	 * @throws TransitionSessionException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws JobManagerException 
	 * @throws TransitionMessagesException 
	 */
	private void doPrimarySecondaryPrechecks()
			throws TransitionSessionException, CredentialBankException,
			TransitionOperationException, JobManagerException,
			TransitionMessagesException {

		// Primary and secondary sessions run different relation checks. Any other type adds
		// nothing here.
		if (getType() == TransitionSessionType.PRIMARY) {

			// Checks whether non-participating primary fan-out exist.
			try {
				// init must run before getSnapmirrorHelper is used, because the helper is
				// populated by it.
				PrimaryRequiredTargetSecondaryInfo primaryRequiredTargetSecondaryInfo =
						new PrimaryRequiredTargetSecondaryInfo(this);
				
				primaryRequiredTargetSecondaryInfo.init();
				// Fan-out destinations of the primary that are not part of the session are
				// reported.
				checkNonParticipatingFanOuts(
						primaryRequiredTargetSecondaryInfo.getSnapmirrorHelper());
				
			} catch (ZapiExecutionException e) {
				// A ZAPI failure while gathering relations is reported as a 7-to-C-mode collection
				// error, and the fan-out check does not run.
				addResultEntry(
						dpgOperationalMessageMap
						.get("collect.seven.to.cmode.relations")
						.getResultEntry("zapi.execution.exception")
						.withDescriptionOptions(
								getvFilerHostName7Mode())
								.withMessageOptions(
										getvFilerHostName7Mode(),
										e.getErrorCode(),
										e.getMessage()));
			}
		} else if (getType() == TransitionSessionType.SECONDARY) {

			try {
				
				// The secondary info is built for the precheck operation, and init gathers the
				// 7-to-7 relations of the session.
				SecondaryRequiredOriginPrimaryInfo secondaryReqOriginInfo =
				        new SecondaryRequiredOriginPrimaryInfo(this,
				                TransitionOperation.PRECHECK);
				
				secondaryReqOriginInfo.init();
				
				// The schedule checks receive this handler, so their results are added through it.
				SnapmirrorChecks snapmirrorChecks =
				        new SnapmirrorChecks(this);
				
				// Only relations collected by the secondary info are checked, so init must run
				// first.
				snapmirrorChecks.check7to7RelationSchedules(
				        secondaryReqOriginInfo.getSevenToSevenRelationsOfSession());
			} catch (ZapiExecutionException e) {
				// On failure, only the error code and message are passed; no host name is
				// included.
				addResultEntry(
						dpgOperationalMessageMap
						.get("collect.seven.to.seven.relations")
						.getResultEntry("zapi.execution.exception")
						.withMessageOptions(e.getErrorCode(), e.getMessage()));
			}
		}
	}

	/**
	 * Checks for non-participating fan-outs beyond the two participating
	 * snapmirrors of primary.
	 *
	 * @param snapmirrorHelper - contain snapmirror related infomation.
	 *
	 * @throws TransitionOperationException
	 * @throws CredentialBankException
	 * @throws TransitionSessionException
	 */
	private void checkNonParticipatingFanOuts(
			final SnapmirrorHelper snapmirrorHelper)
					throws TransitionOperationException,
					CredentialBankException,
					TransitionSessionException {
		// Source-side data is refreshed before the other-fan-out map is read, so the map reflects
		// the latest relations.
		snapmirrorHelper.refreshSourceSideSourceDestMap();
		
		//Any other fan-out destinations of the primary are reported.
		if (!MapUtils.isEmpty(
		        snapmirrorHelper.getOtherFanOutDestMap())) {
			// Each non-participating fan-out destination becomes one SNAPMIRROR_LOCATION affected
			// object, named by its map key. The destination lists in the map values are not used.
			List<AffectedObject> affectedObjects =
					new ArrayList<AffectedObject>();

			for (Entry<String, List<String>> otherFanOutDest
					: snapmirrorHelper.getOtherFanOutDestMap().entrySet()) {
				affectedObjects.add(
						new AffectedObject()
						.withObjectName(otherFanOutDest.getKey())
						.withObjectType(EObjectType.SNAPMIRROR_LOCATION));
			}

			// There is one failure entry listing all non-participating destinations, with the
			// 7-mode host name as the corrective action. An empty map adds nothing.
			addResultEntry(
					dpgOperationalMessageMap
					.get("primary.find.non.participating.fan.outs")
					.getResultEntry("failure")
					.withCorrectiveActionOptions(getHostName7Mode())
					.withAffectedObjects(affectedObjects));
		}
	}

	/**
	 * Runs check for multipath interface in existing multipath interface,
	 * entered multipath interface, same{ If existing and entered vserver
	 * interface are
	 * same, it does'nt add any result entry.}
	 *
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 */
	private void doMultiPathIpPrecheck()
	        throws CredentialBankException,
			TransitionOperationException {
		// The try covers the vserver peer query. A not-found error from it is ignored, so the
		// check passes silently.
		try {
			/* Execute the following only if vserver exists. */
			if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {

				// The peer transition is looked up by the session vserver and the 7-mode data copy
				// address.
				final VserverPeerTransitionGetRequest getRequest =
						new VserverPeerTransitionGetRequest()
				.withLocalVserver(getVserverInfo().getVserverName())
				.withSrcFilerName(getFilerInfo().getDataCopyIpAddress());

				// The multipath address already configured on the peer transition may be blank,
				// which chooses the message below.
				final String existingMultiPathIp =
						getZapiRunners().executeCModeZapi(getRequest)
						.getAttributes().getMultiPathAddress();

				/*
				 * If no multi path is mentioned, just ignore. If existing
				 * and new
				 * multipath are same, just ignore ignore.
				 */

				if (!StringUtils.isBlank(getMultiPathIpAddress())
						&& !StringUtils.equals(existingMultiPathIp,
								getMultiPathIpAddress())) {
					// This is reached only when a new multipath IP was entered and differs from
					// the existing one. A blank existing value gives "ip.cannot.be.used", and a
					// non-blank one gives "existing.ip.will.be.used" with both addresses.
					if (StringUtils.isBlank(existingMultiPathIp)) {
						addResultEntry(
								dpgOperationalMessageMap
								.get(
								"snapmirror.transition."
								+ "multipathing.check")
								.getResultEntry(
										"ip.cannot.be.used")
										.withMessageOptions(
												getVserverName(),
												getHostName7Mode(),
												getMultiPathIpAddress()));
					} else {
						addResultEntry(
								dpgOperationalMessageMap
								.get(
								"snapmirror.transition."
										+ "multipathing.check")
										.getResultEntry(
												"existing.ip.will.be.used")
												.withMessageOptions(
														getVserverName(),
														getHostName7Mode(),
														existingMultiPathIp,
														getMultiPathIpAddress()));
					}
				}
			}
		} catch (ZapiExecutionException e) {
			/* If vserver is missing, it's fine. */
			if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
				// Every error code except not-found is reported with the vserver, the host and the
				// error details.
				addResultEntry(
						dpgOperationalMessageMap
						.get("snapmirror.transition.multipathing.check")
						.getResultEntry("zapi.error")
						.withMessageOptions(getVserverName(),
								getHostName7Mode(), e.getErrorCode(),
								e.getMessage()));
			}
		}
	}

    /**
     * Checks presence of volumes as snapvault source.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckVolumeSnapvaultInformation()
            throws CredentialBankException, TransitionOperationException {
        // Volumes found as snapvault sources and volumes whose query failed are kept apart, so one
        // run can add both entries.
        List<AffectedObject> snapvaultSources = new ArrayList<AffectedObject>();
        List<AffectedObject> volumesWithException =
                new ArrayList<AffectedObject>();
        
        for (Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // The snapvault query takes a path, not a bare name. For example, "vol1" becomes
            // "/vol/vol1", while affected objects keep the bare name.
            String volPath = "/vol/" + entry.getKey();
            
            try {
                // A null or empty result from the snapvault query means the volume is not a
                // snapvault source.
                if (CollectionUtils.isNotEmpty(
                        getOnTapDpg7ModeOps().fetchSnapvaultSourceRelations(volPath))) {                    
                    snapvaultSources.add(new AffectedObject(
                            EObjectType.VOL_7MODE, entry.getKey()));
                }
            } catch (ZapiExecutionException e) {
                // A failure on one volume is recorded with that volume's exception, and the loop
                // goes on to the others.
                volumesWithException.add(AffectedObjectUtils.get7ModeVolumeExceptionAO(entry.getKey(), e));
            }
        }
        
        // All failed queries are reported together, mapped to aggregates through the
        // candidate-volume map.
        if (CollectionUtils.isNotEmpty(volumesWithException)) {
            addResultEntry(
                    dpgOperationalMessageMap
                    .get("snapvault.check")
                    .getResultEntry("zapi.execution.exception")
                    .withAffectedObjects(volumesWithException)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeARs(
                                    get7ModeBaseAffectedResource(),
                                    volumesWithException,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
        
        // Snapvault sources are listed under VOL_7MODE objects, while the snapshot check uses VOL
        // objects.
        if (CollectionUtils.isNotEmpty(snapvaultSources)) {
            addResultEntry(
                    dpgOperationalMessageMap
                    .get("snapvault.check")
                    .getResultEntry("source.volumes")
                    .withAffectedObjects(snapvaultSources)
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeVolumeARs(
                                    get7ModeBaseAffectedResource(),
                                    snapvaultSources,
                                    getTransCandidateVolumeVsAggregateMap())));
        }
    }
    /**
     * Checks presence of space in the snapshotSpace of volumes.
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckVolumeSnapshotSpaceInformation()
            throws CredentialBankException, TransitionOperationException {
        List<AffectedObject> snapshotSpaceUnavailableVols =
                new ArrayList<AffectedObject>();
        
        // BigInteger.equals compares the numeric value, so only an available space of exactly zero
        // matches.
        BigInteger zeroValue = new BigInteger("0");
        
        for (Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            try {
                // The value is compared directly, so the query must return non-null for each
                // volume that does not throw.
                BigInteger spaceAvailable = getOnTapDpg7ModeOps().fetchVolumeSnapshotSpaceAvailable(entry.getKey());
                
                // Any value above zero passes. Only volumes with no snapshot space at all are
                // flagged.
                if (spaceAvailable.equals(zeroValue)) {
                    snapshotSpaceUnavailableVols.add(new AffectedObject(
                            EObjectType.VOL, entry.getKey()));
                }
            } catch (ZapiExecutionException e) {
                // Unlike the snapvault check, each failed volume adds its own exception entry
                // instead of being grouped.
                addResultEntry(
                        dpgOperationalMessageMap
                        .get("vol.snapshot.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(
                                entry.getKey(),
                                e.getErrorCode(), e.getMessage()));
            }
        }

        // All volumes without snapshot space go into one failure entry.
        if (!snapshotSpaceUnavailableVols.isEmpty()) {
            addResultEntry(
                    dpgOperationalMessageMap
                    .get("vol.snapshot.check")
                    .getResultEntry("failure")
                    .withAffectedObjects(snapshotSpaceUnavailableVols));
        }

    }

    /**
     * Emit a warning if ndmpd is enabled on the vfiler.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void ndmpBackupWarning() throws TransitionOperationException,
            CredentialBankException {
        try {
            // The vFiler-only option value is appended to this buffer by the call, in the same way
            // as the snapmirror.enable check.
            StringBuffer ndmpdEnableValue = new StringBuffer();
            getOnTapGeneric7ModeOps().getVFilerOnlyOptionValue("ndmpd.enable",
                    ndmpdEnableValue);
            // Only the exact value "on" triggers the warning. Any other value adds nothing.
            if (StringUtils.equals("on", ndmpdEnableValue.toString())) {
                  addResultEntry(dpgOperationalMessageMap
                          .get("generic.ndmp.check")
                          .getResultEntry("warning")
                          .with7ModeAffectedResources(
                                  AffectedResourceUtils.get7ModeOptionARs(
                                          get7ModeBaseAffectedResource(),
                                          "ndmpd.enable")));
            }
        } catch (ZapiExecutionException e) {
            // A failed option read is reported against the ndmpd.enable resource, just as the
            // warning is.
            addResultEntry(dpgOperationalMessageMap
                    .get("generic.ndmp.check")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(e.getErrorCode(), e.getMessage())
                    .with7ModeAffectedResources(
                            AffectedResourceUtils.get7ModeOptionARs(
                                    get7ModeBaseAffectedResource(),
                                    "ndmpd.enable")));
        }
    }

    /**
     *  Precheck to see the selected secondary volumes to check if they have
     *  primary's data copy or multi path IP to be management only IP
     * @throws CredentialBankException 
     * @throws TransitionOperationException 
     */
    private void precheckManagmentOnlyIPChecksForSecondary()
            throws CredentialBankException, TransitionOperationException {
        // Only secondary sessions check their origin primaries' addresses.
        if (getType() == TransitionSessionType.SECONDARY) {
            Map<String, SevenModePrimaryInfo> sevenModePrimaryMap = 
                    getSevenModePrimaryStorageInfoMap();
            // Data copy and multipath addresses are collected separately, so each kind gets its
            // own failure entry.
            Collection<AffectedObject> primaryDataCopyIPAddresses = 
                    new HashSet<AffectedObject>();
            Collection<AffectedObject> primaryMultipathIPAddresses = 
                    new HashSet<AffectedObject>();
            // Primaries with no info in the map add no entries, not even the summary ones.
            if (!MapUtils.isEmpty(sevenModePrimaryMap)) {
                for (Entry<String, SevenModePrimaryInfo> sevenModePrimaryEntry : sevenModePrimaryMap
                        .entrySet()) {
                    // The primary's data copy address is used both to pick the primary's ZAPI
                    // runner and as the address being checked.
                    String dataCopyIPOrHost = sevenModePrimaryEntry.getValue().getDataCopyIpaddress();
                    ZapiRunner7Mode primary7ModeZapiRunner = 
                                getZapiRunners().getOriginPrimaryZapirunner(dataCopyIPOrHost);
                    // A primary with no runner is skipped without any result entry.
                    if (primary7ModeZapiRunner != null) {
                        try {
                            // A fresh ops object is built on the primary's runner, so the checks
                            // run against that primary and not against this session's 7-mode
                            // system.
                            OnTapScon7ModeOps primary7ModeSconOps = 
                                    new OnTapScon7ModeOps(primary7ModeZapiRunner);
                             boolean isManagmentOnlyIP = 
                                     primary7ModeSconOps.isManagementOnlyIpAddress(dataCopyIPOrHost);
                             if (isManagmentOnlyIP) {
                                 primaryDataCopyIPAddresses.add(
                                         new AffectedObject(EObjectType.PRIMARY_7MODE_DATACOPY_IP, dataCopyIPOrHost));                              
                             }
                             String multiPathIp = sevenModePrimaryEntry.getValue().getMultipathingIpaddress();
                             // The nested try keeps a multipath failure from discarding the data
                             // copy result already recorded for this primary.
                             try { 
                                // An empty or null multipath address skips the multipath check.
                                if (!StringUtils.isEmpty(multiPathIp)) {
                                    isManagmentOnlyIP = primary7ModeSconOps.isManagementOnlyIpAddress(multiPathIp);
                                    if (isManagmentOnlyIP) {
                                        primaryMultipathIPAddresses.add(
                                                new AffectedObject(EObjectType.PRIMARY_7MODE_MULTIPATH_IP, multiPathIp));
                                    }
                                } 
                            } catch (ZapiExecutionException e) {
                                // A multipath query failure is reported with the multipath address
                                // and error, and the loop goes on to the next primary.
                                addResultEntry(
                                        dpgOperationalMessageMap.get(
                                                "data.copy.allowed.on.primary.datacopy.multipathip")
                                                .getResultEntry("zapi.execution.exception.primary.mulipathip")
                                                .withMessageOptions(
                                                        multiPathIp, e.getErrorCode(), e
                                                                .getMessage()));
                            }
                        } catch (ZapiExecutionException e) {
                            // A data copy query failure skips the multipath check for this primary
                            // only.
                            addResultEntry(
                                    dpgOperationalMessageMap.get(
                                            "data.copy.allowed.on.primary.datacopy.multipathip")
                                            .getResultEntry("zapi.execution.exception.primary.datacopy")
                                            .withMessageOptions(
                                                    dataCopyIPOrHost, e.getErrorCode(), e.getMessage()));
                        }
                    }
                }
                // All management-only data copy addresses are reported together in one entry.
                if (!primaryDataCopyIPAddresses.isEmpty()) {
                    addResultEntry(
                            dpgOperationalMessageMap
                                    .get("data.copy.allowed.on.primary.datacopy.multipathip")
                                    .getResultEntry(
                                            "data.copy.not.allowed.on.primry.datacopy")
                                    .withAffectedObjects(primaryDataCopyIPAddresses));
                }
                // Management-only multipath addresses get a separate entry, so both can be
                // reported in the same run.
                if (!primaryMultipathIPAddresses.isEmpty()) {
                    addResultEntry(
                            dpgOperationalMessageMap
                                    .get("data.copy.allowed.on.primary.datacopy.multipathip")
                                    .getResultEntry(
                                            "data.copy.not.allowed.on.primry.multipath")
                                    .withAffectedObjects(primaryMultipathIPAddresses));
                }
            }
        }
    }
}
