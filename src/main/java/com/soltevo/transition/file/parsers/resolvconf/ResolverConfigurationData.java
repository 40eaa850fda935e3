/*
 * Describes resolv.conf keywords and the variables of the "options" line as two enums whose
 * constants each carry their own validation and storage logic. ResolvConfigFileParser looks up an
 * Options constant by a line's first token, checks isSupported and validateValue against the whole
 * token array, then calls populateData to copy the values into ResolverConfigurationFileData. The
 * OPTIONS constant repeats this pattern one level down, through Variables, for each name:value
 * token. The arrays passed in include the keyword at index 0, so values start at index 1.
 */
package com.soltevo.transition.file.parsers.resolvconf;

import com.soltevo.transition.common.util.CommonSconUtil;
import com.soltevo.transition.file.parsers.util.CommonUtils;

public class ResolverConfigurationData {

	/**
	 * Enum for the Options in resolv.conf file.
	 * 
	 */
	public static enum Options {
		
		NAMESERVER("nameserver", true){
			
			@Override
			public boolean validateValue(String[] configData) {
				boolean isValid = Boolean.FALSE;
				
				// Exactly one value after the keyword, and it must pass the IP check in
				// CommonSconUtil; a line with two addresses is rejected whole.
				if(configData.length == 2 && CommonSconUtil.isValidIpAddress(configData[1])){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
			}
			
			@Override
			public int maxNumberOfEntriesSupported(){
				// Enforced by the parser, which drops any nameserver line after the third.
				return 3;
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String[] data) {
				configData.addNameServer(data[1]);
			}
			
		},
		DOMAIN("domain", true){
			
			@Override
			public boolean validateValue(String[] configData) {
				boolean isValid = Boolean.FALSE;
				
				// Exactly one value, checked by CommonUtils.isValidHostName.
				if(configData.length == 2 && CommonUtils.isValidHostName(configData[1])){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
			}
			
			@Override
			public int maxNumberOfEntriesSupported(){
				// ResolvConfigFileParser counts only nameserver lines, so it does not consult this
				// limit and a second domain line is stored as well.
				return 1;
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String[] data) {
				// Domain and search values both go through addDomain.
				configData.addDomain(data[1]);
			}
			
		},
		SEARCH("search", true){
			
			@Override
			public boolean validateValue(String[] configData) {
				boolean isValid = Boolean.FALSE;
				
				// Rejects more than seven tokens, so a search line holds at most six domains; the
				// parser has already required at least one.
				if(configData.length > 7){
					return isValid;
				}
				
				boolean allDomainsValid = true;
				
				// Stops at the first name that fails the hostname check, and the whole line is
				// then rejected.
				for(int dataIndex = 1; dataIndex < configData.length; dataIndex++){
					if (!CommonUtils.isValidHostName(configData[dataIndex])){
						allDomainsValid = false;
						break;
					}
				}
				
				if(allDomainsValid){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
			}
			
			@Override
			public int maxNumberOfEntriesSupported(){
				return 1;
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String[] data) {
				for(int domainIndex = 1; domainIndex < data.length; domainIndex++){
					configData.addDomain(data[domainIndex]);
				}
			}
			
		},
		SORTLIST("sortlist", false){
			
			@Override
			public boolean validateValue(String[] configData) {
				boolean isValid = Boolean.FALSE;
				
				// Rejects more than eleven tokens, allowing up to ten entries.
				if(configData.length > 11){
					return isValid;
				}
				
				boolean allNetMasksValid = true;
				
				for(int dataIndex = 1; dataIndex < configData.length; dataIndex++){
					String netMaskPair = configData[dataIndex];
					// Each entry is an address or address/mask, and both parts must pass the IP
					// check; a token with two slashes splits into three parts and fails.
					String[] netMaskPairData = netMaskPair.split("[/]"); 
					if (netMaskPairData.length > 2 || !CommonSconUtil.isValidIpAddress(netMaskPairData[0]) || (netMaskPairData.length > 1 && !CommonSconUtil.isValidIpAddress(netMaskPairData[1]))){
						allNetMasksValid = false;
						break;
					}
				}
				
				if(allNetMasksValid){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
			}

			@Override
			public int maxNumberOfEntriesSupported(){
				return 1;
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String[] data) {
				// Sortlist is not supported; nothing is stored
			}
			
		},
		
		OPTIONS("options", true){
			
			@Override
			public boolean validateValue(String[] configData) {
				boolean isValid = Boolean.FALSE;
				
				// At most seven variables per options line.
				if(configData.length > 8){
					return isValid;
				}
				
				boolean allOptionsValid = true;
				
				for(int optionIndex = 1; optionIndex < configData.length; optionIndex++){
					
					// Splits "timeout:5" into ["timeout", "5"]. A bare flag like "rotate" gives
					// one part and is checked against an empty value, and parts after a second
					// colon are ignored.
					String[] optionValuePair = configData[optionIndex].split(":");
					
					Variables variable = Variables.getVariable(optionValuePair[0]);
					
					// One unknown, unsupported or badly valued variable rejects the entire line;
					// only timeout and attempts are supported, so "options timeout:2 rotate" is
					// rejected.
					if (variable == null || !variable.isSupported() || !(variable.validateValue(optionValuePair.length > 1? optionValuePair[1] : ""))){
						allOptionsValid = false;
						break;
					}
				}
				
				if(allOptionsValid){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
			}
			
			@Override
			public int maxNumberOfEntriesSupported(){
				return 1;
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String[] data) {
				// Iterates every token, including the leading "options" keyword, which matches no
				// variable and is skipped; only the supported variables, timeout and attempts, are
				// stored.
				for(String optionData : data){
					String[] optionValuePair = optionData.split(":");
					
					Variables variable = Variables.getVariable(optionValuePair[0]);
					
					if (variable != null && variable.isSupported){
						variable.populateData(configData, optionValuePair[1]);
					}
				}
			}
		};
		
		private String optionName;
		/**
		 * When false, the parser reports the option as unsupported instead of validating or
		 * storing it.
		 */
		private boolean isSupported;
		
		Options(String optionName, boolean isSupported){
			this.optionName = optionName;
			this.isSupported = isSupported;
		}
		
		public String getOptionName(){
			return optionName;
		}
		
		public boolean isSupported(){
			return isSupported;
		}
		
		/**
		 * Exact, case-sensitive match against the constants' names that returns null when none
		 * matches, so "NAMESERVER" is unknown.
		 */
		public static Options getOption(String optionName){
			for(Options option : Options.values()){
				if(option.getOptionName().equals(optionName)){
					return option;
				}
			}
			return null;
		}
		
		/**
		 * Gives the same answer as checking getOption for null.
		 */
		public static boolean isValidOption(String optionName){
			
			boolean isValid = Boolean.FALSE;
			
			for(Options option : Options.values()){
				if(option.getOptionName().equals(optionName)){
					isValid = Boolean.TRUE;
					break;
				}
			}
			
			return isValid;
		}
		
		public abstract boolean validateValue(String[] configData);
		public abstract int maxNumberOfEntriesSupported();
		public abstract void populateData(ResolverConfigurationFileData configData, String[] data);
		
		
	}
	
	
	/**
	 * Enum for the Variables in Options line of resolv.conf file.
	 * 
	 */
	public static enum Variables {
		
		DEBUG("debug", false) {
			
			@Override
			public boolean validateValue(String value) {
				// Value-less flag: valid only when the token had no colon part, so "debug:1"
				// fails.
				return "".equals(value);
			}



			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Not supported
				
			}
		},
		
		NDOTS("ndots", false) {
			
			@Override
			public boolean validateValue(String value) {
				boolean isValid = Boolean.FALSE;
				
				// The value must pass CommonUtils.isValidId, but in an options line this check is
				// never reached, because the unsupported check comes first.
				if(value != null && CommonUtils.isValidId(value)){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
				
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Not supported
				
			}
		},
		
		TIMEOUT("timeout", true) {
			
			@Override
			public boolean validateValue(String value) {
				boolean isValid = Boolean.FALSE;
				
				if(value != null && CommonUtils.isValidId(value)){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
				
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Stored only when the value parses and is not negative; a parse failure leaves
				// any earlier timeout in configData unchanged.
				long timeOut = -1;
				
				try{
					
					timeOut = Long.parseLong(data);
					if(timeOut > -1){
						configData.setTimeOut(timeOut);
					}	
					
				}catch (Exception e) {
					// Ignore unparsable value
				}
				
				
				
			}
		},
		
		ATTEMPTS("attempts", true) {
			
			@Override
			public boolean validateValue(String value) {
				boolean isValid = Boolean.FALSE;
				
				if(value != null && CommonUtils.isValidId(value)){
					isValid = Boolean.TRUE;
				}
				
				return isValid;
			}
			
			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Same rule as timeout, using an int parse.
				int attempts = -1;
				
				try{
				
					attempts = Integer.parseInt(data);
					if(attempts > -1){
						configData.setAttempts(attempts);
					}
				
				}catch (Exception e) {
					// Ignore unparsable value
				}
				
				
				
			}
			
		},
		
		NOTLDQRY("no_tld_query", false) {
			
			@Override
			public boolean validateValue(String value) {
				return "".equals(value);
			}



			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Not supported
				
			}
		},
		
		ROTATE("rotate", false) {
			
			@Override
			public boolean validateValue(String value) {
				return "".equals(value);
			}



			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Not supported
				
			}
		},
		
		NOCHECKNAMES("no-check-names", false) {
			
			@Override
			public boolean validateValue(String value) {
				return "".equals(value);
			}



			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Not supported
				
			}
		},
		
		INET6("inet6", false) {
			
			@Override
			public boolean validateValue(String value) {
				return "".equals(value);
			}



			@Override
			public void populateData(ResolverConfigurationFileData configData, String data) {
				// Not supported
				
			}
		};
		
		private String variableName;
		private boolean isSupported;
		
		Variables(String variableName, boolean isSupported){
			this.variableName = variableName;
			this.isSupported = isSupported;
		}
		
		public String getVariableName(){
			return variableName;
		}
		
		public boolean isSupported(){
			return isSupported;
		}
		
		/**
		 * Exact, case-sensitive lookup by name; it returns null for an unknown name, which makes
		 * the OPTIONS checks reject or skip the token.
		 */
		public static Variables getVariable(String variableName){
			for(Variables variable : Variables.values()){
				if(variable.getVariableName().equals(variableName)){
					return variable;
				}
			}
			return null;
		}
		
		public static boolean isValidVariable(String variableName){
			
			boolean isValid = Boolean.FALSE;
			
			for(Variables variable : Variables.values()){
				if(variable.getVariableName().equals(variableName)){
					isValid = Boolean.TRUE;
					break;
				}
			}
			
			return isValid;
		}
		
		public abstract boolean validateValue(String value);
		public abstract void populateData(ResolverConfigurationFileData configData, String data);
		
		
	}
}
