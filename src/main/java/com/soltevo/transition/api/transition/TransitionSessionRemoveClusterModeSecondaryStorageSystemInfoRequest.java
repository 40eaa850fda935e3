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
 Disassociates the specified ontap secondary host system from the specified
 *   transition session.
 ERRNO:
 *   E_NO_ENTRY
 *         transition name does not exist
 *   E_SESSION_NAME_DOES_NOT_EXIST
 *         session-name does not exist in the local filer
 */
@Api("transition-session-remove-cluster-mode-secondary-storage-system-info")
@Status(StatusEnum.UNSUPPORTED)
@Errno({"E_NO_ENTRY", "E_SESSION_NAME_DOES_NOT_EXIST"})
public class TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest
        implements APIRequest<TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoResponse>, Serializable {

    // Fixed serial version; changing it breaks deserialization.
    private static final long serialVersionUID = 1L;

    // Compared before sessionName in both equals and hashCode; keep that order the same in both
    // methods.
    private String secondaryVserver;

    private String sessionName;

    /**
     * params:
     * name: secondary-vserver
     * optional: false, enum: false, repeatable: false
     * description: ONTAP Secondary Vserver name as specified in the channel
     *              creation process.
     * type: string
     */
    @Input("secondary-vserver")
    @Type("string")
    public void setSecondaryVserver(String secondaryVserver) {
        // Stored unvalidated; null is allowed at this level.
        this.secondaryVserver = secondaryVserver;
    }

    /**
     * params:
     * name: secondary-vserver
     * optional: false, enum: false, repeatable: false
     * description: ONTAP Secondary Vserver name as specified in the channel
     *              creation process.
     * type: string
     */
    public String getSecondaryVserver() {
        return secondaryVserver;
    }

    /**
     * <p>ONTAP Secondary Vserver name as specified in the channel creation
     *  process.</p>
     */
    public TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest withSecondaryVserver(String secondaryVserver) {
        // Chainable setter that returns this.
        this.secondaryVserver = secondaryVserver;
        return this;
    }

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session.
     * type: string
     */
    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        // Stored as given, with no format check here.
        this.sessionName = sessionName;
    }

    /**
     * params:
     * name: session-name
     * optional: false, enum: false, repeatable: false
     * description: The name of the session.
     * type: string
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * <p>The name of the session.</p>
     */
    public TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest withSessionName(String sessionName) {
        // Chainable setter that returns this.
        this.sessionName = sessionName;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        // instanceof also rejects null.
        if (!(obj instanceof TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest))
            return false;

        TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest that = (TransitionSessionRemoveClusterModeSecondaryStorageSystemInfoRequest) obj;

        // Both the vserver and session name must match, with null equal to null.
        return new EqualsBuilder()
                .append(this.secondaryVserver, that.secondaryVserver)
                .append(this.sessionName, that.sessionName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals.
        return new HashCodeBuilder()
                .append(secondaryVserver)
                .append(sessionName)
                .toHashCode();
    }

}
