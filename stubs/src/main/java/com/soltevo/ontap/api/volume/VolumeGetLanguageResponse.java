/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Response of the ZAPI {@code volume-get-language}.
 */
@Api("volume-get-language")
public class VolumeGetLanguageResponse implements APIResponse<VolumeGetLanguageRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private String languageCode;

    @Output("language-code")
    @Type("string")
    @Optional
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public VolumeGetLanguageResponse withLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }
}
