/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.quota;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code quota-info}.
 */
@Typedef("quota-info")
public class QuotaInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String qtree;
    private String quotaTarget;
    private String quotaType;

    @Element("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    public QuotaInfo withQtree(String qtree) {
        this.qtree = qtree;
        return this;
    }

    @Element("quota-target")
    @Type("string")
    @Optional
    public void setQuotaTarget(String quotaTarget) {
        this.quotaTarget = quotaTarget;
    }

    public String getQuotaTarget() {
        return quotaTarget;
    }

    public QuotaInfo withQuotaTarget(String quotaTarget) {
        this.quotaTarget = quotaTarget;
        return this;
    }

    @Element("quota-type")
    @Type("string")
    @Optional
    public void setQuotaType(String quotaType) {
        this.quotaType = quotaType;
    }

    public String getQuotaType() {
        return quotaType;
    }

    public QuotaInfo withQuotaType(String quotaType) {
        this.quotaType = quotaType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QuotaInfo)) {
            return false;
        }
        QuotaInfo that = (QuotaInfo) obj;
        return new EqualsBuilder().
            append(this.qtree, that.qtree).
            append(this.quotaTarget, that.quotaTarget).
            append(this.quotaType, that.quotaType).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.qtree).
            append(this.quotaTarget).
            append(this.quotaType).
            toHashCode();
    }
}
