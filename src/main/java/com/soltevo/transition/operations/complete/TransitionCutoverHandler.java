/*
 * Runs the cutover phase of a transition session. It loads the DPG messages, disables the stream
 * manager, marks the session CUTOVER and reads the VSM relation map. It then runs final update,
 * break/destroy/release and configuration apply, stopping when the job has failed. Afterwards the
 * session type picks a follow-on: SECONDARY collects relations, runs the secondary pre-apply and
 * creates diagonal relations, while PRIMARY collects relations and creates C-to-C relations. A
 * ZapiExecutionException during collection becomes a result entry that terminates the job, while
 * one from applyConfigAtCutover leaves execute.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersionUtils;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionSecondaryPreApplyOp;
import com.soltevo.transition.operations.apply.SanSvmConfigApplyHandler;
import com.soltevo.transition.operations.apply.SanVolumeConfigApplyHandler;
import com.soltevo.transition.operations.apply.WaflApplyHandler;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.result.container.generated.SanResultContainer;
import com.soltevo.transition.session.dal.TransitionSessionType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionCutoverHandler extends AbstractOp
{
    public static final Logger LOGGER =
            LoggerFactory.getLogger( TransitionCutoverHandler.class );

    /**
     * Used only by the final update step.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    private final transient SnapmirrorHelper snapmirrorHelper;
    /**
     * Filled in execute and captured by FinalUpdateHelper and SnapmirrorCommonOperations, so both
     * must be built after the lookup.
     */
    private transient Map<String, SnapmirrorRelationInfo> volumeRelationStatus;

    /**
     * The catch blocks of the public hanldeSecondary and hanldePrimary read this map, so they rely
     * on execute having loaded it first.
     */
    private transient Map<String, OperationalMessageInfo> dpgOperationalMessageMap;

    public TransitionCutoverHandler(
            final TransitionOperationsInfoCache operationsInfoCache,
            final OperationStreamManagementInfo operationStreamManagementInfo )
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException
    {
        super( operationsInfoCache );
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        // Shared by the relation lookup, the break step and the cutover helpers created in
        // execute.
        this.snapmirrorHelper = new SnapmirrorHelper( this );

    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException,
    CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException
    {
        // loading messages
        this.dpgOperationalMessageMap = JsonMessagesWrapper.parsePrecheckFile( JsonMessagesFileTypes.DPG )
                .getOperationalMessageObject();

        // State is set before the relation lookup, so a failed lookup returns with the session
        // already in CUTOVER.
        disableStreamManager();
        getSession().setState( TransitionSessionState.CUTOVER );
        getSessionInfoCache().setState( TransitionSessionState.CUTOVER );

        // get session snapmirror info.
        volumeRelationStatus = snapmirrorHelper.getSessionSnapMirrorRelationInfo(
                getOperationsInfoCache().getSessionInfoCache().getOnTapDpgCModeOps() );

        if ( !getJob().isJobSuccessSoFar() )
        {
            return;
        }

        if ( !doVsmFinalUpdateForVserverVolumes() )
        {
            return;
        }

        if ( !breakDestroyAndReleaseVsmRelations() )
        {
            return;
        }


        if ( !applyConfigAtCutover() )
        {
            return;
        }

        // Session types other than SECONDARY and PRIMARY end the cutover after the configuration
        // apply.
        final TransitionSessionType sessionType = getSession().getType();
        if ( sessionType == TransitionSessionType.SECONDARY )
        {
            hanldeSecondary( new SecondaryCutoverHelper( this, snapmirrorHelper ) );
        }
        else if ( sessionType == TransitionSessionType.PRIMARY )
        {
            hanldePrimary( new PrimaryCutoverHelper( this, snapmirrorHelper ) );
        }
    }

    // Do the final update for all volumes in 7Mode vFiler if it's part of VSM relation
    // exist at source in CDOT
    private boolean doVsmFinalUpdateForVserverVolumes()
            throws JobManagerException, TransitionMessagesException,
            TransitionSessionException, TransitionOperationException,
            CredentialBankException
    {
        // The step is set before the helper runs; the two flags are passed through as in
        // precutover.
        getJob().setCurrentStep( OperationStep.CUTOVER_FINAL_UPDATE );
        final FinalUpdateHelper finalUpdateHelper =
                new FinalUpdateHelper( this, volumeRelationStatus );
        finalUpdateHelper.doVsmFinalUpdateForVserverVolumes(
                operationStreamManagementInfo, true, false );
        return getJob().isJobSuccessSoFar();
    }

    // Break, destroy and release the VSM relations.

    private boolean breakDestroyAndReleaseVsmRelations()
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException, TransitionMessagesException
    {
        getJob().setCurrentStep( OperationStep.CUTOVER_BREAK_DELETE_SNAPMIRROR_RELATIONS );
        // The source-side map is refreshed after the final update so the break, destroy and
        // release below use current source data.
        snapmirrorHelper.refreshSourceSideSourceDestMap();

        final SnapmirrorCommonOperations snapmirrorCommonOperations =
                new SnapmirrorCommonOperations( this,
                        snapmirrorHelper, volumeRelationStatus );

        // Destroy runs only after a successful break. Release runs only after a successful
        // destroy, and its outcome is seen only through the final job check.
        if ( !snapmirrorCommonOperations.breakVsmRelationshipOfDest() )
        {
            return false;
        }

        if ( !snapmirrorCommonOperations.destroyVsmRelationshipOfDest() )
        {
            return false;
        }

        snapmirrorCommonOperations.releaseSnapmirrorRelationAtSource();

        return getJob().isJobSuccessSoFar();
    }

    // WAFL apply the C-Mode configuration
    private boolean applyConfigAtCutover() throws JobManagerException,
            TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException, ZapiExecutionException
    {
        getJob().setCurrentStep( OperationStep.CUTOVER_WAFL_APPLY_CONFIGURATION );

        // The WAFL result is not checked here, so the SAN apply below runs even if WAFL apply
        // recorded a failure; the final job check covers both.
        final WaflApplyHandler waflApplyHdlr =
                new WaflApplyHandler( getOperationsInfoCache() );
        waflApplyHdlr.execute();

        // SAN apply (LUN maps, then the LUN serial numbers and the LUN map file) where the cluster supports it
        if ( StorageSystemVersionUtils.isClusterFSorLaterRelease( getSessionInfoCache().getClusterModeVersion() ) )
        {
            // One container collects results from both SAN handlers. The finally block prints it
            // to the job even when a handler throws, and the exception still propagates.
            final SanResultContainer resultContainer = new SanResultContainer( MigrationType.CBT );
            getJob().setCurrentStep( OperationStep.CUTOVER_SAN_APPLY_CONFIGURATION );
            try
            {
                new SanSvmConfigApplyHandler( getOperationsInfoCache(), resultContainer ).execute();
                // The volume-level apply runs after the SVM-level apply regardless of that
                // handler's outcome.
                new SanVolumeConfigApplyHandler( getOperationsInfoCache(), resultContainer ).execute();
            }
            finally
            {
                resultContainer.print( getJob() );
            }
        }

        return getJob().isJobSuccessSoFar();
    }

    /**
     * Collection and pre-apply run first. Loading the CTA json and creating diagonal relations
     * happen only if the job still succeeds. A ZapiExecutionException from collection or pre-apply
     * skips the rest, records its error code and message, and terminates the job.
     */
    public void hanldeSecondary( final SecondaryCutoverHelper secondaryCompleteHelper )
            throws CredentialBankException, TransitionSessionException, JobManagerException,
            TransitionMessagesException, TransitionOperationException
    {
        try
        {
            // Get Source side 2 source , destination information for relations exist on 7 mode
            secondaryCompleteHelper.collect7To7SnapmirrorRelationsInfo();

            // Run the secondary pre-apply operation.
            transitionSecondaryPreApply();

            if ( getJob().isJobSuccessSoFar() )
            {
                secondaryCompleteHelper.getDpgCtaJson().loadAll();
                // All the basic checks establishing diagonal relation for session.
                getJob().setCurrentStep(
                        OperationStep.CUTOVER_CREATE_AND_RESYNC_DIAGONAL_RELATIONS );
                secondaryCompleteHelper.establishDiagonalSnapmirrorForSession();
            }
        }
        catch ( final ZapiExecutionException e )
        {
            getJob().addResultEntry( dpgOperationalMessageMap
                    .get( "collect.seven.to.seven.relations" )
                    .getResultEntry( "zapi.execution.exception" ).withMessageOptions(
                            new Object[] { e.getErrorCode(), e.getMessage() } ) );
            getJob().terminateJob();
        }
    }

    /**
     * A collection failure records the vFiler host name with the error and terminates the job.
     * Otherwise the CTA json is loaded and C-to-C relations are created with no job check in
     * between.
     */
    public void hanldePrimary( final PrimaryCutoverHelper primaryCompleteHelper )
            throws JobManagerException, TransitionSessionException,
            CredentialBankException, TransitionOperationException,
            TransitionMessagesException
    {
        // Get Source side 2 source , destination information for relations exist on 7 mode
        try
        {
            primaryCompleteHelper.collectSnapmirrorRelationsInfo();
        }
        catch ( final ZapiExecutionException e )
        {
            getJob().addResultEntry(
                    dpgOperationalMessageMap.get( "collect.seven.to.cmode.relations" )
                            .getResultEntry( "zapi.execution.exception" )
                            .withDescriptionOptions( new Object[] { getvFilerHostName7Mode() } )
                            .withMessageOptions( new Object[] { getvFilerHostName7Mode(), e.getErrorCode(),
                                    e.getMessage() } ) );
            getJob().terminateJob();
            return;
        }
        primaryCompleteHelper.getDpgCtaJson().loadAll();
        // Establish c to c relation for primary ONTAP cluster
        getJob().setCurrentStep( OperationStep.CUTOVER_CREATE_AND_RESYNC_CTOC_RELATIONS );
        primaryCompleteHelper.establishC2CSnapmirrorForSession();
    }

    /**
     * Runs as a separate op on the shared operations info cache; its ZapiExecutionException is
     * caught by hanldeSecondary.
     */
    private void transitionSecondaryPreApply() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException, ZapiExecutionException
    {
        final TransitionSecondaryPreApplyOp preApplyOp =
                new TransitionSecondaryPreApplyOp( getOperationsInfoCache() );
        preApplyOp.execute();
    }
}
