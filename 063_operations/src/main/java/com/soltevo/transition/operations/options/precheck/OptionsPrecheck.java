/*
 * Checks option settings on a 7-Mode filer against rules parsed from a JSON precheck file and
 * records failures on the owning operation. The constructor lists every option from the physical
 * filer once, and once more through the vfiler unless the operation's vfiler is vfiler0, caching
 * both lists by option name. validateOptions then loads the rule map, and for each rule that
 * applies to the operation's session type, validateOption looks the option up in the cache, falls
 * back to a live options-get call, and compares its value according to the rule's validation type.
 * Passes are only logged; failures become result entries on the operation.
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
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.json.parser.JsonMessagesFileTypes;
import com.soltevo.transition.common.json.parser.JsonMessagesWrapper;
import com.soltevo.transition.common.json.parser.OptionsPrecheckInfo;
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

public final class OptionsPrecheck
{
    private static final Logger LOGGER = LoggerFactory.getLogger(OptionsPrecheck.class);
    /**
     * Rules keyed by option name. The overload without a list replaces this map on every call; the
     * list overload loads it only while it is still empty.
     */
    private transient Map<String, OptionsPrecheckInfo> validOptionsMap = new HashMap<String, OptionsPrecheckInfo>();
    /**
     * Options listed on the physical filer, keyed by name; if a name repeats in the listing, the
     * later entry overwrites the earlier one.
     */
    private final transient Map<String, OptionInfo> pfilerOptions = new HashMap<String, OptionInfo>();
    /**
     * Options as seen in the vfiler context. When the vfiler is vfiler0 this is the same map
     * object as pfilerOptions, so a lookup in either map finds the same entries.
     */
    private transient Map<String, OptionInfo> vfilerOptions;

    private final transient TransitionZapiRunners zapiRunner;

    /**
     * Supplies the vfiler name and session type, and receives the failure result entries.
     */
    private final transient AbstractOp operation;

    /**
     * Options are fetched eagerly here, so any credential or ZAPI error raised while listing
     * options is thrown from the constructor.
     */
    public OptionsPrecheck(final AbstractOp tranOp)
            throws TransitionSessionException, CredentialBankException, ZapiExecutionException
    {
        this.zapiRunner = tranOp.getZapiRunners();
        this.operation = tranOp;
        fetchOptionsFromFiler();
    }

    /**
     * Issues the list-info ZAPI once against the physical filer and, for any vfiler other than
     * vfiler0, once more through the vfilerized runner. Calling it again adds to or overwrites
     * pfilerOptions, but gives vfilerOptions a fresh map.
     */
    public void fetchOptionsFromFiler() throws CredentialBankException, ZapiExecutionException
    {
        final List<OptionInfo> pFilerFetchedOptions = (zapiRunner.execute7ModeZapi(new OptionsListInfoRequest()))
                .getOptions();
        for (final OptionInfo optionInfo : pFilerFetchedOptions)
        {
            pfilerOptions.put(optionInfo.getName(), optionInfo);
        }
        if ("vfiler0".equals(operation.getVfiler()))
        {
            this.vfilerOptions = this.pfilerOptions;
        }
        else
        {
            final List<OptionInfo> vFilerFetchedOptions = (zapiRunner
                    .execute7ModeVfilerizedZapi(new OptionsListInfoRequest())).getOptions();
            this.vfilerOptions = new HashMap<String, OptionInfo>();
            for (final OptionInfo optionInfo : vFilerFetchedOptions)
            {
                vfilerOptions.put(optionInfo.getName(), optionInfo);
            }
        }
    }

    /**
     * Validates every parsed rule that applies to the current session type and is not marked
     * conditional. The list overload does not filter on the conditional flag, so conditional
     * options are checked only when they are named there.
     */
    public void validateOptions(final JsonMessagesFileTypes type)
            throws CredentialBankException, TransitionOperationException, TransitionMessagesException
    {
        // Reparsed on every call, replacing any rule map loaded earlier.
        this.validOptionsMap = JsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
        for (final Map.Entry<String, OptionsPrecheckInfo> entry : validOptionsMap.entrySet())
        {
            if (shouldValidateInCurrentSessionType(entry.getValue()) && !entry.getValue().isConditionalOption())
            {
                validateOption(entry.getKey(), entry.getValue(), type);
            }
        }
    }

    /*
     * Validates only the listed options, loading the precheck definitions first if they are not loaded yet.
     */
    public void validateOptions(final JsonMessagesFileTypes type,
            final List<String> checkOptions) throws TransitionMessagesException, CredentialBankException,
                    TransitionOperationException
    {
       // Once rules are loaded, the type argument no longer selects the rule set. It only supplies
       // the file name that validateOption quotes in error text.
       if (MapUtils.isEmpty(validOptionsMap))
        {
            this.validOptionsMap = JsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
        }

        for (final String option : checkOptions)
        {
            if (shouldValidateInCurrentSessionType(validOptionsMap.get(option)))
            {
                validateOption(option, this.validOptionsMap.get(option), type);
            }
        }
    }

    /**
     * Returns true when the rule lists no session types (null) or its list contains the
     * operation's type. An empty list therefore matches no session.
     */
    private boolean shouldValidateInCurrentSessionType(final OptionsPrecheckInfo info)
    {
        boolean validate = false;
        if (info.getVerifyInSessions() == null || info.getVerifyInSessions().contains(operation.getType()))
        {
            validate = true;
        }
        return validate;
    }

    /*
     * This method will first try to find the option from the already fetched list of options. If option is not
     * available there, then a fresh ZAPI call will be made to fetch the latest option.
     */
    private boolean validateOption(final String optionName, final OptionsPrecheckInfo validator,
            final JsonMessagesFileTypes type)
                    throws CredentialBankException, TransitionOperationException, TransitionMessagesException
    {
        // result becomes false only on the ENOENT path below. A failed comparison still returns
        // true and is reported only through a result entry.
        boolean result = true;
        boolean validationPassed = false;
        boolean valTypeNotFound = false;

        try
        {
            // The cache is tried first, and a live options-get is issued only on a miss. Any
            // ZapiExecutionException from that call is handled in the catch below.
            OptionInfo optInfo = getFilerFetchedOption(optionName, validator.isPfilerContext(),
                    validator.isFallBackpFilerContext());
            if (optInfo == null)
            {
                optInfo = executeOptionsGet(optionName, validator.isPfilerContext(),
                        validator.isFallBackpFilerContext());
            }
            if (optInfo == null)
            {
                LOGGER.info("Option " + optionName + " not found");
            }
            // If ignore is specified just log the success entry
            else if (validator.getValidationType() == OptionsPrecheckInfo.ValidationType.IGNORE_VALUE)
            {
                // IGNORE_VALUE skips the comparison and just logs the rule's success entry as
                // "code:message".
                LOGGER.info(validator.getResultEntry("success").getResult().getCode().concat(":")
                        .concat(validator.getResultEntry("success").getResult().getMessage()));
            }
            else
            {
                // Option was found and is valid, next check if the option value is what's expected
                switch (validator.getValidationType())
                {
                    // Exact, case-sensitive match of the option value against the expected value.
                    case EQUAL :
                        if (optInfo.getValue().equals(validator.getExpectedValue()))
                        {
                            validationPassed = true;
                        }
                        break;
                    case NOT_EQUAL :
                        if (!optInfo.getValue().equals(validator.getExpectedValue()))
                        {
                            validationPassed = true;
                        }
                        break;
                    // Passes for a null value or an empty string.
                    case NULL_OR_EMPTY :
                        if (optInfo.getValue() == null || optInfo.getValue().isEmpty())
                        {
                            validationPassed = true;
                        }
                        break;
                    case IS_IN_LIST :

                        // The expected value is split on commas without trimming. For example,
                        // "on,off" accepts "off", but "on, off" yields " off" and rejects "off".
                        // When StringUtils.isEmpty reports the expected value empty, both list
                        // checks fail.
                        if (!StringUtils.isEmpty(validator.getExpectedValue())
                                && Arrays.asList(validator.getExpectedValue().split(",")).contains(optInfo.getValue()))
                        {
                            validationPassed = true;
                        }
                        break;
                    case NOT_IN_LIST :
                        if (!StringUtils.isEmpty(validator.getExpectedValue())
                                && !Arrays.asList(validator.getExpectedValue().split(",")).contains(optInfo.getValue()))
                        {
                            validationPassed = true;
                        }
                        break;
                    default :
                        // A validation type with no case here is reported as a configuration error
                        // rather than as a failed check.
                        valTypeNotFound = true;
                        break;
                }

                if (valTypeNotFound)
                {
                    // The rule's failure entry gets a corrective action naming the JSON file and
                    // the bad type, and is raised to a blocking error before it is added.
                    final ResultEntry failureEntry = validator.getResultEntry("failure");
                    failureEntry.getResult()
                            .setCorrectiveAction("File " + JsonMessagesWrapper.getJsonFileName(type)
                                    + " contains an invalid validationType \"" + validator.getValidationType()
                                    + "\". Please set it to a valid type.");
                    failureEntry.getResult().setType(ResultEntry.Type.BLOCKING_ERROR);
                    operation.addResultEntry(failureEntry);
                }
                else if (validationPassed)
                {
                    LOGGER.info(validator.getResultEntry("success").getResult().getCode().concat(":")
                            .concat(validator.getResultEntry("success").getResult().getMessage()));
                }
                else
                {
                    // On a failed comparison the rule's failure entry is added with whatever type
                    // the JSON gave it.
                    operation.addResultEntry(validator.getResultEntry("failure"));
                }
            }
        }
        catch (final ZapiExecutionException e)
        {
            // An option missing on the filer is reported with EONTAPI_ENOENT; any other error is fatal
            if (e.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode())
            {
                // A missing option counts as unvalidated but does not stop the run, and no result
                // entry is recorded.
                result = false;
                LOGGER.info("Option \"" + optionName + "\" not found on filer.");
            }
            else
            {
                // Any other ZAPI error is wrapped and thrown, which ends the loop in
                // validateOptions for the remaining options.
                throw new TransitionOperationInternalException(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * Routing follows the rule's flags. pFiler=true queries only the physical filer. pFiler=false
     * queries the vfiler, then falls back to the physical filer only if fallback is set and the
     * vfiler call returned null. The result is a new OptionInfo holding only name, value and
     * cluster constraint.
     */
    private OptionInfo executeOptionsGet(String optionName, final boolean pFiler, final boolean fallback)
            throws CredentialBankException, TransitionOperationException, ZapiExecutionException
    {
        OptionInfo optionInfo = null;
        OptionsGetRequest req = new OptionsGetRequest();
        OptionsGetResponse res = null;
        req.setName(optionName);

        if (!pFiler)
        {
            res = (OptionsGetResponse) zapiRunner.execute7ModeVfilerizedZapi(req);
        }
        // If its invalid on vFiler OR the call is to be done directly on pfiler, try pfiler
        if (res == null && ((!pFiler && fallback) || pFiler))
        {
            res = (OptionsGetResponse) zapiRunner.execute7ModeZapi(req);
        }

        // Throws rather than returning null, so validateOption gets either an option or an
        // exception from this call.
        if (res == null)
        {
            throw new TransitionOperationInternalException(
                    "Failed to fetch the option '" + optionName + " 'from the filer.");
        }

        optionInfo = new OptionInfo();
        optionInfo.setClusterConstraint(res.getClusterConstraint());
        optionInfo.setValue(res.getValue());
        optionInfo.setName(optionName);

        return optionInfo;
    }

    /**
     * Applies the same routing as executeOptionsGet, but against the cached maps. For example,
     * with pFiler=false and fallback=true, an option missing from vfilerOptions is looked up in
     * pfilerOptions. With fallback=false it is not, and null is returned.
     */
    private OptionInfo getFilerFetchedOption(final String optionName, final boolean pFiler, final boolean fallback)
    {
        OptionInfo result = null;
        if (!pFiler)
        {
            result = vfilerOptions.get(optionName);
        }
        if (result == null && ((!pFiler && fallback) || pFiler))
        {
            result = pfilerOptions.get(optionName);
        }
        return result;
    }

    /**
     * Ignores any rule context: it checks the vfiler view first, then the physical one. It returns
     * null when neither cache holds the option and never calls the filer.
     */
    public OptionInfo getOption(final String optionName)
    {
        OptionInfo result = null;
        result = vfilerOptions.get(optionName);
        if (result == null)
        {
            result = pfilerOptions.get(optionName);
        }
        return result;
    }
}
