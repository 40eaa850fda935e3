/*
 * Restores the IMT database to its bundled default by deleting the imported data file at a fixed
 * path. Before touching the file, it records an "imt-restored" status through APTEmsHandler. The
 * text it returns covers three outcomes: no imported file existed, the file was deleted, or the
 * deletion returned false or threw.
 */
package com.soltevo.transition.cli.handlers.transition.imt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;
import com.soltevo.transition.multicontrollerprecheck.APTEmsHandler;

import java.io.File;

@Cli
public class TransitionImtRestore extends TransitionZapiExecutingCliHandler {

	/**
	 * Resolved once when the class loads, so every run of the command checks the same path.
	 */
	private final static String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();

	public TransitionImtRestore(TransitionZapiExecutingCliContext cliContext) {
		super(cliContext);
	}

	public CliResponse execute() {

		SimpleTextResponse cliResponse = new SimpleTextResponse();

		System.out.println("Restoring IMT database to default.");

		//update the APTEMS for IMT database restore status
		APTEmsHandler am = new APTEmsHandler();
		// The status is sent before the file is examined, so it is recorded whether or not the
		// deletion later succeeds.
		am.update_IMT_IN_APT_EMS("imt-restored");

		try {
			File file = new File(IMT_DATA_FILE_PATH);
			// A missing file means the tool is already reading the bundled database, so nothing is
			// deleted.
			if (!file.exists()) {
				return cliResponse.append("Nothing to restore. The tool is already using the bundled IMT database.\n");
			}
			if (file.delete()) {
				return cliResponse.append("IMT database successfully restored.\n");
			} else {
				return cliResponse.append("IMT database failed to restore.\n");
			}
		} catch (Exception e) {
			// Any exception from the file checks gives the same failure message as a false result
			// from delete.
			return cliResponse.append("IMT database failed to restore.\n");
		}

	}
}
