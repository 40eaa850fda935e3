package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocVolumeInfo;
import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CbtSnapLockCocContainer. Container class for storing the SnapLock chain of custody information of a CBT
 * project: the cluster volume that holds the fingerprint files and the SnapLock volumes under verification.
 *
 */
public class CbtSnapLockCocContainer {

    /** The cluster, SVM and volume used for the chain of custody files. */
    private CbtSnapLockCocClusterInfo snapLockCocClusterInfo;

    /** The SnapLock volume info map. 7-Mode volume name vs corresponding chain of custody info */
    private Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap;

    /**
     * Instantiates a new, empty SnapLock chain of custody container.
     */
    public CbtSnapLockCocContainer() {
        // Starts with an empty volume map. The cluster info stays null until
        // setSnapLockCocClusterInfo is called.
        setSnapLockCocVolumeInfoMap(new HashMap<String, CbtSnapLockCocVolumeInfo>());
    }

    /**
     * Gets the SnapLock chain of custody cluster info.
     * @return the cluster info, or null when none was set
     */
    public CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo() {
        return snapLockCocClusterInfo;
    }

    /**
     * Sets the SnapLock chain of custody cluster info.
     * @param snapLockCocClusterInfo the cluster info
     */
    public void setSnapLockCocClusterInfo(CbtSnapLockCocClusterInfo snapLockCocClusterInfo) {
        this.snapLockCocClusterInfo = snapLockCocClusterInfo;
    }

    /**
     * Gets the SnapLock volume info map.
     * @return the SnapLock volume info map
     */
    public Map<String, CbtSnapLockCocVolumeInfo> getSnapLockCocVolumeInfoMap() {
        // Returns the live map, which is null after setSnapLockCocVolumeInfoMap(null).
        return snapLockCocVolumeInfoMap;
    }

    /**
     * Sets the SnapLock volume info map.
     * @param snapLockCocVolumeInfoMap the SnapLock volume info map
     */
    public void setSnapLockCocVolumeInfoMap(Map<String, CbtSnapLockCocVolumeInfo> snapLockCocVolumeInfoMap) {
        // Accepts null. The add method recreates a map on demand, and lookup, remove and save
        // treat a null map as empty.
        this.snapLockCocVolumeInfoMap = snapLockCocVolumeInfoMap;
    }

    /**
     * Adds the SnapLock volume info; an entry with the same volume name is replaced.
     * @param volumeName the 7-Mode volume name
     * @param snapLockCocVolumeInfo the SnapLock volume info
     */
    public void addSnapLockCocVolumeInfo(String volumeName, CbtSnapLockCocVolumeInfo snapLockCocVolumeInfo) {
        if (getSnapLockCocVolumeInfoMap() == null) {
            setSnapLockCocVolumeInfoMap(new HashMap<String, CbtSnapLockCocVolumeInfo>());
        }
        // Only this method creates volume entries. Every save and update method below changes an
        // existing entry and does nothing for a volume not added first.
        getSnapLockCocVolumeInfoMap().put(volumeName, snapLockCocVolumeInfo);
    }

    /**
     * Retrieve the SnapLock volume info.
     * @param volumeName the 7-Mode volume name
     * @return the SnapLock volume info, or null when the volume is unknown
     */
    public CbtSnapLockCocVolumeInfo retrieveSnapLockCocVolumeInfo(String volumeName) {
        CbtSnapLockCocVolumeInfo volumeInfo = null;
        if (getSnapLockCocVolumeInfoMap() != null) {
            volumeInfo = getSnapLockCocVolumeInfoMap().get(volumeName);
        }
        return volumeInfo;
    }

    /**
     * Removes the SnapLock volume info. An unknown volume is ignored silently.
     * @param volumeName the 7-Mode volume name
     */
    public void removeSnapLockCocVolumeInfo(String volumeName) {
        if (getSnapLockCocVolumeInfoMap() != null) {
            // Drops all saved progress and counts for the volume; later saves for it do nothing
            // until it is added again.
            getSnapLockCocVolumeInfoMap().remove(volumeName);
        }
    }

