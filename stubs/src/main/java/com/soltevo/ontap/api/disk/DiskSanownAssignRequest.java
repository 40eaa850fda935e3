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

/**
 * Request of the ZAPI {@code disk-sanown-assign}.
 */
@Api("disk-sanown-assign")
public class DiskSanownAssignRequest implements APIRequest<DiskSanownAssignResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String disk;
    private String owner;

    @Input("disk")
    @Type("string")
    @Optional
    public void setDisk(String disk) {
        this.disk = disk;
    }

    public String getDisk() {
        return disk;
    }

    public DiskSanownAssignRequest withDisk(String disk) {
        this.disk = disk;
        return this;
    }

    @Input("owner")
    @Type("string")
    @Optional
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public DiskSanownAssignRequest withOwner(String owner) {
        this.owner = owner;
        return this;
    }
}
