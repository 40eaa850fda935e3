package com.soltevo.transition.cli.handlers.transition.cft.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftLifRemoveRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifRemoveResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * <p>
 * Implements the "transition-cft lif remove" CLI command, which removes a Logical Interface from the project.
 * Extends {@link TransitionZapiExecutingCliHandler} which executes the Transition ZAPI for the actual LIF remove operation.
 * </p>
 */
@Cli(hidden = true)
public class TransitionCftLifRemove extends TransitionZapiExecutingCliHandler {
    
    /**
     * Constructor for {@link TransitionCftLifRemove}.
     *
     * @param cliContext
     *            The {@link TransitionZapiExecutingCliContext}
     *            for transition ZAPI execution
     */
    public TransitionCftLifRemove(TransitionZapiExecutingCliContext cliContext) {
        // The context is handed to the base class, which owns ZAPI execution for this command.
        super(cliContext);
    }

    /**
     * Implements the CLI command for removing the Logical Interface identified by its IP Address.
     *
     * @param projectName Name of the project
     * @param ipAddress ipAddress of the the LIF
     * @param svmName storage Virtual machine name
     *
     * @return text result of performing the LIF operation
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "svm_name", shortName = 'v') String svmName,
            @CliOption(required = true, longName = "ip-address", shortName = 'i') String ipAddress
        ) {

        // Initialize the response object
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Removal needs only project, SVM and IP address; the IP address picks the LIF to remove,
        // and no other LIF attribute is sent.
        TransitionCftLifRemoveRequest request= new TransitionCftLifRemoveRequest().withProjectName(projectName).withIpAddress(ipAddress).withSvmName(svmName);
        // Perform the actual execution of the CFT Zapi. Output is silenced to stdout
        TransitionCftLifRemoveResponse zapiResponse = executeZapiSilent(request);
        // A trailing newline is appended so the ZAPI text ends on its own line, matching the add
        // and modify commands.
        return cliResponse.append(zapiResponse.getResponse()+"\n");
    }
}
