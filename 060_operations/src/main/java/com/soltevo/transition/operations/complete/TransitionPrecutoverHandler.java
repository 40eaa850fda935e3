/*
 * Drives the precutover phase of a transition session as a fixed chain of steps that all report
 * through the shared job. After any step, the chain stops once getJob().isJobSuccessSoFar() is
 * false. execute loads the PRECUTOVER messages, records the test mode, and runs the precheck. It
 * then reads the session's VSM relation map and moves the session to PRECUTOVER/PREPARING. Next
 * come the final update, break and protection-off, configuration collect/translate/apply, resource
 * creation and the optional Kerberos apply. snapmirrorHelper, volumeRelationStatus and the helpers
 * built during the break step are shared by later steps, so the order matters. RW test mode ends
 * after setting update schedules and skips the resync.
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
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPrecutoverResourceCreateOp;
import com.soltevo.transition.operations.apply.KerberosApplyHandler;
import com.soltevo.transition.operations.complete.precheck.PrecutoverPrecheck;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to handle 7Mode to ONTAP precutover.
 * Precutover for secondary and primary is same.
 */
public final class TransitionPrecutoverHandler extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory
            .getLogger(TransitionPrecutoverHandler.class);

    /**
     * Passed on to the final update helper and to the resync helper; nothing else here reads it.
     */
    private final transient OperationStreamManagementInfo operationStreamManagementInfo;
    /**
     * Read by isTransitionKerberos, which already runs in the constructor, so it must be non-null
     * there; applyKerberos hands it to KerberosApplyHandler.
     */
    private final transient NfsKerberosServerDetails kerberosDetails;
    /**
     * Chooses the job summary message in execute and is passed to the configuration apply. In RW
     * test mode it also makes execute skip the resync.
     */
    private final transient PrecutoverMode precutoverMode;

    // Operational messages
    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    // Snapmirror helper and the relation info of the session
    private final transient SnapmirrorHelper snapmirrorHelper;
    /**
     * Filled once in execute after the precheck and null before that. FinalUpdateHelper,
     * SnapmirrorCommonOperations and ResyncHelper all capture it, so they must be built after it
     * is set.
     */
    private transient Map<String, SnapmirrorRelationInfo> volumeRelationStatus;

    // Common operations of snapmirror
    private transient SnapmirrorCommonOperations snapmirrorCommonOperations;
    /**
     * Built in breakVsmRelationsAndTurnProtectionOff rather than in the constructor.
     * resyncVsmRelations therefore only works after that step has been reached, which the order in
     * execute guarantees.
     */
    private transient ResyncHelper resyncHelper;

    /**
     * Stores the Kerberos flag in the session info cache at construction time. The flag is
     * therefore set even when execute later stops at the precheck.
     */
    public TransitionPrecutoverHandler(
            final TransitionOperationsInfoCache operationsInfoCache,
            final PrecutoverMode precutoverMode,
            final OperationStreamManagementInfo operationStreamManagementInfo,
            final NfsKerberosServerDetails kerberosDetails)
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException,
            TransitionMessagesException {
        super(operationsInfoCache);
        snapmirrorHelper = new SnapmirrorHelper(this);
        this.precutoverMode = precutoverMode;
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.kerberosDetails = kerberosDetails;
        // Store the transition kerberos flag in session
        getSessionInfoCache().setTransitionKerberos(isTransitionKerberos());
    }

    /**
     * Each guarded step returns false once the job holds a failure, and execute then returns
     * without running the later steps.
     */
    @Override
    public void execute() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    JobManagerException, TransitionMessagesException {
        // The map is loaded per run from the PRECUTOVER message file. The lookups below call
        // getResultEntry on the result of get, so a missing key would raise a
        // NullPointerException.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(
                JsonMessagesFileTypes.PRECUTOVER).getOperationalMessageObject();

        // Add precutover mode message into job summary
        if (PrecutoverMode.isROTestPrecutoverMode(precutoverMode)) {
            // Only RO and RW test modes add a summary entry, with the mode as the description
            // argument; any other mode adds none.
            addResultEntry(operationalMessageMap
                    .get("precutover.mode.message")
                    .getResultEntry("ro.test").withDescriptionOptions(
                            new Object[] { precutoverMode }));
        } else if (PrecutoverMode.isRWTestPrecutoverMode(precutoverMode)) {
            addResultEntry(operationalMessageMap
                    .get("precutover.mode.message")
                    .getResultEntry("rw.test").withDescriptionOptions(
                            new Object[] { precutoverMode }));
        }

        // The precheck runs before any session state change, so a failed precheck leaves the
        // session state as it was.
        if (!doPrecutoverPrecheck()) {
            return;
        }

        // get list of relations exist at source
        volumeRelationStatus = snapmirrorHelper
                .getSessionSnapMirrorRelationInfo(
                        getOperationsInfoCache().getSessionInfoCache().getOnTapDpgCModeOps());

        // The relation lookup can record its own failure, which is checked here before the session
        // is moved to PRECUTOVER.
        if (!getJob().isJobSuccessSoFar()) {
            return;
        }
        // Both the session and its info cache get PRECUTOVER, but only the session gets the
        // PREPARING substate. This all happens before the first step that touches relations.
        disableStreamManager();
        getSession().setState(TransitionSessionState.PRECUTOVER);
        getSession().setSubstate(TransitionSessionSubstate.PREPARING);
        getSessionInfoCache().setState(TransitionSessionState.PRECUTOVER);

        // Final update runs before the break so the destination holds the latest data when the
        // relations are broken.
        if (!doVsmFinalUpdateForVserverVolumes()) {
            return;
        }

        if (!breakVsmRelationsAndTurnProtectionOff()) {
            return;
        }

        if (!doCTA()) {
            return;
        }

        // create resource operation
        if (!createResource())
        {
            return;
        }

        // call Kerberos APIs if transition kerberos is turn on.
        if (!applyKerberos())
        {
            return;
        }

        // RW test mode stops here: relations stay broken and only the update schedules are
        // applied.
        if (PrecutoverMode.isRWTestPrecutoverMode(precutoverMode)) {
            setUpdateSchedules();
            return;
        }

        // Resync VSM relations
        resyncVsmRelations();

        // Set update schedules to VSM relations
        setUpdateSchedules();
    }

    /**
     * Is used to execute all precheck operations in pre-cutover.
     * @throws TransitionOperationException
     */
    private boolean doPrecutoverPrecheck() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    JobManagerException, TransitionMessagesException {
        // The precheck shares this op and snapmirrorHelper, and its outcome is read from the job
        // rather than returned.
        final PrecutoverPrecheck precutoverPrecheck = new PrecutoverPrecheck(
                this, snapmirrorHelper);
        precutoverPrecheck.execute();
        return getJob().isJobSuccessSoFar();
    }

    // Do final update for all volumes in 7Mode vFiler if it's part of VSM
    // relation and exist at source in CDOT
    private boolean doVsmFinalUpdateForVserverVolumes()
            throws JobManagerException, TransitionMessagesException,
            TransitionSessionException, TransitionOperationException,
            CredentialBankException {
        // The step is set before the helper runs, so the job shows the final-update step while it
        // works. The two flags passed below are forwarded unchanged.
        getJob().setCurrentStep(OperationStep.PRECUTOVER_FINAL_UPDATE);
        final FinalUpdateHelper finalUpdateHelper = new FinalUpdateHelper(this,
                volumeRelationStatus);
        finalUpdateHelper.doVsmFinalUpdateForVserverVolumes(
                operationStreamManagementInfo, true, false);
        return getJob().isJobSuccessSoFar();
    }

    // Break the dest side VSM relationship and turns the protection off only at
    // the source for all VSM relations exist after final update
    private boolean breakVsmRelationsAndTurnProtectionOff()
            throws TransitionSessionException, TransitionOperationException,
            CredentialBankException, JobManagerException,
            TransitionMessagesException {
        getJob().setCurrentStep(OperationStep.PRECUTOVER_BREAK_SNAPMIRROR_RELATIONS);

        // The source-side map is refreshed after the final update and before the operations below
        // are built from it.
        snapmirrorHelper.refreshSourceSideSourceDestMap();

        snapmirrorCommonOperations = new SnapmirrorCommonOperations(this,
                snapmirrorHelper, volumeRelationStatus);

        resyncHelper = new ResyncHelper(this, snapmirrorHelper,
                volumeRelationStatus);

        // Protection is turned off only if the break returned true. The last check also catches
        // failures that were recorded in the job without a false return.
        if (!snapmirrorCommonOperations.breakVsmRelationshipOfDest()) {
            return false;
        }

        if (!snapmirrorCommonOperations.turnProtectionOff()) {
            return false;
        }

        return getJob().isJobSuccessSoFar();
    }

    // Collect configuration from 7Mode vFiler, translate it using
    // Configuration Transition Assistant and apply the C-Mode
    // configuration for the precutover mode
    private boolean doCTA() throws JobManagerException,
            TransitionSessionException, TransitionOperationException,
            CredentialBankException, TransitionMessagesException {

        // Collect, translate and apply run strictly in that order, each under its own job step,
        // and a false return skips the later stages. Only apply receives the precutover mode.
        final CTAHelper ctaHelper = new CTAHelper(this);

        getJob().setCurrentStep(OperationStep.PRECUTOVER_COLLECT_CONFIGURATION);
        if (!ctaHelper.collect())
        {
            return false;
        }

        getJob().setCurrentStep(OperationStep.PRECUTOVER_TRANSLATE_CONFIGURATION);
        if (!ctaHelper.translate())
        {
            return false;
        }

        getJob().setCurrentStep(OperationStep.PRECUTOVER_APPLY_CONFIGURATION);
        if (!ctaHelper.apply(precutoverMode))
        {
            return false;
        }

        return getJob().isJobSuccessSoFar();
    }

    /*
     * Create the precutover resources.
     */
    private boolean createResource() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    JobManagerException, TransitionMessagesException {
        // Resource creation is a separate op sharing the operations info cache, so its outcome is
        // read from the common job.
        final TransitionPrecutoverResourceCreateOp precutoverResouceOp = new TransitionPrecutoverResourceCreateOp(
                getOperationsInfoCache());
        precutoverResouceOp.execute();

        return getJob().isJobSuccessSoFar();
    }

    /** Set the kerberos configurations.
     * @throws JobManagerException
     * @throws TransitionMessagesException
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionSessionException
     */
    private boolean applyKerberos() throws TransitionSessionException,
    TransitionOperationException, CredentialBankException,
    TransitionMessagesException, JobManagerException {
        // Returns true without work unless Kerberos details are present and isApplyConfig() holds;
        // otherwise it reports the job status after the apply.
        if (isTransitionKerberos() && isApplyConfig()) {
            final KerberosApplyHandler applyHandler = new KerberosApplyHandler(getOperationsInfoCache(), kerberosDetails);
            applyHandler.execute();
            return getJob().isJobSuccessSoFar();
        }
        return true;
    }

    // Set VSM schedules
    private void setUpdateSchedules() throws TransitionOperationException,
    CredentialBankException, TransitionSessionException,
    JobManagerException, TransitionMessagesException {
        // A blank schedule name skips the step. Otherwise a new SnapmirrorCommonOperations is
        // built from the same helper and relation map to set the active schedules.
        if (StringUtils.isNotBlank(getSession().getScheduleName())) {
            final SnapmirrorCommonOperations snapmirrorOperations = new SnapmirrorCommonOperations(
                    this, snapmirrorHelper, volumeRelationStatus);
            snapmirrorOperations.setActiveVSMSchedules(getSession().getScheduleName());
        }
    }

    // Resync the VSM relations of the destination
    private void resyncVsmRelations() throws JobManagerException,
    CredentialBankException, TransitionSessionException,
    TransitionOperationException {
        // Uses the resyncHelper created during the break step, passing the stream-management info.
        getJob().setCurrentStep(OperationStep.PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS);
        resyncHelper
                .resyncVsmRelationshipOfDest(operationStreamManagementInfo);
    }

    /**
     * Method to check whether ad or krb server details are provided to set the kerberos flag
     * @return transitionKerberos
     */
    private boolean isTransitionKerberos() {
        boolean transitionKerberos = false;
        // A non-blank krb server address alone gives true. An AD host name with no AD address, and
        // no krb address, gives false, because the AD pair needs both values.
        if (StringUtils.isNotBlank(kerberosDetails.getkrbServerIpAddress())
                || (StringUtils.isNotBlank(kerberosDetails.getAdServerHostName())
                        && StringUtils.isNotBlank(kerberosDetails.getAdServerIpAddress()))) {
            transitionKerberos = true;
        }
        return transitionKerberos;
    }
}
