/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.file;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code fingerprint-status-info}.
 */
@Typedef("fingerprint-status-info")
public class FingerprintStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long sessionId;
    private String status;

    @Element("session-id")
    @Type("integer")
    @Optional
    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public FingerprintStatusInfo withSessionId(Long sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Element("status")
    @Type("string")
    @Optional
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FingerprintStatusInfo)) {
            return false;
        }
        FingerprintStatusInfo that = (FingerprintStatusInfo) obj;
        return new EqualsBuilder().
            append(this.sessionId, that.sessionId).
            append(this.status, that.status).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.sessionId).
            append(this.status).
            toHashCode();
    }
}
