/*
 * Message keys for this package. Each constant maps to a property name in the named bundle, and
 * localize formats that message with the given parameters through MessageBundle.
 */
package com.soltevo.transition.setup.wizard.infocmode;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/infocmode/transition-setup-wizard-infocmode-messages")
public enum MsgKey implements MessageKey {
    CLUSTER_MGMT_LIF_NOT_FOUND("cluster.mgmt.lif.not.found"),
    CLUSTER_NAME("cluster.name"),
    LOGIN_SUCCESSFULL("login.successfull"),
    SCREEN_CMODE_INFO_HEADER("screen.cmode.info.header"),
    USING_CLUSTER_MGMT_LIF("using.cluster.mgmt.lif"),
    USING_HOSTNAME("using.hostname");

    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String localize(final Object ... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Linear search over all constants by property name. An unknown or null name matches none and
     * throws IllegalArgumentException.
     */
    public static MsgKey parseKey(final String propertyName ) {
        for( MsgKey testKey : MsgKey.values() ) {
            if ( testKey.propertyName.equals(propertyName) ) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName );
    }
}
