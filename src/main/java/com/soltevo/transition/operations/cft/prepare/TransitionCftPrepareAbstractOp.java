package com.soltevo.transition.operations.cft.prepare;

import com.soltevo.transition.cft.project.exception.TransitionCftMaintenanceModeConnectionException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.OperationalMessageInfo;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeMaintenanceModeCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;

import java.util.Map;

/**
 * Base of the CFT prepare (export) phases that drive the 7-Mode controllers through their
 * maintenance-mode consoles.
 */
public abstract class TransitionCftPrepareAbstractOp extends TransitionCftAbstractOp {

    /**
     * Transient, so Java serialization leaves this cache out.
     */
    private final transient TransitionCft7ModeMaintenanceModeCache maintenanceModeCache;

    public TransitionCftPrepareAbstractOp(final TransitionCftOperationsInfoCache transitionCFTOperationsInfoCache,
            final TransitionCft7ModeMaintenanceModeCache maintenanceModeCache, final TransitionJobHandle job) {
        super(transitionCFTOperationsInfoCache, job);
        this.maintenanceModeCache = maintenanceModeCache;
    }

    public TransitionCft7ModeMaintenanceModeCache getMaintenanceModeCache() {
        return maintenanceModeCache;
    }

    /**
     * Records the message's result for the controller with the given host name.
     */
    public void addSuccessResultEntry(Map<String, OperationalMessageInfo> messageMap, String messageKey,
            String resultKey, String controllerHostName) throws TransitionOperationException {
        // messageKey must be present in messageMap. A missing key fails here before any entry is
        // recorded.
        addResultEntry(messageMap.get(messageKey).getResultEntry(resultKey)
                .withAffectedCommonResources(getControllerACR(controllerHostName)));
    }

    /**
     * Records the message's result once for both controllers of the HA pair.
     */
    public void addSuccessResultEntryForHaPair(Map<String, OperationalMessageInfo> messageMap, String messageKey,
            String resultKey, String controllerOneHostName, String controllerTwoHostName)
            throws TransitionOperationException {
        // A single entry carries both controllers as one HA-pair resource rather than two separate
        // entries.
        addResultEntry(messageMap.get(messageKey).getResultEntry(resultKey).withAffectedCommonResources(
                AffectedResourceUtils.getARForHAPair(getControllerACR(controllerOneHostName),
                        getControllerACR(controllerTwoHostName))));
    }

    /**
     * Records the message's result with the connection failure on the controller, then terminates
     * the job.
     */
    public void addFailureResultEntryWithJobTermination(Map<String, OperationalMessageInfo> messageMap,
            String messageKey, String resultKey, String controllerHostName,
            TransitionCftMaintenanceModeConnectionException e) throws TransitionOperationException {
        // The entry is recorded before the job is terminated, so the failure and its message are
        // part of the job's results.
        addResultEntry(messageMap.get(messageKey).getResultEntry(resultKey)
                .withAffectedCommonResources(getControllerACR(controllerHostName).withErrorMessage(e.getMessage())));
        // Termination happens only after the result entry has been added.
        getJob().terminateJob();
    }

    /**
     * The host name stands for the controller name too when it is neither controller of the project.
     */
    private AffectedCommonResource getControllerACR(String controllerHostName) {
        // The host name is looked up among the project's controllers first.
        Controller7ModeInfo controllerInfo = getProjectCache().getControllerInfoByHostName(controllerHostName);
        if (controllerInfo != null) {
            return getACRForStorageSystem(controllerInfo);
        }
        // Example: an unknown host "c1" gives a resource with name "c1" and host "c1", typed as
        // 7-Mode.
        return AffectedResourceUtils.getControllerAR(controllerHostName, controllerHostName, OnTapSystemType.SEVEN_MODE);
    }
}
