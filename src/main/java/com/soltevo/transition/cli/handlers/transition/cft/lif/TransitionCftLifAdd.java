package com.soltevo.transition.cli.handlers.transition.cft.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftLifAddRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifAddResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * <p>
 * Implements the "transition-cft lif add" CLI command, which adds a Logical Interface to the project.
 * Extends {@link TransitionZapiExecutingCliHandler} which executes the Transition ZAPI for the actual LIF add operation.
 * </p>
 */
@Cli(hidden = true)
public class TransitionCftLifAdd extends TransitionZapiExecutingCliHandler {
    
    /**
     * Constructor for {@link TransitionCftLifAdd}.
     *
     * @param cliContext
     *            The {@link TransitionZapiExecutingCliContext}
     *              for transition ZAPI execution
     */
    public TransitionCftLifAdd(TransitionZapiExecutingCliContext cliContext) {
        // The context is handed to the base class, which owns ZAPI execution for this command.
        super(cliContext);
    }

    /**
     * Implements the CLI command for adding a Logical Interface.
     *
     * @param projectName Name of the project
     * @param ipAddress ipAddress of the the LIF
     * @param netmask NetMask of the LIF
     * @param gateway Default Gateway of the LIF
     * @param homeNode Home node of the LIF
     * @param homePort Home port of LIF
     * @param svmName storage Virtual machine name
     *
     * @return text result of performing the LIF add operation
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "svm_name", shortName = 'v') String svmName,
            @CliOption(required = true, longName = "ip-address", shortName = 'i') String ipAddress,
            @CliOption(required = true, longName = "netmask", shortName = 'm') String netmask,
            @CliOption(required = true, longName = "default-gateway", shortName = 'g') String gateway,
            @CliOption(required = true, longName = "home-node", shortName = 'n') String homeNode,
            @CliOption(required = true, longName = "home-port", shortName = 'u') String homePort
        ) {

        // Initialize the response object
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Every option is required here, so each field of the add request is always filled; the
        // svm_name option keeps its underscore, unlike the hyphenated names.
        TransitionCftLifAddRequest request= new TransitionCftLifAddRequest().withProjectName(projectName).withIpAddress(ipAddress).withNetmask(netmask)
        		.withDefaultGateway(gateway).withHomeNode(homeNode).withHomePort(homePort).withSvmName(svmName);
        // Perform the actual execution of the CFT Zapi. Output is silenced to stdout
        TransitionCftLifAddResponse zapiResponse = executeZapiSilent(request);

        // A trailing newline is appended so the ZAPI text ends on its own line; if the ZAPI call
        // fails, executeZapiSilent does not return normally and this line is never reached.
        return cliResponse.append(zapiResponse.getResponse()+"\n");
    }
}
