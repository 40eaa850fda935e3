package com.soltevo.transition.common.util.ontap;

/**
 *
 *
 * enum to define the different ontap releases
 *
 */
public enum OntapVersion {
  /**
   * The order of these constants is their ordinal order, so adding one in the middle changes
   * ordinal() for the ones after it.
   */
  BOILERMAKER, IRONCITY, ROLLINGROCK, SIERRANEVADA, UNSUPPORTED,FULLSTEAM
  // UNSUPPORTED is the constant for 7mode unsupported versions
}
