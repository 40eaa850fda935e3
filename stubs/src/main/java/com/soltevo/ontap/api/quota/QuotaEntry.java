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
 * The ZAPI typedef {@code quota-entry}.
 */
@Typedef("quota-entry")
public class QuotaEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String line;
    private String qtree;
    private QuotaError quotaError;
    private String quotaTarget;
    private String quotaType;
    private String volume;

    @Element("line")
    @Type("string")
    @Optional
    public void setLine(String line) {
        this.line = line;
    }

    public String getLine() {
        return line;
    }

    public QuotaEntry withLine(String line) {
        this.line = line;
        return this;
    }

    @Element("qtree")
    @Type("string")
    @Optional
    public void setQtree(String qtree) {
        this.qtree = qtree;
    }

    public String getQtree() {
        return qtree;
    }

    public QuotaEntry withQtree(String qtree) {
        this.qtree = qtree;
        return this;
    }

    @Element("quota-error")
    @Type("quota-error")
    @Optional
    public void setQuotaError(QuotaError quotaError) {
        this.quotaError = quotaError;
    }

    public QuotaError getQuotaError() {
        return quotaError;
    }

    public QuotaEntry withQuotaError(QuotaError quotaError) {
        this.quotaError = quotaError;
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

    public QuotaEntry withQuotaTarget(String quotaTarget) {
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

    public QuotaEntry withQuotaType(String quotaType) {
        this.quotaType = quotaType;
        return this;
    }

    @Element("volume")
    @Type("string")
    @Optional
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public QuotaEntry withVolume(String volume) {
        this.volume = volume;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QuotaEntry)) {
            return false;
        }
        QuotaEntry that = (QuotaEntry) obj;
        return new EqualsBuilder().
            append(this.line, that.line).
            append(this.qtree, that.qtree).
            append(this.quotaError, that.quotaError).
            append(this.quotaTarget, that.quotaTarget).
            append(this.quotaType, that.quotaType).
            append(this.volume, that.volume).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.line).
            append(this.qtree).
            append(this.quotaError).
            append(this.quotaTarget).
            append(this.quotaType).
            append(this.volume).
            toHashCode();
    }
}
