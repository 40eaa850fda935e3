package com.soltevo.transition.operations.util;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.soltevo.transition.common.TransitionEnvironmentProperties;

/**
 * Helpers shared by the transition operations and the jobs that run them.
 */
public final class TransitionOperationsCommonUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionOperationsCommonUtil.class);

    private TransitionOperationsCommonUtil() {
    }

    /**
     * Sleeps for the time set by the "transition.operation.sleep.time" option (in seconds) between
     * the steps of a transition operation. The option defaults to 0, in which case this returns at
     * once.
     */
    public static void sleepTransitionOperation() {
        final int sleepTime = TransitionEnvironmentProperties.getInstance().getTransitionOperationSleepTime();
        // Zero or a negative value means no pause.
        if (sleepTime <= 0) {
            return;
        }
        LOGGER.debug("Sleeping {} seconds between transition operation steps", sleepTime);
        try {
            TimeUnit.SECONDS.sleep(sleepTime);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees the interruption. The rest of
            // the pause is skipped.
            Thread.currentThread().interrupt();
        }
    }
}
