/*
 * Names the three transition kinds by full label, short code and bit value. The bit values 1, 2
 * and 4 are distinct powers of two, so they can be OR-ed into one int mask; for example, CBT with
 * QBT gives 5.
 */
package com.soltevo.transition.common.shared.session.utils;

/**
 * This Enum is used to represent the type of the MigrationType eg: CopyBased Snapmirror,Copy Free Transition,Qtree Breakout.
 *
 */

public enum MigrationType {

	CBT("Copy-Based Transition", "CBT" , 1),
	CFT("Copy-Free Transition", "CFT" , 2),
	QBT("Qtree Breakout Transition", "QBT" , 4);
	
	private String type;
	private String shortName;
	private int bitValue;
	
	private MigrationType(String type, String name, int bitValue){
		this.type = type;
		this.shortName = name;
		setBitValue(bitValue);
	}
	
	/**
	 * Compares the full label, such as "Copy-Free Transition", through
	 * TransitionStringUtils.isEqual; returns null when nothing matches.
	 */
	public static MigrationType getJobType(String jobTypeString) {
		MigrationType jobType = null;
		for (MigrationType entry : values()) {
			if (TransitionStringUtils.isEqual(entry.getType(), jobTypeString)) {
				jobType = entry;
				break;
			}
		}
		return jobType;
	}
	
	/**
	 * Runs the same scan against short codes such as "QBT", also returning null on no match.
	 */
	public static MigrationType getMigrationTypeFromShortName(String shortName) {
		MigrationType jobType = null;
		for (MigrationType entry : values()) {
			if (TransitionStringUtils.isEqual(entry.getShortName(), shortName)) {
				jobType = entry;
				break;
			}
		}
		return jobType;
	}

	public String getType() {
		return type;
	}

	public String getShortName() {
		return shortName;
	}

	public int getBitValue() {
		return bitValue;
	}

	public void setBitValue(int bitValue) {
		this.bitValue = bitValue;
	}
	
}
