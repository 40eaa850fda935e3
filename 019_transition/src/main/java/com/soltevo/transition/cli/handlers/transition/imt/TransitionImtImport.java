/*
 * Implements a CLI command that imports a user-supplied .xls workbook as the IMT data file.
 * execute runs a fixed sequence: make sure the imt directory and properties file exist, then check
 * the extension, existence and readability, then validate the sheets through IMTAssessment and
 * pass the workbook to OntapOSJson. It then copies the workbook to a temporary path, moves it over
 * the data file and rewrites the properties file with the import time. A failed check returns a
 * text response at once, so the data file changes only after every earlier check passes.
 */
package com.soltevo.transition.cli.handlers.transition.imt;

import com.soltevo.autocli.annotations.Cli;
import com.soltevo.autocli.annotations.CliOption;
import com.soltevo.autocli.output.CliResponse;
import com.soltevo.autocli.output.SimpleTextResponse;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliContext;
import com.soltevo.transition.cli.zapi.TransitionZapiExecutingCliHandler;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.imtassessment.IMTAssessment;
import com.soltevo.transition.imtassessment.fields.OntapOSJson;
import com.soltevo.transition.imtassessment.util.TransitionImtConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Cli
public class TransitionImtImport extends TransitionZapiExecutingCliHandler {

	private final static Logger logger = LoggerFactory.getLogger(TransitionImtImport.class);
	/**
	 * One assessor shared by every validation call on this handler; testIMTAssessForImportedIMTDB
	 * asks it to judge each sheet.
	 */
	private final IMTAssessment imtAssessment= new IMTAssessment();
    /**
     * Absolute install directory, read once when the handler is built; execute looks for its etc
     * subdirectory.
     */
    private final String basePath = ((File) TransitionEnvironmentProperties.INSTALL_DIR.get(TransitionOptionValueStore.getOptionValueStore())).getAbsolutePath();
	private static final String TMP_IMT_DATA_FILE_PATH = TransitionImtConstants.getTmpImtImportedDataFilePath();
	private static final String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();
	private static final String IMT_PROP_FILE_PATH = TransitionImtConstants.getImtPropFilePath();

    public TransitionImtImport( TransitionZapiExecutingCliContext cliContext )
    {
        super( cliContext );
    }

