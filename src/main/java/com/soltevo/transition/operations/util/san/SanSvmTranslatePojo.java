/*
 * Holds the same four flags as the SVM collect result (iSCSI, FCP and LUNs present, and whether
 * the fetch succeeded), here for the translate step. SanCtaUtil saves it as JSON and loads it
 * back; flags start as false.
 */
package com.soltevo.transition.operations.util.san;

public class SanSvmTranslatePojo {

	private transient boolean iSCSIpresent;
	private transient boolean fcpPresent;
	private transient boolean lunsPresent;
	private transient boolean infoFetchSuccessful;

	public boolean isiSCSIpresent() {
		return iSCSIpresent;
	}

	public void setiSCSIpresent(boolean iSCSIpresent) {
		this.iSCSIpresent = iSCSIpresent;
	}

	/**
	 * The FCP accessors read and write the field fcpPresent.
	 */
	public boolean isFCPpresent() {
		return fcpPresent;
	}

	public void setFCPpresent(boolean fCPpresent) {
		fcpPresent = fCPpresent;
	}

	public boolean isLunsPresent() {
		return lunsPresent;
	}

	public void setLunsPresent(boolean lunsPresent) {
		this.lunsPresent = lunsPresent;
	}

	public boolean isInfoFetchSuccessful() {
		return infoFetchSuccessful;
	}

	public void setInfoFetchSuccessful(boolean infoFetchSuccessful) {
		this.infoFetchSuccessful = infoFetchSuccessful;
	}
	
	

}
