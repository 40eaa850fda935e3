/*
 * Holds four flags from collecting SAN information for an SVM: whether iSCSI, FCP and LUNs were
 * found, and whether the fetch succeeded. SanCtaUtil saves it to JSON and loads it back, and each
 * flag starts as false until it is set.
 */
package com.soltevo.transition.operations.util.san;

public class SanSvmCollectPojo {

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
