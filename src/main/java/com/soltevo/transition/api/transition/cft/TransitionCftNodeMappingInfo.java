package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-node-mapping-info" typedef: one 7-Mode controller and the cluster node
 * it is mapped to.
 */
@Typedef("transition-cft-node-mapping-info")
public class TransitionCftNodeMappingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Java names spell CMode and 7Mode differently from element names such as
     * "ontap-version-cmode-node". Keep the annotation strings unchanged when renaming fields or
     * setters.
     */
    private String cModeNodeName;

    private String filer7ModeHostName;

    private String ontapVersion7ModeNode;

    private String ontapVersionCModeNode;

    public TransitionCftNodeMappingInfo() {
    }

    /**
     * Name of the target cluster node.
     */
    @Element("c-mode-node-name")
    @Type("string")
    @Optional
    public void setCModeNodeName(String cModeNodeName) {
        this.cModeNodeName = cModeNodeName;
    }

    public String getCModeNodeName() {
        return this.cModeNodeName;
    }

    public TransitionCftNodeMappingInfo withCModeNodeName(String cModeNodeName) {
        this.cModeNodeName = cModeNodeName;
        return this;
    }

    /**
     * Host name or IP address of the 7-Mode controller.
     */
    @Element("filer-7-mode-host-name")
    @Type("string")
    @Optional
    public void setFiler7ModeHostName(String filer7ModeHostName) {
        // Holds a host name or an IP address exactly as given, with no normalising. The same
        // controller written two ways yields unequal records.
        this.filer7ModeHostName = filer7ModeHostName;
    }

    public String getFiler7ModeHostName() {
        return this.filer7ModeHostName;
    }

    public TransitionCftNodeMappingInfo withFiler7ModeHostName(String filer7ModeHostName) {
        this.filer7ModeHostName = filer7ModeHostName;
        return this;
    }

    /**
     * ONTAP version of the 7-Mode controller.
     */
    @Element("ontap-version-7-mode-node")
    @Type("string")
    @Optional
    public void setOntapVersion7ModeNode(String ontapVersion7ModeNode) {
        this.ontapVersion7ModeNode = ontapVersion7ModeNode;
    }

    public String getOntapVersion7ModeNode() {
        return this.ontapVersion7ModeNode;
    }

    public TransitionCftNodeMappingInfo withOntapVersion7ModeNode(String ontapVersion7ModeNode) {
        this.ontapVersion7ModeNode = ontapVersion7ModeNode;
        return this;
    }

    /**
     * ONTAP version of the target cluster node.
     */
    @Element("ontap-version-cmode-node")
    @Type("string")
    @Optional
    public void setOntapVersionCModeNode(String ontapVersionCModeNode) {
        this.ontapVersionCModeNode = ontapVersionCModeNode;
    }

    public String getOntapVersionCModeNode() {
        return this.ontapVersionCModeNode;
    }

    public TransitionCftNodeMappingInfo withOntapVersionCModeNode(String ontapVersionCModeNode) {
        this.ontapVersionCModeNode = ontapVersionCModeNode;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionCftNodeMappingInfo)) {
            return false;
        }
        TransitionCftNodeMappingInfo that = ((TransitionCftNodeMappingInfo) obj);
        // Two mappings are equal only when all four strings match exactly. Comparison uses String
        // equals, so names differing only in case are unequal.
        return new EqualsBuilder().append(this.cModeNodeName, that.cModeNodeName).append(this.filer7ModeHostName, that.filer7ModeHostName).append(this.ontapVersion7ModeNode, that.ontapVersion7ModeNode).append(this.ontapVersionCModeNode, that.ontapVersionCModeNode).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.cModeNodeName).append(this.filer7ModeHostName).append(this.ontapVersion7ModeNode).append(this.ontapVersionCModeNode).toHashCode();
    }

}
