/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nameservice;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code nameservice-nsswitch-modify}.
 */
@Api("nameservice-nsswitch-modify")
public class NameserviceNsswitchModifyRequest implements APIRequest<NameserviceNsswitchModifyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> nameserviceSources;
    private String nameserviceDatabase;

    @Input("nameservice-sources")
    @Type("string[]")
    @Optional
    public void setNameserviceSources(List<String> nameserviceSources) {
        this.nameserviceSources = nameserviceSources;
    }

    public List<String> getNameserviceSources() {
        return nameserviceSources;
    }

    public NameserviceNsswitchModifyRequest withNameserviceSources(List<String> nameserviceSources) {
        this.nameserviceSources = nameserviceSources;
        return this;
    }

    @Input("nameservice-database")
    @Type("string")
    @Optional
    public void setNameserviceDatabase(String nameserviceDatabase) {
        this.nameserviceDatabase = nameserviceDatabase;
    }

    public String getNameserviceDatabase() {
        return nameserviceDatabase;
    }

    public NameserviceNsswitchModifyRequest withNameserviceDatabase(String nameserviceDatabase) {
        this.nameserviceDatabase = nameserviceDatabase;
        return this;
    }
}
