package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-lif-info" typedef: one LIF configured for a copy-free transition
 * project.
 */
@Typedef("transition-cft-lif-info")
public class TransitionCftLifInfo implements Serializable {

    /**
     * A plain typedef with no Api or Errno annotations, so it is only carried inside other calls.
     * Changing this value breaks older serialized forms.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Named "gateway" here but "default-gateway" on TransitionCftLifAddRequest; keep both in mind
     * when copying values across.
     */
    private String gateway;

    private String homeNode;

    private String homePort;

    private String ipAddress;

    /**
     * Kept as a string, not a boolean, so compare it as text; different spellings of the same
     * state count as unequal.
     */
    private String lifCreated;

    private String netmask;

    private String svmName;

    /**
     * Leaves every field null, which matches every element being marked Optional.
     */
    public TransitionCftLifInfo() {
    }

    /**
     * Default gateway of the LIF.
     */
    @Element("gateway")
    @Type("string")
    @Optional
    public void setGateway(String gateway) {
        // Every element is Optional, so any getter in this class may return null and callers must
        // allow for it.
        this.gateway = gateway;
    }

    public String getGateway() {
        return this.gateway;
    }

    public TransitionCftLifInfo withGateway(String gateway) {
        // Each with method changes and returns this instance, so a chain builds one object in
        // place.
        this.gateway = gateway;
        return this;
    }

    /**
     * Home node of the LIF.
     */
    @Element("home-node")
    @Type("string")
    @Optional
    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    public String getHomeNode() {
        return this.homeNode;
    }

    public TransitionCftLifInfo withHomeNode(String homeNode) {
        this.homeNode = homeNode;
        return this;
    }

    /**
     * Home port of the LIF.
     */
    @Element("home-port")
    @Type("string")
    @Optional
    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    public String getHomePort() {
        return this.homePort;
    }

    public TransitionCftLifInfo withHomePort(String homePort) {
        this.homePort = homePort;
        return this;
    }

    /**
     * IP address of the LIF.
     */
    @Element("ip-address")
    @Type("string")
    @Optional
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public TransitionCftLifInfo withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    /**
     * Whether the LIF is created on the cluster yet.
     */
    @Element("lif-created")
    @Type("string")
    @Optional
    public void setLifCreated(String lifCreated) {
        this.lifCreated = lifCreated;
    }

    public String getLifCreated() {
        return this.lifCreated;
    }

    public TransitionCftLifInfo withLifCreated(String lifCreated) {
        this.lifCreated = lifCreated;
        return this;
    }

    /**
     * Netmask of the LIF.
     */
    @Element("netmask")
    @Type("string")
    @Optional
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getNetmask() {
        return this.netmask;
    }

    public TransitionCftLifInfo withNetmask(String netmask) {
        this.netmask = netmask;
        return this;
    }

    /**
     * Name of the SVM holding the LIF.
     */
    @Element("svm-name")
    @Type("string")
    @Optional
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftLifInfo withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftLifInfo)) {
            return false;
        }
        TransitionCftLifInfo that = ((TransitionCftLifInfo) obj);
        // Compares all seven fields, lifCreated included, so the same LIF before and after
        // creation counts as unequal. Any new field must be appended here and in hashCode.
        return new EqualsBuilder().append(this.gateway, that.gateway).append(this.homeNode, that.homeNode).append(this.homePort, that.homePort).append(this.ipAddress, that.ipAddress).append(this.lifCreated, that.lifCreated).append(this.netmask, that.netmask).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        // Same fields and order as equals; reordering changes hash values without changing
        // equality. The int result can wrap and turn negative.
        return new HashCodeBuilder().append(this.gateway).append(this.homeNode).append(this.homePort).append(this.ipAddress).append(this.lifCreated).append(this.netmask).append(this.svmName).toHashCode();
    }

}
