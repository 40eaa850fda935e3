/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.storageadapter;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code storage-adapter-get-adapter-list}.
 */
@Api("storage-adapter-get-adapter-list")
public class StorageAdapterGetAdapterListResponse implements APIResponse<StorageAdapterGetAdapterListRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<AdapterNameElem> adapterList;

    @Output("adapter-list")
    @Type("adapter-name-elem[]")
    @Optional
    public void setAdapterList(List<AdapterNameElem> adapterList) {
        this.adapterList = adapterList;
    }

    public List<AdapterNameElem> getAdapterList() {
        return adapterList;
    }

    public StorageAdapterGetAdapterListResponse withAdapterList(List<AdapterNameElem> adapterList) {
        this.adapterList = adapterList;
        return this;
    }
}
