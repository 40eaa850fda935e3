package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.cft.TransitionCftRefreshProjectCacheRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftRefreshProjectCacheResponse;
import com.soltevo.transition.cache.TransitionCFTProjectCacheUtils;
import com.soltevo.transition.session.exception.TransitionSessionException;

/**
 * Api handler to refresh the in memory project cache.
 *
 */
public class TransitionCftRefreshProjectCacheHandler
		implements APIHandler<TransitionCftRefreshProjectCacheRequest, TransitionCftRefreshProjectCacheResponse> {

	/**
	 * Reloads the in-memory project information and returns a fixed message.
	 */
	@Override
	public TransitionCftRefreshProjectCacheResponse handleRequest(TransitionCftRefreshProjectCacheRequest request) {

		// The message is built before the refresh, so it is returned even if the refresh throws.
		String response = MsgKey.SUCCESSFULLY_REFRESHED_PROJECT_CACHE.localize();

		try {
			// This reloads the project data held in memory.
			TransitionCFTProjectCacheUtils.populateProjectInMemoryInformation();
		} catch (TransitionSessionException exception) {
			// A refresh failure is only printed. It is not reported to the caller.
			exception.printStackTrace();
		}

		// The same success text is returned in every case.
		return new TransitionCftRefreshProjectCacheResponse().withResponse(response);
	}

}
