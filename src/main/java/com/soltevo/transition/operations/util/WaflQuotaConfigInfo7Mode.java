/*
 * Holds one collected 7-Mode quota entry. It has the volume, qtree, quota type and target that
 * identify the entry, a quota-enabled flag, and the raw QuotaGetEntryResponse. Plain getters and
 * setters with no checks; WaflCollectPojo keeps a list of these.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.quota.QuotaGetEntryResponse;

/**
 * Wrapper POJO class hold the collected quota config from seven mode.
 * 
 */

public final class WaflQuotaConfigInfo7Mode {

	private transient String volume;
	private transient String qtree;
	private transient String quotaType;
	private transient String quotaTarget;
	/**
	 * A primitive, so an entry whose flag was never set reads as false.
	 */
	private transient boolean quotaEnabled;
	/**
	 * Null until setQuota7Mode is called.
	 */
	private transient QuotaGetEntryResponse quota7Mode;

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getQtree() {
		return qtree;
	}

	public void setQtree(String qtree) {
		this.qtree = qtree;
	}

	public String getQuotaType() {
		return quotaType;
	}

	public void setQuotaType(String quotaType) {
		this.quotaType = quotaType;
	}

	public String getQuotaTarget() {
		return quotaTarget;
	}

	public void setQuotaTarget(String quotaTarget) {
		this.quotaTarget = quotaTarget;
	}

	public boolean isQuotaEnabled() {
		return quotaEnabled;
	}

	public void setQuotaEnabled(boolean quotaEnabled) {
		this.quotaEnabled = quotaEnabled;
	}

	public QuotaGetEntryResponse getQuota7Mode() {
		return quota7Mode;
	}

	public void setQuota7Mode(QuotaGetEntryResponse quota7Mode) {
		this.quota7Mode = quota7Mode;
	}

}
