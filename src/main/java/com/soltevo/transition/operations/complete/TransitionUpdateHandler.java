package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to do final transfer.
 * It reports volumes whose SnapMirror relationship is missing or broken off, performs the final
 * update for the vserver volumes and sets the update schedules.
 */
public final class TransitionUpdateHandler extends AbstractOp {

    /**
     * Logger instance.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionUpdateHandler.class);

    /**
     * Stores information required to finally update SnapVault and SnapMirror relationships.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    /**
     * Stores SnapMirror relation information.
     */
    private transient Map<String, SnapmirrorRelationInfo> volumeRelationStatus;

    /**
     * Stores instance of SnapmirrorHelper.
     */
    private final transient SnapmirrorHelper snapmirrorHelper;

    /**
     * Constructor which will initialize TransitionUpdateHandler instance.
     *
     * @param operationsInfoCache TransitionOperationsInfoCache object.
     * @param operationStreamManagementInfo Information required for the final update.
     * @throws TransitionSessionException If session validation fails.
     * @throws TransitionOperationException If operation validation fails.
     * @throws CredentialBankException Credential bank validation failure.
     * @throws JobManagerException Job manager validation failure.
     * @throws TransitionMessagesException When failed to get operational messages.
     */
    public TransitionUpdateHandler(final TransitionOperationsInfoCache operationsInfoCache, final OperationStreamManagementInfo operationStreamManagementInfo)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {
        super(operationsInfoCache);
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.snapmirrorHelper = new SnapmirrorHelper(this);
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException {
        // The stream manager stays disabled for the whole final transfer and is re-enabled in the
        // finally block, even when a step throws or returns early.
        this.disableStreamManager();
        try {
            // Relation states are read once here and shared by the report, the final update and
            // the schedule step, so all three see the same snapshot of SnapMirror relationships.
            this.volumeRelationStatus = this.snapmirrorHelper.getSessionSnapMirrorRelationInfo(this.getOperationsInfoCache().getSessionInfoCache().getOnTapDpgCModeOps());
            // If reading relation info already failed the job, nothing is reported or updated; the
            // finally block still re-enables the stream manager.
            if (!this.getJob().isJobSuccessSoFar()) {
                return;
            }
            this.printResultEntriesForBrokenOffAndNotExistVolumes();
            // The returned flag only ends the try block early; either way the method falls through
            // to the finally block.
            if (this.doVsmFinalUpdateForVserverVolumes()) {
                return;
            }
        } finally {
            this.enableStreamManager();
        }

    }

    /**
     * Adds respective operational messages in case of any volumes having relationship does not exist or broken off.
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException Exception while retrieving json messages.
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException Exception while validating transition message.
     */
    private void printResultEntriesForBrokenOffAndNotExistVolumes() throws TransitionMessagesException, TransitionOperationException {
        final List<AffectedObject> relationshipDoesNotExistList = new ArrayList<>();
        final List<AffectedObject> relationshipBrokenOffList = new ArrayList<>();
        // Volumes in any state other than DOES_NOT_EXIST or BROKEN_OFF are left out of both lists
        // and produce no entry here.
        for (final Map.Entry<String, SnapmirrorRelationInfo> entry : this.volumeRelationStatus.entrySet()) {
            if (SnapmirrorRelationState.DOES_NOT_EXIST == entry.getValue().getSnapmirrorRelationState()) {
                relationshipDoesNotExistList.add(new com.soltevo.transition.common.util.AffectedObject(EObjectType.VOL_CMODE, entry.getKey()));
            } else if (SnapmirrorRelationState.BROKEN_OFF == entry.getValue().getSnapmirrorRelationState()) {
                relationshipBrokenOffList.add(new com.soltevo.transition.common.util.AffectedObject(EObjectType.VOL_CMODE, entry.getKey()));
            }
        }
        // Messages come from the precutover message file, so the keys used below must exist there
        // or get() returns null and the chained call throws.
        final Map<String, OperationalMessageInfo> operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.PRECUTOVER).getOperationalMessageObject();
        // At most one result entry per state is added, listing every affected volume at once; an
        // empty list adds nothing.
        if (!CollectionUtils.isEmpty(relationshipDoesNotExistList)) {
            this.addResultEntry(operationalMessageMap.get("precutover.snapmirror.relationship.status")
                    .getResultEntry("does.not.exist").withAffectedObjects(relationshipDoesNotExistList));
        }
        if (!CollectionUtils.isEmpty(relationshipBrokenOffList)) {
            this.addResultEntry(operationalMessageMap.get("precutover.snapmirror.relationship.status")
                    .getResultEntry("broken.off").withAffectedObjects(relationshipBrokenOffList));
        }
    }

    /**
     * Performs the final SnapMirror update for the vserver volumes and then sets the update schedules.
     *
     * @return boolean True, if the job has been successful so far otherwise returns false.
     * @throws JobManagerException If job manager operations fail.
     * @throws TransitionMessagesException When failed to get operational messages.
     * @throws TransitionSessionException When failed to get the transition session.
     * @throws TransitionOperationException Exception while validating transition message.
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException when failed to get credentials from credential bank.
     */
    private boolean doVsmFinalUpdateForVserverVolumes()
            throws JobManagerException, TransitionMessagesException, TransitionSessionException, TransitionOperationException, CredentialBankException {
        // The step is set before the helper runs so any result entries it adds are recorded under
        // the final update step.
        this.getJob().setCurrentStep(OperationStep.UPDATE_FINAL_UPDATE);
        final FinalUpdateHelper finalUpdateHelper = new FinalUpdateHelper(this, this.volumeRelationStatus);
        // Schedules are set after the final update regardless of its outcome; the caller learns
        // the outcome only from the returned job status.
        finalUpdateHelper.doVsmFinalUpdateForVserverVolumes(this.operationStreamManagementInfo, false, true);
        this.setUpdateSchedules();
        return this.getJob().isJobSuccessSoFar();

    }

    /**
     * Performs the following operation to set VSM update schedules.
     * 1. Sets new update schedules if specified in the session configuration file.
     *
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException when active vsm update schedules fails to set.
     * @throws CredentialBankException when failed to get credentials from credential bank.
     * @throws TransitionSessionException when failed to get Transition Session for Job.
     * @throws JobManagerException when failed to persist job.
     * @throws TransitionMessagesException when failed to get Operational message from JSON.
     */
    private void setUpdateSchedules() throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException, TransitionMessagesException {

        // A blank or null schedule name leaves the existing update schedules unchanged.
        if (StringUtils.isNotBlank(this.getSession().getScheduleName())) {
            final SnapmirrorCommonOperations snapmirrorOperations = new SnapmirrorCommonOperations(this, this.snapmirrorHelper, this.volumeRelationStatus);
            snapmirrorOperations.setActiveVSMSchedules(this.getSession().getScheduleName());
        }
    }
}
