package com.soltevo.transition.common.util.ontap;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold the list of volumes and ip's managed by a vfiler on a
 * SnapMirror source.
 */
public class VfilerInformation {

    private final String name;
    private final List<String> volumesList;
    private final List<String> ipAddressesList;

    /**
     * Constructor that initializes the internal data structures.
     */
    public VfilerInformation(String name) {
        // Both lists start empty and are filled by callers through the getters.
        this.volumesList = new ArrayList<String>();
        this.ipAddressesList = new ArrayList<String>();
        this.name = name;
    }

    /**
     * @return volumesList list of volumes exported by a vfiler.
     */
    public List<String> getVolumesList() {
        // The internal list is returned, so callers add to it directly.
        return volumesList;
    }

    /**
     * @return ipAddressesList list of ip's assigned to a vfiler
     */
    public List<String> getIpAddressesList() {
        return ipAddressesList;
    }

    /**
     * @return name of the vfiler
     */
    public String getName() {
        return name;
    }
}
