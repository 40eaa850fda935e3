/*
 * Keeps each project's progress flags in an indented progress.json file in that project's others
 * directory. retriveProgressCftInfo creates an empty file on first access, and setProgressInfo
 * does a read, change and write of the whole file. All file access locks the shared MAPPER, and
 * because Java monitors are reentrant, the nested lock taken by setProgressInfo and
 * retriveProgressCftInfo does not deadlock. are7ModeControllersHalted combines the collect-phase
 * flag with the project's state and status.
 */
package com.soltevo.transition.cft.project.util;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.BooleanUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public final class ProgressCftUtils
{
    /**
     * One mapper, set to indent its output and to accept comments when reading. It also serves as
     * the lock for every progress-file read and write in this class.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT,
            true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final String CFT_PROGRESS_POJO = "progress.json";

    private ProgressCftUtils()
    {

    }

    public static void storeProgressCftInfo(String projectName, ProgressCftInfo progressCftInfo)
        throws TransitionSessionException
    {
        try
        {
            // Holding the lock while writing stops a reader in this JVM from parsing a
            // half-written file.
            synchronized (MAPPER)
            {
                MAPPER.writeValue(getJsonFilePath(projectName), progressCftInfo);
            }
        }
        catch (IOException e)
        {
            throw new TransitionSessionException(e);
        }
    }

    /**
     * Reads the project's progress file, creating an empty one first if it does not exist.
     */
    public static ProgressCftInfo retriveProgressCftInfo(String projectName)
        throws TransitionSessionException
    {
        try
        {
            synchronized (MAPPER)
            {
                File file = getJsonFilePath(projectName);
                if (!file.isFile())
                {
                    storeProgressCftInfo(projectName, new ProgressCftInfo());
                }
                // The read stays inside the same lock as the create step, so a concurrent store
                // cannot replace the file between the existence check and the parse.
                return MAPPER.readValue(file, ProgressCftInfo.class);
            }
        }
        catch (IOException e)
        {
            throw new TransitionSessionException(e);
        }
    }

    private static File getJsonFilePath(String projectName)
        throws TransitionSessionException
    {
        return new File(CftProjectPathUtils.getTransitionProjectOthersDir(projectName), CFT_PROGRESS_POJO);
    }

    /**
     * Every call reads the file again, creating it if missing. The result is null when the key is
     * absent from the stored map.
     */
    public static Boolean getProgressInfo(String projectName, String keyName)
        throws TransitionSessionException
    {
        ProgressCftInfo progressCftInfo = retriveProgressCftInfo(projectName);
        return progressCftInfo.getProgressInfo(keyName);
    }

    /**
     * Read, change, write under one lock spanning all three, so two concurrent setters do not lose
     * one of the updates.
     */
    public static void setProgressInfo(String projectName, String keyName, boolean value)
        throws TransitionSessionException
    {
        synchronized (MAPPER)
        {
            ProgressCftInfo progressCftInfo = retriveProgressCftInfo(projectName);
            progressCftInfo.setProgressInfo(keyName, value);
            storeProgressCftInfo(projectName, progressCftInfo);
        }
    }

    /**
     * BooleanUtils.isTrue maps null and false to false, so an unset flag counts as not set.
     */
    public static boolean getExtraInfoAsBooleanValue(String projectName, String keyName)
        throws TransitionSessionException
    {
        Boolean value = ProgressCftUtils.getProgressInfo(projectName, keyName);
        return BooleanUtils.isTrue(value);
    }

    public static boolean isCollectPhaseCompleted(String projectName)
        throws TransitionSessionException
    {
        // Reads the same flag key that are7ModeControllersHalted checks.
        return getExtraInfoAsBooleanValue(projectName, "export-collect-phase-completed");
    }

    /**
     * Example: collect flag true, state REVERT, status ROLLBACK_CABLING_DONE gives false; collect
     * flag true with any other state gives true; collect flag unset or false gives false.
     */
    public static boolean are7ModeControllersHalted(String projectName)
        throws TransitionSessionException
    {
        // Defaults to true, so only the listed revert cases and a missing collect flag clear it.
        boolean are7ModeControllersHalted = true;
        try
        {
            TransitionCFTProject cftProject = TransitionCFTProject.getTransitionCFTProject(projectName);
            if (getExtraInfoAsBooleanValue(projectName, "export-collect-phase-completed"))
            {
                if (cftProject.getProjectState() == TransitionCFTProjectState.REVERTED)
                {
                    are7ModeControllersHalted = false;
                }
                else if (cftProject.getProjectState() == TransitionCFTProjectState.REVERT
                        && (cftProject.getProjectStatus() == TransitionCFTProjectStatus.ROLLBACK_STEP_EXCECUTED_ON_7MODE
                        || cftProject.getProjectStatus() == TransitionCFTProjectStatus.ROLLBACK_CABLING_DONE))
                {
                    are7ModeControllersHalted = false;
                }
            }
            else
            {
                are7ModeControllersHalted = false;
            }
        }
        catch (TransitionException e)
        {
            // Any TransitionException raised in the block is rethrown as a
            // TransitionSessionException that keeps its error code and message.
            throw new TransitionSessionException(e.getErrorCode(), e.getMessage());
        }

        return are7ModeControllersHalted;
    }


}
