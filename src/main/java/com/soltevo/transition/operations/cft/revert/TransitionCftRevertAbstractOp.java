package com.soltevo.transition.operations.cft.revert;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT revert operations, which work on both the target cluster and the 7-Mode
 * controllers.
 */
public abstract class TransitionCftRevertAbstractOp extends TransitionCftAbstractOp {

    /**
     * Marked transient, so Java serialization skips both caches; a deserialized operation would
     * hold null here.
     */
    private final transient TransitionCft7ModeInfoCache sevenModeCache;
    private final transient TransitionCftCModeInfoCache cModeInfoCache;

    public TransitionCftRevertAbstractOp(TransitionCftOperationsInfoCache transitionCftOperationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        // The base class keeps only the project cache and the job. Revert works on both sides, so
        // the 7-Mode and cluster caches are kept here.
        super(transitionCftOperationsInfoCache, job);
        this.sevenModeCache = sevenModeCache;
        this.cModeInfoCache = cModeInfoCache;
    }

    public TransitionCft7ModeInfoCache getTransitionCFT7ModeOperationsInfoCache() {
        return sevenModeCache;
    }

    public TransitionCftCModeInfoCache getTransitionCFTCModeOperationsInfoCache() {
        return cModeInfoCache;
    }

    /**
     * A new 7-Mode controller resource on each call, so callers may add to it.
     */
    public AffectedCommonResource get7ModeBaseACR(String controllerIP, String controllerName) {
        // getControllerAR takes the name first and the address second, the reverse of this
        // method's own parameter order.
        return AffectedResourceUtils.getControllerAR(controllerName, controllerIP, OnTapSystemType.SEVEN_MODE);
    }

    /**
     * A new cluster resource on each call, so callers may add to it.
     */
    public AffectedCommonResource getCModeBaseACR(String clusterHostName, String clusterName) {
        // Same argument swap as for 7-Mode: the cluster name goes before the host name.
        return AffectedResourceUtils.getControllerAR(clusterName, clusterHostName, OnTapSystemType.C_MODE);
    }
}
