/*
 * Manages CFT-type transition projects, each kept as a JSON file in its own directory with fixed
 * subdirectories. Creation first queries both 7-Mode controllers over ZAPI. Then, under a lock on
 * the in-memory project registry, it checks the name and controllers, lays out the directory tree,
 * writes the JSON, and registers the project in memory and in a group. The state and status
 * setters read the JSON through the shared MAPPER, change the object and write it back, and the
 * state setters also push the effective state to the registry. Deletion moves the project
 * directory aside rather than erasing it.
 */
package com.soltevo.transition.cft.project;

import com.soltevo.ontap.api.cluster.ClusterIdentityInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.cft.project.dal.JsonTransitionCFTProjectPojo;
import com.soltevo.transition.cft.project.information.TransitionCFTProjectInMemoryInformation;
import com.soltevo.transition.cft.project.util.ProgressCftUtils;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.container.Controller7ModeInfoContainer;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.job.ProjectPathUtils;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectState;
import com.soltevo.transition.common.shared.cft.project.TransitionCFTProjectStatus;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.group.TransitionProjectGroupUtil;
import com.soltevo.transition.session.dal.TransitionSessionFlow;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CftVerificationUtil;
import com.soltevo.transition.session.util.CommonVerificationUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util Class for CFT Project
 */

