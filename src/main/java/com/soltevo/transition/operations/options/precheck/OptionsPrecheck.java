/*
 * Reads the option settings of a 7-Mode source controller and of the session's vfiler, then checks
 * them against rules parsed from a precheck JSON file. Failures are reported to the job handle
 * when one was given, and otherwise to a ResultContainer. The constructor calls
 * fetchOptionsFromFiler once, so both option maps are filled before any validation runs. Each
 * validateOptions overload parses the rules, filters them by session type and rule flags, and
 * passes each rule to validateOption. validateOption looks up the value, falling back to a direct
 * options-get call, picks the matching rule variant, and runs validation on it.
 */
package com.soltevo.transition.operations.options.precheck;

import com.soltevo.common.util.StringUtils;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.ontap.api.options.OptionInfo;
import com.soltevo.ontap.api.options.OptionsGetRequest;
import com.soltevo.ontap.api.options.OptionsGetResponse;
import com.soltevo.ontap.api.options.OptionsListInfoRequest;
import com.soltevo.ontap.api.options.OptionsListInfoResponse;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.TransitionJobHandle;
import com.soltevo.transition.common.json.parser.AssessmentJsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OptionValidation;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
import com.soltevo.transition.common.shared.utils.OnTapSystemType;
import com.soltevo.transition.common.shared.utils.StorageSystemVersion;
import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;
import com.soltevo.transition.common.util.EObjectType;
import com.soltevo.transition.common.util.affectedobjects.AffectedResourceUtils;
import com.soltevo.transition.common.util.ontap.CDOTVersion;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.operations.TransitionOperationsInfoCache;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;
import com.soltevo.transition.operations.result.container.ResultContainer;
import com.soltevo.transition.session.SessionInfoCache;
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
 * Class to check the options values from source filer
 */
public class OptionsPrecheck {

    /**
     * Logger instance
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(OptionsPrecheck.class);

    /**
     * Maps each option name to its precheck rule. parsePrecheckFile replaces the whole map. The
     * list-based validateOptions parses only when this map is still empty, so it reuses whatever
     * an earlier call loaded.
     */
    private transient Map<String, OptionsPrecheckInfo> validOptionsMap = new HashMap<>();

    /**
     * Options listed by the physical filer, keyed by name. The map instance never changes, so
     * another fetchOptionsFromFiler call adds to it or overwrites entries and never clears it.
     */
    private final transient Map<String, OptionInfo> pfilerOptions = new HashMap<>();

    /**
     * Options as seen from the session vfiler. When the vfiler name is "vfiler0" this is the same
     * map instance as pfilerOptions. Otherwise each fetch builds a new map.
     */
    private transient Map<String, OptionInfo> vfilerOptions;

    private final transient TransitionZapiRunners zapiRunner;

    /**
     * Compared with the literal "vfiler0" to decide whether a separate vfilerized listing is
     * fetched and whether default-pfiler-only rules apply.
     */
    private final transient String vFilerName;

    private final transient String controllerName;

    private final transient String controllerHostName;

    private final transient TransitionOperationsInfoCache operationInfoCache;

    private final transient SessionInfoCache sessionInfoCache;

    /**
     * Migration Job handle
     */
    private final transient TransitionJobHandle job;

    /**
     * Constructor
     *
     * @param operationInfoCache
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException
     * @throws com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException
     */
    public OptionsPrecheck(final TransitionOperationsInfoCache operationInfoCache, final TransitionJobHandle job)
        throws CredentialBankException, ZapiExecutionException {
        // Every session-derived field is copied once here, so later changes to the session cache
        // do not reach this instance.
        this.operationInfoCache = operationInfoCache;
        this.sessionInfoCache = operationInfoCache.getSessionInfoCache();
        this.vFilerName = operationInfoCache.getSessionInfoCache().getVfiler();
        this.controllerName = operationInfoCache.getSessionInfoCache().getStorageSystemName7Mode();
        this.controllerHostName = operationInfoCache.getSessionInfoCache().getRealHostName7Mode();

        this.zapiRunner = operationInfoCache.getSessionInfoCache().getZapiRunners();
        this.job = job;
        // The fetch runs inside the constructor, so the two option maps are always populated
        // before any validate call. ZAPI and credential failures propagate out of the constructor.
        fetchOptionsFromFiler();
    }

