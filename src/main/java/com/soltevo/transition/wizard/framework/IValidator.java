package com.soltevo.transition.wizard.framework;

import com.soltevo.transition.common.exception.TransitionException;

/** IValidator is an interface for all Validator
 * 
 * 
 */

public interface IValidator {
    /** Returns true if the answer is valid, false otherwise.
     * @param answer StringBuilder Answer to the question.
     * @return true if the answer is valid, false otherwise.
     * @throws TransitionException TransitionException
     */
    boolean validate(StringBuilder answer) throws TransitionException;
}
