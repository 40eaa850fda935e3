package com.soltevo.transition.operations.util.storage;

import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cft.storage.CftHAUtilsPojo;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Static helpers that persist the HA related state of a CFT project (controller failover and disk
 * auto assign changes made by the tool) as a JSON file inside the project's CTA directory.
 */
public final class CftHAUtils {

    /**
     * One shared mapper; every read and write locks on it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * One fixed file per project, so every store replaces everything saved before.
     */
    private static final String HA_UTILS_POJO = "ha-utils-config.json";

    private CftHAUtils() {
    }

    public static boolean doesHAUtilsConfigFileExist(String projectName) {
        // Checks only that a regular file is there. It does not read or parse it and does not take
        // the mapper lock.
        return getJsonFile(projectName).isFile();
    }

    /**
     * Gives an empty config when none was stored yet for the project.
     */
    public static CftHAUtilsPojo retriveHAUtilsConfig(String projectName) throws TransitionOperationException {
        try {
            // The lock covers the path lookup and the read. It is this class's own mapper, so
            // other helpers' files are not covered.
            synchronized (MAPPER) {
                File file = getJsonFile(projectName);
                // A missing file gives a pojo whose failover flag is null and whose node map is
                // empty. A file that cannot be parsed throws.
                if (!file.isFile()) {
                    return new CftHAUtilsPojo();
                }
                return MAPPER.readValue(file, CftHAUtilsPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static void storeHAUtilsConfig(String projectName, CftHAUtilsPojo pojo) throws TransitionOperationException {
        try {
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

    private static File getJsonFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectCtaDir(projectName), HA_UTILS_POJO);
    }
}
