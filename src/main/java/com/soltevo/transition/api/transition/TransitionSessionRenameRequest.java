package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Errno;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Status;
import com.soltevo.common.zapi.annotation.StatusEnum;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 Renames the specified transition session to a new name.
 ERRNO:
 *   E_DUPLICATE_ENTRY
 *         A session with the new name already exists.
 *   E_INTERNAL_ERROR
 *         An internal error occurred.
 *   E_INVALID_SESSION_NAME
 *         session name does not comply with rules.
 *   E_NOT_IN_PREPARATION_STATE
 *         release session info while session is not in preparation state
 *   E_NO_ENTRY
 *         The source volume specified in this command becomes unavailable
 *         for some reason.
 *   E_SESSION_HAS_JOBS
 *         Cannot rename session because a job is running
 */
@Api("transition-session-rename")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_DUPLICATE_ENTRY", "E_INTERNAL_ERROR", "E_INVALID_SESSION_NAME",
        "E_NOT_IN_PREPARATION_STATE", "E_NO_ENTRY", "E_SESSION_HAS_JOBS"})
public class TransitionSessionRenameRequest implements APIRequest<TransitionSessionRenameResponse>, Serializable {

    // Fixed serial version; changing it breaks deserialization.
    private static final long serialVersionUID = 1L;

    // Target name; nothing here checks that it differs from sessionName.
    private String newSessionName;

    private String sessionName;

    /**
     * params:
     * name: new-session-name
     * optional: false, enum: false, repeatable: false
     * description: Desired new Session Name. Must be unique among all
     *              sessions in this cluster.
     * type: string
     */
    @Input("new-session-name")
    @Type("string")
    public void setNewSessionName(String newSessionName) {
        // Stored unchecked; empty or null values pass through.
        this.newSessionName = newSessionName;
    }

    /**
     * params:
     * name: new-session-name
     * optional: false, enum: false, repeatable: false
     * description: Desired new Session Name. Must be unique among all
     *              sessions in this cluster.
     * type: string
     */
    public String getNewSessionName() {
        return newSessionName;
    }

    /**
     * <p>Desired new Session Name. Must be unique among all sessions in this
     *  cluster.</p>
     */
    public TransitionSessionRenameRequest withNewSessionName(String newSessionName) {
        // Chainable setter that returns this.
        this.newSessionName = newSessionName;
        return this;
    }

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session to rename
     * type: string
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        // Existing session to rename; stored unvalidated.
        this.sessionName = sessionName;
    }

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session to rename
     * type: string
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * <p>The name of the session to rename</p>
     */
    public TransitionSessionRenameRequest withSessionName(String sessionName) {
        // Chainable setter that returns this.
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof rejects null and other types.
        if (!(obj instanceof TransitionSessionRenameRequest))
            return false;

        TransitionSessionRenameRequest that = (TransitionSessionRenameRequest) obj;

        // Field order matters: a request renaming A to B does not equal one renaming B to A.
        return new EqualsBuilder()
                .append(this.newSessionName, that.newSessionName)
                .append(this.sessionName, that.sessionName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Same fields in the same order as equals.
        return new HashCodeBuilder()
                .append(newSessionName)
                .append(sessionName)
                .toHashCode();
    }

}
