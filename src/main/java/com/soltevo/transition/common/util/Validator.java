package com.soltevo.transition.common.util;

import javax.validation.Validation;

/**
 * The bean validator an option value store checks its values with.
 */
public class Validator {

    private final javax.validation.Validator delegate;

    /**
     * Uses the default bean validation provider.
     */
    public Validator() {
        // Each no-argument construction builds a new factory from the default provider.
        this(Validation.buildDefaultValidatorFactory().getValidator());
    }

    public Validator(javax.validation.Validator delegate) {
        this.delegate = delegate;
    }
}
