package com.soltevo.transition.common.container;

import com.soltevo.transition.common.shared.containers.TransitionCFTVolumeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CftVolumeMappingContainer. Container class for maintaining the 7-Mode to Clustermode vol mapping info
 * at the source controller level.
 *
 */
public class CftVolumeMappingContainer {

    /** The controller volume mapping container. Controller vs corresponding volume mapping container */
    private transient Map<String, CftControllerVolumeMappingContainer> controllerVolumeMappingContainer = new HashMap<String, CftControllerVolumeMappingContainer>();

    /**
     * Gets the controller volume mapping container.
     * @return the controller volume mapping container
     */
    public Map<String, CftControllerVolumeMappingContainer> getControllerVolumeMappingContainer() {
        // Keyed by 7-Mode controller host name; each value holds the volume pairs for that
        // controller, keyed by uuid.
        return controllerVolumeMappingContainer;
    }

    /**
     * Sets the controller volume mapping container.
     * @param controllerVolumeMappingContainer the controller volume mapping container
     */
    public void setControllerVolumeMappingContainer(Map<String, CftControllerVolumeMappingContainer> controllerVolumeMappingContainer) {
        this.controllerVolumeMappingContainer = controllerVolumeMappingContainer;
    }

    /**
     * Adds the volume pair. Method called to add a 7-Mode/ClusterMode volume pair in the provided volume mapping map.
     * @param controller the controller
     * @param uuid the uuid
     * @param cftVolumePairInfo the cft volume pair info
     */
    public void addVolumePair(String controller, String uuid, TransitionCFTVolumeInfo cftVolumePairInfo) {
        // The per-controller container is created on first use.
        if (!getControllerVolumeMappingContainer().containsKey(controller)) {
            getControllerVolumeMappingContainer().put(controller, new CftControllerVolumeMappingContainer());
        }
        getControllerVolumeMappingContainer().get(controller).addVolumeMappingEntry(uuid, cftVolumePairInfo);
    }

    /**
     * Clear volume pair info for a particular vfiler source.
     * @param filer7ModeHostName the filer7 mode host name
     * @param vFilerName the v filer name
     */
    public void clearVolumePairInfo(String filer7ModeHostName, String vFilerName) {
        // Only an existing controller is cleared; nothing is created for an unknown host.
        if (getControllerVolumeMappingContainer().get(filer7ModeHostName)!= null) {
            getControllerVolumeMappingContainer().get(filer7ModeHostName).clearVolumePairInfo(vFilerName);
        }

    }

    /**
     * Removes the volume pair.
     * @param hostName7Mode the host name7 mode
     * @param uUID the u uid
     */
    public void removeVolumePair(String hostName7Mode, String uUID) {
        if (getControllerVolumeMappingContainer().get(hostName7Mode) != null) {
            getControllerVolumeMappingContainer().get(hostName7Mode).removeVolumePair(uUID);
        }
    }

    /**
     * Modify target volume name.
     *
     * @param hostName7Mode the host name7 mode
     * @param volName7Mode the vol name7 mode
     * @param volNameCluster the vol name cluster
     */
    public void modifyTargetVolumeName(String hostName7Mode, String volName7Mode, String volNameCluster) {
        // The extra null check covers a map that was set to null through the setter; the other
        // methods would throw in that case.
        if ((getControllerVolumeMappingContainer() != null) &&
            getControllerVolumeMappingContainer().get(hostName7Mode) != null) {
            getControllerVolumeMappingContainer().get(hostName7Mode).modifyTargetVolumeName(volName7Mode, volNameCluster);
        }
    }

    /**
     * Modify7 mode volume name.
     *
     * @param controller the controller
     * @param uuid the uuid
     * @param volName7Mode the vol name7 mode
     */
    public void modify7ModeVolumeName(String controller, String uuid, String volName7Mode){
        // Unlike the ignore methods, this creates a controller entry when none exists before
        // renaming.
        if(!getControllerVolumeMappingContainer().containsKey(controller)) {
            getControllerVolumeMappingContainer().put(controller, new CftControllerVolumeMappingContainer());
        }
        getControllerVolumeMappingContainer().get(controller).modify7ModeVolumeName(uuid, volName7Mode);
    }

    /**
     * Ignore volume transition.
     *
     * @param controller the controller
     * @param volName7Mode the vol name7 mode
     * @param ignoreValue the ignore value
     */
    public void ignoreVolumeTransition(String controller, String volName7Mode, boolean ignoreValue){
        // Unknown controllers are ignored, and no entry is created for them.
        if (getControllerVolumeMappingContainer().containsKey(controller)) {
            getControllerVolumeMappingContainer().get(controller).ignoreVolumeTransition(volName7Mode, ignoreValue);
        }
    }

    /**
     * Ignore volume for commit.
     *
     * @param controller the controller
     * @param volName7Mode the vol name7 mode
     * @param ignoreValue the ignore value
     */
    public void ignoreVolumeForCommit(String controller, String volName7Mode, boolean ignoreValue){
        // Same rule as ignoreVolumeTransition: the flag is set only for a controller that already
        // exists.
        if (getControllerVolumeMappingContainer().containsKey(controller)) {
            getControllerVolumeMappingContainer().get(controller).ignoreVolumeForCommit(volName7Mode, ignoreValue);
        }
    }
}
