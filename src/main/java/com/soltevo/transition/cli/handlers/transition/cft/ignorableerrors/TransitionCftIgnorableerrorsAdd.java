/*
 * Command handler that adds an ignorable error category to a project for the CFT migration method.
 * The category, CFT's short method name and the project name are set on an add request, which
 * executeZapiSilent sends.
 */
package com.soltevo.transition.cli.handlers.transition.cft.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategoryAddRequest;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.shared.utils.MigrationType;

@Cli
public class TransitionCftIgnorableerrorsAdd extends TransitionZapiExecutingCliHandler {
	
	public TransitionCftIgnorableerrorsAdd( TransitionZapiExecutingCliContext cliContext ){
		super( cliContext );
	}
	
	public CliResponse execute(
	        @CliOption(required = true, longName = "project-name", shortName = 'p') String projectName,
	        @CliOption(required = true, longName = "ignorable-error-category", shortName = 'c') String category
	   ) {
		
		SimpleTextResponse cliResponse = new SimpleTextResponse( );
		
		TransitionIgnorableCategoryAddRequest request = new TransitionIgnorableCategoryAddRequest()
				.withCategory( category )
				.withMigrationMethod( MigrationType.CFT.getShortName() )
				.withProjectName( projectName );
		// The reply is not used; on success the command returns an empty response and prints
		// nothing.
		executeZapiSilent( request );
		return cliResponse;
	}

}
