/*
 * Runs a SnapLock chain-of-custody job for one transition session. It first checks that the
 * session state and its SnapLock Coc operation status allow the run, then runs prechecks. Next it
 * runs a TransitionSnapLockCoCOp for each volume in the session's SnapLock Coc map. The first
 * failure marks that volume FAILED and ends the job. After a volume succeeds, the source volume
 * can be taken offline. Precheck results and job results go into separate containers, and each
 * container is printed in a finally block.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.jobmanager.exception.JobManagerInvalidJobTypeException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionSnapLockCoCOp;
import com.soltevo.transition.operations.complete.resources.TransitionCutover7ModeVolumeResourceUpdateHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.JobResultContainer;
import com.soltevo.transition.operations.result.container.generated.SnaplockChainOfCustodyResultContainer;
import com.soltevo.transition.operations.snaplockcoc.SnapLockChainOfCustodyPrecheckHandler;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;
import com.soltevo.transition.session.util.SessionOperationsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class encapsulates the snaplockchainofcustody job per session task and runs in the
 * executor thread pool.
 */
public class SnapLockChainOfCustodyJob extends AbstractCBTJob
{
    private static final Logger LOGGER = LoggerFactory.getLogger(SnapLockChainOfCustodyJob.class);

    /**
     * This is set only by the session-name constructor; the UUID constructor leaves it at the Java
     * default of false. When true, a volume is taken offline once all its files are processed and
     * it has not already been offlined.
     */
    private boolean offlineSourceVolumes;

    /**
     * Construct a snaplockchainofcustodyMigrationJob.
     * 
     * @param tranSessionName
     *            - CBT Transition Session Name
     * @param offlineSourceVolumes
     *            - whether source volumes are taken offline once all their files are processed
     * @throws TransitionMessagesException
     * @throws TransitionSessionException
     */
    public SnapLockChainOfCustodyJob(final String tranSessionName, final boolean offlineSourceVolumes)
            throws JobManagerException, TransitionMessagesException, TransitionSessionException
    {
        // The operation is fixed to SNAPLOCK_CHAIN_OF_CUSTODY, which the UUID constructor later
        // checks for.
        super(tranSessionName, TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY);
        this.offlineSourceVolumes = offlineSourceVolumes;
    }

    /**
     * Constructor to construct {@link SnapLockChainOfCustodyJob} from jobId.
     *
     * @param jobId
     *            Job ID
     * 
     * @throws JobManagerException
     * @throws TransitionMessagesException 
     */
    public SnapLockChainOfCustodyJob(final UUID jobId) throws JobManagerException, TransitionMessagesException
    {
        // The job is rebuilt from its id. The check below rejects a stored job whose operation is
        // not SNAPLOCK_CHAIN_OF_CUSTODY.
        super(jobId.toString());
        // Validate if the job is a snaplockchainofcustody job type.
        if (jobInfo.getTransitionOp() != TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY)
        {
            throw new JobManagerInvalidJobTypeException(MsgKey.JOBMANAGER_INVALID_JOB_TYPE
                    .localize(jobInfo.getTransitionOp(), TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY));
        }
    }
    
    /**
     * Executes the snaplockchainofcustody job.
     */
    @Override
    public void execute()
    {
        try 
        {
            final JobResultContainer jobRc = new JobResultContainer(getMigrationType());
            try
            {
                performSnapLockChainOfCustody(jobRc);
            }
            finally
            {
                // Printing in finally outputs the entries already recorded, even when the run
                // throws partway through.
                jobRc.print(this);
            }
    
        }
        catch (final TransitionException e) 
        {
            // Catches any TransitionException, including the one rethrown after a volume is marked
            // FAILED. Other exception types are not caught here.
            handleTransitionException(e);
        }

    }

