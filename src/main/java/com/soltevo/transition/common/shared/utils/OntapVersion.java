package com.soltevo.transition.common.shared.utils;

/**
 * Enum to represent Ontap versions
 *
 */
public enum OntapVersion {

    BOILERMAKER,

    IRONCITY,

    ROLLINGROCK,

    SIERRANEVADA,

    /**
     * Enum for any unsupported version
     */
    UNSUPPORTED,

    /**
     * Declaration order, and so ordinal(), does not follow version order: UNSUPPORTED sits between
     * members.
     */
    FULLSTEAM,
    
    LONGBOARD;

}
