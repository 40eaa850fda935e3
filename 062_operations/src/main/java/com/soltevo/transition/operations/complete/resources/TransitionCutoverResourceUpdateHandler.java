/*
 * Runs the cutover resource updates in order: first the LIF handler, then the 7-Mode volume
 * offline handler for every volume in the operation's volume map, but only if the job still counts
 * as successful. The offline flag given at construction is passed straight through, so when it is
 * false the second handler does nothing.
 */
package com.soltevo.transition.operations.complete.resources;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.domian.scon.TransitionCutoverResourceLIFHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;

public class TransitionCutoverResourceUpdateHandler extends AbstractOp
{
    private final transient boolean offlineSourceVolumes;

    public TransitionCutoverResourceUpdateHandler(TransitionOperationsInfoCache operationsInfoCache,
            boolean offlineSourceVolumes)
    {
        super(operationsInfoCache);
        this.offlineSourceVolumes = offlineSourceVolumes;
    }

    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException,
            TransitionMessagesException, JobManagerException
    {
        // The LIF work must finish first, and a failure recorded on the job stops the run before
        // any source volume is taken offline.
        new TransitionCutoverResourceLIFHandler(getOperationsInfoCache()).execute();
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }

        // The volume map's keys are copied into a new list. CUTOVER is passed so that the volume
        // handler sets the cutover offline step and does not offline SnapLock chain-of-custody
        // volumes.
        final List<String> offlineVolList = new ArrayList<String>(getVolumeMap().keySet());
        new TransitionCutover7ModeVolumeResourceUpdateHandler(getOperationsInfoCache(), offlineSourceVolumes, offlineVolList, TransitionOperation.CUTOVER).execute();
    }

    public boolean isOfflineSourceVolumes()
    {
        return offlineSourceVolumes;
    }
}
