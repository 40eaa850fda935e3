/*
 * Plain mutable holder for a storage system's version details, filled in through setters. No
 * method derives one field from another, so keeping the fields consistent is up to whoever
 * populates the object. Every field starts null, except clustured, which starts false.
 */
package com.soltevo.transition.common.util;

import com.soltevo.ontap.api.system.SystemGetVersionResponse;
import com.soltevo.transition.common.util.ontap.OntapVersion;

public class StorageSystemVersion {
    private boolean clustured;
    private OntapVersion ontapVersion;

    /**
     * The version numbers are Long wrappers, so an unset value reads as null, and unboxing it
     * directly throws NullPointerException.
     */
    private Long generation;
    private Long majorVersion;
    private Long minorVersion;
    /**
     * Stored separately from generation, majorVersion and minorVersion; setting those does not
     * update this string, and neither does setVersion.
     */
    private String generationMajorMinorVersion;

    /**
     * Independent of majorVersion and minorVersion; each pair is set through its own setters.
     */
    private Long ontapMajorVersion;
    private Long ontapMinorVersion;
    private String version;

    /**
     * Keeps the response object itself, so callers can read details that the other fields do not
     * hold.
     */
    private SystemGetVersionResponse versionResponse;

    public boolean isClustured() {
        return clustured;
    }

    public void setClustured(boolean clustured) {
        this.clustured = clustured;
    }

    public OntapVersion getOntapVersion() {
        return ontapVersion;
    }

    public void setOntapVersion(OntapVersion ontapVersion) {
        this.ontapVersion = ontapVersion;
    }

    public Long getGeneration() {
        return generation;
    }

    public void setGeneration(Long generation) {
        this.generation = generation;
    }

    public Long getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(Long majorVersion) {
        this.majorVersion = majorVersion;
    }

    public Long getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(Long minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void setGenerationMajorMinorVersion(String generationMajorMinorVersion) {
        this.generationMajorMinorVersion = generationMajorMinorVersion;
    }

    public String getGenerationMajorMinorVersion() {
        return this.generationMajorMinorVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersionResponse(SystemGetVersionResponse versionResponse) {
        this.versionResponse = versionResponse;
    }

    public SystemGetVersionResponse getVersionResponse() {
        return versionResponse;
    }

    public void setOntapMajorVersion(Long ontapMajorVersion) {
        this.ontapMajorVersion = ontapMajorVersion;
    }

    public Long getOntapMajorVersion() {
        return ontapMajorVersion;
    }

    public void setOntapMinorVersion(Long ontapMinorVersion) {
        this.ontapMinorVersion = ontapMinorVersion;
    }

    public Long getOntapMinorVersion() {
        return ontapMinorVersion;
    }
}
