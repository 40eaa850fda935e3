/*
 * Describes one transition API property as a serializable bean: a category, a default value as a
 * string, and a nested TransitionSessionProperty with the property's details. Values go in through
 * annotated setters or fluent with-methods that return the same instance. equals and hashCode
 * cover the three fields.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef( "transition-api-property" )
public class TransitionApiProperty
    implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Category of this property. 
     */
    private String category;

    /**
     * Default value of this property. 
     */
    private String propertyDefaultValue;

    /**
     * Property information for this transition property. 
     */
    private TransitionSessionProperty propertyInfo;

    /**
     * Category is kept as a free-form string; nothing here limits its values.
     */
    @Element( "category" )
    @Type( "string" )
    public void setCategory( String value )
    {
        this.category = value;
    }

    public String getCategory( )
    {
        return this.category;
    }

    public TransitionApiProperty withCategory( String value )
    {
        this.category = value;
        return this;
    }

    @Element( "property-default-value" )
    @Type( "string" )
    public void setPropertyDefaultValue( String value )
    {
        this.propertyDefaultValue = value;
    }

    public String getPropertyDefaultValue( )
    {
        return this.propertyDefaultValue;
    }

    public TransitionApiProperty withPropertyDefaultValue( String value )
    {
        this.propertyDefaultValue = value;
        return this;
    }

    /**
     * The nested object is held by reference, so changes made to it after it is set also change
     * this property's equality and hash.
     */
    @Element( "property-info" )
    @Type( "transition-session-property" )
    public void setPropertyInfo( TransitionSessionProperty value )
    {
        this.propertyInfo = value;
    }

    public TransitionSessionProperty getPropertyInfo( )
    {
        return this.propertyInfo;
    }

    /**
     * Returns this same instance, so one object can be filled in by chained calls.
     */
    public TransitionApiProperty withPropertyInfo( TransitionSessionProperty value )
    {
        this.propertyInfo = value;
        return this;
    }

    public boolean equals( Object obj )
    {
        if( obj == this )
        {
            return true;
        }
        if( !( obj instanceof TransitionApiProperty ) )
        {
            return false;
        }
        TransitionApiProperty that = (TransitionApiProperty) obj;
        EqualsBuilder eb = new EqualsBuilder();
        eb.append( this.category, that.category );
        eb.append( this.propertyDefaultValue, that.propertyDefaultValue );
        // Delegates to TransitionSessionProperty.equals for the nested details.
        eb.append( this.propertyInfo, that.propertyInfo );
        return eb.isEquals( );
    }

    /**
     * Matches the fields of equals, so equal properties share a hash.
     */
    public int hashCode( )
    {
        // With all three fields null, the result is 17 × 37 × 37 × 37 = 861101, because each null
        // append only multiplies by 37.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append( this.category );
        hcb.append( this.propertyDefaultValue );
        hcb.append( this.propertyInfo );
        return hcb.toHashCode( );
    }

}
