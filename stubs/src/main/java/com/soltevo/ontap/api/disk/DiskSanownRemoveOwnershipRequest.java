/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.disk;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Request of the ZAPI {@code disk-sanown-remove-ownership}.
 */
@Api("disk-sanown-remove-ownership")
public class DiskSanownRemoveOwnershipRequest implements APIRequest<DiskSanownRemoveOwnershipResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> diskList;
    private Boolean force;

    @Input("disk-list")
    @Type("string[]")
    @Optional
    public void setDiskList(List<String> diskList) {
        this.diskList = diskList;
    }

    public List<String> getDiskList() {
        return diskList;
    }

    public DiskSanownRemoveOwnershipRequest withDiskList(List<String> diskList) {
        this.diskList = diskList;
        return this;
    }

    @Input("force")
    @Type("boolean")
    @Optional
    public void setForce(Boolean force) {
        this.force = force;
    }

    public Boolean getForce() {
        return force;
    }

    public DiskSanownRemoveOwnershipRequest withForce(Boolean force) {
        this.force = force;
        return this;
    }
}
