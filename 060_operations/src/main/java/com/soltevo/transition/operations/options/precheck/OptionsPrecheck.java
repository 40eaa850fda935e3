/*
 * Checks option values read from a storage system against rules in a JSON precheck file, and adds
 * a success or failure result entry to the owning operation for each rule it checks. The
 * constructor caches every option from one list call in pfilerOptions. Unless the operation's
 * vfiler is vfiler0, a second, vfilerized list call fills vfilerOptions. validateOptions loads the
 * rule map, filters rules by session type and passes each one to validateOption. validateOption
 * looks in the caches first and issues a single-option get call only on a cache miss. Outcomes
 * reach the caller through addResultEntry on the operation, not through return values.
 */
package com.soltevo.transition.operations.options.precheck;

import com.soltevo.common.util.StringUtils;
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

public final class OptionsPrecheck {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OptionsPrecheck.class);
	/**
	 * Maps option name to rule. The one-argument validateOptions replaces it on every call, while
	 * the list overload reuses it and parses the file only while it is null or empty.
	 */
	private transient Map<String, OptionsPrecheckInfo> validOptionsMap = new HashMap<String, OptionsPrecheckInfo>();
	private final transient Map<String, OptionInfo> pfilerOptions = new HashMap<String, OptionInfo>();
	/**
	 * For vfiler0 this is the same map object as pfilerOptions, so a put into either map shows in
	 * both.
	 */
	private transient Map<String, OptionInfo> vfilerOptions;
	private final transient TransitionZapiRunners zapiRunner;
	private final transient AbstractOp operation;  
	
	
	/**
	 * The options are fetched here, so the list call's exceptions surface from construction and a
	 * built instance has both caches set.
	 */
	public OptionsPrecheck(AbstractOp tranOp) throws TransitionSessionException, CredentialBankException, ZapiExecutionException {
			zapiRunner = tranOp.getZapiRunners();
			operation = tranOp;
			fetchOptionsFromFiler();			
	}
	
	/**
	 * A repeat call adds into the existing pfilerOptions, overwriting entries with the same name,
	 * and replaces vfilerOptions. Within one response, a later duplicate name overwrites an
	 * earlier one.
	 */
	public void fetchOptionsFromFiler() throws CredentialBankException, ZapiExecutionException {
		List<OptionInfo> pFilerFetchedOptions = 
				((OptionsListInfoResponse)zapiRunner.execute7ModeZapi(new OptionsListInfoRequest())).getOptions();
		for(OptionInfo optionInfo: pFilerFetchedOptions){
			pfilerOptions.put(optionInfo.getName(), optionInfo);
		}
		// the default vfiler shares the physical filer's options
		if("vfiler0".equals(operation.getVfiler())){
			vfilerOptions = pfilerOptions;
		}else{
			List<OptionInfo> vFilerFetchedOptions = 
					((OptionsListInfoResponse)zapiRunner.execute7ModeVfilerizedZapi(new OptionsListInfoRequest())).getOptions();
			vfilerOptions = new HashMap<String, OptionInfo>();
			for(OptionInfo optionInfo: vFilerFetchedOptions){
				vfilerOptions.put(optionInfo.getName(), optionInfo);
			}
		}

	}

	public void validateOptions(JsonMessagesFileTypes type) throws CredentialBankException, TransitionOperationException, TransitionMessagesException {
		validOptionsMap = JsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
		for(Map.Entry<String, OptionsPrecheckInfo> entry : validOptionsMap.entrySet()){
			// Conditional options are skipped here. The list overload does not test that flag, so
			// it runs any option it is given by name.
			if(shouldValidateInCurrentSessionType(entry.getValue())  && !((OptionsPrecheckInfo) entry.getValue()).isConditionalOption()){
				validateOption(entry.getKey(),entry.getValue(), type);
			}
		}
	}
	
	/**
	 * Checks only the named options. If rules were loaded earlier they are reused, so passing a
	 * different type later does not reload the file.
	 */
	public void validateOptions(JsonMessagesFileTypes type, List<String> checkOptions) throws TransitionMessagesException, CredentialBankException, TransitionOperationException {
		
		if(MapUtils.isEmpty(validOptionsMap)){
			validOptionsMap = JsonMessagesWrapper.parsePrecheckFile(type).getOptionPrecheckObject();
		}
		for(String option : checkOptions){
			if(shouldValidateInCurrentSessionType(validOptionsMap.get(option))){
				validateOption(option, validOptionsMap.get(option), type);
			}
		}
	
	}

	private boolean shouldValidateInCurrentSessionType(OptionsPrecheckInfo info) {
		boolean validate=false;
		// A null session list means the rule applies to every session type. Otherwise the
		// operation's type must appear in it, so a list holding one type skips all other types.
		if(info.getVerifyInSessions()==null || info.getVerifyInSessions().contains(operation.getType())){
			validate=true;
		}
		return validate;
	}
	
	/**
	 * Returns false only when the filer answers ENOENT. Other ZAPI errors are rethrown wrapped,
	 * and neither error path adds a result entry.
	 */
	private boolean validateOption(String optionName, OptionsPrecheckInfo validator, JsonMessagesFileTypes type) throws CredentialBankException, TransitionOperationException, TransitionMessagesException {
		boolean result = true;
		boolean validationPassed = false;
		boolean valTypeNotFound = false;
		try {
			OptionInfo optInfo = getFilerFetchedOption(optionName, validator.isPfilerContext(), validator.isFallBackpFilerContext());
			if(optInfo == null){
				optInfo = executeOptionsGet(optionName, validator.isPfilerContext(), validator.isFallBackpFilerContext());
			}
			if(optInfo == null){
				LOGGER.info("Option " + optionName + " not found");
			}else{
				LOGGER.info("Value of the option " + optionName + " is " + optInfo.getValue());
				// IGNORE_VALUE needs only the option to exist, so it records success without
				// comparing values.
				if(validator.getValidationType() == OptionsPrecheckInfo.ValidationType.IGNORE_VALUE){
					operation.addResultEntry(validator.getResultEntry("success"));
				}else{
					switch(validator.getValidationType()){
					case EQUAL:
						if(optInfo.getValue().equals(validator.getExpectedValue())){
							validationPassed=true;
						}
						break;
					case NOT_EQUAL:
						if(!optInfo.getValue().equals(validator.getExpectedValue())){
							validationPassed=true;
						}
						break;
					case NULL_OR_EMPTY:
						if(optInfo.getValue()==null || optInfo.getValue().isEmpty()){
							validationPassed=true;
						}
						break;
					case IS_IN_LIST:
						// The expected value is a comma-separated list matched exactly, with no
						// trimming. "on,off" accepts "off", but "on, off" does not, because the
						// second item is " off". An empty list fails.
						if(!StringUtils.isEmpty(validator.getExpectedValue()) && Arrays.asList(validator.getExpectedValue().split(",")).contains(optInfo.getValue())){
							validationPassed=true;
						}
						break;
					case NOT_IN_LIST:
						// An empty expected list makes NOT_IN_LIST fail instead of passing
						// vacuously.
						if(!StringUtils.isEmpty(validator.getExpectedValue()) && !Arrays.asList(validator.getExpectedValue().split(",")).contains(optInfo.getValue())){
							validationPassed=true;
						}
						break;
					default:
						valTypeNotFound = true;
						break;
					
					}
					// An unhandled validation type overrides the failure entry's text with a
					// corrective action that names the JSON file and the bad type, and raises the
					// entry to a blocking error.
					if(valTypeNotFound){
						ResultEntry failureEntry = validator.getResultEntry("failure");
						failureEntry.getResult().setCorrectiveAction("File " + JsonMessagesWrapper.getJsonFileName(type) + " contains an invalid validationType \"" + validator.getValidationType() + "\". Please set it to a valid type.");
						failureEntry.getResult().setType(ResultEntry.Type.BLOCKING_ERROR);
						operation.addResultEntry(failureEntry);
					}else if(validationPassed){
						operation.addResultEntry(validator.getResultEntry("success"));
						
					}else{
						operation.addResultEntry(validator.getResultEntry("failure"));			
					}
					
				}
			}
			
		} catch (ZapiExecutionException e) {
			// ENOENT means the option does not exist on the filer, so it is logged and reported as
			// false instead of aborting the whole precheck.
			if(e.getErrorCode() == ErrorEnum.EONTAPI_ENOENT.getCode()){
				result = false;
				LOGGER.info("Option \"" + optionName + "\" not found on filer.");
			}else{
				throw new TransitionOperationInternalException(e.getMessage(), e);
			}
		}
		
		return result;
	}

	/**
	 * Queries one option live. A vfiler-context rule tries the vfilerized call first.
	 * pfiler-context rules use only the plain call. A response that is still null at the end
	 * throws, so the method never returns null.
	 */
	private OptionInfo executeOptionsGet(String optionName, boolean pFiler, boolean fallback) throws CredentialBankException, TransitionOperationException,
			ZapiExecutionException {
		OptionInfo optionInfo = null;
		OptionsGetRequest req = new OptionsGetRequest();
		OptionsGetResponse res = null;
		req.setName(optionName);
		if(!pFiler){
			res = (OptionsGetResponse)zapiRunner.execute7ModeVfilerizedZapi(req);
		}
		// The condition reduces to pFiler || fallback, and it is reached only while no response
		// has been received yet.
		if((res == null) && ((!pFiler && fallback ) || pFiler)){
			res = (OptionsGetResponse)zapiRunner.execute7ModeZapi(req);
		}
		
		if(res == null){
			throw new TransitionOperationInternalException("Failed to fetch the option '" + optionName + " 'from the filer.");
		}
		
		optionInfo = new OptionInfo();
		optionInfo.setClusterConstraint(res.getClusterConstraint());
		optionInfo.setValue(res.getValue());
		optionInfo.setName(optionName);

		return optionInfo;
	}
	
	/**
	 * Uses the same context rules as executeOptionsGet but reads the caches. It returns null on a
	 * miss so the caller can query live. For example, with pFiler false and fallback true it
	 * checks vfilerOptions, then pfilerOptions.
	 */
	private OptionInfo getFilerFetchedOption(String optionName, boolean pFiler, boolean fallback){
		OptionInfo result = null;
		if(!pFiler ){
			result = vfilerOptions.get(optionName);
		}
		if((result == null) && ((!pFiler && fallback ) || pFiler)){
			result = pfilerOptions.get(optionName);
		}
		
		return result;
	}

	/**
	 * Ignores context flags: it looks in vfilerOptions first, then pfilerOptions, and returns null
	 * if the name is in neither.
	 */
	public OptionInfo getOption(String optionName) {
		OptionInfo result = null;
		result = vfilerOptions.get(optionName);
		if(result == null){
			result = pfilerOptions.get(optionName);
		}
		return result;
	}

}
