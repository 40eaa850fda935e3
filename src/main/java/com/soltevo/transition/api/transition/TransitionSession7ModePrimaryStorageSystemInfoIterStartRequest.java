/*
 * Request that opens an iteration over 7-Mode primary storage system info for one named transition
 * session. Its type parameters tie it to its start response and name SevenModePrimaryInfo as the
 * record type. It holds only the session name, and that name alone decides equals and hashCode.
 */
package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.IterStartAPIRequest;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@Api("transition-session-7-mode-primary-storage-system-info-iter-start")
@Status(StatusEnum.UNSUPPORTED)
@Errno("E_SESSION_NAME_DOES_NOT_EXIST")
public class TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest implements IterStartAPIRequest<TransitionSession7ModePrimaryStorageSystemInfoIterStartResponse,SevenModePrimaryInfo>,Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set and stored as given, with no check here for empty or blank names.
     */
    private String sessionName;

    public TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest() {
    }

    /**
     * Transition session name
     * @param sessionName Transition session name
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * Transition session name
     * @return
     *     Transition session name
     */
    public String getSessionName() {
        return this.sessionName;
    }

    /**
     * Transition session name
     * @param sessionName Transition session name
     */
    public TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest withSessionName(String sessionName) {
        // The chaining form of the setter mutates this instance and returns it; for example, new
        // TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest().withSessionName("s1")
        // gives a request whose getSessionName() is "s1".
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest)) {
            return false;
        }
        TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest that = ((TransitionSession7ModePrimaryStorageSystemInfoIterStartRequest) obj);
        // Two requests with the same session name, or with both names null, are equal; names that
        // differ only in case are unequal.
        return new EqualsBuilder().append(this.sessionName, that.sessionName).isEquals();
    }

    @Override
    public int hashCode() {
        // The hash is 629 when the name is null and otherwise 629 plus the name's String hash,
        // matching the single field that equals uses.
        return new HashCodeBuilder().append(this.sessionName).toHashCode();
    }

}
