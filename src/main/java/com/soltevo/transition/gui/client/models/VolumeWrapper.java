package com.soltevo.transition.gui.client.models;

import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.Volume;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * VolumeWrapper contains the volume information and also other UI related information.<br>
 * 1. For e.g. checkbox from the selection view, etc..
 * </p>
 * 
 */
public class VolumeWrapper {

  private String name;

  private BigDecimal size;
  private BigDecimal usedAmount;
  private String type;
  private String status;
  private String volumeProtocolType;
  private String volumeTransionStatus;
  private String snapMirrorType;
  private List<String> snapMirrorRelations;
  private String snapMirrorVolume;
  private boolean isTransitionable;
  private boolean isSecondaryTransitionable;
  private String qsmStatus;

  // if this volume is not selectable then this variable provides reasons for the same.
  private List<String> notSelectableReasons;

  // if the volume's snap mirror is not selectable then this variable provides reasons for the same.
  private List<String> snapMirrorNotSelectableReasons;

  // the standalone checkBox is in the selection View in the first column.
  private CheckboxContainer standaloneCheckBoxContainer;

  // the staggered  checkBox is in the selection View in the second column.
  private CheckboxContainer staggeredCheckBoxContainer;

  // when entering the volume selection view after the back flow check if this checkbox should be disabled.
  private boolean originalStandaloneCheckboxStatus;

  // when entering the volume selection view after the back flow check if this checkbox should be disabled.
  private boolean originalStaggeredCheckboxStatus;

  private final TransitionMessages messages = GWT.create(TransitionMessages.class);

