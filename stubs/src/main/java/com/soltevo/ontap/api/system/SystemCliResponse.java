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

/**
 * Response of the ZAPI {@code system-cli}.
 */
@Api("system-cli")
public class SystemCliResponse implements APIResponse<SystemCliRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String cliOutput;
    private Integer cliResultValue;

    @Output("cli-output")
    @Type("string")
    @Optional
    public void setCliOutput(String cliOutput) {
        this.cliOutput = cliOutput;
    }

    public String getCliOutput() {
        return cliOutput;
    }

    public SystemCliResponse withCliOutput(String cliOutput) {
        this.cliOutput = cliOutput;
        return this;
    }

    @Output("cli-result-value")
    @Type("integer")
    @Optional
    public void setCliResultValue(Integer cliResultValue) {
        this.cliResultValue = cliResultValue;
    }

    public Integer getCliResultValue() {
        return cliResultValue;
    }

    public SystemCliResponse withCliResultValue(Integer cliResultValue) {
        this.cliResultValue = cliResultValue;
        return this;
    }
}
