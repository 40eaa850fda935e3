/*
 * Serializable bean carrying the version details of one storage system: the clustered flag, the
 * release family, numeric generation, major and minor parts with their string forms, a patch, a
 * second major/minor pair and the raw version text. It has only getters and setters and derives no
 * field from another, so callers must keep the numeric and string forms consistent themselves.
 */
package com.soltevo.transition.common.shared.utils;

import java.io.Serializable;

/**
 * Bean class to hold the Ontap versions.
 *
 */
public class StorageSystemVersion implements Serializable {

    /**
     * The fixed serialVersionUID lets serialized instances be read back after recompiling, as long
     * as field changes stay compatible; changing it stops older streams from being read.
     */
    private static final long serialVersionUID = -5039705228361879284L;
    /*
     *Storing Ontap version values fetched from target system
     */
    private boolean clustured;
    /**
     * The 7-Mode release checks call equals on this value, so a null here throws
     * NullPointerException there.
     */
    private OntapVersion ontapVersion;
    /**
     * The numeric parts are boxed Long, so an unset part is null. Checks such as getGeneration()
     * == 8 unbox it and throw NullPointerException in that case.
     */
    private Long generation;
    private Long majorVersion;
    private Long minorVersion;
    private String generationMajorMinorVersion;
    private String patch;
    private String generationMajorMinorPatchVersion;
    /**
     * This pair is separate from generation/major/minor. For example, major 1 with minor 21 is
     * what the 7-Mode SN.1 check tests, and that check does not look at the clustered flag.
     */
    private Long ontapMajorVersion;
    private Long ontapMinorVersion;
    //Version stored as String
    private String version;

    public boolean isClustured() {
        return clustured;
    }

    public void setClustured(final boolean clustured) {
        this.clustured = clustured;
    }

    public OntapVersion getOntapVersion() {
        return ontapVersion;
    }

    public void setOntapVersion(final OntapVersion ontapVersion) {
        this.ontapVersion = ontapVersion;
    }

    public Long getGeneration() {
        return generation;
    }

    public void setGeneration(final Long generation) {
        this.generation = generation;
    }

    public Long getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(final Long majorVersion) {
        this.majorVersion = majorVersion;
    }

    public Long getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(final Long minorVersion) {
        this.minorVersion = minorVersion;
    }

    public void setGenerationMajorMinorVersion(final String generationMajorMinorVersion) {
        this.generationMajorMinorVersion = generationMajorMinorVersion;
    }

    public String getGenerationMajorMinorVersion() {
        return generationMajorMinorVersion;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setOntapMajorVersion(final Long ontapMajorVersion) {
        this.ontapMajorVersion = ontapMajorVersion;
    }

    public Long getOntapMajorVersion() {
        return ontapMajorVersion;
    }

    public void setOntapMinorVersion(final Long ontapMinorVersion) {
        this.ontapMinorVersion = ontapMinorVersion;
    }

    public Long getOntapMinorVersion() {
        return ontapMinorVersion;
    }

    public String getPatch() {

        return patch;
    }

    public void setPatch(final String patch) {

        this.patch = patch;
    }

    public String getGenerationMajorMinorPatchVersion() {

        return generationMajorMinorPatchVersion;
    }

    public void setGenerationMajorMinorPatchVersion(
            final String generationMajorMinorPatchVersion) {

        this.generationMajorMinorPatchVersion = generationMajorMinorPatchVersion;
    }
}
