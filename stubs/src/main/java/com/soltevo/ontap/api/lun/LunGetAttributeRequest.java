/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.lun;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code lun-get-attribute}.
 */
@Api("lun-get-attribute")
public class LunGetAttributeRequest implements APIRequest<LunGetAttributeResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String path;

    @Input("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public LunGetAttributeRequest withName(String name) {
        this.name = name;
        return this;
    }

    @Input("path")
    @Type("string")
    @Optional
    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public LunGetAttributeRequest withPath(String path) {
        this.path = path;
        return this;
    }
}
