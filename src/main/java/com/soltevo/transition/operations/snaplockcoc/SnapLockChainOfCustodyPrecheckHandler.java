/*
 * Runs SnapLock chain-of-custody prechecks for a CBT migration, recording each problem as an entry
 * in the shared result container rather than throwing. execute first reports the pending
 * chain-of-custody source volumes. Only if that entry is acknowledged as ignorable does it check
 * the 7-Mode source volumes. If those checks pass, it checks the chain-of-custody cluster in a
 * fixed chain: reachability, SVM lookup, root aggregate and root volume state, then the target
 * volume's state, autocommit period and free space. Later steps read state stored by earlier ones:
 * the ONTAP ops objects, the fetched vserver info and the target volume attributes. Each step runs
 * only if the previous one passed.
 */
package com.soltevo.transition.operations.snaplockcoc;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.aggr.AggrGetIterRequest;
import com.soltevo.ontap.api.aggr.AggrGetIterResponse;
import com.soltevo.ontap.api.aggr.AggrRaidAttributes;
import com.soltevo.ontap.api.aggr.AggrSpaceAttributes;
import com.soltevo.ontap.api.snaplock.VolumeGetSnaplockAttrsRequest;
import com.soltevo.ontap.api.snaplock.VolumeGetSnaplockAttrsResponse;
import com.soltevo.ontap.api.system.SystemGetVersionRequest;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.volume.VolumeListInfoRequest;
import com.soltevo.ontap.api.volume.VolumeListInfoResponse;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.WaflUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedCDotResourceUtils;
import com.soltevo.transition.common.util.affectedobjects.AffectedObjectUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.ignorableerrors.ProjectIgnorableErrorsUtil;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SnaplockChainOfCustodyResultContainer;
import com.soltevo.transition.operations.result.container.generated.SnaplockChainOfCustodyResultContainer.ResultType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Precheck operation whose outcome is the set of result entries it adds; the execute path and most
 * checks return no error to the caller for failed checks.
 */
public class SnapLockChainOfCustodyPrecheckHandler extends AbstractOp {

    private static final Logger LOGGER = LoggerFactory.getLogger(SnapLockChainOfCustodyPrecheckHandler.class);
    /**
     * Bytes budgeted on the chain-of-custody volume for each file counted on the pending source
     * volumes; checkCocVolumeSize multiplies the summed file count by this value.
     */
    public static final long SIZE_TO_STORE_SINGLE_FILE_COC_RESULT = 1232L; /*in bytes*/
    /**
     * Used both as the decimal scale and as the BigDecimal rounding-mode argument in getSizeInMB.
     */
    private static final int SIZE_PRECISION = 3;
    private final SnaplockChainOfCustodyResultContainer resultContainer;
    /**
     * Session SnapLock volume names grouped by type, loaded once in the constructor; a type with
     * no volumes may map to null.
     */
    private final Map<SnapLockType, List<String>> snapLockVolumeMap;
    /**
     * Target cluster, SVM and volume chosen for chain of custody, read once in the constructor;
     * may be null or lack a host name, which isSnapLockCoCClusterInfoAdded guards against.
     */
    private final CbtSnapLockCocClusterInfo snapLockCocClusterInfo;
    /**
     * Decides which result types are raised: the no-volume-info warning only for PRECHECK and
     * PRECUTOVER, and the hard autocommit failure only for SNAPLOCK_CHAIN_OF_CUSTODY.
     */
    private final TransitionOperation operation;

    /**
     * Set by collectCocVserverDetails and read by both root checks in doCocSvmPrechecks, so those
     * must run after it succeeds.
     */
    private VserverInfo cocVserverInfo;
    /**
     * Set by doCocVolumePrechecks and then read by checkCocVolumeStatus and checkCocVolumeSize,
     * which assume it is non-null.
     */
    private VolumeAttributes cocVolAttrs;
    /**
     * Created per run in doSnapLockChainofCustodyPrechecks before any cluster call; the
     * reachability, vserver and aggregate checks use it.
     */
    private OnTapGenericCModeOps cocCmodeOps;
    /**
     * Also created in doSnapLockChainofCustodyPrechecks; used for volume attribute lookups and the
     * vserver-scoped SnapLock attribute call.
     */
    private OnTapWaflCModeOps waflCocCModeOps;