    /**
     * Constructor
     *
     * @param operationInfoCache
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException
     * @throws com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException
     */
    public OptionsPrecheck(final TransitionOperationsInfoCache operationInfoCache)
        throws CredentialBankException, ZapiExecutionException {
        // With a null job, validateOption sends every failure entry to the ResultContainer handed
        // to validateOptions instead of to the job.
        this(operationInfoCache, null);
    }

    /**
     * Fetch options from the filer
     *
     * @throws CredentialBankException
     * @throws ZapiExecutionException
     */
    public void fetchOptionsFromFiler() throws CredentialBankException, ZapiExecutionException {
        // A single non-vfilerized listing call returns every option on the physical controller.
        final List<OptionInfo> pFilerFetchedOptions =
            zapiRunner.execute7ModeZapi(new OptionsListInfoRequest()).getOptions();

        for (final OptionInfo optionInfo : pFilerFetchedOptions) {
            // If a name appears twice, the later entry replaces the earlier one.
            pfilerOptions.put(optionInfo.getName(), optionInfo);
        }
        // For "vfiler0" no second ZAPI call is made. The vfiler view shares the physical map, so
        // both lookups return the same entries.
        if ("vfiler0".equals(vFilerName)) {
            vfilerOptions = pfilerOptions;
        } else {
            // The vfilerized variant of the same listing request returns the option values in the
            // context of the session vfiler.
            final List<OptionInfo> vFilerFetchedOptions =
                zapiRunner.execute7ModeVfilerizedZapi(new OptionsListInfoRequest())
                    .getOptions();
            vfilerOptions = new HashMap<>();
            for (final OptionInfo optionInfo : vFilerFetchedOptions) {
                vfilerOptions.put(optionInfo.getName(), optionInfo);
            }
        }
    }

    /**
     * Parses Precheck JSON file and validates the options. Adds failure reason for each option if it fails the
     * validations.
     *
     * @param type JsonMessagesFileTypes
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException                CredentialBankException
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException                TransitionOperationException
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException                     TransitionMessagesException
     * @throws com.soltevo.transition.session.exception.TransitionSessionException                     TransitionSessionException
     * @throws com.soltevo.transition.common.job.JobManagerException                                   JobManagerException
     */
    public void validateOptions(final JsonMessagesFileTypes type) throws CredentialBankException,
        TransitionOperationException, TransitionMessagesException, TransitionSessionException, JobManagerException {
        // Passes a null container, so a failure can only be recorded through the job handle set at
        // construction.
        validateOptionsCommon(type, null);
    }

    /**
     * Parses Precheck JSON file and validates the options. Adds failure reason for each option if it fails the
     * validations. Adds result to result container.
     *
     * @param type          JsonMessagesFileTypes
     * @param resultContainer ResultContainer object
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException                CredentialBankException
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException                TransitionOperationException
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException                     TransitionMessagesException
     * @throws com.soltevo.transition.session.exception.TransitionSessionException                     TransitionSessionException
     * @throws com.soltevo.transition.common.job.JobManagerException                                   JobManagerException
     */
    public void validateOptions(final JsonMessagesFileTypes type, final ResultContainer resultContainer)
        throws CredentialBankException, TransitionOperationException, TransitionMessagesException,
        TransitionSessionException, JobManagerException {
        validateOptionsCommon(type, resultContainer);
    }

    /**
     * Common method for validate Options (with or without ResultContainer)
     *
     * @param type          JsonMessagesFileTypes
     * @param resultContainer ResultContainer object
     * @throws com.soltevo.transition.session.exception.TransitionSessionException       TransitionSessionException
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException       TransitionMessagesException
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException CredentialBankException
     */
    private void validateOptionsCommon(final JsonMessagesFileTypes type, final ResultContainer resultContainer)
        throws TransitionSessionException, TransitionMessagesException, CredentialBankException,
        TransitionOperationException, JobManagerException {
        // This path always re-parses, so the rule map reflects the given type even if another type
        // was loaded before.
        parsePrecheckFile(type);

        for (final Map.Entry<String, OptionsPrecheckInfo> entry : validOptionsMap.entrySet()) {
            // Rules marked conditional are skipped in this full scan. Within this class they are
            // checked only when named in the list-based overload, which does not test that flag.
            if (shouldValidateInCurrentSessionType(entry.getValue()) && !entry.getValue().isConditionalOption()) {
              // Applies the default-pfiler-only filter from checkIfOptionIsToBeValidated; the
              // list-based overload does not apply it.
              if (checkIfOptionIsToBeValidated(entry.getValue())) {
                    validateOption(entry.getKey(), entry.getValue(), type, resultContainer);
                }
            }
        }
    }
      
