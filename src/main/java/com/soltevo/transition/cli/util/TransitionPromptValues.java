package com.soltevo.transition.cli.util;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed sets of accepted answers for user prompts, each with a default answer.
 */
public enum TransitionPromptValues {
	/**
	 * Accepts "Yes" or "No" in any case. The default answer is "No".
	 */
	CONFIRMATION_VALUES(Arrays.asList(TransitionPromptHelper.YES, TransitionPromptHelper.NO), TransitionPromptHelper.NO)
	;
	
	private List<String> promptValues;
	private String defaultValue;
	
	TransitionPromptValues(final List<String> promptValues, final String defaultValue) {
		this.promptValues = promptValues;
		this.defaultValue = defaultValue;
	}
	
	public List<String> getPromptValues() {
		return this.promptValues;
	} 
	
	public String getDefaultValue() {
		return this.defaultValue;
	}
	
}