    /**
     * Save the name of the snapshot taken for the chain of custody of the volume.
     * @param volumeName the 7-Mode volume name
     * @param snapshotName the snapshot name
     */
    public void saveSnapshotName(String volumeName, String snapshotName) {
        // An unknown volume is ignored silently, as in the other save methods.
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        if (volumeInfo != null) {
            volumeInfo.setSnapshotName(snapshotName);
        }
    }

    /**
     * Confirm the file listing details of the volume.
     * @param volumeName the 7-Mode volume name
     * @param filesListed whether the files of the volume are listed
     * @param totalFiles the number of files listed
     */
    public void confirmFileListingDetails(String volumeName, boolean filesListed, long totalFiles) {
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        if (volumeInfo != null) {
            // Both values are set together, even when filesListed is false.
            volumeInfo.setFilesListed(filesListed);
            volumeInfo.setTotalFiles(totalFiles);
        }
    }

    /**
     * Update the file listing progress of the volume.
     * @param volumeName the 7-Mode volume name
     * @param progress the progress; null leaves the saved progress unchanged
     */
    public void updateFileListingProgress(String volumeName, Long progress) {
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        // Unlike saveCocResultDetails, which always overwrites progress, this keeps the saved
        // value when given null.
        if (volumeInfo != null && progress != null) {
            volumeInfo.setProgress(progress);
        }
    }

    /**
     * Save the fingerprint comparison result details of the volume.
     * @param volumeName the 7-Mode volume name
     * @param progress the progress
     * @param matchedCount the number of matched files
     * @param unmatchedCount the number of unmatched files
     * @param cocResultFileName the name of the fingerprint result file
     * @param regularFilesCount the number of regular files
     * @param failedFilesCount the number of files whose fingerprint failed
     */
    public void saveCocResultDetails(String volumeName, long progress, long matchedCount, long unmatchedCount,
            String cocResultFileName, long regularFilesCount, long failedFilesCount) {
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        if (volumeInfo != null) {
            // Overwrites all six values together. cocResultFileName has no null check, so null
            // replaces a saved name.
            volumeInfo.setProgress(progress);
            volumeInfo.setMatchedCount(matchedCount);
            volumeInfo.setUnmatchedCount(unmatchedCount);
            volumeInfo.setCocResultFileName(cocResultFileName);
            volumeInfo.setRegularFilesCount(regularFilesCount);
            volumeInfo.setFailedFilesCount(failedFilesCount);
        }
    }

    /**
     * Save whether the volume was taken offline.
     * @param volumeName the 7-Mode volume name
     * @param volumeOfflined true if the volume was taken offline
     */
    public void setVolumeOffline(String volumeName, boolean volumeOfflined) {
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        if (volumeInfo != null) {
            volumeInfo.setVolumeOfflined(volumeOfflined);
        }
    }

    /**
     * Save the chain of custody status of the volume.
     * @param volumeName the 7-Mode volume name
     * @param status the status
     */
    public void saveStatus(String volumeName, SnapLockCocStatus status) {
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        if (volumeInfo != null) {
            volumeInfo.setStatus(status);
        }
    }

    /**
     * Save the chain of custody status and the total number of files of the volume.
     * @param volumeName the 7-Mode volume name
     * @param status the status
     * @param totalFiles the total number of files; null leaves the saved total unchanged
     */
    public void saveStatusAndTotalFiles(String volumeName, SnapLockCocStatus status, Long totalFiles) {
        CbtSnapLockCocVolumeInfo volumeInfo = retrieveSnapLockCocVolumeInfo(volumeName);
        if (volumeInfo != null) {
            // Status is always set. totalFiles is set only when non-null, so a status-only update
            // keeps the count saved by confirmFileListingDetails.
            volumeInfo.setStatus(status);
            if (totalFiles != null) {
                volumeInfo.setTotalFiles(totalFiles);
            }
        }
    }
}
