/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.aggr;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * The ZAPI typedef {@code aggr-fs-attributes}.
 */
@Typedef("aggr-fs-attributes")
public class AggrFsAttributes implements Serializable {

    private static final long serialVersionUID = 1L;

    private String blockType;

    @Element("block-type")
    @Type("string")
    @Optional
    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getBlockType() {
        return blockType;
    }

    public AggrFsAttributes withBlockType(String blockType) {
        this.blockType = blockType;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AggrFsAttributes)) {
            return false;
        }
        AggrFsAttributes that = (AggrFsAttributes) obj;
        return new EqualsBuilder().
            append(this.blockType, that.blockType).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.blockType).
            toHashCode();
    }
}
