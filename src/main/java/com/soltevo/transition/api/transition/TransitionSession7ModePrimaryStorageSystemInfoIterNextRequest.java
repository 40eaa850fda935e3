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
 * Fetches the next batch of records for an open iteration identified by the tag; the tag must come
 * from the matching iter-start, otherwise E_INVALID_TAG applies.
 */
@Api("transition-session-7-mode-primary-storage-system-info-iter-next")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest implements IterNextAPIRequest<TransitionSession7ModePrimaryStorageSystemInfoIterNextResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Upper bound on records returned by one call. It is a boxed Integer and may be null when not
     * set; no range check is made here.
     */
    private Integer maximum;

    /**
     * Tag naming the iteration; the same tag is passed on each next call and then to iter-end.
     */
    private String tag;

    public TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest() {
    }

    /**
     * The maximum number of records to return in this call.
     * @param maximum The maximum number of records to return in this call.
     */
    @Input("maximum")
    @Type("integer")
    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    /**
     * The maximum number of records to return in this call.
     * @return
     *     The maximum number of records to return in this call.
     */
    public Integer getMaximum() {
        return this.maximum;
    }

    /**
     * The maximum number of records to return in this call.
     * @param maximum The maximum number of records to return in this call.
     */
    public TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest withMaximum(Integer maximum) {
        this.maximum = maximum;
        return this;
    }

    /**
     * Tag identifying the iteration.
     * @param tag Tag identifying the iteration.
     */
    @Input("tag")
    @Type("string")
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Tag identifying the iteration.
     * @return
     *     Tag identifying the iteration.
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * Tag identifying the iteration.
     * @param tag Tag identifying the iteration.
     */
    public TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest withTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Equal only when both maximum and tag match, nulls counting as equal; hashCode uses the same
     * two fields in the same order.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest)) {
            return false;
        }
        TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest that = ((TransitionSession7ModePrimaryStorageSystemInfoIterNextRequest) obj);
        return new EqualsBuilder().append(this.maximum, that.maximum).append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.maximum).append(this.tag).toHashCode();
    }

}
