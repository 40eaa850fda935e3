package com.soltevo.transition.session.util;

import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.cft.enums.CftCliParameter;
import com.soltevo.transition.common.cft.utils.TransitionCFTProjectType;
import com.soltevo.transition.common.util.SVMType;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.verify.cft.MsgKey;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Analyze Util class for CFT specific validation operations
 * 
 *
 */
public final class CftValidationUtil {
	
	/**
	 * The logger is declared for this class but none of the shown methods write to it.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(CftValidationUtil.class);

	 private CftValidationUtil() {}
	 /**
	   * It will check if either of the input argument node values is blank or both are equal
	   * 
	   * @param node1
	   * @param node2
	   * @throws TransitionSessionException
	   */
	public static void validateNodes(String node1,String node2) 
						throws TransitionSessionException {
		// Both node checks report the same CLUSTER_NODE message, so the caller cannot tell from
		// the message which node was blank.
		if(StringUtils.isBlank(node1)){
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), 
		              MsgKey.REQUEST_MANDATORY_PARAM_EMPTY.localize(CftCliParameter.CLUSTER_NODE));
        }

		if(StringUtils.isBlank(node2)){
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), 
		              MsgKey.REQUEST_MANDATORY_PARAM_EMPTY.localize(CftCliParameter.CLUSTER_NODE));
        }

		// Runs only after both blank checks pass, so two nulls never reach this comparison.
		if (StringUtils.equals(node1, node2)) {
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.NODE_NAMES_SAME
							.localize());
		}

	}
	/**
	 * It will validate the value against the supported project type value.
	 * 
	 * @param projectType
	 * @throws TransitionSessionException
	 */
	public static void validateProjectType(String projectType) 
		 				throws TransitionSessionException {
		// The error message lists every accepted project type joined with commas, e.g. "a,b" for
		// two types.
		if(!TransitionCFTProjectType.isValidProjectType(projectType)){
			throw new TransitionSessionException(
					ErrorEnum.E_INTERNAL_ERROR.getCode(), MsgKey.INVALID_PROJECT_TYPE
					.localize(projectType,StringUtils.join(
							TransitionCFTProjectType.getAllCFTProjectTypeValues(), ",")
							));
		}
	}

	/**
	 * It will validate the value against the supported svm type value.
	 * @param type
	 * @throws TransitionSessionException
	 */
	public static void validateSVMType(String type) 
					throws TransitionSessionException {
		// As with project type, the message names the bad value followed by all valid SVM types.
		if(!SVMType.isValidSVMType(type)){
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR
					.getCode(), MsgKey.INVALIDE_SVM_TYPE
					.localize(type,StringUtils.join(
							SVMType.getValidSVMTypes(),",")));
		}
	}
	
	/**
	 * It will validate whether same filers are entered in the 2 field of filer 1 and filer2 
	 * @param filer7Mode1HostName
	 * @param filer7Mode2HostName
	 * @throws TransitionSessionException
	 */
	public static void validate7ModeStorageSystems(String filer7Mode1HostName,String filer7Mode2HostName) 
			throws TransitionSessionException {
		
		// Both controllers are checked for blank first; then an exact, case-sensitive match of the
		// two host names is rejected.
		if(StringUtils.isBlank(filer7Mode1HostName)){
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), 
		              MsgKey.REQUEST_MANDATORY_PARAM_EMPTY.localize(CftCliParameter.CONTROLLER));
        }

		if(StringUtils.isBlank(filer7Mode2HostName)){
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), 
		              MsgKey.REQUEST_MANDATORY_PARAM_EMPTY.localize(CftCliParameter.CONTROLLER));
        }
		if(StringUtils.equals(filer7Mode1HostName, filer7Mode2HostName)){
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), 
					MsgKey.HOST_NAME_7MODE_SAME
					.localize());
		}
			
	}
	
	/**
	 * It will validate the value is blank or not
	 * @param scannerInputValue
	 * @param description
	 * @throws TransitionSessionException
	 */
	public static void validateForBlank(String scannerInputValue, String description) 
									throws TransitionSessionException {
		// Null, empty or whitespace-only input fails; description is put into the message to name
		// the field.
		if (StringUtils.isBlank(scannerInputValue)) {
			throw new TransitionSessionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), 
		              MsgKey.REQUEST_MANDATORY_PARAM_EMPTY.localize(description));
        }
	}
	
	/**
	 * It will validate the property list entered with svm having both the input parameter
	 * @param svmName
	 * @param isApplyToAllSvm
	 * @throws TransitionSessionException
	 */
	public static void validePropertyBothSVMParameterPresent (String svmName,boolean isApplyToAllSvm,String setOrResetProperty) 
			throws TransitionSessionException {
		// An SVM name together with the apply-to-all flag is rejected; an empty but non-null
		// svmName still counts as present.
		if(svmName != null && isApplyToAllSvm){
				throw new TransitionSessionException(ErrorEnum.
						E_VALIDATE_PROPERTY_BOTH_SVM_PARAMETER_PRESENT.getCode(), 
					MsgKey.VALIDATE_PROPERTY_BOTH_SVM_PARAMETER_PRESENT
					.localize(setOrResetProperty));
		}
	}
	
	/**
	 * It will validate the property list entered with svm having neither of the input parameters
	 * @param svmName
	 * @param isApplyToAllSvm
	 * @throws TransitionSessionException
	 */
	public static void validePropertyBothSVMParameterAbsent (String svmName,boolean isApplyToAllSvm,String setOrResetProperty) 
			throws TransitionSessionException {
		// Paired with the check above: exactly one of an SVM name or apply-to-all must be given.
		if(svmName == null && !isApplyToAllSvm){
				throw new TransitionSessionException(ErrorEnum.
						E_VALIDATE_PROPERTY_BOTH_SVM_PARAMETER_ABSENT.getCode(), 
					MsgKey.VALIDATE_PROPERTY_BOTH_SVM_PARAMETER_ABSENT
				.localize(setOrResetProperty));
		}
	}
}
