/*
 * Names the messages of a resource bundle, each constant holding the property name that keys its
 * text in the bundle given by the Bundle annotation. parseKey turns a property name back into its
 * constant, and localize passes the constant and its parameters to MessageBundle to produce the
 * message text.
 */
package com.soltevo.transition.cft.project;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Transition cft project message bundle
 */
@Bundle(value = "com/soltevo/transition/cft/project/transition-cft-project-messages")
public enum MsgKey implements MessageKey {

    CFT_PROJECT_AGGR_NAME_NOT_PROVIDED("cft.project.aggr.name.not.provided"),
    CFT_PROJECT_AGGR_NAME_PROVIDED_WITHOUT_VOL_NAME("cft.project.aggr.name.provided.without.vol.name"),
    CFT_PROJECT_CORRUPTED("cft.project.corrupted"),
    CFT_PROJECT_DIR_CREATION_FAILED("cft.project.dir.creation.failed"),
    CFT_PROJECT_DOES_NOT_EXIST("cft.project.does.not.exist"),
    CFT_PROJECT_DUPLICATE_NAME("cft.project.duplicate.name"),
    CFT_PROJECT_INTERNAL_ERROR("cft.project.internal.error"),
    CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT("cft.project.internal.error.while.creating.project"),
    CFT_PROJECT_INTERNAL_ERROR_WHILE_DELETE_PROJECT("cft.project.internal.error.while.delete.project"),
    CFT_PROJECT_INTERNAL_ERROR_WHILE_READING_PROJECT("cft.project.internal.error.while.reading.project"),
    CFT_PROJECT_INTERNAL_ERROR_WHILE_SAVING_PROJECT("cft.project.internal.error.while.saving.project"),
    CFT_PROJECT_INTERNAL_SECURITY_ERROR_WHILE_CREATING_PROJECT("cft.project.internal.security.error.while.creating.project"),
    CFT_PROJECT_INVALID_DAL("cft.project.invalid.dal"),
    CFT_PROJECT_INVALID_NAME("cft.project.invalid.name"),
    CFT_PROJECT_MAX_LIMIT_REACHED("cft.project.max.limit.reached"),
    CFT_PROJECT_SAVE_INFO("cft.project.save.info"),
    CFT_PROJECT_TYPE_CAN_NOT_CHANGE("cft.project.type.can.not.change"),
    CFT_PROJECT_UNSUPPORTED_DAL("cft.project.unsupported.dal"),
    CFT_PROJECT_UUID_CAN_NOT_CHANGE("cft.project.uuid.can.not.change"),
    CLUSTER_NODES_ALREADY_USED("cluster.nodes.already.used"),
    /**
     * This property name mixes case ("7Mode"), and parseKey compares exactly, so only that casing
     * matches it.
     */
    CONTROLLER_7_MODE_ALREADY_USED("controller.7Mode.already.used"),
    PROJECT_USING_SAME_CLUSTER_NODES_IS_IN_CRITICAL_SECTION_CA("project.using.same.cluster.nodes.is.in.critical.section.ca"),
    PROJECT_USING_SAME_CLUSTER_NODES_IS_IN_CRITICAL_SECTION_MSG("project.using.same.cluster.nodes.is.in.critical.section.msg"),
    SVM_ALREADY_USED_BY_PROJECT("svm.already.used.by.project");

    /**
     * Parse the propertyName value to an enum
     *
     * @param propertyName
     * @return {@link MsgKey}
     */
    public static MsgKey parseKey(final String propertyName) {
        // A linear scan over every constant, comparing with equals on the stored name: the match
        // is case-sensitive, and a null argument never matches, so it reaches the throw.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // An unknown name raises an exception instead of returning null, so a returned value is
        // always a real constant and callers need no null check.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }

    /**
     * Set once per constant by the constructor; it is the key looked up in the bundle file and the
     * value parseKey matches against.
     */
    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    @Override
    public String getPropertyName() {
        return propertyName;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
     */
    @Override
    public String localize(final Object... params) {
        // Passes this constant itself, so MessageBundle can reach the property name through
        // getPropertyName and the bundle through the annotation.
        return MessageBundle.localizeMessage(this, params);
    }
}
