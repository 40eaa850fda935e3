/*
 * An enum of the message keys used by the project API handler. Each constant carries the property
 * name it looks up in the resource bundle named by the Bundle annotation. localize passes the
 * constant and the caller's arguments to MessageBundle, and parseKey maps a property name back to
 * its constant.
 */
package com.soltevo.transition.cft.project.util;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cft/project/util/transition-cft-apihandler-messages")
public enum MsgKey implements MessageKey
{
    APIHANDLER_CFT_PROJECT_CORRUPTED("apihandler.cft.project.corrupted"),
    APIHANDLER_CFT_PROJECT_DOES_NOT_EXIST("apihandler.cft.project.does.not.exist"),
    APIHANDLER_CFT_PROJECT_DUPLICATE_NAME("apihandler.cft.project.duplicate.name"),
    APIHANDLER_CFT_PROJECT_INVALID_NAME("apihandler.cft.project.invalid.name"),
    APIHANDLER_CFT_PROJECT_INVALID_TYPE("apihandler.cft.project.invalid.type"),
    APIHANDLER_CFT_PROJECT_RENAME_FAILED("apihandler.cft.project.rename.failed"),
    APIHANDLER_PROVIDE_AT_LEAST_ONE_PARAMETER_TO_MODIFY("apihandler.provide.at.least.one.parameter.to.modify");

    private final String propertyName;

    private MsgKey(String propertyName)
    {
        this.propertyName = propertyName;
    }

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
     * Scans the constants in declaration order for an exact, case-sensitive match. A null or
     * unknown name matches nothing, so it falls through to the IllegalArgumentException.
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
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
}
