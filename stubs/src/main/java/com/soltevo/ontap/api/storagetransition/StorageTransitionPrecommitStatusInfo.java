/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code storage-transition-precommit-status-info}.
 */
@Typedef("storage-transition-precommit-status-info")
public class StorageTransitionPrecommitStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String node;
    private String sessionId;
    private Boolean precommit;

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public StorageTransitionPrecommitStatusInfo withNode(String node) {
        this.node = node;
        return this;
    }

    @Element("session-id")
    @Type("string")
    @Optional
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public StorageTransitionPrecommitStatusInfo withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Element("is-precommit")
    @Type("boolean")
    @Optional
    public void setPrecommit(Boolean precommit) {
        this.precommit = precommit;
    }

    public Boolean isPrecommit() {
        return precommit;
    }

    public StorageTransitionPrecommitStatusInfo withPrecommit(Boolean precommit) {
        this.precommit = precommit;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StorageTransitionPrecommitStatusInfo)) {
            return false;
        }
        StorageTransitionPrecommitStatusInfo that = (StorageTransitionPrecommitStatusInfo) obj;
        return new EqualsBuilder().
            append(this.node, that.node).
            append(this.sessionId, that.sessionId).
            append(this.precommit, that.precommit).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.node).
            append(this.sessionId).
            append(this.precommit).
            toHashCode();
    }
}
