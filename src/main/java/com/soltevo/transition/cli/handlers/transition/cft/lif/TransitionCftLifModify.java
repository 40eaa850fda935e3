package com.soltevo.transition.cli.handlers.transition.cft.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftLifModifyRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftLifModifyResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

/**
 * <p>
 * Implements the "transition-cft lif modify" CLI command, which modifies a Logical Interface of the project.
 * Extends {@link TransitionZapiExecutingCliHandler} which executes the Transition ZAPI for the actual LIF modify operation.
 * </p>
 */
@Cli(hidden = true)
public class TransitionCftLifModify extends TransitionZapiExecutingCliHandler {
    
    /**
     * Constructor for {@link TransitionCftLifModify}.
     *
     * @param cliContext
     *            The {@link TransitionZapiExecutingCliContext}
     *            for transition ZAPI execution
     */
    public TransitionCftLifModify(TransitionZapiExecutingCliContext cliContext) {
        // The context is handed to the base class, which owns ZAPI execution for this command.
        super(cliContext);
    }

    /**
     * Implements the CLI command for modifying the Logical Interface identified by its IP Address.
     *
     * @param projectName Name of the project
     * @param ipAddress ipAddress of the the LIF
     * @param netmask NetMask of the LIF
     * @param gateway Default Gateway of the LIF
     * @param homeNode Home node of the LIF
     * @param homePort Home port of LIF
     * @param svmName storage Virtual machine name
     *
     * @return text result of performing the LIF modify operation
     */
    public CliResponse execute(
            @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
            @CliOption(required = true, longName = "svm_name", shortName = 'v') String svmName,
            @CliOption(required = true, longName = "ip-address", shortName = 'i') String ipAddress,
            @CliOption(required = false, longName = "netmask", shortName = 'm') String netmask,
            @CliOption(required = false, longName = "default-gateway", shortName = 'g') String gateway,
            @CliOption(required = false, longName = "home-node", shortName = 'n') String homeNode,
            @CliOption(required = false, longName = "home-port", shortName = 'u') String homePort
        ) {

        // Initialize the response object
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Only project, SVM and IP address are required; the IP address picks the LIF to change.
        // Options that are left out reach the request as null, so the request carries only the
        // values the user gave.
        TransitionCftLifModifyRequest request= new TransitionCftLifModifyRequest().withProjectName(projectName).withIpAddress(ipAddress).withNetmask(netmask)
        		.withDefaultGateway(gateway).withHomeNode(homeNode).withHomePort(homePort).withSvmName(svmName);
        // Perform the actual execution of the CFT Zapi. Output is silenced to stdout
        TransitionCftLifModifyResponse zapiResponse = executeZapiSilent(request);

        // A trailing newline is appended so the ZAPI text ends on its own line, matching the add
        // and remove commands.
        return cliResponse.append(zapiResponse.getResponse()+"\n");
    }
}
