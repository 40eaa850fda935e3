/*
 * Pairs one configuration setting's 7-Mode name and value with its Cluster-mode name and value,
 * plus a flag for whether to transition it and a flag for whether that was done. It is a mutable,
 * serializable bean: each field has an annotated setter, a getter, and a fluent with-method that
 * returns the same instance. equals and hashCode cover all six fields, so two elements match only
 * when names, values and both flags agree.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef( "transition-config-element" )
public class TransitionConfigElement
    implements Serializable
{

    /**
     * Kept at 1L, which keeps serialized elements readable across added fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Value of the 7-mode configuration setting 
     */
    private String value7mode;

    /**
     * Value of the Cluster-mode configuration setting 
     */
    private String valueCmode;

    /**
     * 7-Mode Configuration Setting Name 
     */
    private String configElementName7mode;

    /**
     * Cluster-Mode Configuration Setting Name 
     */
    private String configElementNameCmode;

    /**
     * Should this configuration setting be transitioned 
     */
    private Boolean transition;

    /**
     * Whether this configuration element has been transitioned 
     */
    private Boolean transitionResult;

    /**
     * The element names mix upper and lower case, for example Value-7Mode against
     * config-element-name-7Mode. The exact strings in these annotations, not the Java method
     * names, carry that spelling.
     */
    @Element( "Value-7Mode" )
    @Type( "string" )
    public void setValue7mode( String value )
    {
        this.value7mode = value;
    }

    public String getValue7mode( )
    {
        return this.value7mode;
    }

    public TransitionConfigElement withValue7mode( String value )
    {
        this.value7mode = value;
        return this;
    }

    @Element( "Value-CMode" )
    @Type( "string" )
    public void setValueCmode( String value )
    {
        this.valueCmode = value;
    }

    public String getValueCmode( )
    {
        return this.valueCmode;
    }

    public TransitionConfigElement withValueCmode( String value )
    {
        this.valueCmode = value;
        return this;
    }

    @Element( "config-element-name-7Mode" )
    @Type( "string" )
    public void setConfigElementName7mode( String value )
    {
        this.configElementName7mode = value;
    }

    public String getConfigElementName7mode( )
    {
        return this.configElementName7mode;
    }

    public TransitionConfigElement withConfigElementName7mode( String value )
    {
        this.configElementName7mode = value;
        return this;
    }

    @Element( "config-element-name-CMode" )
    @Type( "string" )
    public void setConfigElementNameCmode( String value )
    {
        this.configElementNameCmode = value;
    }

    public String getConfigElementNameCmode( )
    {
        return this.configElementNameCmode;
    }

    public TransitionConfigElement withConfigElementNameCmode( String value )
    {
        this.configElementNameCmode = value;
        return this;
    }

    /**
     * Boxed Boolean, so the flag has three states: true, false, or null when never set.
     */
    @Element( "transition" )
    @Type( "bool" )
    public void setTransition( Boolean value )
    {
        this.transition = value;
    }

    /**
     * Returns the boxed value; a caller writing if (e.isTransition()) gets a NullPointerException
     * when the flag was never set.
     */
    public Boolean isTransition( )
    {
        return this.transition;
    }

    public TransitionConfigElement withTransition( Boolean value )
    {
        this.transition = value;
        return this;
    }

    @Element( "transition-result" )
    @Type( "bool" )
    public void setTransitionResult( Boolean value )
    {
        this.transitionResult = value;
    }

    /**
     * Independent of the transition flag; nothing here ties a true result to a true request.
     */
    public Boolean isTransitionResult( )
    {
        return this.transitionResult;
    }

    /**
     * Sets the field on this instance and returns it, without copying.
     */
    public TransitionConfigElement withTransitionResult( Boolean value )
    {
        this.transitionResult = value;
        return this;
    }

    public boolean equals( Object obj )
    {
        if( obj == this )
        {
            return true;
        }
        if( !( obj instanceof TransitionConfigElement ) )
        {
            return false;
        }
        // The cast cannot fail here because the instanceof check above has already returned false
        // for null and for other types.
        TransitionConfigElement that = (TransitionConfigElement) obj;
        EqualsBuilder eb = new EqualsBuilder();
        eb.append( this.value7mode, that.value7mode );
        eb.append( this.valueCmode, that.valueCmode );
        eb.append( this.configElementName7mode, that.configElementName7mode );
        eb.append( this.configElementNameCmode, that.configElementNameCmode );
        // Boolean.TRUE against null is unequal, and null against null is equal, so an unset flag
        // differs from false.
        eb.append( this.transition, that.transition );
        eb.append( this.transitionResult, that.transitionResult );
        return eb.isEquals( );
    }

    /**
     * Appends the same six fields as equals, so equal elements share a hash, and changing a field
     * after storing an element in a hash set changes where it hashes.
     */
    public int hashCode( )
    {
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append( this.value7mode );
        hcb.append( this.valueCmode );
        hcb.append( this.configElementName7mode );
        hcb.append( this.configElementNameCmode );
        hcb.append( this.transition );
        hcb.append( this.transitionResult );
        return hcb.toHashCode( );
    }

}
