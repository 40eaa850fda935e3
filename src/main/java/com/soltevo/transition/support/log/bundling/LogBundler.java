/*
 * Declares how to build a zip bundle of log files and get its path back, with or without a
 * caller-chosen zip name.
 */
package com.soltevo.transition.support.log.bundling;

import com.soltevo.transition.common.exception.TransitionException;

public interface LogBundler {
  String createLogBundle() throws TransitionException;

  String createLogBundle(String zipFileName) throws TransitionException;

  String createSessionLogBundle(String sessionName) throws TransitionException;

  String createSessionLogBundle(String sessionName, String zipFileName) throws TransitionException;
}
