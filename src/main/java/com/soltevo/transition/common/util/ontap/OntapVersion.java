package com.soltevo.transition.common.util.ontap;

/**
 * Various c-mode versions for transition
 *
 */
public enum OntapVersion {
    
    /**
     * Constant names are used as they stand.
     */
    BOILERMAKER,

    IRONCITY,

    ROLLINGROCK,
    
    /**
     * Declaration order sets ordinal values, so code that compares ordinals depends on it.
     */
    SIERRANEVADA,
    
    /* OLDER or unsupported ontap versions
     */
    UNSUPPORTED;

}
