package com.soltevo.transition.ignorableerrors;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategories;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategoriesUtil;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategory;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SessionIgnorableErrorsUtil.java This class contains util method to handle ignorable errors for each session.
 * 
 * 
 */
public class SessionIgnorableErrorsUtil {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(SessionIgnorableErrorsUtil.class);

    /** The mapper. */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT,
            true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /** Name of JSONfile that stores IgnorableCategories. */
    public static final String IGNORABLE_ERRORS_FILE = "ignorable-errors.json";

    /**
     * Instantiates a new session ignorable errors util.
     */
    private SessionIgnorableErrorsUtil() {

    }

    /**
     * Initializes empty ignorable errors list for this session.
     * @param sessionName
     *            the session name
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static void initialize(String sessionName) throws TransitionSessionException {
        // Writes an empty category set, replacing any file already stored for the session.
        IgnorableCategories ignorableErrors = new IgnorableCategories();
        saveSessionIgnorableCategories(sessionName, ignorableErrors);
    }

    /**
     * Adds an ignorable error to the project.
     * @param sessionName
     *            the session name
     * @param categoryString
     *            the category string
     * @throws TransitionException
     *             the transition exception
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static void addIgnorableCategory(String sessionName, String categoryString) throws TransitionException {
        // The name is turned into an enum first so unknown names fail before any file is read or
        // written.
        EIgnorableCategory eIgnorableCategory = EIgnorableCategory.getIgnorableCategoryEnum(categoryString);
        if (eIgnorableCategory == null) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    "There is no ignorable error with this name.");
        }
        Map<EIgnorableCategory, IgnorableCategory> allCategoriesMap = IgnorableCategoriesUtil
                .getAllIgnorableCategoriesMap();
        IgnorableCategories ignorablErrors = getSessionIgnorableCategories(sessionName);
        // A category found in the enum but missing from the global map would give null here and
        // fail on the next line.
        IgnorableCategory ignorableCategory = allCategoriesMap.get(eIgnorableCategory);
        // This sets hidden to false on the object held in the global map itself, not on a copy, so
        // the change is seen everywhere that map is used.
        ignorableCategory.setHidden(false);
        // Adding a category that is already stored replaces it rather than failing; the whole set
        // is then rewritten.
        ignorablErrors.addIgnorableCategory(eIgnorableCategory, ignorableCategory);
        saveSessionIgnorableCategories(sessionName, ignorablErrors);
    }

    /**
     * Returns true if this ignorable error is already added to your project , otherwise false.
     * @param sessionName
     *            the session name
     * @param ignorableCategory
     *            the ignorable category
     * @return true, if is ignored
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static boolean isIgnored(String sessionName, EIgnorableCategory ignorableCategory)
            throws TransitionSessionException {
        // A missing file counts as an empty set, so this returns false instead of throwing.
        IgnorableCategories ignorbalErrors = getSessionIgnorableCategories(sessionName);
        return ignorbalErrors.containsIgnorableCategory(ignorableCategory);
    }

    /**
     * Removes an ignorable error from the project.
     * @param sessionName
     *            the session name
     * @param categoryString
     *            the category string
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static void removeIgnorableCategory(String sessionName, String categoryString)
            throws TransitionSessionException {
        EIgnorableCategory eIgnorableCategory = EIgnorableCategory.getIgnorableCategoryEnum(categoryString);
        if (eIgnorableCategory == null) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    "There is no ignorable error with this name.");
        }
        IgnorableCategories ignorbalErrors = getSessionIgnorableCategories(sessionName);
        // Removing a category that is not stored is an error, not a no-op, and in that case the
        // file is not rewritten.
        if (ignorbalErrors.containsIgnorableCategory(eIgnorableCategory)) {
            ignorbalErrors.removeIgnorableCategory(eIgnorableCategory);
            saveSessionIgnorableCategories(sessionName, ignorbalErrors);
        } else {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    "This ignorable error is not added to the Project.");
        }
    }

    /**
     * Gets the ignorable categories map.
     * @param sessionName
     *            the session name
     * @return the ignorable categories map
     * @throws TransitionSessionException
     *             the transition session exception
     */
    public static Map<EIgnorableCategory, IgnorableCategory> getIgnorableCategoriesMap(String sessionName)
            throws TransitionSessionException {
        // The map comes from a fresh read each time, so changes to it are not saved unless written
        // back through this class.
        IgnorableCategories ignorbalErrors = getSessionIgnorableCategories(sessionName);
        return ignorbalErrors.getIgnorableCategories();
    }

    /**
     * Gets the ignorable categories stored for the session.
     * @param sessionName
     *            the session name
     * @return the session ignorable categories
     * @throws TransitionSessionException
     *             the transition session exception
     */
    private static IgnorableCategories getSessionIgnorableCategories(String sessionName)
            throws TransitionSessionException {
        IgnorableCategories categories = null;
        // Reads and saves share the MAPPER lock so a read never sees a file halfway through being
        // written. Read-change-write sequences in the public methods are not held under one lock,
        // though.
        synchronized (MAPPER) {
            try {
                File sessionDirPath = new File(
                        TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(getOptionValueStore()),
                        sessionName);

                File ignorableerrorFile = new File(sessionDirPath, IGNORABLE_ERRORS_FILE);
                categories = MAPPER.readValue(ignorableerrorFile, IgnorableCategories.class);
            } catch (FileNotFoundException e) {
                LOGGER.error("Ignorable Categories file not found for the session: " + sessionName
                        + ". Sending empty list.", e);
                categories = new IgnorableCategories();
            } catch (Exception e) {
                LOGGER.error("Failed to get data for the session: " + sessionName, e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(),
                        "Failed to get data for the session: " + sessionName, e);
            }
        }
        return categories;
    }

    /**
     * Saves list of ignorable categories for the Project.
     * @param sessionName
     *            the session name
     * @param ignorbalErrors
     *            the ignorbal errors
     * @return true, if successful
     * @throws TransitionSessionException
     *             the transition session exception
     */
    private static boolean saveSessionIgnorableCategories(String sessionName, IgnorableCategories ignorbalErrors)
            throws TransitionSessionException {
        // The session directory is not created here; if it is missing the write fails and shows up
        // as a corrupted-session error.
        synchronized (MAPPER) {
            try {
                File sessionDirPath = new File(
                        TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(getOptionValueStore()),
                        sessionName);

                File ignorableerrorFile = new File(sessionDirPath, IGNORABLE_ERRORS_FILE);
                MAPPER.writeValue(ignorableerrorFile, ignorbalErrors);
            } catch (Exception e) {
                LOGGER.error("Failed to save data for the session: " + sessionName, e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(),
                        "Failed to save data for the Project: " + sessionName, e);
            }
        }
        // Always true: any failure is thrown instead of returned, so callers need not check the
        // result.
        return true;
    }

    /**
     * Gets the transition option value store.
     * @return the transition option value store
     * @throws ConfigurationException
     *             the configuration exception
     */
    private static OptionValueStore getOptionValueStore() throws ConfigurationException {
        // The option store can throw ConfigurationException; callers catch it with everything else
        // and turn it into a session error.
        return TransitionOptionValueStore.getOptionValueStore();
    }

}
