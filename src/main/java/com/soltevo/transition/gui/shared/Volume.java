package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Identity is the volume name alone. Two volumes with the same name on different vfilers are
 * equal, so one of them is dropped when both go into a set or map.
 */
public class Volume implements Serializable {

  private static final long serialVersionUID = 310486723481547798L;
  private String id;
  private String name;
  private String targetVolumeName;
  private String junctionPath;
  private String qsmStatus;
  private String type;
  private String volumeProtocolType;
  private String status;
  private String volumeTransionStatus;
  private boolean isTransitionable;
  private boolean isSecondaryTransitionable;
  private boolean isSMSelected;
  private BigDecimal size;
  private BigDecimal usedAmount;
  private String snapMirrorType;

  /**
   * These lists have no default value, so they stay null unless a constructor or setter supplies
   * them.
   */
  private List<String> snapMirrorRelations;
  private String snapMirrorVolume;

  private List<String> notSelectableReasons;
  private List<String> snapMirrorNotSelectableReasons;

  /**
   * Not used by equals or hashCode, so it does not separate volumes that share a name.
   */
  private String vfilerName; // the name of the Vserver/Vfiler


  /**
   * Every field is left null or false. Callers fill them in through the setters.
   */
  public Volume() {}


  /**
   * Creates a volume with the given values.
   * 
   * @param name Name of the volume
   * @param type Type of the volume
   * @param status Status of the volume
   * @param isTransitionable Transition status of the volume
   * @param isSecondaryTransitionable Secondary transition status of the volume
   * @param qsmStatus QSM status of the volume
   * @param size Size of this volume
   * @param usedAmount Amount used in this volume
   * @param snapMirrorType SnapMirror Type of this Volume
   * @param snapMirrorRelations SnapMirror Relations
   * @param snapMirrorVolume SnapMirror Volume
   * @param volumeProtocolType Volume protocolType
   */
  public Volume(String name, String type, String status, boolean isTransitionable,
      boolean isSecondaryTransitionable, String qsmStatus, BigDecimal size, BigDecimal usedAmount,
      String snapMirrorType, List<String> snapMirrorRelations, String snapMirrorVolume,
      String volumeProtocolType) {
    // This form leaves both not-selectable reason lists null, so readers must check for null
    // before iterating.
    super();
    this.name = name;
    this.type = type;
    this.status = status;
    this.isTransitionable = isTransitionable;
    this.isSecondaryTransitionable = isSecondaryTransitionable;
    this.qsmStatus = qsmStatus;
    this.size = size;
    this.usedAmount = usedAmount;
    this.snapMirrorType = snapMirrorType;
    // The caller's list is stored as it is, so later changes to it by the caller show through this
    // volume.
    this.snapMirrorRelations = snapMirrorRelations;
    this.snapMirrorVolume = snapMirrorVolume;
    this.volumeProtocolType = volumeProtocolType;
  }


  /**
   * Creates a volume with the given values, including the not selectable reasons.
   * 
   * @param name Name of the volume
   * @param type Type of the volume
   * @param status Status of the volume
   * @param isTransitionable Transition status of the volume
   * @param isSecondaryTransitionable Secondary transition status of the volume
   * @param qsmStatus QSM status of the volume
   * @param size Size of this volume
   * @param usedAmount Amount used in this volume
   * @param snapMirrorType SnapMirror Type of this Volume
   * @param snapMirrorRelations SnapMirror Relations
   * @param snapMirrorVolume SnapMirror Volume
   * @param notSelectableReasons not selectable reasons
   * @param snapMirrorNotSelectableReasons snapmirror not selectable reasons
   * @param volumeProtocolType Volume protocolType
   */
  public Volume(String name, String type, String status, boolean isTransitionable,
      boolean isSecondaryTransitionable, String qsmStatus, BigDecimal size, BigDecimal usedAmount,
      String snapMirrorType, List<String> snapMirrorRelations, String snapMirrorVolume,
      List<String> notSelectableReasons, List<String> snapMirrorNotSelectableReasons,
      String volumeProtocolType) {
    super();
    this.name = name;
    this.type = type;
    this.status = status;
    this.isTransitionable = isTransitionable;
    this.isSecondaryTransitionable = isSecondaryTransitionable;
    this.qsmStatus = qsmStatus;
    this.size = size;
    this.usedAmount = usedAmount;
    this.snapMirrorType = snapMirrorType;
    this.snapMirrorRelations = snapMirrorRelations;
    this.snapMirrorVolume = snapMirrorVolume;
    // As with the relations list, the reason lists are held by reference, not copied.
    this.notSelectableReasons = notSelectableReasons;
    this.snapMirrorNotSelectableReasons = snapMirrorNotSelectableReasons;
    this.volumeProtocolType = volumeProtocolType;
  }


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

  public String getTargetVolumeName() {
    return targetVolumeName;
  }

  public void setTargetVolumeName(String targetVolumeName) {
    this.targetVolumeName = targetVolumeName;
  }

  public BigDecimal getSize() {
    return size;
  }

  public void setSize(BigDecimal size) {
    this.size = size;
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

  public String getQSMStatus() {
    return qsmStatus;
  }

  public void setQSMStatus(String qSMStatus) {
    this.qsmStatus = qSMStatus;
  }

  @Override
  public String toString() {
    // The vfiler name, junction path, target name and reason lists are not included in this text.
    return "Volume [id=" + id + ", name=" + name + ", type=" + type + ", status=" + status
        + ", isTransitionable=" + isTransitionable + ", volumeProtocolType="
        + getVolumeProtocolType() + ", isSecondaryTransitionable=" + isSecondaryTransitionable
        + ", isSMSelected=" + isSMSelected + ", size=" + size + ", usedAmount=" + usedAmount
        + ", snapMirrorType=" + snapMirrorType + ", snapMirrorRelations=" + snapMirrorRelations
        + "]";
  }


  public boolean isSMSelected() {
    return isSMSelected;
  }


  public void setSMSelected(boolean isSMSelected) {
    this.isSMSelected = isSMSelected;
  }


  public String getJunctionPath() {
    return junctionPath;
  }


  public void setJunctionPath(String junctionPath) {
    this.junctionPath = junctionPath;
  }

  @Override
  public int hashCode() {
    // Must stay in step with equals: both depend on the name only, and a null name hashes to 31.
    final int prime = 31;
    int result = 1;
    if (name != null) {
      result = prime * result + name.hashCode();
    } else {
      result = prime * result;
    }
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    } else if (obj instanceof Volume) {
      // Two volumes that both have a null name are equal.
      if (name == null) {
        return ((Volume) obj).getName() == null;
      }
      return name.equals(((Volume) obj).getName());
    }
    return false;
  }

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

  public String getVolumeProtocolType() {
    return volumeProtocolType;
  }

  public void setVolumeProtocolType(String volumeProtocolType) {
    this.volumeProtocolType = volumeProtocolType;
  }
}
