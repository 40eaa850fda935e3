/*
 * Carries a transition session's state and substate, per-volume snap-mirror statuses and tallies,
 * and precheck results as one serializable value. Each setter only replaces its field and each
 * getter returns it, so nothing keeps the tallies, the status list and the session state
 * consistent with one another; whoever fills an instance must do that.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.transition.gui.common.TransitionSessionState;
import com.soltevo.transition.gui.common.TransitionSessionSubstate;

import java.io.Serializable;
import java.util.List;

public final class TransitionState implements Serializable {

    /**
     * Keeps serialized instances readable after compatible edits to the class; changing it makes
     * streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 5814313444552459907L;

    private TransitionSessionState sessionState;
    private TransitionSessionSubstate sessionSubState;
    /**
     * The setter and getter pass the same list reference through, so later changes the caller
     * makes to the list show here; a null list stays null.
     */
    private List<TransitionSessionSubstate> volumeSMStatusFlagList;
    /**
     * These five tallies default to 0 and are set one by one; none is derived from or checked
     * against the status list's size.
     */
    private long numberOfUninitializedVolumes;
    private long numberOfSnapMirroredVolumes;
    private long numberOfBrokenOffVolumes;
    private long numberOfUnknownVolumes;
    private long numberOfDoesNotExistSMVolumes;
    /**
     * Defaults to false, so a new instance reports that no previous full precheck passed.
     */
    private boolean isPrevPrecheckFullPassed;

    /**
     * Starts at -1 rather than 0, so an instance whose count was never set reads -1 and can be
     * told apart from one whose precheck found 0 errors.
     */
    private int preCheckErrorCount = -1;

    public TransitionSessionState getSessionState() {
        return sessionState;
    }

    public void setSessionState( TransitionSessionState sessionState ) {
        this.sessionState = sessionState;
    }

    public TransitionSessionSubstate getSessionSubState() {
        return sessionSubState;
    }

    public void setSessionSubState( TransitionSessionSubstate sessionSubState ) {
        this.sessionSubState = sessionSubState;
    }

    public List<TransitionSessionSubstate> getVolumeSMStatusFlagList() {
        return volumeSMStatusFlagList;
    }

    public void setVolumeSMStatusFlagList( List<TransitionSessionSubstate> volumeSMStatusFlagList ) {
        this.volumeSMStatusFlagList = volumeSMStatusFlagList;
    }

    public long getNumberOfUninitializedVolumes() {
        return numberOfUninitializedVolumes;
    }

    public void setNumberOfUninitializedVolumes( long numberOfUninitializedVolumes ) {
        this.numberOfUninitializedVolumes = numberOfUninitializedVolumes;
    }

    public long getNumberOfSnapMirroredVolumes() {
        return numberOfSnapMirroredVolumes;
    }

    public void setNumberOfSnapMirroredVolumes( long numberOfSnapMirroredVolumes ) {
        this.numberOfSnapMirroredVolumes = numberOfSnapMirroredVolumes;
    }

    public long getNumberOfBrokenOffVolumes() {
        return numberOfBrokenOffVolumes;
    }

    public void setNumberOfBrokenOffVolumes( long numberOfBrokenOffVolumes ) {
        this.numberOfBrokenOffVolumes = numberOfBrokenOffVolumes;
    }

    public long getNumberOfUnknownVolumes() {
        return numberOfUnknownVolumes;
    }

    public void setNumberOfUnknownVolumes( long numberOfUnknownVolumes ) {
        this.numberOfUnknownVolumes = numberOfUnknownVolumes;
    }

    public long getNumberOfDoesNotExistSMVolumes() {
        return numberOfDoesNotExistSMVolumes;
    }

    public void setNumberOfDoesNotExistSMVolumes( long numberOfDoesNotExistSMVolumes ) {
        this.numberOfDoesNotExistSMVolumes = numberOfDoesNotExistSMVolumes;
    }

    public boolean isPrevPrecheckFullPassed() {
        return isPrevPrecheckFullPassed;
    }

    public void setPrevPrecheckFullPassed( boolean isPrevPrecheckFullPassed ) {
        this.isPrevPrecheckFullPassed = isPrevPrecheckFullPassed;
    }

    public int getPreCheckErrorCount() {
        return preCheckErrorCount;
    }

    public void setPreCheckErrorCount( int preCheckErrorCount ) {
        this.preCheckErrorCount = preCheckErrorCount;
    }

}
