/*
 * Describes one named property of a transition session as four strings: name, value, description
 * and summary, each declared with its own @Element name. It is a plain value type: setters and
 * chained with- methods assign fields directly, and equals and hashCode cover all four fields in
 * one order. The iteration responses in this package carry TransitionApiProperty elements rather
 * than this type.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Typedef("transition-session-property")
public class TransitionSessionProperty implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * All four fields default to null, and no setter checks for empty or null text.
     */
    private String description;
    private String propertyName;
    private String propertyValue;
    private String summary;

    @Element("description")
    @Type("string")
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns this for chaining, e.g. new
     * TransitionSessionProperty().withPropertyName(n).withPropertyValue(v) leaves description and
     * summary null.
     */
    public TransitionSessionProperty withDescription(String description) {
        this.description = description;
        return this;
    }

    @Element("property-name")
    @Type("string")
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public TransitionSessionProperty withPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    @Element("property-value")
    @Type("string")
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public TransitionSessionProperty withPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
        return this;
    }

    @Element("summary")
    @Type("string")
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public TransitionSessionProperty withSummary(String summary) {
        this.summary = summary;
        return this;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionProperty)) {
            return false;
        }
        final TransitionSessionProperty that = (TransitionSessionProperty) obj;
        // Two properties are equal only when all four strings match pairwise, nulls matching
        // nulls; a differing description alone makes otherwise identical properties unequal.
        return new EqualsBuilder().append(this.description, that.description)
            .append(this.propertyName, that.propertyName)
            .append(this.propertyValue, that.propertyValue)
            .append(this.summary, that.summary).isEquals();
    }

    @Override
    public int hashCode() {
        // Same four fields in the same order as equals, which keeps hashCode consistent with it.
        return new HashCodeBuilder().append(this.description)
            .append(this.propertyName)
            .append(this.propertyValue)
            .append(this.summary).toHashCode();
    }
}
