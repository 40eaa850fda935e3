/*
 * Implements the CLI command that deletes the imported IMT data file so the tool goes back to its
 * bundled database. execute returns one of three messages: nothing to restore when the file is
 * absent, success when delete succeeds, and failure when delete returns false or any exception is
 * thrown. The properties file holding the import time is left untouched.
 */
package com.soltevo.transition.cli.handlers.transition.imt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;

import java.io.File;

@Cli
public class TransitionImtRestore extends TransitionZapiExecutingCliHandler
{
    /**
     * Same path the import command writes to, so restoring removes exactly the file an import put
     * in place.
     */
    private static final String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();
	private final String basePath = ((File)TransitionEnvironmentProperties.INSTALL_DIR.get(
			TransitionOptionValueStore.getOptionValueStore())).getAbsolutePath();

    public TransitionImtRestore( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    public CliResponse execute()
    {
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        System.out.println("Restoring IMT database to default.");
        try {
        	 File file = new File(IMT_DATA_FILE_PATH);
             if (!file.exists())
             {
            	 return cliResponse.append( "Nothing to restore. The tool is already using the bundled IMT database.\n" );
             }
             if(file.delete()){
            	 return cliResponse.append( "IMT database successfully restored.\n" );
             }
             return cliResponse.append( "IMT database failed to restore.\n");
			
		} catch (Exception e) {
			return cliResponse.append( "IMT database failed to restore.\n");
		}
    }
}
