/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.diagnosis;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code diagnosis-config-info}.
 */
@Typedef("diagnosis-config-info")
public class DiagnosisConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String node;
    private String monitor;

    @Element("node")
    @Type("string")
    @Optional
    public void setNode(String node) {
        this.node = node;
    }

    public String getNode() {
        return node;
    }

    public DiagnosisConfigInfo withNode(String node) {
        this.node = node;
        return this;
    }

    @Element("monitor")
    @Type("string")
    @Optional
    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getMonitor() {
        return monitor;
    }

    public DiagnosisConfigInfo withMonitor(String monitor) {
        this.monitor = monitor;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DiagnosisConfigInfo)) {
            return false;
        }
        DiagnosisConfigInfo that = (DiagnosisConfigInfo) obj;
        return new EqualsBuilder().
            append(this.node, that.node).
            append(this.monitor, that.monitor).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.node).
            append(this.monitor).
            toHashCode();
    }
}
