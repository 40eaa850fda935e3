/*
 * Holds the file type words, nine in all, as lowercase strings such as file, directory, symlink
 * and lun, with a private constructor so only the constants are used.
 */
package com.soltevo.transition.common.constants;

public final class FileConstants {
	
	public static final String CMODE_FILE_TYPE_FILE = "file";
	public static final String CMODE_FILE_TYPE_DIR = "directory";
	public static final String CMODE_FILE_TYPE_BLOCK = "blockdev";
	public static final String CMODE_FILE_TYPE_CHAR = "chardev";
	public static final String CMODE_FILE_TYPE_SYMLINK = "symlink";
	public static final String CMODE_FILE_TYPE_SOCKET = "socket";
	public static final String CMODE_FILE_TYPE_FIFO = "fifo";
	public static final String CMODE_FILE_TYPE_STREAM = "stream";
	public static final String CMODE_FILE_TYPE_LUN = "lun";

	private FileConstants() { }
}
