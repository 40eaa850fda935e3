/*
 * Hidden, deprecated command that exports a session's LUN map to an output file. All of the work
 * is done by TransitionCliHandlerUtil.exportLunMap.
 */
package com.soltevo.transition.cli.handlers.transition.export;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.transition.cli.handlers.transition.util.TransitionCliHandlerUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * deprecatedBy names the replacement command string, and the handler stays hidden.
 */
@Cli(hidden = true, deprecatedBy = "transition cbt export lunmap")
public class TransitionExportLunmap extends TransitionZapiExecutingCliHandler {

	public TransitionExportLunmap(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute(@CliOption(required = true, longName = "session-name", shortName = 's') String sessionName,
							   @CliOption(required = true, longName = "output-file", shortName = 'o') String outputFilename) {
		// Passes this handler itself to the helper and returns whatever response the helper
		// builds, unchanged.
		return TransitionCliHandlerUtil.exportLunMap(sessionName, outputFilename, this);
	}
}
