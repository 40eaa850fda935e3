/*
 * Holds one volume's state as a serializable value object: names and paths, status strings, two
 * transition flags, a SnapMirror selection flag, size and used amount as BigDecimal, and
 * SnapMirror relation data with lists of reasons the volume or its mirror cannot be selected. The
 * two multi-argument constructors fill the same core fields, and the longer one also sets both
 * reason lists. The id, targetVolumeName, junctionPath, vfilerName, volumeTransionStatus and
 * isSMSelected fields are filled only through setters. Equality and hashing both depend on the
 * name field alone, so two instances with the same name count as one volume in sets and maps,
 * whatever their other fields hold.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Volume implements Serializable {
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 310486723481547798L;
	
	private String id;
	private String name;
	private String targetVolumeName;
	private String junctionPath;
	
	private String QSMStatus;
	private String type;
	private String status;
	private String volumeTransionStatus;
	private boolean isTransitionable;
	private boolean isSecondaryTransitionable;
	private boolean isSMSelected;
	private BigDecimal size;
	private BigDecimal usedAmount;
	private String snapMirrorType;
	/**
	 * This list and both reason lists are stored by reference in the constructors and setters, so
	 * later changes to a list the caller passed show up in this volume.
	 */
	private List<String> snapMirrorRelations;
	
	private String snapMirrorVolume;
	
	private List<String> notSelectableReasons;
	
	private List<String> snapMirrorNotSelectableReasons;
	
	private String vfilerName;
	
	/**
	 * Leaves every reference field null and every boolean false until setters run.
	 */
	public Volume(){
		
	}
	
	public Volume(String name, String type, String status, boolean isTransitionable,
			boolean isSecondaryTransitionable, String QSMStatus,
			BigDecimal size, BigDecimal usedAmount, String snapMirrorType,
			List<String> snapMirrorRelation, String snapMirrorVolume) {
	
		this.name = name;
		this.type = type;
		this.status = status;
		this.isTransitionable = isTransitionable;
		this.isSecondaryTransitionable = isSecondaryTransitionable;
		this.QSMStatus = QSMStatus;
		this.size = size;
		this.usedAmount = usedAmount;
		this.snapMirrorType = snapMirrorType;
		this.snapMirrorRelations = snapMirrorRelation;
		this.snapMirrorVolume = snapMirrorVolume;
	}
	
	/**
	 * Sets the same fields as the shorter constructor plus both reason lists, and either list may
	 * be null.
	 */
	public Volume(String name, String type, String status, boolean isTransitionable,
			boolean isSecondaryTransitionable, String QSMStatus,
			BigDecimal size, BigDecimal usedAmount, String snapMirrorType,
			List<String> snapMirrorRelation, String snapMirrorVolume,List<String> notSelectableReasons,List<String> snapMirrorNotSelectableReasons) {
		
		this.name = name;
		this.type = type;
		this.status = status;
		this.isTransitionable = isTransitionable;
		this.isSecondaryTransitionable = isSecondaryTransitionable;
		this.QSMStatus = QSMStatus;
		this.size = size;
		this.usedAmount = usedAmount;
		this.snapMirrorType = snapMirrorType;
		this.snapMirrorRelations = snapMirrorRelation;
		this.snapMirrorVolume = snapMirrorVolume;
		this.notSelectableReasons = notSelectableReasons;
		this.snapMirrorNotSelectableReasons = snapMirrorNotSelectableReasons;
		
		
	}
	
	public String getSnapMirrorVolume() {
		return snapMirrorVolume;
	}

	public void setSnapMirrorVolume(String smVolume) {
		this.snapMirrorVolume = smVolume;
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

	public String getTargetVolumeName() {
		return targetVolumeName;
	}

	public void setTargetVolumeName(String targetVolume) {
		this.targetVolumeName = targetVolume;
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

	public String getSnapMirrorType() {
		return snapMirrorType;
	}

	public void setSnapMirrorType(String snapMirrorType) {
		this.snapMirrorType = snapMirrorType;
	}

	public List<String> getSnapMirrorRelations() {
		return snapMirrorRelations;
	}

	public void setSnapMirrorRelations(List<String> snapMirrorRelation) {
		this.snapMirrorRelations = snapMirrorRelation;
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

	public String getQSMStatus() {
		return QSMStatus;
	}

	/**
	 * The parameter differs from the field only in case, so the bare QSMStatus on the left already
	 * names the field.
	 */
	public void setQSMStatus(String qSMStatus) {
		QSMStatus = qSMStatus;
	}
	
	@Override
	public String toString() {
		// Leaves out targetVolumeName, junctionPath, QSMStatus, snapMirrorVolume, vfilerName,
		// volumeTransionStatus and both reason lists, so these never appear in this string.
		return "Volume [id=" + id + ", name=" + name + ", type=" + type
				+ ", status=" + status + ", isTransitionable="
				+ isTransitionable + ", isSecondaryTransitionable="
				+ isSecondaryTransitionable + ", isSMSelected=" + isSMSelected
				+ ", size=" + size + ", usedAmount=" + usedAmount
				+ ", snapMirrorType=" + snapMirrorType
				+ ", snapMirrorRelations=" + snapMirrorRelations + "]";
	}

	public boolean isSMSelected() {
		return isSMSelected;
	}

	public void setSMSelected(boolean isSNSelected) {
		this.isSMSelected = isSNSelected;
	}
	
	public String getJunctionPath() {
		return junctionPath;
	}

	public void setJunctionPath(String junctionPath) {
		this.junctionPath = junctionPath;
	}

	 /**
	  * Hashes only the name, which matches equals. A null name gives 31 * 1 = 31, and the name "a"
	  * (String hash 97) gives 31 * 1 + 97 = 128. Renaming a volume while it is a HashSet element
	  * or a HashMap key leaves it in the wrong bucket.
	  */
	 @Override
	    public int hashCode() {
	        final int prime = 31;
	        int result = 1;
	       
	        if (name != null) {
                result = prime * result + name.hashCode();
            } else {
                result = prime * result;
            }
	        
	        
	        return result;
	    }
	
		/**
		 * Returns true for any Volume, subclass instances included, whose name matches this one's,
		 * and two null names count as a match. All other fields are ignored, and a null or
		 * non-Volume argument gives false.
		 */
		@Override
	    public boolean equals(Object obj) {
	        if (obj == null) {
	            return false;
	        }
	        else
	        	if(obj instanceof Volume){
	        	    // The ternary avoids calling equals on a null name. When this.name is null it
	        	    // only checks that the other name is null too; otherwise String.equals returns
	        	    // false for a null other name.
	        	    if( this.name == null ? ((Volume)obj).getName() == null : (this.name).equals(((Volume)obj).getName()) ){
	        		
	        		    return true;
	        	    }
	        	    return false;
	        	   
	        		
	        	}
	    
	            return false;
	    }

	/**
	 * Final, like its setter, so subclasses cannot override how this status is read or written.
	 */
	public final String getVolumeTransionStatus() {
		return volumeTransionStatus;
	}

	public final void setVolumeTransionStatus(String volumeTransionStatus) {
		this.volumeTransionStatus = volumeTransionStatus;
	}

	public List<String> getNotSelectableReasons() {
		return notSelectableReasons;
	}

	public void setNotSelectableReasons(List<String> notSelectableReasons) {
		this.notSelectableReasons = notSelectableReasons;
	}

	public List<String> getSnapMirrorNotSelectableReasons() {
		return snapMirrorNotSelectableReasons;
	}

	public void setSnapMirrorNotSelectableReasons(List<String> snapMirrorNotSelectableReasons) {
		this.snapMirrorNotSelectableReasons = snapMirrorNotSelectableReasons;
	}
	
}
