/*
 * Resyncs the session's VSM relations on the destination, but only when the session has a schedule
 * name. With a blank schedule name it records a PRECUTOVER result entry and does nothing more.
 * Otherwise it reads the relation map and, if the job still succeeds, resyncs through
 * SnapmirrorCommonOperations.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class TransitionResyncHandler extends AbstractOp
{
    /**
     * The field initializer runs when the handler is built, right after the superclass constructor
     * returns, so the messages are loaded before execute.
     */
    private transient Map<String, OperationalMessageInfo> operationalMessageMap =
            JsonMessagesWrapper
                    .parsePrecheckFile( JsonMessagesFileTypes.PRECUTOVER )
                    .getOperationalMessageObject();

    public TransitionResyncHandler(
            final TransitionOperationsInfoCache operationsInfoCache )
                    throws TransitionSessionException, TransitionOperationException,
                    CredentialBankException, JobManagerException, TransitionMessagesException
    {
        super( operationsInfoCache );
    }

    @Override
    public void execute() throws TransitionSessionException,
            TransitionOperationException, CredentialBankException,
            JobManagerException, TransitionMessagesException
    {
        // The step is set before the branch, so the job shows it whether the resync runs or is
        // skipped.
        getJob().setCurrentStep( OperationStep.RESYNC_SNAPMIRROR_RELATIONS );

        // A blank or missing schedule name adds the "resync.schedules" entry and skips the resync
        // entirely.
        if ( StringUtils.isBlank( getSession().getScheduleName() ) )
        {
            addResultEntry( operationalMessageMap
                    .get( "precutover.snapmirror.resync" )
                    .getResultEntry( "resync.schedules" ) );
        }
        else
        {
            final SnapmirrorHelper snapmirrorHelper = new SnapmirrorHelper( this );

            final Map<String, SnapmirrorRelationInfo> volumeRelationStatus =
                    snapmirrorHelper.getSessionSnapMirrorRelationInfo(
                            getOperationsInfoCache().getSessionInfoCache().getOnTapDpgCModeOps() );
            // The relation lookup may record a failure, in which case no resync is attempted.
            if ( getJob().isJobSuccessSoFar() )
            {

                final SnapmirrorCommonOperations snapmirrorCommonOperations =
                        new SnapmirrorCommonOperations( this,
                                snapmirrorHelper, volumeRelationStatus );
                // The no-argument resync is used here, without the stream-management info that the
                // precutover path passes to its resync helper.
                snapmirrorCommonOperations.resyncVsmRelationshipOfDest();
            }
        }
    }

}
