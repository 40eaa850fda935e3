package com.soltevo.transition.server.example;

import com.soltevo.autozapi.client.ZapiRunner;
import com.soltevo.autozapi.client.ZapiTarget;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionResponse;
import com.soltevo.transition.common.zapirunner.ZapiRunnerUtil;

/**
 * A simple example to retrieve the version information of the coordinator.
 */
public final class Main {

    /**
     * Only a static entry point; not meant to be instantiated.
     */
    private Main() {
    }

    /**
     * This example shows how to retrieve the version information from the
     * coordinator using {@link TransitionGetVersionRequest} and
     * {@link TransitionGetVersionResponse}.
     *
     * Here we build the {@link ZapiRunner} class to allow communications with
     * the coordinator. We specify various parameters in the builder class.
     *
     * A simple ZAPI request is built and executed. It does not have any
     * parameters, but some requests will have elements that must be set before
     * the request itself can be run. See
     * {@link com.soltevo.transition.server.example.CredentialBankZapiTest}
     * for an example.
     *
     * @param args All program arguments are discarded.
     */
    public static void main(String[] args) {
        // The runner targets the coordinator at a fixed address; change the host and port to match
        // your deployment.
        final ZapiRunner runner = ZapiRunnerUtil
                .getZapiRunnerFactory()
                .createZapiRunner(
                        ZapiTarget.builder()

                                // Set the hostname of the server.
                                .withHost("10.73.9.71")

                                // Set the port number to which the
                                // program will connect.
                                .withPort(8080)

                                // Define the API target for the request.
                                .withTargetType(ZapiTarget.TargetType.DFM)

                                .useHttp()           // Turn off SSL.

                                .build());            // Build the ZapiRunner.

        // This request has no parameters.
        final TransitionGetVersionRequest request
                = new TransitionGetVersionRequest();

        // Run the request and print the result.
        final TransitionGetVersionResponse response = runner.run(request);

        // A failed request throws out of run, so this line only runs on success.
        System.out.println("Version of server is: " + response.getVersion());
    }

}
