/*
 * Serializable bean describing one source volume with its size, usage, language, transition flags
 * and snapmirror details. Its identity is the name alone: equals and hashCode both look only at
 * name, so collections that dedupe or search (HashSet, HashMap keys, List.contains or remove)
 * treat two Volume objects with the same name as one, whatever their other fields. Every field
 * starts null or false, and no setter checks its argument.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Represents a volume in the source controller, with its snapmirror details.
 * Two volumes are equal when their names are equal.
 */
public class Volume implements Serializable {

	private static final long serialVersionUID = 310486723481547798L;

	private String id;

	/**
	 * Name of the volume.
	 */
	private String name;
	private String type;
	private String status;

	/**
	 * Specifies whether this is volume is transitionable or not.
	 */
	private boolean isTransitionable;
	/**
	 * Kept apart from isTransitionable; the two flags are set and read independently.
	 */
	private boolean isSecondaryTransitionable;

	/**
	 * Whether this volume is selected for snapmirror.
	 */
	private boolean isSMSelected;
	/**
	 * size and usedAmount are BigDecimal values with no unit fixed by this class.
	 */
	private BigDecimal size;
	private BigDecimal usedAmount;
	private String language;

	/**
	 * SnapMirror type of this volume.
	 */
	private String snapMirrorType;

	/**
	 * Snapmirror relations associated with this volume.
	 */
	private List<String> snapMirrorRelations;

	/**
	 * snapMirrorVolume and vfilerName are left out of toString, so log output does not show them.
	 */
	private String snapMirrorVolume;

	/**
	 * Name of the vfiler to which this volume belongs.
	 */
	private String vfilerName;

	public String getSnapMirrorVolume() {
		return snapMirrorVolume;
	}

	public void setSnapMirrorVolume(String snapMirrorVolume) {
		this.snapMirrorVolume = snapMirrorVolume;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getSize() {
		return size;
	}

	public void setSize(BigDecimal number) {
		this.size = number;
	}

	public BigDecimal getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(BigDecimal usedAmount) {
		this.usedAmount = usedAmount;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSnapMirrorType() {
		return snapMirrorType;
	}

	public void setSnapMirrorType(String snapMirrorType) {
		this.snapMirrorType = snapMirrorType;
	}

	/**
	 * Returns the stored list itself, or null if never set; changes made to it are seen by this
	 * volume.
	 */
	public List<String> getSnapMirrorRelations() {
		return snapMirrorRelations;
	}

	public void setSnapMirrorRelations(List<String> snapMirrorRelations) {
		this.snapMirrorRelations = snapMirrorRelations;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isTransitionable() {
		return isTransitionable;
	}

	public void setTransitionable(boolean isTransitionable) {
		this.isTransitionable = isTransitionable;
	}

	public boolean isSecondaryTransitionable() {
		return isSecondaryTransitionable;
	}

	public void setSecondaryTransitionable(boolean isSecondaryTransitionable) {
		this.isSecondaryTransitionable = isSecondaryTransitionable;
	}

	public String getVfilerName() {
		return vfilerName;
	}

	public void setVfilerName(String vfilerName) {
		this.vfilerName = vfilerName;
	}

	/**
	 * Unset fields print as null, so a fresh Volume shows name=null and size=null.
	 */
	@Override
	public String toString() {
		return "Volume [id=" + id + ", name=" + name + ", type=" + type + ", status=" + status + ", isTransitionable="
				+ isTransitionable + ", isSecondaryTransitionable=" + isSecondaryTransitionable + ", isSMSelected="
				+ isSMSelected + ", size=" + size + ", usedAmount=" + usedAmount + ", language=" + language
				+ ", snapMirrorType=" + snapMirrorType + ", snapMirrorRelations=" + snapMirrorRelations + "]";
	}

	public boolean isSMSelected() {
		return isSMSelected;
	}

	public void setSMSelected(boolean isSNSelected) {
		this.isSMSelected = isSNSelected;
	}

	/**
	 * Matches on name only: Volume "vol1" of size 10 equals Volume "vol1" of size 20. The
	 * instanceof test also lets subclass instances match, and any non-Volume argument returns
	 * false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof Volume) {
			if (this.name.equals(((Volume) obj).getName())) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Hashes the same name that equals compares, giving 0 for a null name, so volumes that are
	 * equal share a hash code.
	 */
	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
