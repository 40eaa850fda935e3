/*
 * Holds one group's subproject names as an ordered list, plus a name-to-configured-state map that
 * add, rename and remove keep in step. Each new or renamed entry starts as "unconfigured". Each
 * mutator throws SessionGroupOperationException on a duplicate, unknown or empty name before
 * changing anything, so a rejected call leaves both collections as they were. Jackson's
 * ObjectMapper reads and writes both collections through the getter and setter pairs.
 */
package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Group {

    private List<String> sessions = new ArrayList<String>();
    private Map<String, String> sessionsConfiguredState = new HashMap<String,String>();

    public List<String> getSessions() {
        return sessions;
    }

    public void setSessions(final List<String> sessions) {
        this.sessions = sessions;
    }

    public void addSession(final String session) throws SessionGroupOperationException{
        // The duplicate check runs before the emptiness check, so a name already present is
        // reported as existing.
        if (sessions.contains(session)) {
            throw new SessionGroupOperationException("SubProject already exists");
        }
        else if(!StringUtils.isEmpty(session) && session != null){
            
            sessions.add(session);
            sessionsConfiguredState.put(session, "unconfigured");
        }
        else{
            throw new SessionGroupOperationException("Invalid or empty subproject names specified");

        }
    }

    public void renameSession(final String session, final String newSession) throws SessionGroupOperationException{
        
        // Only the new name is checked for a clash and the old name need not be present; the
        // renamed entry moves to the end of the list with its state reset to unconfigured.
        if (sessions.contains(newSession)) {
            throw new SessionGroupOperationException("SubProject already exists");
        }else if(!StringUtils.isEmpty(session) && session != null){
            
            sessions.remove(session);
            sessionsConfiguredState.remove(session);
            sessions.add(newSession);
            sessionsConfiguredState.put(newSession, "unconfigured");
        }
        else{

            throw new SessionGroupOperationException("Invalid or empty subproject names specified");

        }
    }

    public void removeSession(final String session) throws SessionGroupOperationException{
        // An absent but non-empty name is reported as not present, and an empty one as invalid.
        if (sessions.contains(session)) {
            sessions.remove(session);
            sessionsConfiguredState.remove(session);
        }else if(!StringUtils.isEmpty(session) && session != null){
            
            throw new SessionGroupOperationException("SubProject not present");
        }
        else{

            throw new SessionGroupOperationException("Invalid or empty subproject names specified");

        }
    }
    
    public void updateSessionConfState(String session , String configuredState) throws SessionGroupOperationException{
        
        // Presence is tested against the state map rather than the session list, and any state
        // string is accepted.
        if (sessionsConfiguredState.containsKey(session)) {
            sessionsConfiguredState.put(session, configuredState);
        }else if(!StringUtils.isEmpty(session) && session != null){
            
            throw new SessionGroupOperationException("SubProject not present");
        }
        else{

            throw new SessionGroupOperationException("Invalid or empty subproject names specified");

        }
    }

    public Map<String, String> getSessionsConfiguredState() {
        return sessionsConfiguredState;
    }

    public void setSessionsConfiguredState(Map<String, String> sessionsConfiguredState) {
        this.sessionsConfiguredState = sessionsConfiguredState;
    }

}
