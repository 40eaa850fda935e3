package com.soltevo.transition.common.job;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;

import java.io.File;

/**
 * <b>CftProjectPathUtils</b> class defines the path utilities for CFT projects.
 */
public final class CftProjectPathUtils {
    private static final String PROJECT_FILE_NAME = "project.json";
    private static final String PROJECT_PROPERY_FILE_NAME = "properties.json";
    private static final String PROJECT_SVM_INFO_FILE_NAME = "svminformation.json";
    private static final String PROJECT_SVM_MAPPING_FILE_NAME = "svmmapping.json";
    /**
     * The spelling of this file name is part of the on-disk layout; renaming it would stop
     * existing projects' volume mapping files from being found.
     */
    private static final String PROJECT_VOLUME_MAPPING_FILE_NAME = "volumemaping.json";
    private static final String PROJECT_NODE_MAPPING_FILE_NAME = "nodemapping.json";
    private static final String PROJECT_AGGR_MAPPING_FILE_NAME = "aggrmapping.json";
    private static final String PROJECT_LIF_MAPPING_FILE_NAME = "lifmapping.json";
    // Other Paths
    private static final String CTA_DIR = "CTA";
    private static final String CONFIG_OBJECTS_INFO = "CONFIG_OBJECTS_INFO";
    private static final String OTHERS_DIR = "OTHERS";
    private static final String RESULT_AFFECTED_RESOURCES_DIR = "RESULT_AFFECTED_RESOURCES";
    // CFT project LUG directory
    /**
     * LUG directory
     */
    public static final String PROJECT_LUG_DIRECTORY = "LUG";

    /**
     * Private constructor to avoid instantiate this Utility class instance.
     */
    private CftProjectPathUtils() {

    }

    /**
     * Returns the top dir where CFT transition projects resides.
     *
     * @return The directory
     */
    public static File getTransitionProjectsTopDir() {
        // Delegates so that CFT and CBT top directories are resolved in one place,
        // ProjectPathUtils.
        return ProjectPathUtils.getTransitionProjectsTopDir(MigrationType.CFT);
    }

    /**
     * Returns the transition project dir.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectDir(String projectName) {
        return ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, projectName);
    }

    /**
     * Returns the CTA root dir.
     *
     * @param cftProjectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectCtaDir(String cftProjectName) {
        // Subdirectories are resolved under the project directory; these methods only build paths
        // and never create them.
        return new File(ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, cftProjectName), CTA_DIR);
    }

    /**
     * Returns the config objects info root dir.
     *
     * @param cftProjectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectConfigObjectsInfoDir(String cftProjectName) {
        return new File(ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, cftProjectName),
                CONFIG_OBJECTS_INFO);
    }

    /**
     * Returns the others root dir. Others folder is used for mapping files,
     * properties etc
     *
     * @param cftProjectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectOthersDir(String cftProjectName) {
        return new File(ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, cftProjectName), OTHERS_DIR);
    }

    /**
     * Returns the result entries directory.
     *
     * @param cftProjectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectResultEntriesDir(String cftProjectName) {
        return new File(ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, cftProjectName),
                RESULT_AFFECTED_RESOURCES_DIR);
    }

    /**
     * Returns the the directory where LUG library will store binary and files
     * content for this project.
     *
     * @param cftProjectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectLUGDir(String cftProjectName) {
        return new File(ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, cftProjectName),
                PROJECT_LUG_DIRECTORY);
    }

    /**
     * Returns the path to project file.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectFile(String projectName) {
        // Unlike the subdirectory names, the JSON files below sit directly in the project
        // directory, not in OTHERS.
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName), PROJECT_FILE_NAME);
    }

    /**
     * Returns the path to SVM info file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectSVMInfoFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_SVM_INFO_FILE_NAME);
    }

    /**
     * Returns the path to SVM mapping file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectSVMMappingFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_SVM_MAPPING_FILE_NAME);
    }

    /**
     * Returns the path to volume mapping file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectVolumeMappingFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_VOLUME_MAPPING_FILE_NAME);
    }

    /**
     * Returns the path to node mapping file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectNodeMappingFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_NODE_MAPPING_FILE_NAME);
    }

    /**
     * Returns the path to aggr mapping file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectAggrMappingFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_AGGR_MAPPING_FILE_NAME);
    }

    /**
     * Returns the path to LIF mapping file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectLIFMappingFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_LIF_MAPPING_FILE_NAME);
    }

    /**
     * Returns the path to properties file of specific project.
     *
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectPropertyFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectDir(projectName),
                PROJECT_PROPERY_FILE_NAME);
    }

    /**
     * Checks if the transition project with given name exists.
     *
     * @param projectName
     *            The name of the transition project.
     * @return Boolean, 'true' id project exist, otherwise false.
     */
    public static boolean doesProjectExist(String projectName) {
        // True if anything exists at the path, including a plain file with the project name.
        return CftProjectPathUtils.getTransitionProjectDir(projectName).exists();
    }

    /**
     * Returns the directory that can be used to store deleted
     * CFTprojects information.
     *
     * @return The directory that can be used to store deleted CFT projects.
     */
    public static File getDeletedTransitionProjectsDir() {
        // Read from the option value store on each call.
        return TransitionEnvironmentProperties.TRANSITION_CFT_PROJECTS_DELETE_DIR.get(getOptionValueStore());
    }

    /**
     * Returns the Option value store the transition information and prorperties
     * resides.
     *
     * @return OptionValueStore
     */
    private static OptionValueStore getOptionValueStore() {
        return TransitionOptionValueStore.getOptionValueStore();
    }

    /**
     * Returns CTA Dir for the Origin.
     *
     * @param projectName
     *            (name)
     * @param controller7Mode
     *            (mode)
     * @param vFilerUnit
     *            (unit)
     * @param serialNumber
     *            (number)
     * @return The directory
     */
    public static File getCtaDir(String projectName, String controller7Mode, String vFilerUnit, String serialNumber) {
        // Directory name joins the three values with underscores. For example, ("p1", "ctrlA",
        // "vf1", "123") gives CTA/ctrlA_vf1_123 under project p1. A null part appears as the text
        // "null".
        return new File(getTransitionProjectCtaDir(projectName), controller7Mode
                + "_" + vFilerUnit + "_" + serialNumber);
    }

    /**
     * Returns ConfigObjectsInfo Dir for the Origin.
     *
     * @param projectName
     *            (name)
     * @param controller7Mode
     *            (mode)
     * @param vFilerUnit
     *            (unit)
     * @param serialNumber
     *            (number)
     * @return The directory
     */
    public static File getConfigObjectsInfoDir(String projectName, String controller7Mode, String vFilerUnit,
            String serialNumber) {
        // Uses the same underscore naming as getCtaDir, so both directories for one origin share a
        // name.
        return new File(getTransitionProjectConfigObjectsInfoDir(projectName), controller7Mode
                + "_" + vFilerUnit + "_" + serialNumber);
    }
}
