/*
 * Lists the message keys for the imt command group and its import, restore and show subcommands,
 * each tied to a property in the bundle named by @Bundle. Text is resolved only through localize,
 * which defers to MessageBundle with any format arguments.
 */
package com.soltevo.transition.cli.handlers.transition.imt;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle( "com/soltevo/transition/cli/handlers/transition/imt/transition-imt-messages" )
public enum MsgKey implements MessageKey
{
    TRANSITION_IMT_DESCRIPTION( "transition.imt.description" ),
    TRANSITION_IMT_IMPORT_DESCRIPTION( "transition.imt.import.description" ),
    TRANSITION_IMT_IMPORT_SUMMARY( "transition.imt.import.summary" ),
    TRANSITION_IMT_RESTORE_DESCRIPTION( "transition.imt.restore.description" ),
    TRANSITION_IMT_RESTORE_SUMMARY( "transition.imt.restore.summary" ),
    TRANSITION_IMT_SHOW_DESCRIPTION( "transition.imt.show.description" ),
    TRANSITION_IMT_SHOW_SUMMARY( "transition.imt.show.summary" ),
    TRANSITION_IMT_SUMMARY( "transition.imt.summary" );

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

    /**
     * Looks up a constant by property name across all eight keys; for example
     * "transition.imt.show.summary" gives TRANSITION_IMT_SHOW_SUMMARY, while any name not listed,
     * null included, ends in IllegalArgumentException.
     */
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
