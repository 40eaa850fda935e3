/*
 * Keeps a project's SnapLock chain-of-custody state in one JSON project file, plus per-volume
 * file-list and verification-result files in a directory named after the volume. Each update
 * method loads the whole container from the project file, changes one part through the container's
 * own method, and writes the whole container back. The shared Jackson mapper does the parsing and
 * also acts as the lock for all of this file I/O. A missing project file reads as an empty
 * container, and read or write failures surface as session-corruption exceptions.
 * getSnapLockCocOperationStatus folds the per-volume statuses into one status for the project.
 */
package com.soltevo.transition.session.snaplockcoc;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.container.CbtSnapLockCocContainer;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCoCVerificationResult;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;
import com.soltevo.transition.session.MsgKey;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.CbtProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for SnapLockCOC.
 */
public final class TransitionCbtSnapLockCocUtil {
    public static final Logger LOGGER = LoggerFactory.getLogger(TransitionCbtSnapLockCocUtil.class);

    /**
     * Indented output keeps the saved JSON readable by hand, and ALLOW_COMMENTS lets reads accept
     * comments in files edited by hand; the same instance is the monitor that every file method
     * below synchronizes on.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * The file names below are always prefixed with the volume name and an underscore, so volume
     * vol1 gets vol1_fileList.txt and vol1_cocVerificationUnmatchedAndFaiureDetails.json inside
     * its own directory.
     */
    private static final String SNAPLOCK_COC_FILE_LIST_FILE_NAME = "fileList.txt";
    private static final String UNDERSCORE = "_";
    private static final String SNAPLOCK_COC_FILE_RESULT_FILE_NAME = "cocVerificationUnmatchedAndFaiureDetails.json";

    private TransitionCbtSnapLockCocUtil() {
    }

    /**
     * Determine whether there are any snaplockCOC volumes associated to a CBT project
     * 
     * @param projectName project of interest
     * @return true if project protects at least one SLC volume, false otherwise.
     */
    public static boolean projectHasSnapLockCocVolume(String projectName) {
        boolean sessionHasSlCocVolume = false;
        // A read failure is swallowed and reported as false, so callers cannot tell a corrupt
        // project file from one with no SnapLock volumes; a null or empty volume map also gives
        // false.
        try {
            Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap = getSnapLockCocVolumeInfoMap(projectName);
            if (MapUtils.isNotEmpty(snapLockCocVolumeInfoMap)) {
                sessionHasSlCocVolume = true;
            }
        } catch (TransitionSessionException e) {
            sessionHasSlCocVolume = false;
        }
        return sessionHasSlCocVolume;
    }

    /**
     * Determines the overall SnapLock COC status of a project from the status of each of its SnapLock volumes. If at least
     * one volume failed the overall status is failed; if at least one is in progress, or volumes are partly completed, it is in progress.
     * 
     * @param projectName project whose SnapLock volumes are checked.
     * 
     * @return the overall SnapLock COC status of the project.
     */
    public static SnapLockCocStatus getSnapLockCocOperationStatus(String projectName) throws TransitionSessionException {
        // The result stays NOT_STARTED when the volume map is null or empty.
        SnapLockCocStatus overallSnapLockCocStatus = SnapLockCocStatus.NOT_STARTED;
        // boolean to determine overall status based on status of each project volume.
        boolean isCocNotStarted = true;
        boolean isCocInprogress = false;
        boolean isCocFailed = false;
        boolean isCocCompleted = true;

        try {
            Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap = getSnapLockCocVolumeInfoMap(projectName);

            if (MapUtils.isNotEmpty(snapLockCocVolumeInfoMap)) {
                for (Map.Entry<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoEntry : snapLockCocVolumeInfoMap.entrySet()) {
                    CbtSnapLockCocVolumeInfo cocVolInfo = snapLockCocVolumeInfoEntry.getValue();
                    // Null map values are skipped; each check below also tests cocVolInfo, so a
                    // null entry changes no flag.
                    SnapLockCocStatus cocStatus = cocVolInfo != null ? cocVolInfo.getStatus() : null;

                    // No need to proceed further SLc COC is failed for atleast one volume of tdp project.
                    if (cocVolInfo != null && cocStatus == SnapLockCocStatus.FAILED) {
                        isCocFailed = true;
                        isCocNotStarted = false;
                        isCocCompleted = false;
                        break;
                    }

                    if (cocVolInfo != null && (cocStatus == SnapLockCocStatus.ENUMERATING_FILES_IN_PROGRESS
                            || cocStatus == SnapLockCocStatus.CALCULATING_HASHES_IN_PROGRESS)) {
                        isCocInprogress = true;
                        isCocNotStarted = false;
                        isCocCompleted = false;
                        break;
                    }

                    // NOT_STARTED and COMPLETED do not end the loop, because the outcome depends
                    // on whether the two appear together.
                    if (cocVolInfo != null && cocStatus == SnapLockCocStatus.NOT_STARTED) {
                        isCocCompleted = false;
                    }

                    if (cocVolInfo != null && cocStatus == SnapLockCocStatus.COMPLETED) {
                        isCocNotStarted = false;
                    }
                }

                if (isCocFailed) {
                    overallSnapLockCocStatus = SnapLockCocStatus.FAILED;
                    return overallSnapLockCocStatus;
                }

                // Mixed volumes give IN_PROGRESS: with {COMPLETED, NOT_STARTED}, both
                // isCocCompleted and isCocNotStarted end up false. With only NOT_STARTED volumes,
                // isCocNotStarted stays true, so no branch matches and NOT_STARTED is returned.
                if (isCocInprogress || (!isCocCompleted && !isCocNotStarted)) {
                    overallSnapLockCocStatus = SnapLockCocStatus.IN_PROGRESS;
                    return overallSnapLockCocStatus;
                }

                if (isCocCompleted) {
                    overallSnapLockCocStatus = SnapLockCocStatus.COMPLETED;
                }

            }
        } catch (TransitionSessionException e) {
            overallSnapLockCocStatus = SnapLockCocStatus.FAILED;
        }
        return overallSnapLockCocStatus;
    }

