/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.APIResponse;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Output;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the ZAPI {@code storage-shelf-environment-list-info}.
 */
@Api("storage-shelf-environment-list-info")
public class StorageShelfEnvironmentListInfoResponse implements APIResponse<StorageShelfEnvironmentListInfoRequest>, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ShelfEnvironChannelInfo> shelfEnvironChannelList;

    @Output("shelf-environ-channel-list")
    @Type("shelf-environ-channel-info[]")
    @Optional
    public void setShelfEnvironChannelList(List<ShelfEnvironChannelInfo> shelfEnvironChannelList) {
        this.shelfEnvironChannelList = shelfEnvironChannelList;
    }

    public List<ShelfEnvironChannelInfo> getShelfEnvironChannelList() {
        return shelfEnvironChannelList;
    }

    public StorageShelfEnvironmentListInfoResponse withShelfEnvironChannelList(List<ShelfEnvironChannelInfo> shelfEnvironChannelList) {
        this.shelfEnvironChannelList = shelfEnvironChannelList;
        return this;
    }
}
