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
 * Request of the ZAPI {@code igroup-add}.
 */
@Api("igroup-add")
public class IgroupAddRequest implements APIRequest<IgroupAddResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String initiator;
    private String initiatorGroupName;

    @Input("initiator")
    @Type("string")
    @Optional
    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getInitiator() {
        return initiator;
    }

    public IgroupAddRequest withInitiator(String initiator) {
        this.initiator = initiator;
        return this;
    }

    @Input("initiator-group-name")
    @Type("string")
    @Optional
    public void setInitiatorGroupName(String initiatorGroupName) {
        this.initiatorGroupName = initiatorGroupName;
    }

    public String getInitiatorGroupName() {
        return initiatorGroupName;
    }

    public IgroupAddRequest withInitiatorGroupName(String initiatorGroupName) {
        this.initiatorGroupName = initiatorGroupName;
        return this;
    }
}
