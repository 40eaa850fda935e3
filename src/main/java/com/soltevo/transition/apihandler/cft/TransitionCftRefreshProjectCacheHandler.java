package com.soltevo.transition.apihandler.cft;

import com.soltevo.autozapi.ApiExecutionException;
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

		// The message is built before the refresh.
		String response = MsgKey.SUCCESSFULLY_REFRESHED_PROJECT_CACHE.localize();

		try {
			// This reloads the project data held in memory.
			TransitionCFTProjectCacheUtils.populateProjectInMemoryInformation();
		} catch (TransitionSessionException exception) {
			// A refresh failure is printed and reported to the caller.
			exception.printStackTrace();
			throw new ApiExecutionException(exception.getMessage(), exception);
		}

		// The success text is returned only when the refresh completes.
		return new TransitionCftRefreshProjectCacheResponse().withResponse(response);
	}

}
