package com.soltevo.transition.session.util;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.TransitionOperation;

import java.io.File;

/**
 * Util class to get all the CBT project related paths.  
 * 
 */
public final class CbtProjectPathUtils {

    /**
     * The file name every session keeps inside its own session directory; getTransitionSessionFile
     * resolves it there.
     */
    private static final String SESSION_FILE_NAME = "session.json";

    /**
     * The file holding the SnapLock chain of custody information of a session.
     */
    private static final String SNAPLOCK_COC_FILE_NAME = "snaplock-coc.json";
    
    /**
     * No instances are needed, since every helper but getOperationDir is static.
     */
    private CbtProjectPathUtils() {}
    
    /**
     * Returns the transition session directory.
     * @param sessionName name of the session.
     * @return {@link File} transition session folder
     */
    public static File getTransitionSessionDir(String sessionName) {
        // The sessions top directory is read from the option store on every call, so a changed
        // setting takes effect without a restart; sessionName becomes one child path segment under
        // it.
        return new File(TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(getOptionValueStore()), sessionName);
    }

    /**
     * Returns the option value store.
     * @return OptionValueStore
     */
    public static OptionValueStore getOptionValueStore() {
        return TransitionOptionValueStore.getOptionValueStore();
    }
    
    /**
     * Returns the deleted transition sessions directory.
     * @return {@link File} transition session delete folder
     */
    public static File getDeletedTransitionSessionsDir() {
        // Deleted sessions live in a separate configured directory, not under the sessions top
        // directory.
        return TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_DELETE_DIR.get(getOptionValueStore());
    }
    
    /**
     * Check session exist or not
     * @param sessionName session name 
     * 
     * @return <code>true</code>  if session exist
     *         <code>false</code> otherwise
     * 
     */
    public static boolean exists(String sessionName) {
        // This only checks that the session directory is present on disk; it does not check that
        // session.json is inside it.
        return getTransitionSessionDir(sessionName).exists();
    }
    
    /**
     * Returns the operation directory for a session.
     * @param sessionName name of the session.
     * @param operation type {@link TransitionOperation}.
     * @return {@link File}
     */
    public File getOperationDir(String sessionName, TransitionOperation operation) {
        // Unlike its neighbours this is an instance method, so callers need an instance even
        // though it uses no instance state; the enum constant name becomes the folder name, so
        // renaming a constant moves the folder.
        return new File(getTransitionSessionDir(sessionName), operation.name());
    }
    
    /**
     * Returns the CTA directory for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getCtaDir(String sessionName) {
        // Each per-session subfolder name below is fixed, and a path is returned whether or not
        // the folder exists; nothing here creates it.
        return new File(getTransitionSessionDir(sessionName), "CTA");
    }
    
    /**
     * Returns the directory for the logs of the start operation of a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getStartLogDir(String sessionName) {
        return new File(getTransitionSessionDir(sessionName), "START-LOG");
    }

    /**
     * Returns the ConfigObjectsInfo directory for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getConfigObjectsInfoDir(String sessionName) {
        return new File(getTransitionSessionDir(sessionName), "CONFIG_OBJECTS_INFO");
    }

    /**
     * Returns the Result entries directory for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getResultEntriesDir(String sessionName) {
        return new File(getTransitionSessionDir(sessionName), "RESULT_AFFECTED_RESOURCES");
    }
    
    /**
     * Returns the LUG directory for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getLugDir(String sessionName) {
        return new File(getTransitionSessionDir(sessionName), "LUG");
    }
    
    /**
     * Returns the StreamManagement directory for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getStreamManagementDir(String sessionName) {
        return new File(getTransitionSessionDir(sessionName), "STREAM_MANAGEMENT");
    }
    
    /**
     * Returns the SnapLock chain of custody directory for a session, creating it on first use.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getSnapLockCocDir(String sessionName) {
        File snapLockCocDir = new File(getTransitionSessionDir(sessionName), "SNAPLOCK_COC");
        if (!snapLockCocDir.exists()) {
            snapLockCocDir.mkdir();
        }
        return snapLockCocDir;
    }

    /**
     * Returns the file path of the SnapLock chain of custody information file for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getTransitionSnapLockCocFile(String sessionName) {
        return new File(getSnapLockCocDir(sessionName), SNAPLOCK_COC_FILE_NAME);
    }
    
    /**
     * Returns the file path of session.json file for a session.
     * @param sessionName name of the session.
     * @return {@link File}
     */
    public static File getTransitionSessionFile(String sessionName) {
        return new File(getTransitionSessionDir(sessionName), SESSION_FILE_NAME);
    }
}
