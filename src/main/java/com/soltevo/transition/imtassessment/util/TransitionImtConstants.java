/*
 * Builds filesystem paths for IMT data, property, workbook and JSON files from the tool's install
 * directory, and holds the file names and a user-facing message. A static initializer computes
 * basePath and IMT_DIR once, when the class loads. Every path getter concatenates onto those two
 * public, non-final fields, so the results reflect whatever values the fields hold at the time of
 * the call.
 */
package com.soltevo.transition.imtassessment.util;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.TransitionOptionValueStore;

import java.io.File;

public class TransitionImtConstants {

    public static final String TMP_IMT_DATA_FILE_PATH = "Temp_Storage_Area_Network_(SAN).xls";
    public static final String IMT_DATA_FILE_PATH = "Storage_Area_Network_(SAN).xls";
    public static final String IMT_DATA_FILE_PATH_WITH_SLASH = "/Storage_Area_Network_(SAN).xls";
    public static final String IMT_PROP_FILE_PATH = "imt.properties";
    public static final String TEST_INV_WORKBOOK_FILE_PATH = "Test_Inventory_Workbook.xml";
    public static final String TEMP_INV_WORKBOOK = "tmp_Test_Inventory_Workbook.xml";
    public static final String VERSION_PROP_FILE_PATH = "version.properties";
    public static final String IMT_ASSES_FILE_RES_PATH = "imt_assesment_xml.xml";
    public static final String ONTAP_OS_JSON = "ontapOs.json";

    public static String basePath = "";
    /** Directory where IMT related files are home. $install_dir$/etc/imt */
    public static String IMT_DIR = "";
    static {
        // The install directory comes from the option store. If that lookup throws for any reason,
        // the tool.install.dir system property is used instead. If that property is also unset,
        // basePath becomes null and IMT_DIR begins with the text "null".
        try {
            basePath = TransitionEnvironmentProperties.INSTALL_DIR.get(TransitionOptionValueStore.getOptionValueStore()).getAbsolutePath();
        } catch (Exception e) {
            basePath = System.getProperty("tool.install.dir");
        }
        // For example, with basePath /opt/tool on a Unix system, IMT_DIR is /opt/tool/etc/imt.
        IMT_DIR = basePath + File.separator + "etc" + File.separator
                + "imt";
        
    }
    
    /**
     * The IMT data and property files resolve under etc/imt, whereas the workbook, version and
     * ontapOs.json getters resolve directly under etc.
     */
    public static String getTmpImtImportedDataFilePath() {
        return getIMT_DIR() + File.separator + TMP_IMT_DATA_FILE_PATH;
    }

    public static String getImtImportedDataFilePath() {
        return getIMT_DIR() + File.separator + IMT_DATA_FILE_PATH;
    }

    public static String getImtPropFilePath() {
        return getIMT_DIR() + File.separator + IMT_PROP_FILE_PATH;
    }

    public static String getTestInvWorkbookFilePath() {
        return getBasePath() + File.separator + "etc"
                + File.separator + TEST_INV_WORKBOOK_FILE_PATH;
    }

    public static String getVersionPropFilePath() {
        return getBasePath() + File.separator + "etc"
                + File.separator + VERSION_PROP_FILE_PATH;
    }

    /**
     * Returns the fixed message constant declared at the end of the class; nothing is computed.
     */
    public static String getTransitionimtshowresponsemessage() {
        return transitionImtShowResponseMessage;
    }
    
    public static String getBasePath() {
        return basePath;
    }

    public static String getIMT_DIR() {
        return IMT_DIR;
    }

    public static String getOntapOsJsonForBuild(){
        // This path is relative, so it resolves against the process working directory rather than
        // basePath, and points into the target folder of a sibling module.
        return "../transition-multicontroller-precheck" + File.separator + "target" + File.separator + "ontapOs.json";
    }
    
    public static String getOntapOsJson(){
        return getBasePath() + File.separator + "etc"
                + File.separator + ONTAP_OS_JSON;
    }
    
    
    /**
     * The message spans three lines, each ended by \n, including a trailing newline after the last
     * line.
     */
    public static final String transitionImtShowResponseMessage = "The latest IMT file is available at http://support.soltevo.com/matrix \n"
            + "Download \"FAS SAN Host\" file from http://support.soltevo.com/matrix/reports/FAS_SAN_Host.xls and \n"
            + "import it into 7-Mode Transition Tool using \"transition imt import\" command \n";

}
