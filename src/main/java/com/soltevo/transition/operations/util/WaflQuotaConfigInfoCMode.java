/*
 * Pairs one translated cluster-mode QuotaSetEntryRequest with a quota-enabled flag;
 * WaflTranslatePojo holds a list of these.
 */
package com.soltevo.transition.operations.util;

import com.soltevo.ontap.api.quota.QuotaSetEntryRequest;

/**
 * Wrapper POJO class hold the translated quota config for cluster mode.
 * 
 */

public final class WaflQuotaConfigInfoCMode {

	/**
	 * A single request, null until set.
	 */
	private transient QuotaSetEntryRequest quotaListCMode;
	/**
	 * Primitive, so it reads false until set.
	 */
	private transient boolean quotaEnabled;

	public boolean isQuotaEnabled() {
		return quotaEnabled;
	}

	public void setQuotaEnabled(boolean quotaEnabled) {
		this.quotaEnabled = quotaEnabled;
	}

	public QuotaSetEntryRequest getQuotaListCMode() {
		return quotaListCMode;
	}

	public void setQuotaListCMode(QuotaSetEntryRequest quotaListCMode) {
		this.quotaListCMode = quotaListCMode;
	}
}
