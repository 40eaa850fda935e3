/*
 * Handles the version command by sending a get-version request through the inherited executor and
 * printing the returned version, plus client and change details when verbose output is requested
 * on a non-promoted build.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionGetVersionRequest;
import com.soltevo.transition.api.transition.TransitionGetVersionResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.VersionProperties;

@Cli
public class TransitionVersion extends TransitionZapiExecutingCliHandler {

	public TransitionVersion(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	/**
	 * The flag can be given as -v or --verbose, or left out.
	 */
	public CliResponse execute(@CliOption(required = false, longName = "verbose", shortName = 'v') boolean verbose) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();

		// All fields printed below come from this one response.
		TransitionGetVersionResponse versionResponse = executeZapiSilent(new TransitionGetVersionRequest());
		cliResponse.appendLine(versionResponse.getVersion());
		// Both conditions must hold, so on a promoted build -v still prints only the version line.
		if (verbose && !VersionProperties.isPromotedBuild()) {
			cliResponse.appendLine();
			cliResponse.appendLine("       Client : %s", versionResponse.getClient());
			cliResponse.appendLine("  Client path : %s", versionResponse.getClientPath());
			cliResponse.appendLine("Change number : %s", versionResponse.getChangeNumber());
		}

		return cliResponse;
	}
}
