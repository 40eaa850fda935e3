/*
 * Answers the version request with build metadata read from VersionProperties. The request object
 * is not read.
 */
package com.soltevo.transition.apihandler;

import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionResponse;
import com.soltevo.transition.api.transition.TransitionVersionTuple;
import com.soltevo.transition.common.VersionProperties;

/**
 * This class implements the necessary steps to handle the {@link TransitionGetVersionRequest} API call. It returns back
 * a {@link TransitionGetVersionResponse} object to the client.
 */
public class TransitionGetVersionHandler implements
        APIHandler<TransitionGetVersionRequest, TransitionGetVersionResponse> {

    @Override
    public TransitionGetVersionResponse handleRequest(TransitionGetVersionRequest request) {
        // Each call builds a new response from static VersionProperties getters: build timestamp,
        // version string, client, client path and change number at the top level, plus generation,
        // major and minor nested in a TransitionVersionTuple.
        return new TransitionGetVersionResponse()
                .withBuildTimestamp(VersionProperties.getBuildTimestamp())
                .withVersion(VersionProperties.getVersionString())
                .withClient(VersionProperties.getClient())
                .withClientPath(VersionProperties.getClientPath())
                .withChangeNumber(VersionProperties.getChange())
                .withVersionTuple(
                        new TransitionVersionTuple()
                                .withGeneration(VersionProperties.getGeneration())
                                .withMajor(VersionProperties.getMajor())
                                .withMinor(VersionProperties.getMinor()));
    }

}
