/*
 * Runs the precutover operation for a transition session as a chain of steps: prechecks, deciding
 * for each 7-Mode volume whether break and resync are skipped, collecting snapmirror relation
 * status, the final update, break and protection off, configuration collect, translate and apply,
 * resource creation, Kerberos apply, then resync and schedule setup. Each boolean step reports
 * through the shared job, and execute returns as soon as one yields false. The snapmirror helper,
 * relation status map, skip map and the operations and resync helpers are fields that earlier
 * steps fill and later steps read, so the order in execute must be kept.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.transition.common.constants.OperationStep;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.NfsKerberosServerDetails;
import com.soltevo.transition.common.util.OperationStreamManagementInfo;
import com.soltevo.transition.common.util.PrecutoverMode;
import com.soltevo.transition.common.util.ontap.OnTapSan7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.TransitionPrecutoverResourceCreateOp;
import com.soltevo.transition.operations.apply.KerberosApplyHandler;
import com.soltevo.transition.operations.complete.precheck.PrecutoverPrecheck;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.util.MetroClusterHelper;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;
import com.soltevo.transition.session.util.SessionUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TransitionPrecutoverHandler extends AbstractOp {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionPrecutoverHandler.class);

    private final transient OperationStreamManagementInfo operationStreamManagementInfo;

    /**
     * Read by isTransitionKerberos from the constructor and by applyKerberos; the constructor
     * calls getters on it, so a null value fails at construction.
     */
    private final transient NfsKerberosServerDetails kerberosDetails;
    private final transient PrecutoverMode precutoverMode;

    private transient Map<String, OperationalMessageInfo> operationalMessageMap;

    /**
     * Created at declaration with this, after the super constructor runs; the same instance is
     * shared by the precheck, the break step, relation collection and schedule setup.
     */
    private final transient SnapmirrorHelper snapmirrorHelper = new SnapmirrorHelper(this);
    /**
     * Null until execute collects it; the final update, break, resync and schedule helpers are all
     * built from this map, so they must run after that collection.
     */
    private transient Map<String, SnapmirrorRelationInfo> volumeRelationStatus;

    /**
     * Both are assigned only in breakVsmRelationsAndTurnProtectionOff; resyncVsmRelations relies
     * on resyncHelper being set there, which holds because execute reaches resync only after that
     * step succeeds.
     */
    private transient SnapmirrorCommonOperations snapmirrorCommonOperations;
    private transient ResyncHelper resyncHelper;

    /**
     * Keyed by 7-Mode volume name; true marks the volume to skip break and resync. The same map is
     * passed to break, turnProtectionOff and resync so all three treat each volume alike.
     */
    private transient Map<String, Boolean> mapVol7ModeToIsBreakResyncToBeSkipped;

    public TransitionPrecutoverHandler(TransitionOperationsInfoCache operationsInfoCache, PrecutoverMode precutoverMode, OperationStreamManagementInfo operationStreamManagementInfo,
            NfsKerberosServerDetails kerberosDetails) throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException {
        super(operationsInfoCache);
        this.precutoverMode = precutoverMode;
        this.operationStreamManagementInfo = operationStreamManagementInfo;
        this.kerberosDetails = kerberosDetails;
        // The Kerberos flag is stored in the session info cache at construction, so it is set even
        // when execute returns early.
        getSessionInfoCache().setTransitionKerberos(isTransitionKerberos());
    }

    @Override
    public void execute() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {

        // Loaded first because the mode messages below and the LUN lookup failure entry read their
        // keys from this map.
        operationalMessageMap = JsonMessagesWrapper.parsePrecheckFile(JsonMessagesFileTypes.PRECUTOVER).getOperationalMessageObject();

        // Only the read-only and read-write test modes add an informational entry; any other mode
        // adds nothing here.
        if (PrecutoverMode.isROTestPrecutoverMode(precutoverMode)) {
            addResultEntry(operationalMessageMap.get("precutover.mode.message").getResultEntry("ro.test").withDescriptionOptions(new Object[] { precutoverMode }));
        } else if (PrecutoverMode.isRWTestPrecutoverMode(precutoverMode)) {
            addResultEntry(operationalMessageMap.get("precutover.mode.message").getResultEntry("rw.test").withDescriptionOptions(new Object[] { precutoverMode }));
        }

        // do a number of pre-checks to ensure that state of the 7Mode &
        // cDot systems are conducive for Precutover
        if (!doPrecutoverPrecheck()) {
            return;
        }

        // determine which 7Mode volumes skip break & resync
        if (!populateMap7ModeVolToIsBreakResyncToBeSkipped()) {
            return;
        }

        // collect information about ontap 7mode setup
        volumeRelationStatus = snapmirrorHelper.getSessionSnapMirrorRelationInfo(getOperationsInfoCache().getSessionInfoCache().getOnTapDpgCModeOps());

        // Stop if there was an error in previous step
        if (!getJob().isJobSuccessSoFar()) {
            // Collection reports problems through the job rather than a return flag, so the job
            // state is checked here.
            return;
        }

        // disable Stream manager for session
        disableStreamManager();

        // update session model to precutover
        getSession().setState(TransitionSessionState.PRECUTOVER);
        // State goes to both the session model and the info cache; the substate is set only on the
        // session model.
        getSession().setSubstate(TransitionSessionSubstate.PREPARING);
        getSessionInfoCache().setState(TransitionSessionState.PRECUTOVER);

        // doVsmFinalUpdateForVserverVolumes
        if (!doVsmFinalUpdateForVserverVolumes()) {
            return;
        }

        // breakAndTurnProtectionOffVsmRelationships
        if (!breakVsmRelationsAndTurnProtectionOff()) {
            return;
        }

        // perform config translation and apply
        if (!doCTA()) {
            return;
        }

        // create resources on the C-Mode side
        if (!createResource()) {
            return;
        }

        // Check & apply Kerberos configuration
        if (!applyKerberos()) {
            return;
        }

        // In read-write test mode the relations stay broken: schedules are set and execute returns
        // before resync and the MetroCluster warning.
        if (PrecutoverMode.isRWTestPrecutoverMode(precutoverMode)) {
            // set the snapmirror update schedules
            setUpdateSchedules();
            return;
        }

        // resyncVsmRelations
        resyncVsmRelations();

        // Update the schedule for the resumed relationship
        setUpdateSchedules();

        // The warning is read from the configuration translation directory and added only when one
        // exists.
        MetroClusterHelper mccHelper = new MetroClusterHelper(CommonProjectPathUtils.getCtaDir(getSessionInfoCache()));
        final ResultEntry warnMsg = mccHelper.getWarningMessage();
        if (warnMsg != null) {
            addResultEntry(warnMsg);
        }
    }

    /**
     * When read-write precutover is allowed for the session, every volume maps to false; otherwise
     * each volume maps to whether the 7-Mode system reports a LUN in it. Example: vol1 holds a LUN
     * and vol2 does not, giving {vol1=true, vol2=false}, so only vol1 is marked to skip break and
     * resync.
     */
    private boolean populateMap7ModeVolToIsBreakResyncToBeSkipped() throws TransitionOperationException, TransitionSessionException, CredentialBankException, JobManagerException {

        mapVol7ModeToIsBreakResyncToBeSkipped = new HashMap<>();

        boolean isNasOnlySession = SessionUtil.isPrecutoverReadWriteAllowedForSession(getSession());

        if (isNasOnlySession) {
            for (String vol7Mode : getVolumeMap().keySet()) {
                mapVol7ModeToIsBreakResyncToBeSkipped.put(vol7Mode, false);
            }
        } else {

            try {
                OnTapSan7ModeOps san7mOp = new OnTapSan7ModeOps(getZapiRunners().getZapiRunner7Mode());

                for (String vol7Mode : getVolumeMap().keySet()) {
                    mapVol7ModeToIsBreakResyncToBeSkipped.put(vol7Mode, san7mOp.doesVolumeContainLun(vol7Mode));
                }
            } catch (ZapiExecutionException e) {
                // The ZAPI failure is not rethrown; the map may be only partly filled, and the
                // method's result comes from the job state after this entry is added.
                addResultEntry(operationalMessageMap.get("fetch.vol.lun.details").getResultEntry("failure").withMessageOptions(new Object[] { e.getErrorCode(), e.getMessage() }));
            }
        }

        return getJob().isJobSuccessSoFar();
    }

    private boolean doPrecutoverPrecheck() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        // The precheck gets the same snapmirror helper that later steps use.
        PrecutoverPrecheck precutoverPrecheck = new PrecutoverPrecheck(getOperationsInfoCache(), snapmirrorHelper);
        precutoverPrecheck.execute();
        return getJob().isJobSuccessSoFar();
    }

    private boolean doVsmFinalUpdateForVserverVolumes() throws JobManagerException, TransitionMessagesException, TransitionSessionException, TransitionOperationException, CredentialBankException {
        // final update on relationships of SVM's with Migrate-able
        // volumes

        // Set the current step
        getJob().setCurrentStep(OperationStep.PRECUTOVER_FINAL_UPDATE);

        // Needs volumeRelationStatus from execute, which is why execute collects it before this
        // step.
        FinalUpdateHelper finalUpdateHelper = new FinalUpdateHelper(this, volumeRelationStatus);
        finalUpdateHelper.doVsmFinalUpdateForVserverVolumes(operationStreamManagementInfo, true, false);

        return getJob().isJobSuccessSoFar();

    }

    private boolean breakVsmRelationsAndTurnProtectionOff() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException,
            TransitionMessagesException {
        // Set the current step
        getJob().setCurrentStep(OperationStep.PRECUTOVER_BREAK_SNAPMIRROR_RELATIONS);

        // Refreshed before the operations and resync helpers below are built.
        snapmirrorHelper.refreshSourceSideSourceDestMap();
        snapmirrorCommonOperations = new SnapmirrorCommonOperations(this, snapmirrorHelper, volumeRelationStatus);
        resyncHelper = new ResyncHelper(this, snapmirrorHelper, volumeRelationStatus);
        // Makes zapi calls to break snapmirror relationships on destination
        // side
        if (!snapmirrorCommonOperations.breakVsmRelationshipOfDest(mapVol7ModeToIsBreakResyncToBeSkipped)) {
            return false;
        }

        // Turn protection off for the broken relationships
        if (!snapmirrorCommonOperations.turnProtectionOff(mapVol7ModeToIsBreakResyncToBeSkipped)) {
            return false;
        }

        return getJob().isJobSuccessSoFar();
    }

    private boolean doCTA() throws JobManagerException, TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException, ZapiExecutionException {
        // Each phase sets its job step before running, so a failure is recorded against collect,
        // translate or apply; only apply receives the precutover mode.
        CTAHelper ctaHelper = new CTAHelper(this, TransitionOperation.PRECUTOVER);

        getJob().setCurrentStep(OperationStep.PRECUTOVER_COLLECT_CONFIGURATION);
        if (!ctaHelper.collect()) {
            return false;
        }

        getJob().setCurrentStep(OperationStep.PRECUTOVER_TRANSLATE_CONFIGURATION);
        if (!ctaHelper.translate()) {
            return false;
        }

        getJob().setCurrentStep(OperationStep.PRECUTOVER_APPLY_CONFIGURATION);
        if (!ctaHelper.apply(precutoverMode)) {
            return false;
        }

        return getJob().isJobSuccessSoFar();
    }

    private boolean createResource() throws TransitionSessionException, TransitionOperationException, CredentialBankException, JobManagerException, TransitionMessagesException, ZapiExecutionException {
        TransitionPrecutoverResourceCreateOp precutoverResouceOp = new TransitionPrecutoverResourceCreateOp(getOperationsInfoCache());
        precutoverResouceOp.execute();
        return getJob().isJobSuccessSoFar();
    }

    private boolean applyKerberos() throws TransitionSessionException, TransitionOperationException, CredentialBankException, TransitionMessagesException, JobManagerException {
        // Applied only when Kerberos details were given and configuration apply is enabled;
        // otherwise true is returned so execute continues.
        if (isTransitionKerberos() && isApplyConfig()) {
            KerberosApplyHandler applyHandler = new KerberosApplyHandler(getOperationsInfoCache(), kerberosDetails);
            applyHandler.execute();
            return getJob().isJobSuccessSoFar();
        }

        return true;
    }

    // Set the snapmirror schedule chosen for the session
    private void setUpdateSchedules() throws TransitionOperationException, CredentialBankException, TransitionSessionException, JobManagerException, TransitionMessagesException {
        // Nothing is changed when the session has no schedule name; a new operations instance is
        // built here, so this also works on the read-write test path.
        if (StringUtils.isNotBlank(getSession().getScheduleName())) {
            SnapmirrorCommonOperations snapmirrorOperations = new SnapmirrorCommonOperations(this, snapmirrorHelper, volumeRelationStatus);
            // Make a call to update schedule for relations
            snapmirrorOperations.setActiveVSMSchedules(getSession().getScheduleName());
        }
    }

    private void resyncVsmRelations() throws JobManagerException, CredentialBankException, TransitionSessionException, TransitionOperationException {
        // Set the current step
        getJob().setCurrentStep(OperationStep.PRECUTOVER_RESYNC_SNAPMIRROR_RELATIONS);
        // Make a resync request call for applicable relations
        resyncHelper.resyncVsmRelationshipOfDest(operationStreamManagementInfo, mapVol7ModeToIsBreakResyncToBeSkipped);
    }

    private boolean isTransitionKerberos() {
        boolean transitionKerberos = false;
        // Because && binds tighter than ||, this is true when the Kerberos server IP is set, or
        // when both the AD host name and AD IP are set. Example: only the AD host name set gives
        // false.
        if (StringUtils.isNotBlank(kerberosDetails.getkrbServerIpAddress()) || StringUtils.isNotBlank(kerberosDetails.getAdServerHostName())
                && StringUtils.isNotBlank(kerberosDetails.getAdServerIpAddress())) {
            transitionKerberos = true;
        }

        return transitionKerberos;
    }

}
