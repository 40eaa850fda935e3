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
 * Request of the ZAPI {@code net-cluster-ping}.
 */
@Api("net-cluster-ping")
public class NetClusterPingRequest implements APIRequest<NetClusterPingResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationAddress;
    private String interfaceOwner;
    private String node;
    private Long retryCount;
    private String zapiInterface;

    @Input("destination-address")
    @Type("string")
    @Optional
    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public NetClusterPingRequest withDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
        return this;
    }

    @Input("interface-owner")
    @Type("string")
    @Optional
    public void setInterfaceOwner(String interfaceOwner) {
        this.interfaceOwner = interfaceOwner;
    }

    public String getInterfaceOwner() {
        return interfaceOwner;
    }

    public NetClusterPingRequest withInterfaceOwner(String interfaceOwner) {
        this.interfaceOwner = interfaceOwner;
        return this;
    }

    @Input("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public NetClusterPingRequest withNode(String node) {
        this.node = node;
        return this;
    }

    @Input("retry-count")
    @Type("integer")
    @Optional
    public void setRetryCount(Long retryCount) {
        this.retryCount = retryCount;
    }

    public Long getRetryCount() {
        return retryCount;
    }

    public NetClusterPingRequest withRetryCount(Long retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    @Input("zapi-interface")
    @Type("string")
    @Optional
    public void setZapiInterface(String zapiInterface) {
        this.zapiInterface = zapiInterface;
    }

    public String getZapiInterface() {
        return zapiInterface;
    }

    public NetClusterPingRequest withZapiInterface(String zapiInterface) {
        this.zapiInterface = zapiInterface;
        return this;
    }
}
