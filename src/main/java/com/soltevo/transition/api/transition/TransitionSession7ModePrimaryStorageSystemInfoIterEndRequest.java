/*
 * Request that closes an iteration over 7-Mode primary storage system info and carries just the
 * tag string. Equality and hashing use that tag alone, so two end requests for the same tag are
 * interchangeable as map keys.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterEndAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-7-mode-primary-storage-system-info-iter-end")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_INVALID_TAG")
public class TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest implements IterEndAPIRequest<TransitionSession7ModePrimaryStorageSystemInfoIterEndResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the value is stored without any checks.
     */
    private String tag;

    public TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest() {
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
    public TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest withTag(String tag) {
        // Writes into this same instance and returns it, so a request can be built and tagged in
        // one chained expression.
        this.tag = tag;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest)) {
            return false;
        }
        TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest that = ((TransitionSession7ModePrimaryStorageSystemInfoIterEndRequest) obj);
        // The requests are equal when both tags are null or when the strings are identical by
        // String.equals.
        return new EqualsBuilder().append(this.tag, that.tag).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, giving 629 for a null tag and 629 plus the tag's
        // String hash otherwise.
        return new HashCodeBuilder().append(this.tag).toHashCode();
    }

}
