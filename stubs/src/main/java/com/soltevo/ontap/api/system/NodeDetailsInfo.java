/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.system;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code node-details-info}.
 */
@Typedef("node-details-info")
public class NodeDetailsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String node;
    private String nodeModel;
    private String nodeSystemId;
    private String nodeUuid;
    private String productVersion;
    private Boolean allFlashOptimized;
    private String nodeOwner;

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public NodeDetailsInfo withNode(String node) {
        this.node = node;
        return this;
    }

    @Element("node-model")
    @Type("string")
    @Optional
    public void setNodeModel(String nodeModel) {
        this.nodeModel = nodeModel;
    }

    public String getNodeModel() {
        return nodeModel;
    }

    public NodeDetailsInfo withNodeModel(String nodeModel) {
        this.nodeModel = nodeModel;
        return this;
    }

    @Element("node-system-id")
    @Type("string")
    @Optional
    public void setNodeSystemId(String nodeSystemId) {
        this.nodeSystemId = nodeSystemId;
    }

    public String getNodeSystemId() {
        return nodeSystemId;
    }

    public NodeDetailsInfo withNodeSystemId(String nodeSystemId) {
        this.nodeSystemId = nodeSystemId;
        return this;
    }

    @Element("node-uuid")
    @Type("string")
    @Optional
    public void setNodeUuid(String nodeUuid) {
        this.nodeUuid = nodeUuid;
    }

    public String getNodeUuid() {
        return nodeUuid;
    }

    public NodeDetailsInfo withNodeUuid(String nodeUuid) {
        this.nodeUuid = nodeUuid;
        return this;
    }

    @Element("product-version")
    @Type("string")
    @Optional
    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public NodeDetailsInfo withProductVersion(String productVersion) {
        this.productVersion = productVersion;
        return this;
    }

    @Element("is-all-flash-optimized")
    @Type("boolean")
    @Optional
    public void setAllFlashOptimized(Boolean allFlashOptimized) {
        this.allFlashOptimized = allFlashOptimized;
    }

    public Boolean isAllFlashOptimized() {
        return allFlashOptimized;
    }

    public NodeDetailsInfo withAllFlashOptimized(Boolean allFlashOptimized) {
        this.allFlashOptimized = allFlashOptimized;
        return this;
    }

    @Element("node-owner")
    @Type("string")
    @Optional
    public void setNodeOwner(String nodeOwner) {
        this.nodeOwner = nodeOwner;
    }

    public String getNodeOwner() {
        return nodeOwner;
    }

    public NodeDetailsInfo withNodeOwner(String nodeOwner) {
        this.nodeOwner = nodeOwner;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NodeDetailsInfo)) {
            return false;
        }
        NodeDetailsInfo that = (NodeDetailsInfo) obj;
        return new EqualsBuilder().
            append(this.node, that.node).
            append(this.nodeModel, that.nodeModel).
            append(this.nodeSystemId, that.nodeSystemId).
            append(this.nodeUuid, that.nodeUuid).
            append(this.productVersion, that.productVersion).
            append(this.allFlashOptimized, that.allFlashOptimized).
            append(this.nodeOwner, that.nodeOwner).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.node).
            append(this.nodeModel).
            append(this.nodeSystemId).
            append(this.nodeUuid).
            append(this.productVersion).
            append(this.allFlashOptimized).
            append(this.nodeOwner).
            toHashCode();
    }
}
