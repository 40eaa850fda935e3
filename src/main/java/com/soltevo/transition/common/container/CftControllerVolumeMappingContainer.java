package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * The Class CftControllerVolumeMappingContainer. Container class for maintaining the 7-Mode to Clustermode vol mapping info
 * of one source controller.
 *
 */
public class CftControllerVolumeMappingContainer {

    /** The volume mapping. Volume uuid vs corresponding volume pair info */
    private Map<String, TransitionCFTVolumeInfo> volumeMapping = new HashMap<String, TransitionCFTVolumeInfo>();

    /**
     * Gets the volume mapping.
     * @return the volume mapping
     */
    public Map<String, TransitionCFTVolumeInfo> getVolumeMapping() {
        // Returns the held map itself, not a copy, so changes through it change this container; it
        // is null after setVolumeMapping(null).
        return volumeMapping;
    }

    /**
     * Sets the volume mapping.
     * @param volumeMapping the volume mapping
     */
    public void setVolumeMapping(Map<String, TransitionCFTVolumeInfo> volumeMapping) {
        // The map is kept as given, not copied. Null is accepted: add recreates the map, and the
        // other mutators skip their work.
        this.volumeMapping = volumeMapping;
    }

    /**
     * Adds the volume mapping entry, replacing any entry with the same uuid.
     * @param uuid the uuid
     * @param cftVolumePairInfo the cft volume pair info
     */
    public void addVolumeMappingEntry(String uuid, TransitionCFTVolumeInfo cftVolumePairInfo) {
        // Recreates a map that was set to null, so adding never fails on it.
        if (getVolumeMapping() == null) {
            setVolumeMapping(new HashMap<String, TransitionCFTVolumeInfo>());
        }
        getVolumeMapping().put(uuid, cftVolumePairInfo);
    }

    /**
     * Clear volume pair info of all the volumes of a particular vfiler.
     * @param vFilerName the v filer name
     */
    public void clearVolumePairInfo(String vFilerName) {
        if (getVolumeMapping() == null) {
            return;
        }
        // Entries are removed through the iterator; removing through the map inside this loop
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, TransitionCFTVolumeInfo>> iterator = getVolumeMapping().entrySet().iterator();
        while (iterator.hasNext()) {
            TransitionCFTVolumeInfo volumeInfo = iterator.next().getValue();
            // StringUtils.equals treats two nulls as equal, so a null vFilerName clears the
            // volumes that have no vfiler unit.
            if (volumeInfo != null && StringUtils.equals(volumeInfo.getVfilerUnit(), vFilerName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes the volume pair.
     * @param uUID the u uid
     */
    public void removeVolumePair(String uUID) {
        if (getVolumeMapping() != null) {
            getVolumeMapping().remove(uUID);
        }
    }

    /**
     * Modify target volume name of the volume with the given 7-Mode name.
     *
     * @param volName7Mode the vol name7 mode
     * @param volNameCluster the vol name cluster
     */
    public void modifyTargetVolumeName(String volName7Mode, String volNameCluster) {
        TransitionCFTVolumeInfo volumeInfo = getVolumeInfo(volName7Mode);
        if (volumeInfo != null) {
            volumeInfo.setVolNameCMode(volNameCluster);
        }
    }

    /**
     * Modify7 mode volume name of the volume with the given uuid.
     *
     * @param uuid the uuid
     * @param volName7Mode the vol name7 mode
     */
    public void modify7ModeVolumeName(String uuid, String volName7Mode) {
        // An unknown uuid or a null entry changes nothing.
        if (getVolumeMapping() != null && getVolumeMapping().get(uuid) != null) {
            getVolumeMapping().get(uuid).setVolName7Mode(volName7Mode);
        }
    }

    /**
     * Ignore volume transition.
     *
     * @param volName7Mode the vol name7 mode
     * @param ignoreValue the ignore value
     */
    public void ignoreVolumeTransition(String volName7Mode, boolean ignoreValue) {
        TransitionCFTVolumeInfo volumeInfo = getVolumeInfo(volName7Mode);
        if (volumeInfo != null) {
            volumeInfo.setIgnoredForTransition(ignoreValue);
        }
    }

    /**
     * Ignore volume for commit.
     *
     * @param volName7Mode the vol name7 mode
     * @param ignoreValue the ignore value
     */
    public void ignoreVolumeForCommit(String volName7Mode, boolean ignoreValue) {
        TransitionCFTVolumeInfo volumeInfo = getVolumeInfo(volName7Mode);
        if (volumeInfo != null) {
            volumeInfo.setIgnoredForCommit(ignoreValue);
        }
    }

    /**
     * Gets the volume info of the volume with the given 7-Mode name, or null if there is none.
     * @param volName7Mode the vol name7 mode
     * @return the volume info
     */
    private TransitionCFTVolumeInfo getVolumeInfo(String volName7Mode) {
        if (getVolumeMapping() != null) {
            for (TransitionCFTVolumeInfo volumeInfo : getVolumeMapping().values()) {
                // Linear scan in HashMap order. Null names match each other, and if two volumes
                // share a 7-Mode name, which one is returned is unspecified.
                if (volumeInfo != null && StringUtils.equals(volumeInfo.getVolName7Mode(), volName7Mode)) {
                    return volumeInfo;
                }
            }
        }
        return null;
    }
}
