/*
 * Pulls Cisco switch details out of raw command output. "show version" yields the hardware model
 * and then the system version. "show vsan" yields one "name (Cisco VSAN ID: id)" entry for each
 * matching VSAN block. Other commands get an empty list. As with Brocade, each getParser call
 * returns a new instance holding its own result list.
 */
package com.soltevo.transition.gui.server.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TransitionCiscoParser implements ITransitionSwitchParser {
	private static final String CISCO_SHOW_VERSION = "show version";
	private static final String CISCO_SHOW_VSAN = "show vsan";
	private static final String CISCO_SWITCH = "Cisco";
	private static final String CISCO_HARDWARE_MODEL = "Hardware";
	private static final String CISCO_SYSTEM_VERSION = "System version";
	private static final String CISCO_VSAN_ID = "VSAN ID";
	private static final String CISCO_FABRIC_NAME = "name";
	private static final String CISCO_VSAN = "vsan";
	private static final String CISCO_INFORMATION = "information";
	private static final String NEWLINE_CHAR = "\n";
	
	private List<String> ciscoParsedOutputList = null;
	
	public static ITransitionSwitchParser getParser() {
		return new TransitionCiscoParser();
	}

	@Override
	public List<String> parse(final String command, final String message) {
		ciscoParsedOutputList = new ArrayList<String>();
		
		if(CISCO_SHOW_VERSION.equals(command)){
			// The model is taken from the line after the one where "Hardware" first appears. For
			// "Hardware\n  model X\n", split on newline gives ["", "  model X", ...], and element
			// 1 trims to "model X".
			String[] firstTokens = message.split(CISCO_HARDWARE_MODEL);
			if(StringUtils.isNotEmpty(firstTokens[1])){
				String[] hardware = firstTokens[1].split(NEWLINE_CHAR);
				if(StringUtils.isNotEmpty(hardware[1])){
					String model = hardware[1].trim();
					if(model != null && model.length() > 0){
						ciscoParsedOutputList.add(model);
					}
				}
			}
						
			String[] secondTokens = message.split(CISCO_SYSTEM_VERSION);
			
			if(StringUtils.isNotEmpty(secondTokens[1])){
				String[] systemVersion = secondTokens[1].split(NEWLINE_CHAR);
				// Uses the rest of the line after "System version", skipping its first two
				// characters, such as ": ".
				if (StringUtils.isNotEmpty(systemVersion[0])
						&& StringUtils.isNotEmpty(systemVersion[0]
								.substring(2))) {
					String version = systemVersion[0].substring(2).trim();
					if(version != null && version.length() > 0) {
						ciscoParsedOutputList.add(version);
					}
				}
			}
			
		}else if(CISCO_SHOW_VSAN.equals(command)){
			final List<String> fabricNames = new ArrayList<String>();
			// Blank lines separate one VSAN's block from the next.
			final String[] splitArray = message.split("\n\n");
			final List<String> splitList = Arrays.asList(splitArray);
			for (String nextElement : splitList) {
				
				if(nextElement.startsWith(CISCO_VSAN) && nextElement.contains(CISCO_INFORMATION)
						&& nextElement.contains(CISCO_FABRIC_NAME)) {
					// Splitting on single spaces fixes token positions. For "vsan 10 information\n
					// name:fab1 state:up", token 1 is "10" and token 3 "name:fab1", and dropping
					// the five characters of "name:" leaves "fab1".
					final String[] strTokens=nextElement.split(" ");
					if(StringUtils.isNotEmpty(strTokens[3])
							&& StringUtils.isNotEmpty(strTokens[3].substring(5))
							&& StringUtils.isNotEmpty(strTokens[1])) {
						fabricNames.add(strTokens[3].substring(5).trim()+" ("+CISCO_SWITCH+" "+CISCO_VSAN_ID+": "+strTokens[1].trim()+")");
					}
				}
			}
			ciscoParsedOutputList.addAll(fabricNames);
		}
		return ciscoParsedOutputList;
	}
}
