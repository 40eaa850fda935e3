/*
 * Lists the quota states as constants, each paired with a lowercase string, plus a lookup from a
 * string back to a constant.
 */
package com.soltevo.transition.common.util.ontap.wafl;

import org.apache.commons.lang.StringUtils;

public enum QuotaStatus {

	CORRUPT("corrupt"),
	INITIALIZING("initializing"),
	OFF("off"),
	ON("on"),
	RESIZING("resizing"),
	REVERTING("reverting"),
	UPGRADING("upgrading");
	
	private String quotaStatus;
	
	private QuotaStatus(String quotaStatus) {
		this.quotaStatus = quotaStatus;
	}
	
	public String getQuotaStatus(){
		return quotaStatus;
	}
	
	/**
	 * Matches the constant name, case-sensitive: "ON" gives ON, but "on", null or unknown text
	 * gives null.
	 */
	public static QuotaStatus getQuotaStatus(String quotaStatusStr){
		QuotaStatus qStatus = null;
		
		for(QuotaStatus quotaStatus : QuotaStatus.values()){
			if(StringUtils.equals(quotaStatusStr, quotaStatus.name())){
				qStatus = quotaStatus;
				break;
			}
		}//end of for()
		
		return qStatus;
		
	}//end of getQuotaStatus()
	
	

}
