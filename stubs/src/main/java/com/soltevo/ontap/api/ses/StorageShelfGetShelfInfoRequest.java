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
 * Request of the ZAPI {@code storage-shelf-get-shelf-info}.
 */
@Api("storage-shelf-get-shelf-info")
public class StorageShelfGetShelfInfoRequest implements APIRequest<StorageShelfGetShelfInfoResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String channelName;
    private String nodeName;
    private Integer shelfId;

    @Input("channel-name")
    @Type("string")
    @Optional
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public StorageShelfGetShelfInfoRequest withChannelName(String channelName) {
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

    public StorageShelfGetShelfInfoRequest withNodeName(String nodeName) {
        this.nodeName = nodeName;
        return this;
    }

    @Input("shelf-id")
    @Type("integer")
    @Optional
    public void setShelfId(Integer shelfId) {
        this.shelfId = shelfId;
    }

    public Integer getShelfId() {
        return shelfId;
    }

    public StorageShelfGetShelfInfoRequest withShelfId(Integer shelfId) {
        this.shelfId = shelfId;
        return this;
    }
}
