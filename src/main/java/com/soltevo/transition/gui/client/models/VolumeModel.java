/*
 * Keeps one volume's attributes in private fields and copies every value passed to a setter into
 * the inherited property map, so code that reads the map by key sees the same data. Only the
 * setters keep the two copies in step. Identity rests on the name alone: equals and hashCode
 * ignore every other field, so two models with the same name collide in sets and maps.
 */
package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Setters assign the fields read by the getters and also write to the property map,
 * some under keys that differ from the field names ("controller", "vfiler").
 */
public class VolumeModel extends BaseModelData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name;
	private String type;
	private boolean isTransitionable;
	private boolean isSecondaryTransitionable;
	private BigDecimal size;
	private BigDecimal usedAmount;
	private String snapMirrorType;
	private String snapMirrorRelations;
	private String controllerName;
    private String vFilerName;

    public String getControllerName() {
        return controllerName;
    }
    /**
     * Readers of the property map must ask for "controller", not "controllerName", or they get
     * nothing.
     */
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
        set("controller",controllerName);
    }
    public String getvFilerName() {
        return vFilerName;
    }
    public void setvFilerName(String vFilerName) {
        this.vFilerName = vFilerName;
        set("vfiler",vFilerName);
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
		set("type",type);
	}
	public boolean isTransitionable() {
		return isTransitionable;
	}
	/**
	 * The boolean is boxed into the map under "transitionable", without the "is" prefix that the
	 * field carries.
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
		set("secondaryTransitionable",isSecondaryTransitionable);
	}
	public BigDecimal getSize() {
		return size;
	}
	/**
	 * The value is stored as given, so a null size leaves a null in both the field and the map.
	 */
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
	public String getSnapMirrorType() {
		return snapMirrorType;
	}
	public void setSnapMirrorType(String snapMirrorType) {
		this.snapMirrorType = snapMirrorType;
		set("snapMirrorType", snapMirrorType);
	}
	
	/**
	 * Only the name is hashed, which keeps models that equals treats as equal in the same hash
	 * bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: a null name gives 31*1 = 31; otherwise the result is 31 plus the name's hash.
		result = prime * result;
		if(name != null)
		result += name.hashCode();
		return result;
		
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		
		// Any VolumeModel, subclasses included, compares by name alone, so two models whose names
		// are both null are equal.
		if(obj instanceof VolumeModel)
			return name == null ? ((VolumeModel)obj).getName() == null : name.equals(((VolumeModel)obj).getName());
		
		return false;
	}
}
