/*
 * Saves and loads the start-phase operations log as the JSON file "start-operations-log.json" in
 * the session's start log directory, using one shared Jackson mapper that writes indented output
 * and accepts comments when reading. Both the write and the read hold the mapper's lock. Loading
 * returns a new empty log when the file does not exist, and an IOException from either direction
 * is wrapped in TransitionOperationInternalException.
 */
package com.soltevo.transition.operations.start.util;

import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public final class TransitionStartPojoUtil {
    /**
     * Mapper instance for storing and retrieving the start operations log.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(
            SerializationConfig.Feature.INDENT_OUTPUT, true).configure(
            JsonParser.Feature.ALLOW_COMMENTS, true);

    private static final String START_OPERATIONS_LOG_POJO =  "start-operations-log.json";
    /**
     * Private constructor so that object of this class cannot be instantiated.
     */
    private TransitionStartPojoUtil() {

    }

    /**
     * Store start operations log.
     *
     * @throws TransitionSessionException
     * @throws TransitionOperationException
     */
    public static void storeStartOperationsLog(final TransitionSession session,
            final TransitionStartOperationsLog response) throws TransitionSessionException,
            TransitionOperationException {

        try {
            // Both this write and the read in retriveStartOperationsLog synchronize on the shared
            // mapper, so a write and a read in this class never run at the same time.
            synchronized (MAPPER) {
                MAPPER.writeValue(new File(session.getStartLogDir(), START_OPERATIONS_LOG_POJO), response);
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Checks for the file first, so a session that has never stored its log gets an empty log with
     * an empty volume map instead of an IOException.
     */
    public static TransitionStartOperationsLog retriveStartOperationsLog(
            final TransitionSession session) throws TransitionSessionException,
            TransitionOperationException {
        try {
            if (startOperationsLogExists(session)) {
                synchronized (MAPPER) {
                    return MAPPER.readValue(
                            new File(session.getStartLogDir(), START_OPERATIONS_LOG_POJO),
                            TransitionStartOperationsLog.class);
                }
            } else {
                // if there is no ${START_OPERATIONS_LOG_POJO} return empty object.
                return new TransitionStartOperationsLog();
            }
        } catch (IOException e) {
            throw new TransitionOperationInternalException(e);
        }
    }

    public static boolean startOperationsLogExists(
            final TransitionSession session) throws TransitionSessionException {
        // The file path is rebuilt from the session's start log directory on each call, so the
        // check reflects the directory the session reports at that moment.
        return getStartOperationsLog(session).exists();
    }

    private static File getStartOperationsLog(final TransitionSession session) throws TransitionSessionException {
        return new File(session.getStartLogDir(), START_OPERATIONS_LOG_POJO);
    }
}
