/*
 * Summarizes a transition session's SnapMirror state as a mutable, serializable bean: five groups
 * of volumes keyed by relationship state, each a VolumesSnapmirrorInfo, plus a list of session
 * status strings. Fields are set through annotated setters or fluent with-methods that return the
 * same instance, and read back through getters. equals and hashCode cover all six fields, so
 * comparing two summaries also compares the nested volume groups and the status list.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef( "snapmirror-status-info" )
public class SnapmirrorStatusInfo
    implements Serializable
{

    /**
     * Kept at 1L so serialized summaries stay readable when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Volumes in broken-off state as part of the transition session. 
     */
    private VolumesSnapmirrorInfo brokenOffVolumesInfo;

    /**
     * Volumes that no longer exist but are still part of the transition session. 
     */
    private VolumesSnapmirrorInfo doesNotExistVolumesInfo;

    /**
     * Status entries of the transition session. 
     */
    private java.util.List<String> sessionStatusList;

    /**
     * Volumes in snapmirrored state as part of the transition session. 
     */
    private VolumesSnapmirrorInfo snapmirroredVolumesInfo;

    /**
     * Volumes in uninitialized state as part of the transition session. 
     */
    private VolumesSnapmirrorInfo uninitializedVolumesInfo;

    /**
     * Volumes in unknown state as part of the transition session. 
     */
    private VolumesSnapmirrorInfo unknownVolumesInfo;

    /**
     * All five volume-group setters use the same volumes-snapmirror-info type tag; the element
     * name is the only thing that tells the states apart.
     */
    @Element( "broken-off-volumes-info" )
    @Type( "volumes-snapmirror-info" )
    public void setBrokenOffVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.brokenOffVolumesInfo = value;
    }

    public VolumesSnapmirrorInfo getBrokenOffVolumesInfo( )
    {
        return this.brokenOffVolumesInfo;
    }

    public SnapmirrorStatusInfo withBrokenOffVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.brokenOffVolumesInfo = value;
        return this;
    }

    @Element( "does-not-exist-volumes-info" )
    @Type( "volumes-snapmirror-info" )
    public void setDoesNotExistVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.doesNotExistVolumesInfo = value;
    }

    public VolumesSnapmirrorInfo getDoesNotExistVolumesInfo( )
    {
        return this.doesNotExistVolumesInfo;
    }

    public SnapmirrorStatusInfo withDoesNotExistVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.doesNotExistVolumesInfo = value;
        return this;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here and in equals and hashCode.
     */
    @Element( "session-status-list" )
    @Type( "string[]" )
    public void setSessionStatusList( java.util.List<String> value )
    {
        this.sessionStatusList = value;
    }

    public java.util.List<String> getSessionStatusList( )
    {
        return this.sessionStatusList;
    }

    /**
     * Like the setter, keeps the given list object itself; passing null leaves the field null.
     */
    public SnapmirrorStatusInfo withSessionStatusList( java.util.List<String> value )
    {
        this.sessionStatusList = value;
        return this;
    }

    /**
     * With no arguments this yields an empty list rather than null. A bare null argument matches
     * both this overload and the List overload, so it needs a cast to compile.
     */
    public SnapmirrorStatusInfo withSessionStatusList( String... value )
    {
        // Arrays.asList alone returns a fixed-size view backed by the varargs array; copying it
        // into an ArrayList gives a resizable list that no longer shares storage with the caller's
        // array.
        this.sessionStatusList = new java.util.ArrayList<String>(java.util.Arrays.asList(value));
        return this;
    }

    @Element( "snapmirrored-volumes-info" )
    @Type( "volumes-snapmirror-info" )
    public void setSnapmirroredVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.snapmirroredVolumesInfo = value;
    }

    public VolumesSnapmirrorInfo getSnapmirroredVolumesInfo( )
    {
        return this.snapmirroredVolumesInfo;
    }

    public SnapmirrorStatusInfo withSnapmirroredVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.snapmirroredVolumesInfo = value;
        return this;
    }

    @Element( "uninitialized-volumes-info" )
    @Type( "volumes-snapmirror-info" )
    public void setUninitializedVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.uninitializedVolumesInfo = value;
    }

    public VolumesSnapmirrorInfo getUninitializedVolumesInfo( )
    {
        return this.uninitializedVolumesInfo;
    }

    public SnapmirrorStatusInfo withUninitializedVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.uninitializedVolumesInfo = value;
        return this;
    }

    @Element( "unknown-volumes-info" )
    @Type( "volumes-snapmirror-info" )
    public void setUnknownVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.unknownVolumesInfo = value;
    }

    public VolumesSnapmirrorInfo getUnknownVolumesInfo( )
    {
        return this.unknownVolumesInfo;
    }

    public SnapmirrorStatusInfo withUnknownVolumesInfo( VolumesSnapmirrorInfo value )
    {
        this.unknownVolumesInfo = value;
        return this;
    }

    /**
     * A summary compared with itself short-cuts to true before any nested comparison runs.
     */
    public boolean equals( Object obj )
    {
        if( obj == this )
        {
            return true;
        }
        if( !( obj instanceof SnapmirrorStatusInfo ) )
        {
            return false;
        }
        SnapmirrorStatusInfo that = (SnapmirrorStatusInfo) obj;
        EqualsBuilder eb = new EqualsBuilder();
        // Each volume-group comparison delegates to VolumesSnapmirrorInfo.equals, so how equal two
        // summaries are depends on how that type defines equality.
        eb.append( this.brokenOffVolumesInfo, that.brokenOffVolumesInfo );
        eb.append( this.doesNotExistVolumesInfo, that.doesNotExistVolumesInfo );
        // List equality is order-sensitive: ["a","b"] and ["b","a"] make the summaries unequal,
        // while an ArrayList and another List with the same elements in the same order compare
        // equal.
        eb.append( this.sessionStatusList, that.sessionStatusList );
        eb.append( this.snapmirroredVolumesInfo, that.snapmirroredVolumesInfo );
        eb.append( this.uninitializedVolumesInfo, that.uninitializedVolumesInfo );
        eb.append( this.unknownVolumesInfo, that.unknownVolumesInfo );
        return eb.isEquals( );
    }

    /**
     * Hashes the same six fields as equals, so the nested volume groups' own hashCode results feed
     * into this one.
     */
    public int hashCode( )
    {
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append( this.brokenOffVolumesInfo );
        hcb.append( this.doesNotExistVolumesInfo );
        // A null list and an empty list are unequal in equals and also hash differently, so the
        // two cases stay distinct.
        hcb.append( this.sessionStatusList );
        hcb.append( this.snapmirroredVolumesInfo );
        hcb.append( this.uninitializedVolumesInfo );
        hcb.append( this.unknownVolumesInfo );
        return hcb.toHashCode( );
    }

}
