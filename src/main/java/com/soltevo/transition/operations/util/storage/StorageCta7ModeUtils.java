package com.soltevo.transition.operations.util.storage;

import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cft.storage.StorageCollect7ModeControllersPojo;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Static helpers that persist the storage configuration collected from the 7-Mode controllers of
 * a CFT project as a JSON file inside the project's CTA directory.
 */
public final class StorageCta7ModeUtils {

    /**
     * One shared mapper; every read and write locks on it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * The file name is fixed per project, so each store replaces the previous config of that
     * project.
     */
    private static final String STORAGE_COLLECT_7MODE_POJO = "storage-collect-7mode-config.json";

    private StorageCta7ModeUtils() {
    }

    /**
     * Returns false when nothing was stored yet or the path is a directory; callers can check this
     * before a retrieve, which would fail on a missing file.
     */
    public static boolean doesFileExist(String projectName) {
        return getJsonFile(projectName).isFile();
    }

    public static void storeStorageCollectConfig(String projectName, StorageCollect7ModeControllersPojo pojo)
            throws TransitionOperationException {
        try {
            // Holding the lock across path, directory and write means a retrieve through this
            // class never reads a file another thread is still writing.
            synchronized (MAPPER) {
                File file = getJsonFile(projectName);
                // Creates the CTA directory on the first store; if it cannot be created, the write
                // below fails and is reported as an internal error.
                file.getParentFile().mkdirs();
                MAPPER.writeValue(file, pojo);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Fails with an internal operation error when the config was never stored for the project.
     */
    public static StorageCollect7ModeControllersPojo retriveStorageCollectConfig(String projectName)
            throws TransitionOperationException {
        try {
            synchronized (MAPPER) {
                // A missing or unparsable file surfaces here as an IOException.
                return MAPPER.readValue(getJsonFile(projectName), StorageCollect7ModeControllersPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    private static File getJsonFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectCtaDir(projectName), STORAGE_COLLECT_7MODE_POJO);
    }
}