    public CliResponse execute( @CliOption( shortName = 't', longName = "type",required = false )
            String type,
            @CliOption( shortName = 'f', longName = "file-path",required = true)
            String inputFilePath )
    {
        System.out.println("Importing "+inputFilePath+"...");
        SimpleTextResponse cliResponse = new SimpleTextResponse();
        // Runs before any input check, so a missing etc directory fails the command even when the
        // given path is also bad.
        if(!checkForImtProperties( basePath + File.separator + "etc" )){
            return cliResponse.append( "Failed to copy "+inputFilePath+" \n" );
        }
       
        String extension = null;
        // The extension is the text after the last dot; index > 0 skips a name that only starts
        // with a dot, so ".xls" yields null and is rejected. The comparison below is
        // case-sensitive, so "data.XLS" is rejected too.
        int index = inputFilePath.lastIndexOf( '.' );
        if( index > 0 )
        {
            extension = inputFilePath.substring( index + 1 );
        }
               
        if ( !("xls").equals( extension ))
        {
           return cliResponse.append( "Import failed: Invalid file type. Only .xls files are supported.\n" );
        }

        File inputFile = new File( inputFilePath );
        
        if ( !inputFile.exists() )
        {
            return cliResponse.append( "Failed to copy the file %s", inputFilePath + "\nFile not found \n" );
        }
        
        if ( !inputFile.canRead() )
        {
        	return cliResponse.append( "Cannot read file  " , inputFilePath + " \n");
        }

        System.out.println("Validating the file...");
        if(!testIMTAssessForImportedIMTDB(inputFilePath)){
        	return cliResponse.append("Bad file format or data in the file\n");
        }
        
        try
        {
        	// Called with the original path before any file is touched; an exception here lands in
        	// the generic catch and leaves the current data file unchanged.
        	new OntapOSJson(TransitionImtConstants.getOntapOsJson()).readExcell(inputFilePath);
            // The workbook is first copied to a temporary path and then moved, so the data file is
            // replaced by a complete copy; a leftover temporary file is deleted first so copyFile
            // writes afresh.
            File destination = new File( TMP_IMT_DATA_FILE_PATH );         
            if(destination.exists())
                destination.delete();
            FileUtils.copyFile( inputFile, destination );     
            // The previous data file is removed first because Commons IO moveFile refuses a target
            // that already exists.
            File imtDB = new File(IMT_DATA_FILE_PATH);
            if(imtDB.exists())
                imtDB.delete();
            FileUtils.moveFile(destination, imtDB);
            // By this point the new data file is already in place, so a failure here reports an
            // error although the import itself has taken effect.
            if(!updateImportedTimeToImtProperties(IMT_PROP_FILE_PATH)){
            	return cliResponse.append( "Failed to update imported time in imt.properties \n" );
            }
        }
        catch ( IOException e )
        {
            return cliResponse.append( "Failed to copy the file %s", inputFilePath + " \n" );
        }
        catch ( Exception e )
        {
            return cliResponse.append( "Failed to copy the file %s", inputFilePath + " \n" );
        } 
        return cliResponse.append( inputFilePath + " successfully imported. \n" );
    }
    /**
     * Returns false for fewer than two sheets or any read failure. A workbook of exactly two
     * sheets skips the loop and passes, while one of five sheets has zero-based sheets 2, 3 and 4
     * checked, stopping at the first that fails.
     */
    public  boolean testIMTAssessForImportedIMTDB(String localIMTDB){
    	 // Every sheet from the third one on must pass the IMT assessment check.
    	 boolean isValidIMTDB = true;
    	 try
    	 {
    	  	 FileInputStream fileInputStream = new FileInputStream(localIMTDB);
             HSSFWorkbook imtDBWorkbook = new HSSFWorkbook(fileInputStream);
            if(imtDBWorkbook.getNumberOfSheets() < 2) return false;
            for(int i =2; i < imtDBWorkbook.getNumberOfSheets(); i++){
            	HSSFSheet sheet =imtDBWorkbook.getSheetAt(i) ;
            	isValidIMTDB= imtAssessment.isValidSheet(sheet);
            	if(!isValidIMTDB){
            		return isValidIMTDB;
            	}
            }
    	 }catch ( FileNotFoundException f) {
    		 logger.error( "File not found : "+localIMTDB);
    		 return false;
    		 }catch ( IOException io) {
    			 logger.error( "Error while reading file - Invalid File : "+localIMTDB);
    	 		return false;
    		 }catch ( Exception io) {
             return false;
    		 }
    	 return isValidIMTDB;
    }

	
    /**
     * Rewrites the whole file with a single imt.imported.time entry, since FileOutputStream
     * truncates it. Formatting and then parsing the current time drops the milliseconds before
     * Date.toString renders it. An IOException gives false, but a parse failure is thrown to the
     * caller, where execute's generic catch reports it.
     */
    public boolean updateImportedTimeToImtProperties(String filePath) throws Exception {
        Properties prop = new Properties();
        OutputStream output = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            output = new FileOutputStream(filePath);
            prop.setProperty("imt.imported.time", sdf.parse(sdf.format(new Date())).toString());
            prop.store(output, "imt properties");

        } catch (IOException io) {
            logger.error("Failed to update the time in imt.properties \n");
            return false;
        } finally {

            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    logger.error("Failed to close the FileOutPutStream \n");
                }
            }

        }
        return true;
    }
    
    /**
     * The parameter shadows the field. Returns false when the given directory is missing;
     * otherwise creates its imt subdirectory and then, if absent, the properties file at
     * IMT_PROP_FILE_PATH. True means both exist or were created, and an IOException from file
     * creation gives false.
     */
    public boolean checkForImtProperties(String basePath){
    	boolean isIMTDirectoryExists = true;
		try {
			File directory =  new File(basePath);
			if(directory.exists())
			{
		    basePath = basePath +File.separator+ "imt";
			directory =  new File(basePath);
			if(!directory.exists() && !directory.mkdir())
				isIMTDirectoryExists = false;
			}
			else
				return false;
			if(!isIMTDirectoryExists)
				return false;
			else{
				basePath   = IMT_PROP_FILE_PATH;
				File f = new File(basePath);
				if(!f.exists() && !f.createNewFile()){
					isIMTDirectoryExists = false;
				}
			}
		} catch (IOException io) {
			isIMTDirectoryExists = false;
			logger.error("Failed to check imt directory and properties \n");
		}
		return isIMTDirectoryExists;
    	}
}
