/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.useradmin;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code useradmin-group-info}.
 */
@Typedef("useradmin-group-info")
public class UseradminGroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String comment;
    private String name;
    private String rid;

    @Element("comment")
    @Type("string")
    @Optional
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public UseradminGroupInfo withComment(String comment) {
        this.comment = comment;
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

    public UseradminGroupInfo withName(String name) {
        this.name = name;
        return this;
    }

    @Element("rid")
    @Type("string")
    @Optional
    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public UseradminGroupInfo withRid(String rid) {
        this.rid = rid;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UseradminGroupInfo)) {
            return false;
        }
        UseradminGroupInfo that = (UseradminGroupInfo) obj;
        return new EqualsBuilder().
            append(this.comment, that.comment).
            append(this.name, that.name).
            append(this.rid, that.rid).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.comment).
            append(this.name).
            append(this.rid).
            toHashCode();
    }
}
