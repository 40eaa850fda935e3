/*
 * Runs one scheduling pass that restarts the per-session stream management task for eligible
 * sessions. run logs any exception from the pass instead of letting it escape. A pass first drops
 * in-memory entries for inactive sessions. It then builds the eligible list, creating missing
 * entries along the way. Finally, holding each session's entry lock, it stops a still-running task
 * and submits a new one.
 */
package com.soltevo.transition.streammanager;

import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.information.TransitionSessionInMememoryInformation;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MasterStreamManager implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(MasterStreamManager.class);

    @Override
    public void run() {
        try
        {
            scheduleSessionStreamManagers();
        }
        catch(Exception e) {
            LOGGER.error("Master Stream Manager received an exception. ", e);
        }
    }

    private void scheduleSessionStreamManagers() {

        // Pruning runs before entries are created, so entries made for this pass are not removed
        // before the loop reads them.
        SessionStreamManagementInfo.clearObsoleteInMemoryInformation();
        List<String> eligibleSessions = determineEligibleSessions();
        for (String sessionName : eligibleSessions)
        {
            try {
                StreamManagementInMemoryInformation inMemoryInformation = SessionStreamManagementInfo.getInMemoryInformation(sessionName);
                // Locking the entry serializes this check-and-submit with disableStreamManager and
                // forceTriggerStreamManagement, which lock the same object, so a disable cannot
                // land between the allowed check and the submission.
                synchronized (inMemoryInformation) {
                    if (!inMemoryInformation.isStreamManagementAllowed())
                    {
                        continue;
                    }

                    // A task left from an earlier pass is cancelled and waited on for up to 20
                    // seconds before a replacement is submitted.
                    if (SessionStreamManagementInfo.isSessionStreamManagementStillRunning(inMemoryInformation))
                    {
                        LOGGER.debug("Session Stream Manager for the session '" + sessionName + "' is still running.");
                        if (!SessionStreamManagementInfo.terminateAndWait(inMemoryInformation))
                        {
                            LOGGER.error("Unable to terminate the Session Stream Manager thread for the session: " + sessionName);
                            // If the old task would not stop, no new task is started for this
                            // session in this pass.
                            continue;
                        }
                    }

                    SessionStreamManagementInfo.submitSessionStreamManagementThread(sessionName, inMemoryInformation);
                }
            } catch (Exception e) {
                LOGGER.error("Master Stream Manager received an exception for the session: " + sessionName, e);
            }
        }
    }

    /**
     * 1. Create the in-memory information for sessions that do not have it yet
     * 2. Remove the sessions for which stream management is not enabled.
     * @return the sessions eligible for stream management
     */
    private List<String> determineEligibleSessions()
    {
        List<String> streamManagementAllowedSessions = TransitionSessionInMememoryInformation.fetchStreamManagementAllowedSessions();
        for (String sessionName : streamManagementAllowedSessions)
        {
            if (SessionStreamManagementInfo.getInMemoryInformation(sessionName) == null)
            {
                // New entries start allowed, so a newly listed session is scheduled in this same
                // pass.
                SessionStreamManagementInfo.createInMemoryInformation(sessionName);
            }
        }

        Iterator<String> iterator = streamManagementAllowedSessions.iterator();
        while (iterator.hasNext())
        {
            String sessionName = iterator.next();
            try {

                // If the session lookup throws, the name stays in the list and that session is
                // still scheduled.
                TransitionSession sessionInfo = TransitionSession.getTransitionSession(sessionName);
                if (!StreamManager.isStreamManagementEnabled(sessionInfo))
                {
                    iterator.remove();
                }
            } catch (TransitionSessionException e) {
                LOGGER.error("Unable to fetch the session information for the session '" + sessionName + "'", e);
            }
        }
        return streamManagementAllowedSessions;
    }
}
