package com.soltevo.transition.common.option;

import java.util.HashSet;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Checks an option value against the validation annotations of the "value" property of a
 * {@link ValidationOptionConstraintMetadata}.
 */
public class ValidationOptionConstraint<T> implements OptionConstraint<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so one validator is built per class loader and shared by all constraints; it is
     * never serialized with them.
     */
    private static transient Validator validator;

    private final ValidationOptionConstraintMetadata<T> constraintMetadata;

    public ValidationOptionConstraint(ValidationOptionConstraintMetadata<T> constraintMetadata) {
        this.constraintMetadata = constraintMetadata;
    }

    /**
     * Synchronized so concurrent first calls build only one validator factory.
     */
    private static synchronized Validator getValidator() {
        if (validator == null) {
            validator = Validation.buildDefaultValidatorFactory().getValidator();
        }
        return validator;
    }

    @Override
    public void validate(OptionValueStore optionValueStore, Option<T> option, final T elementToCheck) {
        // Reads the annotations on the "value" property of the metadata's runtime class; getValue
        // itself is never called.
        Set<? extends ConstraintViolation<?>> violations = getValidator().validateValue(
                constraintMetadata.getClass(), "value", elementToCheck);
        if (!violations.isEmpty()) {
            // The violations go in as the cause, and the rejected value is shown in its raw form.
            throw new InvalidOptionValueException(option.getName(), option.getLongName(),
                    option.convertValueToRawValue(optionValueStore, elementToCheck),
                    new ConstraintViolationException(new HashSet<ConstraintViolation<?>>(violations)));
        }
    }

}
