package com.soltevo.transition.group;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Bundle path where the localized texts for these keys live.
 */
@Bundle("com/soltevo/transition/group/transition-group-messages")
public enum MsgKey implements MessageKey
{
    /**
     * Each constant maps to its bundle property name; keep the strings in step with the bundle
     * file.
     */
    DEFAULT_CANNOT_BE_DELETED("default.cannot.be.deleted"),
    DEFAULT_CANNOT_BE_RENAMED("default.cannot.be.renamed"),
    PROJECT_ALREADY_EXIST_IN_DIFFERENT_GROUP("project.already.exist.in.different.group"),
    PROJECT_ALREADY_EXIST_IN_GROUP("project.already.exist.in.group"),
    PROJECT_DOES_NOT_EXIST_IN_GROUP("project.does.not.exist.in.group"),
    PROVIDED_GROUP_ALREADY_EXISTS("provided.group.already.exists"),
    PROVIDED_GROUP_DOES_NOT_EXISTS("provided.group.does.not.exists"),
    PROVIDED_GROUP_HAS_PROJECTS_AND_CANNOT_BE_DELETED("provided.group.has.projects.and.cannot.be.deleted");

    private final String propertyName;

    /**
     * Construct with the given property name.
     *
     * @param propertyName
     */
    private MsgKey(String propertyName)
    {
        this.propertyName = propertyName;
    }

    /**
     * Get the resource bundle property name referenced by this enum type.
     */
    @Override
    public String getPropertyName()
    {
        return propertyName;
    }

    @Override
    public String localize(Object... params)
    {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Factory method to parse a property name into a MsgKey.
     *
     * @param propertyName equivalent to {@link #getPropertyName()}
     * @return the enum representing a bundle property name
     * @throws IllegalArgumentException if no enum is found for the given property name.
     */
    public static MsgKey parseKey(String propertyName)
    {
        for (MsgKey testKey : MsgKey.values())
        {
            if (testKey.propertyName.equals(propertyName))
            {
                return testKey;
            }
        }
        // Reached when no constant's property name equals the input, including a null input.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for "
                + "property name " + propertyName);
    }
}