  //@formatter:off
  /**
  * Constructor : VolumeWrapper.
  * <p>
  * Copies the volume information from the given {@link Volume}.
  * </p>
  * 
  * @param volume
  *  {@link Volume} ; wont be null.
  */
  //@formatter:on
  public VolumeWrapper(final Volume volume) {
    super();
    // Reason lists and the relations list are kept as the same references the Volume holds, so
    // later edits to them are seen by both.
    this.name = volume.getName();
    
    this.size = volume.getSize();
    this.usedAmount = volume.getUsedAmount();
    
    this.type = volume.getType();
    this.status = volume.getStatus();
    
    this.snapMirrorType = volume.getSnapMirrorType();
    this.snapMirrorRelations = volume.getSnapMirrorRelations();
    this.snapMirrorVolume = volume.getSnapMirrorVolume();
    this.isTransitionable = volume.isTransitionable();
    this.isSecondaryTransitionable = volume.isSecondaryTransitionable();
    this.qsmStatus = volume.getQSMStatus();

    this.volumeTransionStatus = volume.getVolumeTransionStatus();
    this.notSelectableReasons = volume.getNotSelectableReasons();

    this.snapMirrorNotSelectableReasons = volume.getSnapMirrorNotSelectableReasons();
    this.volumeProtocolType = volume.getVolumeProtocolType();
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public BigDecimal getSize() {
    return size;
  }

  public void setSize(final BigDecimal size) {
    this.size = size;
  }

  public BigDecimal getUsedAmount() {
    return usedAmount;
  }

  public void setUsedAmount(final BigDecimal usedAmount) {
    this.usedAmount = usedAmount;
  }

  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  public String getSnapMirrorType() {
    return snapMirrorType;
  }

  public void setSnapMirrorType(final String snapMirrorType) {
    this.snapMirrorType = snapMirrorType;
  }

  public List<String> getSnapMirrorRelations() {
    return snapMirrorRelations;
  }

  public void setSnapMirrorRelations(final List<String> snapMirrorRelations) {
    this.snapMirrorRelations = snapMirrorRelations;
  }

  public boolean isTransitionable() {
    return isTransitionable;
  }

  public void setTransitionable(final boolean isTransitionable) {
    this.isTransitionable = isTransitionable;
  }

  public boolean isSecondaryTransitionable() {
    return isSecondaryTransitionable;
  }

  public void setSecondaryTransitionable(final boolean isSecondaryTransitionable) {
    this.isSecondaryTransitionable = isSecondaryTransitionable;
  }

  public String getQSMStatus() {
    return qsmStatus;
  }

  public void setQSMStatus(final String qSMStatus) {
    this.qsmStatus = qSMStatus;
  }

  public String getSnapMirrorVolume() {
    return snapMirrorVolume;
  }

  public void setSnapMirrorVolume(final String snapMirrorVolume) {
    this.snapMirrorVolume = snapMirrorVolume;
  }

  public CheckboxContainer getStandaloneCheckBoxContainer() {
    return standaloneCheckBoxContainer;
  }

  public void setStandaloneCheckBoxContainer(final CheckboxContainer standaloneCheckBox) {
    this.standaloneCheckBoxContainer = standaloneCheckBox;
  }

  public CheckboxContainer getStaggeredCheckBoxContainer() {
    return staggeredCheckBoxContainer;
  }

  public void setStaggeredCheckBoxContainer(final CheckboxContainer staggeredCheckBox) {
    this.staggeredCheckBoxContainer = staggeredCheckBox;
  }

  public boolean isOriginalStandaloneCheckboxStatus() {
    return originalStandaloneCheckboxStatus;
  }

  public void setOriginalStandaloneCheckboxStatus(final boolean originalStandaloneCheckboxStatus) {
    this.originalStandaloneCheckboxStatus = originalStandaloneCheckboxStatus;
  }

  public boolean isOriginalStaggeredCheckboxStatus() {
    return originalStaggeredCheckboxStatus;
  }

  public void setOriginalStaggeredCheckboxStatus(final boolean originalStaggeredCheckboxStatus) {
    this.originalStaggeredCheckboxStatus = originalStaggeredCheckboxStatus;
  }

  //@formatter:off
  /**
  * This method checks if the volume's snap mirror relation matches with the auxiliary controller chosen by the user.<br>
  * <br>
  * A match exists when the controller of one of the volume's snap mirror relations
  * matches the selected controller.
  * 
  * <p>
  * This is called in : <br>
  * 	a.	<tt> {@link #adjustEnableDisableOfStaggredCheckbox(String, ControllerInfo)}</tt> <br>
  * </p>
  * 
  * @param selectedControllerInfo
  * 	 	{@link ControllerInfo} ; the one that user has chosen ; wont be null.
  * 
  * @return
  * 	 	boolean ; true if one of the snap mirror relationships of this volume matches the "selected auxillary controller". 
  * 
  */
  //@formatter:on
  public boolean snapMirrorRelationMatchesSelectedAuxillaryRelation(ControllerInfo selectedControllerInfo) {
    boolean matchFound = false;

    // Only relations of the form "controller:..." take part; a volume with no such relation never
    // matches.
    for (String smCtrName : getAuxillaryControllers()) {
      if (selectedControllerInfo.isMatching(smCtrName)) {
        matchFound = true;
        break;
      }
    }
    return matchFound;
  }

  //@formatter:off
  /**
  * This method checks if the volume's snap mirror type matches, ignoring case, the selected snap mirror type chosen by the user.<br>
  * 
  * <p>
  * This is called in : <br>
  * 	a.	<tt> {@link #adjustEnableDisableOfStaggredCheckbox(String, ControllerInfo)}</tt> <br>
  * </p>
  * 
  * @param selectedSMVolType
  * 		String ; the snapmirror type chosen by the user ; can't be null.
  * 
  * @return
  * 	 	boolean ; true if volume's snap mirror type equals the selected snap mirror type.  
  * 
  **/
  //@formatter:on
  public boolean snapMirrorTypeMatchesSelectedSMType(String selectedSMVolType) {
    // Throws NullPointerException when this volume has no snap mirror type; a null argument just
    // gives false.
    return this.snapMirrorType.equalsIgnoreCase(selectedSMVolType);
  }

    //@formatter:off
    /**
     * This method enables the standalone checkbox and removes its tooltip if the volume is transitionable.
     * Otherwise it disables the checkbox and shows the reasons why the volume is not selectable
     * in its tooltip.
     **/
    //@formatter:on
  public void adjustEnableDisableStateOfStandaloneCheckbox() {
    // Both branches assume the standalone container has been set beforehand.
    if (this.isTransitionable()) {
      this.standaloneCheckBoxContainer.getCheckBox().enable();
      this.standaloneCheckBoxContainer.removeToolTip();
    } else {
      this.standaloneCheckBoxContainer.getCheckBox().disable();
      this.standaloneCheckBoxContainer.setToolTip(this.getNotSelectableReasons(), true);
    }
  }

  //@formatter:off
  /**
  * This method collects the controller names from the list of snapmirror relations.<br>
  * Only relations of the form "controller:..." are taken into account; the part before the first ':' is used.
  * 
  * <p>
  * This is called in : <br>
  * 	a.	<tt> {@link #snapMirrorRelationMatchesSelectedAuxillaryRelation(ControllerInfo)}</tt> <br>
  * </p>
  * 
  * @return
  * 		List<String> ; list of other controller name names. 
  * 
  **/
  //@formatter:on
  public List<String> getAuxillaryControllers() {
    List<String> auxillaryControllers = new ArrayList<String>();
    // Throws NullPointerException when the volume carries no relations list.
    for (String smRelation : this.snapMirrorRelations) {

      // Relations without ':' are skipped. For example "ctrlA:vol1" gives "ctrlA"; a leading ':'
      // gives an empty name.
      if (smRelation.contains(":")) {
        String[] split = smRelation.split(":");
        auxillaryControllers.add(split[0]);
      }
    }
    return auxillaryControllers;
  }

  //@formatter:off
  /**
  * This public method adjusts the state of the checkboxes of this {@code VolumeWrapper}.
  * If a snap mirror volume is already set, the staggered checkbox is enabled and checked,
  * and the standalone checkbox is checked and disabled.
  * Otherwise the staggered checkbox is enabled or disabled depending on the selection.
  * 
  * @param selectedSMVolType
  * 		The selected transition type.
  * @param selectedControllerInfo
  * 		The second snapmirror relationship conrtoller to check for
  * 
  **/
  //@formatter:on
  public void adjustStaggeredCheckboxState(String selectedSMVolType, ControllerInfo selectedControllerInfo) {
    // An already-set snap mirror volume locks the pair: staggered checked and enabled, standalone
    // checked and disabled, and both tooltips cleared.
    if (this.snapMirrorVolume != null && !this.snapMirrorVolume.isEmpty()) {
      this.staggeredCheckBoxContainer.getCheckBox().setEnabled(true);
      this.staggeredCheckBoxContainer.getCheckBox().setValue(true);
      this.standaloneCheckBoxContainer.getCheckBox().setValue(true);
      this.standaloneCheckBoxContainer.getCheckBox().disable();
      this.standaloneCheckBoxContainer.removeToolTip();
      this.staggeredCheckBoxContainer.removeToolTip();
    } else {
      adjustEnableDisableOfStaggredCheckbox(selectedSMVolType, selectedControllerInfo);
    }
  }


  //@formatter:off
  /**
  * This method decides enabling or disabling of staggered checkbox in case no snap mirror volume is set.
  * 
  * <p>
  * This is called in : <br>
  * 	a.	<tt> {@link #adjustStaggeredCheckboxState(String, ControllerInfo)}</tt> <br>
  * </p>
  * 
  * @param selectedSMVolType
  * 		The selected transition type.
  * @param selectedAuxillaryControllerInfo
  * 		The second snapmirror relationship conrtoller to check for
  * 
  **/
  //@formatter:on
  private void adjustEnableDisableOfStaggredCheckbox(String selectedSMVolType, ControllerInfo selectedAuxillaryControllerInfo) {
    boolean shouldDisable = false;

    // set empty list if no reason for disablment found. Will be required next but will carry forward the reasons.
    if (this.getSnapMirrorNotSelectableReasons() == null) {
      this.setSnapMirrorNotSelectableReasons(new ArrayList<String>());
    }

    // if selected SM type set to null, remove its mismatch if found before.
    if (selectedSMVolType == null) {
      // Matching is by substring, because stored reasons carry the selected value appended after
      // the message text.
      int index = this.getIndexOfContainedMessage(this.getSnapMirrorNotSelectableReasons(), this.messages.mismatchingSMType());
      if (index >= 0) {
        this.getSnapMirrorNotSelectableReasons().remove(index);
      }
    }

    // if selected auxillary controller set to null, remove its mismatch if found before.
    if (selectedAuxillaryControllerInfo == null) {
      int index = this.getIndexOfContainedMessage(this.getSnapMirrorNotSelectableReasons(), this.messages.mismatchingControllerPair());
      if (index >= 0) {
        this.getSnapMirrorNotSelectableReasons().remove(index);
      }
    }

    // scenario when the selected snap mirror type does not match the volume's snap mirror type.
    if (selectedSMVolType != null && !this.snapMirrorTypeMatchesSelectedSMType(selectedSMVolType)) {
      shouldDisable = true;
      // For example the mismatch text followed by "XDP" gives one entry; the contains check keeps
      // a repeated call from adding it twice.
      String message = this.messages.mismatchingSMType() + selectedSMVolType;
      if (!this.getSnapMirrorNotSelectableReasons().contains(message)) {
        this.getSnapMirrorNotSelectableReasons().add(message);
      }
    }
    // scenario when the selected auxillary controller matches none of the volume's snap mirror relations
    else if (selectedAuxillaryControllerInfo != null && !this.snapMirrorRelationMatchesSelectedAuxillaryRelation(selectedAuxillaryControllerInfo)) {
      shouldDisable = true;
      String message = this.messages.mismatchingControllerPair() + selectedAuxillaryControllerInfo.getHostName();
      if (!this.getSnapMirrorNotSelectableReasons().contains(message)) {
        this.getSnapMirrorNotSelectableReasons().add(message);
      }
    }
    // scenario when the volume is not transitionable as a secondary.
    else if (!this.isSecondaryTransitionable) {
      shouldDisable = true;
    } else {
      shouldDisable = false;
    }

    if (shouldDisable) {
      this.staggeredCheckBoxContainer.getCheckBox().disable();
      this.staggeredCheckBoxContainer.setToolTip(this.getSnapMirrorNotSelectableReasons(), false);
    } else {
      this.staggeredCheckBoxContainer.getCheckBox().enable();
      this.staggeredCheckBoxContainer.removeToolTip();
    }
  }

  //@formatter:off
  /**
  * This method returns the index if the string is contained by any element of list of strings.
  * 
  * <p>
  * This is called in : <br>
  * 	a.	<tt> {@link #adjustEnableDisableOfStaggredCheckbox(String, ControllerInfo)}</tt> <br>
  * </p>
  * 
  * @return
  * 		the index of the first element containing the message, or -1 if none does.
  * 
  **/
  //@formatter:on
  private int getIndexOfContainedMessage(List<String> messages, String message) {
    // Returns the first element containing the message; -1 means none does.
    for (int index = 0; index < messages.size(); index++) {
      if (messages.get(index).contains(message)) {
        return index;
      }
    }
    return -1;
  }


  @Override
  public String toString() {
    return "VolumeWrapper [name=" + this.name + ", type=" + this.type +
      ", status=" + this.status + ", isTransitionable=" + this.isTransitionable +
      ", volumeProtocolType=" + this.getVolumeProtocolType() + ", isSecondaryTransitionable=" + this.isSecondaryTransitionable +
      ", size=" + this.size + ", usedAmount=" + this.usedAmount + ", snapMirrorType=" + this.snapMirrorType +
      ", snapMirrorRelations=" + this.snapMirrorRelations + "]";
  }

  /**
   * @return the volumeTransionStatus
   */
  public final String getVolumeTransionStatus() {
    return this.volumeTransionStatus;
  }

    /**
     * @param volumeTransionStatus
     *            the volumeTransionStatus to set
     */
  public final void setVolumeTransionStatus(String volumeTransionStatus) {
    this.volumeTransionStatus = volumeTransionStatus;
  }

  /**
   * @return the notSelectableReasons
   */
  public List<String> getNotSelectableReasons() {
    return this.notSelectableReasons;
  }

    /**
     * @param notSelectableReasons
     *            the notSelectableReasons to set
     */
  public void setNotSelectableReasons(List<String> notSelectableReasons) {
    this.notSelectableReasons = notSelectableReasons;
  }

  /**
   * @return the snapMirrorNotSelectableReasons
   */
  public List<String> getSnapMirrorNotSelectableReasons() {
    return this.snapMirrorNotSelectableReasons;
  }

    /**
     * @param snapMirrorNotSelectableReasons
     *            the snapMirrorNotSelectableReasons to set
     */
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
