/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code storage-shelf-environment-list-info}.
 */
@Api("storage-shelf-environment-list-info")
public class StorageShelfEnvironmentListInfoRequest implements APIRequest<StorageShelfEnvironmentListInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String channelName;
    private String nodeName;

    @Input("channel-name")
    @Type("string")
    @Optional
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public StorageShelfEnvironmentListInfoRequest withChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    @Input("node-name")
    @Type("string")
    @Optional
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public StorageShelfEnvironmentListInfoRequest withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }
}
