/*
 * Plain record of one parsed usermap.cfg line: both raw sides, their host, domain and user parts,
 * the direction operator and a supported flag.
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
}
