package com.soltevo.transition.operations.complete.snaplockCoc;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.ontap.OnTapWafl7ModeVfilerOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SnaplockChainOfCustodyResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to create a base snapshot of the volumes in cutover chosen for the Chain of Custody process, taking a
 * soft lock on the snapshot and storing the name of the snapshot created in the session.
 * Any old base snapshot on the volume is deleted before the new base snapshot is taken.
 */
public class TransitionSnaplockCocSnapshotCreateHandler extends AbstractOp {

    private final SnaplockChainOfCustodyResultContainer resultContainer;

    private final Map<SnapLockType, List<String>> snapLockVolumeMap;

    private static final String SNAPSHOT = "snapshot";
    private static final String DELIMITER = "_";

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionSnaplockCocSnapshotCreateHandler.class);

    /**
     * The field is initialised during construction, before the constructor body runs, so the ops
     * object is fetched from the base class state at that point.
     */
    final OnTapWafl7ModeVfilerOps onTapWafl7ModeVfilerOps = getOnTapWafl7ModeVfilerOps();

    public TransitionSnaplockCocSnapshotCreateHandler(TransitionOperationsInfoCache operationsInfoCache,
            SnaplockChainOfCustodyResultContainer snaplockCocResultContainer)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException {

        super(operationsInfoCache);
        this.resultContainer = snaplockCocResultContainer;
        // get snapLock volumes present in the session
        snapLockVolumeMap = getSnapLockVolumesInTheSession();
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException {
        // Only CBT migrations have Chain of Custody volume info; for any other migration this step
        // does nothing.
        if (isCbtMigration()) {
            Map<String, CbtSnapLockCocVolumeInfo> snaplockCocVolumeInfoMap = getSnaplockCocVolumeInfoMap();
            // Both checks are needed: SnapLock volumes may exist in the session while none were
            // chosen for Chain of Custody, and an empty map means nothing to snapshot.
            if (isSnapLockVolsPresent() && MapUtils.isNotEmpty(snaplockCocVolumeInfoMap)) {
                createSLCoc7ModeVolumeSnapshot(snaplockCocVolumeInfoMap);
            }
        }
    }

    /**
     * Create a base snapshot to be used for the Chain of Custody process on the snapLock volumes in the cutover
     */
    private void createSLCoc7ModeVolumeSnapshot(final Map<String, CbtSnapLockCocVolumeInfo> snaplockCocVolumeInfoMap)
            throws TransitionSessionException, CredentialBankException, TransitionOperationException,
            JobManagerException {

        LOGGER.info("Creating snapshot for the Chain of Custody process during cutover operation");

        getJob().setCurrentStep(OperationStep.CUTOVER_SNAPLOCK_VOLUMES_SNAPSHOT_CREATE);

        List<AffectedObject> successResultEntryList = new ArrayList<AffectedObject>();
        List<AffectedObject> failureResultEntryList = new ArrayList<AffectedObject>();
        List<AffectedObject> oldBaseSnapshotDeleteFailureList = new ArrayList<AffectedObject>();

        // Each volume is handled on its own, so one failed delete or create never stops the rest
        // of the volumes.
        for (Map.Entry<String, CbtSnapLockCocVolumeInfo> entry : snaplockCocVolumeInfoMap.entrySet()) {
            String slVolumeName = entry.getKey();
            CbtSnapLockCocVolumeInfo snaplockCocVolumeInfo = entry.getValue();
            String snapshotDetail = snaplockCocVolumeInfo.getSnapshotName();

            // delete the already taken base snapshot
            if (TransitionStringUtils.isNotEmpty(snapshotDetail)) {
                try {
                    // delete old base snapshot
                    onTapWafl7ModeVfilerOps.deleteSnapShot(slVolumeName, snapshotDetail);
                } catch (ZapiExecutionException e) {
                    // A snapshot that is already gone counts as deleted, so it is only logged and
                    // not reported as a failure.
                    if (e.getErrorCode() == ErrorEnum.ESNAPSHOTDOESNOTEXIST.getCode()) {
                        LOGGER.error("Snapshot with that name does not exists. "
                                + "Exception occured while deleting base snapshot "
                                + "on the volume chosen for Chain of Custody with " + "snapshot name '{}'",
                                snapshotDetail);
                    } else {
                        LinkedHashMap<String, String> failedSnapShotDeleteMap = new LinkedHashMap<String, String>();
                        failedSnapShotDeleteMap.put("Snapshot Name", snapshotDetail);
                        LOGGER.error("ZapiExecutionException occured while deleting the base snapshot "
                                + "for the volume with snapshot name '{}'", snapshotDetail);

                        // A failed delete is reported but does not stop the new snapshot being
                        // taken below.
                        oldBaseSnapshotDeleteFailureList.add(
                                new AffectedObject(EObjectType.VOL_7MODE, slVolumeName, failedSnapShotDeleteMap));
                    }

                }
            }

            // create a new snapshot and take a soft lock on it
            String snaplockVolumeNameForSnapShot = null;
            // The volume part is capped at 220 characters so the name with "_snapshot_" and a
            // 13-digit millisecond time stays short; for example a 230-character volume gives 220
            // + 10 + 13 = 243 characters.
            if (slVolumeName.length() > 220) {
                snaplockVolumeNameForSnapShot = slVolumeName.substring(0, 220);
            } else {
                snaplockVolumeNameForSnapShot = slVolumeName;
            }
            // The millisecond suffix keeps the new name different from the old base snapshot
            // deleted above.
            String snapshotName = snaplockVolumeNameForSnapShot + DELIMITER + SNAPSHOT + DELIMITER
                    + System.currentTimeMillis();
            try {
                // Create, lock, then record: the name is saved only after the soft lock succeeds,
                // so a ZAPI failure leaves the old session value in place.
                onTapWafl7ModeVfilerOps.createSnapShot(slVolumeName, snapshotName);
                // soft lock the created base snapshot
                onTapWafl7ModeVfilerOps.addSoftLock(slVolumeName, snapshotName);

                // store the snapshot name in the session
                getSession().saveSnapLockVolSnapshotName(slVolumeName, snapshotName);
                // set it in the snaplockCocVolumeInfo container as well
                getSnaplockCocVolumeInfoMap().get(slVolumeName).setSnapshotName(snapshotName);
                LinkedHashMap<String, String> snapshotDetailMap = new LinkedHashMap<String, String>();
                snapshotDetailMap.put("Snapshot Name", snapshotName);

                successResultEntryList.add(new AffectedObject(EObjectType.VOL_7MODE, slVolumeName, snapshotDetailMap));

            } catch (ZapiExecutionException e) {
                AffectedObject ao = new AffectedObject(EObjectType.VOL_7MODE, slVolumeName);
                ao.setErrorCode(e.getErrorCode());
                ao.setErrorMessage(e.getMessage());
                failureResultEntryList.add(ao);
            }
        }

        // add the errors / success entries in the result container
        if (CollectionUtils.isNotEmpty(oldBaseSnapshotDeleteFailureList)) {
            resultContainer.addResultEntry(
                    SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_VOLUME_SNAPSHOT_CREATE_ALREADY_CREATED_DELETION_FAILURE,
                    get7ModeVfilerAR().withAffectedObjects(oldBaseSnapshotDeleteFailureList));
        }
        if (CollectionUtils.isNotEmpty(failureResultEntryList)) {
            resultContainer.addResultEntry(
                    SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_VOLUME_SNAPSHOT_CREATE_FAILURE,
                    get7ModeVfilerAR().withAffectedObjects(failureResultEntryList));
        }
        if (CollectionUtils.isNotEmpty(successResultEntryList)) {
            resultContainer.addResultEntry(
                    SnaplockChainOfCustodyResultContainer.ResultType.SNAPLOCK_VOLUME_SNAPSHOT_CREATE_SUCCESS,
                    get7ModeVfilerAR().withAffectedObjects(successResultEntryList));
        }

    }

    /**
     * Get the list of SnapLock Compliance volumes under the current migration session.
     * 
     * @return List of SnapLock compliance volumes
     */
    private List<String> getSnapLockComplianceVolsInSession() {
        return snapLockVolumeMap.get(SnapLockType.COMPLIANCE);
    }

    /**
     * Get the list of SnapLock Enterprise volumes under the current migration session.
     * 
     * @return List of SnapLock enterprise volumes
     */
    private List<String> getSnapLockEnterpriseVolsInSession() {
        return snapLockVolumeMap.get(SnapLockType.ENTERPRISE);
    }

    /**
     * Check if there are any SnapLock volumes present in the current migration session.
     * 
     * @return true, if there are any SnapLock enterprise or compliance volumes.
     */
    private boolean isSnapLockVolsPresent() {
        return CollectionUtils.isNotEmpty(getSnapLockEnterpriseVolsInSession())
                || CollectionUtils.isNotEmpty(getSnapLockComplianceVolsInSession());
    }
}
