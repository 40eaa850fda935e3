/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code replication-transfer-info}.
 */
@Typedef("replication-transfer-info")
public class ReplicationTransferInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long replicationAvailableTransfers;
    private Long replicationMaximumTransfers;
    private String replicationType;

    @Element("replication-available-transfers")
    @Type("integer")
    @Optional
    public void setReplicationAvailableTransfers(Long replicationAvailableTransfers) {
        this.replicationAvailableTransfers = replicationAvailableTransfers;
    }

    public Long getReplicationAvailableTransfers() {
        return replicationAvailableTransfers;
    }

    public ReplicationTransferInfo withReplicationAvailableTransfers(Long replicationAvailableTransfers) {
        this.replicationAvailableTransfers = replicationAvailableTransfers;
        return this;
    }

    @Element("replication-maximum-transfers")
    @Type("integer")
    @Optional
    public void setReplicationMaximumTransfers(Long replicationMaximumTransfers) {
        this.replicationMaximumTransfers = replicationMaximumTransfers;
    }

    public Long getReplicationMaximumTransfers() {
        return replicationMaximumTransfers;
    }

    public ReplicationTransferInfo withReplicationMaximumTransfers(Long replicationMaximumTransfers) {
        this.replicationMaximumTransfers = replicationMaximumTransfers;
        return this;
    }

    @Element("replication-type")
    @Type("string")
    @Optional
    public void setReplicationType(String replicationType) {
        this.replicationType = replicationType;
    }

    public String getReplicationType() {
        return replicationType;
    }

    public ReplicationTransferInfo withReplicationType(String replicationType) {
        this.replicationType = replicationType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ReplicationTransferInfo)) {
            return false;
        }
        ReplicationTransferInfo that = (ReplicationTransferInfo) obj;
        return new EqualsBuilder().
            append(this.replicationAvailableTransfers, that.replicationAvailableTransfers).
            append(this.replicationMaximumTransfers, that.replicationMaximumTransfers).
            append(this.replicationType, that.replicationType).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.replicationAvailableTransfers).
            append(this.replicationMaximumTransfers).
            append(this.replicationType).
            toHashCode();
    }
}
