package com.soltevo.transition.cache;

import com.soltevo.transition.cft.project.information.TransitionCFTProjectInMemoryInformation;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Access to the in-memory cache of the CFT project information.
 */
public final class TransitionCFTProjectCacheUtils {

    /**
     * Static access only; the class holds no state and cannot be instantiated.
     */
    private TransitionCFTProjectCacheUtils() {
    }

    /**
     * Reloads the in-memory information of every CFT project from disk. Projects that load are
     * cached even when others fail.
     *
     * @throws TransitionSessionException
     *             if the information of one or more projects could not be loaded
     */
    public static void populateProjectInMemoryInformation() throws TransitionSessionException {
        // False means at least one project failed to load. The exception names no project, and
        // projects already cached stay as they are.
        if (!TransitionCFTProjectInMemoryInformation.populateProjectInMemoryInformation()) {
            throw new TransitionSessionException(
                    "The in-memory information of one or more CFT projects could not be loaded");
        }
    }
}
