package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Request for "transition-cft-lif-add": adds a LIF to a copy-free transition project.
 */
@Api("transition-cft-lif-add")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_INTERNAL_ERROR", "E_INVALID_INPUT", "E_SESSION_DOES_NOT_EXIST"})
public class TransitionCftLifAddRequest implements APIRequest<TransitionCftLifAddResponse>, Serializable {

    // Changing this value breaks older serialized forms. The Api name and Errno list match
    // TransitionCftLifAddResponse and must change with it.
    private static final long serialVersionUID = 1L;

    // Sent as "default-gateway", while TransitionCftLifInfo carries the same value as "gateway";
    // map the names by hand when copying between the two.
    private String defaultGateway;

    private String homeNode;

    private String homePort;

    private String ipAddress;

    private String netmask;

    private String projectName;

    private String svmName;

    // Leaves all seven fields null; the caller must set every one it needs, since none is filled
    // by default.
    public TransitionCftLifAddRequest() {
    }

    /**
     * Default gateway of the LIF.
     */
    @Input("default-gateway")
    @Type("string")
    public void setDefaultGateway(String defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

    public String getDefaultGateway() {
        return this.defaultGateway;
    }

    public TransitionCftLifAddRequest withDefaultGateway(String defaultGateway) {
        // Each with method changes and returns this instance, so one builder chain can set all
        // seven fields.
        this.defaultGateway = defaultGateway;
        return this;
    }

    /**
     * Home node of the LIF.
     */
    @Input("home-node")
    @Type("string")
    public void setHomeNode(String homeNode) {
        this.homeNode = homeNode;
    }

    public String getHomeNode() {
        return this.homeNode;
    }

    public TransitionCftLifAddRequest withHomeNode(String homeNode) {
        this.homeNode = homeNode;
        return this;
    }

    /**
     * Home port of the LIF.
     */
    @Input("home-port")
    @Type("string")
    public void setHomePort(String homePort) {
        this.homePort = homePort;
    }

    public String getHomePort() {
        return this.homePort;
    }

    public TransitionCftLifAddRequest withHomePort(String homePort) {
        this.homePort = homePort;
        return this;
    }

    /**
     * IP address of the LIF.
     */
    @Input("ip-address")
    @Type("string")
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public TransitionCftLifAddRequest withIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    /**
     * Netmask of the LIF.
     */
    @Input("netmask")
    @Type("string")
    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getNetmask() {
        return this.netmask;
    }

    public TransitionCftLifAddRequest withNetmask(String netmask) {
        this.netmask = netmask;
        return this;
    }

    /**
     * Name of the copy-free transition project.
     */
    @Input("project-name")
    @Type("string")
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public TransitionCftLifAddRequest withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * Name of the SVM holding the LIF.
     */
    @Input("svm-name")
    @Type("string")
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    public String getSvmName() {
        return this.svmName;
    }

    public TransitionCftLifAddRequest withSvmName(String svmName) {
        this.svmName = svmName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftLifAddRequest)) {
            return false;
        }
        TransitionCftLifAddRequest that = ((TransitionCftLifAddRequest) obj);
        // All seven fields must match, each null-safe and case-sensitive. A field added to the
        // class has to be appended here and in hashCode, or equal requests could differ on it.
        return new EqualsBuilder().append(this.defaultGateway, that.defaultGateway).append(this.homeNode, that.homeNode).append(this.homePort, that.homePort).append(this.ipAddress, that.ipAddress).append(this.netmask, that.netmask).append(this.projectName, that.projectName).append(this.svmName, that.svmName).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same seven fields in the same order as equals. Each step multiplies by 37,
        // and the int arithmetic wraps on overflow, so the result can be negative.
        return new HashCodeBuilder().append(this.defaultGateway).append(this.homeNode).append(this.homePort).append(this.ipAddress).append(this.netmask).append(this.projectName).append(this.svmName).toHashCode();
    }

}
