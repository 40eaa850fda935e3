package com.soltevo.transition.operations.util.cft.sp;

import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Static helpers that persist the service processor details of a CFT project as a JSON file
 * inside the project's CTA directory.
 */
public final class ServiceProcessorCollectCftUtils {

    /**
     * One shared mapper; every read and write locks on it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * One fixed file per project, so every store replaces everything saved before.
     */
    private static final String SP_COLLECT_CFT_POJO = "sp-collect-cft-config.json";

    private ServiceProcessorCollectCftUtils() {
    }

    public static void storeSpCollectCftconfig(String projectName, ServiceProcessorCollectControllersPojo pojo)
            throws TransitionOperationException {
        try {
            // The lock covers the path lookup, directory creation and write together. It is this
            // class's own mapper, so other helpers' files are not covered.
            synchronized (MAPPER) {
                File file = getJsonFile(projectName);
                // Creates the CTA directory on the first store. The result is ignored, and a
                // failure shows up as an IOException from the write.
                file.getParentFile().mkdirs();
                MAPPER.writeValue(file, pojo);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Gives an empty config when none was stored yet for the project.
     */
    public static ServiceProcessorCollectControllersPojo retriveSpCollectCftConfig(String projectName)
            throws TransitionOperationException {
        try {
            synchronized (MAPPER) {
                File file = getJsonFile(projectName);
                // A directory at this path also counts as missing. A file that exists but cannot
                // be parsed throws instead.
                if (!file.isFile()) {
                    return new ServiceProcessorCollectControllersPojo();
                }
                return MAPPER.readValue(file, ServiceProcessorCollectControllersPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    private static File getJsonFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectCtaDir(projectName), SP_COLLECT_CFT_POJO);
    }
}
