/*
 * Reports whether the tool is using an imported or the bundled IMT file, with its timestamp,
 * followed by fixed guidance on downloading and importing a newer one. The imported file counts as
 * in use only when both the data file and the IMT properties file exist; otherwise the build
 * timestamp from the version properties is shown.
 */
package com.soltevo.transition.cli.handlers.transition.imt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Shows which IMT file is used by the tool.
 */
@Cli
public class TransitionImtShow extends TransitionZapiExecutingCliHandler {
    private static final String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();
    private static final String IMT_PROP_FILE_PATH = TransitionImtConstants.getImtPropFilePath();
    private static final String VERSION_PROP_FILE_PATH = TransitionImtConstants.getVersionPropFilePath();

    /**
     * Constructor.
     *
     * @param cliContext the context used by the handler for CLI operations
     */
    public TransitionImtShow(final TransitionZapiExecutingCliContext cliContext) {

        super(cliContext);
    }

    /**
     * Displays IMT file being used by tool.
     *
     * @return a response telling the user which IMT file is currently being used
     * by the tool along with the time it was last updated
     */
    public CliResponse execute() {

        SimpleTextResponse cliResponse = new SimpleTextResponse();
        String message=null;
        String returnTime =null;
        File imtFile = null;
        File imtPropFile = null;
        imtFile = new File(IMT_DATA_FILE_PATH);
        imtPropFile = new File(IMT_PROP_FILE_PATH);
            
        
        // An imported data file without a properties file falls back to the built-in message.
        if (imtFile.exists() && imtPropFile.exists()) {
                message = "Using updated Interoperability Matrix (IMT) file: ";
                returnTime = readTimeStamp(IMT_PROP_FILE_PATH, "imt.imported.time");        
           
        } else {
                message = "Using built-in Interoperability Matrix (IMT) file: ";
                returnTime = readTimeStamp(VERSION_PROP_FILE_PATH, "build.timestamp.readable");          
        }
        // readTimeStamp returns null when the key is absent, for example when the properties file
        // exists but is empty because an import has not finished, and then the whole first line
        // becomes the failure text. A read error instead yields a placeholder, which is shown as
        // the timestamp.
        if (returnTime != null && message != null) {
            message = message + returnTime + "\n";
        }         
        else {
            message = "Failed to generate the report \n";
        }
        // Appended in every case, including after a failure line.
        message = message + "You can download the latest SAN hosts file from the" +
                " Interoperability Matrix Tool, and import it to the 7-Mode Transition Tool " +
                "by using the transition imt import command. " +
                "\nYou can download the SAN hosts file either from " + " http://downloads.example/matrix3/reports/FAS_SAN_Host.xls or from the Reports menu of the IMT.";
        return cliResponse.append(message);
    }
    
    /**
     * Loads the whole properties file and returns the value of keyname, or null if absent. A
     * failure to close the stream returns the placeholder from finally, replacing whatever value
     * was read.
     */
    public String readTimeStamp(String filePath, String keyname) {
        Properties prop = new Properties();
        InputStream input = null;
        try {
            input = new FileInputStream(filePath);             
            prop.load(input);
            return prop.getProperty(keyname);
        } catch (IOException ex) {
           return "<Error in retrieving timestamp>";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                      return "<Error in retrieving timestamp>";
                }
            }
        }
    }
}
