/*
 * Holds the inputs for the transition-session-cutover call, paired through APIRequest with
 * TransitionSessionCutoverResponse, which names the same call and error codes. Each field has an
 * annotated setter, a getter and a chaining with-method that writes the same field, and only
 * session-name lacks @Optional. All fields use wrapper types, so an input that was never set reads
 * back as null rather than false or 0. Equals and hashCode cover all five fields in one order.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-cutover")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_7_MODE_HOST_BUSY", "E_CLUSTER_BUSY", "E_INTERNAL_ERROR",
        "E_INVALID_SESSION_NAME", "E_NO_ENTRY"})
public class TransitionSessionCutoverRequest implements
        APIRequest<TransitionSessionCutoverResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    // Null means the offline-source-volumes input was never given. The three Long fields, declared
    // with the integer type, follow the same rule.
    private Boolean offlineSourceVolumes;
    private String sessionName;
    private Long snapmirrorThrottle;
    private Long streamsMaxCap;
    private Long streamsPercentage;

    @Input("offline-source-volumes")
    @Type("boolean")
    @Optional
    public void setOfflineSourceVolumes(Boolean offlineSourceVolumes) {
        this.offlineSourceVolumes = offlineSourceVolumes;
    }

    // Returns the Boolean wrapper as stored, so writing if (req.isOfflineSourceVolumes()) throws a
    // NullPointerException from unboxing when the field was never set. Comparing with Boolean.TRUE
    // avoids that.
    public Boolean isOfflineSourceVolumes() {
        return this.offlineSourceVolumes;
    }

    public TransitionSessionCutoverRequest withOfflineSourceVolumes(Boolean offlineSourceVolumes) {
        this.offlineSourceVolumes = offlineSourceVolumes;
        return this;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public TransitionSessionCutoverRequest withSessionName(String sessionName) {
        this.sessionName = sessionName;
        return this;
    }

    @Input("snapmirror-throttle")
    @Type("integer")
    @Optional
    public void setSnapmirrorThrottle(Long snapmirrorThrottle) {
        this.snapmirrorThrottle = snapmirrorThrottle;
    }

    public Long getSnapmirrorThrottle() {
        return this.snapmirrorThrottle;
    }

    public TransitionSessionCutoverRequest withSnapmirrorThrottle(Long snapmirrorThrottle) {
        this.snapmirrorThrottle = snapmirrorThrottle;
        return this;
    }

    @Input("streams-max-cap")
    @Type("integer")
    @Optional
    public void setStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
    }

    public Long getStreamsMaxCap() {
        return this.streamsMaxCap;
    }

    public TransitionSessionCutoverRequest withStreamsMaxCap(Long streamsMaxCap) {
        this.streamsMaxCap = streamsMaxCap;
        return this;
    }

    @Input("streams-percentage")
    @Type("integer")
    @Optional
    public void setStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
    }

    public Long getStreamsPercentage() {
        return this.streamsPercentage;
    }

    public TransitionSessionCutoverRequest withStreamsPercentage(Long streamsPercentage) {
        this.streamsPercentage = streamsPercentage;
        return this;
    }

    // EqualsBuilder compares each wrapper with equals, so a Long 5 matches another Long 5 even
    // when they are distinct objects. Two unset fields match as equal nulls.
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSessionCutoverRequest)) {
            return false;
        }
        TransitionSessionCutoverRequest that = (TransitionSessionCutoverRequest) obj;
        return new EqualsBuilder().append(this.offlineSourceVolumes, that.offlineSourceVolumes)
                .append(this.sessionName, that.sessionName)
                .append(this.snapmirrorThrottle, that.snapmirrorThrottle)
                .append(this.streamsMaxCap, that.streamsMaxCap)
                .append(this.streamsPercentage, that.streamsPercentage)
                .isEquals();
    }

    // Folds the five fields into HashCodeBuilder in the equals order. With every field null the
    // result is 17 multiplied by 37 five times: 17 * 69343957 = 1178847269, which still fits in an
    // int.
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.offlineSourceVolumes)
                .append(this.sessionName)
                .append(this.snapmirrorThrottle)
                .append(this.streamsMaxCap)
                .append(this.streamsPercentage)
                .toHashCode();
    }
}
