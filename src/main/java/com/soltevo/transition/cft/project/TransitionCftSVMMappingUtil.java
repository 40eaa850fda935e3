package com.soltevo.transition.cft.project;

import com.soltevo.transition.common.container.CftSVMMappingInfo;
import com.soltevo.transition.common.container.CftSVMMapppingInfoContainer;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Scope of this Util class is to hold the mapping of 7Mode source controllers and
 * vFiler units to SVMs for a transition CFT project.
 *
 */
public final class TransitionCftSVMMappingUtil {
    /**
     * One indenting mapper, tolerant of comments, shared by all projects; its monitor also
     * serialises this class's file access.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().
            configure(SerializationConfig.Feature.INDENT_OUTPUT, true).
            configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * private constructor to avoid an object creation
     */
    private TransitionCftSVMMappingUtil() {
    }

    /**
     * Utility method to add SVM mapping information to an exisitng project
     *
     * @param projectName String representation of the project to which the SVM mapping has to be added.
     * @param hostName7mode String representation of the 7Mode host to use for SVM mapping
     * @param vfilerName cString representation of the virtual filer unit that will be mapped to the provided SVM.
     * @param svmName String representation of the SVM which is to be mapped to the provided 7Mode host & vFiler unit combination.
     * @throws TransitionSessionException int case of any failure.
     */
    public static void addSVMMapping(String projectName,
            String hostName7mode,
            String vfilerName,
            String svmName) throws TransitionSessionException {
        //get the svm mapping data
        synchronized (MAPPER) {
            CftSVMMapppingInfoContainer container = getData(projectName);
            //add the present mapping
            container.addSVMMapping(hostName7mode, vfilerName, svmName);
            //save the mapping
            saveData(projectName, container);
        }
    }

    /**
     * Utility method to remove a SVM mapping information from an exisitng project
     *
     * @param projectName String representation of the project for which the SVM mapping has to be removed.
     * @param hostName7mode String representation of the 7Mode host for which the SVM mapping is available.
     * @param vfilerName cString representation of the virtual filer unit for which the mapping is available.
     * @throws TransitionSessionException int case of any failure.
     */
    public static void removeSVMMapping(String projectName,
            String hostName7mode,
            String vfilerName) throws TransitionSessionException {
        //get the svm mapping data
        synchronized (MAPPER) {
            CftSVMMapppingInfoContainer container = getData(projectName);
            //remove the present mapping
            container.removeSVMMapping(hostName7mode, vfilerName);
            //save the mapping
            saveData(projectName, container);
        }
    }

    /**
     * Utility method to get the SVM mapped to a 7Mode source controller and vFiler unit
     *
     * @param projectName String name of the project
     * @param hostName7mode String name of the 7Mode source controller for which SVM is to determined
     * @param vfilerName String name of the vFiler unit on the 7Mode source controller
     * @return the SVM name mapped to the given source
     * @throws TransitionSessionException int case of any failure.
     */
    public static String getMappedSVMFor7ModeSource(String projectName,
            String hostName7mode,
            String vfilerName) throws TransitionSessionException {
        //get the svm mapping data
        CftSVMMapppingInfoContainer container = getData(projectName);
        //get the SVM mapped for the given 7mode source and vFiler unit
        return container.retrieveMappedSVMFor7ModeSource(hostName7mode, vfilerName);
    }

    /**
     * Utility method to get the SVM mapping details from the persisted store
     *
     * @param projectName String representation of the project for which the SVM mapping details are required.
     * @return map of 7Mode host name to corresponding map of vFiler unit to SVM name
     * @throws TransitionSessionException int case of any failure.
     */
    public static Map<String, Map<String, String>> getSVMMappingMap(
            String projectName) throws TransitionSessionException {
        //get the svm mapping data
        CftSVMMapppingInfoContainer container = getData(projectName);
        //get the mapping data
        Map<String, CftSVMMappingInfo> controllerSVMMap = container.getControllerSVMMappingInfo();
        //setup output data store
        Map<String, Map<String, String>> sourceToSVMNameMap =
                new HashMap<String, Map<String, String>>();
        // Declared outside the loop and reassigned for each controller entry.
        CftSVMMappingInfo vFilerSVMMap;
        // A new map is created for every controller, so controllers never share a vFiler map.
        Map<String, String> outputMap;
        //if the container has any data
        if (MapUtils.isNotEmpty(controllerSVMMap)) {
            //traverse through the map and populate the output data
            for (Map.Entry<String, CftSVMMappingInfo> entry : controllerSVMMap.entrySet()) {
                //initialize the output data store
                outputMap = new HashMap<String, String>();
                //add an entry into final map
                sourceToSVMNameMap.put(entry.getKey(), outputMap);
                //get the mapping data store
                vFilerSVMMap = entry.getValue();
                // A controller with a null or empty mapping still appears in the result with an
                // empty map. For example, a controller created by initilizeSVMMappingContainer
                // with no vFilers added gives controllerA -> {}.
                if (vFilerSVMMap != null) {
                    //get the content
                    final Map<String, String> map = vFilerSVMMap.getvFilerSVMInfoMap();
                    //if the map exisit
                    if (MapUtils.isNotEmpty(map)) {
                        //iterate through the map and populate output data
                        for (Map.Entry<String, String> finalEntry : map.entrySet()) {
                            // Copies entries into a new HashMap, so callers can modify the result
                            // without affecting the container that was read.
                            outputMap.put(finalEntry.getKey(), finalEntry.getValue());
                        }
                    }
                }
            }
        }
        // Never null; it is empty when the file holds no controllers.
        return sourceToSVMNameMap;
    }

