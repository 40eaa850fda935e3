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

/**
 * Response of the ZAPI {@code lun-get-attribute}.
 */
@Api("lun-get-attribute")
public class LunGetAttributeResponse implements APIResponse<LunGetAttributeRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String value;

    @Output("value")
    @Type("string")
    @Optional
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public LunGetAttributeResponse withValue(String value) {
        this.value = value;
        return this;
    }
}
