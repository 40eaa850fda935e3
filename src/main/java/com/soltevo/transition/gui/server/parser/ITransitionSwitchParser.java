/*
 * Contract for turning one switch command's raw text output into display strings.
 */
package com.soltevo.transition.gui.server.parser;

import java.util.List;

public interface ITransitionSwitchParser {

	List<String> parse( final String command, final String message);
}
