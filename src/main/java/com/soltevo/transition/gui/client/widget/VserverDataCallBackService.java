package com.soltevo.transition.gui.client.widget;

/**
 * Told when the SVMs of the selected clusters have been read (or the reading failed).
 */
public interface VserverDataCallBackService {

	/**
	 * Called once the SVMs have been read.
	 */
	void onDataReceiverSuccess();

	/**
	 * caught is the error the reading ended with.
	 */
	void onDataReceiverFailure(Throwable caught);
}
