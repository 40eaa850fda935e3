/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.net;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Request of the ZAPI {@code net-placement-discover}.
 */
@Api("net-placement-discover")
public class NetPlacementDiscoverRequest implements APIRequest<NetPlacementDiscoverResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String address;
    private Integer netmaskLength;
    private String vserver;

    @Input("address")
    @Type("string")
    @Optional
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public NetPlacementDiscoverRequest withAddress(String address) {
        this.address = address;
        return this;
    }

    @Input("netmask-length")
    @Type("integer")
    @Optional
    public void setNetmaskLength(Integer netmaskLength) {
        this.netmaskLength = netmaskLength;
    }

    public Integer getNetmaskLength() {
        return netmaskLength;
    }

    public NetPlacementDiscoverRequest withNetmaskLength(Integer netmaskLength) {
        this.netmaskLength = netmaskLength;
        return this;
    }

    @Input("vserver")
    @Type("string")
    @Optional
    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public String getVserver() {
        return vserver;
    }

    public NetPlacementDiscoverRequest withVserver(String vserver) {
        this.vserver = vserver;
        return this;
    }
}
