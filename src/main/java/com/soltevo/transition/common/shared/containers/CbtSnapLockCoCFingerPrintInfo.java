package com.soltevo.transition.common.shared.containers;

import java.io.Serializable;

/**
 * <p>
 * This class is used to store file specific details like File path, type and
 * status.This is only for seven and cdot files.
 *
 */
public class CbtSnapLockCoCFingerPrintInfo implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written with the current one.
	 */
	private static final long serialVersionUID = 1277175421853441212L;

	private String sevenModePath;
	private String cModePath;
	private String sevenModeDataHash;
	private String sevenModeMetaDataHash;
	private String cModeDataHash;
	private String cModeMetaDataHash;
	/**
	 * Comparison statuses are plain strings, not an enum, so callers must agree on the exact
	 * values.
	 */
	private String comparisonStatusData;
	private String comparisonStatusMetaData;
	private String sevenModeVolume;
	private String cModeVolume;
	private String fileType;

	/**
	 * Hashing error messages are kept apart from the hash fields, so a failed hash can leave its
	 * hash field null while the message explains why.
	 */
	private String sevenModeHashingErrorMsg;
	private String cModeHashingErrorMsg;

	/**
	 * @return the comparisonStatusData
	 */
	public String getComparisonStatusData() {
		return comparisonStatusData;
	}

	/**
	 * @param comparisonStatusData the comparisonStatusData to set
	 */
	public void setComparisonStatusData(String comparisonStatusData) {
		this.comparisonStatusData = comparisonStatusData;
	}

	/**
	 * @return the comparisonStatusMetaData
	 */
	public String getComparisonStatusMetaData() {
		return comparisonStatusMetaData;
	}

	/**
	 * @param comparisonStatusMetaData the comparisonStatusMetaData to set
	 */
	public void setComparisonStatusMetaData(String comparisonStatusMetaData) {
		this.comparisonStatusMetaData = comparisonStatusMetaData;
	}

	/**
	 * @return the sevenModeDataHash
	 */
	public String getSevenModeDataHash() {
		return sevenModeDataHash;
	}

	/**
	 * @param sevenModeDataHash the sevenModeDataHash to set
	 */
	public void setSevenModeDataHash(String sevenModeDataHash) {
		this.sevenModeDataHash = sevenModeDataHash;
	}

	/**
	 * @return the sevenModeMetaDataHash
	 */
	public String getSevenModeMetaDataHash() {
		return sevenModeMetaDataHash;
	}

	/**
	 * @param sevenModeMetaDataHash the sevenModeMetaDataHash to set
	 */
	public void setSevenModeMetaDataHash(String sevenModeMetaDataHash) {
		this.sevenModeMetaDataHash = sevenModeMetaDataHash;
	}

	/**
	 * @return the cModeDataHash
	 */
	public String getcModeDataHash() {
		return cModeDataHash;
	}

	/**
	 * @param cModeDataHash the cModeDataHash to set
	 */
	public void setcModeDataHash(String cModeDataHash) {
		this.cModeDataHash = cModeDataHash;
	}

	/**
	 * @return the cModeMetaDataHash
	 */
	public String getcModeMetaDataHash() {
		return cModeMetaDataHash;
	}

	/**
	 * @param cModeMetaDataHash the cModeMetaDataHash to set
	 */
	public void setcModeMetaDataHash(String cModeMetaDataHash) {
		this.cModeMetaDataHash = cModeMetaDataHash;
	}

	/**
	 * @return the sevenModeVolume
	 */
	public String getSevenModeVolume() {
		return sevenModeVolume;
	}

	/**
	 * @param sevenModeVolume the sevenModeVolume to set
	 */
	public void setSevenModeVolume(String sevenModeVolume) {
		this.sevenModeVolume = sevenModeVolume;
	}

	/**
	 * @return the cModeVolume
	 */
	public String getcModeVolume() {
		return cModeVolume;
	}

	/**
	 * @param cModeVolume the cModeVolume to set
	 */
	public void setcModeVolume(String cModeVolume) {
		this.cModeVolume = cModeVolume;
	}

	/**
	 * @return the sevenModePath
	 */
	public String getSevenModePath() {
		return sevenModePath;
	}

	/**
	 * @param sevenModePath the sevenModePath to set
	 */
	public void setSevenModePath(String sevenModePath) {
		this.sevenModePath = sevenModePath;
	}

	/**
	 * @return the cModePath
	 */
	public String getcModePath() {
		return cModePath;
	}

	/**
	 * @param cModePath the cModePath to set
	 */
	public void setcModePath(String cModePath) {
		this.cModePath = cModePath;
	}

	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	@Override
	public String toString() {
		// Nulls print as "null" and "::" is the separator, so any field holding "::" makes the
		// line ambiguous to split. The volumes, cMode path, file type and error messages are left
		// out, so two objects differing only in those print the same.
		return sevenModePath + "::" + sevenModeDataHash + "::" + sevenModeMetaDataHash + "::" + cModeDataHash + "::"
				+ cModeMetaDataHash + "::" + comparisonStatusData + "::" + comparisonStatusMetaData;
	}

	/**
	 * @return the sevenModeHashingErrorMsg
	 */
	public String getSevenModeHashingErrorMsg() {
		return sevenModeHashingErrorMsg;
	}

	/**
	 * @param sevenModeHashingErrorMsg the sevenModeHashingErrorMsg to set
	 */
	public void setSevenModeHashingErrorMsg(String sevenModeHashingErrorMsg) {
		this.sevenModeHashingErrorMsg = sevenModeHashingErrorMsg;
	}

	/**
	 * @return the cModeHashingErrorMsg
	 */
	public String getcModeHashingErrorMsg() {
		return cModeHashingErrorMsg;
	}

	/**
	 * @param cModeHashingErrorMsg the cModeHashingErrorMsg to set
	 */
	public void setcModeHashingErrorMsg(String cModeHashingErrorMsg) {
		this.cModeHashingErrorMsg = cModeHashingErrorMsg;
	}

}