      /**
       * Verifies if the given options entry should be validated
       * @param optionsInfo
       * @return boolean
       */
      private boolean checkIfOptionIsToBeValidated(final OptionsPrecheckInfo optionsInfo) {
        // A rule that is default-pfiler-only is kept only for "vfiler0". For example, with
        // vFilerName "vf1" such a rule returns false and is skipped, while rules without the flag
        // always return true.
        boolean result = true;
        if (optionsInfo.isDefaultPfilerOnly() && !"vfiler0".equals(vFilerName)) {
            result = false;
        }
        return result;
      }

    /**
     * Parses Precheck JSON file and validates the given options. Adds failure reason for each option if it fails the
     * validations. Adds result to result container.
     *
     * @param type           JsonMessagesFileTypes
     * @param checkOptions List of options to validate
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException                     TransitionMessagesException
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException                CredentialBankException
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException                TransitionOperationException
     * @throws com.soltevo.transition.session.exception.TransitionSessionException                     TransitionSessionException
     * @throws com.soltevo.transition.common.job.JobManagerException                                   JobManagerException
     */
    public void validateOptions(final JsonMessagesFileTypes type, final List<String> checkOptions)
        throws TransitionMessagesException, CredentialBankException, TransitionOperationException,
        TransitionSessionException, JobManagerException {
        validateOptions(type, checkOptions, null);
    }

    /**
     * Parses Precheck JSON file and validates the given options. Adds failure reason for each option if it fails the
     * validations. Adds result to result container.
     *
     * @param type           JsonMessagesFileTypes
     * @param checkOptions List of options to validate
     * @param container      ResultContainer object
     * @throws com.soltevo.transition.common.exception.TransitionMessagesException                     TransitionMessagesException
     * @throws com.soltevo.transition.common.credbank.exception.CredentialBankException                CredentialBankException
     * @throws com.soltevo.transition.operations.exception.TransitionOperationException                TransitionOperationException
     * @throws com.soltevo.transition.session.exception.TransitionSessionException                     TransitionSessionException
     * @throws com.soltevo.transition.common.job.JobManagerException                                   JobManagerException
     */
    public void validateOptions(final JsonMessagesFileTypes type, final List<String> checkOptions,
        final ResultContainer container) throws TransitionMessagesException, CredentialBankException,
        TransitionOperationException, TransitionSessionException, JobManagerException {
        // Parsing happens only when no rules are loaded yet. For example, calling
        // validateOptions(A) and then validateOptions(B, list) evaluates the list against the
        // rules parsed for A.
        if (MapUtils.isEmpty(validOptionsMap)) {
            parsePrecheckFile(type);
        }

        // Each name is looked up in the rule map directly, in list order. Only the session-type
        // filter is applied here, not the conditional or default-pfiler-only checks.
        for (final String option : checkOptions) {
            if (shouldValidateInCurrentSessionType(validOptionsMap.get(option))) {
                validateOption(option, validOptionsMap.get(option), type, container);
            }
        }
    }

    private void parsePrecheckFile(final JsonMessagesFileTypes type)
        throws TransitionSessionException, TransitionMessagesException {
        // Migration flows read the rules through JsonMessagesWrapper, and all other flows through
        // AssessmentJsonMessagesWrapper. Both yield the same name-to-rule map shape.
        if (getSessionInfoCache().isMigrationFlow()) {
            validOptionsMap = JsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
        } else {
            validOptionsMap = AssessmentJsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
        }
    }

    /**
     * Determine if options validation should be done for current session
     *
     * @param info OptionsPrecheckInfo Object
     * @return true or false
     */
    private boolean shouldValidateInCurrentSessionType(final OptionsPrecheckInfo info) {
        // For example, outside a CFT migration, a rule whose verify list holds only type X is
        // skipped when the session type is Y. A rule with no verify list is validated in every
        // session type.
        boolean validate = false;
        if (getSessionInfoCache().isCftMigration()) {
            // CFT migration always needs the option check, regardless of the session type
            validate = true;
        } else if (info.getVerifyInSessions() == null
            || info.getVerifyInSessions().contains(getSessionInfoCache().getType())) {
            // If verify_in_session attribute is null or current session type
            // is present, do validation
            validate = true;
        }
        return validate;
    }

