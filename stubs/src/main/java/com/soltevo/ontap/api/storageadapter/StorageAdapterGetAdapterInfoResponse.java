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
 * Response of the ZAPI {@code storage-adapter-get-adapter-info}.
 */
@Api("storage-adapter-get-adapter-info")
public class StorageAdapterGetAdapterInfoResponse implements APIResponse<StorageAdapterGetAdapterInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<AdapterDetailInfo> adapterDetails;

    @Output("adapter-details")
    @Type("adapter-detail-info[]")
    @Optional
    public void setAdapterDetails(List<AdapterDetailInfo> adapterDetails) {
        this.adapterDetails = adapterDetails;
    }

    public List<AdapterDetailInfo> getAdapterDetails() {
        return adapterDetails;
    }

    public StorageAdapterGetAdapterInfoResponse withAdapterDetails(List<AdapterDetailInfo> adapterDetails) {
        this.adapterDetails = adapterDetails;
        return this;
    }
}
