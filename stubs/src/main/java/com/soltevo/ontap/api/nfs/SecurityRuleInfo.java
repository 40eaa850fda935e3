/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.nfs;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code security-rule-info}.
 */
@Typedef("security-rule-info")
public class SecurityRuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String anon;
    private List<ExportsHostnameInfo> readOnly;
    private List<ExportsHostnameInfo> readWrite;
    private List<ExportsHostnameInfo> root;
    private List<SecFlavorInfo> secFlavor;
    private Boolean nosuid;

    @Element("anon")
    @Type("string")
    @Optional
    public void setAnon(String anon) {
        this.anon = anon;
    }

    public String getAnon() {
        return anon;
    }

    public SecurityRuleInfo withAnon(String anon) {
        this.anon = anon;
        return this;
    }

    @Element("read-only")
    @Type("exports-hostname-info[]")
    @Optional
    public void setReadOnly(List<ExportsHostnameInfo> readOnly) {
        this.readOnly = readOnly;
    }

    public List<ExportsHostnameInfo> getReadOnly() {
        return readOnly;
    }

    public SecurityRuleInfo withReadOnly(List<ExportsHostnameInfo> readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    @Element("read-write")
    @Type("exports-hostname-info[]")
    @Optional
    public void setReadWrite(List<ExportsHostnameInfo> readWrite) {
        this.readWrite = readWrite;
    }

    public List<ExportsHostnameInfo> getReadWrite() {
        return readWrite;
    }

    public SecurityRuleInfo withReadWrite(List<ExportsHostnameInfo> readWrite) {
        this.readWrite = readWrite;
        return this;
    }

    @Element("root")
    @Type("exports-hostname-info[]")
    @Optional
    public void setRoot(List<ExportsHostnameInfo> root) {
        this.root = root;
    }

    public List<ExportsHostnameInfo> getRoot() {
        return root;
    }

    public SecurityRuleInfo withRoot(List<ExportsHostnameInfo> root) {
        this.root = root;
        return this;
    }

    @Element("sec-flavor")
    @Type("sec-flavor-info[]")
    @Optional
    public void setSecFlavor(List<SecFlavorInfo> secFlavor) {
        this.secFlavor = secFlavor;
    }

    public List<SecFlavorInfo> getSecFlavor() {
        return secFlavor;
    }

    public SecurityRuleInfo withSecFlavor(List<SecFlavorInfo> secFlavor) {
        this.secFlavor = secFlavor;
        return this;
    }

    @Element("is-nosuid")
    @Type("boolean")
    @Optional
    public void setNosuid(Boolean nosuid) {
        this.nosuid = nosuid;
    }

    public Boolean isNosuid() {
        return nosuid;
    }

    public SecurityRuleInfo withNosuid(Boolean nosuid) {
        this.nosuid = nosuid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SecurityRuleInfo)) {
            return false;
        }
        SecurityRuleInfo that = (SecurityRuleInfo) obj;
        return new EqualsBuilder().
            append(this.anon, that.anon).
            append(this.readOnly, that.readOnly).
            append(this.readWrite, that.readWrite).
            append(this.root, that.root).
            append(this.secFlavor, that.secFlavor).
            append(this.nosuid, that.nosuid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.anon).
            append(this.readOnly).
            append(this.readWrite).
            append(this.root).
            append(this.secFlavor).
            append(this.nosuid).
            toHashCode();
    }
}
