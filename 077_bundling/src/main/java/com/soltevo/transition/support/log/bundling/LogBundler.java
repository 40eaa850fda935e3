/*
 * Declares operations that write a zip log bundle, either whole or for one named session, and
 * return the written archive's path.
 */
package com.soltevo.transition.support.log.bundling;

import java.io.IOException;

public interface LogBundler {

	public String createLogBundle() throws IOException;

	public String createLogBundle(String zipFileName) throws IOException;

	public String createSessionLogBundle(String sessionName) throws IOException;

	public String createSessionLogBundle(String sessionName, String fileName) throws IOException;

}
