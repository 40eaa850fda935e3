package com.soltevo.transition.common.util;

/**
 * Result codes of operation steps; the constant name is the code written in the result.
 */
public enum EOpErrorNumber {
    /**
     * The name, not the ordinal, is the written code, so renaming a constant changes recorded
     * results.
     */
    E_SUCCESS
}
