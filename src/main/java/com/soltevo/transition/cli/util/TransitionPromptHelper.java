package com.soltevo.transition.cli.util;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class TransitionPromptHelper {

	public final static String YES = "Yes";
    public final static String NO = "No";

	private TransitionPromptHelper() {}
	
	/**
	 * Keep asking the user for a confirmation until a confirmation from the given list is obtained. The user
	 * should supply one of the complete values (case is ignored); otherwise this method will keep asking to reconfirm.
	 * 
	 * @param question the string to prompt the user
	 * @param promptValue an ENUM listing the possible answers for the prompt
	 * @param defaultValue a default value of the answer
	 */
	public static String promptUserForConfirmation(final String question, final TransitionPromptValues promptValue, final String defaultValue) {
		// If the answer matches no accepted value, the method calls itself again. Each retry is a
		// nested call, and it returns only once an accepted value is entered.
		final String confirmation = ConsoleUtil.readData(question, defaultValue, false);
		final List<String> promptPossibleValues = promptValue.getPromptValues();
		for (final String promptValueInList : promptPossibleValues) {
			if (StringUtils.equalsIgnoreCase(promptValueInList, confirmation)) {
				// The answer is returned exactly as typed, not in the casing of the list entry.
				return confirmation;
			}
		}
		return promptUserForConfirmation(question, promptValue, defaultValue);
	}
}
