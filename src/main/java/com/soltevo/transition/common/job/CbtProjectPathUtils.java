package com.soltevo.transition.common.job;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;

/**
 * <b>CbtProjectPathUtils</b> class defines the path utilities for CBT sessions.
 */
public final class CbtProjectPathUtils {
    /**
     * Name of the session file inside each session directory.
     */
    private static final String SESSION_FILE_NAME = "session.json";

    /**
     * Private constructor to avoid instantiate this Utility class instance.
     */
    private CbtProjectPathUtils() {

    }

    /**
     * Returns the dir where the transition session resides.
     *
     * @param sessionName
     *            (name)
     * @return The directory
     */
    public static File getTransitionSessionDir(String sessionName) {
        // The session name is appended to the top directory as given, without any check, so a null
        // or path-like name changes the result.
        return new File(TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(getOptionValueStore()),
                sessionName);
    }

    /**
     * Returns the Option value store the transition information and prorperties
     * resides.
     *
     * @return OptionValueStore
     */
    public static OptionValueStore getOptionValueStore() {
        return TransitionOptionValueStore.getOptionValueStore();
    }

    /**
     * Returns the directory that can be used to store deleted CBT sessions.
     *
     * @return The directory that can be used to store deleted CBT sessions.
     */
    public static File getDeletedTransitionSessionsDir() {
        // Read from the option value store on each call, so a changed setting takes effect without
        // a restart.
        return TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_DELETE_DIR.get(getOptionValueStore());
    }

    /**
     * Checks if the cbt session with given name exists.
     *
     * @param sessionName
     *            The name of the transition session.
     * @return Boolean, 'true' id session exist, otherwise false.
     */
    public static boolean exists(String sessionName) {
        // True if anything exists at the path, including a plain file with the session name.
        return getTransitionSessionDir(sessionName).exists();
    }

    /**
     * Returns the CTA root dir. CBT session folder with-in CTA dir is used for
     * CBT sessions.
     *
     * @param sessionName
     *            (name)
     * @return The directory
     */
    public static File getCtaDir(String sessionName) {
        // All per-session subdirectories sit directly under the session directory and are only
        // built as paths here; nothing is created on disk.
        return new File(CbtProjectPathUtils.getTransitionSessionDir(sessionName),
                "CTA");
    }

    /**
     * Returns the result entries directory.
     *
     * @param sessionName
     *            (name)
     * @return The directory
     */
    public static File getResultEntriesDir(String sessionName) {
        return new File(CbtProjectPathUtils.getTransitionSessionDir(sessionName),
                "RESULT_AFFECTED_RESOURCES");
    }

    /**
     * Returns the the directory where LUG library will store binary and files
     * content for this session.
     *
     * @param sessionName
     *            (name)
     * @return The directory
     */
    public static File getLugDir(String sessionName) {
        return new File(CbtProjectPathUtils.getTransitionSessionDir(sessionName),
                "LUG");
    }

    /**
     * Returns the the directory where stream management library will store
     * binary and files content for this session.
     *
     * @param sessionName
     *            (name)
     * @return The directory
     */
    public static File getStreamManagementDir(String sessionName) {
        return new File(CbtProjectPathUtils.getTransitionSessionDir(sessionName),
                "STREAM_MANAGEMENT");
    }

    /**
     * Returns the path to session file.
     *
     * @param sessionName
     *            (name)
     * @return The directory
     */
    public static File getTransitionSessionFile(String sessionName) {
        return new File(CbtProjectPathUtils.getTransitionSessionDir(sessionName), SESSION_FILE_NAME);
    }

    /**
     * Not implemented for CBT sessions; always reports that the session does
     * not exist.
     *
     * @param projectName
     *            The name of the CBT session.
     * @return Always false.
     */
    public static boolean doesProjectExists(String projectName) {
        // Always false, whatever the argument; use exists() to test for a CBT session on disk.
        return false;
    }
}
