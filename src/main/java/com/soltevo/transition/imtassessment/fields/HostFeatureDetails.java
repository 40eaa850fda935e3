/*
 * Pulls a BIOS value out of semicolon-separated host feature text into an enum-keyed map.
 */
package com.soltevo.transition.imtassessment.fields;

import java.util.EnumMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public enum HostFeatureDetails {
	BIOS;

	/**
	 * Group 1 is greedy and runs to the last closing parenthesis, so "x (BIOS 1.2)" yields " 1.2",
	 * trimmed later.
	 */
	private static final Pattern biosPattern = Pattern
			.compile(".*?\\(BIOS(.*)\\)");

	public static EnumMap<HostFeatureDetails, String> extract(String content) {
		EnumMap<HostFeatureDetails, String> retVal = new EnumMap<HostFeatureDetails, String>(
				HostFeatureDetails.class);
		// Null or blank input returns the empty map.
		if (StringUtils.isBlank(content))
			return retVal;
		// Clean up the content from all new lines.
		content = content.replaceAll("\\r|\\n", "");
		String semiColonSplitAr[] = content.split(";");
		for (String part : semiColonSplitAr) {
			// This check ignores case, but the pattern needs uppercase "(BIOS"; a later matching
			// segment overwrites an earlier one.
			if (StringUtils.containsIgnoreCase(part, "BIOS")) {
				Matcher matcher = biosPattern.matcher(part);
				if (matcher.find()) {
					retVal.put(BIOS, matcher.group(1).trim());
				}
			}
		}
		return retVal;
	}
}
