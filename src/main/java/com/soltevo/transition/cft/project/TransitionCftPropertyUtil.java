package com.soltevo.transition.cft.project;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.container.CftPropertyContainer;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Scope of this Util class is to hold the property information for a transition CFT
 * project. As of now only two information are saved into this file:
 *
 * 1. Property - name of the property, short text and warning (if any)
 * 2. As the file will be representing properties applicable at SVM level,
 *    so we are first storing the name of the SVM under consideration and
 *    under that we have to save the details of the property
 */
public final class TransitionCftPropertyUtil {
    /**
     * One mapper per class, shared by every project; it pretty-prints the JSON it writes and
     * accepts comments in the file it reads, so a hand-edited property file still parses.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().
            configure(SerializationConfig.Feature.INDENT_OUTPUT, true).
            configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * private constructor to avoid an object creation
     */
    private TransitionCftPropertyUtil() {
    }

    /**
     * Utility method to set a property name for a particular SVM under transition
     *
     * If the SVM or corresponding property does not exist, this method will create
     * the corresponding entry
     *
     * @param projectName String project name
     * @param svmName String representation of the SVM for which the property to be set
     * @param propertyName String representation of the property that is to be changed
     * @param propertyValue String representation of the new property value
     * @throws TransitionSessionException exception thrown during the execution
     */
    public static void setProperty(String projectName, String svmName,
            String propertyName, String propertyValue) throws TransitionSessionException {
        //get the property map
        synchronized (MAPPER) {
            CftPropertyContainer propertiesContainer = getTransitionCFTProjectProperties(projectName);
            //update the information
            propertiesContainer.saveProperty(svmName, propertyName, propertyValue);
            //save the changes as is
            saveTransitionCFTProjectProperties(projectName, propertiesContainer);
        }
    }

    /**
     * Utility method to initialize SVM property map for a particular SVM.
     *
     * @param projectName String project name
     * @param svmName String representation of the SVM for which the property to be initilized
     * @throws TransitionSessionException thrown in case of issues.
     */
    public static void initializeSVMPopertyMap(String projectName,
            String svmName) throws TransitionSessionException {
        //get the property map
        synchronized (MAPPER) {
            CftPropertyContainer propertiesContainer = getTransitionCFTProjectProperties(projectName);
            //update the information
            propertiesContainer.initializePropertyMap(svmName);
            //save the changes as is
            saveTransitionCFTProjectProperties(projectName, propertiesContainer);
        }
    }

    /**
     * Utility method to remove SVm specific property map
     *
     * @param projectName String project name
     * @param svmName String representation of the SVM for which the property to be removed
     * @throws TransitionSessionException thrown in case of any issue
     */
    public static void removeSVMPropertyMap(String projectName, String svmName)
            throws TransitionSessionException {
        //get the property map
        synchronized (MAPPER) {
            CftPropertyContainer propertiesContainer = getTransitionCFTProjectProperties(projectName);
            //update the information
            propertiesContainer.removePropertyMap(svmName);
            //save the changes as is
            saveTransitionCFTProjectProperties(projectName, propertiesContainer);
        }
    }

    /**
     * Utility method to reset a property for a SVM
     *
     * @param projectName String project name
     * @param svmName String representation of SVM whose property to reset
     * @param propertyName String representation of the property to be reset
     * @throws TransitionSessionException thrown incase of any issues
     */
    public static void resetProperty(String projectName,
            String svmName, String propertyName) throws TransitionSessionException {

        //get the property information
        synchronized (MAPPER) {
            CftPropertyContainer cftPropertyContainer = getTransitionCFTProjectProperties(projectName);

            //reset the required property
            cftPropertyContainer.resetProperty(svmName, propertyName);

            //save the changes as is
            saveTransitionCFTProjectProperties(projectName, cftPropertyContainer);
        }
    }

