/*
 * Exports a session's LUN mapping to a file the user chooses. It requests the export for the named
 * session, takes a file path from the response and copies that file to the output path with
 * Commons IO. The class carries the disabled-CLI marker. Both success and copy failure are
 * reported as text in the returned response rather than thrown.
 */
package com.soltevo.transition.cli.handlers.transition.export;

import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapRequest;
import com.soltevo.transition.api.transition.TransitionSessionExportLunmapResponse;
import com.soltevo.transition.cli.util.DisabledCli;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Transition LUN mapping export cli handler.
 */
@DisabledCli
public class TransitionExportLunmap extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor
     *
     * @param cliContext cli context
     */
    public TransitionExportLunmap(final TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }

    /**
     * Execute.
     *
     * @param sessionName    session name
     * @param outputFilename output filename path
     * @return CliResponse CliResponse
     */
    public CliResponse execute(
        @CliOption(required = true, longName = "session-name", shortName = 's') final String sessionName,
        @CliOption(required = true, longName = "output-file", shortName = 'o') final String outputFilename) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // This request runs before the try block, so exceptions from it are not caught by this
        // method.
        TransitionSessionExportLunmapResponse response =
            executeZapiSilent(new TransitionSessionExportLunmapRequest().withSessionName(sessionName));
        try {

            File source = new File(response.getFilePath());
            File destination = new File(outputFilename);
            // If the destination already exists, it is not recreated, and the copy overwrites its
            // contents.
            if (!destination.exists()) {
                destination.createNewFile();
            }
            FileUtils.copyFile(source, destination);
        } catch (IOException e) {
            // An IOException from creating the destination or from the copy becomes a failure
            // message naming the destination. The exception's own detail is not shown.
            return cliResponse.append("Failed to copy the file to destination %s", outputFilename);
        }
        return cliResponse.append("Successfully exported the LUN mapping information to the file %s \n",
                                  outputFilename);
    }
}
