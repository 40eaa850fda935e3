package com.soltevo.transition.cli.handlers.transition.cft.lif;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

/**
 * <p>
 * Implements the "transition-cft lif show" CLI sub command, which lists out the information about existing Logical Interfaces
 * </p>
 */
@Cli(hidden = true)
public class TransitionCftLifShow extends TransitionZapiExecutingCliHandler {

    /**
     * Constructor for {@link TransitionCftLifShow}.
     *
     * @param cliContext
     *            The {@link TransitionZapiExecutingCliContext}
     *            for transition ZAPI execution
     */
    public TransitionCftLifShow(TransitionZapiExecutingCliContext cliContext) {
        // The context is handed to the base class, whose zapiRunner is used to fetch the table.
        super(cliContext);
    }

    /**
     * Implements the CLI command for displaying the Logical Interface Information.
     * <p>
     * Retrieves the Logical Interface information of the project as a table and prints it.
     * </p>
     *
     * @param projectName Name of the project
     * @param ipAddress ipAddress of the the LIF
     * @param interactive Interactive Mode Option 'True'/'False'
     *
     * @return text result of performing the LIF show operation
     */
    public CliResponse execute(
    		@CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
    		@CliOption(required = false, longName = "ip-address", shortName = 'i', hasValue = true) String ipAddress,
    		@CliOption(required = false, longName = "interactive", shortName = 'r', hasValue = true) Boolean interactive
        ) {
        // Initialize the response object
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // Unlike the other LIF commands, show builds its table locally with ProjectTableUtil, so a
        // TransitionException from that work is caught and handed to the shared handler.
        try {
        	//Retrieve LIF information as a table
			String lifMappingTable = ProjectTableUtil.getLifInfoTable(zapiRunner, projectName, ipAddress);
			// The interactive flag may be null when the option is omitted; printMessage receives
			// it as given.
			ProjectTableUtil.printMessage(cliResponse, lifMappingTable, interactive);
		}
		 catch (TransitionException e) {
		       // After the handler returns, the method still returns the response, which may be
		       // empty if the table was never printed.
		       ApiTransitionExceptionHandler.handleTransitionException(e);
		    }
        return cliResponse;
    }
}
