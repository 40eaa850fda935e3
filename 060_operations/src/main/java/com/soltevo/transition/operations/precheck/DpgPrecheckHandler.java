/*
 * Runs the readiness checks for a SnapMirror-based transition session and records each outcome as
 * a result entry on the job. execute sets the job step and then always runs the 7-Mode checks.
 * Only when isFullPrecheck is true does it go on to the cluster-side checks, the 7-Mode-to-cluster
 * checks, the primary/secondary relationship checks and the multipath address check, in that
 * order. Every check looks up a message group by key in the map loaded by the constructor, picks a
 * result entry by outcome key, fills its placeholders and passes it to addResultEntry. Most ZAPI
 * failures are caught inside a check and reported as entries, so one failing query does not stop
 * the later checks.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleCronGetRequest;
import com.soltevo.ontap.api.sis.DenseStatus;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.file.parsers.ConfigFileParserFactory;
import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.snapmirror.SnapmirrorConfFileParser;
import com.soltevo.transition.operations.AbstractPrecheckOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.complete.PrimaryRequiredTargetSecondaryInfo;
import com.soltevo.transition.operations.complete.SecondaryRequiredOriginPrimaryInfo;
import com.soltevo.transition.operations.complete.SnapmirrorHelper;
import com.soltevo.transition.operations.configfiles.ConfigFileOperationsFactory;
import com.soltevo.transition.operations.configfiles.IConfigFileOperations;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.precheck.assessment.SnapMirrorAllowPrecheckHandler;
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer;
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
 * Precheck operation whose session data (volumes, vservers, host names, ZAPI runners, session
 * type) all comes from the AbstractPrecheckOp base class; this class adds only the message map and
 * the check sequence.
 */
public final class DpgPrecheckHandler extends AbstractPrecheckOp {

