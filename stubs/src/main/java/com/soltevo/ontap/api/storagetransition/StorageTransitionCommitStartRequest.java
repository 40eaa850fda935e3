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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Request of the ZAPI {@code storage-transition-commit-start}.
 */
@Api("storage-transition-commit-start")
public class StorageTransitionCommitStartRequest implements APIRequest<StorageTransitionCommitStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<TransCommitInfo> aggrTransCommitAttr;
    private List<String> ignoreErrors;
    private String sessionId;

    @Input("aggr-trans-commit-attr")
    @Type("trans-commit-info[]")
    @Optional
    public void setAggrTransCommitAttr(List<TransCommitInfo> aggrTransCommitAttr) {
        this.aggrTransCommitAttr = aggrTransCommitAttr;
    }

    public List<TransCommitInfo> getAggrTransCommitAttr() {
        return aggrTransCommitAttr;
    }

    public StorageTransitionCommitStartRequest withAggrTransCommitAttr(List<TransCommitInfo> aggrTransCommitAttr) {
        this.aggrTransCommitAttr = aggrTransCommitAttr;
        return this;
    }

    @Input("ignore-errors")
    @Type("string[]")
    @Optional
    public void setIgnoreErrors(List<String> ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    public List<String> getIgnoreErrors() {
        return ignoreErrors;
    }

    public StorageTransitionCommitStartRequest withIgnoreErrors(List<String> ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
        return this;
    }

    public StorageTransitionCommitStartRequest withIgnoreErrors(String... ignoreErrors) {
        this.ignoreErrors = new ArrayList<String>(Arrays.asList(ignoreErrors));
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

    public StorageTransitionCommitStartRequest withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
