/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nameservice;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code nameservice-nsswitch-get-iter}.
 */
@Api("nameservice-nsswitch-get-iter")
public class NameserviceNsswitchGetIterResponse implements APIResponse<NameserviceNsswitchGetIterRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<NamserviceNsswitchConfigInfo> attributesList;

    @Output("attributes-list")
    @Type("namservice-nsswitch-config-info[]")
    @Optional
    public void setAttributesList(List<NamserviceNsswitchConfigInfo> attributesList) {
        this.attributesList = attributesList;
    }

    public List<NamserviceNsswitchConfigInfo> getAttributesList() {
        return attributesList;
    }

    public NameserviceNsswitchGetIterResponse withAttributesList(List<NamserviceNsswitchConfigInfo> attributesList) {
        this.attributesList = attributesList;
        return this;
    }
}