    public static void setSnapLockCocClusterInfo(String projectName, CbtSnapLockCocClusterInfo snapLockCocClusterInfo)
            throws TransitionSessionException {
        // The lock is held across both the load and the save. Another thread's update therefore
        // cannot land between them and then be overwritten by this stale container.
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.setSnapLockCocClusterInfo(snapLockCocClusterInfo);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    /**
     * Reads the volume's result file as a raw JSON tree. An unreadable or missing file gives an
     * empty object node rather than an exception.
     */
    public static JsonNode getSnapLockCocClusterUnmatchedFilePathInfo(String projectName, String volName) throws TransitionSessionException {
        JsonNode snapLockCocUnmatchedFilePath = getTransitionCBTSnapLockCocUnmatchedFilePathInfo(projectName,volName);
        return snapLockCocUnmatchedFilePath;
    }

    /**
     * Each call re-reads and re-parses the whole project file. Callers such as
     * getSnapLockCoCClusterNameUsedInProject treat a null result as "no cluster set".
     */
    public static CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo(String projectName) throws TransitionSessionException {
        CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
        return container.getSnapLockCocClusterInfo();
    }

    public static String getSnapLockCoCClusterNameUsedInProject(String projectName) {
        try {
            Map<String, CbtSnapLockCocVolumeInfo> cocVolMap = getSnapLockCocVolumeInfoMap(projectName);
            // The negated isNotEmpty is true for a null map as well as an empty one, so a cluster
            // host name is returned only when at least one volume is recorded.
            if (!MapUtils.isNotEmpty(cocVolMap)) {
                return null;
            }
            CbtSnapLockCocClusterInfo snapLockClusterInfo = getSnapLockCocClusterInfo(projectName);
            if (snapLockClusterInfo == null) {
                return null;
            }
            return snapLockClusterInfo.getClusterHostName();
        } catch (TransitionSessionException exception) {
            // Failures are logged only at debug level here and turn into null, the same result as
            // "no cluster".
            LOGGER.debug(exception.getLocalizedMessage());
            return null;
        }
    }

    public static void addSnapLockCocVolumeInfo(String projectName, String volumeName, CbtSnapLockCocVolumeInfo snapLockCocVolumeInfo)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.addSnapLockCocVolumeInfo(volumeName, snapLockCocVolumeInfo);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    public static void setSnapLockCocVolumeInfoMap(String projectName, Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.setSnapLockCocVolumeInfoMap(snapLockCocVolumeInfoMap);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    /**
     * The map comes from a freshly parsed container, so changing it does not change the file;
     * changes must go back through setSnapLockCocVolumeInfoMap or another save method.
     */
    public static Map<String, CbtSnapLockCocVolumeInfo> getSnapLockCocVolumeInfoMap(String projectName) throws TransitionSessionException {
        CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
        return container.getSnapLockCocVolumeInfoMap();
    }

    public static CbtSnapLockCocVolumeInfo getSnapLockCocVolumeInfo(String projectName, String volumeName) throws TransitionSessionException {
        CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
        return container.retrieveSnapLockCocVolumeInfo(volumeName);
    }

    /**
     * The volume's record is saved out first. The directory is then deleted outside the lock, so a
     * failed deletion leaves the record gone but its files still on disk.
     */
    public static void removeSnapLockCocVolumeInfo(String projectName, String volumeName) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.removeSnapLockCocVolumeInfo(volumeName);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
        // getSnapLockCocVolumeDir creates the directory when it is absent, so the exists check
        // matters only when that mkdir fails.
        File cocVolDir = getSnapLockCocVolumeDir(projectName, volumeName);
        if (cocVolDir.exists()) {
            try {
                FileUtils.deleteDirectory(cocVolDir);
            } catch (IOException e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(projectName), e);
                // The failure is rethrown as session corruption, so the caller learns that the
                // record and the directory are now out of step.
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(projectName), e);
            }
        }
    }

    public static void saveSnapshotName(String projectName, String volumeName, String snapshotName) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.saveSnapshotName(volumeName, snapshotName);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    /**
     * A missing project file yields an empty container. An unreadable or unparsable project file
     * is logged and reported as session corruption.
     */
    private static CbtSnapLockCocContainer getTransitionCBTSnapLockCocInfo(String projectName) throws TransitionSessionException {
        // Every read and write of the project and result files locks the shared mapper. This
        // serialises file access across threads in this JVM. The mutators hold the lock across
        // their whole read-modify-save.
        synchronized (MAPPER) {
            // Any exception from locating, reading or parsing the file ends up in the catch below;
            // a missing file is the only case that quietly gives a fresh container, and that
            // container is not saved here.
            CbtSnapLockCocContainer container = null;
            try {
                File cocFile = CbtProjectPathUtils.getTransitionSnapLockCocFile(projectName);
                if (!cocFile.exists()) {
                    return new CbtSnapLockCocContainer();
                }
                container = MAPPER.readValue(cocFile, CbtSnapLockCocContainer.class);
            } catch (Exception e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(projectName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(projectName), e);
            }
            return container;
        }
    }

    private static JsonNode getTransitionCBTSnapLockCocUnmatchedFilePathInfo(String projectName,String volName) throws TransitionSessionException {
        synchronized (MAPPER) {
            // The empty object node is the fallback value, returned whenever readValue throws; the
            // error is logged but not raised.
            JsonNode node = MAPPER.createObjectNode();
            try {
                node = MAPPER.readValue(getSnapLockCocFileResultFile(projectName, volName),
                        JsonNode.class);
            } catch (Exception e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(projectName), e);
            }
            return node;
        }
    }

    /**
     * The return value is always true because every failure is thrown instead; the callers in this
     * class ignore it.
     */
    private static boolean saveTransitionCBTSnapLockCocInfo(String projectName, CbtSnapLockCocContainer container) throws TransitionSessionException {
        synchronized (MAPPER) {
            try {
                // writeValue replaces the whole project file with the container's current state,
                // so this write holds only what the container held when loaded.
                MAPPER.writeValue(CbtProjectPathUtils.getTransitionSnapLockCocFile(projectName), container);
            } catch (Exception e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(projectName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(projectName), e);
            }
        }
        return true;
    }

    /**
     * Overwrites any existing project file with an empty container, discarding any cluster and
     * volume information already stored.
     */
    public static void initializeSnapLockCocInfo(String projectName) throws TransitionSessionException {
        saveTransitionCBTSnapLockCocInfo(projectName, new CbtSnapLockCocContainer());
    }

    /**
     * Uses the same load, change and save pattern under the lock as the other updates, so
     * concurrent progress updates for different volumes do not overwrite each other.
     */
    public static void confirmFileListingDetails(String projectName, String volumeName, boolean fileListed, long totalFiles)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.confirmFileListingDetails(volumeName, fileListed, totalFiles);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    public static void updateEnumerationProgress(String projectName, String volumeName, Long progress) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.updateFileListingProgress(volumeName, progress);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    /**
     * All result counters are stored in one save, so readers of the project file never see a mix
     * of old and new counts for the volume.
     */
    public static void updateCocResultDetails(String projectName, String volumeName, long progress, long matchedCount, long unmatchedCount,
            String fingerPrintFileName, long regularFilesCount, long failedFilesCount) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.saveCocResultDetails(volumeName, progress, matchedCount, unmatchedCount, fingerPrintFileName, regularFilesCount, failedFilesCount);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    public static void updateVolumeOfflineStatus(String projectName, String volumeName, boolean volumeOfflined) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.setVolumeOffline(volumeName, volumeOfflined);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    public static void updateStatus(String projectName, String volumeName, SnapLockCocStatus status) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.saveStatus(volumeName, status);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    /**
     * Status and total file count are written together under one lock and save, so the project
     * file never holds one without the other.
     */
    public static void updateStatusAndTotalFilesForEnumerationFailure(String projectName, String volumeName, SnapLockCocStatus status,
            Long totalFiles) throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCocContainer container = getTransitionCBTSnapLockCocInfo(projectName);
            container.saveStatusAndTotalFiles(volumeName, status, totalFiles);
            saveTransitionCBTSnapLockCocInfo(projectName, container);
        }
    }

    /**
     * Creates only the last directory level, and ignores whether mkdir succeeded. The project
     * SnapLock directory above it is created by CbtProjectPathUtils.getSnapLockCocDir.
     */
    private static File getSnapLockCocVolumeDir(String projectName, String volumeName) {

        // The parent directory comes from CbtProjectPathUtils.getSnapLockCocDir; a volume name
        // holding a path separator would reach deeper than one level.
        File snaplockFileListDir = new File(CbtProjectPathUtils.getSnapLockCocDir(projectName), volumeName);
        if (!snaplockFileListDir.exists()) {
            snaplockFileListDir.mkdir();
        }
        return snaplockFileListDir;
    }

    /**
     * Building this path has a side effect: it creates the volume directory if needed, as every
     * path helper here does through getSnapLockCocVolumeDir.
     */
    public static File getSnapLockCocFileListFile(String projectName, String volumeName) {
        StringBuilder fileListFileName = new StringBuilder();
        fileListFileName.append(volumeName).append(UNDERSCORE).append(SNAPLOCK_COC_FILE_LIST_FILE_NAME);
        return new File(getSnapLockCocVolumeDir(projectName, volumeName), fileListFileName.toString());
    }

    /**
     * Reads the same result file as getSnapLockCocClusterUnmatchedFilePathInfo but binds it to a
     * typed object, and here a missing or unparsable file throws session corruption instead of
     * giving an empty value.
     */
    public static CbtSnapLockCoCVerificationResult getTransitionCBTSnapLockCocResult(String projectName, String volumeName)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            CbtSnapLockCoCVerificationResult container = null;
            try {
                container = MAPPER.readValue(getSnapLockCocFileResultFile(projectName, volumeName), CbtSnapLockCoCVerificationResult.class);
            } catch (Exception e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(projectName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(projectName), e);
            }
            return container;
        }
    }

    public static void updateCocResult(CbtSnapLockCoCVerificationResult cocResult, String projectName, String volumeName)
            throws TransitionSessionException {
        synchronized (MAPPER) {
            try {
                // Replaces the whole result file for the volume; nothing from an earlier result
                // survives unless cocResult carries it.
                MAPPER.writeValue(getSnapLockCocFileResultFile(projectName, volumeName), cocResult);
            } catch (Exception e) {
                LOGGER.error(MsgKey.SESSION_CORRUPTED.localize(projectName), e);
                throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), MsgKey.SESSION_CORRUPTED.localize(projectName), e);
            }
        }
    }

    /**
     * For volume vol1, this resolves to vol1/vol1_cocVerificationUnmatchedAndFaiureDetails.json
     * under the project's SnapLock directory.
     */
    public static File getSnapLockCocFileResultFile(String projectName, String volumeName) {
        StringBuilder cocResultFileName = new StringBuilder();
        cocResultFileName.append(volumeName).append(UNDERSCORE).append(SNAPLOCK_COC_FILE_RESULT_FILE_NAME);
        return new File(getSnapLockCocVolumeDir(projectName, volumeName), cocResultFileName.toString());
    }

    /**
     * A new list is built on each call, so a caller may change it without affecting others; the
     * names are lower case, sha256 first and then md5.
     */
    public static List<String> getValidFPAlgorithms() {
        List<String> fingerPrintAlgorithmValidOptions = new ArrayList<String>();
        fingerPrintAlgorithmValidOptions.add("sha256");
        fingerPrintAlgorithmValidOptions.add("md5");
        return fingerPrintAlgorithmValidOptions;
    }

}
