/*
 * Holds high-availability data for one 7-Mode controller: its own address and name, its partner's
 * name, address and system ID, whether it is in an HA pair, an HA status text and an enabled flag,
 * each exposed through a plain getter and setter.
 */
package com.soltevo.transition.common.util.ontap.cft;

/**
 * In 7mode, ha details for the dual controller
 */
public class HaDetails {

	/**
	 * Every field is transient, so default Java serialization leaves all of them out.
	 */
	private transient String systemIP;

	private transient String systemName;

	private transient String partnerName;

	private transient String partnerIP;

	private transient String partnerSystemId;

	/**
	 * Boxed Boolean, so this field and isEnabled read as null until set, rather than false.
	 */
	private transient Boolean isHaPair;

	private transient String haStatus;

	private transient Boolean isEnabled;

	public String getSystemIP() {
		return systemIP;
	}

	public void setSystemIP(String systemIP) {
		this.systemIP = systemIP;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerIP() {
		return partnerIP;
	}

	public void setPartnerIP(String partnerIP) {
		this.partnerIP = partnerIP;
	}

	public String getPartnerSystemId() {
		return partnerSystemId;
	}

	public void setPartnerSystsemId(String partnerSystemId) {
		this.partnerSystemId = partnerSystemId;
	}

	public Boolean getIsHaPair() {
		return isHaPair;
	}

	public void setIsHaPair(Boolean isHaPair) {
		this.isHaPair = isHaPair;
	}

	public String getHaStatus() {
		return haStatus;
	}

	public void setHaStatus(String haStatus) {
		this.haStatus = haStatus;
	}

	public Boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
}
