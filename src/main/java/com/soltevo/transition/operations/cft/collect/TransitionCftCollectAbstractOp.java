package com.soltevo.transition.operations.cft.collect;

import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.operations.cft.common.TransitionCft7ModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftAbstractOp;
import com.soltevo.transition.operations.cft.common.TransitionCftCModeInfoCache;
import com.soltevo.transition.operations.cft.common.TransitionCftOperationsInfoCache;

/**
 * Base of the CFT collect handlers, which read the configuration of the 7-Mode controllers.
 */
public abstract class TransitionCftCollectAbstractOp extends TransitionCftAbstractOp {

    /**
     * Both caches come from the caller. This base only hands them on to subclasses and never
     * builds or refreshes them.
     */
    private final transient TransitionCft7ModeInfoCache sevenModeCache;
    private final transient TransitionCftCModeInfoCache cDotInfoCache;

    public TransitionCftCollectAbstractOp(TransitionCftOperationsInfoCache operationsInfoCache,
            TransitionCft7ModeInfoCache sevenModeCache, TransitionCftCModeInfoCache cModeInfoCache,
            TransitionJobHandle job) {
        super(operationsInfoCache, job);
        this.sevenModeCache = sevenModeCache;
        this.cDotInfoCache = cModeInfoCache;
    }

    public TransitionCft7ModeInfoCache get7ModeCache() {
        return sevenModeCache;
    }

    public TransitionCftCModeInfoCache getcDotInfoCache() {
        return cDotInfoCache;
    }

    /**
     * A new 7-Mode controller resource on each call, so callers may add to it.
     */
    public AffectedCommonResource get7ModeBaseACR(String controllerIP, String controllerName) {
        // The parameters arrive IP first, but getControllerAR takes the name first. Keep this swap
        // if either signature changes, or name and IP end up exchanged in the resource.
        return AffectedResourceUtils.getControllerAR(controllerName, controllerIP, OnTapSystemType.SEVEN_MODE);
    }
}
