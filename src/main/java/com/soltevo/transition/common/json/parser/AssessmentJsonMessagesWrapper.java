package com.soltevo.transition.common.json.parser;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Assessment module utility which parses operational message json files
 */
public final class AssessmentJsonMessagesWrapper
{
    /**
     * One shared mapper; ALLOW_COMMENTS lets the message JSON files contain comments.
     */
    private static final ObjectMapper MAPPER                   = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
                                                                       .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final Logger       LOGGER                   = LoggerFactory.getLogger(AssessmentJsonMessagesWrapper.class);
    private static final String       OPERATIONAL_FILE_EXTN    = ".json";

    /**
     * Default constructor
     */
    private AssessmentJsonMessagesWrapper()
    {
        super();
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
        return parsePrecheckFile(getJsonFile(precheckFileType));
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
        JsonMessagesWrapperInfo operationalJsonMessageInfo;
        // Reads are serialized on the shared mapper, so concurrent callers parse one at a time.
        synchronized (MAPPER)
        {
            try
            {
                // The anonymous TypeReference subclass captures the target type for Jackson.
                operationalJsonMessageInfo = MAPPER.readValue(precheckFile, new TypeReference<JsonMessagesWrapperInfo>()
                {
                });
            }
            catch (JsonParseException jpe)
            {
                LOGGER.error("Json Parser error.\n", jpe);
                // JsonParseException and JsonMappingException extend IOException, so they must be
                // caught before it or the IOException branch would handle them.
                throw new TransitionMessagesException(MsgKey.JSON_PARSE_EXCEPTION.localize(precheckFile.getName()), jpe);
            }
            catch (JsonMappingException jme)
            {
                LOGGER.error("Json Mapping error.\n", jme);
                throw new TransitionMessagesException(MsgKey.JSON_MAPPING_FAILED.localize(), jme);
            }
            catch (IOException ioe)
            {
                // Any other I/O failure, not only a missing file, is reported as file not found.
                LOGGER.error("Json File Not found error.\n", ioe);
                throw new TransitionMessagesException(MsgKey.FILE_NOT_FOUND.localize(precheckFile.getName()), ioe);
            }
        }
        return operationalJsonMessageInfo;
    }

    /**
     * Retrieve the <code>File</code> object corresponding to the specified <code>JsonMessagesFileTypes</code>
     * 
     * @param type
     * @return <code>File</code> object
     */
    private static File getJsonFile(JsonMessagesFileTypes type)
    {
        // The directory comes from the ASSESSMENT_JSON_DIR property, resolved against the current
        // option value store.
        String miscDir = TransitionEnvironmentProperties.ASSESSMENT_JSON_DIR.getDefaultFormattedValue(TransitionOptionValueStore.getOptionValueStore());
        return new File(miscDir, getJsonFileName(type));
    }

    /**
     * Utility method to get the json file name based on <code>JsonMessagesFileTypes</code>
     * 
     * @param type
     * @return Name of the file based on the JsonMessagesFileTypes.
     */
    public static String getJsonFileName(JsonMessagesFileTypes type)
    {
        // The file name is the enum constant name exactly. Example: START_RESOURCES gives
        // "START_RESOURCES.json", so renaming a constant also requires renaming its file.
        return type.name().concat(OPERATIONAL_FILE_EXTN);
    }
}
