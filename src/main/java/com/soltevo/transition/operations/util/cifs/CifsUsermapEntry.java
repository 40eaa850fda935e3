/*
 * Mutable holder of public fields for one user-map entry: its Windows side, its Unix side, the
 * mapper, a supported flag and the raw line.
 */
package com.soltevo.transition.operations.util.cifs;

public final class CifsUsermapEntry {

    public String winEntry;
    public String winHost;
    public String winDomain;
    public String winUser;
    public String mapper;
    public String unixEntry;
    public String unixHost;
    public String unixUser;
    public boolean supported;
    public String actualLine;
}
