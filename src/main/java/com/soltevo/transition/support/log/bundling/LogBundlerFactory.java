/*
 * Hands out LogBundler instances: each call returns a new LogBundlerImpl, and this class is never
 * instantiated.
 */
package com.soltevo.transition.support.log.bundling;

import com.soltevo.transition.support.log.bundling.impl.LogBundlerImpl;

public final class LogBundlerFactory {

  private LogBundlerFactory() {
    super();
  }

  public static LogBundler createLogBundler() {
    return new LogBundlerImpl();
  }
}
