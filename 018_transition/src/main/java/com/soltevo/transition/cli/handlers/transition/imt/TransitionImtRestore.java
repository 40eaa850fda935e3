/*
 * Restores the tool to its bundled IMT database by deleting the imported IMT data file, whose path
 * comes from the same constant the import and show commands use. The execute method first passes
 * the marker "imt-restored" to APTEmsHandler, then reports one of three outcomes: nothing to
 * restore, deleted, or failed.
 */
package com.soltevo.transition.cli.handlers.transition.imt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;
import com.soltevo.transition.multicontrollerprecheck.APTEmsHandler;

import java.io.File;

@Cli
public class TransitionImtRestore extends TransitionZapiExecutingCliHandler {
    private static final String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();

    private final String basePath;

    /**
     * Constructor.
     *
     * @param cliContext the context used by the handler for CLI operations
     */
    public TransitionImtRestore(final TransitionZapiExecutingCliContext cliContext) {

        super(cliContext);

        // Absolute path of the install directory, read from the option value store; the
        // INSTALL_DIR value is cast to File before its path is taken.
        basePath = ((File) TransitionEnvironmentProperties.INSTALL_DIR
                .get(TransitionOptionValueStore.getOptionValueStore())).getAbsolutePath();
    }

    /**
     * Deletes imported IMT file to default to using built-in IMT.
     *
     * @return response text confirming deletion of imported IMT file
     */
    @SuppressWarnings({ "null", "resource" })
    public CliResponse execute() {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        File restoredImtFile = null;
        System.out.println("Restoring IMT database to default.");

        // Runs before the file check, so it is sent even when there is nothing to delete or the
        // deletion fails.
        new APTEmsHandler().update_IMT_IN_APT_EMS("imt-restored");

        try {
            restoredImtFile = new File(IMT_DATA_FILE_PATH);
            if (!restoredImtFile.exists()) {
                return cliResponse.append("Nothing to restore. The tool is already using the bundled IMT database.\n");
            } else {
                // File.delete signals failure by returning false rather than throwing, so both
                // failure paths end in the same message.
                if (restoredImtFile.delete()) {
                    return cliResponse.append("IMT database successfully restored.\n");
                } else {
                    return cliResponse.append("IMT database failed to restore.\n");
                }
            }
        } catch (Exception e) {
            return cliResponse.append("IMT database failed to restore.\n");
        }
    }

}
