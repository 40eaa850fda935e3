/*
 * Extracts Brocade switch details from raw command output by locating fixed marker words and
 * cutting out the text between one marker and the next. The "version" command yields the firmware
 * version; "switchshow" yields the switch name, a domain ID line and a model line, in that order.
 * Any other command gets an empty list. getParser hands out a new instance each time, so the list
 * field is never shared between callers.
 */
package com.soltevo.transition.gui.server.parser;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TransitionBrocadeParser implements ITransitionSwitchParser {
	private static final String BROACADE_VERSION = "version";
	private static final String BROACADE_SWITCHSHOW = "switchshow";
	private static final String BROACADE_SWITCHNAME = "switchName";
	private static final String BROCADE_SWITCH = "Brocade";
	private static final String BROCADE_FABRIC_OS = "Fabric OS";
	private static final String BROCADE_SWITCH_DOMAIN = "switchDomain";
	private static final String BROCADE_SWITCH_TYPE = "switchType";
	private static final String BROCADE_SWITCH_MODEL = "Brocade Model";
	private static final String BROCADE_SWITCH_STATE = "switchState";
	private static final String BROCADE_SWITCH_ID = "switchId";
	private static final String BROCADE_DOMAIN_ID = "Domain ID";
	private static final String BROCADE_MADE_ON = "Made on";
	
	/**
	 * Holds the result of the latest parse call only and is replaced at the start of each call.
	 */
	private List<String> brocadeParsedOutputList = null;
	
	public static ITransitionSwitchParser getParser() {
		return new TransitionBrocadeParser();
	}

	@Override
	public List<String> parse(final String command, final String message) {
		// A fresh list each call keeps entries from one command out of the next result.
		brocadeParsedOutputList = new ArrayList<String>();
		if(BROACADE_VERSION.equals(command)){
			// The message must contain the marker, because element 1 is the text after its first
			// occurrence.
			String[] firstTokens = message.split(BROCADE_FABRIC_OS);
			if(StringUtils.isNotEmpty(firstTokens[1])){
				// Example: with ":  v7.4.1\nMade on ..." after the marker, substring(3,
				// indexOf("Made on")) trims to "v7.4.1".
				int beginIndex  = 3;
				int endIndex = firstTokens[1].indexOf(BROCADE_MADE_ON);
				// Requiring endIndex above zero also skips output where "Made on" is missing (-1).
				if(endIndex > 0){
					String version = firstTokens[1].substring(beginIndex, endIndex).trim();
					if(version != null && version.length() > 0){
		                brocadeParsedOutputList.add(version);
					}
				}
			}
			
		}else if(BROACADE_SWITCHSHOW.equals(command)){
			// Element 1 runs from the first "switchName" to the next occurrence, if there is one,
			// and must contain "switchType".
			String[] nameTokens = message.split(BROACADE_SWITCHNAME);
			
			if(StringUtils.isNotEmpty(nameTokens[1])){
				int beginIndex  = 2;
				int endIndex = nameTokens[1].indexOf(BROCADE_SWITCH_TYPE);
				if(endIndex > 0){
					String switchName = nameTokens[1].substring(beginIndex, endIndex).trim();
					if(switchName != null && switchName.length() > 0){
						brocadeParsedOutputList.add(switchName);
					}
				}
			}
			
			// Starts as an empty string so that a domain entry is added even when no value is
			// found.
			String domainId = new String();
			String[] domainTokens = message.split(BROCADE_SWITCH_DOMAIN);
			if(StringUtils.isNotEmpty(domainTokens[1])){
				int beginIndex  = 2;
				int endIndex = domainTokens[1].indexOf(BROCADE_SWITCH_ID);
				if(endIndex > 0){
					String switchDomainValue = domainTokens[1].substring(beginIndex, endIndex).trim();
					if(switchDomainValue != null && switchDomainValue.length() > 0){
						domainId = BROCADE_SWITCH + " " + BROCADE_DOMAIN_ID + ": " + switchDomainValue;
					}
				}
			}
			// Added without a check. When the switch name was found, the domain line therefore
			// always sits at index 1.
			brocadeParsedOutputList.add(domainId);
			
			// Example: "switchType:  66.1\nswitchState" cuts ":  66.1\n", and skipping two
			// characters and trimming gives "Brocade Model (66.1)".
			String[] modelTokens = message.split(BROCADE_SWITCH_TYPE);
			
			if(StringUtils.isNotEmpty(modelTokens[1])){
				int beginIndex  = 2;
				int endIndex = modelTokens[1].indexOf(BROCADE_SWITCH_STATE);
				if(endIndex > 0){
					String switchModel = modelTokens[1].substring(beginIndex, endIndex).trim();
					if(switchModel != null && switchModel.length() > 0){
						brocadeParsedOutputList.add(BROCADE_SWITCH_MODEL + " (" + switchModel + ")");
					}
				}
			}
		}
		return brocadeParsedOutputList;
	}
}
