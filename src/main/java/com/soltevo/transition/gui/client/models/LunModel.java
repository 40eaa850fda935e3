/*
 * Holds one LUN's path, size, type, iGroup, state and usedSize as strings, each kept both in a
 * private field and under a key of the same name in the inherited property map, so GXT code
 * reading properties by key sees what the setters stored.
 */
package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.io.Serializable;

/**
 * Model holding the data of a LUN.
 *
 */

public class LunModel  extends BaseModelData implements Serializable{

    /**
     * Fixed value keeps serialized instances compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -6262135581125541598L;
    /**
     * Each setter assigns its field, which the getter returns, and writes the value to the
     * property map through set().
     */
    private String path;
    private String size;
    private String type;
    private String iGroup;
    private String state;
    private String usedSize;

    /**
     * Getters read only the fields, so a value put straight into the map with set(key, value) is
     * not returned here.
     */
    public String getPath() {
        return path;
    }


    public void setPath(String path) {
        this.path = path;
        set("path",path);
    }


    public String getSize() {
        return size;
    }


    public void setSize(String size) {
        this.size = size;
        set("size",size);
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
        set("type", type);
    }


    public String getiGroup() {
        return iGroup;
    }


    public void setiGroup(String iGroup) {
        this.iGroup = iGroup;
        set("iGroup", iGroup);
    }


    public String getState() {
        return state;
    }


    public void setState(String state) {
        this.state = state;
        set("state",state);
    }

    public String getUsedSize() {
        return usedSize;
    }


    /**
     * Writes under the key usedSize, which property-map readers must use whatever this method is
     * called.
     */
    public void setUsedSizee(String usedSize) {
        this.usedSize = usedSize;
        set("usedSize", usedSize);
    }
}
