package com.soltevo.transition.gui.client.views;

/**
 * Callback the GUI passes to a view or dialog; the caller implements it anonymously.
 */
public interface PreCheckCallback {

	void onPreCheckSuccess();

	void onPreCheckFailure(Throwable caught);

	/**
	 * Hands the job id to the caller to keep.
	 */
	void saveJobId(String jobId);
}
