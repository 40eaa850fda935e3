/*
 * Command handler that asks the server to write a LUN map for one SVM of a project to a file.
 * Three required options fill the export request, executeZapiSilent runs it, and the reply text
 * becomes the command's output.
 */
package com.soltevo.transition.cli.handlers.transition.cft.export;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.api.transition.cft.TransitionCftExportLunmapRequest;
import com.soltevo.transition.api.transition.cft.TransitionCftExportLunmapResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;

@Cli
public class TransitionCftExportLunmap extends TransitionZapiExecutingCliHandler{

	public TransitionCftExportLunmap( TransitionZapiExecutingCliContext cliContext ){
		super( cliContext );
	}
	
	public CliResponse execute(	
			@CliOption(required = true, longName = "project-name", shortName = 'p')String projectName,
	    	@CliOption(required = true, longName = "svm-name", shortName = 's') String svmName,
	    	@CliOption(required = true, longName = "output-file", shortName = 'o') String outputFilePath){
		
		SimpleTextResponse cliResponse = new SimpleTextResponse(); 
		// The output path is forwarded exactly as typed, with no local check of the directory or
		// of the file name.
		TransitionCftExportLunmapRequest request = new TransitionCftExportLunmapRequest()
				.withProjectName(projectName)
				.withSvmName(svmName)
				.withFilePath(outputFilePath);
		// The result of this request is a plain text reply; it is shown unchanged, with a newline
		// added after it.
		TransitionCftExportLunmapResponse response =  executeZapiSilent( request );
		return cliResponse.append(response.getResponse()+ "\n");
	}
}
