/*
 * Stand-in for the in-house utility library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.util;

import java.io.File;
import java.io.IOException;

/** File helpers. */
public final class FileUtils {

    private FileUtils() {
    }

    /** @return the canonical form of {@code file}, or its absolute form if that cannot be resolved. */
    public static File getCanonicalFile(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }
}
