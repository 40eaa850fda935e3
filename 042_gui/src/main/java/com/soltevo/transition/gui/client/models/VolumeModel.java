/*
 * Describes a storage volume and keeps each value in two places: a Java field, which the getters
 * read, and the GXT BaseModelData property map, which each setter writes by key. Several keys
 * differ from the field names, such as "controller", "vfiler", "transitionable" and
 * "secondaryTransitionable", and anything reading the map must use those keys. Only the setters
 * fill the map, so a fresh instance has an empty map. The two copies match only while values go
 * through the setters. Equality depends on the name alone.
 */
package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Model for a storage Volume
 */
public class VolumeModel extends BaseModelData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String type;
    private boolean isTransitionable;
    private boolean isSecondaryTransitionable;
    private BigDecimal size;
    private BigDecimal usedAmount;
    private String language;
    private String snapMirrorType;
    private String snapMirrorRelations;
    private String controllerName;
    private String vFilerName;

    
    public String getControllerName() {
		return controllerName;
	}

	/**
	 * Writes the field and the "controller" key. A direct set("controller", ...) would change only
	 * the map and leave getControllerName returning the old value.
	 */
	public void setControllerName(String controllerName) {
	    this.controllerName = controllerName;
	    set("controller", controllerName);
	}

	public String getvFilerName() {
		return vFilerName;
	}

	public void setvFilerName(String vFilerName) {
	    this.vFilerName = vFilerName;
	    set("vfiler", vFilerName);
	}

	public String getSnapMirrorRelations() {
		return snapMirrorRelations;
	}

	public void setSnapMirrorRelations(String snapMirrorRelations) {
	    this.snapMirrorRelations = snapMirrorRelations;
	    set("snapMirrorRelations", snapMirrorRelations);
	}

	public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
        set("name", name);
    }
    
    public String getType() {
        return type;
    }
    
    public void setType(String type) {
        this.type = type;
        set("type", type);
    }
    
    public boolean isTransitionable() {
        return isTransitionable;
    }
    
    /**
     * The map key is "transitionable", without the "is" prefix the field carries.
     */
    public void setTransitionable(boolean isTransitionable) {
        this.isTransitionable = isTransitionable;
        set("transitionable", isTransitionable);
    }

	public boolean isSecondaryTransitionable() {
		return isSecondaryTransitionable;
	}

	public void setSecondaryTransitionable(boolean isSecondaryTransitionable) {
	    this.isSecondaryTransitionable = isSecondaryTransitionable;
	    set("secondaryTransitionable", isSecondaryTransitionable);
	}

	public BigDecimal getSize() {
        return size;
    }
    
    public void setSize(BigDecimal size) {
        this.size = size;
        set("size", size);
    }
    
    public BigDecimal getUsedAmount() {
        return usedAmount;
    }
    
    public void setUsedAmount(BigDecimal usedAmount) {
        this.usedAmount = usedAmount;
        set("usedAmount", usedAmount);
    }
    
    public String getLanguage() {
        return language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
        set("language", language);
    }

    public String getSnapMirrorType() {
        return snapMirrorType;
    }

    public void setSnapMirrorType(String snapMirrorType) {
    	this.snapMirrorType = snapMirrorType;
    	set("snapMirrorType", snapMirrorType);
    }
    
    /*
     * Volumes are compared by volume name only.
     */
    @Override
	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		
		// Only the names are compared. Two volumes named "vol1" with different sizes or
		// controllers are equal, and two volumes whose names are both null are equal too.
		if(obj instanceof VolumeModel) {
			if(this.name == null ? ((VolumeModel)obj).getName() == null : this.name.equals(((VolumeModel)obj).getName())) {
				return true;
			} else {
				return false;
			}
		}
		// Any object that is not a VolumeModel is unequal.
		return false;
	}
    
}
