/*
 * Command handler that removes an ignorable error category from a project for the CFT migration
 * method. It builds a remove request from the project, the category and CFT's short method name,
 * sends it with executeZapiSilent, and returns an empty response.
 */
package com.soltevo.transition.cli.handlers.transition.cft.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryRemoveRequest;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.utils.MigrationType;

@Cli
public class TransitionCftIgnorableerrorsRemove extends TransitionZapiExecutingCliHandler {

	public TransitionCftIgnorableerrorsRemove( TransitionZapiExecutingCliContext cliContext ){
		super(cliContext);
	}
	
	public CliResponse execute(		
	         @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
	         @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') String category
	
	){
		SimpleTextResponse cliResponse = new SimpleTextResponse( );
		TransitionIgnorableCategoryRemoveRequest request = new TransitionIgnorableCategoryRemoveRequest()
				.withCategory( category )
				.withMigrationMethod( MigrationType.CFT.getShortName())
				.withProjectName( projectName );
		// The reply is discarded, so a successful removal prints no output.
		executeZapiSilent( request );
		return cliResponse;
	}
}
