/*
 * Pairs each aggregate RAID type string with a minimum disk count read through
 * getMinNumberOfDisksRequiedOnCluster, and offers a static string-to-constant lookup.
 */
package com.soltevo.transition.common.cft.enums;

public enum OntapAggregateRAIDTypes {

	RAID4("raid4",3),
	RAID_DP("raid_dp",5),

	//clustered ONTAP returns raid type as mixed_raid_type for aggregates like "m1.aggregate" (metadata aggregate).
	MIXED_RAID_TYPE("mixed_raid_type",8)
	;

	private String raidTypeAsString;
	/**
	 * Minimum disk count per RAID type as set above: 3 for raid4, 5 for raid_dp and 8 for
	 * mixed_raid_type.
	 */
	private Integer minNumberOfDisksRequiedOnCluster;

	private OntapAggregateRAIDTypes(String raidStatusAsString, Integer minNoOfDisksRequiredOnCDot) {
		raidTypeAsString = raidStatusAsString;
		minNumberOfDisksRequiedOnCluster = minNoOfDisksRequiredOnCDot;
	}

	/**
	 * @return the raidTypeAsString
	 */
	public String getRaidTypeAsString() {
		return raidTypeAsString;
	}

	/**
	 * @return the minNumberOfDisksRequiedOnCluster
	 */
	public Integer getMinNumberOfDisksRequiedOnCluster() {
		return minNumberOfDisksRequiedOnCluster;
	}

	/**
	 * Uses exact, case-sensitive equals on each constant's string. For example, "raid_dp" gives
	 * RAID_DP, while "RAID_DP", null or any unlisted type gives null.
	 */
	public static OntapAggregateRAIDTypes getRaidTypeEnum(String raidTypeString) {
		for (OntapAggregateRAIDTypes raidTypeEnum : OntapAggregateRAIDTypes.values()) {
			if (raidTypeEnum.getRaidTypeAsString().equals(raidTypeString)) {
				return raidTypeEnum;
			}
		}
		return null;
	}
}