    public SnapLockChainOfCustodyPrecheckHandler(TransitionOperationsInfoCache operationsInfoCache,
            SnaplockChainOfCustodyResultContainer snaplockCocResultContainer, TransitionOperation operation)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {
        // The base class is set up first because the two session lookups below run through
        // inherited methods.
        super(operationsInfoCache);
        this.resultContainer = snaplockCocResultContainer;
        this.snapLockVolumeMap = getSnapLockVolumesInTheSession();
        this.snapLockCocClusterInfo = getSnapLockCocClusterInfo();
        this.operation = operation;
    }

    @Override
    public void execute()
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // All three conditions must hold, or nothing is recorded: a CBT migration, at least one
        // compliance or enterprise SnapLock volume, and a project created from the GUI.
        if (isCbtMigration() && isSnapLockVolsPresent() && TransitionStringUtils.isEqual(ProjectCreatedBy.GUI.getValue(), getProjectCreatedBy().getValue())) {
            getJob().setCurrentStep(OperationStep.SNAPLOCK_COC_PRECHECKS);
            if (MapUtils.isNotEmpty(this.getSnaplockCocVolumeInfoMap())) {
                // The acknowledgement state both flags the result entry below as ignored and gates
                // every further check.
                boolean isIgnored = ProjectIgnorableErrorsUtil.isIgnored(getSessionName(), MigrationType.CBT, EIgnorableCategory.
                        ACKNOWLEDGE_NO_NONASCII_FILENAMES_IN_SOURCE_VOLUMES);
                // Lists every volume key in the chain-of-custody map, whatever its status, as the
                // affected objects.
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VOLUME_INFO_ADDED_PRECHECK_FAILURE,
                        get7ModeVfilerAR().withAffectedObjects(getVolumesAOs(getSnapLockCoCVolumes())), isIgnored);
                // Because of short-circuit evaluation, the 7-Mode volume checks run only after
                // acknowledgement, and the cluster checks run only if those checks return true.
                if (isIgnored && doSnapLockChainOfCustodyVolumesPrecheck()) {
                    this.doSnapLockChainofCustodyPrechecks();
                }
            } else {
                // With no chain-of-custody volume info, only precheck and precutover runs warn.
                // The warning lists all compliance volumes, then all enterprise volumes, of the
                // session.
                if (operation == TransitionOperation.PRECHECK || operation == TransitionOperation.PRECUTOVER) {
                    this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VOLUME_INFO_ADDED_WARNING, get7ModeVfilerAR().withAffectedObjects(getVolumesAOs(getSnapLockVolumes())));
                }
            }
        }
    }

    /**
     * Queries each pending source volume on the 7-Mode vFiler. Returns false only for read-only or
     * unreadable volumes; offline volumes are reported but do not fail the check.
     */
    private boolean doSnapLockChainOfCustodyVolumesPrecheck()
            throws CredentialBankException, JobManagerException, TransitionSessionException, TransitionOperationException {

        boolean volumesRaidStatusPrecheckPassed = true;
        Collection<AffectedObject> readOnlyVols = new HashSet<>();
        Collection<AffectedObject> volsNotOnline = new HashSet<>();
        Collection<AffectedObject> failedVols = new HashSet<>();

        // One request object is reused, and setVolume replaces the target on each pass.
        VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();
        for (Map.Entry<String, CbtSnapLockCocVolumeInfo> entry : this.getSnaplockCocVolumeInfoMap().entrySet()) {
            String vol7Mode = entry.getKey();
            CbtSnapLockCocVolumeInfo snapLockCocVolumeInfo = entry.getValue();
            // Volumes with null info or COMPLETED status are skipped, so only volumes still
            // awaiting chain of custody are queried.
            if ((snapLockCocVolumeInfo != null) &&
                    (snapLockCocVolumeInfo.getStatus() != SnapLockCocStatus.COMPLETED)) {
                volumeinfoRequest.setVolume(vol7Mode);
                try {
                    VolumeListInfoResponse volInfoResponse = getZapiRunners().
                            execute7ModeVfilerizedZapi(volumeinfoRequest);
                    // A response with zero or several volumes is ignored and adds the volume to no
                    // failure set.
                    if (volInfoResponse.getVolumes().size() == 1) {
                        VolumeInfo volumeInfo = volInfoResponse.getVolumes().get(0);
                        if ("online".equalsIgnoreCase(volumeInfo.getState())) {
                            // The read-only test is applied only to online volumes; an offline
                            // volume goes to volsNotOnline instead.
                            if (WaflUtils.isReadOnly7ModeVolume(volumeInfo.getRaidStatus())) {
                                readOnlyVols.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                            }
                        } else {
                            volsNotOnline.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode));
                        }
                    }
                } catch (ZapiExecutionException e) {
                    // A ZAPI failure on one volume is recorded with its exception, and the loop
                    // continues with the remaining volumes.
                    failedVols.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
                }
            }
        }

        if (CollectionUtils.isNotEmpty(readOnlyVols)) {
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_7MODE_VOL_RAID_STATUS_PRECHECK_FAILURE
                    , get7ModeVfilerAR().withAffectedObjects(readOnlyVols));
            volumesRaidStatusPrecheckPassed = false;
        }

        // Reported without clearing volumesRaidStatusPrecheckPassed, so offline volumes alone
        // still let the cluster checks run.
        if (CollectionUtils.isNotEmpty(volsNotOnline)) {
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_7MODE_VOL_ONLINE_FAILURE
                    , get7ModeVfilerAR().withAffectedObjects(volsNotOnline));
        }

        if (CollectionUtils.isNotEmpty(failedVols)) {
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_7MODE_VOL_RAID_STATUS_PRECHECK_FAILURE_ZAPI_EXCEPTION
                    , get7ModeVfilerAR().withAffectedObjects(failedVols));
            volumesRaidStatusPrecheckPassed = false;
        }

        return volumesRaidStatusPrecheckPassed;
    }

    /**
     * Creates the ONTAP ops objects for the configured cluster and SVM, then runs the cluster
     * checks. The && chain stops at the first failing step, which has already recorded its own
     * result.
     */
    private void doSnapLockChainofCustodyPrechecks()
            throws CredentialBankException, JobManagerException, TransitionSessionException, TransitionOperationException {
        if (this.isSnapLockCoCClusterInfoAdded()) {
            String cocClusterHostName = this.snapLockCocClusterInfo.getClusterHostName();
            String cocSvmName = this.snapLockCocClusterInfo.getSvmName();
            this.cocCmodeOps = ObjectUtil.getOntapGenericCModeOpsInstance(cocClusterHostName, cocSvmName);
            this.waflCocCModeOps = ObjectUtil.getOntapWaflCModeOpsInstance(cocClusterHostName, cocSvmName);

            // The order is required: collectCocVserverDetails sets cocVserverInfo, which
            // doCocSvmPrechecks dereferences.
            if ((this.isCocClusterReachable()) && (this.collectCocVserverDetails()) && (this.doCocSvmPrechecks())) {
                this.doCocVolumePrechecks();
            }
        } else {
            // Reached when no cluster info exists or its host name is blank; no connection is
            // attempted.
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_CLUSTER_INFO_ADDED_FAILURE);
        }
    }

    /**
     * True only when cluster info exists and its host name has a non-whitespace character; the SVM
     * and volume names are not checked here.
     */
    private boolean isSnapLockCoCClusterInfoAdded() {
        if ((this.snapLockCocClusterInfo != null) && (StringUtils.isNotBlank(this.snapLockCocClusterInfo.getClusterHostName()))) {
            return true;
        }

        return false;
    }

    /**
     * Issues a system-get-version call as a connectivity probe. Any TransitionException is logged
     * and recorded, and false is returned. Requires cocCmodeOps to be set.
     */
    public boolean isCocClusterReachable() throws CredentialBankException, TransitionOperationException {
        boolean isReachable = false;
        try {
            cocCmodeOps.getZapiRunner().executeZapi(new SystemGetVersionRequest());
            isReachable = true;
        } catch (TransitionException e) {
            LOGGER.error("Zapi Exception occured while checking if CoC cluster is reachable '{}'", e.getMessage());
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_CLUSTER_CONNECTION_CHECK_ZAPI_EXECUTION_EXCEPTION,
                    getCocClusterSVMAR().withException(e));
        }
        return isReachable;
    }

    /**
     * The root volume state is checked only after the root aggregate check passes, so at most one
     * of these two failures is recorded per run.
     */
    public boolean doCocSvmPrechecks()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        boolean passed = this.checkCocVserverRootVolAggrState() && this.checkCocVserverRootVolStatus();
        return passed;
    }

    /**
     * Looks up the configured SVM on the cluster. A missing SVM and a failed lookup are recorded
     * under different result types; both return false.
     */
    public boolean collectCocVserverDetails()
            throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        boolean passed = true;
        String svmName = this.snapLockCocClusterInfo.getSvmName();
        try {
            this.cocVserverInfo = this.cocCmodeOps.directFetchVserverInfo(svmName);
            if (this.cocVserverInfo == null) {
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_EXISTENCE_FAILURE, getCocClusterAR().withAffectedObject(new AffectedObject(EObjectType.SVM, svmName)));
                passed = false;
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("Zapi Exception occured collecting CoC vserver details during CoC prechecks '{}'", e.getMessage());
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_EXISTENCE_FAILURE_ZAPI_EXCEPTION, getCocClusterAR().
                    withAffectedObject(new AffectedObject(EObjectType.SVM, svmName)).withException(e));
            passed = false;
        }

        return passed;
    }

    /**
     * Online means the raid attributes are present and their state equals "online" exactly. This
     * comparison is case-sensitive, while the volume checks ignore case. Absent raid attributes
     * count as not online.
     */
    private boolean checkAggregateStatus(AggrAttributes aggrAttributes, String aggrName)
            throws TransitionOperationException {
        boolean isAggrOnline = (aggrAttributes.getAggrRaidAttributes() != null)
                && (StringUtils.equals("online", aggrAttributes.getAggrRaidAttributes().getState()));
        if (BooleanUtils.isFalse(isAggrOnline)) {
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE, getCocClusterSVMAR().
                    withAffectedObject(new AffectedObject(EObjectType.AGGR_CMODE, aggrName)));
        }
        return isAggrOnline;
    }

    private boolean checkCocVserverRootVolAggrState()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        boolean passed = true;
        // Aggregate name comes from the vserver info stored by collectCocVserverDetails.
        String rootVolAggr = this.cocVserverInfo.getRootVolumeAggregate();
        try {
            AggrGetIterResponse aggrResponse = getAggrIterResponse(rootVolAggr);
            // Only the first returned record is examined, since the query filters on this
            // aggregate name.
            if (!checkAggregateStatus(aggrResponse.getAttributesList().get(0), rootVolAggr)) {
                passed = false;
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("Zapi Exception occured performing CoC vserver root aggregate status prechecks '{}'", e.getMessage());
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_ROOTVOL_AGGR_STATUS_FAILURE_ZAPI_EXCEPTION,
                    getCocClusterAR().withAffectedObject(new AffectedObject(EObjectType.AGGR_CMODE, rootVolAggr)).withException(e));
            passed = false;
        }
        return passed;
    }

    /**
     * The query restricts results to the named aggregate. The desired attributes limit the
     * returned data to its name, space and raid attributes, and checkAggregateStatus needs the
     * raid state.
     */
    private AggrGetIterResponse getAggrIterResponse(String aggrName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        AggrGetIterResponse aggrGetIterResponse = cocCmodeOps.getZapiRunner().executeZapi(
                new AggrGetIterRequest()
                        .withDesiredAttributes(new AggrAttributes()
                                .withAggregateName(aggrName)
                                .withAggrSpaceAttributes(new AggrSpaceAttributes())
                                .withAggrRaidAttributes(new AggrRaidAttributes()))
                        .withQuery(new AggrAttributes()
                                .withAggregateName(aggrName)));
        return aggrGetIterResponse;
    }

    /**
     * Fails on any state other than online, case ignored, including the default "unknown" used
     * when the root volume or its state attributes are not returned.
     */
    private boolean checkCocVserverRootVolStatus()
            throws CredentialBankException, TransitionSessionException, TransitionOperationException {
        boolean passed = true;
        String rootVolName = cocVserverInfo.getRootVolume();
        try {
            String volState = "unknown";
            VolumeAttributes volAttr = this.waflCocCModeOps.directFetchVserverVolAttrs(rootVolName);
            if ((volAttr != null) && (volAttr.getVolumeStateAttributes() != null)) {
                volState = volAttr.getVolumeStateAttributes().getState();
            }
            if (!"online".equalsIgnoreCase(volState)) {
                // LinkedHashMap keeps the labels in insertion order, so the volume name is shown
                // before its state.
                LinkedHashMap<String, String> subAoList = new LinkedHashMap<>();
                subAoList.put("Root Volume", rootVolName);
                subAoList.put("Root Volume State", volState);
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_ROOTVOL_STATE_FAILURE, getCocClusterAR().
                        withAffectedObject(new AffectedObject(EObjectType.SVM, this.snapLockCocClusterInfo.getSvmName(), subAoList)));
                passed = false;
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("Zapi Exception occured performing CoC vserver root volume status prechecks '{}'", e.getMessage());
            // Only the root volume name is attached here, since no state was read.
            LinkedHashMap<String, String> subAoList = new LinkedHashMap<>();
            subAoList.put("Root Volume", rootVolName);
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_ROOTVOL_STATE_FAILURE_ZAPI_EXCEPTION, getCocClusterAR().
                    withAffectedObject(new AffectedObject(EObjectType.SVM, this.snapLockCocClusterInfo.getSvmName(), subAoList)).withException(e));
            passed = false;
        }
        return passed;
    }

    /**
     * A missing volume and an offline volume both stop the checks. Otherwise the autocommit check
     * runs for SnapLock volumes only, then the size check. A ZAPI failure here is reported as a
     * volume info failure.
     */
    public void doCocVolumePrechecks() throws CredentialBankException, TransitionOperationException, TransitionSessionException {
        String cocVolumeName = this.snapLockCocClusterInfo.getVolumeName();
        try {
            // Stored in the field because checkCocVolumeStatus and checkCocVolumeSize read it
            // instead of taking it as a parameter.
            this.cocVolAttrs = this.waflCocCModeOps.directFetchVserverVolAttrs(cocVolumeName);
            if (this.cocVolAttrs == null) {
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_CHECK_VOLUME_EXISTING_ON_VSERVER_FAILURE, getCocClusterSVMAR().withAffectedObjects(getCocVolumeAO(cocVolumeName)));
            } else if (this.checkCocVolumeStatus(cocVolumeName)) {
                // Any type string other than the non-SnapLock one, compared ignoring case,
                // triggers the autocommit check.
                if (!SnapLockType.NON_SNAPLOCK.getSnapLockTypeString().equalsIgnoreCase(this.cocVolAttrs.getVolumeSnaplockAttributes().getSnaplockType())) {
                    // This call can throw ZapiExecutionException. It is caught below, so the size
                    // check is skipped and a volume info failure is recorded.
                    this.checkSnapLockVolAutocommitPeriod(cocVolumeName);
                }
                this.checkCocVolumeSize(cocVolumeName);
            }
        } catch (ZapiExecutionException e) {
            LOGGER.error("Zapi Exception occured performing CoC volume prechecks '{}'", e.getMessage());
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_GET_VOLUME_INFO_FAILURE_ZAPI_EXCEPTION, getCocClusterSVMAR().withAffectedObjects(getCocVolumeAO(cocVolumeName)));
        }
    }

    /**
     * Sums the used-file counts of pending 7-Mode volumes and compares the product with the free
     * space of the chain-of-custody volume. For example, 1,000,000 files need 1,232,000,000 bytes,
     * shown as 1174.926 MB.
     */
    public void checkCocVolumeSize(String cocVolumeName) throws CredentialBankException {
        if (MapUtils.isNotEmpty(this.getSnaplockCocVolumeInfoMap())) {
            long totalFilesUsed = 0;
            long requiredVolumeSize = 0;
            Collection<AffectedObject> failedVols = new HashSet<>();

            VolumeListInfoRequest volumeinfoRequest = new VolumeListInfoRequest();
            for (Map.Entry<String, CbtSnapLockCocVolumeInfo> entry : this.getSnaplockCocVolumeInfoMap().entrySet()) {
                String vol7Mode = entry.getKey();
                CbtSnapLockCocVolumeInfo snapLockCocVolumeInfo = entry.getValue();
                if ((snapLockCocVolumeInfo != null) &&
                        (snapLockCocVolumeInfo.getStatus() != SnapLockCocStatus.COMPLETED)) {
                    volumeinfoRequest.setVolume(vol7Mode);
                    try {
                        VolumeListInfoResponse volInfoResponse = getZapiRunners().
                                execute7ModeVfilerizedZapi(volumeinfoRequest);
                        if (volInfoResponse.getVolumes().size() == 1) {
                            VolumeInfo volumeInfo = volInfoResponse.getVolumes().get(0);
                            if (volumeInfo != null) {
                                // Only volumes whose query returned exactly one record add to the
                                // total; a skipped volume contributes nothing.
                                totalFilesUsed += volumeInfo.getFilesUsed();
                            }
                        }
                    } catch (ZapiExecutionException e) {
                        failedVols.add(AffectedObjectUtils.get7ModeVolumeAO(vol7Mode, e));
                    }
                }
            }

            // If any volume could not be read, only the read failure is reported and the size
            // comparison is skipped, because the file total would be incomplete.
            if (CollectionUtils.isNotEmpty(failedVols)) {
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_PRECHECK_READ_7MODE_VOL_INFO_FAILURE
                        , get7ModeVfilerAR().withAffectedObjects(failedVols));
            } else {
                requiredVolumeSize = totalFilesUsed * SIZE_TO_STORE_SINGLE_FILE_COC_RESULT;
                // Free space comes from the attributes fetched in doCocVolumePrechecks, not from a
                // new query.
                long availableCocVolSize = this.cocVolAttrs.getVolumeSpaceAttributes().getSizeAvailable();
                // Equal sizes pass; only strictly less free space than required is a failure.
                if (availableCocVolSize < requiredVolumeSize) {
                    List<AffectedObject> affectedObjectList = new ArrayList<>();
                    AffectedObject cocVolAO = new AffectedObject(EObjectType.VOL_CMODE, cocVolumeName);
                    LinkedHashMap<String, String> subAffectedObjects = new LinkedHashMap<>();
                    // Both sizes are attached in megabytes, available first, so the report shows
                    // the shortfall.
                    subAffectedObjects.put("Available Size(MB)", getSizeInMB(availableCocVolSize));
                    subAffectedObjects.put("Minimum required Size(MB)", getSizeInMB(requiredVolumeSize));
                    cocVolAO.setSubAffectedObjectsMap(subAffectedObjects);
                    affectedObjectList.add(cocVolAO);
                    this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VOLUME_SIZE_FAILURE, getCocClusterSVMAR().withAffectedObjects(affectedObjectList));
                }
            }
        }
    }

    /**
     * Converts bytes to megabytes. Dividing by 1048576, which is 2^20, always gives a finite
     * decimal, so the exact divide cannot throw. The rounding-mode argument 3 is
     * BigDecimal.ROUND_FLOOR, so 1174.92675... becomes 1174.926.
     */
    private String getSizeInMB(Long sizeInBytes) {
        BigDecimal size = new BigDecimal(sizeInBytes.toString());
        BigDecimal sizeInMB = size.divide(new BigDecimal(1048576));
        return sizeInMB.setScale(SIZE_PRECISION, SIZE_PRECISION).toString();
    }

    /**
     * Reads the volume's SnapLock attributes through a vserver-scoped call. A null response, null
     * attributes or a "none" period, case ignored, records nothing.
     */
    public void checkSnapLockVolAutocommitPeriod(String cocVolumeName)
            throws CredentialBankException, ZapiExecutionException, TransitionSessionException {
        String autocommitPeriod = null;
        VolumeGetSnaplockAttrsRequest req = new VolumeGetSnaplockAttrsRequest();
        req.withVolume(cocVolumeName);
        VolumeGetSnaplockAttrsResponse res = this.waflCocCModeOps.getZapiRunner().executeVserverizedZapi(req);
        if (res != null && res.getSnaplockAttrs() != null) {
            autocommitPeriod = res.getSnaplockAttrs().getAutocommitPeriod();
        }
        if (autocommitPeriod != null && !StringUtils.equalsIgnoreCase("none", autocommitPeriod)) {
            // During the chain-of-custody operation itself, a set autocommit period is an
            // unconditional failure. In other operations it is a precheck failure that can be
            // flagged as acknowledged.
            if (operation == TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY) {
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VOLUME_AUTOCOMMIT_PERIOD_FAILURE,
                        getCocClusterSVMAR().withAffectedObjects(getCocVolumeAO(cocVolumeName)));
            } else {
                boolean isIgnored = ProjectIgnorableErrorsUtil.isIgnored(getSessionName(), MigrationType.CBT, EIgnorableCategory.
                        ACKNOWLEDGE_SNAPLOCK_COC_VOLUME_AUTOCOMMIT_PERIOD);
                this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VOLUME_AUTOCOMMIT_PERIOD_PRECHECK_FAILURE,
                        getCocClusterSVMAR().withAffectedObjects(getCocVolumeAO(cocVolumeName)), isIgnored);
            }
        }
    }

    /**
     * Checks the stored cocVolAttrs instead of fetching again, so doCocVolumePrechecks must have
     * set them; the state is compared ignoring case.
     */
    public boolean checkCocVolumeStatus(String cocVolumeName) {
        boolean passed = true;
        if (!"online".equalsIgnoreCase(this.cocVolAttrs.getVolumeStateAttributes().getState())) {
            this.resultContainer.addResultEntry(ResultType.SNAPLOCK_COC_VSERVER_VOLUME_ONLINE_FAILURE, getCocClusterSVMAR().
                    withAffectedObjects(getCocVolumeAO(cocVolumeName)));
            passed = false;
        }
        return passed;
    }

    /**
     * Wraps the volume as a single clustered-ONTAP volume object in a mutable list, as the
     * withAffectedObjects calls need.
     */
    public List<AffectedObject> getCocVolumeAO(String cocVolumeName) {
        List<AffectedObject> cocVolAO = new ArrayList<>();
        cocVolAO.add(new AffectedObject(EObjectType.VOL_CMODE, cocVolumeName));
        return cocVolAO;
    }

    @Override
    public AffectedCommonResource getCocClusterSVMAR() {
        return AffectedCDotResourceUtils.getClusterSVMAR(StringUtils.EMPTY, this.snapLockCocClusterInfo.getClusterHostName()
                , this.snapLockCocClusterInfo.getSvmName());
    }

    /**
     * Cluster-level scope for results about the SVM itself or cluster aggregates, with no SVM name
     * attached.
     */
    public AffectedCommonResource getCocClusterAR() {
        return AffectedCDotResourceUtils.getClusterAR(StringUtils.EMPTY, this.snapLockCocClusterInfo.getClusterHostName());
    }

    /**
     * A null or empty name list gives an empty list; each name becomes a 7-Mode volume object in
     * the same order.
     */
    private List<AffectedObject> getVolumesAOs(List<String> volumes) {
        List<AffectedObject> volAOs = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(volumes)) {
            for (String volume : volumes) {
                volAOs.add(new AffectedObject(EObjectType.VOL_7MODE, volume));
            }
        }
        return volAOs;
    }

    /**
     * Collects only the keys, in the map's iteration order, including volumes already COMPLETED.
     */
    private List<String> getSnapLockCoCVolumes() {
        List<String> snapLockCoCVolumes = new ArrayList<>();
        for (Map.Entry<String, CbtSnapLockCocVolumeInfo> entry : this.getSnaplockCocVolumeInfoMap().entrySet()) {
            snapLockCoCVolumes.add(entry.getKey());
        }
        return snapLockCoCVolumes;
    }

    /**
     * Compliance volumes come first, then enterprise; a type with no entry is skipped, so the
     * result is never null.
     */
    private List<String> getSnapLockVolumes() {
        List<String> snapLockVolumes = new ArrayList<>();
        if (getSnapLockComplianceVolsInSession() != null) {
            snapLockVolumes.addAll(getSnapLockComplianceVolsInSession());
        }
        if (getSnapLockEnterpriseVolsInSession() != null) {
            snapLockVolumes.addAll(getSnapLockEnterpriseVolsInSession());
        }
        return snapLockVolumes;
    }

    /**
     * This may return null when the session has no volumes of this type. getSnapLockVolumes
     * skips a null list, and execute first calls isSnapLockVolsPresent, a null-tolerant check.
     */
    private List<String> getSnapLockComplianceVolsInSession() {
        return this.snapLockVolumeMap.get(SnapLockType.COMPLIANCE);
    }

    private List<String> getSnapLockEnterpriseVolsInSession() {
        return this.snapLockVolumeMap.get(SnapLockType.ENTERPRISE);
    }

    /**
     * CollectionUtils.isNotEmpty treats a null list as empty, so a missing type counts as absent.
     */
    private boolean isSnapLockVolsPresent() {
        return CollectionUtils.isNotEmpty(getSnapLockEnterpriseVolsInSession())
                || CollectionUtils.isNotEmpty(getSnapLockComplianceVolsInSession());
    }
}
