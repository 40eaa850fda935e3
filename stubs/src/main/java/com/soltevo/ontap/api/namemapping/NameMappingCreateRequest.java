/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.namemapping;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code name-mapping-create}.
 */
@Api("name-mapping-create")
public class NameMappingCreateRequest implements APIRequest<NameMappingCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String direction;
    private String pattern;
    private String replacement;
    private Integer position;

    @Input("direction")
    @Type("string")
    @Optional
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public NameMappingCreateRequest withDirection(String direction) {
        this.direction = direction;
        return this;
    }

    @Input("pattern")
    @Type("string")
    @Optional
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public NameMappingCreateRequest withPattern(String pattern) {
        this.pattern = pattern;
        return this;
    }

    @Input("replacement")
    @Type("string")
    @Optional
    public void setReplacement(String replacement) {
        this.replacement = replacement;
    }

    public String getReplacement() {
        return replacement;
    }

    public NameMappingCreateRequest withReplacement(String replacement) {
        this.replacement = replacement;
        return this;
    }

    @Input("position")
    @Type("integer")
    @Optional
    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getPosition() {
        return position;
    }

    public NameMappingCreateRequest withPosition(Integer position) {
        this.position = position;
        return this;
    }
}