    /**
     * Utility method to get property details for a particular property of a SVM.
     *
     * @param projectName String project name
     * @param svmName String representation of the SVM
     * @param propertyName String representation of the property
     * @return instance of TransitionSessionProperty type
     * @throws TransitionSessionException thrown in case of issues.
     */
    public static TransitionSessionProperty getProperty(
            String projectName, String svmName, String propertyName) throws TransitionSessionException {
        //get the property information
        CftPropertyContainer cftPropertyContainer = getTransitionCFTProjectProperties(projectName);
        //retrieve the required property
        return cftPropertyContainer.retrieveProperty(svmName, propertyName);
    }

    /**
     * Utility method to get property details for all the properties of a particular SVM.
     *
     * @param projectName String project name
     * @param svmName String representation of the SVM
     * @return map of string to TransitionSessionProperty
     * @throws TransitionSessionException thrown in case of issues.
     */
    public static Map<String, TransitionSessionProperty> getPropertyMap(
            String projectName, String svmName) throws TransitionSessionException {
        //get the property information
        CftPropertyContainer cftPropertyContainer = getTransitionCFTProjectProperties(projectName);
        //retrieve the required property map
        return cftPropertyContainer.retrievePropertyMap(svmName);
    }

    /**
     * Utility method to get the entire map for a particular project
     *
     * @param projectName String project name
     * @return map of string to {@code Map<String, TransitionSessionProperty>}
     * @throws TransitionSessionException thrown in case of issues.
     */
    public static Map<String, Map<String, TransitionSessionProperty>> getPropertyMap(
            String projectName) throws TransitionSessionException {
        //get the property information
        CftPropertyContainer cftPropertyContainer = getTransitionCFTProjectProperties(projectName);
        //retrieve the entire property map
        return cftPropertyContainer.retrievePropertyMap();
    }

    /**
     * Utility method to retrieve the current property information for a transition CFT project
     *
     * @param projectName String representation of the transition CFT project name
     * @return instance of CftPropertyContainer that holds the latest property information
     * @throws TransitionSessionException int case of any failure.
     */
    private static CftPropertyContainer getTransitionCFTProjectProperties(
            String projectName) throws TransitionSessionException {
        // Stays null if reading fails and handleException returns instead of throwing; callers
        // then dereference it, so handleException must throw for the public methods to fail
        // cleanly.
        CftPropertyContainer container = null;
        // Locking on the mapper serialises reads and writes of every project's property file
        // within this class. The public mutators hold it across their whole load and save.
        synchronized (MAPPER) {
            try {
                container = MAPPER.readValue(
                        CftProjectPathUtils.getTransitionProjectPropertyFile(projectName),
                        CftPropertyContainer.class);
            } catch (Exception e) {
                // Any failure is routed through handleException, including a missing or malformed
                // file and an I/O error, so the cause reaches the caller only in whatever form
                // that method gives it.
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // Returns a fresh container on each call; changes made to it reach the file only through
        // saveTransitionCFTProjectProperties.
        return container;
    }

    /**
     * Utility method to save the property information for a transition CFT project
     *
     * @param projectName String representation of the transition CFT project name
     * @param properties instance of CftPropertyContainer that is to be saved
     * @return boolean representing the status of the operation
     * @throws TransitionSessionException int case of any failure.
     */
    private static boolean saveTransitionCFTProjectProperties(
            String projectName, CftPropertyContainer properties) throws TransitionSessionException {
        // Uses the same lock as the read, so a save never interleaves with a load of the same file
        // inside this class. The whole file is rewritten from the container given.
        synchronized (MAPPER) {
            try {
                MAPPER.writeValue(
                        CftProjectPathUtils.getTransitionProjectPropertyFile(projectName),
                        properties);
            } catch (Exception e) {
                // Write failures go through the same handler as read failures, so a partly written
                // file is possible if writeValue fails midway.
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // Always true when control gets here; a failure is reported only through handleException,
        // never through this value.
        return true;
    }

    /**
     * Method to initilize the rightful information once a project is setup
     *
     * @param projectName String name of the project
     * @throws TransitionSessionException thrown in case of any failure
     */
    public static void initializeProjectPropertyInfo(
            String projectName) throws TransitionSessionException {
        // Overwrites any existing property file with an empty container, so calling this on an
        // existing project discards every SVM's properties.
        saveTransitionCFTProjectProperties(projectName, new CftPropertyContainer());
    }
}
