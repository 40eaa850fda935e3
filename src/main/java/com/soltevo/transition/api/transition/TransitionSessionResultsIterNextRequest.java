package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterNextAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Each iter-next call carries the tag from the previous call and a record limit.
 */
@Api("transition-session-results-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSessionResultsIterNextRequest implements IterNextAPIRequest<TransitionSessionResultsIterNextResponse>, Serializable {

    /**
     * Fixed serial version; changing it breaks deserialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an unset maximum stays null; zero or negative values are not rejected
     * here.
     */
    private Integer maximum;

    private String tag;

    /**
     * params:
     * name: maximum
     * optional: false, enum: false, repeatable: false
     * description: The maximum number of records to return in this call.
     * type: integer
     */
    @Input("maximum")
    @Type("integer")
    public void setMaximum(Integer maximum) {
        // Stored as given, with no range check.
        this.maximum = maximum;
    }

    /**
     * params:
     * name: maximum
     * optional: false, enum: false, repeatable: false
     * description: The maximum number of records to return in this call.
     * type: integer
     */
    public Integer getMaximum() {
        return maximum;
    }

    /**
     * <p>The maximum number of records to return in this call.</p>
     */
    public TransitionSessionResultsIterNextRequest withMaximum(Integer maximum) {
        // Chainable setter that returns this.
        this.maximum = maximum;
        return this;
    }

    /**
     * params:
     * name: tag
     * optional: false, enum: false, repeatable: false
     * description: Tag from a previous iter-next call.
     * type: string
     */
    @Input("tag")
    @Type("string")
    public void setTag(String tag) {
        // Opaque tag passed back unchanged; it is not parsed here.
        this.tag = tag;
    }

    /**
     * params:
     * name: tag
     * optional: false, enum: false, repeatable: false
     * description: Tag from a previous iter-next call.
     * type: string
     */
    public String getTag() {
        return tag;
    }

    /**
     * <p>Tag from a previous iter-next call.</p>
     */
    public TransitionSessionResultsIterNextRequest withTag(String tag) {
        // Chainable setter that returns this.
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof also rejects null.
        if (!(obj instanceof TransitionSessionResultsIterNextRequest))
            return false;

        TransitionSessionResultsIterNextRequest that = (TransitionSessionResultsIterNextRequest) obj;

        // Same tag with a different maximum counts as a different request.
        return new EqualsBuilder()
                .append(this.maximum, that.maximum)
                .append(this.tag, that.tag)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals.
        return new HashCodeBuilder()
                .append(maximum)
                .append(tag)
                .toHashCode();
    }

}
