package com.soltevo.transition.common.util.ontap.cft;

/**
 * Util class to have source 7Mode storage details
 */

public class SourceSystemInfo {

	/** The {@link SystemDetails7Mode} from the 7Mode source storage system */
	private transient SystemDetails7Mode systemDetails7Mode;

	/** The {@link CredBankDetails} from the 7Mode source storage system */
	private transient CredBankDetails credBankdetails;
	
	/**
	 * Either field may be null: system details are unset when the device probe fails part-way.
	 */
	public SystemDetails7Mode getSystemDetails7Mode() {
		return systemDetails7Mode;
	}

	public void setSystemDetails7Mode(SystemDetails7Mode systemDetails7Mode) {
		this.systemDetails7Mode = systemDetails7Mode;
	}

	/**
	 * Set for every device probed by FetchSourceSystemInfo, including failures, where its status
	 * holds ERROR.
	 */
	public CredBankDetails getCredBankdetails() {
		return credBankdetails;
	}

	public void setCredBankdetails(CredBankDetails credBankdetails) {
		this.credBankdetails = credBankdetails;
	}

}