public final class TransitionCFTProjectUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionCFTProjectUtil.class);

    /**
     * Shared Jackson mapper for every project JSON read and write; it is also the lock object, so
     * these file accesses never overlap within this JVM.
     */
    private static final ObjectMapper MAPPER;

    /**
     * Total number of attempts, not extra retries, that deleteProject makes to move a project
     * directory before it gives up.
     */
    private static final int DELETE_RETRY_COUNT = 5;

    static {
        // Writes indented JSON and lets the parser accept comments, so project files that carry
        // comments still load.
        MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true).configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    }

    /**
     * Prevents instantiation; every member is static.
     */
    private TransitionCFTProjectUtil() {

    }

    /**
     * Create a transition CFT type project
     */

    public static void createTransitionProject(String projectName, TransitionCFTProjectType projectType, String controller1, String controller2,
            String groupName) throws TransitionException {

        // Delegates with the MIGRATION flow, so the controller-reuse check runs unless the
        // environment property skips it.
        createTransitionProject(projectName, projectType, controller1, controller2, groupName, TransitionSessionFlow.MIGRATION);
    }

    /**
     * Creates a migration project; the CFT project records no creator, so projectCreatedBy is not stored.
     */
    public static void createTransitionProject(String projectName, TransitionCFTProjectType projectType, String controller1, String controller2,
            String groupName, ProjectCreatedBy projectCreatedBy) throws TransitionException {

        createTransitionProject(projectName, projectType, controller1, controller2, groupName, TransitionSessionFlow.MIGRATION);
    }

    /**
     * Builds a project in PLANNING state for two 7-Mode controllers. Controller details are
     * fetched before the lock, so a failed query leaves nothing on disk. Any failure after the top
     * directory is made deletes that directory in the finally block. Once the project is
     * registered in memory, the directory is kept even if adding it to a group then fails.
     */
    public static void createTransitionProject(String projectName, TransitionCFTProjectType projectType, String controller1, String controller2,
            String groupName, final TransitionSessionFlow sessionFlow) throws TransitionException {

        // These controller queries run outside the synchronized block, so a slow controller does
        // not hold the creation lock.
        final Controller7ModeInfo controller1Info = get7ModeControllerInfo(controller1);
        final Controller7ModeInfo controller2Info = get7ModeControllerInfo(controller2);

        // Locks on the registry class so that the reuse check, the duplicate-name check and the
        // registration form one step; two concurrent calls of this method with the same name
        // cannot both pass the checks.
        synchronized (TransitionCFTProjectInMemoryInformation.class) {
            // Check if the new project to be created has same 7-Mode controllers as input.
            // If found any, halt the project creation operation.
            if (!TransitionEnvironmentProperties.getInstance().areCFTProjectHANodeRestrictionChecksSkipped()
                    && sessionFlow == TransitionSessionFlow.MIGRATION) {
                // Runs only for the MIGRATION flow, and only when the environment does not skip HA
                // node restriction checks.
                TransitionCFTProjectInMemoryInformation.verifyIf7ModeControllersAreAlreadyUsed(controller1Info, controller2Info);
            }
            CommonVerificationUtil.verifyDuplicateProject(projectName);

            // Holds the directory to remove on failure; it stays null until mkdirs succeeds, so a
            // directory that already existed is never deleted here.
            File createdProjectDirectory = null;
            try {
                File projectDirectory = CftProjectPathUtils.getTransitionProjectDir(projectName);
                // mkdirs returns false both when the directory already exists and when it cannot
                // be made; both cases are reported as an internal error.
                if (!projectDirectory.mkdirs()) {
                    throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                            MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT.localize(projectName));
                }
                createdProjectDirectory = projectDirectory;

                JsonTransitionCFTProjectPojo project = new JsonTransitionCFTProjectPojo();

                project.setType(projectType);
                // New projects start in PLANNING with no forward status; no revert state is set
                // here, so getProjectState falls back to the forward state.
                project.setForwardState(TransitionCFTProjectState.PLANNING);
                project.setForwardStatus(null);

                // The random UUID tells this project apart from a later one with the same name,
                // for example in the folder name that deleteProject builds.
                project.setUuid(UUID.randomUUID());
                // Creation time is stored as epoch milliseconds.
                Long currentTime = new Long(new Date().getTime());
                project.setCreationTime(currentTime);
                project.setSessionFlow(sessionFlow);

                project.getController7ModeInfoContainer().setController7Mode1Info(controller1Info);
                project.getController7ModeInfoContainer().setController7Mode2Info(controller2Info);

                // The node mapping is stored in the project object itself, while the later
                // initializers receive only the project name and run before the JSON is saved.
                TransitionCftNodeMappingUtil.initializeNodeMappingContainer(project, controller1, controller2);

                TransitionCftSVMInfoUtil.initializeProjectSVMInfo(projectName);

                TransitionCftSVMMappingUtil.initilizeSVMMappingContainer(projectName, controller1, controller2);

                TransitionCftPropertyUtil.initializeProjectPropertyInfo(projectName);

                TransitionCftAggregateUtil.initializeAggregateInfoConatiner(projectName, controller1, controller2);

                TransitionCftVolumeMappingUtil.initializeVolumeMappingInfoConatiner(projectName, controller1, controller2);

                TransitionCftLifMappingUtil.initializeLifMappingContainer(projectName);

                // The subdirectories use mkdir, not mkdirs, because the project directory already
                // exists; each one must be newly created or creation fails.
                File configObjectsInfoDir = CftProjectPathUtils.getTransitionProjectConfigObjectsInfoDir(projectName);
                if (!configObjectsInfoDir.mkdir()) {
                    throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                            MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT.localize(projectName));
                }

                File ctaDir = CftProjectPathUtils.getTransitionProjectCtaDir(projectName);
                if (!ctaDir.mkdir()) {
                    throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                            MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT.localize(projectName));
                }

                File othersDirectory = CftProjectPathUtils.getTransitionProjectOthersDir(projectName);
                if (!othersDirectory.mkdir()) {
                    throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                            MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT.localize(projectName));
                }
                File resultEntriesDir = CftProjectPathUtils.getTransitionProjectResultEntriesDir(projectName);
                if (!resultEntriesDir.mkdir()) {
                    throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                            MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT.localize(projectName));
                }

                // Create a directory for each transition operation.
                for (TransitionOperation op : TransitionOperation.values()) {
                    // One directory per TransitionOperation constant, named by its name(); this
                    // path comes from ProjectPathUtils with MigrationType.CFT rather than from
                    // CftProjectPathUtils.
                    File opDirectory = new File(ProjectPathUtils.getTransitionProjectDir(MigrationType.CFT, projectName), op.name());
                    if (!opDirectory.mkdir()) {
                        throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                                MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_CREATING_PROJECT.localize(projectName));
                    }
                }

                // A null or blank group name puts the project in Default_Group in the group
                // registry, while the JSON below stores the name exactly as given.
                String localGroupName = StringUtils.isBlank(groupName) ? "Default_Group" : groupName;

                project.setGroupName(groupName);
                // Save the project file
                saveJsonTransitionCFTProject(projectName, project);

                // Registers the same PLANNING state and null status that were just written to the
                // JSON.
                TransitionCFTProjectInMemoryInformation.addInMemoryProjectInformation(projectName, projectType, TransitionCFTProjectState.PLANNING,
                        null, controller1Info, controller2Info);
                // From here on the directory is kept: clearing this stops the finally block from
                // deleting a project that is already registered.
                createdProjectDirectory = null;

                TransitionProjectGroupUtil.addProject(localGroupName, projectName, MigrationType.CFT, projectType.getCFTProjectTypeString());

            } catch (SecurityException e) {
                // Only SecurityException is wrapped here; TransitionException and runtime errors
                // pass through unchanged, and the finally block still cleans up.
                throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                        MsgKey.CFT_PROJECT_INTERNAL_SECURITY_ERROR_WHILE_CREATING_PROJECT.localize(projectName, e.getMessage()), e);
            } finally {
                if (createdProjectDirectory != null) {
                    FileUtils.deleteQuietly(createdProjectDirectory);
                }
            }

        }// end of synchronized block
    }

    /**
     * Re-queries both controllers by the host names already stored in the project and replaces
     * their info objects; the caller must save the project for the change to persist.
     */
    public static void update7ModeControllersInfo(JsonTransitionCFTProjectPojo project) throws CredentialBankException, ZapiExecutionException {

        final String controller1 = project.getController7ModeInfoContainer().getController7Mode1Info().getHostName();
        final String controller2 = project.getController7ModeInfoContainer().getController7Mode2Info().getHostName();
        final Controller7ModeInfo controller1Info = get7ModeControllerInfo(controller1);
        final Controller7ModeInfo controller2Info = get7ModeControllerInfo(controller2);
        project.getController7ModeInfoContainer().setController7Mode1Info(controller1Info);
        project.getController7ModeInfoContainer().setController7Mode2Info(controller2Info);
    }

    /**
     * Builds a fresh info object from live ZAPI queries on one 7-Mode controller; any failed query
     * aborts with the credential or ZAPI exception, and no partial object is returned.
     */
    private static Controller7ModeInfo get7ModeControllerInfo(String controllerHostName) throws CredentialBankException, ZapiExecutionException {
        ZapiRunner7Mode zapi7mRunner = new ZapiRunner7Mode(controllerHostName);
        OnTapGeneric7ModeOps genericOps = new OnTapGeneric7ModeOps(zapi7mRunner);

        Controller7ModeInfo controllerInfo = new Controller7ModeInfo(controllerHostName);
        // The version comes from the runner itself, and the remaining fields come from the generic
        // 7-Mode operations wrapper over the same runner.
        controllerInfo.setVersion(zapi7mRunner.getStorageSystemVersion());
        controllerInfo.setControllerUuid(genericOps.fetchStorageSystemUuid());
        controllerInfo.setSystemId(genericOps.fetchStorageSystemUuid());
        controllerInfo.setSerialNumber(genericOps.fetchStorageSystemSerialNumber());
        controllerInfo.setControllerName(genericOps.fetchStorageSystemInfo().getSystemName());
        controllerInfo.setSystemModel(genericOps.getStorageSystemModel());
        return controllerInfo;
    }

    /**
     * Soft-deletes by moving the project directory into the deleted-projects directory under the
     * name projectName.uuid; for example, a project p with UUID u goes to p.u. The project must
     * exist and its JSON must load, because the UUID comes from it.
     */
    public static void deleteProject(String projectName) throws TransitionException {
        // verify that the project exists
        CftVerificationUtil.verifyProjectExists(projectName);
        // fetch the project information from session json
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);
        int retryCount = 0;
        try {
            File deletingProject = new File(CftProjectPathUtils.getDeletedTransitionProjectsDir(), projectName + "." + project.getUuid());

            // move the project folder to the deleted projects directory
            while (retryCount < DELETE_RETRY_COUNT) {
                try {
                    // A leftover folder with the same name is removed first, because commons-io
                    // moveDirectory fails when the destination already exists.
                    if (deletingProject.exists()) {
                        FileUtils.deleteDirectory(deletingProject);
                    }
                    FileUtils.moveDirectory(CftProjectPathUtils.getTransitionProjectDir(projectName), deletingProject);
                    break;
                } catch (IOException e) {
                    // Attempts follow one another with no pause: on failure, retryCount goes 0, 1,
                    // 2, 3, and a failure at 4 is rethrown, for five attempts in all.
                    if (retryCount < DELETE_RETRY_COUNT - 1) {
                        retryCount++;
                    } else {
                        throw e;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // A FileNotFoundException, including one rethrown from the loop, means the project
            // directory is gone and maps to a does-not-exist error; this catch must come before
            // the IOException catch because it handles a subclass.
            throw new TransitionSessionException(ErrorEnum.E_SESSION_DOES_NOT_EXIST.getCode(),
                    com.soltevo.transition.cft.project.util.MsgKey.APIHANDLER_CFT_PROJECT_DOES_NOT_EXIST.localize(projectName), e);
        } catch (IOException e) {
            throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),
                    MsgKey.CFT_PROJECT_INTERNAL_ERROR_WHILE_DELETE_PROJECT.localize(projectName, e.getMessage()), e);
        }
    }

    /**
     * Checks only that the target name is free and moves only the project directory; no JSON,
     * in-memory registry or group entry is changed here.
     */
    public static void renameProjectTo(String oldProjectName, String newProjectName) throws TransitionSessionException {
        if (CftProjectPathUtils.doesProjectExist(newProjectName)) {
            throw new TransitionSessionException(ErrorEnum.E_DUPLICATE_ENTRY.getCode(), MsgKey.CFT_PROJECT_DUPLICATE_NAME.localize(newProjectName));
        }
        LOGGER.debug("Source file name: " + CftProjectPathUtils.getTransitionProjectDir(oldProjectName));
        LOGGER.debug("Destination path name: " + CftProjectPathUtils.getTransitionProjectDir(newProjectName));
        CftProjectPathUtils.getTransitionProjectDir(oldProjectName).renameTo(CftProjectPathUtils.getTransitionProjectDir(newProjectName));
    }

    /**
     * Matches the stored host name exactly and null-safely through StringUtils.equals, checking
     * the first controller before the second; returns null when neither matches.
     */
    public static Controller7ModeInfo getController7ModeInfo(JsonTransitionCFTProjectPojo project, String ipOrFqdn) throws TransitionSessionException {
        Controller7ModeInfoContainer container = project.getController7ModeInfoContainer();

        if (StringUtils.equals(container.getController7Mode1Info().getHostName(), ipOrFqdn)) {
            return container.getController7Mode1Info();
        } else if (StringUtils.equals(container.getController7Mode2Info().getHostName(), ipOrFqdn)) {
            return container.getController7Mode2Info();
        }

        return null;
    }

    /**
     * Stores the cluster info on the object only; the project must be saved afterwards to persist
     * it.
     */
    public static void setClusterInfo(JsonTransitionCFTProjectPojo project, ClusterInformation clusterInfo)
            throws CredentialBankException, ZapiExecutionException {
        project.getClusterInfoContainer().setClusterInfo(clusterInfo);
    }

    /**
     * Queries the cluster over ZAPI for its version and identity and bundles them with the host
     * name as given.
     */
    public static ClusterInformation createClusterInformation(String clusterHostName) throws CredentialBankException, ZapiExecutionException {
        OnTapGenericCModeOps cModeOps = new OnTapGenericCModeOps(new ZapiRunnerCMode(clusterHostName));
        StorageSystemVersion version = cModeOps.getStorageSystemVersion();
        ClusterIdentityInfo info = cModeOps.fetchClusterIdentityInfo();
        String uuid = info.getClusterUuid();
        String serial = info.getClusterSerialNumber();
        String clusterName = info.getClusterName();
        return new ClusterInformation(clusterHostName, version, uuid, serial, clusterName);
    }

    /**
     * Loads the JSON fresh on each call, so it sees the last saved value, not unsaved changes held
     * in another project object.
     */
    public static String getAdditionalInfo(String projectName, String keyName) throws TransitionSessionException {
        return getJsonTransitionCFTProject(projectName).getAdditionalInfo(keyName);
    }

    /**
     * Changes only the object passed in; nothing is written until the project is saved.
     */
    public static void setAdditionalInfo(JsonTransitionCFTProjectPojo project, String keyName, String value) {
        project.setAdditionalInfo(keyName, value);
    }

    // State and Status interface accessor methods

    public static void setProjectForwardState(String projectName, TransitionCFTProjectState state) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        project.setForwardState(state);
        // After saving, the registry receives getProjectState, which re-reads the file; while a
        // revert state is set, that state still wins, so a forward-state change leaves the
        // registry's value as it was.
        saveJsonTransitionCFTProject(projectName, project);

        // Update in memory information for project state 
        TransitionCFTProjectInMemoryInformation.updateInMemoryProjectState(projectName, getProjectState(projectName));
    }

    /**
     * Unlike state changes, status changes are not pushed to the in-memory registry.
     */
    public static void setProjectForwardStatus(String projectName, TransitionCFTProjectStatus status) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        project.setForwardStatus(status);
        saveJsonTransitionCFTProject(projectName, project);
    }

    public static TransitionCFTProjectState getForwardState(String projectName) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        return project.getForwardState();
    }

    public static void setProjectRevertState(String projectName, TransitionCFTProjectState state) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        project.setRevertState(state);
        // Once saved, the revert state becomes the effective state pushed to the registry, because
        // getProjectState prefers it.
        saveJsonTransitionCFTProject(projectName, project);

        // Update in memory information for project state 
        TransitionCFTProjectInMemoryInformation.updateInMemoryProjectState(projectName, getProjectState(projectName));
    }

    public static void setProjectRevertStatus(String projectName, TransitionCFTProjectStatus status) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        project.setRevertStatus(status);
        saveJsonTransitionCFTProject(projectName, project);
    }

    /**
     * A non-null revert state always wins; for example, a forward state of PLANNING with no revert
     * state yields PLANNING.
     */
    public static TransitionCFTProjectState getProjectState(String projectName) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        TransitionCFTProjectState effectiveState = project.getRevertState();
        if (effectiveState == null) {
            effectiveState = project.getForwardState();
        }
        return effectiveState;
    }

    /**
     * Status follows the same choice as state: the revert status is used whenever a revert state
     * exists, even if that status is null, and the forward status only when the revert state is
     * null.
     */
    public static TransitionCFTProjectStatus getProjectStatus(String projectName) throws TransitionSessionException {
        JsonTransitionCFTProjectPojo project = getJsonTransitionCFTProject(projectName);

        TransitionCFTProjectState revertState = project.getRevertState();
        TransitionCFTProjectStatus effectiveStatus = project.getRevertStatus();
        if (revertState == null) {
            effectiveStatus = project.getForwardStatus();
        }
        return effectiveStatus;
    }

    /**
     * Check if both 7-Mode controllers are halted for the given project name.
     * @param projectName
     * @return TRUE if both are off else FALSE
     */

    public static boolean are7ModeControllersHalted(String projectName) throws TransitionSessionException {
        return ProgressCftUtils.are7ModeControllersHalted(projectName);
    }

    /**
     * Marks the disk ownership assignment of the import as completed in the project progress information.
     */
    public static void setDiskAssignOwnershipAsCompleted(String projectName) throws TransitionSessionException {
        // Stored as a boolean progress flag under a key shared with
        // isDiskAssignOwnershipAsCompleted; both must use the same string.
        ProgressCftUtils.setProgressInfo(projectName, "import-disk-assign-ownership-completed", true);
    }

    /**
     * Returns whether the disk ownership assignment of the import has been marked as completed.
     */
    public static boolean isDiskAssignOwnershipAsCompleted(String projectName) throws TransitionSessionException {
        Boolean value = ProgressCftUtils.getProgressInfo(projectName, "import-disk-assign-ownership-completed");
        // A missing or null flag counts as false through BooleanUtils.isTrue.
        return BooleanUtils.isTrue(value);
    }

    // Save and Retrieve from Json file
    public static JsonTransitionCFTProjectPojo getJsonTransitionCFTProject(String projectName) throws TransitionSessionException {

        JsonTransitionCFTProjectPojo project = null;
        // Reads hold the MAPPER lock, so a read never overlaps a save in this JVM; a missing file
        // and bad JSON both surface as a corrupted-project error.
        synchronized (MAPPER) {
            try {
                project = MAPPER.readValue(CftProjectPathUtils.getTransitionProjectFile(projectName), JsonTransitionCFTProjectPojo.class);
            } catch (Exception e) {
                handleException(e, projectName);
            }
        }
        return project;
    }

    /**
     * Rethrows the given exception only to catch it again, so every exception type, including a
     * missing file, becomes one TransitionSessionException with the corrupted-project code and the
     * original as its cause.
     */
    public static void handleException(Exception exception, String projectName) throws TransitionSessionException {
        try {
            throw exception;
        } catch (Exception e) {
            throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.CFT_PROJECT_CORRUPTED.localize(projectName), e);
        }
    }

    /**
     * Overwrites the whole project file with indented JSON under the MAPPER lock; returns true
     * whenever it does not throw.
     */
    public static boolean saveJsonTransitionCFTProject(String projectName, JsonTransitionCFTProjectPojo project) throws TransitionSessionException {

        synchronized (MAPPER) {
            try {
                MAPPER.writeValue(CftProjectPathUtils.getTransitionProjectFile(projectName), project);
            } catch (Exception e) {
                handleException(e, projectName);
            }
        }
        return true;
    }

    /**
     * Method to fetch the list of transition_cft project names under the CFT projects top directory
     * @return the entries of the CFT projects top directory
     */
    public static String[] getProjectNamesList() {
        // Returns every entry of the top directory, files included; File.list gives null if the
        // directory is missing or cannot be read.
        File projectTopDir = null;
        projectTopDir = TransitionEnvironmentProperties.TRANSITION_CFT_PROJECTS_TOP_DIR.get(TransitionOptionValueStore.getOptionValueStore());
        return projectTopDir.list();
    }

}
