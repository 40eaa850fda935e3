/*
 * Reads resolv.conf-style text line by line, normalizes its whitespace, and passes each line's
 * tokens to the matching ResolverConfigurationData.Options constant, which checks them and stores
 * them into a fresh ResolverConfigurationFileData. Rejected lines go either to the invalid entries
 * or to the unsupported option names and lines. Each parseData call resets the validity flag and
 * the result, but the three collections keep growing across calls.
 */
package com.soltevo.transition.file.parsers.resolvconf;

import com.soltevo.transition.file.parsers.ConfigFileType;
import com.soltevo.transition.file.parsers.IConfigFileParser;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResolvConfigFileParser implements IConfigFileParser {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(ResolvConfigFileParser.class);
	/**
	 * Replaced on each parse and set to null when parsing throws, so getConfigData returns null
	 * after a failed parse.
	 */
	private ResolverConfigurationFileData resolverData;
	private transient boolean isValidFile = true;
	private transient String errorList;
	
	private final transient Collection<String> invalidEntries = new HashSet<String>();
	private final transient Collection<String> unsupportedResolveConfOptions = new HashSet<String>();
	private final transient Collection<String> unsupportedResolveConfOptionEntries = new HashSet<String>();
	
	
	@Override
	public ResolverConfigurationFileData getConfigData() { 
		return resolverData; 
	}
	
	@Override
	public Object getConfigData(Object key) { 
		throw new UnsupportedOperationException();	 
	}
	
	@Override
	public void parseData(Object fileData) {
		// Reset on each call, so a later successful parse clears an earlier failure.
		isValidFile = Boolean.TRUE;
		StringBuffer errors = new StringBuffer(); 
		
		try {
			
			String fileConfigData = (String)fileData;
			resolverData = new ResolverConfigurationFileData();
			

			BufferedReader br = new BufferedReader(new StringReader(
					fileConfigData));

			String resolverConfig = null;

			while ((resolverConfig = br.readLine()) != null) {
				// Trims and collapses any run of whitespace to one space, so "  search\tcorp   lab
				// " becomes "search corp lab" and splits into ["search", "corp", "lab"].
				String formattedResolverConfig = resolverConfig.trim().replaceAll("\\s+", " ");
				// Only '#' marks a comment; a line starting with ';' falls through and is recorded
				// as invalid, because no option has that name.
				if (formattedResolverConfig.startsWith("#") || "".equals(formattedResolverConfig.trim())) {
					continue;
				}
				
				String[] resolvConfigData = formattedResolverConfig.split("[ ]");
				
				// Because && short-circuits, the count check, which can also record the line as
				// invalid, runs only for lines that passed the entry check; a line is stored only
				// when both pass.
				if(isValidResolvConfigFileEntry(resolverConfig, resolvConfigData) && isValidResolvConfigCountEntry(resolverConfig, resolvConfigData[0])){
					ResolverConfigurationData.Options option = ResolverConfigurationData.Options.getOption(resolvConfigData[0]);
					option.populateData(resolverData, resolvConfigData);
				}
			}
		} catch (Exception e) {
			// Any exception discards the partial result and stops reading; lines already recorded
			// in the side collections are kept.
			isValidFile = Boolean.FALSE;
			resolverData = null;
			errors = new StringBuffer().append("Unexpected Error. Reason: " + e.getMessage());
			
			LOGGER.error("Invalid " + ConfigFileType.ETC_RESOLV_CONF.getFilePath() + " file specified for transition. Reason : " + e.getMessage());
		}
		
		errorList = errors.toString();
	}
	

	@Override
	public boolean isValid() {
		return isValidFile;
	}
	
	/**
	 * Returns true only for a line of at least two tokens whose keyword names a supported option
	 * and whose tokens pass that option's validateValue. A known but unsupported keyword such as
	 * sortlist goes to the two unsupported collections instead of invalidEntries and still returns
	 * false, so the line is dropped.
	 */
	private boolean isValidResolvConfigFileEntry(String resolverConfig, String[] configData) {
		boolean isValid = Boolean.FALSE;

		if(configData.length >= 2){
			if(ResolverConfigurationData.Options.isValidOption(configData[0])){
				
				ResolverConfigurationData.Options option = ResolverConfigurationData.Options.getOption(configData[0]);
				
				if(option == null){
					getInvalidEntries().add(resolverConfig);
				}else{
					if(option.isSupported()){
						if(option.validateValue(configData)){
							isValid = Boolean.TRUE;
						}else{
							getInvalidEntries().add(resolverConfig);
						}
					}else{
						getUnsupportedResolveConfOptions().add(configData[0]);
						getUnsupportedResolveConfOptionEntries().add(resolverConfig);
					}
				}
			}else{
				getInvalidEntries().add(resolverConfig);
			}
		}else{
			getInvalidEntries().add(resolverConfig);
		}
			
		return isValid;
	}
	
	/**
	 * Only nameserver lines are counted: once resolverData already holds three name servers, a
	 * fourth nameserver line is recorded as invalid and skipped. The limits that other options
	 * report are not consulted here.
	 */
	private boolean isValidResolvConfigCountEntry(String resolverConfig, String option){
		boolean isValid = Boolean.TRUE;
		
		ResolverConfigurationData.Options resolverOption = ResolverConfigurationData.Options.getOption(option);
		
		if(resolverOption == null){
			isValid = Boolean.FALSE;
		}else{
			if( ResolverConfigurationData.Options.NAMESERVER.getOptionName().equals(option) 
					&& resolverData.getNameServers().size() >= ResolverConfigurationData.Options.getOption(option).maxNumberOfEntriesSupported()){
				getInvalidEntries().add(resolverConfig);
				isValid = Boolean.FALSE;
			}else{
				LOGGER.info("Valid /etc/resolv entry :" + resolverConfig);
			}
		}
		
		return isValid;
	}
	
	@Override
	public String getErrorList() {
		return errorList;
	}
	
	public Collection<String> getInvalidEntries() {
		return invalidEntries;
	}


	public Collection<String> getUnsupportedResolveConfOptions() {
		return unsupportedResolveConfOptions;
	}


	public Collection<String> getUnsupportedResolveConfOptionEntries() {
		return unsupportedResolveConfOptionEntries;
	}

	@Override
	public ConfigFileType getType() {
		return ConfigFileType.ETC_RESOLV_CONF;
	}
	
}
