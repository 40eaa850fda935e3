/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageadapter;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code storage-adapter-get-adapter-list}.
 */
@Api("storage-adapter-get-adapter-list")
public class StorageAdapterGetAdapterListRequest implements APIRequest<StorageAdapterGetAdapterListResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String nodeName;

    @Input("node-name")
    @Type("string")
    @Optional
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public StorageAdapterGetAdapterListRequest withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }
}
