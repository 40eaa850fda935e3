/*
 * Client-side holder for one volume's data, plus the standalone and staggered checkbox containers
 * shown for it. It decides whether each checkbox is enabled. The constructor copies the volume's
 * data fields, and the two containers must be supplied afterwards through their setters before any
 * adjust method runs, because those methods call into them. The standalone box follows
 * isTransitionable alone. The staggered box depends first on whether a snapMirrorVolume is already
 * set, then on the selected SnapMirror type, the selected controller and
 * isSecondaryTransitionable. Reasons for a disabled staggered box build up in
 * snapMirrorNotSelectableReasons, which becomes that box's tooltip.
 */
package com.soltevo.transition.gui.client.models;

import com.google.gwt.core.shared.GWT;
import com.soltevo.transition.gui.client.messages.TransitionMessages;
import com.soltevo.transition.gui.shared.ControllerInfo;
import com.soltevo.transition.gui.shared.Volume;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VolumeWrapper {

	public VolumeWrapper(Volume volume) {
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
		this.QSMStatus = volume.getQSMStatus(); 
		this.volumeTransionStatus = volume.getVolumeTransionStatus();
		this.notSelectableReasons = volume.getNotSelectableReasons();
		this.snapMirrorNotSelectableReasons = volume.getSnapMirrorNotSelectableReasons();
	}

	private String name;
	private BigDecimal size;
	private BigDecimal usedAmount;
	private String type;
	private String status;
	private String volumeTransionStatus;
	private String snapMirrorType;
	private List<String> snapMirrorRelations;
	private String snapMirrorVolume;
	private boolean isTransitionable;
	private boolean isSecondaryTransitionable;
	private String QSMStatus;
	private List<String> notSelectableReasons;
	private List<String> snapMirrorNotSelectableReasons;
	/**
	 * Not set by the constructor; the adjust methods dereference both containers, so they must be
	 * assigned first.
	 */
	private CheckboxContainer standaloneCheckBoxContainer;
	private CheckboxContainer staggeredCheckBoxContainer;
	/**
	 * Stored and returned through the accessors only; no method in this class reads them.
	 */
	private boolean originalStandaloneCheckboxStatus;	//original standalone checkbox status
	private boolean originalStaggeredCheckboxStatus;	// original staggered checkbox status
	
	private TransitionMessages       messages         = (TransitionMessages) GWT
	                                                          .create(TransitionMessages.class);

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getQSMStatus() {
		return QSMStatus;
	}

	public void setQSMStatus(String qSMStatus) {
		QSMStatus = qSMStatus;
	}

	public String getSnapMirrorVolume() {
		return snapMirrorVolume;
	}

	public void setSnapMirrorVolume(String snapMirrorVolume) {
		this.snapMirrorVolume = snapMirrorVolume;
	}

	public CheckboxContainer getStandaloneCheckBoxContainer() {
		return standaloneCheckBoxContainer;
	}

	public void setStandaloneCheckBoxContainer(CheckboxContainer standaloneCheckBox) {
		this.standaloneCheckBoxContainer = standaloneCheckBox;
	}

	public CheckboxContainer getStaggeredCheckBoxContainer() {
		return staggeredCheckBoxContainer;
	}

	public void setStaggeredCheckBoxContainer(CheckboxContainer staggeredCheckBox) {
		this.staggeredCheckBoxContainer = staggeredCheckBox;
	}

	public boolean isOriginalStandaloneCheckboxStatus() {
		return originalStandaloneCheckboxStatus;
	}

	public void setOriginalStandaloneCheckboxStatus(boolean originalStandaloneCheckboxStatus) {
		this.originalStandaloneCheckboxStatus = originalStandaloneCheckboxStatus;
	}

	public boolean isOriginalStaggeredCheckboxStatus() {
		return originalStaggeredCheckboxStatus;
	}

	public void setOriginalStaggeredCheckboxStatus(boolean originalStaggeredCheckboxStatus) {
		this.originalStaggeredCheckboxStatus = originalStaggeredCheckboxStatus;
	}

    /**
     * Returns true as soon as any name from getAuxillaryControllers satisfies isMatching on the
     * selected controller, and false when there are no names. Example: the relations ["c1:v1",
     * "c2:v2"] give the names ["c1", "c2"], and each name is tested in turn until one matches.
     */
    public boolean snapMirrorRelationMatchesSelectedAuxillaryRelation(ControllerInfo selectedControllerInfo){

        boolean matchFound = false;

        List<String> auxillaryControllers = getAuxillaryControllers();
        for(String smCtrName : auxillaryControllers){
           if(selectedControllerInfo.isMatching(smCtrName)){
               matchFound = true;
               break;
           }
        }

        return matchFound;
    }

    /**
     * The comparison ignores case, so a type "abc" matches a selection "ABC". snapMirrorType must
     * be non-null when this is called.
     */
    public boolean snapMirrorTypeMatchesSelectedSMType(String selectedSMVolType){

        if(snapMirrorType.equalsIgnoreCase(selectedSMVolType)){
            return true;
        }

        return false;
    }

    /**
     * Enabling also removes any tooltip. Disabling passes notSelectableReasons to the container,
     * which shows the icon and tooltip only if those reasons produce non-empty text.
     */
    public void adjustEnableDisableStateOfStandaloneCheckbox(){

        if(isTransitionable()){
        	standaloneCheckBoxContainer.getCheckBox().enable();
        	standaloneCheckBoxContainer.removeToolTip();
        }

        else{
        	standaloneCheckBoxContainer.getCheckBox().disable();
        	standaloneCheckBoxContainer.setToolTip(getNotSelectableReasons());
        }
    }

    /**
     * Collects the text before the first colon of each relation and skips relations with no colon.
     * Example: "c1:v1" gives "c1", "c2:v2:x" gives "c2", and "plain" is skipped. Order follows
     * snapMirrorRelations, duplicates are kept, and snapMirrorRelations must be non-null.
     */
    public List<String> getAuxillaryControllers(){

        List<String> auxillaryControllers = new ArrayList<String>();

        for (String smRelation : snapMirrorRelations) {

            if (smRelation.contains(":")) {
                String[] split = smRelation.split(":");
                auxillaryControllers.add(split[0]);
            }
        }

        return auxillaryControllers;

    }

    /**
     * A volume that already names a SnapMirror volume gets its staggered box enabled and ticked,
     * and its standalone box ticked and locked, with both tooltips cleared. The selection filters
     * are not consulted in that case. Otherwise, the filters decide.
     */
    public void adjustStaggeredCheckboxState(String selectedSMVolType,ControllerInfo selectedControllerInfo){

        // Null and empty strings both count as having no SnapMirror volume.
        if (snapMirrorVolume != null && !snapMirrorVolume.isEmpty()) {
           
        	staggeredCheckBoxContainer.getCheckBox().setEnabled(true);
        	staggeredCheckBoxContainer.getCheckBox().setValue(true);
        	standaloneCheckBoxContainer.getCheckBox().setValue(true);
        	standaloneCheckBoxContainer.getCheckBox().disable();
        	standaloneCheckBoxContainer.removeToolTip();
        	staggeredCheckBoxContainer.removeToolTip();

        }
        else{

            adjustEnableDisableOfStaggredCheckbox(selectedSMVolType, selectedControllerInfo);
        }
    }

    /**
     * If selectedSMVolType is not null and mismatches then stagged checkbox will be disabled.
     * If selectedSMVolType is null and selectedAuxillaryControllerInfo is not null and
     * does not match then stagged checkbox will be disabled.
     * If both selectedSMVolType and selectedAuxillaryControllerInfo are not null and
     * one of then does not match then stagged checkbox will be disabled.
     * @param selectedSMVolType
     * @param selectedAuxillaryControllerInfo
     */
    private void adjustEnableDisableOfStaggredCheckbox(String selectedSMVolType,
                                                       ControllerInfo selectedAuxillaryControllerInfo){


        boolean shouldDisable = false;

        // Creates the list lazily, so the remove, contains and add calls below always have a list
        // to work on.
        if(getSnapMirrorNotSelectableReasons() == null)
        	setSnapMirrorNotSelectableReasons(new ArrayList<String>());

        // Drop stale mismatch reasons for selections that have been cleared.
        if(selectedSMVolType == null){
            // Searches by substring because stored type messages are mismatchingSMType() followed
            // by the selected type. Only the first matching entry is removed per call.
            int index = getIndexOfContainedMessage(getSnapMirrorNotSelectableReasons(),
                                                   messages.mismatchingSMType());
            if(index >= 0)
                getSnapMirrorNotSelectableReasons().remove(index);
        }

        if( selectedAuxillaryControllerInfo == null){

            // Does the same for controller messages, which are stored as
            // mismatchingControllerPair() followed by the controller's host name.
            int index = getIndexOfContainedMessage(getSnapMirrorNotSelectableReasons(),
                                                   messages.mismatchingControllerPair());
            if(index >= 0)
                getSnapMirrorNotSelectableReasons().remove(index);
        }



        // The branches are exclusive, and a type mismatch wins. Example: when both the type and
        // the controller fail to match, only the type message is added, and the controller is not
        // tested in that call.
        if(selectedSMVolType != null && !snapMirrorTypeMatchesSelectedSMType(selectedSMVolType)){

            shouldDisable = true;
            // The message embeds the selected type, so choosing a different mismatching type adds
            // a second entry, while the contains check stops repeats of the same one. Entries for
            // earlier selections are removed only once that selection becomes null.
            String message = messages.mismatchingSMType() + selectedSMVolType;
            if(!getSnapMirrorNotSelectableReasons().contains(message))
            	getSnapMirrorNotSelectableReasons().add(message);
        }

        else if(selectedAuxillaryControllerInfo != null &&
           !snapMirrorRelationMatchesSelectedAuxillaryRelation(selectedAuxillaryControllerInfo)){

            shouldDisable = true;
            String message = messages.mismatchingControllerPair() +
            		                selectedAuxillaryControllerInfo.getHostName();
            if(!getSnapMirrorNotSelectableReasons().contains(message))
            	getSnapMirrorNotSelectableReasons().add(message);
        }

        else if(!isSecondaryTransitionable){
            shouldDisable = true;
        }

        else {
            shouldDisable = false;
        }

        // Enabling clears the tooltip but leaves the reasons list unchanged.
        if(shouldDisable){
        	staggeredCheckBoxContainer.getCheckBox().disable();
        	staggeredCheckBoxContainer.setToolTip(getSnapMirrorNotSelectableReasons());
        }

        else{
        	staggeredCheckBoxContainer.getCheckBox().enable();
        	staggeredCheckBoxContainer.removeToolTip();
        }

    }

    /**
     * Returns the index of the first entry that contains message as a substring, or -1. Example:
     * the entries ["x", "preABC"] with message "pre" give 1. The parameter hides the messages
     * field inside this method.
     */
    private int getIndexOfContainedMessage(List<String> messages, String message){

        for(int index = 0; index < messages.size(); index++){
            if( messages.get(index).contains(message))
                return index;
        }

        return -1;
    }
    
    @Override
	public String toString() {
		// Leaves out the containers, the reason lists, snapMirrorVolume, QSMStatus and
		// volumeTransionStatus.
		return "VolumeWrapper [name=" + name + ", type=" + type + ", status="
				+ status + ", isTransitionable=" + isTransitionable
				+ ", isSecondaryTransitionable=" + isSecondaryTransitionable
				+ ", size=" + size + ", usedAmount=" + usedAmount
				+ ", snapMirrorType=" + snapMirrorType
				+ ", snapMirrorRelations=" + snapMirrorRelations + "]";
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

	public void setSnapMirrorNotSelectableReasons(
			List<String> snapMirrorNotSelectableReasons) {
		this.snapMirrorNotSelectableReasons = snapMirrorNotSelectableReasons;
	}
}
