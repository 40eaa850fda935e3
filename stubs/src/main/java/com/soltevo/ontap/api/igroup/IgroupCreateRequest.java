/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.igroup;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code igroup-create}.
 */
@Api("igroup-create")
public class IgroupCreateRequest implements APIRequest<IgroupCreateResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String initiatorGroupName;
    private String initiatorGroupType;
    private String osType;

    @Input("initiator-group-name")
    @Type("string")
    @Optional
    public void setInitiatorGroupName(String initiatorGroupName) {
        this.initiatorGroupName = initiatorGroupName;
    }

    public String getInitiatorGroupName() {
        return initiatorGroupName;
    }

    public IgroupCreateRequest withInitiatorGroupName(String initiatorGroupName) {
        this.initiatorGroupName = initiatorGroupName;
        return this;
    }

    @Input("initiator-group-type")
    @Type("string")
    @Optional
    public void setInitiatorGroupType(String initiatorGroupType) {
        this.initiatorGroupType = initiatorGroupType;
    }

    public String getInitiatorGroupType() {
        return initiatorGroupType;
    }

    public IgroupCreateRequest withInitiatorGroupType(String initiatorGroupType) {
        this.initiatorGroupType = initiatorGroupType;
        return this;
    }

    @Input("os-type")
    @Type("string")
    @Optional
    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsType() {
        return osType;
    }

    public IgroupCreateRequest withOsType(String osType) {
        this.osType = osType;
        return this;
    }
}
