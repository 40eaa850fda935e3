/*
 * Runs the cutover resource updates in order: the LIF handler first, then the 7-Mode volume
 * offline handler. Both use this operation's info cache and the same result container, so their
 * entries end up together. If the job is no longer successful after the LIF step, the volume step
 * is skipped and the source volumes stay online.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.domian.scon.TransitionCutoverResourceLIFHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.CompleteResourcesResultContainer;
import com.soltevo.transition.session.exception.TransitionSessionException;

public class TransitionCutoverResourceUpdateHandler extends AbstractOp {

    /**
     * Passed on unchanged to the volume handler, which does nothing when it is false.
     */
    private final transient boolean                              offlineSourceVolumes;

    /**
     * The caller's container, shared by both steps; neither step prints it.
     */
    private final transient CompleteResourcesResultContainer     resultContainer;

    public TransitionCutoverResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache,
                                                  boolean offlineSourceVolumes,
                                                  CompleteResourcesResultContainer resultContainer)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException {
        super(operationsInfoCache);
        this.offlineSourceVolumes = offlineSourceVolumes;
        this.resultContainer = resultContainer;
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException, JobManagerException {

        // The LIF step runs first and must leave the job successful before any volume is taken
        // offline.
        TransitionCutoverResourceLIFHandler resourceLIFHandler = new TransitionCutoverResourceLIFHandler(this.getOperationsInfoCache(), this.resultContainer);
        resourceLIFHandler.execute();
        // Relies on the LIF handler marking the job as failed. An exception from it would also
        // skip the volume step, because it propagates.
        if (!this.getJob().isJobSuccessSoFar()) {
            return;
        }

        // Uses the cutover constructor, so every volume in the session map is considered and the
        // job step is set to the offline-volumes step.
        TransitionCutover7ModeVolumeResourceUpdateHandler volumeResourceUpdateHandler = new TransitionCutover7ModeVolumeResourceUpdateHandler(this.getOperationsInfoCache(),
                this.offlineSourceVolumes, this.resultContainer);
        volumeResourceUpdateHandler.execute();

    }

    public boolean isOfflineSourceVolumes() {
        return offlineSourceVolumes;
    }

}
