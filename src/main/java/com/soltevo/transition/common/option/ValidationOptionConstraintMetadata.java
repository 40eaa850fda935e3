package com.soltevo.transition.common.option;

import java.io.Serializable;

/**
 * Carries bean validation annotations on {@link #getValue()}; the option value is checked against
 * those annotations by {@link ValidationOptionConstraint}. The returned value itself is not used.
 */
public abstract class ValidationOptionConstraintMetadata<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Put the validation annotations on the subclass override; only its annotations matter, never
     * the returned value.
     */
    public abstract T getValue();

}
