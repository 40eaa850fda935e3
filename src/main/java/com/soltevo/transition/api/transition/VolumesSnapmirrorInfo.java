package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "volumes-snapmirror-info" typedef: the number of a session's volumes in one SnapMirror
 * state.
 */
@Typedef("volumes-snapmirror-info")
public class VolumesSnapmirrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Held as a Long although the wire type is "integer". It stays null until set.
     */
    private Long count;

    public VolumesSnapmirrorInfo() {
    }

    /**
     * Number of volumes of the session in this SnapMirror state.
     */
    @Element("count")
    @Type("integer")
    public void setCount(Long count) {
        this.count = count;
    }

    public Long getCount() {
        return this.count;
    }

    public VolumesSnapmirrorInfo withCount(Long count) {
        this.count = count;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VolumesSnapmirrorInfo)) {
            return false;
        }
        VolumesSnapmirrorInfo that = ((VolumesSnapmirrorInfo) obj);
        // Equality rests on count alone. The state a count belongs to is not held here, so counts
        // for different states compare equal.
        return new EqualsBuilder().append(this.count, that.count).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.count).toHashCode();
    }

}
