/*
 * Unchecked exception with no fields and only the implicit default constructor.
 */
package com.soltevo.transition.common.exception;

public class JobTerminateException extends RuntimeException {
}
