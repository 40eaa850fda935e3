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
 * Request of the ZAPI {@code storage-transition-aggregates-start}.
 */
@Api("storage-transition-aggregates-start")
public class StorageTransitionAggregatesStartRequest implements APIRequest<StorageTransitionAggregatesStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<TransAggrInfo> aggrTransAttr;
    private List<String> ignoreErrors;
    private String nodeName;
    private String sessionId;

    @Input("aggr-trans-attr")
    @Type("trans-aggr-info[]")
    @Optional
    public void setAggrTransAttr(List<TransAggrInfo> aggrTransAttr) {
        this.aggrTransAttr = aggrTransAttr;
    }

    public List<TransAggrInfo> getAggrTransAttr() {
        return aggrTransAttr;
    }

    public StorageTransitionAggregatesStartRequest withAggrTransAttr(List<TransAggrInfo> aggrTransAttr) {
        this.aggrTransAttr = aggrTransAttr;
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

    public StorageTransitionAggregatesStartRequest withIgnoreErrors(List<String> ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
        return this;
    }

    public StorageTransitionAggregatesStartRequest withIgnoreErrors(String... ignoreErrors) {
        this.ignoreErrors = new ArrayList<String>(Arrays.asList(ignoreErrors));
        return this;
    }

    @Input("node-name")
    @Type("string")
    @Optional
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public StorageTransitionAggregatesStartRequest withNodeName(String nodeName) {
        this.nodeName = nodeName;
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

    public StorageTransitionAggregatesStartRequest withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}