package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;

/**
 * Utility which parses the operational message json files of the operations, read from the JSON_DIR directory;
 * the parsing itself is the one of {@link AssessmentJsonMessagesWrapper}.
 */
public final class JsonMessagesWrapper
{
    /**
     * Only static methods, so no instances.
     */
    private JsonMessagesWrapper()
    {
    }

    /**
     * Method to parse the json operational messages file of the specified type.
     *
     * @param precheckFileType
     * @return JsonMessagesWrapperInfo object which holds the result entries.
     * @throws TransitionMessagesException
     */
    public static JsonMessagesWrapperInfo parsePrecheckFile(JsonMessagesFileTypes precheckFileType) throws TransitionMessagesException
    {
        // The directory is read from the process-wide option store on every call; the file name
        // comes from getJsonFileName.
        String miscDir = TransitionEnvironmentProperties.JSON_DIR.getDefaultFormattedValue(TransitionOptionValueStore.getOptionValueStore());
        return parsePrecheckFile(new File(miscDir, getJsonFileName(precheckFileType)));
    }

    /**
     * Method to parse the specified json precheck file and return a JsonMessagesWrapperInfo object
     *
     * @param precheckFile
     * @return JsonMessagesWrapperInfo object which holds the result entries.
     * @throws TransitionMessagesException
     */
    public static JsonMessagesWrapperInfo parsePrecheckFile(File precheckFile) throws TransitionMessagesException
    {
        // Both parse overloads end here, so the parsing rules and the errors raised are those of
        // AssessmentJsonMessagesWrapper.
        return AssessmentJsonMessagesWrapper.parsePrecheckFile(precheckFile);
    }

    /**
     * Utility method to get the json file name based on <code>JsonMessagesFileTypes</code>
     *
     * @param type
     * @return Name of the file based on the JsonMessagesFileTypes.
     */
    public static String getJsonFileName(JsonMessagesFileTypes type)
    {
        // Gives the bare file name only. The directory is added solely by
        // parsePrecheckFile(JsonMessagesFileTypes).
        return AssessmentJsonMessagesWrapper.getJsonFileName(type);
    }
}
