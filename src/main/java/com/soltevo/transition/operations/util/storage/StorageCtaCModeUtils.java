package com.soltevo.transition.operations.util.storage;

import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.util.cft.storage.StorageCollectCModeControllersPojo;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Static helpers that persist the storage configuration collected from the cluster nodes of
 * a CFT project as a JSON file inside the project's CTA directory.
 */
public final class StorageCtaCModeUtils {

    /**
     * One shared mapper; every read and write locks on it.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * One file per project, so a later store replaces the earlier cluster config.
     */
    private static final String STORAGE_COLLECT_CMODE_POJO = "storage-collect-cmode-config.json";

    private StorageCtaCModeUtils() {
    }

    public static void storeStorageCollectCModeConfig(String projectName, StorageCollectCModeControllersPojo pojo)
            throws TransitionOperationException {
        try {
            // Path, directory creation and write all happen under the lock, so a retrieve through
            // this class never reads a half-written file.
            synchronized (MAPPER) {
                File file = getJsonFile(projectName);
                // The CTA directory may not exist before the first store; a failure here shows up
                // as an IOException from the write.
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
    public static StorageCollectCModeControllersPojo retriveStorageCollectCModeConfig(String projectName)
            throws TransitionOperationException {
        try {
            synchronized (MAPPER) {
                // Reads under the same lock as the store.
                return MAPPER.readValue(getJsonFile(projectName), StorageCollectCModeControllersPojo.class);
            }
        } catch (IOException e) {
            // Missing, unreadable or malformed files all end up here.
            throw new TransitionOperationInternalException(e);
        }
    }

    private static File getJsonFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectCtaDir(projectName), STORAGE_COLLECT_CMODE_POJO);
    }
}
