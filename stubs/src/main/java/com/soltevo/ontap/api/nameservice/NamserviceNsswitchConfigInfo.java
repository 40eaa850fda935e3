/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nameservice;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code namservice-nsswitch-config-info}.
 */
@Typedef("namservice-nsswitch-config-info")
public class NamserviceNsswitchConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nameserviceDatabase;
    private List<String> nameserviceSources;

    @Element("nameservice-database")
    @Type("string")
    @Optional
    public void setNameserviceDatabase(String nameserviceDatabase) {
        this.nameserviceDatabase = nameserviceDatabase;
    }

    public String getNameserviceDatabase() {
        return nameserviceDatabase;
    }

    public NamserviceNsswitchConfigInfo withNameserviceDatabase(String nameserviceDatabase) {
        this.nameserviceDatabase = nameserviceDatabase;
        return this;
    }

    @Element("nameservice-sources")
    @Type("string[]")
    @Optional
    public void setNameserviceSources(List<String> nameserviceSources) {
        this.nameserviceSources = nameserviceSources;
    }

    public List<String> getNameserviceSources() {
        return nameserviceSources;
    }

    public NamserviceNsswitchConfigInfo withNameserviceSources(List<String> nameserviceSources) {
        this.nameserviceSources = nameserviceSources;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NamserviceNsswitchConfigInfo)) {
            return false;
        }
        NamserviceNsswitchConfigInfo that = (NamserviceNsswitchConfigInfo) obj;
        return new EqualsBuilder().
            append(this.nameserviceDatabase, that.nameserviceDatabase).
            append(this.nameserviceSources, that.nameserviceSources).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.nameserviceDatabase).
            append(this.nameserviceSources).
            toHashCode();
    }
}
