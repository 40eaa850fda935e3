/*
 * Holds one history entry of a SnapMirror relationship as a mutable, serializable value object
 * with nine nullable fields. Each field has three access paths: a plain setter, a getter, and a
 * fluent with-method that sets the field and returns the same instance. The setters carry the
 * @Element name and @Type tag for each field, and some also carry @Optional. equals and hashCode
 * walk all nine fields in the same order through the commons-lang builders, so two entries with
 * identical field values are interchangeable as map keys or set members.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef( "snapmirror-history-info" )
public class SnapmirrorHistoryInfo
    implements Serializable
{

    /**
     * Fixed stream identifier, so instances serialized before a field is added still deserialize
     * while it stays 1L; the added field is then left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Corrective action associated with current and/or last operation errors. 
     */
    private String correctiveAction;

    /**
     * Current operation for SnapMirror Relationship. 
     */
    private String currentOperationName;

    /**
     * Current SnapMirror Relationship status. 
     */
    private String currentStatus;

    /**
     * Last Operation for SnapMirror Relationship. 
     */
    private String lastOperationName;

    /**
     * Status of Last Operation for SnapMirror Relationship. 
     */
    private String lastStatus;

    /**
     * Reason code (if any) associated with current and/or last operation errors. 
     */
    private String reasonCode;

    /**
     * Reason message (if any) associated with current and/or last operation errors. 
     */
    private String reasonMessage;

    /**
     * Time-stamp for this entry, in milliseconds. 
     */
    private Long timeStampMillis;

    /**
     * Cluster-mode volume name. 
     */
    private String volumeNameCMode;

    @Element( "corrective-action" )
    @Type( "string" )
    @Optional
    public void setCorrectiveAction( String value )
    {
        this.correctiveAction = value;
    }

    public String getCorrectiveAction( )
    {
        return this.correctiveAction;
    }

    /**
     * Mutates and returns this instance rather than a copy, so chained calls such as new
     * SnapmirrorHistoryInfo().withLastStatus(a).withReasonCode(b) fill in one object.
     */
    public SnapmirrorHistoryInfo withCorrectiveAction( String value )
    {
        this.correctiveAction = value;
        return this;
    }

    @Element( "current-operation-name" )
    @Type( "string" )
    public void setCurrentOperationName( String value )
    {
        this.currentOperationName = value;
    }

    public String getCurrentOperationName( )
    {
        return this.currentOperationName;
    }

    public SnapmirrorHistoryInfo withCurrentOperationName( String value )
    {
        this.currentOperationName = value;
        return this;
    }

    @Element( "current-status" )
    @Type( "string" )
    public void setCurrentStatus( String value )
    {
        this.currentStatus = value;
    }

    public String getCurrentStatus( )
    {
        return this.currentStatus;
    }

    public SnapmirrorHistoryInfo withCurrentStatus( String value )
    {
        this.currentStatus = value;
        return this;
    }

    @Element( "last-operation-name" )
    @Type( "string" )
    public void setLastOperationName( String value )
    {
        this.lastOperationName = value;
    }

    public String getLastOperationName( )
    {
        return this.lastOperationName;
    }

    public SnapmirrorHistoryInfo withLastOperationName( String value )
    {
        this.lastOperationName = value;
        return this;
    }

    @Element( "last-status" )
    @Type( "string" )
    public void setLastStatus( String value )
    {
        this.lastStatus = value;
    }

    public String getLastStatus( )
    {
        return this.lastStatus;
    }

    public SnapmirrorHistoryInfo withLastStatus( String value )
    {
        this.lastStatus = value;
        return this;
    }

    @Element( "reason-code" )
    @Type( "string" )
    @Optional
    public void setReasonCode( String value )
    {
        this.reasonCode = value;
    }

    public String getReasonCode( )
    {
        return this.reasonCode;
    }

    public SnapmirrorHistoryInfo withReasonCode( String value )
    {
        this.reasonCode = value;
        return this;
    }

    @Element( "reason-message" )
    @Type( "string" )
    @Optional
    public void setReasonMessage( String value )
    {
        this.reasonMessage = value;
    }

    public String getReasonMessage( )
    {
        return this.reasonMessage;
    }

    public SnapmirrorHistoryInfo withReasonMessage( String value )
    {
        this.reasonMessage = value;
        return this;
    }

    /**
     * The type tag is integer but the field is a boxed Long, so an unset timestamp stays null. A
     * caller that unboxes getTimeStampMillis() into a long gets a NullPointerException for such an
     * entry.
     */
    @Element( "time-stamp-millis" )
    @Type( "integer" )
    public void setTimeStampMillis( Long value )
    {
        this.timeStampMillis = value;
    }

    public Long getTimeStampMillis( )
    {
        return this.timeStampMillis;
    }

    public SnapmirrorHistoryInfo withTimeStampMillis( Long value )
    {
        this.timeStampMillis = value;
        return this;
    }

    @Element( "volume-name-c-mode" )
    @Type( "string" )
    public void setVolumeNameCMode( String value )
    {
        this.volumeNameCMode = value;
    }

    public String getVolumeNameCMode( )
    {
        return this.volumeNameCMode;
    }

    public SnapmirrorHistoryInfo withVolumeNameCMode( String value )
    {
        this.volumeNameCMode = value;
        return this;
    }

    /**
     * Fields are mutable and all feed equals and hashCode, so changing any field after storing the
     * entry in a hash-based collection changes its hash and it can no longer be found there.
     */
    public boolean equals( Object obj )
    {
        if( obj == this )
        {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without touching any
        // field.
        if( !( obj instanceof SnapmirrorHistoryInfo ) )
        {
            return false;
        }
        SnapmirrorHistoryInfo that = (SnapmirrorHistoryInfo) obj;
        EqualsBuilder eb = new EqualsBuilder();
        // EqualsBuilder.append is null-safe: two null fields count as equal, and a null field
        // against a non-null one makes the result false.
        eb.append( this.correctiveAction, that.correctiveAction );
        eb.append( this.currentOperationName, that.currentOperationName );
        eb.append( this.currentStatus, that.currentStatus );
        eb.append( this.lastOperationName, that.lastOperationName );
        eb.append( this.lastStatus, that.lastStatus );
        eb.append( this.reasonCode, that.reasonCode );
        eb.append( this.reasonMessage, that.reasonMessage );
        // Longs are compared with equals, so two timestamps of 5000 are equal even when they are
        // different Long objects.
        eb.append( this.timeStampMillis, that.timeStampMillis );
        eb.append( this.volumeNameCMode, that.volumeNameCMode );
        return eb.isEquals( );
    }

    /**
     * Appends the same nine fields as equals, which keeps equal entries on equal hashes; the
     * append order affects the hash value but not equality.
     */
    public int hashCode( )
    {
        // Starts from the builder's default seed 17 and multiplies by 37 per append; a null field
        // contributes only the multiplication.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append( this.correctiveAction );
        hcb.append( this.currentOperationName );
        hcb.append( this.currentStatus );
        hcb.append( this.lastOperationName );
        hcb.append( this.lastStatus );
        hcb.append( this.reasonCode );
        hcb.append( this.reasonMessage );
        hcb.append( this.timeStampMillis );
        hcb.append( this.volumeNameCMode );
        return hcb.toHashCode( );
    }

}
