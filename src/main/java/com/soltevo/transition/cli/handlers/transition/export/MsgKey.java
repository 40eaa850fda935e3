/*
 * Maps each export-command message to its property name in the resource bundle named by @Bundle.
 * localize hands the constant and its arguments to MessageBundle for lookup and formatting.
 * parseKey does the reverse mapping by a linear scan of the four constants and throws
 * IllegalArgumentException for an unknown name; a null name matches nothing, so it throws too.
 */
package com.soltevo.transition.cli.handlers.transition.export;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle( "com/soltevo/transition/cli/handlers/transition/export/transition-export-messages" )
public enum MsgKey implements MessageKey
{
    TRANSITION_EXPORT_DESCRIPTION( "transition.export.description" ),
    TRANSITION_EXPORT_LUNMAP_DESCRIPTION( "transition.export.lunmap.description" ),
    TRANSITION_EXPORT_LUNMAP_SUMMARY( "transition.export.lunmap.summary" ),
    TRANSITION_EXPORT_SUMMARY( "transition.export.summary" );

    private final String propertyName;

    private MsgKey( String propertyName )
    {
        this.propertyName = propertyName;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public String localize( Object... params )
    {
        return MessageBundle.localizeMessage( this, params );
    }

    public static MsgKey parseKey( String propertyName )
    {
        for ( MsgKey testKey : values() )
        {
            if ( testKey.propertyName.equals( propertyName ) )
            {
                return testKey;
            }
        }

        throw new IllegalArgumentException( "No enum found in " + MsgKey.class.getName() + " for property name " +
                propertyName );
    }
}
