package com.soltevo.transition.operations.options.precheck;

import com.soltevo.common.util.StringUtils;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OptionValidation;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.util.StorageSystemVersion;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.CDOTVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.AbstractOp;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.zapirunner.TransitionZapiRunners;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles precheck of options information.
 */
public final class OptionsPrecheck {

	private static final Logger LOGGER = LoggerFactory.getLogger(OptionsPrecheck.class);
	private transient Map<String, OptionsPrecheckInfo> validOptionsMap = new HashMap<>();
	private final transient Map<String, OptionInfo> pfilerOptions = new HashMap<>();
	private transient Map<String, OptionInfo> vfilerOptions;
	private final transient TransitionZapiRunners zapiRunner;
	private final transient AbstractOp operation;

	/**
	 * Creates a new object with specified parameters.
	 * 
	 * @param tranOp
	 *            Instance of @{@link AbstractOp}.
	 * @throws TransitionSessionException
	 * @throws ZapiExecutionException
	 * @throws CredentialBankException
	 */
	public OptionsPrecheck(AbstractOp tranOp) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
		zapiRunner = tranOp.getZapiRunners();
		operation = tranOp;
		// Options are fetched once, at construction time; later lookups use the cached maps and
		// only fall back to a live options-get call for names that are missing.
		fetchOptionsFromFiler();
	}

	/**
	 * It call the options-list-info ZAPI which fetches the value of all options
	 * of the filer and stores that information in a map. Map of pfilerOptions
	 * and vfilerOptions is required to check the validity of all the options
	 * present in JSON files.
	 * 
	 * @throws CredentialBankException
	 * @throws ZapiExecutionException
	 */
	public void fetchOptionsFromFiler() throws CredentialBankException, ZapiExecutionException {
		List<com.soltevo.ontap.api.options.OptionInfo> pFilerFetchedOptions = ((com.soltevo.ontap.api.options.OptionsListInfoResponse) zapiRunner
				.execute7ModeZapi(new com.soltevo.ontap.api.options.OptionsListInfoRequest())).getOptions();
		for (com.soltevo.ontap.api.options.OptionInfo optionInfo : pFilerFetchedOptions) {
			this.pfilerOptions.put(optionInfo.getName(), optionInfo);
		}

		// For vfiler0 the vfiler map is the same instance as the pfiler map, so the vfilerized
		// call is skipped.
		if ("vfiler0".equals(operation.getVfiler())) {
			vfilerOptions = pfilerOptions;
		} else {
			List<com.soltevo.ontap.api.options.OptionInfo> vFilerFetchedOptions = ((com.soltevo.ontap.api.options.OptionsListInfoResponse) zapiRunner
					.execute7ModeVfilerizedZapi(new com.soltevo.ontap.api.options.OptionsListInfoRequest())).getOptions();
			vfilerOptions = new HashMap<>();
			for (com.soltevo.ontap.api.options.OptionInfo optionInfo : vFilerFetchedOptions) {
				this.vfilerOptions.put(optionInfo.getName(), optionInfo);
			}
		}

	}

	/**
	 * Validate Options from JSON file as per the fileType. The input fileType
	 * is used to parse the JSON file.
	 * 
	 * @param type
	 *            fileType names of the files shipped with transition tool.
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionMessagesException
	 * @throws TransitionSessionException
	 */
	public void validateOptions(JsonMessagesFileTypes type) throws CredentialBankException, TransitionOperationException, TransitionMessagesException,
			TransitionSessionException {

		parsePrecheckFile(type);
		for (Map.Entry<String, OptionsPrecheckInfo> entry : validOptionsMap.entrySet()) {
			// Conditional options are skipped here and are checked only when named explicitly
			// through the list overload.
			if (shouldValidateInCurrentSessionType(entry.getValue()) && !entry.getValue().isConditionalOption()) {
				validateOption(entry.getKey(), entry.getValue(), type);

			}
		}

	}

	/**
	 * Validate options Provided in the input list as key and the value of that
	 * option is validated with value mentioned in the JSON file. The input
	 * fileType is used to parse the JSON file.
	 * 
	 * @param type
	 *            fileType names of the files shipped with transition tool.
	 * @param checkOptions
	 *            List of options that needs to be validated.
	 * @throws TransitionMessagesException
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionSessionException
	 */
	public void validateOptions(JsonMessagesFileTypes type, List<String> checkOptions)throws TransitionMessagesException, CredentialBankException, TransitionOperationException, TransitionSessionException {
		// The file is parsed only when nothing is cached, so a map already loaded for another type
		// is reused even if the type argument differs.
		if (MapUtils.isEmpty(validOptionsMap)) {
			parsePrecheckFile(type);
		}

		for (String option : checkOptions) {
			// A name that is absent from the parsed file gives null here, which
			// shouldValidateInCurrentSessionType dereferences.
			if (shouldValidateInCurrentSessionType(validOptionsMap.get(option))) {
				validateOption(option, validOptionsMap.get(option), type);
			}
		}
	}

	/**
	 * Parses the input fileType to read options mentioned in the file.
	 * 
	 * @param type
	 * @throws TransitionSessionException
	 * @throws TransitionMessagesException
	 */
	private void parsePrecheckFile(JsonMessagesFileTypes type) throws TransitionSessionException, TransitionMessagesException {
		if (operation.isMigrationFlow()) {
			validOptionsMap = JsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
		} else {
			validOptionsMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
		}

	}

	private boolean shouldValidateInCurrentSessionType(OptionsPrecheckInfo info) {
		boolean validate = false;
		// A null session list means the option is validated in every session type.
		if (info.getVerifyInSessions() == null || info.getVerifyInSessions().contains(operation.getType())) {
			validate = true;
		}

		return validate;
	}

	/**
	 * Validation of an option is done by calling this method, input are name of
	 * the option and the json parser Object .
	 * 
	 * @param optionName
	 *            Name of the option to be validated.
	 * @param validator
	 *            JSON parser object corresponding to option mentioned in the
	 *            input file.
	 * @param type
	 * @return
	 * @throws CredentialBankException
	 * @throws TransitionOperationException
	 * @throws TransitionMessagesException
	 */
	private boolean validateOption(String optionName, OptionsPrecheckInfo validator, JsonMessagesFileTypes type) throws CredentialBankException,
			TransitionOperationException, TransitionMessagesException {

		boolean result = true;
		boolean validationPassed = false;
		try {

			// The cached maps are tried first, and the filer is queried live only on a miss.
			OptionInfo optInfo = getFilerFetchedOption(optionName, validator.isPfilerContext(), validator.isFallBackpFilerContext());

			if (optInfo == null) {
				optInfo = executeOptionsGet(optionName, validator.isPfilerContext(), validator.isFallBackpFilerContext());
			}

			if (optInfo != null) {
				if (validator.isReleaseDependentOption()) {
					// Release-specific rules need cluster info. Without it, only the 7-Mode
					// default validation applies, and if that is absent nothing is checked.
					if (operation.isClusterInfoAdded()) {
						boolean releaseMatchFound = false;
						for (OptionValidation ops : validator.getcDOTReleaseSpecificValidations()) {
							// The first rule whose release list matches the target cluster wins,
							// and later rules are not evaluated.
							if (doesTargetClusterBelongToInputList(ops.getReleaseList())) {
								validationPassed = validation(ops.getValidationType(), ops.getExpectedValue(), optInfo);
								if (validationPassed) {
									LOGGER.info(validator.getResultEntry(ops.getSuccessMessageKey()).getResult().getCode().concat(":")
											.concat(validator.getResultEntry(ops.getSuccessMessageKey()).getResult().getMessage()));
								} else {
									operation.addResultEntry(validator.getResultEntry(ops.getFailureMessageKey()).with7ModeAffectedResources(
											AffectedResourceUtils.get7ModeOptionARs(operation.get7ModeBaseAffectedResource(), optionName)));
								}

								releaseMatchFound = true;
								break;

							}
						}
						// The cDOT default validation is used only when no release-specific rule
						// matched.
						if (!releaseMatchFound) {
							OptionValidation defaultValid = validator.getcDOTDefaultValidation();
							validationPassed = validation(defaultValid.getValidationType(), defaultValid.getExpectedValue(), optInfo);
							if (validationPassed) {
								LOGGER.info(validator.getResultEntry(defaultValid.getSuccessMessageKey()).getResult().getCode().concat(":")
										.concat(validator.getResultEntry(defaultValid.getSuccessMessageKey()).getResult().getMessage()));
								return result;
							} else {
								operation.addResultEntry(validator.getResultEntry(defaultValid.getFailureMessageKey()).with7ModeAffectedResources(
										AffectedResourceUtils.get7ModeOptionARs(operation.get7ModeBaseAffectedResource(), optionName)));
							}

						}
						return result;
					} else {
						if(validator.getSevenModeDefaultValidation() != null){
							OptionValidation sevenModeValid = validator.getSevenModeDefaultValidation();
							validationPassed = validation(sevenModeValid.getValidationType(), sevenModeValid.getExpectedValue(), optInfo);
							if (validationPassed) {
								LOGGER.info(validator.getResultEntry(sevenModeValid.getSuccessMessageKey()).getResult().getCode().concat(":")
										.concat(validator.getResultEntry(sevenModeValid.getSuccessMessageKey()).getResult().getMessage()));
							} else {
								operation.addResultEntry(validator.getResultEntry(sevenModeValid.getFailureMessageKey()).with7ModeAffectedResources(
										AffectedResourceUtils.get7ModeOptionARs(operation.get7ModeBaseAffectedResource(), optionName)));
							}
						}
					}
				} else {
					validationPassed = validation(validator.getValidationType(), validator.getExpectedValue(), optInfo);
					if (validationPassed) {
						LOGGER.info(validator.getResultEntry("success").getResult().getCode().concat(":")
								.concat(validator.getResultEntry("success").getResult().getMessage()));
					} else {
						operation.addResultEntry(validator.getResultEntry("failure")
								.with7ModeAffectedResources(AffectedResourceUtils.get7ModeOptionARs(operation.get7ModeBaseAffectedResource(), optionName)));
					}
				}
			} else {
				LOGGER.info("Option " + optionName + " not found");
			}

		} catch (ZapiExecutionException e) {
			// An ENOENT from the filer means the option does not exist there, so it is logged and
			// false is returned. Any other ZAPI error is rethrown as an internal exception.
			if (e.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()) {
				result = false;
				LOGGER.info("Option \"" + optionName + "\" not found on filer.");
			} else {
				throw new TransitionOperationInternalException(e.getMessage(), e);
			}
		}
		return result;

	}

	private boolean doesTargetClusterBelongToInputList(List<CDOTVersion> cdotVersionList) {
		boolean result = false;

		for (CDOTVersion cdotVersion : cdotVersionList) {

			// Drops the enum name's first character. The rest holds underscore-separated version
			// tokens, optionally followed by _OR_LATER or _OR_PRIOR.
			String cdotVersionString = cdotVersion.toString().substring(1);
			String[] tokens = cdotVersionString.split("_");
			StorageSystemVersion clusterSystemVersion = operation.getClusterInfo().getVersion();
			// Exactly three tokens means an exact match against the cluster's
			// generation.major.minor string, compared case-insensitively; for example 8_3_1
			// becomes "8.3.1".
			if (tokens.length == 3) {
				String dottedCdotVersionString = cdotVersionString.replace('_', '.');
				if (clusterSystemVersion.getGenerationMajorMinorVersion().equalsIgnoreCase(dottedCdotVersionString)) {
					result = true;
					break;
				}
				continue;
			} else if (tokens.length > 3) {
				StringBuilder dottedClusterVersionSB = new StringBuilder();
				dottedClusterVersionSB.append(tokens[0]).append(".").append(tokens[1]).append(".")
						.append(tokens[2]);
				// The dotted prefix has the same length as the underscored one, so this substring
				// is the suffix after the third token, such as "_OR_LATER".
				String comparisionString = cdotVersionString.substring(dottedClusterVersionSB.length());
				if ("_OR_LATER".equalsIgnoreCase(comparisionString)) {
					// Generation is compared first, then major, then minor. The first level that
					// differs decides the result.
					if (clusterSystemVersion.getGeneration() < Long.parseLong(tokens[0])) {
						continue;

					} else if (clusterSystemVersion.getGeneration() > Long.parseLong(tokens[0])) {
						result = true;
						break;

					} else {
						if (clusterSystemVersion.getMajorVersion() < Long.parseLong(tokens[1])) {
							continue;

						} else if (clusterSystemVersion.getMajorVersion() > Long.parseLong(tokens[1])) {
							result = true;
							break;

						} else {
							if (clusterSystemVersion.getMinorVersion() < Long.parseLong(tokens[2])) {
								continue;
							} else if (clusterSystemVersion.getMinorVersion() < Long.parseLong(tokens[2])) {
								continue;
							} else {
								result = true;
								break;
							}
						}
					}
				} else if ("_OR_PRIOR".equalsIgnoreCase(comparisionString)) {
					// The check is inclusive, so a cluster at exactly the listed version counts as
					// prior.
					if (clusterSystemVersion.getGeneration() <= Long.parseLong(tokens[0])) {
						if (clusterSystemVersion.getGeneration() < Long.parseLong(tokens[0])) {
							result = true;
							break;

						} else {
							if (clusterSystemVersion.getMajorVersion() <= Long.parseLong(tokens[1])) {
								if (clusterSystemVersion.getMajorVersion() < Long.parseLong(tokens[1])) {
									result = true;
									break;

								} else {
									if (clusterSystemVersion.getMinorVersion() <= Long.parseLong(tokens[2])) {
										if (clusterSystemVersion.getMinorVersion() <= Long.parseLong(tokens[2])) {
											result = true;
											break;
										} else {

											continue;
										}
									} else {
										continue;
									}
								}
							} else {
								continue;
							}

						}
					} else {
						continue;
					}
				}
			}
		}

		return result;

	}

	private OptionInfo executeOptionsGet(String optionName, boolean pFiler, boolean fallback) throws CredentialBankException,
			TransitionOperationException, ZapiExecutionException {
		OptionInfo optionInfo = null;
		OptionsGetRequest req = new OptionsGetRequest();
		OptionsGetResponse res = null;
		req.setName(optionName);
		// execute zapi as per pfiler and vfiler
		if (!pFiler) {
			res = (OptionsGetResponse) zapiRunner.execute7ModeVfilerizedZapi(req);
		}
		// if vfiler execution fails or the option need to be fetched at pfiler
		// context
		if (res == null && ((!pFiler && fallback) || pFiler)) {
			res = (OptionsGetResponse) zapiRunner.execute7ModeZapi(req);
		}
		// A null response on every allowed path is treated as an internal failure rather than a
		// missing option.
		if (res == null) {
			throw new TransitionOperationInternalException("Failed to fetch the option '" + optionName + " 'from the filer.");
		}

		// Only value and cluster constraint are copied from the response, together with the
		// requested name.
		optionInfo = new OptionInfo();
		optionInfo.setClusterConstraint(res.getClusterConstraint());
		optionInfo.setValue(res.getValue());
		optionInfo.setName(optionName);

		return optionInfo;
	}

	private OptionInfo getFilerFetchedOption(String optionName, boolean pFiler, boolean fallback) {
		OptionInfo result = null;
		if (!pFiler) {
			// This uses the same scope and fallback rules as executeOptionsGet, but against the
			// cached maps.
			result = vfilerOptions.get(optionName);
		}
		// if vfiler execution fails or the option need to be fetched at pfiler
		// context
		if (result == null && ((!pFiler && fallback) || pFiler)) {
			result = pfilerOptions.get(optionName);
		}
		return result;
	}

	/**
	 * Returns OptionInfo object associated with the specified key.
	 * 
	 * @param optionName Name of the option.
	 * @return OptionInfo object associated with the specified key.
	 */
	public OptionInfo getOption(String optionName) {
		OptionInfo result = null;
		// The vfiler value takes precedence over the pfiler value for the same name.
		result = vfilerOptions.get(optionName);
		if (result == null) {
			result = pfilerOptions.get(optionName);
		}

		return result;
	}
	/**
	 * This methods implements various types of validations that maybe required
	 * for validating the precheck files read from the JSON file.
	 * 
	 * @param valType
	 *            The validation type to be performed.
	 * @param expectedValue
	 *            The expected value to be matched with the value of option.
	 * @param optInfo
	 *            The object corresponding to a particular option.
	 * @return returns true if the validation is successful and false otherwise.
	 */
	public boolean validation(OptionsPrecheckInfo.ValidationType valType, String expectedValue, OptionInfo optInfo) {
		boolean validationPassed = false;
		switch (valType) {
		case IGNORE_VALUE:
			// IGNORE_VALUE always reports failure, so an option of this type always adds its
			// failure entry.
			validationPassed = false;
			break;
		case EQUAL:
			// A null option value throws here for EQUAL and NOT_EQUAL; only NULL_OR_EMPTY accepts
			// null.
			if (optInfo.getValue().equals(expectedValue)) {
				validationPassed = true;
			}
			break;
		case NOT_EQUAL:
			if (!optInfo.getValue().equals(expectedValue)) {
				validationPassed = true;
			}
			break;
		case NULL_OR_EMPTY:
			if (optInfo.getValue() == null || optInfo.getValue().isEmpty()) {
				validationPassed = true;
			}
			break;
		case IS_IN_LIST:
			if (!StringUtils.isEmpty(expectedValue)) {
				// Splits on commas without trimming, so "on, off" yields " off" and matching is
				// exact. An empty expected list fails both list checks.
				List<String> ExpectedList = Arrays.asList(expectedValue.split(","));
				if (ExpectedList.contains(optInfo.getValue())) {
					validationPassed = true;
				}
			}
			break;
		case NOT_IN_LIST:
			if (!StringUtils.isEmpty(expectedValue)) {
				List<String> ExpectedList = Arrays.asList(expectedValue.split(","));
				if (!ExpectedList.contains(optInfo.getValue())) {
					validationPassed = true;
				}
			}
			break;
		default:
			break;

		}
		return validationPassed;
	}
}
