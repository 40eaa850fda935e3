package com.soltevo.transition.gui.client.models;

import java.io.Serializable;

/**
 * Bean model containing the attributes listed in the model grid.
 * 
 * 
 */
public class SimpleVolumeGridModel implements Serializable {

    /**
     * The id is not set separately. The two-argument constructor copies it from name, and setName
     * does not update it.
     */
    private static final long serialVersionUID = 1L;
    //the id, taken from the project name
    private String id;
    //name of the project
    private String name;
    //name of the volume
    private String volumeName;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    public SimpleVolumeGridModel() {

    }

    /**
     * Both id and name take the project name.
     */
    public SimpleVolumeGridModel(String name, String volumeName) {
        this.id=name;
        this.name=name;
        this.volumeName=volumeName;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param projectName
     *            the name to set
     */
    public void setName(String projectName) {
        this.name=projectName;
    }

    /**
     * @return the volumeName
     */
    public String getVolumeName() {
        return volumeName;
    }

    /**
     * @param volumeName
     *            the volumeName to set
     */
    public void setVolumeName(String volumeName) {
        this.volumeName=volumeName;
    }

}
