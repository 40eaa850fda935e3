/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.model;

/** The family of APIs a target speaks. */
public enum ApiFamily {
    /** ONTAP (both 7-Mode and clustered). */
    ONTAP_C
}
