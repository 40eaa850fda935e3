package com.soltevo.transition.setup.wizard.util;

/**
 * Constant values that are used by Transition setup Wizard.
 */
public final class Constants {
	
	/**
	 * Answer strings the wizard compares user input against when a prompt takes a yes or no reply.
	 */
	public static final String  ANSWER_YES = "yes";
	public static final String  ANSWER_NO = "no";
	
	private Constants() { } // Not able to Construct this class
}
