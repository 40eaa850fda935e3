package com.soltevo.transition.cft.project;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.common.shared.cft.project.Controller7ModeInfo;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The Class TransitionCftExportLunmapUtil.
 * This api retrieves the lun-map file for SVM
 */
public final class TransitionCftExportLunmapUtil {

    /**
     * Instantiates a new transition cft export lunmap util.
     */
    private TransitionCftExportLunmapUtil() {

    }

    /**
     * Copy the LUN Mapping file of the SVM to the specified location
     *
     * @param projectName
     *            the project name
     * @param destinationFilePath
     *            the destination file path
     * @param svmName
     *            the SVM name
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     * @throws TransitionException
     *             the transition exception
     */
    public static void getLunmapFile(String projectName, String destinationFilePath, String svmName)
            throws IOException, TransitionException {
        // Locates lun-map-info.csv in the controller's vFiler directory for the SVM and copies it
        // to the destination path. The controller and vFiler names are filled into the buffers
        // passed to getSVMMappingInfo.
        String pathName = null;
        String lunMapFileName = "lun-map-info.csv";

        TransitionCFTProject cftProject = TransitionCFTProject
                .getTransitionCFTProject(projectName);

        StringBuffer controllerName7Mode = new StringBuffer(50);
        StringBuffer vfilerName = new StringBuffer(50);

        TransitionCftSVMMappingUtil.getSVMMappingInfo(projectName, svmName, controllerName7Mode,
                vfilerName);

        Controller7ModeInfo controllerInfo = cftProject
                .getController7ModeInfo(controllerName7Mode.toString());
        String controllerUuid = controllerInfo.getControllerUuid();

        // listFiles returns null when the directory is missing or cannot be read, which is why
        // files is null-checked below. That case is reported the same way as a missing file.
        File[] files = CftProjectPathUtils.getCtaDir(projectName,
                                                             controllerName7Mode.toString(),
                                                             vfilerName.toString(), controllerUuid)
                .listFiles();
                
        if (files != null && files.length > 0) {
			for (File file : files) {
				// The file name is matched case-insensitively, so variants such as
				// LUN-MAP-INFO.CSV are also accepted.
				if (StringUtils
						.equalsIgnoreCase(file.getName(), lunMapFileName)) {
					pathName = file.getAbsolutePath();
					break;
				}
			}
		}

        if (StringUtils.isEmpty(pathName)) {
            // ApiExecutionException is thrown even though it is not among the declared exceptions,
            // so it must be unchecked.
            throw new ApiExecutionException(ErrorEnum.E_NO_LUN_MAP_FILE.getCode(),
                    "No Lun Mapping file exists for the SVM " + svmName);
        }
        File source = new File(pathName);

        File destination = new File(destinationFilePath);
        // An existing destination is overwritten by copyFile; creating it first changes nothing if
        // it already exists.
        if (!destination.exists())
            destination.createNewFile();
        FileUtils.copyFile(source, destination);

    }

}
