/*
 * Tracks the SnapLock chain-of-custody run for one volume: its snapshot name, current status,
 * progress, file counts, result file name, and whether the volume was offlined or its files
 * listed. Every field is read and written through a plain getter and setter, and nothing checks
 * that the counts agree with each other or with the status.
 */
package com.soltevo.transition.common.shared.containers;

import com.soltevo.transition.common.shared.utils.SnapLockCocStatus;

import java.io.Serializable;

public class CbtSnapLockCocVolumeInfo implements Serializable {

	private static final long serialVersionUID = 1111650544063787161L;

	/**
	 * Starts as an empty string rather than null, as does cocResultFileName, so the getter returns
	 * non-null until a setter passes null.
	 */
	private String snapshotName = "";

	/**
	 * Null until set. SnapLockCocStatus.getEnumFromSnapLockCocStatusString defaults unknown text
	 * to NOT_STARTED, but this field gets no such default.
	 */
	private SnapLockCocStatus status;

	private long progress;

	private long totalFiles;

	private long matchedCount;

	private long unmatchedCount;

	private long regularFilesCount;

	private long failedFilesCount;

	private String cocResultFileName = "";

	private boolean volumeOfflined = false;
	
	/**
	 * Has no initializer, unlike volumeOfflined, but still starts false as a Java boolean field.
	 */
	private boolean filesListed;

	
	
	public boolean isFilesListed() {
		return filesListed;
	}

	public void setFilesListed(boolean filesListed) {
		this.filesListed = filesListed;
	}

	public String getCocResultFileName() {
		return cocResultFileName;
	}

	public void setCocResultFileName(String cocResultFileName) {
		this.cocResultFileName = cocResultFileName;
	}

	public String getSnapshotName() {
		return snapshotName;
	}

	public void setSnapshotName(String snapshotName) {
		this.snapshotName = snapshotName;
	}

	public SnapLockCocStatus getStatus() {
		return status;
	}

	public void setStatus(SnapLockCocStatus status) {
		this.status = status;
	}

	public boolean isVolumeOfflined() {
		return volumeOfflined;
	}

	public void setVolumeOfflined(boolean volumeOfflined) {
		this.volumeOfflined = volumeOfflined;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getTotalFiles() {
		return totalFiles;
	}

	public void setTotalFiles(long totalFiles) {
		this.totalFiles = totalFiles;
	}

	public long getMatchedCount() {
		return matchedCount;
	}

	public void setMatchedCount(long matchedCount) {
		this.matchedCount = matchedCount;
	}

	public long getUnmatchedCount() {
		return unmatchedCount;
	}

	public void setUnmatchedCount(long unmatchedCount) {
		this.unmatchedCount = unmatchedCount;
	}

	public long getRegularFilesCount() {
		return regularFilesCount;
	}

	public void setRegularFilesCount(long regularFilesCount) {
		this.regularFilesCount = regularFilesCount;
	}

	public long getFailedFilesCount() {
		return failedFilesCount;
	}

	public void setFailedFilesCount(long failedFilesCount) {
		this.failedFilesCount = failedFilesCount;
	}

}
