package com.soltevo.transition.common.option;

import com.google.common.collect.Constraint;

import java.io.Serializable;

/**
 * Combines Guava's Constraint with Serializable, so implementations can be held in fields that are
 * serialized.
 */
public interface SerializableConstraint<T> extends Constraint<T>, Serializable {}
