/*
 * Shows project groups as a table. ProjectTableUtil builds the table text through zapiRunner,
 * optionally filtered to one group, and then writes it into the response, honouring the
 * interactive flag. A TransitionException is passed to ApiTransitionExceptionHandler instead of
 * being raised here.
 */
package com.soltevo.transition.cli.handlers.transition.projectgroup;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.apihandler.util.ApiTransitionExceptionHandler;
import com.soltevo.transition.cli.util.cft.ProjectTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;

@Cli
public class TransitionProjectgroupShow extends TransitionZapiExecutingCliHandler {

    public TransitionProjectgroupShow(TransitionZapiExecutingCliContext cliContext) {
        super(cliContext);
    }


    /**
     * Both options are optional. With no group name, the null is passed to getProjectGroupTable
     * unchanged, and interactive may also be null.
     */
    public CliResponse execute( @CliOption(required=false, longName="project-group-name", shortName='g') String projectGroupName,
    							@CliOption(required=false, longName="interactive", shortName='r', hasValue=true) Boolean interactive) {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        
		 // If building the table throws, printMessage is skipped, so nothing has been appended to
		 // the response.
		 try {
			String projectgroupMappingTable = ProjectTableUtil.getProjectGroupTable(zapiRunner, projectGroupName);
			ProjectTableUtil.printMessage(cliResponse, projectgroupMappingTable, interactive);
		} catch (TransitionException transitionException) {
			ApiTransitionExceptionHandler.handleTransitionException(transitionException);
		}
        // Reached when the exception handler returns normally; in that case the response holds
        // only what was appended before any failure.
        return cliResponse;
    }
}
