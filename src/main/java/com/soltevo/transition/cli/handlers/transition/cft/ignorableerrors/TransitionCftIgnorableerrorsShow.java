/*
 * Command handler that lists the ignorable error categories set on one project for the CFT
 * migration method. A show request carrying the project and CFT's short name goes out through
 * executeZapiSilent, and the categories that come back are laid out as a table in the response.
 */
package com.soltevo.transition.cli.handlers.transition.cft.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowRequest;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryShowResponse;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.utils.MigrationType;

@Cli
public class TransitionCftIgnorableerrorsShow extends TransitionZapiExecutingCliHandler{
	
	public TransitionCftIgnorableerrorsShow( TransitionZapiExecutingCliContext cliContext ){
		super( cliContext );
	}
	
	public CliResponse execute(
			@CliOption(required=true, longName="project-name", shortName='p') String projectName,
			@CliOption(required=false, longName="interactive", shortName='r', hasValue=true) Boolean interactive
	) {
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		
		TransitionIgnorableCategoryShowRequest request = new TransitionIgnorableCategoryShowRequest()
				.withProjectName( projectName )
				.withMigrationMethod( MigrationType.CFT.getShortName() );
		
		TransitionIgnorableCategoryShowResponse response = executeZapiSilent(request);
		// getIgnorableCategoriesTable turns the returned categories into a table, and printMessage
		// writes that table into cliResponse, using the interactive flag as it is given.
		SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getIgnorableCategoriesTable(response.getIgnorableCategories()), interactive);
		
		return  cliResponse;
	}

}