    /**
     * Utility method to find the source controller and vFiler unit mapped to an SVM
     *
     * @param projectName String name of the project
     * @param svmName String name of the SVM to look up
     * @param mappedController buffer to which the mapped controller is appended
     * @param mappedvFiler buffer to which the mapped vFiler unit is appended
     * @throws TransitionSessionException int case of any failure.
     */
    public static void getSVMMappingInfo(String projectName,
            String svmName,
            StringBuffer mappedController,
            StringBuffer mappedvFiler) throws TransitionSessionException {

        //get the svm mapping data
        CftSVMMapppingInfoContainer container = getData(projectName);
        //get the mapping data
        Map<String, CftSVMMappingInfo> controllerSVMMap = container.getControllerSVMMappingInfo();
        // Reused for each controller entry in turn.
        CftSVMMappingInfo vFilerSVMMap;
        //if the container has any data
        if (MapUtils.isNotEmpty(controllerSVMMap)) {
            //traverse through the map and populate the output data
            for (Map.Entry<String, CftSVMMappingInfo> entry : controllerSVMMap.entrySet()) {
                // The controller key is appended only if one of its vFilers maps to svmName.
                String controller = entry.getKey();
                //get the mapping data store
                vFilerSVMMap = entry.getValue();
                // A controller with no vFiler map is skipped.
                if (vFilerSVMMap != null) {
                    //get the content
                    final Map<String, String> map = vFilerSVMMap.getvFilerSVMInfoMap();
                    //if the map exisit
                    if (MapUtils.isNotEmpty(map)) {
                        //iterate through the map and populate output data
                        for (Map.Entry<String, String> finalEntry : map.entrySet()) {
                            String vfilerUnit = finalEntry.getKey();
                            // StringUtils.equals is null-safe, so a null svmName matches entries
                            // whose SVM value is null.
                            if (StringUtils.equals(svmName, finalEntry.getValue())) {
                                // The buffers are appended to, not replaced. Callers must pass
                                // empty buffers if they expect only one name.
                                mappedController.append(controller);
                                mappedvFiler.append(vfilerUnit);
                                // This break leaves only the inner loop. If the SVM is also mapped
                                // under another controller, that controller and vFiler are
                                // appended too. For example, ctrlA/vf1 and ctrlB/vf2 give
                                // "ctrlActrlB" and "vf1vf2".
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the persisted SVM mapping data of a project
     *
     * @param projectName String name of the project
     * @return container holding the SVM mapping data
     * @throws TransitionSessionException int case of any failure.
     */
    private static CftSVMMapppingInfoContainer getData(String projectName) throws TransitionSessionException {
        // Stays null if handleException returns without throwing.
        CftSVMMapppingInfoContainer container = null;
        // Holds the mapper's monitor for the whole read, so it cannot overlap a save in this
        // class.
        synchronized (MAPPER) {
            try {
                // Each call re-reads the mapping file, so the public methods always work on the
                // current contents on disk.
                container = MAPPER.readValue(
                        CftProjectPathUtils.getTransitionProjectSVMMappingFile(projectName),
                        CftSVMMapppingInfoContainer.class);
            } catch (Exception e) {
                // Read and parse failures are reported through the shared project exception
                // handler.
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // A new container is returned for every call.
        return container;
    }

    /**
     * Persists the SVM mapping data of a project
     *
     * @param projectName String name of the project
     * @param container container holding the SVM mapping data to be saved
     * @return boolean representing the status of the operation
     * @throws TransitionSessionException int case of any failure.
     */
    private static boolean saveData(String projectName,
            CftSVMMapppingInfoContainer container) throws TransitionSessionException {
        // The whole mapping file is replaced under the same lock used for reading.
        synchronized (MAPPER) {
            try {
                // Writes the full container, including controllers with empty mappings.
                MAPPER.writeValue(
                        CftProjectPathUtils.getTransitionProjectSVMMappingFile(projectName),
                        container);
            } catch (Exception e) {
                // Write failures are reported only through the exception handler, never through
                // the return value.
                TransitionCFTProjectUtil.handleException(e, projectName);
            }
        }
        // Always true on reaching this point.
        return true;
    }

    /**
     * Method to initilize the SVM mapping data structure with source controllers list
     *
     * @param projectName String name of the project in question
     * @param controller1 String identifier of the 1st source controller
     * @param controller2 String identifier of the 2nd source controller
     * @throws TransitionSessionException int case of any failure.
     */
    public static void initilizeSVMMappingContainer(String projectName,
            String controller1, String controller2) throws TransitionSessionException {
        //setup the internal in-memory container
        CftSVMMapppingInfoContainer container = new CftSVMMapppingInfoContainer();
        // Adds both controllers as keys with empty mappings. If controller1 equals controller2,
        // only one key remains, because the second put replaces the first.
        container.getControllerSVMMappingInfo().put(controller1, new CftSVMMappingInfo());
        // Any mapping file already saved for the project is overwritten by this fresh container
        // when it is saved below.
        container.getControllerSVMMappingInfo().put(controller2, new CftSVMMappingInfo());
        //persist the information to the FS
        saveData(projectName, container);
    }
}
