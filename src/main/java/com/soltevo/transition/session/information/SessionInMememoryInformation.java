/*
 * Mutable holder for one session's cached filer info, cluster info, type, state, substate and
 * name, as stored by TransitionSessionInMememoryInformation. The constructor and setters store
 * references as given, with no validation, so any field may be null. Cluster info is null for
 * entries created through addInMemorySessionInformation until it is set. The class has no locking
 * of its own; the shown cache reads and changes it only while holding its map lock.
 */
package com.soltevo.transition.session.information;

import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionSubstate;
import com.soltevo.transition.session.dal.FilerInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;

public class SessionInMememoryInformation {
    /**
     * All fields are transient, so Java serialization of this object would skip every one of them.
     */
    private transient FilerInfo filerInfo;
    private transient ClusterInfo clusterInfo;
    private transient TransitionSessionType sessionType;
    private transient TransitionSessionState sessionState;
    private transient TransitionSessionSubstate sessionSubState;
    private transient String sessionName;

    /**
     * Cluster info is the second argument and the name the last; callers that lack cluster info
     * pass null here.
     */
    public SessionInMememoryInformation(FilerInfo filerInfo, ClusterInfo clusterInfo, TransitionSessionType sessionType, TransitionSessionState sessionState,
                    TransitionSessionSubstate sessionSubstate, String sessionName) {
        this.filerInfo = filerInfo;
        this.clusterInfo = clusterInfo;
        this.sessionType = sessionType;
        this.sessionState = sessionState;
        this.sessionSubState = sessionSubstate;
        this.sessionName = sessionName;
    }

    /**
     * @return the filerInfo
     */
    public FilerInfo getFilerInfo() {
        return filerInfo;
    }

    /**
     * @return the clusterInfo
     */
    public ClusterInfo getClusterInfo() {
        return clusterInfo;
    }

    /**
     * @return the sessionType
     */
    public TransitionSessionType getSessionType() {
        return sessionType;
    }

    /**
     * @return the sessionState
     */
    public TransitionSessionState getSessionState() {
        return sessionState;
    }

    /**
     * @return the sessionName
     */
    public String getSessionName() {
        return sessionName;
    }

    /**
     * @param filerInfo
     *            the filerInfo to set
     */
    public void setFilerInfo(FilerInfo filerInfo) {
        this.filerInfo = filerInfo;
    }

    /**
     * @param clusterInfo
     *            the clusterInfo to set
     */
    public void setClusterInfo(ClusterInfo clusterInfo) {
        this.clusterInfo = clusterInfo;
    }

    /**
     * @param sessionType
     *            the sessionType to set
     */
    public void setSessionType(TransitionSessionType sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * @param sessionState
     *            the sessionState to set
     */
    public void setSessionState(TransitionSessionState sessionState) {
        this.sessionState = sessionState;
    }

    /**
     * @param sessionName
     *            the sessionName to set
     */
    public void setSessionName(String sessionName) {
        // Changes only the stored name, not the cache key; renameInMemorySessionInformation
        // updates both together.
        this.sessionName = sessionName;
    }

    /**
     * @return the sessionSubState
     */
    public TransitionSessionSubstate getSessionSubState() {
        return sessionSubState;
    }

    /**
     * @param sessionSubState the sessionSubState to set
     */
    public void setSessionSubState(TransitionSessionSubstate sessionSubState) {
        this.sessionSubState = sessionSubState;
    }
}
