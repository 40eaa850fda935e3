package com.soltevo.transition.gui.util.sessiongroup;

import com.soltevo.common.util.StringUtils;
import com.soltevo.transition.gui.MsgKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Group class is a blue print of the group. Consists of list of sessions in the
 * group. Also includes methods to manage the operations like add, remove, rename.
 */

public class Group {
    /**
     * Session names keep the order they were added in; a rename moves the renamed session to the
     * end of the list.
     */
    private List<String> sessions = new ArrayList<String>();
    /**
     * Each session added or renamed starts here as "unconfigured"; removing a session drops its
     * entry, so both collections hold the same names.
     */
    private Map<String, String> sessionsConfiguredState = new HashMap<String, String>();
    private static final Logger logger = LoggerFactory.getLogger(Group.class);

    /** Returns list of sessions in the group */
    public List<String> getSessions() {
        // The live list is returned, so changes made by a caller bypass the duplicate check and
        // the state map.
        return sessions;
    }

    /** set method to set the list of sessions into the group */
    public void setSessions(List<String> sessions) {
        this.sessions = sessions;
    }

    /* Adds a session into the list of sessions */
    public void addSession(String session) throws SessionGroupOperationException {

        // The duplicate check runs before the empty check, so a null session already in the list
        // reports "exists" rather than "invalid name".
        if (sessions.contains(session))
            throw new SessionGroupOperationException(MsgKey.GUI_SUB_PRJ__EXIST.localize());
        else if (StringUtils.isEmpty(session) || session == null)
            throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
        else {
            sessions.add(session);
            sessionsConfiguredState.put(session, "unconfigured");
            logger.debug("Session : '{}' added into session group", session);
        }
    }

    /** Renames the session name in the list of sessions */
    public void renameSession(String session, String newSession) throws SessionGroupOperationException {

        // Only the new name is checked for duplicates, and renaming to the same name is refused as
        // a duplicate. An old name that is not present still adds the new one.
        if (sessions.contains(newSession))
            throw new SessionGroupOperationException(MsgKey.GUI_SUB_PRJ__EXIST.localize());
        else if (StringUtils.isEmpty(session) || session == null)
            throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
        else {
            // The old entry is removed first and the new name goes to the end, so the configured
            // state is reset to "unconfigured" rather than carried over.
            sessions.remove(session);
            sessionsConfiguredState.remove(session);
            sessions.add(newSession);
            sessionsConfiguredState.put(newSession, "unconfigured");
            logger.debug("Session : '{}' renamed into : '{}'", session, newSession);
        }

    }

    /* Removes a session from the list of sessions */
    public void removeSession(String session) throws SessionGroupOperationException {

        // A present session is removed even if empty; the name checks only choose which error to
        // raise when it is absent.
        if (sessions.contains(session)) {
            sessions.remove(session);
            sessionsConfiguredState.remove(session);
            logger.debug("Session : '{}' removed from session group", session);
        } else if (StringUtils.isEmpty(session) || session == null) {
            throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
        } else {
            throw new SessionGroupOperationException(MsgKey.GUI_SUB_PRJ__NOT_PRESENT.localize());
        }
    }

    /* updates a configured state of the session */
    public void updateSessionConfState(String session, String configuredState) throws SessionGroupOperationException {
        // Only sessions with a state entry can be updated; the new value is stored as given, with
        // no check on its content.
        if (sessionsConfiguredState.containsKey(session)) {
            sessionsConfiguredState.put(session, configuredState);
            logger.debug("Session : '{}' updated with session configured state :'{}'", session, configuredState);
        } else if (StringUtils.isEmpty(session) || session == null) {
            throw new SessionGroupOperationException(MsgKey.GUI_INVALID__SUB_PRJ_NAME.localize());
        } else {
            throw new SessionGroupOperationException(MsgKey.GUI_SUB_PRJ__NOT_PRESENT.localize());
        }
    }

    /* get method returns the state of sessions */
    public Map<String, String> getSessionsConfiguredState() {
        return sessionsConfiguredState;
    }

    /* Sets the configuration of sessions into the map */
    public void setSessionsConfiguredState(Map<String, String> sessionsConfiguredState) {
        this.sessionsConfiguredState = sessionsConfiguredState;
    }

}
