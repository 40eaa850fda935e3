package com.soltevo.transition.operations.util.cifs;

/**
 * One parsed line of the symlink translations file; supported is true only for Widelink lines with
 * no qtree token.
 */
public class CifsSymlinkEntry {
    public String format;
    public String template;
    public String qtree;
    public String result;
    public boolean supported;
}
