/*
 * Lists ONTAP release labels, and each constant carries a display string that getCDOTVersion
 * returns.
 */
package com.soltevo.transition.common.util.ontap;

/**
 * This enumeration holds the clustered Data ONTAP version for revision specific actions during migration
 */

public enum CDOTVersion {
  R8_2_0("8.2.0"),
  R8_2_1("8.2.1"),
  R8_2_4("8.2.4"),
  R8_3_0("8.3.0"),

  /**
   * These constants mark a minimum release, so their strings are text such as "8.2.0 or later"
   * rather than plain version numbers.
   */
  R8_2_0_OR_LATER("8.2.0 or later"),
  R8_2_1_OR_LATER("8.2.1 or later"),
  R8_2_2_OR_LATER("8.2.2 or later"),
  R8_2_3_OR_LATER("8.2.3 or later"),
  R8_3_0_OR_LATER("8.3.0 or later"),
  R8_3_1_OR_LATER("8.3.1 or later"),
  R8_3_2_OR_LATER("8.3.2 or later");
  
  /**
   * Each enum constant is a single shared instance, so this changes the label every user of the
   * constant sees for the rest of the JVM's life.
   */
  public void setCDOTVersion(String releaseVersion) {
    this.releaseVersion = releaseVersion;
  }

  public String getCDOTVersion() {
    return releaseVersion;
  }

  private CDOTVersion(String releaseVersion) {
    this.releaseVersion = releaseVersion;
  }

  /**
   * Not final, so that setCDOTVersion can replace it.
   */
  private String releaseVersion;
}
