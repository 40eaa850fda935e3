/*
 * Message keys for the options precheck, each constant bound to one property name in the bundle
 * named by the annotation. localize delegates to MessageBundle, and parseKey maps a name back to
 * its constant.
 */
package com.soltevo.transition.operations.options.precheck;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/operations/options/precheck/transition-operations-options-precheck-messages")
public enum MsgKey implements MessageKey {

    PRECHECK_JOB_DOESNOTEXIST("precheck.job.doesnotexist"),
    PRECHECK_JOB_INTERNAL_ERROR("precheck.job.internal.error"),
	PRECHECK_OPTION_EXECUTION_FAILED("precheck.option.execution.failed");

    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    /* (non-Javadoc)
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    @Override
    public String getPropertyName() {
        return this.propertyName;
    }

    /* (non-Javadoc)
     * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
     */
    @Override
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Exact, case-sensitive match over the constants. For example, "precheck.job.doesnotexist"
     * yields PRECHECK_JOB_DOESNOTEXIST. An unknown name or null throws IllegalArgumentException
     * instead of returning null.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                                           + " for property name " + propertyName);
    }
}
