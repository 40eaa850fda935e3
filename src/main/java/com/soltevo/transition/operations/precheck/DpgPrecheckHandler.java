/*
 * Runs the DPG prechecks of a transition session against the 7-Mode controller and, when the
 * migration and precheck type allow, against the cluster, recording each outcome as a result
 * entry. execute always runs the 7-Mode group: option validation, SnapMirror enablement, interface
 * and license checks, relationship status, SnapVault sources and a fixed backup warning. The
 * cluster, 7-to-cluster, primary/secondary and multipath groups follow only when isCbtMigration
 * and isFullPrecheck both hold. Most checks look up an outcome key in the DPG message map loaded
 * by the constructor and add the entry through addResultEntry; a few add typed entries straight to
 * the DPG result container. Where a check here calls ZAPI, it catches the execution exception and
 * records it as an entry, so the later checks still run.
 */
package com.soltevo.transition.operations.precheck;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.job.JobScheduleCronGetRequest;
import com.soltevo.ontap.api.snapmirror.SnapmirrorStatusInfo;
import com.soltevo.ontap.api.snapvault.SnapvaultStatusInfo;
import com.soltevo.ontap.api.system.ReplicationTransferInfo;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetRequest;
import com.soltevo.ontap.api.vserverpeertransition.VserverPeerTransitionGetResponse;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.SevenModeFilerContext;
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
import com.soltevo.transition.operations.options.precheck.OptionsPrecheck;
import com.soltevo.transition.operations.precheck.assessment.SnapMirrorAllowPrecheckHandler;
import com.soltevo.transition.operations.result.container.generated.DpgResultContainer;
import com.soltevo.transition.operations.util.SnapmirrorChecks;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;

import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the data protection (DPG) prechecks of a transition session.
 */
public final class DpgPrecheckHandler extends AbstractPrecheckOp {

    // The logger.
    public static final Logger LOGGER = LoggerFactory.getLogger(DpgPrecheckHandler.class);

