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

/**
 * Request of the ZAPI {@code storage-transition-pre-commit-end}.
 */
@Api("storage-transition-pre-commit-end")
public class StorageTransitionPreCommitEndRequest implements APIRequest<StorageTransitionPreCommitEndResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;

    @Input("session-id")
    @Type("string")
    @Optional
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public StorageTransitionPreCommitEndRequest withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
