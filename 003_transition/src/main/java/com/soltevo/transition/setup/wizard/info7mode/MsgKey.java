/*
 * Defines the localisable message keys for the 7-Mode setup screens, each tied to a property name
 * in the resource bundle named by the @Bundle annotation. A constant is turned into text by
 * localize, which passes the constant and any format arguments to MessageBundle. parseKey maps a
 * property name back to its constant.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for text properties.
 */
@Bundle("com/soltevo/transition/setup/wizard/info7mode/transition-setup-wizard-info7mode-messages")
public enum MsgKey implements MessageKey {
    COMMUNICATE_WITH_7MODE_STORAGE_SYSTEM("communicate.with.7mode.storage.system"),
    FAILURE_CHECKING_VFILER_EXISTS("failure.checking.vfiler.exists"),
    INFO_VFILER_LIST("info.vfiler.list"),
    LOGIN_SUCCESSFULL("login.successfull"),
    MESSAGE_MULTISTORE_DETECTED("message.multistore.detected"),
    NETWORK_ERROR("network.error"),
    NOT_PFILER_IPADDRESS("not.pfiler.ipaddress"),
    QUESTION_ALTERNATE_IP("question.alternate.ip"),
    QUESTION_ALTERNATE_IP_HELP("question.alternate.ip.help"),
    QUESTION_VFILER_NAME_7MODE("question.vfiler.name.7mode"),
    QUESTION_VFILER_NAME_7MODE_HELP("question.vfiler.name.7mode.help"),
    SCREEN_7MODE_INFO_HEADER("screen.7mode.info.header"),
    SESSION_CREATED_MESSAGE("session.created.message"),
    SESSION_CREATED_TEMP_MESSAGE("session.created.temp.message"),
    SUCCESS_COMMUNICATE_WITH_7MODE_STORAGE_SYSTEM("success.communicate.with.7mode.storage.system"),
    VFILER_CONTAINS_VOLUMES_CONFIGURATION("vfiler.contains.volumes.configuration"),
    YOU_CAN_GIVE_NEW_NAME_TO_SESSION("you.can.give.new.name.to.session"),
    YOU_WILL_SELECT_VOLUMES_FOR_TRANSITION("you.will.select.volumes.for.transition");

    /**
     * Bundle key this constant resolves to; getPropertyName returns it and parseKey matches
     * against it.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(final Object... params) {
        // Lookup and formatting are left to MessageBundle, which receives this constant so it can
        // read the bundle and property name.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Match a property name to the enum constant.
     * 
     * @param propertyName
     * @return the matching enum constant
     * @throws IllegalArgumentException
     *             if the property name doesn't correspond to an enum constant
     */
    public static MsgKey parseKey(final String propertyName) {
        // Linear scan over all constants, returning the first whose property name is equal; for
        // example "network.error" yields NETWORK_ERROR.
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // Reached for an unknown name and also for null, since equals(null) is false for every
        // constant.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