    /**
     * Validates the option
     *
     * @param optionName
     * @param validator
     * @param type
     * @param resultContainer
     * @return false if the option was not found on the filer, true otherwise
     * @throws CredentialBankException
     * @throws TransitionOperationException
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    private boolean validateOption(final String optionName, final OptionsPrecheckInfo validator,
        final JsonMessagesFileTypes type, final ResultContainer resultContainer) throws CredentialBankException,
        TransitionOperationException, TransitionMessagesException, JobManagerException {
        // The return value reports only whether the option exists on the filer. It stays true even
        // when the check fails and becomes false only on the ENOENT error below.
        boolean result = true;
        boolean validationPassed = false;

        try {
            // The cached listings are tried first, which avoids a ZAPI round trip for every option
            // that the initial fetch already returned.
            OptionInfo optInfo =
                getFilerFetchedOption(optionName, validator.isPfilerContext(), validator.isFallBackpFilerContext());

            if (optInfo == null) {
                // The direct options-get call covers options missing from the listings. It uses
                // the same pfiler, vfiler and fallback order, and it throws rather than returning
                // null when neither source answers.
                optInfo = executeOptionsGet(optionName, validator.isPfilerContext(), validator.isFallBackpFilerContext());
            }

            // An option that is not found is only logged. No result entry is recorded and the
            // method returns true.
            if (optInfo == null) {
                LOGGER.info("Option " + optionName + " not found");
            } else if (validator.isReleaseDependentOption()) {
                // For cDOT source check against all cDOT valiation objects and then cDOT defaults.
                if (getSessionInfoCache().isClusterInfoAdded()) {
                    // When cluster info is present, the release-specific rules are scanned in the
                    // order the JSON gives them. Only the first rule whose release list matches
                    // the target cluster is applied.
                    boolean releaseMatchFound = false;
                    for (final OptionValidation ops : validator.getcDOTReleaseSpecificValidations()) {
                        // Rules whose release list does not include the target cluster version are
                        // skipped without being evaluated.
                        if (!doesTargetClusterBelongToInputList(ops.getReleaseList())) {
                            continue;
                        }

                        validationPassed = validation(ops.getValidationType(), ops.getExpectedValue(), optInfo);
                        if (validationPassed) {
                            // A pass is only logged as "code:message" from the rule's success
                            // entry. Nothing is added to the job or the container.
                            LOGGER.info(validator.getResultEntry(ops.getSuccessMessageKey()).getResult().getCode()
                                .concat(":")
                                .concat(validator.getResultEntry(ops.getSuccessMessageKey()).getResult().getMessage()));
                        } else if (getJob() != null) {
                            // On the job path the affected resources always hang off the vfiler
                            // resource plus the option, even for default-pfiler-only rules.
                            getJob().addResultEntry(validator.getResultEntry(ops.getFailureMessageKey())
                                .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), optionName)));
                        } else {
                            // The container key is "<option>.<failureKey>", for example
                            // "opt1.fail_x". Default-pfiler-only rules name the controller alone,
                            // and all other rules name the controller together with the vfiler.
                            if (validator.isDefaultPfilerOnly()) {
                                resultContainer.addResultEntry(
                                    String.format("%s.%s", optionName, ops.getFailureMessageKey()),
                                    get7ModeControllerAR());
                            } else {
                                resultContainer.addResultEntry(
                                    String.format("%s.%s", optionName, ops.getFailureMessageKey()), get7ModeVfilerAR());
                            }
                        }
                        // The loop stops after the first matching release rule whether it passed
                        // or failed, so later matching rules are never consulted.
                        releaseMatchFound = true;
                        break;
                    }

                    // When no release rule matched, the cDOT default rule decides. Every branch
                    // here ends with result still true.
                    if (!releaseMatchFound) {
                        final OptionValidation defaultValid = validator.getcDOTDefaultValidation();

                        validationPassed =
                            validation(defaultValid.getValidationType(), defaultValid.getExpectedValue(), optInfo);
                        if (validationPassed) {
                            LOGGER.info(validator.getResultEntry(defaultValid.getSuccessMessageKey()).getResult()
                                .getCode().concat(":").concat(validator.getResultEntry(defaultValid.getSuccessMessageKey()).getResult()
                                    .getMessage()));
                            return result;
                        } else if (getJob() != null) {
                            getJob().addResultEntry(validator.getResultEntry(defaultValid.getFailureMessageKey())
                                .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), optionName)));
                            return result;
                        } else if (validator.isDefaultPfilerOnly()) {
                            resultContainer.addResultEntry(
                                String.format("%s.%s", optionName, defaultValid.getFailureMessageKey()),
                                get7ModeControllerAR());
                            return result;
                        } else {
                            resultContainer.addResultEntry(
                                String.format("%s.%s", optionName, defaultValid.getFailureMessageKey()),
                                get7ModeVfilerAR());
                        }
                    }
                } else {
                    // For 7Mode source check for sevenModeDefaultValidation
                    if (validator.getSevenModeDefaultValidation() != null) {

                        final OptionValidation sevenModeValid = validator.getSevenModeDefaultValidation();

                        validationPassed =
                            validation(sevenModeValid.getValidationType(), sevenModeValid.getExpectedValue(), optInfo);
                        if (validationPassed) {
                            LOGGER.info(validator.getResultEntry(sevenModeValid.getSuccessMessageKey()).getResult()
                                .getCode().concat(":").concat(validator.getResultEntry(sevenModeValid.getSuccessMessageKey()).getResult()
                                    .getMessage()));
                        } else if (getJob() != null) {
                            getJob().addResultEntry(validator.getResultEntry(sevenModeValid.getFailureMessageKey())
                                .withAffectedCommonResources(
                                    AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), optionName)));
                        } else if (validator.isDefaultPfilerOnly()) {
                            resultContainer.addResultEntry(
                                String.format("%s.%s", optionName, sevenModeValid.getFailureMessageKey()),
                                get7ModeControllerAR());
                        } else {
                            resultContainer.addResultEntry(
                                String.format("%s.%s", optionName, sevenModeValid.getFailureMessageKey()),
                                get7ModeVfilerAR());
                        }
                    }
                }
            } else {
                // Rules that do not depend on the release use the rule's own type and expected
                // value, with the fixed message keys "success" and "failure".
                validationPassed = validation(validator.getValidationType(), validator.getExpectedValue(), optInfo);

                if (validationPassed) {
                    LOGGER.info(validator.getResultEntry("success").getResult().getCode().concat(":")
                        .concat(validator.getResultEntry("success").getResult().getMessage()));
                } else if (getJob() != null) {
                    getJob().addResultEntry(validator.getResultEntry("failure")
                        .withAffectedCommonResources(
                            AffectedResourceUtils.get7ModeOptionARs(get7ModeVfilerAR(), optionName)));
                } else {
                    if (validator.isDefaultPfilerOnly()) {
                        // The key becomes "<option>.failure", for example "opt1.failure", and it
                        // is attached to the controller-only resource.
                        resultContainer.addResultEntry(String.format("%s.failure", optionName), get7ModeControllerAR());
                    } else {
                        resultContainer.addResultEntry(String.format("%s.failure", optionName), get7ModeVfilerAR());
                    }
                }
            }
        } catch (final ZapiExecutionException e) {
            // Only ENOENT, meaning the option does not exist, is absorbed. Any other ZAPI error is
            // wrapped as an internal operation exception and aborts the whole validation loop.
            if (e.getErrorCode() != ErrorEnum.EONTAPI_ENOENT.getCode()) {
                throw new TransitionOperationInternalException(e.getMessage(), e);
            }

            // Returning false here lets a caller tell a missing option apart from a failed check.
            // No result entry is recorded for it.
            result = false;
            LOGGER.info("Option \"" + optionName + "\" not found on filer.");
        }
        return result;
    }

    /**
     * @param cdotVersionList
     * @return true if current cluster version belongs to the input list of cDOTVersion entry false otherwise
     */
    private boolean doesTargetClusterBelongToInputList(final List<CDOTVersion> cdotVersionList) {
        boolean result = false;

        for (CDOTVersion cdotVersion : cdotVersionList) {
            // Drops the first character of the enum constant's text and splits the rest on
            // underscores. For example, a constant printing as "X9_3_1_OR_LATER" gives
            // "9_3_1_OR_LATER" and the tokens [9, 3, 1, OR, LATER].
            String cdotVersionString = cdotVersion.toString().substring(1);
            String[] tokens = cdotVersionString.split("_");

            // Reads the target cluster's version for every entry. The session must already hold
            // cluster info, which validateOption checks before calling this method.
            StorageSystemVersion clusterSystemVersion = getSessionInfoCache().getClusterInfo().getVersion();

            // Three tokens mean an exact version. For example, "9_3_1" becomes "9.3.1" and is
            // compared case-insensitively with the cluster's generation.major.minor string.
            if (tokens.length == 3) {
                // Exact version check - Do a quick string compare
                String dottedCdotVersionString = cdotVersionString.replace('_', '.');

                if (clusterSystemVersion.getGenerationMajorMinorVersion().equalsIgnoreCase(dottedCdotVersionString)) {
                    result = true;
                    break;
                }
            } else if (tokens.length > 3) {

                // Compare X_Y_Z part
                StringBuilder dottedClusterVersionSB = new StringBuilder();
                // The rebuilt "X.Y.Z" string has the same length as "X_Y_Z", so its length marks
                // where the suffix starts in the underscore form.
                dottedClusterVersionSB.append(tokens[0]).append(".").append(tokens[1]).append(".").append(tokens[2]);

                // For "9_3_1_OR_LATER", skipping the five characters of "9.3.1" leaves
                // "_OR_LATER". Any suffix other than the two handled below matches nothing.
                String comparisionString = cdotVersionString.substring(dottedClusterVersionSB.length());

                // Matches when the cluster version is the same or newer, compared field by field.
                // For example, cluster 9.4.0 against 9_3_1_OR_LATER has an equal generation and
                // major 4 > 3, so it matches. Cluster 9.3.0 has minor 0 < 1, so it moves on to the
                // next entry.
                if ("_OR_LATER".equalsIgnoreCase(comparisionString)) {
                    // Long.parseLong throws NumberFormatException if a leading token is not
                    // numeric.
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
                    if (clusterSystemVersion.getGeneration() <= Long.parseLong(tokens[0])) {
                        if (clusterSystemVersion.getGeneration() < Long.parseLong(tokens[0])) {
                            result = true;
                            break;
                        } else {
                            if (clusterSystemVersion.getMajorVersion() > Long.parseLong(tokens[1])) {
                                continue;
                            } else if (clusterSystemVersion.getMajorVersion() < Long.parseLong(tokens[1])) {
                                result = true;
                                break;
                            } else {
                                if (clusterSystemVersion.getMinorVersion() > Long.parseLong(tokens[2])) {
                                    continue;
                                } else if (clusterSystemVersion.getMinorVersion() > Long.parseLong(tokens[2])) {
                                    continue;
                                } else {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }

            }
        }

        // Stays false for an empty list, for entries with fewer than three tokens, and when no
        // entry matched.
        return result;
    }

    /**
     * Execute the option retrieve command
     *
     * @param optionName
     * @param pFiler       whether to read the option from the physical filer
     * @param fallback     whether to fall back to the physical filer when the vfiler has no result
     * @return the fetched option
     */
    private OptionInfo executeOptionsGet(final String optionName, final boolean pFiler, final boolean fallback)
        throws CredentialBankException, TransitionOperationException, ZapiExecutionException {
        OptionInfo optionInfo = null;
        final OptionsGetRequest req = new OptionsGetRequest();
        OptionsGetResponse res = null;

        req.setName(optionName);

        // A vfiler-context rule asks the vfilerized API first.
        if (!pFiler) {
            res = zapiRunner.execute7ModeVfilerizedZapi(req);
        }

        // The physical controller is queried when the rule is pfiler-context, or when the vfiler
        // gave no response and fallback is allowed. With pFiler false and fallback false, only the
        // vfiler is asked.
        if (res == null && (!pFiler && fallback || pFiler)) {
            res = zapiRunner.execute7ModeZapi(req);
        }

        // A missing response is raised as an internal operation exception instead of being
        // returned as null.
        if (res == null) {
            throw new TransitionOperationInternalException(
                "Failed to fetch the option '" + optionName + " 'from the filer.");
        }

        // The built OptionInfo carries only the name, value and cluster constraint taken from the
        // get response.
        optionInfo = new OptionInfo();
        optionInfo.setClusterConstraint(res.getClusterConstraint());
        optionInfo.setValue(res.getValue());
        optionInfo.setName(optionName);

        return optionInfo;
    }

    /**
     * Uses the same pfiler, vfiler and fallback order as executeOptionsGet, but against the cached
     * maps and without any ZAPI call. It returns null when the option is not cached.
     */
    private OptionInfo getFilerFetchedOption(final String optionName, final boolean pFiler, final boolean fallback) {
        OptionInfo result = null;
        if (!pFiler) {
            result = vfilerOptions.get(optionName);
        }
        if (result == null && (!pFiler && fallback || pFiler)) {
            result = pfilerOptions.get(optionName);
        }
        return result;
    }

    /**
     * gets the option from the vfiler. if it is not found then it tries to get it from the pFiler
     *
     * @param optionName
     * @return the option, or null if it was found on neither
     */
    public OptionInfo getOption(final String optionName) {
        // Unlike getFilerFetchedOption, this ignores the rule flags: it always tries the vfiler
        // view first and then the physical map. For "vfiler0" both lookups hit the same map.
        OptionInfo result = null;

        result = vfilerOptions.get(optionName);
        if (result == null) {
            result = pfilerOptions.get(optionName);
        }

        return result;
    }

    /**
     * @param valType
     * @param expectedValue
     * @param optInfo
     * @return true if the option value passes the validation
     */
    public boolean validation(final OptionsPrecheckInfo.ValidationType valType, final String expectedValue,
        final OptionInfo optInfo) {

        boolean validationPassed = false;

        switch (valType) {
            // IGNORE_VALUE never passes, so a rule of this type records its failure entry whenever
            // the option exists.
            case IGNORE_VALUE:
                validationPassed = false;
                break;
            case EQUAL:
                // EQUAL and NOT_EQUAL call equals on the option value, so that value must be
                // non-null here.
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
                // NULL_OR_EMPTY passes for a null value or an empty string and fails for anything
                // else.
                if (optInfo.getValue() == null || optInfo.getValue().isEmpty()) {
                    validationPassed = true;
                }
                break;
            case IS_IN_LIST:
                // The expected value is split on commas without trimming. For example, "on,off"
                // accepts "on" or "off", but "on, off" would need the value " off". An empty
                // expected value fails both list types.
                if (!StringUtils.isEmpty(expectedValue) && Arrays.asList(expectedValue.split(","))
                    .contains(optInfo.getValue())) {
                    validationPassed = true;
                }
                break;
            case NOT_IN_LIST:
                if (!StringUtils.isEmpty(expectedValue) && !Arrays.asList(expectedValue.split(","))
                    .contains(optInfo.getValue())) {
                    validationPassed = true;
                }
                break;
            // Any type not listed above fails.
            default:
                break;
        }

        return validationPassed;
    }

    /**
     * @return AffectedCommonResource
     */
    public AffectedCommonResource get7ModeVfilerAR() {
        // Builds a fresh controller resource on each call and adds a VFILER_UNIT object named
        // after the session vfiler, so callers may extend it without affecting other entries.
        final AffectedCommonResource acr =
            AffectedResourceUtils.getControllerAR(controllerName, controllerHostName, OnTapSystemType.SEVEN_MODE);
        acr.withAffectedObject(new AffectedObject(EObjectType.VFILER_UNIT, vFilerName));
        return acr;
    }

    /**
     * @return AffectedCommonResource
     */
    public AffectedCommonResource get7ModeControllerAR() {
        // The same controller resource without the vfiler object. It is used for rules marked
        // default-pfiler-only when reporting to a ResultContainer.
        final AffectedCommonResource acr =
            AffectedResourceUtils.getControllerAR(controllerName, controllerHostName, OnTapSystemType.SEVEN_MODE);
        return acr;
    }

    public TransitionOperationsInfoCache getOperationInfoCache() {
        return operationInfoCache;
    }

    public SessionInfoCache getSessionInfoCache() {
        return sessionInfoCache;
    }

    /**
     * A null job sends failures to the ResultContainer passed to validateOptions instead.
     */
    public TransitionJobHandle getJob() {
        return job;
    }
}
