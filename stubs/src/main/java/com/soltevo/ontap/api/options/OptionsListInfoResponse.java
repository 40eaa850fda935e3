/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.options;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code options-list-info}.
 */
@Api("options-list-info")
public class OptionsListInfoResponse implements APIResponse<OptionsListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<OptionInfo> options;

    @Output("options")
    @Type("option-info[]")
    @Optional
    public void setOptions(List<OptionInfo> options) {
        this.options = options;
    }

    public List<OptionInfo> getOptions() {
        return options;
    }

    public OptionsListInfoResponse withOptions(List<OptionInfo> options) {
        this.options = options;
        return this;
    }
}