    private void performSnapLockChainOfCustody(JobResultContainer jobRc) throws TransitionException
    {
        final String sessionName = jobInfo.getSessionName();
        final TransitionSession session = TransitionSession.getTransitionSession(sessionName);
        // The session is stored on the job before the operations cache is built, because the cache
        // also receives this job.
        setSession(session);
        
        final TransitionSessionState sessionState = session.getState();
        final TransitionOperationsInfoCache operationsInfoCache = new TransitionOperationsInfoCache(session, this);
        // If the session does not permit the run, no prechecks or volume operations happen and
        // only a session-status failure entry is recorded.
        if (SessionOperationsUtil.isSnapLockCocAllowed(sessionState, session.getSnapLockCocOperationStatus()))
        {
            snapLockChainOfCustodyPrechecks(operationsInfoCache);
            // BooleanUtils.isFalse is true only for Boolean.FALSE, so a null result lets the job
            // continue.
            if (BooleanUtils.isFalse(isJobSuccessSoFar()))
            {
                // If job failed, exit.
                return;
            }
            // Volumes are processed in the iteration order of this map, keyed by volume name.
            Map<String, CbtSnapLockCocVolumeInfo> snaplockCocMap = operationsInfoCache.getSessionInfoCache().getSnaplockCocVolumeInfoMap();
            
            // Get SnapLockCoc cluster details 
            CbtSnapLockCocClusterInfo clusterDetails = TransitionCbtSnapLockCocUtil.getSnapLockCocClusterInfo(sessionName);
   
            // if snaplock coc volume list is not empty
            if (MapUtils.isNotEmpty(snaplockCocMap))
            {
                for (Map.Entry<String, CbtSnapLockCocVolumeInfo> entry : snaplockCocMap.entrySet())
                {
                    String snaplockCocvolume = entry.getKey();
                    
                    LOGGER.info("Getting file list for the snaplock coc volume = '{}'", snaplockCocvolume);
                    try 
                    {
                        final TransitionSnapLockCoCOp snapLockCocOp = new TransitionSnapLockCoCOp(operationsInfoCache, snaplockCocvolume, entry.getValue() , clusterDetails);
                        // Each volume's operation becomes the job's current operation before it
                        // runs, replacing the previous volume's.
                        setOperation(snapLockCocOp);
                        snapLockCocOp.execute();
                        if (BooleanUtils.isFalse(isJobSuccessSoFar()))
                        {
                            // Only the volume that just failed is marked FAILED. Earlier volumes
                            // keep their status, and later volumes are not started.
                            TransitionCbtSnapLockCocUtil.updateStatus(sessionName, snaplockCocvolume, SnapLockCocStatus.FAILED);
                            return;
                        }
                        
                        // The volume info is read again rather than taken from the map entry, so
                        // the progress written by the operation is visible.
                        CbtSnapLockCocVolumeInfo cocVolInfo = TransitionCbtSnapLockCocUtil.getSnapLockCocVolumeInfo(sessionName,  snaplockCocvolume);
                        // For example, with progress 500 and totalFiles 500 the volume is
                        // offlined, but with 499 it is not. A volume already flagged as offlined
                        // is skipped.
                        if (offlineSourceVolumes && cocVolInfo.getProgress() == cocVolInfo.getTotalFiles() && !cocVolInfo.isVolumeOfflined())
                        {
                            // A one-element list limits the offline handler to this volume.
                            List<String> offlineCocList = new ArrayList<String>();
                            offlineCocList.add(snaplockCocvolume);
                            TransitionCutover7ModeVolumeResourceUpdateHandler resourcesHandler = new TransitionCutover7ModeVolumeResourceUpdateHandler(operationsInfoCache, offlineSourceVolumes,
                                    offlineCocList , TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY);
                            resourcesHandler.execute();
                            // The offline flag is set on the local copy and also saved. The saved
                            // value is what the isVolumeOfflined check reads on a later run.
                            cocVolInfo.setVolumeOfflined(true);
                            TransitionCbtSnapLockCocUtil.updateVolumeOfflineStatus(sessionName, snaplockCocvolume, true);
                        }
                    }
                    catch (TransitionException e) 
                    {
                        // The current volume is marked FAILED before the exception is rethrown to
                        // execute's handler.
                        TransitionCbtSnapLockCocUtil.updateStatus(sessionName, snaplockCocvolume, SnapLockCocStatus.FAILED);
                        throw e;
                    }
                }
            }
        }
        else
        {
            // A LinkedHashMap keeps the current state ahead of the expected COMPLETED state in the
            // affected object.
            final LinkedHashMap<String, String> subAoMap = new LinkedHashMap<String, String>();
            subAoMap.put(EObjectType.CURRENT_STATE.getSingular(), sessionState.getValue());
            subAoMap.put(EObjectType.EXPECTED_STATE.getSingular(), TransitionSessionState.COMPLETED.getValue());
            final AffectedObject ao = new AffectedObject(EObjectType.EXPECTED_STATE, subAoMap);
            jobRc.addResultEntry(JobResultContainer.ResultType.JOB_CHECK_SESSION_STATUS_FAILURE).withAffectedObjects(Arrays.asList(ao));
        }
        
    }
    
    /**
     * Perform snaplockchainofcustody precheck operations.
     * 
     * @param operationsInfoCache
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     * @throws CredentialBankException
     * @throws TransitionMessagesException 
     * @throws JobManagerException 
     */
    private void snapLockChainOfCustodyPrechecks(final TransitionOperationsInfoCache operationsInfoCache)
            throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException, JobManagerException
    {
    	// Precheck results go into their own container, separate from the job's result container.
    	final SnaplockChainOfCustodyResultContainer snaplockChainofcustodyResultContainer = new SnaplockChainOfCustodyResultContainer(getMigrationType());
        try
        {
            // Precheck failures reach the job's success flag, which the caller reads through
            // isJobSuccessSoFar.
            new SnapLockChainOfCustodyPrecheckHandler(operationsInfoCache, snaplockChainofcustodyResultContainer, 
            		TransitionOperation.SNAPLOCK_CHAIN_OF_CUSTODY).execute();
        }
        finally
        {
        	// The precheck results are printed to the job held by the cache, even when the
        	// precheck handler throws.
        	snaplockChainofcustodyResultContainer.print(operationsInfoCache.getJob());
        }
    }
}
