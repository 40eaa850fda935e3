/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code lun-list-info}.
 */
@Api("lun-list-info")
public class LunListInfoResponse implements APIResponse<LunListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<LunInfo> luns;

    @Output("luns")
    @Type("lun-info[]")
    @Optional
    public void setLuns(List<LunInfo> luns) {
        this.luns = luns;
    }

    public List<LunInfo> getLuns() {
        return luns;
    }

    public LunListInfoResponse withLuns(List<LunInfo> luns) {
        this.luns = luns;
        return this;
    }
}
