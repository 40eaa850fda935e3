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
 * Request of the ZAPI {@code storage-transition-volumes-start}.
 */
@Api("storage-transition-volumes-start")
public class StorageTransitionVolumesStartRequest implements APIRequest<StorageTransitionVolumesStartResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> ignoreErrors;
    private String sessionId;
    private List<TransVolInfo> volTransAttr;

    @Input("ignore-errors")
    @Type("string[]")
    @Optional
    public void setIgnoreErrors(List<String> ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
    }

    public List<String> getIgnoreErrors() {
        return ignoreErrors;
    }

    public StorageTransitionVolumesStartRequest withIgnoreErrors(List<String> ignoreErrors) {
        this.ignoreErrors = ignoreErrors;
        return this;
    }

    public StorageTransitionVolumesStartRequest withIgnoreErrors(String... ignoreErrors) {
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

    public StorageTransitionVolumesStartRequest withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    @Input("vol-trans-attr")
    @Type("trans-vol-info[]")
    @Optional
    public void setVolTransAttr(List<TransVolInfo> volTransAttr) {
        this.volTransAttr = volTransAttr;
    }

    public List<TransVolInfo> getVolTransAttr() {
        return volTransAttr;
    }

    public StorageTransitionVolumesStartRequest withVolTransAttr(List<TransVolInfo> volTransAttr) {
        this.volTransAttr = volTransAttr;
        return this;
    }
}