    /**
     * Receives the typed entries that some checks add by ResultType instead of through a
     * message-map lookup. It is also the container that getResultContainer hands to option
     * validation.
     */
    private final transient DpgResultContainer dpgResultContainer;
    /**
     * Keyed by check name; each value yields entries by outcome key through getResultEntry. Every
     * key looked up below has to exist in the DPG messages file, because Map.get returns null for
     * an absent key and the chained call would then throw.
     */
    private final transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    /**
     * Instantiates a new precheck handler.
     */
    public DpgPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
            OptionsPrecheck optionsObject, boolean isSevenModeOnlyPrecheck,
            DpgResultContainer dpgResultContainer, TransitionOperation operation)
                    throws TransitionSessionException, TransitionOperationException,
                    CredentialBankException, TransitionMessagesException {
        super(operationsInfoCache, optionsObject, isSevenModeOnlyPrecheck, operation);
        this.dpgResultContainer = dpgResultContainer;
        // The messages file is parsed at construction, so a file that cannot be parsed surfaces as
        // TransitionMessagesException before execute runs any check.
        dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.DPG)
                .getOperationalMessageObject();
    }

    /**
     * Sets the job's current step to the DPG precheck before any check runs. The 7-Mode group runs
     * on every call. The cluster, 7-to-cluster, primary/secondary and multipath groups run after
     * it, in that order, and only when isCbtMigration and isFullPrecheck both hold; a partial
     * precheck stops after the 7-Mode group.
     */
    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
    CredentialBankException, JobManagerException, TransitionMessagesException {
        getJob().setCurrentStep(OperationStep.PRECHECKS_DPG);
        do7ModePrechecks();
        if (isCbtMigration() && isFullPrecheck()) {
            doCModePrechecks();
            do7ToCPrechecks();
            doPrimarySecondaryPrechecks();
            doMultiPathIpPrecheck();
        }
    }

    /**
     * Runs the checks that query the 7-Mode side. Option validation is skipped only when
     * isCftMigration and isExportOp are both true, because the condition is the negation of that
     * pair: a CFT export skips it, while a CFT non-export run or any CBT run performs it. The
     * enable, interface, management-only and snapshot-space checks need isCbtMigration. The VSM,
     * SnapVault and backup-warning steps are called on every run.
     */
    private void do7ModePrechecks() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException, TransitionMessagesException,
    JobManagerException {
        if (!isCftMigration() || !isExportOp()) {
            // Validation results go into this handler's DPG container, which getResultContainer
            // returns.
            getOptionsPrecheck().validateOptions(JsonMessagesFileTypes.DPG, getResultContainer());
        }

        if (isCbtMigration()) {
            doSnapMirrorEnablePrechecks();
            doSnapMirrorBlockedInterfacePrechecks();
            precheckManagmentOnlyIPChecksForSecondary();
            precheckVolumeSnapshotSpaceInformation();
        }
        // Called on every run; the method decides internally whether the license result gates the
        // rest of its checks.
        doVsmRelatedPrechecks();
        precheckVolumeSnapvaultInformation();
        genericBackupWarning();
    }

    /**
     * The data-copy address is always checked. The multipath address is checked only when the
     * session has a non-blank one, so a session without multipathing records nothing for it.
     */
    private void doSnapMirrorBlockedInterfacePrechecks() throws CredentialBankException,
    TransitionOperationException {
        doDataCopyIpAddressPrechecks();
        if (StringUtils.isNotBlank(getSessionInfoCache().getMultiPathIpAddress())) {
            doMultiPathIpAddressPrechecks();
        }
    }

    /**
     * Looks up the home port of the data-copy address first, because both failure messages and
     * their corrective actions name that port. The blocked test and the management-only test are
     * independent, so one address can produce two failure entries. If the port lookup itself
     * throws, neither test runs and a single ZAPI-exception entry is recorded instead.
     */
    private void doDataCopyIpAddressPrechecks() throws CredentialBankException,
    TransitionOperationException {
        String dataCopyIpAddress = getSessionInfoCache().getDataCopyIpAddress();
        try {
            String homePort = getOnTapScon7ModeOps().getInterfaceByIpAddress(dataCopyIpAddress);
            if (getOnTapScon7ModeOps().isSnapMirrorBlockedIpAddress(dataCopyIpAddress)) {
                addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.datacopy")
                        .getResultEntry("failure.interface.blocked")
                        .withDescriptionOptions(dataCopyIpAddress, getHostName7Mode())
                        .withMessageOptions(dataCopyIpAddress, homePort, homePort)
                        .withCorrectiveActionOptions(homePort));
            }
            if (getOnTapScon7ModeOps().isManagementOnlyIpAddress(dataCopyIpAddress)) {
                addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.datacopy")
                        .getResultEntry("failure.management.only.ip")
                        .withDescriptionOptions(dataCopyIpAddress, getHostName7Mode())
                        .withMessageOptions(dataCopyIpAddress, homePort)
                        .withCorrectiveActionOptions(homePort));

            }
        } catch (ZapiExecutionException e) {
            // The entry carries the address and the 7-Mode host name together with the ZAPI error
            // code and message text.
            addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.datacopy")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(dataCopyIpAddress, getHostName7Mode())
                    .withMessageOptions(dataCopyIpAddress, getHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Follows doDataCopyIpAddressPrechecks for the multipath address, under the multipath message
     * key. Its caller has already made sure the address is not blank.
     */
    private void doMultiPathIpAddressPrechecks() throws CredentialBankException,
    TransitionOperationException {
        String multiPathIpAddress = getSessionInfoCache().getMultiPathIpAddress();
        try {
            String homePort =
                    getOnTapScon7ModeOps().getInterfaceByIpAddress(multiPathIpAddress);
            if (getOnTapScon7ModeOps().isSnapMirrorBlockedIpAddress(multiPathIpAddress)) {
                addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.multipath")
                        .getResultEntry("failure.interface.blocked")
                        .withDescriptionOptions(multiPathIpAddress, getHostName7Mode())
                        .withMessageOptions(multiPathIpAddress, homePort, homePort)
                        .withCorrectiveActionOptions(homePort));
            }
            if (getOnTapScon7ModeOps().isManagementOnlyIpAddress(multiPathIpAddress)) {
                addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.multipath")
                        .getResultEntry("failure.management.only.ip")
                        .withDescriptionOptions(multiPathIpAddress, getHostName7Mode())
                        .withMessageOptions(multiPathIpAddress, homePort)
                        .withCorrectiveActionOptions(homePort));

            }
        } catch (ZapiExecutionException e) {
            // The outcome key here is zapi.execution.exception.interface.blocked, not the one the
            // data-copy check uses, so the messages file must define this key under the multipath
            // entry.
            addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.multipath")
                    .getResultEntry("zapi.execution.exception.interface.blocked")
                    .withDescriptionOptions(multiPathIpAddress, getHostName7Mode())
                    .withMessageOptions(multiPathIpAddress, getHostName7Mode(), e.getErrorCode(),
                            e.getMessage()));
        }

    }

    /**
     * Reads the snapmirror.enable option in the filer context that owns the data-copy address. The
     * check fails unless the value is exactly on.
     */
    private void doSnapMirrorEnablePrechecks() throws CredentialBankException,
            TransitionOperationException {

        // The name shown to the user follows the data-copy context. It is the controller host name
        // by default, and the vFiler host name when the data-copy address belongs to a vFiler.
        String vFilerHostName7Mode = getHostName7Mode();

        if (getSessionInfoCache().getDataCopyIPFilerContext() == SevenModeFilerContext.VFILER) {
            vFilerHostName7Mode = getvFilerHostName7Mode();
        }
        try {

            // The option value comes back by filling this buffer, not as a return value.
            StringBuffer smEnableValueBuffer = new StringBuffer();
            getOnTapGeneric7ModeOps().getOptionValue(
                    getSessionInfoCache().getDataCopyIPFilerContext(), "snapmirror.enable",
                    smEnableValueBuffer);
            String smEnableValue = smEnableValueBuffer.toString();

            // StringUtils.equals is case-sensitive and null-safe, so an empty buffer, ON and off
            // all count as not enabled and add the failure entry.
            if (!StringUtils.equals("on", smEnableValue)) {
                addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.enable")
                        .getResultEntry("failure")
                        .withDescriptionOptions(vFilerHostName7Mode)
                        .withMessageOptions(vFilerHostName7Mode)
                        .withCorrectiveActionOptions(vFilerHostName7Mode));

            }
        } catch (ZapiExecutionException e) {
            // When the option read fails, this entry records the ZAPI error code and message
            // instead of a pass or fail verdict.
            addResultEntry(dpgOperationalMessageMap.get("session.precheck.snapmirror.enable")
                    .getResultEntry("zapi.execution.exception")
                    .withDescriptionOptions(vFilerHostName7Mode)
                    .withMessageOptions(vFilerHostName7Mode, e.getErrorCode(), e.getMessage()));

        }

    }

    /**
     * Do VSM related prechecks.
     * 
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void doVsmRelatedPrechecks() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {
        // For runs where isCbtMigration holds, the 7-Mode SnapMirror license result gates the
        // token, relationship-status and snapmirror.conf checks. For isCftMigration runs they go
        // ahead without a license check. If neither holds, or if the license is missing or its
        // query failed, nothing further is checked here.
        boolean vsmLicense7ModeEnabled = false;

        if (isCbtMigration()) {
            vsmLicense7ModeEnabled = precheck7ModeSnapMirrorLicense();
        }
        if (vsmLicense7ModeEnabled || isCftMigration()) {
            // The token check applies only when the session has a non-blank schedule name.
            if (StringUtils.isNotBlank(getScheduleName())) {
                do7mSnapmirrorTokenCheck();
            }

            precheckSnapMirrorStatus();

            // do "snapmirror.conf" check on secondary sessions and on CFT
            // migrations
            if (getType() == TransitionSessionType.SECONDARY || isCftMigration()) {
                try {

                    // The file is always read from vfiler0, whichever vFiler the session targets.
                    // The cast relies on the factory returning a SnapmirrorConfFileParser for
                    // ETC_SNAPMIRROR_CONF.
                    SnapmirrorConfFileParser configFileParser =
                            (SnapmirrorConfFileParser) ConfigFileParserFactory.readAndParseFile(
                                    ConfigFileType.ETC_SNAPMIRROR_CONF, getOnTapGeneric7ModeOps(), "vfiler0");

                    IConfigFileOperations fileOperations =
                            ConfigFileOperationsFactory.getFileOperationsInstance(configFileParser);
                    fileOperations.preCheck(this, isSevenModeOnlyPrecheck());
                } catch (FileNotFoundException e) {
                    // A missing file is not treated as a failure: it is only logged and no entry
                    // is added.
                    LOGGER.info("File " + ConfigFileType.ETC_SNAPMIRROR_CONF.getFilePath()
                    + " does not exist.");
                } catch (Exception e) {
                    // Any other exception, including a parse error or a failed cast, becomes one
                    // parse-failure entry on the vFiler. Its message is wrapped in a
                    // TransitionException with code 0.
                    dpgResultContainer.addResultEntry(
                            DpgResultContainer.ResultType.SNAPMIRROR_CONF_FILE_PARSE_FAILURE,
                            get7ModeControllerAR()
                            .withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(),
                                    new TransitionException(0, e.getMessage()))));
                }

            }
        }
    }

    /**
     * Compares the session's volume count with the 7-Mode SnapMirror source transfer limits. When
     * the maximum is below the count, the corrective action states how many volumes to exclude:
     * with a maximum of 8 and 10 volumes it is 10 - 8 = 2. Otherwise, when the count exceeds the
     * transfers now available (for example 10 volumes, a maximum of 16 and 5 available), only the
     * message entry is added. In both cases the environment property picks the flag-enabled or
     * flag-disabled outcome key.
     */
    private void do7mSnapmirrorTokenCheck() throws TransitionOperationException, TransitionSessionException, CredentialBankException {
        boolean performSnapmirrorTokenCheck = TransitionEnvironmentProperties
                .getInstance().getSnapmirrorTokenCheck();

        try {
            ReplicationTransferInfo replicationTokenInfo = getOnTapDpg7ModeOps()
                    .fetchAvailableVolumeSnapMirrorSourceTokens();
            // A null answer skips the check and adds no entry. No entry is added either when both
            // limits cover the volume count.
            if (replicationTokenInfo != null) {

                // The maximum check comes first, so a session that exceeds both limits gets only
                // the maximum-based entry.
                if (replicationTokenInfo.getReplicationMaximumTransfers() < getVolumeMap().size()) {
                    // The subtraction is positive here, because this branch is entered only when
                    // the maximum is below the volume count.
                    long excludeVolumesNumber = getVolumeMap().size() - replicationTokenInfo.getReplicationMaximumTransfers();
                    if (performSnapmirrorTokenCheck) {

                        addResultEntry(dpgOperationalMessageMap.get("session.precheck.7m.snapmirror.token.available")
                                .getResultEntry("failure.maximum.volume.limit.check.flag.enabled")
                                .withMessageOptions(getHostName7Mode(), replicationTokenInfo.getReplicationMaximumTransfers(),
                                        replicationTokenInfo.getReplicationAvailableTransfers(), getVolumeMap().size())
                                .withCorrectiveActionOptions(excludeVolumesNumber));
                    } else {

                        addResultEntry(dpgOperationalMessageMap.get("session.precheck.7m.snapmirror.token.available")
                                .getResultEntry("failure.maximum.volume.limit.check.flag.disabled")
                                .withMessageOptions(getHostName7Mode(), replicationTokenInfo.getReplicationMaximumTransfers(),
                                        replicationTokenInfo.getReplicationAvailableTransfers(), getVolumeMap().size())
                                .withCorrectiveActionOptions(excludeVolumesNumber));
                    }

                } else if (getVolumeMap().size() > replicationTokenInfo.getReplicationAvailableTransfers()) {
                    if (performSnapmirrorTokenCheck) {
                        addResultEntry(dpgOperationalMessageMap.get("session.precheck.7m.snapmirror.token.available")
                                .getResultEntry("failure.check.enabled")
                                .withMessageOptions(getHostName7Mode(), replicationTokenInfo.getReplicationMaximumTransfers(),
                                        replicationTokenInfo.getReplicationAvailableTransfers(), getVolumeMap().size()));
                    } else {
                        addResultEntry(dpgOperationalMessageMap.get("session.precheck.7m.snapmirror.token.available")
                                .getResultEntry("failure.check.disabled")
                                .withMessageOptions(getHostName7Mode(), replicationTokenInfo.getReplicationMaximumTransfers(),
                                        replicationTokenInfo.getReplicationAvailableTransfers(), getVolumeMap().size()));
                    }

                }
            }
        } catch (ZapiExecutionException e) {
            // This failure message names the vFiler host name, while the other token entries use
            // the controller host name.
            addResultEntry(dpgOperationalMessageMap.get("session.precheck.7m.snapmirror.token.available")
                    .getResultEntry("zapi.execution.exception")
                    .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
    }

    /**
     * Runs the cluster-side checks in order: SnapMirror license, destination volume type, vserver
     * name uniqueness, then schedule existence.
     */
    private void doCModePrechecks() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        precheckCModeSnapMirrorLicense();
        precheckCModeVolumesType();
        precheckVserverNames();
        precheckScheduleName();
    }

    /**
     * Checks that the session's schedule exists on the cluster by fetching it with a
     * JobScheduleCronGetRequest. A successful call is enough for a success entry, because the
     * response is not inspected. EOBJECTNOTFOUND means the schedule is absent and yields a failure
     * with a corrective action; any other error code yields an unexpected-error entry. A blank
     * schedule name records nothing.
     */
    private void precheckScheduleName() throws TransitionOperationException, TransitionSessionException, CredentialBankException {

        if (StringUtils.isNotBlank(getScheduleName())) {
            try {
                getZapiRunners().executeCModeZapi(new JobScheduleCronGetRequest()
                        .withJobScheduleName(getScheduleName()));

                addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.schedule")
                        .getResultEntry("success")
                        .withDescriptionOptions(getScheduleName(), getClusterInfo().getHostName())
                        .withMessageOptions(getScheduleName(), getClusterInfo().getHostName()));
            } catch (ZapiExecutionException e) {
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
                            .withMessageOptions(getScheduleName(), getClusterInfo().getHostName(),
                                    e.getErrorCode(), e.getMessage()));
                }

            }
        }

    }

    /**
     * Applies only to primary sessions that have cluster info. The primary vserver name seeds a
     * set, and each secondary cluster's vserver name is checked against the set before it is
     * added, so any repeat among the primary and all secondaries fails. For example, primary vs1
     * with secondaries vs2 and vs1 gives one failure for vs1, naming the host of that secondary. A
     * success entry is added only when no name repeats.
     */
    private void precheckVserverNames() throws TransitionSessionException, TransitionOperationException {
        if (SessionUtil.isCModeInfoAdded(getClusterInfo()) && TransitionSessionType.PRIMARY == getType()) {
            Set<String> vserverNames = new HashSet<String>();
            vserverNames.add(getVserverName());
            boolean isItFailed = false;
            for (Map.Entry<String, ClusterInfo> entry : getCModeSecondaryStorageInfoMap().entrySet()) {
                String secondaryVserver = entry.getValue().getVserverInfo().getVserverName();
                if (vserverNames.contains(secondaryVserver)) {
                    isItFailed = true;
                    addResultEntry(dpgOperationalMessageMap.get("vserver.name.check")
                            .getResultEntry("failure")
                            .withMessageOptions(secondaryVserver)
                            .withCorrectiveActionOptions(secondaryVserver, entry.getValue().getHostName()));
                } else {
                    vserverNames.add(secondaryVserver);
                }
            }
            if (!isItFailed) {
                addResultEntry(dpgOperationalMessageMap.get("vserver.name.check").getResultEntry("success"));
            }
        }

    }

    /**
     * Runs the SnapMirror-allow checks through a handler built with this instance and the DPG
     * message map, then compares volume sizes.
     */
    private void do7ToCPrechecks() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException {

        SnapMirrorAllowPrecheckHandler snapMirrorChecks =
                new SnapMirrorAllowPrecheckHandler(this, dpgOperationalMessageMap);
        snapMirrorChecks.execute();
        precheckVolumeSize();
    }

    /**
     * Returns whether the 7-Mode SnapMirror license is present, and records a success or failure
     * entry to match. When the query throws, the flag keeps its initial false, so the caller skips
     * its license-gated checks just as it does for a missing license.
     */
    private boolean precheck7ModeSnapMirrorLicense() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {

        boolean licenseEnabled = false;
        try {
            licenseEnabled = getOnTapGeneric7ModeOps().is7ModeLicensePresent("snapmirror");
            if (licenseEnabled) {
                addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.7mode")
                        .getResultEntry("success")
                        .withDescriptionOptions(getHostName7Mode())
                        .withMessageOptions(getHostName7Mode()));
                licenseEnabled = true;
            } else {
                addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.7mode")
                        .getResultEntry("failure")
                        .withDescriptionOptions(getHostName7Mode())
                        .withMessageOptions(getHostName7Mode())
                        .withCorrectiveActionOptions(getHostName7Mode()));
                licenseEnabled = false;
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.7mode")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getHostName7Mode())
                    .withMessageOptions(getHostName7Mode(), e.getErrorCode(), e.getMessage()));
        }
        return licenseEnabled;
    }

    /**
     * Queries the SnapMirror license only when cluster info has been added to the session. Primary
     * and secondary sessions both record success when the license is present, but they use
     * different failure outcome keys. Any other session type records no entry, even though the
     * license was queried.
     */
    private void precheckCModeSnapMirrorLicense() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {

        try {
            if (SessionUtil.isCModeInfoAdded(getClusterInfo())) {
                boolean licenseFound =
                        getOnTapGenericCModeOps().isCModeLicensePresent("snapmirror");
                switch (getType()) {
                case PRIMARY:
                    if (licenseFound) {
                        addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("success")
                                .withDescriptionOptions(getHostNameCMode())
                                .withMessageOptions(getHostNameCMode()));
                    } else {
                        addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("failure")
                                .withDescriptionOptions(getHostNameCMode())
                                .withMessageOptions(getHostNameCMode())
                                .withCorrectiveActionOptions(getHostNameCMode()));
                    }

                    break;
                case SECONDARY:
                    if (licenseFound) {
                        addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("success")
                                .withDescriptionOptions(getHostNameCMode())
                                .withMessageOptions(getHostNameCMode()));
                    } else {
                        addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                                .getResultEntry("failure.secondary")
                                .withDescriptionOptions(getHostNameCMode())
                                .withMessageOptions(getHostNameCMode())
                                .withCorrectiveActionOptions(getHostNameCMode()));
                    }

                    break;
                default:
                    break;
                }
            }
        } catch (ZapiExecutionException e) {
            addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.license.cmode")
                    .getResultEntry("zapi.execution.fail")
                    .withDescriptionOptions(getHostNameCMode())
                    .withMessageOptions(getHostNameCMode(), e.getErrorCode(), e.getMessage()));
        }

    }

    /**
     * Precheck type of CMode volumes in using for CBT.
     */
    private void precheckCModeVolumesType() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException {
        // Only volumes that already exist or were created on the cluster are checked, and only
        // when their attributes are found in the session vserver volume map. Other volumes get no
        // entry.
        Map<String, CmodeVolumeInfo> volumeMap = getVolumeMap();
        // MapUtils.isEmpty also treats a null map as empty, so a missing volume map skips the
        // whole check.
        if (!MapUtils.isEmpty(volumeMap)) {

            for (Map.Entry<String, CmodeVolumeInfo> entry : volumeMap.entrySet()) {
                CmodeVolumeInfo volInfoCMode = entry.getValue();

                if (SessionUtil.isPreExisingOrCreatedCModeVolume(volInfoCMode)) {
                    String volCMode = volInfoCMode.getVolumeName();

                    VolumeAttributes volAttrCMode = getSessionVserverVolsInfoMap().get(volCMode);
                    if (volAttrCMode != null) {
                        boolean dpVolume = false;
                        // The type comparison ignores case, so DP and dp both pass. Any other
                        // type, including a null one, gets the not.dp.type entry, so each checked
                        // volume receives exactly one of the two entries.
                        if ("dp".equalsIgnoreCase(volAttrCMode.getVolumeIdAttributes().getType())) {
                            addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.volume.dp.type")
                                    .getResultEntry("success")
                                    .withDescriptionOptions(volCMode)
                                    .withMessageOptions(volCMode));
                            dpVolume = true;

                        }

                        if (!dpVolume) {
                            addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.volume.dp.type")
                                    .getResultEntry("not.dp.type")
                                    .withDescriptionOptions(volCMode).withMessageOptions(volCMode));
                        }

                    }
                }
            }
        }
    }

    /**
     * Precheck for snap mirror status and it may already or not in relationship
     * 
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     */
    private void precheckSnapMirrorStatus() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {

        // Returns without adding entries when the session has no candidate 7-Mode volumes.
        if (getTransCandidate7ModeVolsInfoMap().isEmpty()) {
            return;
        }

        TransitionSessionType sessionType = getType();
        // Three lists collect findings across all volumes, so each category becomes a single entry
        // that lists all its affected volumes.
        List<AffectedObject> destVolumes = new ArrayList<>();
        List<AffectedObject> sourceVolumes = new ArrayList<>();
        List<AffectedObject> cascadedVolumes = new ArrayList<>();

        for (Map.Entry<String, VolumeInfo> valid7ModeVolEntry : getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            String volName7Mode = valid7ModeVolEntry.getKey();
            boolean isSource = false;
            boolean isDestination = false;
            try {

                if (!CollectionUtils.isEmpty(getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(
                        volName7Mode))) {

                    List<SnapmirrorStatusInfo> snapMirrorStatusList =
                            getOnTapDpg7ModeOps().fetchSnapmirrorSourceRelations(volName7Mode);

                    // Each source relation adds its own affected object, so a volume that fans out
                    // to two destinations appears twice. The LinkedHashMap keeps the labels in the
                    // order they were inserted.
                    for (SnapmirrorStatusInfo snapmirrorStatus : snapMirrorStatusList) {
                        isSource = true;
                        LinkedHashMap<String, String> subAffectedAO =
                                new LinkedHashMap<String, String>();
                        subAffectedAO.put("Source Volume", volName7Mode);
                        subAffectedAO.put("Source SnapMirror Path",
                                snapmirrorStatus.getSourceLocation());
                        subAffectedAO.put("Destination SnapMirror Path",
                                snapmirrorStatus.getDestinationLocation());
                        sourceVolumes.add(new AffectedObject(EObjectType.VOL, subAffectedAO));
                    }


                }

                // Get Destination Relationship Info
                SnapmirrorStatusInfo destSnapMirrorInfo =
                        getOnTapDpg7ModeOps().fetchSnapmirrorDestinationRelation(volName7Mode);
                // Only one destination relation is fetched per volume. It adds the SnapMirror
                // state as a fourth field.
                if (destSnapMirrorInfo != null) {
                    isDestination = true;
                    LinkedHashMap<String, String> subAffectedAO = new LinkedHashMap<String, String>();
                    subAffectedAO.put("Destination Volume", volName7Mode);
                    subAffectedAO.put("Source SnapMirror Path", destSnapMirrorInfo.getSourceLocation());
                    subAffectedAO.put("Destination SnapMirror Path",
                            destSnapMirrorInfo.getDestinationLocation());
                    subAffectedAO.put("SnapMirror State", destSnapMirrorInfo.getState());
                    destVolumes.add(new AffectedObject(EObjectType.VOL, subAffectedAO));
                }
                // A volume that is both a source and a destination counts as cascaded. It is
                // listed by name only, in addition to its source and destination entries.
                if (isSource && isDestination) {
                    cascadedVolumes.add(new AffectedObject(EObjectType.VOL, volName7Mode));
                }

            } catch (ZapiExecutionException e) {
                // A ZAPI failure affects only this volume: it is recorded and the loop moves on.
                // Source entries already added for the volume, before a failing destination fetch,
                // stay in the lists.
                dpgResultContainer.addResultEntry(
                        DpgResultContainer.ResultType.DPG_PRECHECK_SNAPMIRROR_ZAPI_EXECUTION_EXCEPTION,
                        get7ModeVfilerAR().withAffectedObject(
                                new AffectedObject(EObjectType.VOL_7MODE, volName7Mode, e)));
            }
        }
        // With isCbtMigration, the source and destination lists are reported only for standalone
        // sessions. The cascaded list is reported as cascaded.vol.as.source for secondary sessions
        // and as cascaded.vol.as.destination for primary sessions, so standalone sessions never
        // get a cascaded entry.
        if (isCbtMigration()) {
            // Add Destination Volumes in UI results, only for STAND ALONE
            // session.
            if (TransitionSessionType.STANDALONE == sessionType) {
                if (!destVolumes.isEmpty()) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.relationship.status")
                            .getResultEntry("vol.as.destination")
                            .withAffectedObjects(destVolumes));
                }
                if (!sourceVolumes.isEmpty()) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.relationship.status")
                            .getResultEntry("vol.as.source").withAffectedObjects(sourceVolumes));
                }
            }
            // For cascaded volumes, add warnings for both primary and secondary
            // sessions, based on session type.
            if (!cascadedVolumes.isEmpty()) {
                if (TransitionSessionType.SECONDARY == sessionType) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.relationship.status")
                            .getResultEntry("cascaded.vol.as.source")
                            .withAffectedObjects(cascadedVolumes));
                }

                else if (TransitionSessionType.PRIMARY == sessionType) {
                    addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.snapmirror.relationship.status")
                            .getResultEntry("cascaded.vol.as.destination")
                            .withAffectedObjects(cascadedVolumes));
                }
            }
        }

        // With isCftMigration, the same source and destination lists go to the container as typed
        // CFT results for every session type, and cascaded volumes are not reported.
        if (isCftMigration()) {
            if (!destVolumes.isEmpty()) {
                dpgResultContainer.addResultEntry(
                        DpgResultContainer.ResultType.DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_VOL_AS_DESTINATION_CFT,
                        get7ModeVfilerAR().withAffectedObjects(destVolumes));
            }
            if (!sourceVolumes.isEmpty()) {
                dpgResultContainer.addResultEntry(
                        DpgResultContainer.ResultType.DPG_PRECHECK_SNAPMIRROR_RELATIONSHIP_STATUS_VOL_AS_SOURCE_CFT,
                        get7ModeVfilerAR().withAffectedObjects(sourceVolumes));
            }
        }
    }

    /**
     * Precheck comparing the C-Mode volume size with the 7-Mode volume size
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private void precheckVolumeSize() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException {

        // Matches each candidate 7-Mode volume to its cluster volume through the volume map keyed
        // by the 7-Mode name. Only volumes that exist or were created on the cluster, and whose
        // cluster attributes are known, are compared.
        for (Map.Entry<String, VolumeInfo> valid7ModeVolEntry : getTransCandidate7ModeVolsInfoMap()
                .entrySet()) {
            String vol7Mode = valid7ModeVolEntry.getKey();
            CmodeVolumeInfo volInfoCMode = getVolumeMap().get(vol7Mode);

            if (SessionUtil.isPreExisingOrCreatedCModeVolume(volInfoCMode)) {

                String volCMode = volInfoCMode.getVolumeName();

                VolumeInfo volAttr7Mode = valid7ModeVolEntry.getValue();
                VolumeAttributes volAttrCMode = getSessionVserverVolsInfoMap().get(volCMode);
                if (volAttrCMode != null) {
                    BigInteger size7Mode = volAttr7Mode.getSizeTotal();
                    Long sizeCMode = volAttrCMode.getVolumeSpaceAttributes().getSize();
                    // The required size is the 7-Mode total plus the snapshot reserve multiplied
                    // by 1024, converted to a long. For example, a total of 10,000 with a reserve
                    // of 2 needs 10,000 + 2 × 1024 = 12,048, so a cluster size of 12,048 passes
                    // and 12,047 fails.
                    Long sevenModeVolSize = size7Mode.add(
                            volAttr7Mode.getSnapshotBlocksReserved().multiply(new BigInteger("1024"))).longValue();
                    if (sizeCMode >= (sevenModeVolSize)) {
                        addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.volume.size")
                                .getResultEntry("success")
                                .withDescriptionOptions(volCMode, vol7Mode)
                                .withMessageOptions(volCMode, sizeCMode, vol7Mode, size7Mode));
                    } else {
                        addResultEntry(dpgOperationalMessageMap.get("dpg.precheck.volume.size")
                                .getResultEntry("failure")
                                .withDescriptionOptions(volCMode, vol7Mode)
                                .withMessageOptions(volCMode, sizeCMode, vol7Mode, size7Mode)
                                .withCorrectiveActionOptions(getVserverName(), volCMode));

                    }
                }
            }
        }
    }

    /**
     * Do primary and secondary prechecks.
     * 
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     * @throws CredentialBankException
     * @throws JobManagerException
     */
    private void doPrimarySecondaryPrechecks() throws TransitionSessionException,
            CredentialBankException, TransitionOperationException, JobManagerException,
            TransitionMessagesException {

        // Only primary and secondary sessions are checked here; any other session type adds
        // nothing in this step.
        if (getType() == TransitionSessionType.PRIMARY) {
            try {
                PrimaryRequiredTargetSecondaryInfo primaryRequiredTargetSecondaryInfo =
                        new PrimaryRequiredTargetSecondaryInfo(this);
                primaryRequiredTargetSecondaryInfo.init();
                // check for the non participating fan outs scenario on primary.
                checkNonParticipatingFanOuts(primaryRequiredTargetSecondaryInfo
                        .getSnapmirrorHelper());
            } catch (ZapiExecutionException e) {
                // A ZAPI failure while collecting the 7-to-cluster relations is reported under the
                // vFiler host name, and the fan-out check is then skipped.
                addResultEntry(dpgOperationalMessageMap.get("collect.seven.to.cmode.relations")
                        .getResultEntry("zapi.execution.exception")
                        .withDescriptionOptions(getvFilerHostName7Mode())
                        .withMessageOptions(getvFilerHostName7Mode(), e.getErrorCode(),
                                e.getMessage()));
            }
        } else if (getType() == TransitionSessionType.SECONDARY) {
            try {
                // The secondary path initialises the origin-primary info in precheck mode, then
                // checks the schedules of the 7-to-7 relations it collected for the session.
                SecondaryRequiredOriginPrimaryInfo secondaryReqOriginInfo =
                        new SecondaryRequiredOriginPrimaryInfo(this, TransitionOperation.PRECHECK);
                secondaryReqOriginInfo.init();
                SnapmirrorChecks snapmirrorChecks = new SnapmirrorChecks(this);
                snapmirrorChecks.check7to7RelationSchedules(secondaryReqOriginInfo
                        .getSevenToSevenRelationsOfSession());
            } catch (ZapiExecutionException e) {
                // This failure entry carries only the error code and message, with no host name.
                addResultEntry(dpgOperationalMessageMap.get("collect.seven.to.seven.relations")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(e.getErrorCode(), e.getMessage()));
            }
        }

    }

    /**
     * Check for non participating fan out snapmirror relationships i.e. find
     * relationships on primary side whose destinations are outside this
     * transition.
     * 
     * @param snapmirrorHelper
     * @throws TransitionOperationException
     */
    private void checkNonParticipatingFanOuts(SnapmirrorHelper snapmirrorHelper)
            throws TransitionOperationException, CredentialBankException,
            TransitionSessionException {

        // First populate the source side snapmirror source and destination
        // locations.
        snapmirrorHelper.refreshSourceSideSourceDestMap();

        // If otherFanOutDestMap contains any entry, then primary source volumes
        // must have fan out to other volume as well.
        if (!MapUtils.isEmpty(snapmirrorHelper.getOtherFanOutDestMap())) {
            // Each key of the other fan-out map becomes one affected object of type SnapMirror
            // location; the list values are not used. All the locations go into a single failure
            // entry whose corrective action names the 7-Mode host.
            List<AffectedObject> affectedObjects = new ArrayList<AffectedObject>();
            for (Map.Entry<String, List<String>> otherFanOutDest : snapmirrorHelper.getOtherFanOutDestMap().entrySet()) {
                affectedObjects.add(new AffectedObject().withObjectName(otherFanOutDest.getKey())
                        .withObjectType(EObjectType.SNAPMIRROR_LOCATION));
            }

            addResultEntry(dpgOperationalMessageMap.get("primary.find.non.participating.fan.outs")
                    .getResultEntry("failure")
                    .withCorrectiveActionOptions(getHostName7Mode())
                    .withAffectedObjects(affectedObjects));
        }
    }

    /**
     * Compares the multipath address stored on the cluster for this vserver and 7-Mode source with
     * the one configured in the session. Nothing is added when the session has no multipath
     * address or when both match. If the cluster has none, the session's address cannot be used.
     * If the cluster holds a different one, that existing address will be used instead of the
     * session's.
     */
    private void doMultiPathIpPrecheck() throws CredentialBankException,
    TransitionOperationException {
        try {

            // The check is done only when the vserver already exists or has
            // been created
            if (SessionUtil.isPreExisingOrCreatedVserver(getVserverInfo())) {

                VserverPeerTransitionGetRequest getRequest =
                        new VserverPeerTransitionGetRequest().withLocalVserver(
                                getVserverInfo().getVserverName()).withSrcFilerName(
                                        getFilerInfo().getDataCopyIpAddress());
                // The peer-transition lookup is keyed by the local vserver name and the filer's
                // data-copy address. The multipath address is read from the response attributes.
                String existingMultiPathIp =
                        getZapiRunners().executeCModeZapi(
                                getRequest).getAttributes().getMultiPathAddress();

                if (!StringUtils.isBlank(getMultiPathIpAddress())
                        && !StringUtils.equals(existingMultiPathIp, getMultiPathIpAddress())) {
                    if (StringUtils.isBlank(existingMultiPathIp)) {
                        addResultEntry(dpgOperationalMessageMap.get("snapmirror.transition.multipathing.check")
                                .getResultEntry("ip.cannot.be.used")
                                .withMessageOptions(getVserverName(), getHostName7Mode(),
                                        getMultiPathIpAddress()));
                    } else {
                        addResultEntry(dpgOperationalMessageMap.get("snapmirror.transition.multipathing.check")
                                .getResultEntry("existing.ip.will.be.used")
                                .withMessageOptions(getVserverName(), getHostName7Mode(),
                                        existingMultiPathIp, getMultiPathIpAddress()));
                    }
                }
            }
        } catch (ZapiExecutionException e) {
            // EOBJECTNOTFOUND passes without any entry; only other error codes are reported.
            if (ErrorEnum.EOBJECTNOTFOUND.getCode() != e.getErrorCode()) {
                addResultEntry(dpgOperationalMessageMap.get("snapmirror.transition.multipathing.check")
                        .getResultEntry("zapi.error")
                        .withMessageOptions(getVserverName(), getHostName7Mode(), e.getErrorCode(), e.getMessage()));
            }
        }
    }

    /**
     * Represent the volume's snapvault relationship information.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckVolumeSnapvaultInformation() throws CredentialBankException,
            TransitionOperationException {

        // Collects the SnapVault source relations of all candidate volumes into one entry.
        List<AffectedObject> snapvaultSources = new ArrayList<AffectedObject>();
        // One try wraps the whole loop, so a ZAPI failure stops the remaining volumes. Relations
        // collected before the failure are still reported below.
        try {
            for (Map.Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
                // Relations are looked up by path, so volume vol1 is queried as /vol/vol1, while
                // the affected object lists the bare name.
                String volPath = "/vol/" + entry.getKey();
                // Get Source Relationship Info

                if (!CollectionUtils.isEmpty(getOnTapDpg7ModeOps().fetchSnapvaultSourceRelations(
                        volPath))) {

                    List<SnapvaultStatusInfo> snapVaultStatusList =
                            getOnTapDpg7ModeOps().fetchSnapvaultSourceRelations(volPath);

                    for (SnapvaultStatusInfo snapVaultStatusInfo : snapVaultStatusList) {

                        LinkedHashMap<String, String> subAffectedAO =
                                new LinkedHashMap<String, String>();
                        subAffectedAO.put("Source Volume", entry.getKey());
                        subAffectedAO.put("Source SnapVault Path",
                                snapVaultStatusInfo.getSourcePath());
                        subAffectedAO.put("Destination SnapVault Path",
                                snapVaultStatusInfo.getDestinationPath());
                        snapvaultSources.add(new AffectedObject(EObjectType.VOL, subAffectedAO));
                    }
                }

            }
        } catch (ZapiExecutionException e) {
            dpgResultContainer.addResultEntry(
                    DpgResultContainer.ResultType.SNAPVAULT_CHECK_ZAPI_EXECUTION_EXCEPTION,
                    get7ModeControllerAR().withAffectedObject(
                            new AffectedObject(EObjectType.VFILER_UNIT, getVfiler(), e)));
        }
        if (!snapvaultSources.isEmpty()) {
            dpgResultContainer.addResultEntry(
                    DpgResultContainer.ResultType.SNAPVAULT_CHECK_SOURCE_VOLUMES,
                    get7ModeVfilerAR().withAffectedObjects(snapvaultSources));
        }
    }

    /**
     * Represent the volume(s) snapshot information.
     * 
     * @throws TransitionOperationException
     * @throws CredentialBankException
     */
    private void precheckVolumeSnapshotSpaceInformation() throws CredentialBankException,
            TransitionOperationException {

        // Lists every candidate volume whose available snapshot space is exactly zero in one
        // failure entry.
        List<AffectedObject> snapshotSpaceUnavailableVols = new ArrayList<AffectedObject>();
        BigInteger zeroValue = new BigInteger("0");

        for (Map.Entry<String, VolumeInfo> entry : getTransCandidate7ModeVolsInfoMap().entrySet()) {
            // Each volume has its own try, so a ZAPI failure records an entry for that volume and
            // the loop goes on to the next.
            try {

                BigInteger spaceAvailable = getOnTapDpg7ModeOps()
                        .fetchVolumeSnapshotSpaceAvailable(entry.getKey());
                // BigInteger.equals compares values, so only a reported zero matches and any
                // non-zero amount passes.
                if (spaceAvailable.equals(zeroValue)) {
                    snapshotSpaceUnavailableVols.add(new AffectedObject(EObjectType.VOL, entry
                            .getKey()));
                }
            } catch (ZapiExecutionException e) {
                addResultEntry(dpgOperationalMessageMap.get("vol.snapshot.check")
                        .getResultEntry("zapi.execution.exception")
                        .withMessageOptions(entry.getKey(), e.getErrorCode(), e.getMessage()));

            }
        }
        if (!snapshotSpaceUnavailableVols.isEmpty()) {
            addResultEntry(dpgOperationalMessageMap.get("vol.snapshot.check")
                    .getResultEntry("failure").withAffectedObjects(snapshotSpaceUnavailableVols));
        }
    }

    /**
     * Represent a generic backup warning as part of the precheck.
     * 
     * @throws TransitionOperationException
     */
    private void genericBackupWarning() throws TransitionOperationException {
        // Added unconditionally on every run, whatever the migration type or the results of the
        // other checks.
        dpgResultContainer.addResultEntry(DpgResultContainer.ResultType.GENERIC_NDMP_CHECK_WARNING);
    }

    /**
     * Management only IP checks of the primary addresses in a secondary
     * session.
     * 
     * @throws CredentialBankException
     * @throws TransitionOperationException
     */
    private void precheckManagmentOnlyIPChecksForSecondary() throws CredentialBankException,
            TransitionOperationException {
        // Runs only for secondary sessions that have 7-Mode primary info. For each primary, it
        // builds SCON operations on that primary's ZAPI runner and collects any data-copy and
        // multipath addresses that are management-only. Each kind is then reported in one entry.
        if (getType() == TransitionSessionType.SECONDARY) {
            Map<String, SevenModePrimaryInfo> sevenModePrimaryMap =
                    getSevenModePrimaryStorageInfoMap();
            if (!MapUtils.isEmpty(sevenModePrimaryMap)) {
                // Hash sets gather the flagged addresses across all primaries, one set per address
                // kind.
                Collection<AffectedObject> primaryDataCopyIPAddresses =
                        new HashSet<AffectedObject>();
                Collection<AffectedObject> primaryMultipathIPAddresses =
                        new HashSet<AffectedObject>();
                for (Map.Entry<String, SevenModePrimaryInfo> sevenModePrimaryEntry : sevenModePrimaryMap
                        .entrySet()) {
                    String dataCopyIPOrHost =
                            sevenModePrimaryEntry.getValue().getDataCopyIpaddress();
                    ZapiRunner7Mode primary7ModeZapiRunner =
                            getZapiRunners().getOriginPrimaryZapirunner(dataCopyIPOrHost);
                    // A primary with no runner for its data-copy address is skipped without any
                    // entry.
                    if (primary7ModeZapiRunner != null) {
                        // The outer try covers building the operations and the data-copy check. If
                        // either throws, the multipath check for that primary is skipped.
                        try {
                            OnTapScon7ModeOps primary7ModeSconOps =
                                    new OnTapScon7ModeOps(primary7ModeZapiRunner);
                            boolean isManagmentOnlyIP =
                                    primary7ModeSconOps
                                    .isManagementOnlyIpAddress(dataCopyIPOrHost);
                            if (isManagmentOnlyIP) {
                                primaryDataCopyIPAddresses.add(new AffectedObject(
                                        EObjectType.PRIMARY_7MODE_DATACOPY_IP, dataCopyIPOrHost));
                            }

                            String multiPathIp =
                                    sevenModePrimaryEntry.getValue().getMultipathingIpaddress();
                            // The inner try reports a multipath failure under its own outcome key,
                            // without discarding a data-copy result already collected for that
                            // primary.
                            try {
                                // An empty or null multipath address is not checked.
                                if (!StringUtils.isEmpty(multiPathIp)) {
                                    isManagmentOnlyIP =
                                            primary7ModeSconOps
                                            .isManagementOnlyIpAddress(multiPathIp);
                                    if (isManagmentOnlyIP) {
                                        primaryMultipathIPAddresses.add(new AffectedObject(
                                                EObjectType.PRIMARY_7MODE_MULTIPATH_IP,
                                                multiPathIp));
                                    }
                                }
                            } catch (ZapiExecutionException e) {
                                addResultEntry(dpgOperationalMessageMap.get("data.copy.allowed.on.primary.datacopy.multipathip")
                                        .getResultEntry("zapi.execution.exception.primary.mulipathip")
                                        .withMessageOptions(multiPathIp, e.getErrorCode(), e.getMessage()));
                            }

                        } catch (ZapiExecutionException e) {
                            addResultEntry(dpgOperationalMessageMap.get("data.copy.allowed.on.primary.datacopy.multipathip")
                                    .getResultEntry("zapi.execution.exception.primary.datacopy")
                                    .withMessageOptions(dataCopyIPOrHost, e.getErrorCode(), e.getMessage()));
                        }

                    }
                }

                if (!primaryDataCopyIPAddresses.isEmpty()) {
                    addResultEntry(dpgOperationalMessageMap.get("data.copy.allowed.on.primary.datacopy.multipathip")
                            .getResultEntry("data.copy.not.allowed.on.primry.datacopy")
                            .withAffectedObjects(primaryDataCopyIPAddresses));
                }
                if (!primaryMultipathIPAddresses.isEmpty()) {
                    addResultEntry(dpgOperationalMessageMap.get("data.copy.allowed.on.primary.datacopy.multipathip")
                            .getResultEntry("data.copy.not.allowed.on.primry.multipath")
                            .withAffectedObjects(primaryMultipathIPAddresses));
                }
            }

        }

    }

    /**
     * Returns the container this handler writes typed entries to; do7ModePrechecks passes it to
     * option validation.
     */
    public DpgResultContainer getResultContainer() {
        return dpgResultContainer;
    }
}
