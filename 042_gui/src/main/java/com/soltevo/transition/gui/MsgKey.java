/*
 * Maps each message identifier to a dotted property key in the resource bundle named by the
 * annotation, and sends localization through MessageBundle. Callers either hold a constant and
 * call localize with format arguments, or turn a raw key string back into its constant with
 * parseKey, which scans the constants in declaration order.
 */
package com.soltevo.transition.gui;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/gui/transition-gui-messages")
public enum MsgKey implements MessageKey {
GUI_API_RETRY("gui.api.retry"),
GUI_CLUSTER_EMPTY("gui.cluster.empty"),
GUI_CLUSTER_EXIST("gui.cluster.exist"),
GUI_CLUSTER_SM_INVALID("gui.cluster.sm.invalid"),
GUI_CLUSTER_UNSUPPORTEDVERSION("gui.cluster.unsupportedversion"),
GUI_CONTROLLE_EXIST("gui.controlle.exist"),
GUI_CONTROLLER_ADDED_SM_INVALID("gui.controller.added.sm.invalid"),
GUI_CONTROLLER_HOSTNAME_INVALID("gui.controller.hostname.invalid"),
GUI_CONTROLLER_SM_INVALID("gui.controller.sm.invalid"),
GUI_CONTROLLER_SM_INVALID_FILER("gui.controller.sm.invalid.filer"),
GUI_CONTROLLER_SM_INVALID_RELATION("gui.controller.sm.invalid.relation"),
GUI_CONTROLLER_SM_INVALID_SECONDARY_CTRL("gui.controller.sm.invalid.secondary.ctrl"),
GUI_CONTROLLER_SM_INVALID_VALIDATION("gui.controller.sm.invalid.validation"),
GUI_PROJECT_ACTIVE_ERRMSG("gui.project.active.errmsg"),
GUI_PROJECT_EXIST("gui.project.exist"),
GUI_SESSION_CREATION("gui.session.creation"),
GUI_SESSION_EXIST("gui.session.exist"),
GUI_SESSION_RENAME("gui.session.rename"),
GUI_SESSION_TIMEOUT("gui.session.timeout"),
GUI_SUBPROJECT_EXIST("gui.subproject.exist"),
GUI_TRANSFER_INVALID("gui.transfer.invalid");
    
    /**
     * Dotted key looked up in the bundle. Each constant carries a different one, so parseKey can
     * match at most one constant.
     */
    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Hands this constant and the params to MessageBundle, so the property text lookup and
     * argument substitution both happen there.
     */
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Lookup an Enum by propertyName.
     *
     * @param propertyName
     *            name of the property key (i.e. "config.bad_value")
     * @return This method never returns null.
     * @throws {@link java.lang.IllegalArgumentException} if no enum matches the given propertyName
     */
    public static MsgKey parseKey(String propertyName) {
        // Linear scan over values(). Because equals is called on the stored key, a null
        // propertyName matches nothing and ends in the IllegalArgumentException rather than a
        // NullPointerException.
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
