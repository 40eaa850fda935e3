/*
 * Reads target platform disk limits from cft-platform-limits.json in the ETC directory named by
 * the option store. No result is cached: each lookup parses the file again, so edits to it take
 * effect on the next call. A missing or unreadable file surfaces as a TransitionSessionException.
 */
package com.soltevo.transition.cft.project.util.platformlimits;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public final class PlatformLimitsUtil
{
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT,
        true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final String FILE_NAME = "cft-platform-limits.json";

    private PlatformLimitsUtil()
    {

    }

    public static Map<String, Integer> getTargetPlatformsDiskLimitList()
        throws TransitionSessionException
    {
        return readFileAndGetData().getCftTargetClusterPlatformDiskLimit();
    }

    /**
     * Returns null for a platform name that has no entry in the map.
     */
    public static Integer getTargetPlatformDiskLimit(String targetPlatform)
        throws TransitionSessionException
    {
        return getTargetPlatformsDiskLimitList().get(targetPlatform);
    }

    private static PlatformLimits readFileAndGetData()
        throws TransitionSessionException
    {
        try
        {
            // The mapper is shared per class, so reads are serialized on it.
            synchronized (MAPPER)
            {
                // The ETC directory is resolved from the current option store on every call, not
                // fixed when the class loads.
                File file = new File(TransitionEnvironmentProperties.ETC_DIR.get(getOptionValueStore()), FILE_NAME);
                return MAPPER.readValue(file, PlatformLimits.class);
            }
        }
        catch (IOException e)
        {
            throw new TransitionSessionException(e);
        }
    }

    private static OptionValueStore getOptionValueStore()
    {
        return TransitionOptionValueStore.getOptionValueStore();
    }
}
