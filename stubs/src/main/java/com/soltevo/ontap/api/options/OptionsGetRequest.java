/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.options;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code options-get}.
 */
@Api("options-get")
public class OptionsGetRequest implements APIRequest<OptionsGetResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    @Input("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public OptionsGetRequest withName(String name) {
        this.name = name;
        return this;
    }
}