    /**
     * Only the catch-all branch of the snapmirror.conf parse writes to this logger; every other
     * outcome is reported through result entries.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(DpgPrecheckHandler.class);

    /**
     * Maps a message-group key to its OperationalMessageInfo, parsed from the DPG messages file
     * once per handler. Every key passed to get in this class must exist in that file, because
     * each get result is chained straight into getResultEntry with no null check. The field is
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    /**
     * Constructor. Loads the DPG precheck messages.
     *
     * @param operationsInfoCache
     *             the operations info cache
     *
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     * @throws TransitionMessagesException
     *             the transition messages exception
     */
    public DpgPrecheckHandler(final TransitionOperationsInfoCache operationsInfoCache,
            final OptionsPrecheck optionsObject, final boolean isSevenModeOnlyPrecheck,
            final TransitionOperation operation) throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, TransitionMessagesException {
        // The base constructor sets up the session state that every getter used by the checks
        // reads.
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        // The messages file is parsed once here, so every check and the
        // SnapMirrorAllowPrecheckHandler that borrows this map read the same instance.
        this.dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG)
                .getOperationalMessageObject();
    }

    /**
     * Creates the handler for callers that collect the results in a {@link DpgResultContainer}. This handler
     * adds its result entries to the job itself (through addResultEntry), so the container is left as it is.
     */
    public DpgPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache, OptionsPrecheck optionsObject,
            boolean sevenModeOnlyPrecheck, DpgResultContainer resultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, ZapiExecutionException, TransitionMessagesException {
        // resultContainer is not passed on; this overload behaves exactly like the four-argument
        // constructor.
        this(operationsInfoCache, optionsObject, sevenModeOnlyPrecheck, operation);
    }

    /**
     * Runs the checks in a fixed order. The 7-Mode group comes first because its license check
     * decides whether the SnapMirror status and snapmirror.conf checks run at all.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, JobManagerException, TransitionMessagesException {
        // The DPG step is set on the job before any check adds a result entry.
        this.getJob().setCurrentStep(OperationStep.PRECHECKS_DPG);
        do7ModePrechecks();
        // When isFullPrecheck returns false, only the 7-Mode checks above have run, and no
        // cluster-side or cross-system entries are produced.
        if (this.isFullPrecheck()) {
            doCModePrechecks();
            do7ToCPrechecks();
            doPrimarySecondaryPrechecks();
            doMultiPathIpPrecheck();
        }
    }

    /**
     * Do 7 mode prechecks.
     *
     * @throws TransitionSessionException
     *             the transition session exception
     * @throws TransitionOperationException
     *             the transition operation exception
     * @throws CredentialBankException
     *             the credential bank exception
     * @throws ZapiExecutionException
     *             the zapi execution exception
     * @throws TransitionMessagesException
     */
    private void do7ModePrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, TransitionMessagesException, JobManagerException {
        // options related prechecks
        this.getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.DPG);

        // prechecks
        doVsmRelatedPrechecks();
        // Options are validated first, then the VSM checks, then the volume checks. The generic
        // backup warning and the management-only IP checks come last.
        precheckVolumesDedupeAndCompression();
        // Checks the SnapVault source relations of each candidate volume and reports them in one
        // entry.
        precheckVolumeSnapvaultInformation(); // check for snapvault source volumes
        // Flags candidate volumes whose available snapshot space is exactly zero.
        precheckVolumeSnapshotSpaceInformation(); // check for volumes without
        // snapshot space
        genericBackupWarning();
        // Also covers, for secondary sessions, the data-copy and multipath addresses of each
        // origin 7-Mode primary.
        precheckManagmentOnlyIPChecks();
    }

    /**
     * Checks the 7-Mode SnapMirror license. If the license is present, it checks the SnapMirror
     * state of the candidate volumes, and for secondary sessions it also parses and checks the
     * snapmirror.conf file read from vfiler0.
     */
    private void doVsmRelatedPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException {
        // precheck7ModeSnapMirrorLicense returns false both when the license is absent and when
        // the license query fails. In either case the status check and the conf-file check are
        // skipped, and only the license entry is reported.
        if (this.precheck7ModeSnapMirrorLicense()) {
            this.precheckSnapMirrorStatus();
            if (this.getType() == TransitionSessionType.SECONDARY) {
                try {
                    // The factory's return value is cast to SnapmirrorConfFileParser. If the cast
                    // fails, the ClassCastException lands in the generic catch below and is
                    // reported as a parse failure.
                    final SnapmirrorConfFileParser configFileParser = (SnapmirrorConfFileParser) ConfigFileParserFactory
                            .readAndParseFile(ConfigFileType.ETC_SNAPMIRROR_CONF, this.getOnTapGeneric7ModeOps(),
                                    "vfiler0");
                    // An invalid parse is reported with the parser's own error list as message
                    // options, and the file-level prechecks are skipped.
                    if (configFileParser.isValid()) {
                        final IConfigFileOperations fileOperations = ConfigFileOperationsFactory
                                .getFileOperationsInstance(configFileParser);
                        // The file-operations object receives this handler and the 7-Mode-only
                        // flag, and it runs its own checks against the parsed file.
                        fileOperations.preCheck(this, this.isSevenModeOnlyPrecheck());
                    } else {
                        this.addResultEntry(this.dpgOperationalMessageMap.get("snapmirror.conf.file.parse")
                                .getResultEntry("failure")
                                .withMessageOptions(configFileParser.getErrorList()));
                    }
                } catch (final FileNotFoundException e) {
                    // FileNotFoundException must be caught before the general Exception catch, or
                    // the code would not compile. It gets its own entry naming the expected file
                    // path and the 7-Mode host.
                    this.addResultEntry(this.dpgOperationalMessageMap.get("check.snapmirror.conf")
                            .getResultEntry("file.not.found")
                            .withDescriptionOptions(ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath())
                            .withMessageOptions(ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath(),
                                    this.getFilerInfo().getHostName())
                            .withCorrectiveActionOptions());
                } catch (final Exception e) {
                    // Any other failure, including runtime exceptions from the parser or the file
                    // operations, is logged with its stack trace and reported under the same key
                    // as an invalid parse.
                    DpgPrecheckHandler.LOGGER.error(e.getMessage(), e);
                    this.addResultEntry(this.dpgOperationalMessageMap.get("snapmirror.conf.file.parse")
                            .getResultEntry("failure")
                            .withMessageOptions(e.getMessage()));
                }
            }
        }

    }

    /**
     * Cluster-side checks: the SnapMirror license, that each transitioning cluster volume has type
     * DP, that vserver names are unique across primary and secondaries, and that the schedule
     * exists.
     */
    private void doCModePrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        this.precheckCModeSnapMirrorLicense();
        this.precheckCModeVolumesType();
        this.precheckVserverNames();
        this.precheckScheduleName();
    }

    /**
     * Check that a schedule name is set and that the schedule exists on the
     * cluster.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheckScheduleName() throws TransitionOperationException, TransitionSessionException,
            CredentialBankException {
        // StringUtils.isBlank treats null, zero-length and whitespace-only names alike. Any of
        // them yields the empty-schedule failure, and the cluster is not queried.
        if (StringUtils.isBlank(this.getScheduleName())) {
            this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.empty.schedule").getResultEntry("failure")
                    .withCorrectiveActionOptions(getSessionName(),
                            getSessionName()));

        } else {
            // Existence is tested by fetching the cron schedule by name. The response is
            // discarded, and any call that returns without an exception counts as a success.
            try {
                this.getZapiRunners()
                .executeCModeZapi(
                        new JobScheduleCronGetRequest().withJobScheduleName(this.getScheduleName()));
                this.addResultEntry(
                        this.dpgOperationalMessageMap.get("dpg.precheck.schedule").getResultEntry("success")
                        .withDescriptionOptions(this.getScheduleName(),
                                this.getClusterInfo().getHostName())
                        .withMessageOptions(this.getScheduleName(),
                                this.getClusterInfo().getHostName()));
            } catch (final ZapiExecutionException e) {
                // EOBJECTNOTFOUND means the named schedule is missing, so it gets the plain
                // failure entry. Any other ZAPI error code is reported as unexpected, together
                // with its code and message.
                if (e.getErrorCode() == ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                    this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.schedule")
                            .getResultEntry("failure")
                            .withDescriptionOptions(this.getScheduleName(),
                                    this.getClusterInfo().getHostName())
                            .withMessageOptions(this.getScheduleName(),
                                    this.getClusterInfo().getHostName())
                            .withCorrectiveActionOptions(this.getScheduleName(),
                                    this.getScheduleName()));
                } else {
                    this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.schedule")
                            .getResultEntry("unexpected.error")
                            .withDescriptionOptions(this.getScheduleName(),
                                    this.getClusterInfo().getHostName())
                            .withMessageOptions(this.getScheduleName(),
                                    this.getClusterInfo().getHostName(), e.getErrorCode(), e.getMessage())
                            .withCorrectiveActionOptions());
                }
            }
        }

    }

    /**
     * Runs only for primary sessions whose cluster info has been added. It reports each secondary
     * whose vserver name repeats the session vserver name or the name of a secondary seen earlier.
     * For example, if the session vserver is vs1 and the secondaries are visited as A→vs2, B→vs1,
     * C→vs2, then B and C each get a failure entry and A is added to the set. The success entry is
     * added only when no clash was found.
     */
    private void precheckVserverNames() throws TransitionSessionException, TransitionOperationException {
        // PRECHECK vserver.name availability
        if (SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
            if (TransitionSessionType.PRIMARY == this.getType()) {

                // The set is seeded with the session's own vserver name, so a secondary reusing it
                // is caught on the first comparison.
                final Set<String> vserverNames = new HashSet<>();
                vserverNames.add(this.getVserverName());
                boolean isItFailed = false;
                for (final Entry<String, ClusterInfo> entry : this.getCModeSecondaryStorageInfoMap().entrySet()) {
                    if (vserverNames.contains(entry.getValue().getVserverInfo().getVserverName())) {
                        isItFailed = true;
                        this.addResultEntry(this.dpgOperationalMessageMap.get("vserver.name.check")
                                .getResultEntry("failure")
                                .withDescriptionOptions()
                                .withMessageOptions(entry.getValue().getVserverInfo()
                                        .getVserverName(), entry.getKey())
                                .withCorrectiveActionOptions(
                                        entry.getValue().getVserverInfo().getVserverName()));
                    } else {
                        // Only names that did not clash are added. A name that already clashed is
                        // already in the set, so later repeats of it are caught as well.
                        vserverNames.add(entry.getValue().getVserverInfo().getVserverName());
                    }

                }
                if (!isItFailed) {
                    this.addResultEntry(
                            this.dpgOperationalMessageMap.get("vserver.name.check").getResultEntry("success"));
                }
            }
        }
    }

    /**
     * The SnapMirror-allow checks share this handler and its message map, so their entries go to
     * the same job. The volume-size comparison runs after them.
     */
    private void do7ToCPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, ZapiExecutionException, JobManagerException {

        // SnapMirror allow op prechecks
        final SnapMirrorAllowPrecheckHandler snapMirrorChecks = new SnapMirrorAllowPrecheckHandler(this,
                this.dpgOperationalMessageMap);
        // Runs before precheckVolumeSize. Any exception it throws, other than what it handles
        // itself, propagates and skips the size check.
        snapMirrorChecks.execute();

        // prechecks
        this.precheckVolumeSize();
    }

    /**
     * Check that the 7Mode filer has a SnapMirror license.
     *
     * @throws TransitionSessionException
     *             - unexpected error
     * @throws TransitionOperationException
     */
    private boolean precheck7ModeSnapMirrorLicense() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {
        // The result starts as false, so a ZAPI failure in the license query falls through to
        // return false after its error entry is recorded.
        boolean licenseEnabled = false;
        try {
            // The 7-Mode license is queried by the lowercase name snapmirror; the cluster query
            // below uses SnapMirror.
            licenseEnabled = this.getOnTapGeneric7ModeOps().is7ModeLicensePresent("snapmirror");
            if (licenseEnabled) {
                this.addResultEntry(
                        this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(this.getHostName7Mode())
                        .withMessageOptions(this.getHostName7Mode()));
                licenseEnabled = true;
            } else {
                // The failure entry carries a corrective action naming the 7-Mode host.
                this.addResultEntry(this.dpgOperationalMessageMap.get(
                        "dpg.precheck.snapmirror.license.7mode").getResultEntry("failure")
                        .withDescriptionOptions(this.getHostName7Mode())
                        .withMessageOptions(this.getHostName7Mode())
                        .withCorrectiveActionOptions(this.getHostName7Mode()));
                licenseEnabled = false;
            }
        } catch (final ZapiExecutionException e) {
            // A failed query records a zapi.execution.fail entry with the ZAPI error code and
            // message. No success or failure entry is added in that case.
            this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.7mode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(this.getHostName7Mode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
        // The caller uses this value to gate the SnapMirror status and snapmirror.conf checks.
        return licenseEnabled;
    }

    /**
     * Check that the CMODE host has a SnapMirror license.
     *
     * @throws TransitionSessionException
     *             - unexpected error
     * @throws TransitionOperationException
     */
    private void precheckCModeSnapMirrorLicense() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {
        // Nothing is queried or reported when cluster info has not been added to the session.
        try {
            if (SessionUtil.isCModeInfoAdded(this.getClusterInfo())) {
                // The license is queried once, before the switch, so both session types use the
                // same answer.
                final boolean licenseFound = this.getOnTapGenericCModeOps()
                        .isCModeLicensePresent("SnapMirror");
                // Primary and secondary sessions share the success entry but use different failure
                // entries (failure versus failure.secondary). Any other session type, such as
                // standalone, gets no entry.
                switch (this.getType()) {
                case PRIMARY:
                    if (licenseFound) {
                        this.addResultEntry(
                                this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("success")
                                .withDescriptionOptions(this.getHostNameCMode())
                                .withMessageOptions(this.getHostNameCMode()));
                    } else {
                        this.addResultEntry(this.dpgOperationalMessageMap.get(
                                "dpg.precheck.snapmirror.license.cmode").getResultEntry("failure")
                                .withDescriptionOptions(this.getHostNameCMode())
                                .withMessageOptions(this.getHostNameCMode())
                                .withCorrectiveActionOptions(this.getHostNameCMode()));
                    }
                    break;
                case SECONDARY:
                    if (licenseFound) {
                        this.addResultEntry(
                                this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("success")
                                .withDescriptionOptions(this.getHostNameCMode())
                                .withMessageOptions(this.getHostNameCMode()));
                    } else {
                        this.addResultEntry(this.dpgOperationalMessageMap
                                .get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("failure.secondary")
                                .withDescriptionOptions(this.getHostNameCMode())
                                .withMessageOptions(this.getHostNameCMode())
                                .withCorrectiveActionOptions(this.getHostNameCMode()));
                    }
                    break;
                default:
                    break;
                }
            }
        } catch (final ZapiExecutionException e) {
            // A ZAPI error in the license query is reported once, whatever the session type.
            this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                    .getResultEntry("zapi.execution.fail").withDescriptionOptions(this.getHostNameCMode())
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Check that all the transitioning CMODE volumes (that are in the database)
     * are of type DP.
     *
     * @throws TransitionSessionException
     *             - unexpected error
     * @throws TransitionOperationException
     */
    private void precheckCModeVolumesType() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {
        // Walks the session's volume map and checks only those cluster volumes that SessionUtil
        // marks as pre-existing or created. Volumes missing from the session vserver's volume map
        // are skipped without an entry.
        final Map<String, CmodeVolumeInfo> volumeMap = this.getVolumeMap();
        if (!MapUtils.isEmpty(volumeMap)) {
            for (final Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                // Get CMode vol info
                final CmodeVolumeInfo volInfoCMode = entry.getValue();
                if (SessionUtil.isPreExisingOrCreatedCModeVolume(volInfoCMode)) {
                    final String volCMode = volInfoCMode.getVolumeName();
                    final VolumeAttributes volAttrCMode = this.getSessionVserverVolsInfoMap().get(volCMode);
                    if (volAttrCMode != null) {
                        boolean dpVolume = false;
                        // The type comparison ignores case. It is written as a call on the dp
                        // literal, so a null volume type counts as not DP instead of throwing.
                        if ("dp".equalsIgnoreCase(volAttrCMode.getVolumeIdAttributes().getType())) {
                            this.addResultEntry(
                                    this.dpgOperationalMessageMap.get("dpg.precheck.volume.dp.type")
                                    .getResultEntry("success")
                                    .withDescriptionOptions(volCMode)
                                    .withMessageOptions(volCMode));
                            dpVolume = true;
                        }
                        // Every checked volume gets exactly one entry: success for DP, or
                        // not.dp.type with a corrective action naming the volume.
                        if (!dpVolume) { // FAILURE CASE
                            this.addResultEntry(
                                    this.dpgOperationalMessageMap.get("dpg.precheck.volume.dp.type")
                                    .getResultEntry("not.dp.type").withDescriptionOptions(volCMode)
                                    .withMessageOptions(volCMode)
                                    .withCorrectiveActionOptions(volCMode));
                        }
                    }
                }
            }
        }
    }

    /**
     * Check the snapmirror relationship state of all the entered 7mode volumes.
     *
     * @throws TransitionSessionException
     *             - unexpected error
     * @throws CredentialBankException
     *
     * @throws TransitionOperationException
     */
    private void precheckSnapMirrorStatus()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        // With no candidate volumes, nothing is queried and no relationship entry is added.
        if (this.getTransCandidate7ModeVolsInfoMap().isEmpty()) {
            return;
        }

        // Candidate volumes are sorted into three lists: sources (any outgoing relation),
        // destinations (an incoming relation not in the broken-off state) and cascaded (both).
        final TransitionSessionType sessionType = this.getType();
        final List<AffectedObject> destVolumes = new ArrayList<>();
        final List<AffectedObject> sourceVolumes = new ArrayList<>();
        final List<AffectedObject> cascadedVolumes = new ArrayList<>();
        for (final Entry<String, VolumeInfo> valid7ModeVolEntry : this.getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            boolean isSource = false;
            boolean isDestination = false;
            final String volName7Mode = valid7ModeVolEntry.getKey();
            // Check for src
            try {
                // CollectionUtils.isEmpty treats a null result as empty, so a null relation list
                // leaves the volume unmarked as a source.
                if (!CollectionUtils
                        .isEmpty(this.getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(volName7Mode))) {
                    isSource = true;
                    sourceVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                }
                final SnapmirrorStatusInfo destSnapMirrorInfo = this.getOnTapDpg7ModeOps()
                        .fetchSnapmirrorDestinationRelation(volName7Mode);
                // A destination relation in the broken-off state is ignored, so a volume whose
                // only incoming relation is broken off is not treated as a destination.
                if ((destSnapMirrorInfo != null) && !"broken-off".equals(destSnapMirrorInfo.getState())) {
                    isDestination = true;
                    destVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                }
                // A volume that is both a source and a live destination goes into the cascaded
                // list in addition to the other two.
                if (isSource && isDestination) {
                    cascadedVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                }
            } catch (final ZapiExecutionException e) {
                // The error is reported for this volume and the loop moves on. If the source query
                // succeeded and the destination query then failed, the volume stays in the source
                // list.
                this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror")
                        .getResultEntry("zapi.execution.fail").withDescriptionOptions(volName7Mode)
                        .withMessageOptions(e.getErrorCode(), e.getMessage()));

            }
        }
        // For standalone sessions, any source or live destination relation is reported, one entry
        // per list. A volume that is both appears in both entries, and the cascaded list is never
        // reported for standalone sessions.
        if (TransitionSessionType.STANDALONE == sessionType) {
            if (!destVolumes.isEmpty()) {
                this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.relationship.status")
                        .getResultEntry("vol.as.destination").withAffectedObjects(destVolumes));
            }
            if (!sourceVolumes.isEmpty()) {
                this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.snapmirror.relationship.status")
                        .getResultEntry("vol.as.source").withAffectedObjects(sourceVolumes));
            }

        }
        if (!cascadedVolumes.isEmpty()) {
            // Cascaded volumes are reported only for secondary and primary sessions, each under
            // its own outcome key. Plain source or destination volumes get no entry for these
            // session types.
            if (TransitionSessionType.SECONDARY == sessionType) {
                this.addResultEntry(this.dpgOperationalMessageMap
                        .get("dpg.precheck.snapmirror.relationship.status")
                        .getResultEntry("cascaded.vol.as.source").withAffectedObjects(cascadedVolumes));
            } else if (TransitionSessionType.PRIMARY == sessionType) {
                this.addResultEntry(this.dpgOperationalMessageMap
                        .get("dpg.precheck.snapmirror.relationship.status")
                        .getResultEntry("cascaded.vol.as.destination").withAffectedObjects(cascadedVolumes));
            }

        }
    }

    /**
     * Check the capacity of each 7mode volume versus the capacity of the
     * matching CMode volume.
     *
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheckVolumeSize() throws TransitionSessionException, TransitionOperationException,
    CredentialBankException {

        // For each 7mode volume in the database, match with the cModeVolume and
        // compare sizes.
        for (final Entry<String, VolumeInfo> valid7ModeVolEntry : this.getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            // The volume map is looked up by the 7-Mode volume name to find the matching cluster
            // volume, and only pre-existing or created cluster volumes are compared.
            final String vol7Mode = valid7ModeVolEntry.getKey();
            final CmodeVolumeInfo volInfoCMode = this.getVolumeMap().get(vol7Mode);
            // Get CMode vol info
            if (SessionUtil.isPreExisingOrCreatedCModeVolume(volInfoCMode)) {
                final String volCMode = volInfoCMode.getVolumeName();
                final VolumeInfo volAttr7Mode = valid7ModeVolEntry.getValue();
                final VolumeAttributes volAttrCMode = this.getSessionVserverVolsInfoMap().get(volCMode);
                // A cluster volume missing from the session vserver's volume map is skipped
                // without an entry.
                if (volAttrCMode != null) {
                    final BigInteger size7Mode = volAttr7Mode.getSizeTotal();
                    // Both sizes are in bytes. The 7-Mode snapshot reserve is counted in 1 KB
                    // blocks and is converted before being added.
                    final Long sizeCMode = volAttrCMode.getVolumeSpaceAttributes().getSize();
                    //Include snapshot reserved, converting its 1 KB blocks to bytes
                    final Long sevenModeVolSize = size7Mode
                            .add(volAttr7Mode.getSnapshotBlocksReserved().multiply(new BigInteger("1024")))
                            .longValue();
                    // Equal sizes pass. For example, a total of 10,737,418,240 bytes plus 524,288
                    // reserved blocks (536,870,912 bytes) needs at least 11,274,289,152 bytes on
                    // the cluster volume, so an 11,000,000,000-byte cluster volume fails.
                    if (sizeCMode >= sevenModeVolSize) {
                        this.addResultEntry(
                                this.dpgOperationalMessageMap.get("dpg.precheck.volume.size")
                                .getResultEntry("success")
                                .withDescriptionOptions(volCMode, vol7Mode)
                                .withMessageOptions(volCMode, sizeCMode, vol7Mode, size7Mode)
                                .withCorrectiveActionOptions(volCMode));
                    } else {
                        // The failure's corrective action names the session vserver and the 7-Mode
                        // volume.
                        this.addResultEntry(this.dpgOperationalMessageMap.get("dpg.precheck.volume.size")
                                .getResultEntry("failure").withDescriptionOptions(volCMode, vol7Mode)
                                .withMessageOptions(volCMode, sizeCMode, vol7Mode, size7Mode)
                                .withCorrectiveActionOptions(this.getVserverName(),
                                        vol7Mode));
                    }
                }
            }
        }
    }

    /**
     * Only primary and secondary sessions get these checks; a standalone session adds nothing
     * here. Each branch calls init on its info object before reading anything from it.
     */
    private void doPrimarySecondaryPrechecks() throws TransitionSessionException, CredentialBankException,
            TransitionOperationException, ZapiExecutionException, JobManagerException, TransitionMessagesException {
        if (this.getType() == TransitionSessionType.PRIMARY) {
            final PrimaryRequiredTargetSecondaryInfo primaryRequiredTargetSecondaryInfo = new PrimaryRequiredTargetSecondaryInfo(
                    this);
            // init runs before getSnapmirrorHelper, so the helper passed on is the one held by the
            // initialised object.
            primaryRequiredTargetSecondaryInfo.init();
            checkNonParticipatingFanOuts(primaryRequiredTargetSecondaryInfo.getSnapmirrorHelper());
        } else if (this.getType() == TransitionSessionType.SECONDARY) {
            final SecondaryRequiredOriginPrimaryInfo secondaryReqOriginInfo = new SecondaryRequiredOriginPrimaryInfo(
                    this, TransitionOperation.PRECHECK);
            // INIT
            secondaryReqOriginInfo.init();
            // For secondary sessions, the schedules of the 7-to-7 relations found by the
            // initialised origin-primary info are checked.
            final SnapmirrorChecks snapmirrorChecks = new SnapmirrorChecks(this);
            snapmirrorChecks.check7to7RelationSchedules(secondaryReqOriginInfo.getSevenToSevenRelationsOfSession());
        }
    }

    /**
     * Reports SnapMirror fan-out destinations that are not part of the transition. Each key of the
     * helper's other-fan-out map becomes one SNAPMIRROR_LOCATION object, and all of them are
     * listed in a single failure entry. The destination lists held as the map's values are not
     * reported.
     */
    private void checkNonParticipatingFanOuts(final SnapmirrorHelper snapmirrorHelper)
            throws TransitionOperationException, CredentialBankException, TransitionSessionException {

        // The source-side map is refreshed before getOtherFanOutDestMap is read.
        snapmirrorHelper.refreshSourceSideSourceDestMap();
        if (!MapUtils.isEmpty(snapmirrorHelper.getOtherFanOutDestMap())) {
            final List<AffectedObject> affectedObjects = new ArrayList<>();
            for (final Entry<String, List<String>> otherFanOutDest : snapmirrorHelper.getOtherFanOutDestMap()
                    .entrySet()) {
                affectedObjects.add(new AffectedObject()
                        .withObjectName(otherFanOutDest.getKey()).withObjectType(EObjectType.SNAPMIRROR_LOCATION));
            }
            this.addResultEntry(this.dpgOperationalMessageMap
                    .get("primary.find.non.participating.fan.outs").getResultEntry("failure")
                    .withCorrectiveActionOptions(this.getHostName7Mode())
                    .withAffectedObjects(affectedObjects));
        }
    }

    /**
     * Runs only when the session vserver is pre-existing or created. It compares the multipath
     * address already recorded for the vserver peer transition with the session's. If the session
     * address is blank or the two match, nothing is reported. If no address is recorded,
     * ip.cannot.be.used is reported. If a different address A is recorded while the session has B,
     * existing.ip.will.be.used is reported with both.
     */
    private void doMultiPathIpPrecheck() throws CredentialBankException, TransitionOperationException {
        try {
            if (SessionUtil.isPreExisingOrCreatedVserver(this.getVserverInfo())) {
                // The peer transition is looked up by the local vserver name and the 7-Mode filer
                // host name.
                final VserverPeerTransitionGetRequest req = new VserverPeerTransitionGetRequest()
                        .withLocalVserver(this.getVserverInfo().getVserverName())
                        .withSrcFilerName(this.getFilerInfo().getHostName());
                final VserverPeerTransitionGetResponse res = this.getZapiRunners()
                        .executeCModeZapi(req);
                // The response's attributes are read without a null check.
                final String existingMultiPathIp = res.getAttributes().getMultiPathAddress();
                if (!StringUtils.isBlank(this.getMultiPathIpAddress())
                        && !StringUtils.equals(existingMultiPathIp,
                                this.getMultiPathIpAddress())) {
                    if (StringUtils.isBlank(existingMultiPathIp)) {
                        this.addResultEntry(this.dpgOperationalMessageMap
                                .get("snapmirror.transition.multipathing.check")
                                .getResultEntry("ip.cannot.be.used").withMessageOptions(

                                        this.getMultiPathIpAddress()));
                    } else {
                        this.addResultEntry(this.dpgOperationalMessageMap
                                .get("snapmirror.transition.multipathing.check")
                                .getResultEntry("existing.ip.will.be.used")
                                .withMessageOptions(existingMultiPathIp,
                                        this.getMultiPathIpAddress()));
                    }
                }
            }
        } catch (final ZapiExecutionException e) {
            // EOBJECTNOTFOUND means no peer transition exists yet, so no entry is added. Any other
            // ZAPI error is reported with the vserver, filer, code and message.
            if (e.getErrorCode() != ErrorEnum.EOBJECTNOTFOUND.getCode()) {
                this.addResultEntry(this.dpgOperationalMessageMap
                        .get("snapmirror.transition.multipathing.check")
                        .getResultEntry("zapi.error")
                        .withMessageOptions(this.getVserverInfo().getVserverName(),
                                this.getFilerInfo().getHostName(), e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Fetches the SIS status of all 7-Mode volumes in one call. Any candidate volume whose path
     * has a non-null status entry is flagged, whatever that status holds, and all flagged volumes
     * are listed in a single failure entry.
     */
    private void precheckVolumesDedupeAndCompression()
            throws TransitionSessionException, CredentialBankException, TransitionOperationException {
        try {
            final Map<String, DenseStatus> volumesSisStatusMap = this.getOnTapDpg7ModeOps()
                    .fetchVolumesSisStatus();
            final List<AffectedObject> sisVolumes = new ArrayList<>();
            for (final Entry<String, VolumeInfo> entry : this.getTransCandidate7ModeVolsInfoMap().entrySet()) {
                // The status map is keyed by volume path, so a candidate named vol1 is looked up
                // as /vol/vol1 and reported as that path.
                final String sevenModeVolPath = "/vol/" + entry.getKey();
                if (volumesSisStatusMap.get(sevenModeVolPath) != null) {
                    sisVolumes.add(new AffectedObject(EObjectType.VOLUME_PATH, sevenModeVolPath));
                }
            }
            if (!sisVolumes.isEmpty()) {
                this.addResultEntry(this.dpgOperationalMessageMap.get("volumes.sis.check")
                        .getResultEntry("failure").withAffectedObjects(sisVolumes));
            }

        } catch (final ZapiExecutionException e) {
            // A failure of the single status query is reported once, and no volume is flagged.
            this.addResultEntry(this.dpgOperationalMessageMap.get("volumes.sis.check")
                    .getResultEntry("zapi.failure")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Collects the candidate volumes that have SnapVault source relations. The whole loop sits
     * inside one try, so the first ZAPI failure stops the scan. For example, with volumes A, B and
     * C where A has relations and B's query fails, a zapi.failure entry is added, C is never
     * queried, and A is still reported.
     */
    private void precheckVolumeSnapvaultInformation() throws CredentialBankException, TransitionOperationException {
        final List<AffectedObject> snapvaultSources = new ArrayList<>();
        try {
            for (final Entry<String, VolumeInfo> entry : this.getTransCandidate7ModeVolsInfoMap().entrySet()) {
                final String volPath = "/vol/" + entry.getKey();
                if (!CollectionUtils
                        .isEmpty(this.getOnTapDpg7ModeOps().fetchSnapvaultSourceRelations(volPath))) {
                    snapvaultSources.add(new AffectedObject(EObjectType.VOL, entry.getKey()));
                }
            }
        } catch (final ZapiExecutionException e) {
            // The error entry carries only the ZAPI code and message, not which volume was being
            // queried.
            this.addResultEntry(this.dpgOperationalMessageMap.get("snapvault.check").getResultEntry("zapi.failure")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }
        // all the volumes has been checked, lets see if there are any failures
        if (!snapvaultSources.isEmpty()) {
            this.addResultEntry(this.dpgOperationalMessageMap.get("snapvault.check")
                    .getResultEntry("source.volumes").withAffectedObjects(snapvaultSources));
        }
    }

    /**
     * Each volume is queried in its own try, so a failure on one volume is reported under that
     * volume's name and the scan continues. All volumes whose available snapshot space is exactly
     * zero are then reported in a single entry.
     */
    private void precheckVolumeSnapshotSpaceInformation() throws CredentialBankException, TransitionOperationException {
        final List<AffectedObject> snapshotSpaceUnavailableVols = new ArrayList<>();
        final BigInteger zeroValue = new BigInteger("0");
        // Search for all the entered volumes
        for (final Entry<String, VolumeInfo> entry : this.getTransCandidate7ModeVolsInfoMap().entrySet()) {
            try {
                final BigInteger spaceAvailable = this.getOnTapDpg7ModeOps()
                        .fetchVolumeSnapshotSpaceAvailable(entry.getKey());
                // BigInteger.equals compares by value, so only exactly zero is flagged.
                if (spaceAvailable.equals(zeroValue)) {
                    snapshotSpaceUnavailableVols.add(new AffectedObject(EObjectType.VOL, entry.getKey()));
                }
            } catch (final ZapiExecutionException e) {
                this.addResultEntry(this.dpgOperationalMessageMap.get("vol.snapshot.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(entry.getKey(), e.getErrorCode(), e.getMessage()));
            }
        }

        // all the volumes has been checked, lets see if there are any failures
        if (!snapshotSpaceUnavailableVols.isEmpty()) {
            this.addResultEntry(this.dpgOperationalMessageMap.get("vol.snapshot.check").getResultEntry("failure")
                    .withAffectedObjects(snapshotSpaceUnavailableVols));
        }
    }

    /**
     * Adds the backup warning on every run, with no condition.
     */
    private void genericBackupWarning() throws TransitionOperationException {
        this.addResultEntry(this.dpgOperationalMessageMap.get("generic.ndmp.check").getResultEntry("warning"));

    }

    /**
     * Check if the filer ip/host used for session contains management only role
     * return error if case is true
     *
     *
     * @throws TransitionOperationException
     */
    private void precheckManagmentOnlyIPChecks() throws CredentialBankException, TransitionOperationException {
        // Checks whether the 7-Mode session host and, if one is set, the session multipath address
        // resolve to management-only addresses. Both queries share one try, so a failure on the
        // host query also skips the multipath query, and a single ZAPI error entry is reported.
        try {
            boolean isManagmentOnlyIP = this.getOnTapScon7ModeOps().isManagementOnlyIpAddress(this.getHostName7Mode());
            if (isManagmentOnlyIP) {
                this.addResultEntry(this.dpgOperationalMessageMap
                        .get("data.copy.allowed.on.session.host.multipathip").getResultEntry(
                                "data.copy.not.allowed.on.session.host")
                        .withMessageOptions(this.getHostName7Mode())
                        .withCorrectiveActionOptions(this.getHostName7Mode()));

            }
            // A blank (null, zero-length or whitespace) session multipath address is not queried.
            if (!StringUtils.isBlank(this.getMultiPathIpAddress())) {
                isManagmentOnlyIP = this.getOnTapScon7ModeOps()
                        .isManagementOnlyIpAddress(this.getMultiPathIpAddress());
                if (isManagmentOnlyIP) {
                    this.addResultEntry(this.dpgOperationalMessageMap
                            .get("data.copy.allowed.on.session.host.multipathip").getResultEntry(
                                    "data.copy.not.allowed.on.session.multipath")
                            .withMessageOptions(this.getMultiPathIpAddress())
                            .withCorrectiveActionOptions(this.getHostName7Mode(),
                                    this.getMultiPathIpAddress()));

                }
            }

        } catch (final ZapiExecutionException e) {
            // This catch covers only the session-host and session-multipath queries. The
            // secondary-session primary checks below run whether or not it was reached.
            this.addResultEntry(this.dpgOperationalMessageMap
                    .get("data.copy.allowed.on.session.host.multipathip").getResultEntry(
                            "zapi.exception.exception.session.host.multipath")
                    .withMessageOptions(e.getErrorCode(), e.getMessage()));
        }

        // For secondary sessions, each origin 7-Mode primary is checked through its own ZAPI
        // runner. Data-copy addresses and multipath addresses that are management-only are
        // collected separately, and each non-empty collection is reported in one entry.
        if (this.getType() == TransitionSessionType.SECONDARY) {
            final Map<String, SevenModePrimaryInfo> sevenModePrimaryMap = this.getSevenModePrimaryStorageInfoMap();
            if (!MapUtils.isEmpty(sevenModePrimaryMap)) {
                final Collection<AffectedObject> primaryDataCopyIPAddresses = new HashSet<>();
                final Collection<AffectedObject> primaryMultipathIPAddresses = new HashSet<>();
                for (final Entry<String, SevenModePrimaryInfo> sevenModePrimaryEntry : sevenModePrimaryMap.entrySet()) {
                    final String dataCopyIPOrHost = sevenModePrimaryEntry.getValue().getDataCopyIpaddress();
                    // The runner is found by the primary's data-copy address. A primary with no
                    // runner is skipped without any entry.
                    final ZapiRunner7Mode primary7ModeZapiRunner = this.getZapiRunners()
                            .getOriginPrimaryZapirunner(dataCopyIPOrHost);
                    if (primary7ModeZapiRunner != null) {
                        try {
                            // Builds a new ops object per primary, so each query goes to that
                            // primary rather than to the session filer.
                            final OnTapScon7ModeOps primary7ModeSconOps = new OnTapScon7ModeOps(
                                    primary7ModeZapiRunner);
                            boolean isManagmentOnlyIP = primary7ModeSconOps
                                    .isManagementOnlyIpAddress(dataCopyIPOrHost);
                            if (isManagmentOnlyIP) {
                                primaryDataCopyIPAddresses.add(new AffectedObject(
                                        EObjectType.PRIMARY_7MODE_DATACOPY_IP, dataCopyIPOrHost));
                            }
                            final String multiPathIp = sevenModePrimaryEntry.getValue().getMultipathingIpaddress();
                            // The multipath query has its own try, so its failure is reported
                            // separately and the data-copy result already collected for this
                            // primary is kept.
                            try {
                                // StringUtils.isEmpty is used here, so only a null or zero-length
                                // multipath address skips the query.
                                if (!StringUtils.isEmpty(multiPathIp)) {
                                    isManagmentOnlyIP = primary7ModeSconOps
                                            .isManagementOnlyIpAddress(multiPathIp);
                                    if (isManagmentOnlyIP) {
                                        primaryMultipathIPAddresses.add(new AffectedObject(
                                                EObjectType.PRIMARY_7MODE_MULTIPATH_IP, multiPathIp));
                                    }
                                }

                            } catch (final ZapiExecutionException e) {
                                this.addResultEntry(this.dpgOperationalMessageMap.get(
                                        "data.copy.allowed.on.primary.datacopy.multipathip").getResultEntry(
                                                "zapi.execution.exception.primary.mulipathip")
                                        .withMessageOptions(multiPathIp, e.getErrorCode(),
                                                e.getMessage()));
                            }
                        } catch (final ZapiExecutionException e) {
                            // A failed data-copy query is reported with that address, and the
                            // multipath query for this primary is skipped.
                            this.addResultEntry(this.dpgOperationalMessageMap
                                    .get("data.copy.allowed.on.primary.datacopy.multipathip")
                                    .getResultEntry("zapi.execution.exception.primary.datacopy")
                                    .withMessageOptions(dataCopyIPOrHost, e.getErrorCode(), e.getMessage()));
                        }
                    }
                }

                // All management-only data-copy addresses found across the primaries are listed in
                // one entry.
                if (!primaryDataCopyIPAddresses.isEmpty()) {
                    this.addResultEntry(
                            this.dpgOperationalMessageMap.get("data.copy.allowed.on.primary.datacopy.multipathip")
                            .getResultEntry("data.copy.not.allowed.on.primry.datacopy")
                            .withAffectedObjects(primaryDataCopyIPAddresses));

                }
                // All management-only multipath addresses are likewise listed in one separate
                // entry.
                if (!primaryMultipathIPAddresses.isEmpty()) {
                    this.addResultEntry(
                            this.dpgOperationalMessageMap.get("data.copy.allowed.on.primary.datacopy.multipathip")
                            .getResultEntry("data.copy.not.allowed.on.primry.multipath")
                            .withAffectedObjects(primaryMultipathIPAddresses));
                }
            }

        }


    }
}
