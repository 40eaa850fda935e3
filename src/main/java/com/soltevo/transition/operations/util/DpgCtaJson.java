package com.soltevo.transition.operations.util;

import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.SessionInfoCache;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the three DPG pojos of one session and moves them to and from json files in the session's
 * cta directory.
 */
public class DpgCtaJson {
    /**
     * One mapper is shared by all instances; every read and write locks on it, so two sessions
     * never use it at once.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(
            SerializationConfig.Feature.INDENT_OUTPUT, true).configure(
            JsonParser.Feature.ALLOW_COMMENTS, true);
    private static final Logger LOGGER = LoggerFactory
            .getLogger(DpgCtaJson.class);

    private static final String DPG_COLLECT_JSON_FILE_NAME = "dpg-collect.json";
    private static final String DPG_TRANSLATE_JSON_FILE_NAME = "dpg-translate.json";
    private static final String DPG_SEVEN_TO_C_JSON_FILE_NAME = "dpg-seven-to-c.json";

    /**
     * Transient keeps these fields out of Java serialization; Jackson never sees them because this
     * class is not itself written.
     */
    private final transient SessionInfoCache session;
    private transient DpgTranslatePojo translatePojo;
    private transient DpgCollectPojo collectPojo;
    private transient DpgSevenToCRelationsPojo sevenToCRelationsPojo;

    /**
     * Constructs the pojo
     * 
     * @param session
     *            the session
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public DpgCtaJson(SessionInfoCache session)
            throws TransitionOperationInternalException,
            TransitionSessionException {
        this.session = session;
        // Collect and translate always start empty here; their files are read only when
        // loadCollectPojo, loadTranslatePojo or loadAll is called.
        createCollectPojo();
        createTranslatePojo();
        // The seven to c file is read at once when present, so relations saved by an earlier phase
        // survive a new instance.
        if (getDpgSevenToCFile().exists()) {
            // A damaged or unreadable file makes the constructor throw instead of starting empty.
            sevenToCRelationsPojo = loadSevenToCRelationsPojo();
        } else {
            createSevenToCRelationsPojo();
        }
    }
    
    public DpgCollectPojo getCollectPojo() {
        return collectPojo;
    }
    
    public DpgTranslatePojo getTranslatePojo() {
        return translatePojo;
    }
    
    public DpgSevenToCRelationsPojo getSevenToCRelationsPojo() {
        return sevenToCRelationsPojo;
    }

    /**
     * Creates a collect pojo
     */
    private void createCollectPojo() {
        collectPojo = new DpgCollectPojo();
    }

    /**
     * Creates a translate pojo
     */
    private void createTranslatePojo() {
        translatePojo = new DpgTranslatePojo();
    }
    
    /**
     * Creates a seven to c relations pojo
     */
    private void createSevenToCRelationsPojo() {
        sevenToCRelationsPojo = new DpgSevenToCRelationsPojo();
    }

    /**
     * Loads a collect pojo
     * 
     * @return the pojo that was loaded
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public DpgCollectPojo loadCollectPojo()
            throws TransitionOperationInternalException,
            TransitionSessionException {
        // An IOException, including a missing file or bad json, is logged and rethrown as
        // TransitionOperationInternalException; the old pojo stays if the read fails.
        try {
            synchronized (MAPPER) {
                // The loaded object replaces the field, so references taken earlier from
                // getCollectPojo no longer reflect this instance.
                collectPojo = MAPPER.readValue(getDpgCollectFile(),
                        DpgCollectPojo.class);

            }
            return collectPojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }

    }
    
    /**
     * Loads a seven to c relations pojo
     * 
     * @return the pojo that was loaded
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    private DpgSevenToCRelationsPojo loadSevenToCRelationsPojo()
            throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                sevenToCRelationsPojo = MAPPER.readValue(getDpgSevenToCFile(),
                        DpgSevenToCRelationsPojo.class);

            }
            return sevenToCRelationsPojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }

    }

    /**
     * Saves a collect pojo
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveCollectPojo() throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                // Writing overwrites the whole file with the current state; a failed write may
                // leave the file partly written.
                MAPPER.writeValue(getDpgCollectFile(), collectPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }
    
    /**
     * Saves a seven to c relations pojo
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveSevenToCRelationsPojo() throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                MAPPER.writeValue(getDpgSevenToCFile(), sevenToCRelationsPojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Loads a translate pojo
     * 
     * @return the pojo loaded
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public DpgTranslatePojo loadTranslatePojo()
            throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                translatePojo = MAPPER.readValue(getDpgTranslateFile(),
                        DpgTranslatePojo.class);

            }
            return translatePojo;
        } catch (IOException e) {
            LOGGER.error("Error while loading pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }

    /**
     * Saves the translate pojo
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveTranslatePojo() throws TransitionOperationInternalException,
            TransitionSessionException {
        try {
            synchronized (MAPPER) {
                MAPPER.writeValue(getDpgTranslateFile(), translatePojo);
            }
        } catch (IOException e) {
            LOGGER.error("Error while saving pojo", e);
            throw new TransitionOperationInternalException(e);
        }
    }
    
    /**
     * Saves all the json files
     * 
     * @throws TransitionOperationInternalException
     *             a transition operation failed
     * @throws TransitionSessionException
     *             session failed
     */
    public void saveAll() throws TransitionOperationInternalException,
        TransitionSessionException {
            // Each save runs on its own; if one throws, the files after it are not written while
            // earlier ones already are.
            saveCollectPojo();
            saveTranslatePojo();
            saveSevenToCRelationsPojo();

    }
    
    public void loadAll() throws TransitionOperationInternalException,
        TransitionSessionException {
            // Unlike the constructor, this reads the seven to c file without checking it exists,
            // so a missing file throws here.
            loadCollectPojo();
            loadTranslatePojo();
            loadSevenToCRelationsPojo();
    }

    /**
     * Gets the path to the collect file
     * 
     * @return the path to the collect file
     * @throws TransitionSessionException
     *             session failed
     */
    private File getDpgCollectFile() throws TransitionSessionException {
        // The directory is looked up on every call, so a change of cta directory in the session
        // applies to the next read or write.
        return new File(session.getSession().getCtaDir(),
                DPG_COLLECT_JSON_FILE_NAME);
    }

    /**
     * Gets the path to the translate file
     * 
     * @return the path to the translate file
     * @throws TransitionSessionException
     *             session failed
     */
    private File getDpgTranslateFile() throws TransitionSessionException {
        return new File(session.getSession().getCtaDir(),
                DPG_TRANSLATE_JSON_FILE_NAME);
    }
    
    /**
     * Gets the path to the seven to c relations file
     * 
     * @return the path to the seven to c relations file
     * @throws TransitionSessionException
     *             session failed
     */
    private File getDpgSevenToCFile() throws TransitionSessionException {
        return new File(session.getSession().getCtaDir(),
                DPG_SEVEN_TO_C_JSON_FILE_NAME);
    }
    
}
