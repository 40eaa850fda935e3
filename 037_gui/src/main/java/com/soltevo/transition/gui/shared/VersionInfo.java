/*
 * Holds product and release details as strings, plus a development flag. Only getVersion derives
 * anything, by joining the version and major fields, while toString prints the raw fields one by
 * one.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;

/**
 * The class VersionInfo represents the entity of VersionInfo.
 * 
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = -3218181890348272348L;

    private String productName;
    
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

    /**
     * Joins version and major with a dot, so version "3" and major "2" give "3.2". Minor is not
     * included, and a null field appears as the text "null", as in "null.2".
     */
    public String getVersion() {
        return version + "." + major;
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
        // Uses the raw version field, so it prints version=3 and major=2 separately rather than
        // the joined text from getVersion.
        return "VersionInfo [productName=" + productName + ", version="
                + version + ", major=" + major + ", minor=" + minor
                + ", brandName=" + brandName + ", releaseName=" + releaseName
                + ", developmentEnv=" + developmentEnv + "]";
    }
}
