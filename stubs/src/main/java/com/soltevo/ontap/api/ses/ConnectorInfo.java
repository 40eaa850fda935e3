/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.ses;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code connector-info}.
 */
@Typedef("connector-info")
public class ConnectorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SasConnectorInfo> sasConnectorList;

    @Element("sas-connector-list")
    @Type("sas-connector-info[]")
    @Optional
    public void setSasConnectorList(List<SasConnectorInfo> sasConnectorList) {
        this.sasConnectorList = sasConnectorList;
    }

    public List<SasConnectorInfo> getSasConnectorList() {
        return sasConnectorList;
    }

    public ConnectorInfo withSasConnectorList(List<SasConnectorInfo> sasConnectorList) {
        this.sasConnectorList = sasConnectorList;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ConnectorInfo)) {
            return false;
        }
        ConnectorInfo that = (ConnectorInfo) obj;
        return new EqualsBuilder().
            append(this.sasConnectorList, that.sasConnectorList).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.sasConnectorList).
            toHashCode();
    }
}
