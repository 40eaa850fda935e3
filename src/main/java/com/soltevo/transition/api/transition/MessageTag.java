package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "message-tag" typedef: one tag attached to a result, named by its constant name.
 */
@Typedef("message-tag")
public class MessageTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public MessageTag() {
    }

    /**
     * Name of the message tag (a MessageTags constant).
     */
    @Element("name")
    @Type("string")
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns this instance after the change, for chaining.
     */
    public MessageTag withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MessageTag)) {
            return false;
        }
        MessageTag that = ((MessageTag) obj);
        // Two tags are equal when their names match, including when both are null.
        return new EqualsBuilder().append(this.name, that.name).isEquals();
    }

    @Override
    public int hashCode() {
        // Uses only the name, like equals; under the builder's defaults of 17 and 37, a null name
        // hashes to 629.
        return new HashCodeBuilder().append(this.name).toHashCode();
    }

}
