/*
 * Maps each message constant to a property name in the bundle named by the annotation and renders
 * it as text through the shared message bundle; parseKey goes the other way, from a property name
 * back to its constant.
 */
package com.soltevo.transition.common.constants;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/common/constants/transition-common-messages")
public enum MsgKey implements MessageKey {
    CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION("cluster.audit.saveas.path.description"),
    DOES_SESSION_VOLUMES_CONTAIN_LUNS("does.session.volumes.contain.luns"),
    IGNORE_LUG_TRANSITION("ignore.lug.transition"),
    IGNORE_NETGROUPS_TRANSITION("ignore.netgroups.transition"),
    IGNORE_UUG_TRANSITION("ignore.uug.transition");

    private final String propertyName;

    private MsgKey (String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName () {
        return this.propertyName;
    }

    @Override
    public String localize (Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans every constant in declaration order; a name that matches none, including null, throws
     * IllegalArgumentException, so "ignore.uug" fails where "ignore.uug.transition" succeeds.
     */
    public static MsgKey parseKey (final String propertyName) {
        for (final MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) { return testKey; }
        }
        throw new IllegalArgumentException("No enum found in " +
                MsgKey.class.getName() + " for property name " + propertyName);
    }

}
