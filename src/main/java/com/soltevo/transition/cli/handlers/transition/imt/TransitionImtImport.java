/*
 * Imports a user-supplied .xls IMT file as the tool's active IMT database. The execute method
 * checks, in order, that the etc/imt directory and the IMT properties file exist, that the path
 * ends in .xls, that the file exists and is readable, and that its sheets pass IMTAssessment
 * validation. Only then does it hand the file to OntapOSJson, copy it to a temporary path, move it
 * over the imported-data path and record the import time in the properties file. Each failing step
 * returns its own message, and APTEmsHandler is notified with "imt-imported" only after all steps
 * succeed.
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
import com.soltevo.transition.multicontrollerprecheck.APTEmsHandler;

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
    private static final Logger logger = LoggerFactory.getLogger(TransitionImtImport.class);

    /**
     * Validates sheets for testIMTAssessForImportedIMTDB; one instance per handler.
     */
    private final IMTAssessment imtAssessment = new IMTAssessment();
    private final String basePath;
    private static final String TMP_IMT_DATA_FILE_PATH = TransitionImtConstants.getTmpImtImportedDataFilePath();
    private static final String IMT_DATA_FILE_PATH = TransitionImtConstants.getImtImportedDataFilePath();
    private static final String IMT_PROP_FILE_PATH = TransitionImtConstants.getImtPropFilePath();

    /**
     * Initialize.
     *
     * @param cliContext the context used by the handler for CLI operations
     */
    public TransitionImtImport(final TransitionZapiExecutingCliContext cliContext) {

        super(cliContext);

        basePath = TransitionEnvironmentProperties.INSTALL_DIR
                .get(TransitionOptionValueStore.getOptionValueStore()).getAbsolutePath();
    }

    /**
     * Executes import command.
     *
     * @param type type of file to import
     * @param filePath the path of the file to be imported
     * @return response indicating status of import operation
     */
    @SuppressWarnings({ "null", "resource" })
    public CliResponse execute(
            @CliOption(required = false, longName = "type", shortName = 't') final String type,
            @CliOption(required = true, longName = "file-path", shortName = 'f') final String filePath) {
        System.out.println("Importing " + filePath + "...");
        SimpleTextResponse cliResponse = new SimpleTextResponse();

        // The argument is install/etc; checkForImtProperties creates the imt subdirectory and an
        // empty properties file when missing, so the properties file exists before the timestamp
        // is written.
        if (!checkForImtProperties(basePath + File.separator + "etc")) {
            return cliResponse.append("Failed to copy " + filePath + " \n");
        }
        String fileType = null;
        // The extension is the text after the last dot and must be exactly lowercase xls:
        // "hosts.xls" passes, while "hosts.XLS", ".xls" (dot at index 0) and "xls" (no dot, index
        // -1) leave fileType unequal to "xls" and are rejected.
        int index = filePath.lastIndexOf('.');
        if (index > 0) {
            fileType = filePath.substring(index + 1);
        }
        if (!"xls".equals(fileType)) {
            return cliResponse.append("Import failed: Invalid file type. Only .xls files are supported.\n");
        }
        File imtFile = new File(filePath);
        if (!imtFile.exists()) {
            return cliResponse.append("Failed to copy the file %s", filePath + "\nFile not found \n");
        }
        if (!imtFile.canRead()) {
            return cliResponse.append("Cannot read file %s", filePath + " \n");
        }
        System.out.println("Validating the file...");
        // Runs before anything is copied, so a bad workbook leaves the current imported file
        // untouched.
        boolean validate = testIMTAssessForImportedIMTDB(filePath);
        if (!validate) {
            return cliResponse.append("Bad file format or data in the file\n");
        } else {
            try {
                new OntapOSJson(TransitionImtConstants.getOntapOsJson()).readExcell(filePath);
                // copy to tmp
                File catImtFile = new File(TMP_IMT_DATA_FILE_PATH);

                // Clears any leftover temporary file from an earlier run before copying.
                if (catImtFile.exists()) {
                    catImtFile.delete();
                }
                FileUtils.copyFile(imtFile, catImtFile);
                // move to imt folder
                catImtFile = new File(IMT_DATA_FILE_PATH);
                // FileUtils.moveFile throws if the destination already exists, so the current
                // imported file is deleted first; from here until the move finishes there is no
                // imported file in place.
                if (catImtFile.exists()) {
                    catImtFile.delete();
                }
                FileUtils.moveFile(new File(TMP_IMT_DATA_FILE_PATH), new File(IMT_DATA_FILE_PATH));
                // The data file has already been moved at this point, so a failure here leaves the
                // new file in place but returns an error message.
                boolean isIMTImportedTimeUpdate = updateImportedTimeToImtProperties(IMT_PROP_FILE_PATH);
                if (!isIMTImportedTimeUpdate) {
                    return cliResponse.append("Failed to update imported time in imt.properties \n");
                }
            } catch (IOException e) {
                return cliResponse.append("Failed to copy the file %s", filePath + " \n");
            } catch (Exception e) {
                // Also catches a ParseException from the timestamp update and any other exception
                // from the steps above, reporting them as a copy failure.
                return cliResponse.append("Failed to copy the file %s", filePath + " \n");
            }
        }

        // Reached only when validation and every file step succeeded; each failure above returns
        // early.
        new APTEmsHandler().update_IMT_IN_APT_EMS("imt-imported");

        return cliResponse.append(filePath + " successfully imported. \n");
    }

    /**
     * Verifies IMT file is valid.
     *
     * @param localIMTDB the imt file that will be tested
     * @return true if valid file
     */
    public boolean testIMTAssessForImportedIMTDB(final String localIMTDB) {
        boolean res = true;
        FileInputStream fis;
        try {
            fis = new FileInputStream(localIMTDB);
            HSSFWorkbook workbook = new HSSFWorkbook(fis);

            res = true;
            // Fewer than two sheets is rejected outright; sheets 0 and 1 are never passed to
            // isValidSheet. With four sheets, indices 2 and 3 are checked and the first invalid
            // one returns false; with exactly two, the loop is skipped and the file counts as
            // valid.
            if (workbook.getNumberOfSheets() < 2) {
                return false;
            }
            for (int i = 2; i < workbook.getNumberOfSheets(); i++) {
                HSSFSheet sheet = workbook.getSheetAt(i);
                res = imtAssessment.isValidSheet(sheet);
                if (!res) {
                    return res;
                }
            }
        } catch (FileNotFoundException e) {
            logger.error("File not found : " + localIMTDB);
            return false;
        } catch (IOException e) {
            logger.error("Error while reading file - Invalid File : " + localIMTDB);
            return false;
        } catch (Exception e) {
            // Any other exception, including unchecked ones from HSSFWorkbook, also counts as
            // invalid.
            return false;
        }
        return res;
    }

    /**
     * Update IMT time in imt.properties.
     *
     * @param filePath path of the imt.properties file
     * @return true if updated successfully, false otherwise
     * @throws Exception
     */
    public boolean updateImportedTimeToImtProperties(String filePath) throws Exception {
        Properties prop = new Properties();
        OutputStream output = null;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            // Opening the stream truncates the file, and store writes only this one key plus a
            // comment header, so any other properties previously in the file are lost.
            output = new FileOutputStream(filePath);
            // Formatting and re-parsing with the second-resolution pattern drops milliseconds;
            // Date.toString then renders the value in its own fixed pattern, which is what the
            // show command prints.
            prop.setProperty("imt.imported.time", sdf.parse(sdf.format(new Date())).toString());
            prop.store(output, "imt properties");
        } catch (IOException io) {
            logger.error("Failed to update the time in imt.properties \n");
            return false;
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                logger.error("Failed to close the FileOutPutStream \n");
            }
        }
        return true;
    }

    /**
     * Check for imt.properties if not then create it.
     *
     * @return true if imt directory and it's properties files exists
     */
    public boolean checkForImtProperties(String basePath) {
        boolean iIsIMTDirectoryExists = true;
        try {
            File etcDir = new File(basePath);
            if (etcDir.exists()) {
                // The parameter is reassigned, so from here it names etc/imt; mkdir creates just
                // that one level, which is why etc must already exist.
                basePath = basePath + File.separator + "imt";
                File imtDir = new File(basePath);
                if (!imtDir.exists()) {
                    if (!imtDir.mkdir()) {
                        iIsIMTDirectoryExists = false;
                    }
                }
            } else {
                iIsIMTDirectoryExists = false;
            }
            if (!iIsIMTDirectoryExists) {
                return false;
            }

            // The properties file location comes from the constant, not from the directory built
            // above; createNewFile makes it empty, so imt.imported.time is absent until an import
            // finishes.
            basePath = IMT_PROP_FILE_PATH;
            File imtFile = new File(basePath);

            if (!imtFile.exists()) {
                if (!imtFile.createNewFile()) {
                    iIsIMTDirectoryExists = false;
                }
            }
        } catch (IOException e) {
            iIsIMTDirectoryExists = false;
            logger.error("Failed to check imt directory and properties \n");
        }
        return iIsIMTDirectoryExists;
    }
}
