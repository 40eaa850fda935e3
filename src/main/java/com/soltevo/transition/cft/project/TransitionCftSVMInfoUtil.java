package com.soltevo.transition.cft.project;

import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.container.SVMInfoContainer;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Scope of this Util class is to hold the SVM information for a transition CFT
 * project.
 *
 */
public final class TransitionCftSVMInfoUtil {
    /**
     * Shared by all projects; it writes indented JSON and tolerates comments when reading, the
     * same settings as the other project-file utilities.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().
            configure(SerializationConfig.Feature.INDENT_OUTPUT, true).
            configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * Static utility class, never instantiated.
     */
    private TransitionCftSVMInfoUtil() {
    }

    /**
     * Loads the whole SVM info file, changes one entry and rewrites the file, holding the lock
     * across the whole cycle so concurrent callers do not lose an update.
     */
    public static void addSVMInfo(String projectName, String svmName,
            CftSVMInfo cftSVMInfo) throws TransitionSessionException {
        //get the SVM information
        synchronized (MAPPER) {
            SVMInfoContainer svmInfoContainer = getTransitionCFTProjectSVMInfo(projectName);
            //add our new/updated information
            svmInfoContainer.addSVMInfo(svmName, cftSVMInfo);
            //save the changes as is
            saveTransitionCFTProjectSVMInfo(projectName, svmInfoContainer);
        }
    }

    /**
     * Each call reads the file again, so the returned map shows the state at the time of the call
     * and edits to it are not saved.
     */
    public static Map<String, CftSVMInfo> getSvmInfoMap(String projectName) throws TransitionSessionException {
        //get the SVM information
        SVMInfoContainer svmInfoContainer = getTransitionCFTProjectSVMInfo(projectName);
        //return the information
        return svmInfoContainer.getSvmInfoMap();
    }

    /**
     * Whatever the container returns for an unknown SVM is passed straight to the caller.
     */
    public static CftSVMInfo getSvmInfo(String projectName,
            String svmName) throws TransitionSessionException {
        //get the SVM information
        SVMInfoContainer svmInfoContainer = getTransitionCFTProjectSVMInfo(projectName);
        //return the information
        return svmInfoContainer.retrieveSVMInfo(svmName);
    }

    /**
     * Rewrites the file even when the SVM had no entry.
     */
    public static void removeSVMInfo(String projectName, String svmName)
            throws TransitionSessionException {
        //get the SVM information
        synchronized (MAPPER) {
            SVMInfoContainer svmInfoContainer = getTransitionCFTProjectSVMInfo(projectName);
            //remove the information
            svmInfoContainer.removeSVMInfo(svmName);
            //save the changes as is
            saveTransitionCFTProjectSVMInfo(projectName, svmInfoContainer);
        }
    }

    /**
     * Reads the persisted SVM information of a transition CFT project
     *
     * @param projectName String name of the project
     * @return container holding the SVM information
     * @throws TransitionSessionException thrown in case of any failure
     */
    private static SVMInfoContainer getTransitionCFTProjectSVMInfo(
            String projectName) throws TransitionSessionException {
        // Null survives only if handleException returns without throwing; the public methods would
        // then throw a NullPointerException.
        SVMInfoContainer container = null;
        // Guards against overlapping reads and writes of SVM info files in this class only. The
        // other utilities lock their own mappers, so they do not wait on this one.
        synchronized (MAPPER) {
            try {
                container = MAPPER.readValue(
                        CftProjectPathUtils.getTransitionProjectSVMInfoFile(projectName),
                        SVMInfoContainer.class);
            } catch (Exception e) {
                // Every parse or I/O failure is funnelled into handleException together with the
                // project name.
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // A new instance is read from disk each time; nothing is cached between calls.
        return container;
    }

    /**
     * Persists the SVM information of a transition CFT project
     *
     * @param projectName String name of the project
     * @param container container holding the SVM information to be saved
     * @return boolean representing the status of the operation
     * @throws TransitionSessionException thrown in case of any failure
     */
    private static boolean saveTransitionCFTProjectSVMInfo(
            String projectName, SVMInfoContainer container) throws TransitionSessionException {
        // Replaces the entire file with the serialised container under the same lock used for
        // reading.
        synchronized (MAPPER) {
            try {
                MAPPER.writeValue(
                        CftProjectPathUtils.getTransitionProjectSVMInfoFile(projectName),
                        container);
            } catch (Exception e) {
                // A failed write surfaces only through handleException; the file may be left
                // partly written.
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // Always true once the write path completes; callers ignore the value.
        return true;
    }

    /**
     * Method to initilize the rightful information once a project is setup
     *
     * @param projectName String name of the project
     * @throws TransitionSessionException thrown in case of any failure
     */
    public static void initializeProjectSVMInfo(
            String projectName) throws TransitionSessionException {
        // Resets the SVM info file to an empty container, discarding any existing entries.
        saveTransitionCFTProjectSVMInfo(projectName, new SVMInfoContainer());
    }
}
