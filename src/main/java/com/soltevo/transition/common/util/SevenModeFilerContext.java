package com.soltevo.transition.common.util;

/**
 * Indicates how the Seven Mode host UI should interpret the name provided.
 */
public enum SevenModeFilerContext {
    /**
     * The Seven Mode host UI should look up the name provided as the name of
     * a vfiler on the filer.
     */
    VFILER,

    /**
     * The Seven Mode host UI should take the name provided at face value,
     * assuming the name to be a DNS name or IP address of a physical filer.
     */
    PFILER
}
