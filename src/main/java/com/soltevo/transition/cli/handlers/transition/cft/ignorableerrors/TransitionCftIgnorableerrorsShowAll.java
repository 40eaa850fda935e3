/*
 * Command handler that lists CFT ignorable error categories with no project filter. Instead of
 * sending one request itself, it asks SessionTableUtil.getAllIgnorableCategories to collect them
 * through the inherited zapiRunner, then formats them as the show command does, between blank
 * lines.
 */
package com.soltevo.transition.cli.handlers.transition.cft.ignorableerrors;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.TransitionIgnorableCategory;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.utils.MigrationType;

import java.util.List;

@Cli
public class TransitionCftIgnorableerrorsShowAll extends TransitionZapiExecutingCliHandler {
	
	public TransitionCftIgnorableerrorsShowAll( TransitionZapiExecutingCliContext cliContext ){
		super( cliContext );
	}
	
	public CliResponse execute(
			@CliOption( required = false, longName="interactive", shortName='r', hasValue=true )Boolean interactive)
	{
		SimpleTextResponse cliResponse = new SimpleTextResponse();
		try {
			// This newline is appended before the fetch, so it is already in the response if the
			// fetch fails.
			cliResponse.append("\n");
			List<TransitionIgnorableCategory> ignorableCategories = SessionTableUtil.getAllIgnorableCategories(zapiRunner, MigrationType.CFT);
			
			SessionTableUtil.printMessage(cliResponse, SessionTableUtil.getIgnorableCategoriesTable(ignorableCategories), interactive);
			cliResponse.append("\n");
		} catch (TransitionException e) {
			handleTransitionCliException(e);
		}
		return cliResponse;
	}

}
