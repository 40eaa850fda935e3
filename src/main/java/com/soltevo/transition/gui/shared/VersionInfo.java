/*
 * Serializable holder for product, brand, release and Java version details plus a development
 * flag. getVersion builds a dotted string from the version, major and minor fields, while toString
 * shows the raw version field alone.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

public class VersionInfo implements Serializable {

  private static final long serialVersionUID = -3218181890348272348L;
  private String productName;
  private String javaVersion;
  private String version;
  private String major;
  private String minor;
  private String brandName;
  private String releaseName;
  private boolean developmentEnv;

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public String getJavaVersion() {
    return javaVersion;
  }

  public void setJavaVersion(String javaVersion) {
    this.javaVersion = javaVersion;
  }

  /**
   * Always joins version and major, and appends minor only when it is non-null and not "0". For
   * example, "9", "8", "2" gives "9.8.2", and a minor of "0" or null gives "9.8". A null version
   * or major shows up as the text "null".
   */
  public String getVersion() {
    // A minor value of zero is not displayed.
    String result = version + "." + major;
    if (minor != null) {
      // Matches exactly "0", so a minor of "00" or " 0" is still appended.
      if ("0".equals(minor)) {
        result = version + "." + major;
      }
      else {
        result = version + "." + major + "." + minor;
      }
    }
    return result;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getMajor() {
    return major;
  }

  public void setMajor(String major) {
    this.major = major;
  }

  public String getMinor() {
    return minor;
  }

  public void setMinor(String minor) {
    this.minor = minor;
  }

  public String getBrandName() {
    return brandName;
  }

  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }

  public String getReleaseName() {
    return releaseName;
  }

  public void setReleaseName(String releaseName) {
    this.releaseName = releaseName;
  }

  public boolean isDevelopmentEnv() {
    return developmentEnv;
  }

  public void setDevelopmentEnv(boolean developmentEnv) {
    this.developmentEnv = developmentEnv;
  }

  @Override
  public String toString() {
    // Prints the stored version field rather than getVersion's composed string, and omits
    // javaVersion.
    return "VersionInfo [productName=" + productName + ", version=" + version + ", major=" + major
        + ", minor=" + minor + ", brandName=" + brandName + ", releaseName=" + releaseName
        + ", developmentEnv=" + developmentEnv + "]";
  }

}
