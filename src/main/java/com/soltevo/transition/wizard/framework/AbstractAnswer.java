package com.soltevo.transition.wizard.framework;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Superclass for all Answer implementations used with AbstractQuestion.
 */
public abstract class AbstractAnswer {

	public static final Logger LOGGER = LoggerFactory
			.getLogger(AbstractAnswer.class);

	/**
	 * Set once at construction; an answer never changes which question it belongs to.
	 */
	protected final transient AbstractQuestion parent;

	/**
	 * Constructor
	 * 
	 * @param question
	 *            the parent AbstractQuestion
	 */
	public AbstractAnswer(AbstractQuestion question) {
		// No null check here, so an answer built with a null question keeps a null parent.
		parent = question;
	}

	/**
	 * Called to perform any action triggered by the given answer.
	 * 
	 * @param answer
	 *            the given answer
	 */
	public abstract void action(String answer);

	/**
	 * Method used to validate the given answer.
	 * 
	 * @param answer
	 *            the answer to be validated
	 * @return <b>true</b> if the answer is validated to be correct;<br/>
	 *         <b>false</b> otherwise.
	 */
	public abstract boolean validateAnswer(String answer);

}
