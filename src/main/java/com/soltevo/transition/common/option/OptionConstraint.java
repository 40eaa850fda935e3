/*
 * Checks a value for an option against a rule, reading context from the store.
 */
package com.soltevo.transition.common.option;

import java.io.Serializable;

public interface OptionConstraint<T> extends Serializable {
    
    public void validate(OptionValueStore optionValueStore, Option<T> option, final T elementToCheck);
    
}
