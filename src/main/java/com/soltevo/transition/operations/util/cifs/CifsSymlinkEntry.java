/*
 * Holds one symlink translation line: format, template, optional qtree qualifier and result, with
 * supported and valid flags. CifsUtil's parser uses the no-arg constructor and fills every field
 * except valid and entryAsIn7Mode; the full constructor takes valid before supported.
 */
package com.soltevo.transition.operations.util.cifs;

public class CifsSymlinkEntry {
    public String format;
    public String template;
    public String qtree;
    public String result;
    public boolean supported;
    public boolean valid;
    /**
     * The trimmed line as it stands in the 7-Mode symlink translations file.
     */
    public String entryAsIn7Mode;

    public CifsSymlinkEntry() {
    }

    public CifsSymlinkEntry(String format, String template, String qtree, String result, boolean valid,
            boolean supported, String entryAsIn7Mode) {
        this.format = format;
        this.template = template;
        this.qtree = qtree;
        this.result = result;
        this.valid = valid;
        this.supported = supported;
        this.entryAsIn7Mode = entryAsIn7Mode;
    }
}
