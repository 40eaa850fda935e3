/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.cf;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code cf-status}.
 */
@Api("cf-status")
public class CfStatusResponse implements APIResponse<CfStatusRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String currentMode;
    private Long nvramId;
    private String partnerName;
    private Long partnerNvramId;
    private String state;
    private Boolean enabled;

    @Output("current-mode")
    @Type("string")
    @Optional
    public void setCurrentMode(String currentMode) {
        this.currentMode = currentMode;
    }

    public String getCurrentMode() {
        return currentMode;
    }

    public CfStatusResponse withCurrentMode(String currentMode) {
        this.currentMode = currentMode;
        return this;
    }

    @Output("nvram-id")
    @Type("integer")
    @Optional
    public void setNvramId(Long nvramId) {
        this.nvramId = nvramId;
    }

    public Long getNvramId() {
        return nvramId;
    }

    public CfStatusResponse withNvramId(Long nvramId) {
        this.nvramId = nvramId;
        return this;
    }

    @Output("partner-name")
    @Type("string")
    @Optional
    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public CfStatusResponse withPartnerName(String partnerName) {
        this.partnerName = partnerName;
        return this;
    }

    @Output("partner-nvram-id")
    @Type("integer")
    @Optional
    public void setPartnerNvramId(Long partnerNvramId) {
        this.partnerNvramId = partnerNvramId;
    }

    public Long getPartnerNvramId() {
        return partnerNvramId;
    }

    public CfStatusResponse withPartnerNvramId(Long partnerNvramId) {
        this.partnerNvramId = partnerNvramId;
        return this;
    }

    @Output("state")
    @Type("string")
    @Optional
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public CfStatusResponse withState(String state) {
        this.state = state;
        return this;
    }

    @Output("is-enabled")
    @Type("boolean")
    @Optional
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public CfStatusResponse withEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
