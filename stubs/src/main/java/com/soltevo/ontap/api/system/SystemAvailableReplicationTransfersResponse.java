/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code system-available-replication-transfers}.
 */
@Api("system-available-replication-transfers")
public class SystemAvailableReplicationTransfersResponse implements APIResponse<SystemAvailableReplicationTransfersRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ReplicationTransferInfo> replicationTransferTable;

    @Output("replication-transfer-table")
    @Type("replication-transfer-info[]")
    @Optional
    public void setReplicationTransferTable(List<ReplicationTransferInfo> replicationTransferTable) {
        this.replicationTransferTable = replicationTransferTable;
    }

    public List<ReplicationTransferInfo> getReplicationTransferTable() {
        return replicationTransferTable;
    }

    public SystemAvailableReplicationTransfersResponse withReplicationTransferTable(List<ReplicationTransferInfo> replicationTransferTable) {
        this.replicationTransferTable = replicationTransferTable;
        return this;
    }
}
