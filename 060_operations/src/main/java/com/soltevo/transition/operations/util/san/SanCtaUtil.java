package com.soltevo.transition.operations.util.san;

import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Read and write the SAN collect and translate configs.
 */
public final class SanCtaUtil {

    /**
     * Public so other SAN helpers may log under this class's name.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(SanCtaUtil.class);
    /**
     * One shared mapper: output is indented for readability, and comments are allowed when
     * reading, so a hand-edited config with comments still parses.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    /**
     * Both files live in the session's CTA directory, one fixed name each, so every store replaces
     * the previous one.
     */
    private static final String SAN_COLLECT_POJO = "san-collect-config.json";
    private static final String SAN_TRANSLATE_POJO = "san-translate-config.json";

    private SanCtaUtil() {

    }

    /**
     * Persist the san collect config POJO.
     *
     * @param sh       Transition Session handle
     * @param response San collect POJO
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public static void storeSanCollectConfig(TransitionSession sh,
                                             SanCollectPojo response)
            throws TransitionSessionException,
            TransitionOperationException {
        // Any IOException from the write surfaces as an internal operation error instead of a
        // checked IO error.
        try {
            // All four reads and writes lock the same mapper, so only one config file access runs
            // at a time across threads.
            synchronized (MAPPER) {
                // Overwrites the file in place; a failure partway can leave a partly written file
                // behind.
                MAPPER.writeValue(new File(sh.getCtaDir(), SAN_COLLECT_POJO),
                        response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Retrieve the san collect config POJO.
     *
     * @param sh Transition session handle
     * @return San collect config POJO
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public static SanCollectPojo retriveSanCollectConfig(TransitionSession sh)
            throws TransitionSessionException,
            TransitionOperationException {
        try {
            synchronized (MAPPER) {
                // Returning inside the synchronized block releases the lock as the value is handed
                // back; a missing or malformed file ends in the wrapped exception.
                return MAPPER.readValue(new File(sh.getCtaDir(), SAN_COLLECT_POJO),
                        SanCollectPojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Persist the san translate config POJO.
     *
     * @param sh       Transition Session handle
     * @param response San translate POJO
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public static void storeSanTranslateConfig(TransitionSession sh,
                                               SanTranslatePojo response)
            throws TransitionSessionException,
            TransitionOperationException {
        try {
            synchronized (MAPPER) {
                // Only properties visible through getters are written, so the transient protocol
                // flags still reach the file when they have public accessors.
                MAPPER.writeValue(new File(sh.getCtaDir(), SAN_TRANSLATE_POJO),
                        response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Retrieve the san translate config POJO.
     *
     * @param sh Transition session handle
     * @return San translation config POJO
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public static SanTranslatePojo retriveSanTranslateConfig(TransitionSession sh)
            throws TransitionSessionException,
            TransitionOperationException {
        try {
            synchronized (MAPPER) {
                // Needs the no-argument SanTranslatePojo constructor to rebuild the object.
                return MAPPER.readValue(new File(sh.getCtaDir(), SAN_TRANSLATE_POJO),
                        SanTranslatePojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }
}
