/*
 * Keeps, for each project, a JSON file of the ignorable error categories chosen for it. Each
 * public operation reads the file into an IgnorableCategories object through
 * getProjectIgnorableCategories. Operations that change it then write the whole object back
 * through saveProjectIgnorbaleCategories. Both helpers find the file under the project directory
 * for the given migration type and lock on the shared ObjectMapper. A missing file reads as an
 * empty set, and initialize writes an empty set over any existing file. The last two methods turn
 * ONTAP ignorable error entries into strings or codes, and the string variant keeps only entries
 * whose category the project ignores.
 */
package com.soltevo.transition.ignorableerrors;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.ignorableerrors.ECftAggrVolOntapIgnorableError;
import com.soltevo.transition.common.ignorableerrors.EIgnorableCategory;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategories;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategoriesUtil;
import com.soltevo.transition.common.ignorableerrors.IgnorableCategory;
import com.soltevo.transition.common.job.ProjectPathUtils;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectIgnorableErrorsUtil {
	private final static Logger LOGGER = LoggerFactory.getLogger(ProjectIgnorableErrorsUtil.class);
	/**
	 * One mapper is shared by every call and also serves as the lock around file reads and writes.
	 * INDENT_OUTPUT writes pretty-printed JSON, and ALLOW_COMMENTS lets the parser accept comments
	 * inside the file.
	 */
	private final static ObjectMapper MAPPER = new ObjectMapper()
											   			.configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
											   			.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
	
	/**
	 * Resolved inside each project's directory, so every project has its own copy.
	 */
	public static final String IGNORABLE_ERRORS_FILE = "ignorable-errors.json";
		
	private ProjectIgnorableErrorsUtil() {/*Cannot instantiate this class*/}
	
	/**
	 * Saves an empty IgnorableCategories, which discards any categories the project had selected.
	 */
	public static void initialize(MigrationType migrationType,String projectName) throws TransitionSessionException {
		IgnorableCategories ignorbalErrors = new IgnorableCategories();		
		saveProjectIgnorbaleCategories(projectName, migrationType, ignorbalErrors);
	}
	

	
	public static void addIgnorableCategory(String projectName,
											MigrationType migrationType,
											String categoryString) throws TransitionException {
		// The name must resolve to an enum constant that applies to this migration type; otherwise
		// an error is thrown before any file is read.
		final EIgnorableCategory eIgnorableCategory = EIgnorableCategory.getIgnorableCategoryEnum(categoryString);
		if(eIgnorableCategory == null || !eIgnorableCategory.isApplicableForMigrationMethod(migrationType)) { 
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),"There is no ignorable error with this name."); 
		}
		// The stored entry is taken from the full category map rather than built here, and it is
		// marked not hidden before being added.
		Map<EIgnorableCategory, IgnorableCategory> allCategoriesMap = IgnorableCategoriesUtil.getAllIgnorableCategoriesMap();
		IgnorableCategories ignorbalErrors = getProjectIgnorableCategories(projectName, migrationType);
		
		IgnorableCategory ignorableCategory = allCategoriesMap.get(eIgnorableCategory);
		ignorableCategory.setHidden(false);
	
		// This is a read-modify-write: the category is added to the freshly loaded set, and then
		// the whole file is rewritten.
		ignorbalErrors.addIgnorableCategory(eIgnorableCategory, ignorableCategory);
		saveProjectIgnorbaleCategories(projectName, migrationType, ignorbalErrors);
	}

	public static boolean isIgnored(String projectName,
									MigrationType migrationType, 
									EIgnorableCategory ignorableCategory) throws TransitionSessionException {
		// The file is reread on every call, so a change saved by another call is seen next time.
		IgnorableCategories ignorbalErrors = getProjectIgnorableCategories(projectName, migrationType);
		return ignorbalErrors.containsIgnorableCategory(ignorableCategory);
	}
	
	public static void remooveIgnorableCategory(String projectName, 
												MigrationType migrationType,
												String categoryString)throws TransitionSessionException {
		// Unlike addIgnorableCategory, this does not check applicability to the migration type, so
		// any name that resolves is accepted.
		final EIgnorableCategory eIgnorableCategory = EIgnorableCategory.getIgnorableCategoryEnum(categoryString);
		
		if(eIgnorableCategory == null) { 
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),"There is no ignorable error with this name."); 
		}
		IgnorableCategories ignorbalErrors = getProjectIgnorableCategories(projectName, migrationType);
		// Removing a category the project does not hold throws instead of doing nothing. The file
		// is rewritten only when a removal actually happened.
		if(ignorbalErrors.containsIgnorableCategory(eIgnorableCategory)) {
			ignorbalErrors.removeIgnorableCategory(eIgnorableCategory);
			saveProjectIgnorbaleCategories(projectName, migrationType, ignorbalErrors);
		} else {
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(),"This ignorable error is not added to the Project.");
		}
	}
	
	/**
	 * The map comes from a freshly read object, and this method does not write changes to it back.
	 */
	public static Map<EIgnorableCategory, IgnorableCategory> getIgnorableCategoriesMap(String projectName,
																					   MigrationType migrationType) throws TransitionSessionException {
		IgnorableCategories ignorbalErrors = getProjectIgnorableCategories(projectName, migrationType);
		return ignorbalErrors.getIgnorableCategories();		
	}
	
	private static IgnorableCategories getProjectIgnorableCategories(String projectName, 
																	 MigrationType migrationType) throws TransitionSessionException {
		IgnorableCategories categories = null;
		// Holding the MAPPER lock stops this read from interleaving with a save made through this
		// class.
		synchronized (MAPPER) {
			try {
				File projectDirPath = new File(ProjectPathUtils.getTransitionProjectDir(migrationType, projectName), IGNORABLE_ERRORS_FILE); 				
				categories = MAPPER.readValue(projectDirPath, IgnorableCategories.class);
			} catch(FileNotFoundException e) {
				LOGGER.error("Ignorable Categories file not found for the project: "+ projectName +". Sending empty list.",e);
				categories = new IgnorableCategories();
			} catch (Exception e) {
				LOGGER.error("Failed to get data for the projet: " + projectName, e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), "Failed to get data for the Project: " + projectName, e);
			}
		}
		return categories;
	}
	
	/**
	 * Replaces the whole file with the given object. It returns true whenever it does not throw,
	 * so the result carries no further information.
	 */
	private static boolean saveProjectIgnorbaleCategories(String projectName, 
														  MigrationType migrationType,
														  IgnorableCategories ignorbalErrors) throws TransitionSessionException {
		synchronized (MAPPER) {
			try {
				File projectDirPath = new File(ProjectPathUtils.getTransitionProjectDir(migrationType, projectName), IGNORABLE_ERRORS_FILE); 
				MAPPER.writeValue(projectDirPath,ignorbalErrors);
			} catch (Exception e) {
				LOGGER.error("Failed to save data for the session: " + projectName, e);
				throw new TransitionSessionException(ErrorEnum.E_SESSION_CORRUPTED.getCode(), "Failed to save data for the Project: " + projectName, e);
			}
		}
		return true;
	}

	/**
	 * Returns the ONTAP ignorable error strings of those passed errors whose
	 * 7MTT ignorable category is ignored in the given project.
	 */
	public static List<String> getIgnoredOntapErrorStrings(String projectName,
													MigrationType migrationType,
													List<ECftAggrVolOntapIgnorableError> ignorableErrors) throws TransitionSessionException {
		//Iterate for each ignorable error
		final List<String> ignorableErrorsDesc = new ArrayList<>();
		// Each error triggers its own isIgnored call, which rereads the file; three errors mean
		// three reads. Any exception, including a TransitionSessionException, is wrapped in a new
		// TransitionSessionException.
		try {
			for (ECftAggrVolOntapIgnorableError error : ignorableErrors) {
				if(isIgnored(projectName,migrationType,error.getIgnorableCategory7MTT())) {
					ignorableErrorsDesc.add(error.getOntapIgnorableErrorString());
				}
				
			}
		} catch (Exception exception) {
			throw new TransitionSessionException(exception);
		}
		return ignorableErrorsDesc;

	}
	/**
	 * Returns the ONTAP ignorable error codes of the passed errors.
	 */
	public static List<String> getOntapIgnorabelErrorCodes(List<ECftAggrVolOntapIgnorableError> ignorableErrors) {
		// The output keeps the input's order and length, including duplicates.
		List<String> ignorableErrorsCodes = new ArrayList<>();
		for (ECftAggrVolOntapIgnorableError error : ignorableErrors) {
			ignorableErrorsCodes.add(error.getOntapIgnorableErrorCode());
		}
		return ignorableErrorsCodes;
	}
}
