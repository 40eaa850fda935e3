/*
 * Mutable record of one volume's SnapMirror state: the operation now running with its status, the
 * previous operation with its status and reason details, and when the entry was last stamped. Each
 * property has a getter and setter that the mapper in JsonSnapmirrorHistory binds to JSON. Each
 * also has a with method that sets the same field and returns this, so an entry can be built in
 * one chained expression.
 */
package com.soltevo.transition.session.streammanager;

import com.soltevo.transition.common.util.ontap.dpg.SnapmirrorOperationStatus.Status;
import com.soltevo.transition.common.util.ontap.dpg.VolumeSnapmirrorOperation;

public class SnapmirrorHistoryEntry {

    /**
     * Set to the map key by every entry JsonSnapmirrorHistory creates, so it matches the key the
     * entry is stored under.
     */
    private String volumeNameCMode;
    private String correctiveAction;
    /**
     * The current fields are overwritten by addCurrentSnapmirrorHistory each time a volume's
     * operation is tracked.
     */
    private VolumeSnapmirrorOperation currentOperationName;
    private Status currentStatus;
    /**
     * The last-operation fields and the reason and corrective-action strings are written together
     * by addLastSnapmirrorHistory and addSnapmirrorHistory.
     */
    private VolumeSnapmirrorOperation lastOperationName;
    private Status lastStatus;
    private String reasonCode;
    private String reasonMessage;
    /**
     * Boxed, so it is null when the JSON has no value; callers that unbox it must check for null
     * first.
     */
    private Long timeStampMillis;

    public void setCorrectiveAction(final String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    /**
     * Mutates this instance rather than copying it, so calling it on an entry already in the
     * history map changes that entry directly.
     */
    public SnapmirrorHistoryEntry withCorrectiveAction(final String correctiveAction) {
        this.correctiveAction = correctiveAction;
        return this;
    }

    public void setCurrentOperationName(final VolumeSnapmirrorOperation currentOperationName) {
        this.currentOperationName = currentOperationName;
    }

    public VolumeSnapmirrorOperation getCurrentOperationName() {
        return currentOperationName;
    }

    public SnapmirrorHistoryEntry withCurrentOperationName(final VolumeSnapmirrorOperation currentOperationName) {
        this.currentOperationName = currentOperationName;
        return this;
    }

    public void setCurrentStatus(final Status currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public SnapmirrorHistoryEntry withCurrentStatus(final Status currentStatus) {
        this.currentStatus = currentStatus;
        return this;
    }

    public void setLastOperationName(final VolumeSnapmirrorOperation lastOperationName) {
        this.lastOperationName = lastOperationName;
    }

    public VolumeSnapmirrorOperation getLastOperationName() {
        return lastOperationName;
    }

    public SnapmirrorHistoryEntry withLastOperationName(final VolumeSnapmirrorOperation lastOperationName) {
        this.lastOperationName = lastOperationName;
        return this;
    }

    public void setLastStatus(final Status lastStatus) {
        this.lastStatus = lastStatus;
    }

    public Status getLastStatus() {
        return lastStatus;
    }

    public SnapmirrorHistoryEntry withLastStatus(final Status lastStatus) {
        this.lastStatus = lastStatus;
        return this;
    }

    public void setReasonCode(final String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public SnapmirrorHistoryEntry withReasonCode(final String reasonCode) {
        this.reasonCode = reasonCode;
        return this;
    }

    public void setReasonMessage(final String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public SnapmirrorHistoryEntry withReasonMessage(final String reasonMessage) {
        this.reasonMessage = reasonMessage;
        return this;
    }

    public void setTimeStampMillis(final Long timeStampMillis) {
        this.timeStampMillis = timeStampMillis;
    }

    public Long getTimeStampMillis() {
        return timeStampMillis;
    }

    /**
     * JsonSnapmirrorHistory sets this on creation and on each current-operation update, but not
     * when only last-operation details change.
     */
    public SnapmirrorHistoryEntry withTimeStampMillis(final Long timeStampMillis) {
        this.timeStampMillis = timeStampMillis;
        return this;
    }

    public void setVolumeNameCMode(final String volumeNameCMode) {
        this.volumeNameCMode = volumeNameCMode;
    }

    public String getVolumeNameCMode() {
        return volumeNameCMode;
    }

    /**
     * Chained calls may come in any order, since each with method sets only its own field.
     */
    public SnapmirrorHistoryEntry withVolumeNameCMode(final String volumeNameCMode) {
        this.volumeNameCMode = volumeNameCMode;
        return this;
    }

}
