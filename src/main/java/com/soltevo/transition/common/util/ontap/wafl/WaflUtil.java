package com.soltevo.transition.common.util.ontap.wafl;

import org.apache.commons.lang.StringUtils;

public class WaflUtil {
	
	private WaflUtil(){
	}
	
	/**
	 * 
	 * To check whether Volume is read Only on or not.
	 * 
	 * @param raidStatus
	 *            status of volume
	 * @return true if the status is read-only, false otherwise
	 * 
	 */

	public static boolean isReadOnly7ModeVolume(String raidStatus) {
		// Stays false for null or empty input; otherwise a comma-separated status such as "online,
		// read-only" gives true.
		boolean isReadOnly = false;
		if (StringUtils.isNotEmpty(raidStatus)) {
			String[] statusList = raidStatus.split(",");
			for (String status : statusList) {
				if (StringUtils.equals(status.trim(), "read-only")) {
					isReadOnly = true;
					break;
				}
			}
		}
		return isReadOnly;
	}

}
