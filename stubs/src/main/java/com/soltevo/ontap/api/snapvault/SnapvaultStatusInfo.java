/*
 * Stands in for the in-house ONTAP API class library (the generated ONTAP API classes) the program
 * was built with: only the classes and members that the program uses.
 */
package com.soltevo.ontap.api.snapvault;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.joda.time.DateTime;

/**
 * The ZAPI typedef {@code snapvault-status-info}.
 */
@Typedef("snapvault-status-info")
public class SnapvaultStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String destinationPath;
    private String destinationSystem;
    private DateTime lagTime;
    private String sourcePath;
    private String sourceSystem;
    private String state;
    private String status;
    private String baseSnapshot;
    private String contents;
    private String currentTransferError;
    private String currentTransferType;
    private Long lastTransferDuration;
    private String lastTransferFromPath;
    private String lastTransferFromSystem;
    private Long lastTransferSize;
    private String lastTransferType;
    private Long transferProgress;

    @Element("destination-path")
    @Type("string")
    @Optional
    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public SnapvaultStatusInfo withDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
        return this;
    }

    @Element("destination-system")
    @Type("string")
    @Optional
    public void setDestinationSystem(String destinationSystem) {
        this.destinationSystem = destinationSystem;
    }

    public String getDestinationSystem() {
        return destinationSystem;
    }

    public SnapvaultStatusInfo withDestinationSystem(String destinationSystem) {
        this.destinationSystem = destinationSystem;
        return this;
    }

    @Element("lag-time")
    @Type("integer")
    @Optional
    public void setLagTime(DateTime lagTime) {
        this.lagTime = lagTime;
    }

    public DateTime getLagTime() {
        return lagTime;
    }

    public SnapvaultStatusInfo withLagTime(DateTime lagTime) {
        this.lagTime = lagTime;
        return this;
    }

    @Element("source-path")
    @Type("string")
    @Optional
    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public SnapvaultStatusInfo withSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
        return this;
    }

    @Element("source-system")
    @Type("string")
    @Optional
    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public SnapvaultStatusInfo withSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
        return this;
    }

    @Element("state")
    @Type("string")
    @Optional
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public SnapvaultStatusInfo withState(String state) {
        this.state = state;
        return this;
    }

    @Element("status")
    @Type("string")
    @Optional
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public SnapvaultStatusInfo withStatus(String status) {
        this.status = status;
        return this;
    }

    @Element("base-snapshot")
    @Type("string")
    @Optional
    public void setBaseSnapshot(String baseSnapshot) {
        this.baseSnapshot = baseSnapshot;
    }

    public String getBaseSnapshot() {
        return baseSnapshot;
    }

    public SnapvaultStatusInfo withBaseSnapshot(String baseSnapshot) {
        this.baseSnapshot = baseSnapshot;
        return this;
    }

    @Element("contents")
    @Type("string")
    @Optional
    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    public SnapvaultStatusInfo withContents(String contents) {
        this.contents = contents;
        return this;
    }

    @Element("current-transfer-error")
    @Type("string")
    @Optional
    public void setCurrentTransferError(String currentTransferError) {
        this.currentTransferError = currentTransferError;
    }

    public String getCurrentTransferError() {
        return currentTransferError;
    }

    public SnapvaultStatusInfo withCurrentTransferError(String currentTransferError) {
        this.currentTransferError = currentTransferError;
        return this;
    }

    @Element("current-transfer-type")
    @Type("string")
    @Optional
    public void setCurrentTransferType(String currentTransferType) {
        this.currentTransferType = currentTransferType;
    }

    public String getCurrentTransferType() {
        return currentTransferType;
    }

    public SnapvaultStatusInfo withCurrentTransferType(String currentTransferType) {
        this.currentTransferType = currentTransferType;
        return this;
    }

    @Element("last-transfer-duration")
    @Type("integer")
    @Optional
    public void setLastTransferDuration(Long lastTransferDuration) {
        this.lastTransferDuration = lastTransferDuration;
    }

    public Long getLastTransferDuration() {
        return lastTransferDuration;
    }

    public SnapvaultStatusInfo withLastTransferDuration(Long lastTransferDuration) {
        this.lastTransferDuration = lastTransferDuration;
        return this;
    }

    @Element("last-transfer-from-path")
    @Type("string")
    @Optional
    public void setLastTransferFromPath(String lastTransferFromPath) {
        this.lastTransferFromPath = lastTransferFromPath;
    }

    public String getLastTransferFromPath() {
        return lastTransferFromPath;
    }

    public SnapvaultStatusInfo withLastTransferFromPath(String lastTransferFromPath) {
        this.lastTransferFromPath = lastTransferFromPath;
        return this;
    }

    @Element("last-transfer-from-system")
    @Type("string")
    @Optional
    public void setLastTransferFromSystem(String lastTransferFromSystem) {
        this.lastTransferFromSystem = lastTransferFromSystem;
    }

    public String getLastTransferFromSystem() {
        return lastTransferFromSystem;
    }

    public SnapvaultStatusInfo withLastTransferFromSystem(String lastTransferFromSystem) {
        this.lastTransferFromSystem = lastTransferFromSystem;
        return this;
    }

    @Element("last-transfer-size")
    @Type("integer")
    @Optional
    public void setLastTransferSize(Long lastTransferSize) {
        this.lastTransferSize = lastTransferSize;
    }

    public Long getLastTransferSize() {
        return lastTransferSize;
    }

    public SnapvaultStatusInfo withLastTransferSize(Long lastTransferSize) {
        this.lastTransferSize = lastTransferSize;
        return this;
    }

    @Element("last-transfer-type")
    @Type("string")
    @Optional
    public void setLastTransferType(String lastTransferType) {
        this.lastTransferType = lastTransferType;
    }

    public String getLastTransferType() {
        return lastTransferType;
    }

    public SnapvaultStatusInfo withLastTransferType(String lastTransferType) {
        this.lastTransferType = lastTransferType;
        return this;
    }

    @Element("transfer-progress")
    @Type("integer")
    @Optional
    public void setTransferProgress(Long transferProgress) {
        this.transferProgress = transferProgress;
    }

    public Long getTransferProgress() {
        return transferProgress;
    }

    public SnapvaultStatusInfo withTransferProgress(Long transferProgress) {
        this.transferProgress = transferProgress;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapvaultStatusInfo)) {
            return false;
        }
        SnapvaultStatusInfo that = (SnapvaultStatusInfo) obj;
        return new EqualsBuilder().
            append(this.destinationPath, that.destinationPath).
            append(this.destinationSystem, that.destinationSystem).
            append(this.lagTime, that.lagTime).
            append(this.sourcePath, that.sourcePath).
            append(this.sourceSystem, that.sourceSystem).
            append(this.state, that.state).
            append(this.status, that.status).
            append(this.baseSnapshot, that.baseSnapshot).
            append(this.contents, that.contents).
            append(this.currentTransferError, that.currentTransferError).
            append(this.currentTransferType, that.currentTransferType).
            append(this.lastTransferDuration, that.lastTransferDuration).
            append(this.lastTransferFromPath, that.lastTransferFromPath).
            append(this.lastTransferFromSystem, that.lastTransferFromSystem).
            append(this.lastTransferSize, that.lastTransferSize).
            append(this.lastTransferType, that.lastTransferType).
            append(this.transferProgress, that.transferProgress).
            isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().
            append(this.destinationPath).
            append(this.destinationSystem).
            append(this.lagTime).
            append(this.sourcePath).
            append(this.sourceSystem).
            append(this.state).
            append(this.status).
            append(this.baseSnapshot).
            append(this.contents).
            append(this.currentTransferError).
            append(this.currentTransferType).
            append(this.lastTransferDuration).
            append(this.lastTransferFromPath).
            append(this.lastTransferFromSystem).
            append(this.lastTransferSize).
            append(this.lastTransferType).
            append(this.transferProgress).
            toHashCode();
    }
}
