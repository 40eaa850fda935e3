package com.soltevo.transition.operations.util.cifs;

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
 * Static helpers that persist the CIFS collect and translate objects as JSON files inside the
 * session's CTA directory.
 */
public final class CifsCtaUtil {

    public static final Logger LOGGER = LoggerFactory
            .getLogger(CifsCtaUtil.class);
    
    /**
     * One shared mapper that writes indented output and accepts comments when reading, so the
     * stored files can be hand-edited.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
        .configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final String CIFS_COLLECT_POJO = "cifs-collect-config.json";
    private static final String CIFS_TRANSLATE_POJO = "cifs-translate-config.json";
    
    private CifsCtaUtil() {

    }

    public static void storeCifsCollectConfig(TransitionSession session, CifsCollectPojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            // Every read and write locks on the shared mapper, so file access through this class
            // is serialized.
            synchronized(MAPPER) {
                // Writes to a fixed file name, so each store replaces the previous collect
                // configuration of that session.
                MAPPER.writeValue(new File(session.getCtaDir(), CIFS_COLLECT_POJO), response);
            }
        } catch (IOException e) {
            // IO failures, including a missing file, are rethrown as internal operation errors.
            throw new TransitionOperationInternalException(e);
        }
    }

    public static CifsCollectPojo retriveCifsCollectConfig(TransitionSession session) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                // Fails with an internal operation error if the collect configuration was never
                // stored for this session.
                return MAPPER.readValue(new File(session.getCtaDir(), CIFS_COLLECT_POJO), CifsCollectPojo.class);
            } 
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }
    
    public static void storeCifsTranslateConfig(TransitionSession session, CifsTranslatePojo response) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                MAPPER.writeValue(new File(session.getCtaDir(), CIFS_TRANSLATE_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static CifsTranslatePojo retriveCifsTranslateConfig(TransitionSession session) throws TransitionSessionException, TransitionOperationException {
        try {
            synchronized(MAPPER) {
                // Transient fields of the translate object are not expected back from this file,
                // so they come back in the state its constructor gives them.
                return MAPPER.readValue(new File(session.getCtaDir(), CIFS_TRANSLATE_POJO), CifsTranslatePojo.class);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }
}
