/*
 * Holds one 7-Mode snapmirror relation: the destination host and volume, the source host and
 * volume, and the addresses the source host resolved to. It is a plain mutable holder with no
 * checks, and SevenToSevenRelations keeps one per destination volume.
 */
package com.soltevo.transition.operations.complete;

import java.util.List;

public class SevenToSevenRelationInfo {
    private String src7ModeHost;
    private String src7ModeVolume;
    private List<String> src7ModeResolvedIpList;
    private String dest7ModeHost;
    private String dest7ModeVolume;

    /**
     * Leaves every field null until the setters fill them.
     */
    public SevenToSevenRelationInfo() {
    
    }

    /**
     * The argument order differs from the field order: destination host and volume come first,
     * then the source host, its resolved IP list and, last, the source volume. The list is stored
     * as passed, not copied.
     */
    public SevenToSevenRelationInfo(final String dest7ModeHost, final String dest7ModeVolume,
            final String src7ModeHost,
            final List<String> src7ModeResolvedIpList, final String src7ModeVolume) {
        this.dest7ModeHost = dest7ModeHost;
        this.dest7ModeVolume = dest7ModeVolume;
        this.src7ModeHost = src7ModeHost;
        this.src7ModeResolvedIpList = src7ModeResolvedIpList;
        this.src7ModeVolume = src7ModeVolume;
    }

    public void setSrc7ModeHost(final String src7ModeHost) {
        this.src7ModeHost = src7ModeHost;
    }

    public String getSrc7ModeHost() {
        return this.src7ModeHost;
    }

    public void setSrc7ModeVolume(final String src7ModeVolume) {
        this.src7ModeVolume = src7ModeVolume;
    }

    public String getSrc7ModeVolume() {
        return this.src7ModeVolume;
    }

    public void setDest7ModeVolume(final String dest7ModeVolume) {
        this.dest7ModeVolume = dest7ModeVolume;
    }

    public String getDest7ModeVolume() {
        return this.dest7ModeVolume;
    }

    public void setSrc7ModeResolvedIpList(final List<String> src7ModeResolvedIpList) {
        this.src7ModeResolvedIpList = src7ModeResolvedIpList;
    }

    public List<String> getSrc7ModeResolvedIpList() {
        return this.src7ModeResolvedIpList;
    }

    public void setDest7ModeHost(final String dest7ModeHost) {
        this.dest7ModeHost = dest7ModeHost;
    }

    public String getDest7ModeHost() {
        return this.dest7ModeHost;
    }
}
