package com.soltevo.transition.api.transition;

import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.Api;
import com.soltevo.common.zapi.annotation.Input;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;

import java.io.Serializable;

/**
 * Starts the SnapLock chain of custody job of a session (sent by the GUI).
 */
@Api("transition-session-snap-lock-chainof-custody")
public class TransitionSessionSnapLockChainofCustodyRequest implements
        APIRequest<TransitionSessionSnapLockChainofCustodyResponse>, Serializable {

    private static final long serialVersionUID = 1L;

    private Boolean offlineSourceVolumes;
    private String sessionName;

    @Input("offline-source-volumes")
    @Type("boolean")
    @Optional
    public void setOfflineSourceVolumes(Boolean offlineSourceVolumes) {
        this.offlineSourceVolumes = offlineSourceVolumes;
    }

    /**
     * Despite the "is" prefix this returns a Boolean that may be null, so unboxing it directly can
     * throw.
     */
    public Boolean isOfflineSourceVolumes() {
        return this.offlineSourceVolumes;
    }

    @Input("session-name")
    @Type("string")
    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionName() {
        return this.sessionName;
    }
}
