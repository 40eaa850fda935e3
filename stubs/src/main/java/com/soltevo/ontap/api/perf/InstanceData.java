/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.perf;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code instance-data}.
 */
@Typedef("instance-data")
public class InstanceData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CounterData> counters;
    private String name;
    private String uuid;

    @Element("counters")
    @Type("counter-data[]")
    @Optional
    public void setCounters(List<CounterData> counters) {
        this.counters = counters;
    }

    public List<CounterData> getCounters() {
        return counters;
    }

    public InstanceData withCounters(List<CounterData> counters) {
        this.counters = counters;
        return this;
    }

    @Element("name")
    @Type("string")
    @Optional
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public InstanceData withName(String name) {
        this.name = name;
        return this;
    }

    @Element("uuid")
    @Type("string")
    @Optional
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public InstanceData withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InstanceData)) {
            return false;
        }
        InstanceData that = (InstanceData) obj;
        return new EqualsBuilder().
            append(this.counters, that.counters).
            append(this.name, that.name).
            append(this.uuid, that.uuid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.counters).
            append(this.name).
            append(this.uuid).
            toHashCode();
    }
}
