/*
 * Stand-in for the in-house platform library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.platform.windows;

import com.soltevo.common.platform.OperatingSystem;

/** The Windows operating system. */
public class OperatingSystemImpl extends OperatingSystem {

    public OperatingSystemImpl() {
    }

    @Override
    public boolean isWindows() {
        return true;
    }

    /** @return the domain of the user the process runs as (the computer name for a local account). */
    public String getDomain() {
        String domain = System.getenv("USERDOMAIN");
        return domain != null ? domain : System.getenv("COMPUTERNAME");
    }

    /** @return the name of the user the process runs as. */
    @Override
    public String getUsername() {
        String username = System.getenv("USERNAME");
        return username != null ? username : super.getUsername();
    }
}
