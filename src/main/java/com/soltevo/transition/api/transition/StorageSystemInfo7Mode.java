/*
 * Describes a 7-Mode source storage system for transition: its name, version, vFiler name,
 * data-copy addresses and a self-reported system name, all held as nullable strings. Each value is
 * written through an annotated setter or a fluent with-method that returns the same instance, and
 * read through a getter. equals and hashCode both cover all six fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef( "storage-system-info-7-mode" )
public class StorageSystemInfo7Mode
    implements Serializable
{

    /**
     * Kept at 1L, so streams written before systemName was present still load, with systemName
     * left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Alternate IP configured for Data Copy of source 7-mode system. 
     */
    private String alternateIp;

    /**
     * IP Address configured for Data Copy of source 7-mode system. 
     */
    private String dataCopyIpaddress;

    /**
     * 7-mode System Name. 
     */
    private String storageSystemName;

    /**
     * 7-mode System Version. 
     */
    private String version;

    /**
     * vFiler name of the source 7-mode system. 
     */
    private String vfilerName;
    /**
     * Stored, compared and hashed independently of storageSystemName, so two records with the same
     * storage-system name but different system names are unequal.
     */
    private String systemName;

    @Element( "alternate-ip" )
    @Type( "string" )
    @Optional
    public void setAlternateIp( String value )
    {
        this.alternateIp = value;
    }

    public String getAlternateIp( )
    {
        return this.alternateIp;
    }

    public StorageSystemInfo7Mode withAlternateIp( String value )
    {
        this.alternateIp = value;
        return this;
    }

    /**
     * Only the element name and type tag link this setter to its data; the Java property name can
     * change without changing them.
     */
    @Element( "data-copy-ipaddress" )
    @Type( "string" )
    public void setDataCopyIpaddress( String value )
    {
        this.dataCopyIpaddress = value;
    }

    public String getDataCopyIpaddress( )
    {
        return this.dataCopyIpaddress;
    }

    public StorageSystemInfo7Mode withDataCopyIpaddress( String value )
    {
        this.dataCopyIpaddress = value;
        return this;
    }

    @Element( "storage-system-name" )
    @Type( "string" )
    public void setStorageSystemName( String value )
    {
        this.storageSystemName = value;
    }

    public String getStorageSystemName( )
    {
        return this.storageSystemName;
    }

    public StorageSystemInfo7Mode withStorageSystemName( String value )
    {
        this.storageSystemName = value;
        return this;
    }

    @Element( "version" )
    @Type( "string" )
    @Optional
    public void setVersion( String value )
    {
        this.version = value;
    }

    public String getVersion( )
    {
        return this.version;
    }

    public StorageSystemInfo7Mode withVersion( String value )
    {
        this.version = value;
        return this;
    }

    @Element( "vfiler-name" )
    @Type( "string" )
    @Optional
    public void setVfilerName( String value )
    {
        this.vfilerName = value;
    }

    public String getVfilerName( )
    {
        return this.vfilerName;
    }

    /**
     * Returns this same instance, not a copy, so chained with-calls build up one object.
     */
    public StorageSystemInfo7Mode withVfilerName( String value )
    {
        this.vfilerName = value;
        return this;
    }

    /**
     * Name the 7-Mode system reports for itself.
     */
    @Element("system-name")
    @Type("string")
    @Optional
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public StorageSystemInfo7Mode withSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    /**
     * An equal object reached through a different reference falls through to the field-by-field
     * comparison below.
     */
    public boolean equals( Object obj )
    {
        if( obj == this )
        {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if( !( obj instanceof StorageSystemInfo7Mode ) )
        {
            return false;
        }
        StorageSystemInfo7Mode that = (StorageSystemInfo7Mode) obj;
        EqualsBuilder eb = new EqualsBuilder();
        // Each append is null-safe: two absent values match, and an absent value against a present
        // one does not.
        eb.append( this.alternateIp, that.alternateIp );
        eb.append( this.dataCopyIpaddress, that.dataCopyIpaddress );
        eb.append( this.storageSystemName, that.storageSystemName );
        eb.append( this.version, that.version );
        eb.append( this.vfilerName, that.vfilerName );
        // systemName is compared here and appended in hashCode below; dropping it from one but not
        // the other would let equal objects hash differently.
        eb.append(this.systemName, that.systemName);
        return eb.isEquals( );
    }

    /**
     * Uses the same fields as equals, so equal instances share a hash.
     */
    public int hashCode( )
    {
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append( this.alternateIp );
        hcb.append( this.dataCopyIpaddress );
        hcb.append( this.storageSystemName );
        hcb.append( this.version );
        hcb.append( this.vfilerName );
        hcb.append(this.systemName);
        return hcb.toHashCode( );
    }

}
