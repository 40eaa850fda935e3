/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.volume;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code volume-set-option}.
 */
@Api("volume-set-option")
public class VolumeSetOptionRequest implements APIRequest<VolumeSetOptionResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String volume;
    private String optionName;
    private String optionValue;

    @Input("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public VolumeSetOptionRequest withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Input("option-name")
    @Type("string")
    @Optional
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionName() {
        return optionName;
    }

    public VolumeSetOptionRequest withOptionName(String optionName) {
        this.optionName = optionName;
        return this;
    }

    @Input("option-value")
    @Type("string")
    @Optional
    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public VolumeSetOptionRequest withOptionValue(String optionValue) {
        this.optionValue = optionValue;
        return this;
    }
}
