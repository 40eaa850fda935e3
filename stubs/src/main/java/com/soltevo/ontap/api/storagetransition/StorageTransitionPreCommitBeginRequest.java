/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storagetransition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code storage-transition-pre-commit-begin}.
 */
@Api("storage-transition-pre-commit-begin")
public class StorageTransitionPreCommitBeginRequest implements APIRequest<StorageTransitionPreCommitBeginResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> nodes;
    private String sessionId;

    @Input("nodes")
    @Type("string[]")
    @Optional
    public void setNodes(List<String> nodes) {
        this.nodes = nodes;
    }

    public List<String> getNodes() {
        return nodes;
    }

    public StorageTransitionPreCommitBeginRequest withNodes(List<String> nodes) {
        this.nodes = nodes;
        return this;
    }

    @Input("session-id")
    @Type("string")
    @Optional
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public StorageTransitionPreCommitBeginRequest withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
