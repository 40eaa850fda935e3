/*
 * Supplies shared option constraints for non-negative numbers, numbers of at least one, and e-mail
 * strings. Each wraps an anonymous metadata object whose getValue carries the Bean Validation
 * annotation stating the rule; the annotation, not the null it returns, holds the constraint.
 */
package com.soltevo.transition.common.option;

import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Email;

public class Constraints {

  private Constraints() {}

  /**
   * One instance serves every Number subtype, and the cast is unchecked because generic types are
   * erased at runtime.
   */
  public static <T extends Number> OptionConstraint<T> minZero() {
    return (OptionConstraint<T>) MIN_ZERO;
  }

  public static <T extends Number> OptionConstraint<T> minOne() {
    return (OptionConstraint<T>) MIN_ONE;
  }

  public static OptionConstraint<String> email() {
    return EMAIL;
  }

  private static final OptionConstraint<Number> MIN_ZERO =
      new ValidationOptionConstraint<Number>(new ValidationOptionConstraintMetadata<Number>() {
        @Override
        @Min(0)
        public Number getValue() {
          return null;
        }
      });

  private static final OptionConstraint<Number> MIN_ONE =
      new ValidationOptionConstraint<Number>(new ValidationOptionConstraintMetadata<Number>() {
        @Override
        @Min(1)
        public Number getValue() {
          return null;
        }
      });

  private static final OptionConstraint<String> EMAIL =
      new ValidationOptionConstraint<String>(new ValidationOptionConstraintMetadata<String>() {
        @Override
        @Email
        public String getValue() {
          return null;
        }
      });

}
