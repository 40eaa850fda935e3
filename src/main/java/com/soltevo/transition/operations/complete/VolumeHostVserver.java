/*
 * Carries one volume together with its host name, vserver, schedule, throttle, 7-Mode source
 * context and any SnapMirror break or resync response tied to it. Constructors chain through the
 * two-argument form, which sets only the volume and host name, and each overload then fills its
 * extra fields; the name-based overloads wrap the volume name in a new CmodeVolumeInfo. Equality,
 * hash code and ordering all use the same five fields (volume, host name, vserver, break response
 * and resync response), so schedule, throttle and source context never affect them.
 */
package com.soltevo.transition.operations.complete;

import com.soltevo.ontap.api.snapmirror.SnapmirrorBreakResponse;
import com.soltevo.ontap.api.snapmirror.SnapmirrorResyncResponse;
import com.soltevo.transition.common.util.SevenModeFilerContext;
import com.soltevo.transition.session.dal.CmodeVolumeInfo;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *
 * represents the volume and the hostname where this volume resides.
 *
 */
public class VolumeHostVserver implements Comparable<VolumeHostVserver> {

    /**
     * Volume, host name, schedule and the two responses are public and can be written directly as
     * well as through the setters; of these, only schedule stays out of equals, hashCode and
     * compareTo.
     */
    public CmodeVolumeInfo volume;
    public String hostname;
    private String vserver;
    public SnapmirrorResyncResponse snapmirrorResyncResponse;
    public SnapmirrorBreakResponse snapmirrorBreakResponse;
    public String schedule;
    /*
     * The transfer rate limit for the volume
    */
    private Long throttle;
    /*
     * Whether the 7-Mode source of the relationship is owned by the physical filer or a vFiler
     */
    private SevenModeFilerContext sourceFilerContext;

    /**
     * Base of the constructor chain; every field other than volume and host name is left null
     * here.
     */
    public VolumeHostVserver(CmodeVolumeInfo vol, String primHostname) {
        super();
        volume = vol;
        hostname = primHostname;
    }

    public VolumeHostVserver(CmodeVolumeInfo vol, String primHostname, SnapmirrorResyncResponse response) {
        this(vol, primHostname);
        this.snapmirrorResyncResponse = response;
    }

    public VolumeHostVserver(CmodeVolumeInfo vol, String primHostname, SnapmirrorBreakResponse response) {
        this(vol, primHostname);
        this.snapmirrorBreakResponse = response;
    }

    public VolumeHostVserver(CmodeVolumeInfo vol, String primHostname, String scheduleName) {
        this(vol, primHostname);
        this.schedule = scheduleName;
    }

    /**
     * Delegates to the schedule overload and then sets the vserver; throttle stays null.
     */
    public VolumeHostVserver(CmodeVolumeInfo vol, String primHostname, String scheduleName, String vserver) {
        this(vol, primHostname, scheduleName);
        this.vserver = vserver;
    }

    public VolumeHostVserver(CmodeVolumeInfo vol, String primHostname, String scheduleName, Long throttle, String vserver) {
        this(vol, primHostname, scheduleName);
        this.throttle = throttle;
        this.vserver = vserver;
    }

    /**
     * Builds the volume from its name alone, so the object holds only what new
     * CmodeVolumeInfo(volName) provides.
     */
    public VolumeHostVserver(String volName, String primHostname) {
        this(new CmodeVolumeInfo(volName), primHostname);
    }

    public VolumeHostVserver(String volName, String primHostname, String vserver) {
        this(new CmodeVolumeInfo(volName), primHostname);
        this.vserver = vserver;
    }

    public VolumeHostVserver(String volName, String primHostname, String scheduleName, Long throttle, String vserver) {
        this(new CmodeVolumeInfo(volName), primHostname, scheduleName, throttle, vserver);
    }

    /**
     * Also records whether the 7-Mode source of the relationship is owned by the physical filer or
     * a vFiler.
     */
    public VolumeHostVserver(String volName, String primHostname, String vserver, String scheduleName, Long throttle,
            SevenModeFilerContext sourceFilerContext) {
        // Arguments are reordered here: this constructor takes vserver before schedule, while the
        // five-argument overload it calls expects schedule and throttle before vserver.
        this(volName, primHostname, scheduleName, throttle, vserver);
        this.sourceFilerContext = sourceFilerContext;
    }

    /**
     * Leaves every field null; EqualsBuilder treats two nulls as equal and CompareToBuilder sorts
     * a null before any non-null value.
     */
    public VolumeHostVserver() {
        super();
    }

    public CmodeVolumeInfo getVolume() {
        return volume;
    }

    public void setVolume(CmodeVolumeInfo volume) {
        this.volume = volume;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public SnapmirrorResyncResponse getSnapmirrorResyncResponse() {
        return snapmirrorResyncResponse;
    }

    public void setSnapmirrorResyncResponse(SnapmirrorResyncResponse snapmirrorResyncResponse) {
        this.snapmirrorResyncResponse = snapmirrorResyncResponse;
    }

    public SnapmirrorBreakResponse getSnapmirrorBreakResponse() {
        return snapmirrorBreakResponse;
    }

    public void setSnapmirrorBreakResponse(SnapmirrorBreakResponse snapmirrorBreakResponse) {
        this.snapmirrorBreakResponse = snapmirrorBreakResponse;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String scheduleName) {
        this.schedule = scheduleName;
    }

    public String getVserver() {
        return vserver;
    }

    public void setVserver(String vserver) {
        this.vserver = vserver;
    }

    public SevenModeFilerContext getSourceFilerContext() {
        return sourceFilerContext;
    }

    public void setSourceFilerContext(SevenModeFilerContext sourceFilerContext) {
        this.sourceFilerContext = sourceFilerContext;
    }

    public Long getThrottle() {
        return throttle;
    }

    public void setThrottle(Long throttle) {
        this.throttle = throttle;
    }

    @Override
    public String toString() {
        // Prints only volume, host name and vserver; schedule, throttle, source context and both
        // responses are omitted.
        return new ToStringBuilder(this).append("volume", volume).append("hostname", hostname).append("vserver", vserver).toString();
    }

    @Override
    public boolean equals(Object objProspectiveEqual) {
        if (objProspectiveEqual == null) {
            return false;
        }
        if (!(objProspectiveEqual instanceof VolumeHostVserver)) {
            return false;
        }
        VolumeHostVserver vhProspectiveEqual = (VolumeHostVserver) objProspectiveEqual;
        // Each field is compared with its own equals, and null matches only null, so two objects
        // differing only in schedule or throttle are equal.
        return new EqualsBuilder().append(volume, vhProspectiveEqual.volume).append(hostname, vhProspectiveEqual.hostname).append(vserver,
                vhProspectiveEqual.vserver).append(snapmirrorBreakResponse, vhProspectiveEqual.snapmirrorBreakResponse).append(
                snapmirrorResyncResponse, vhProspectiveEqual.snapmirrorResyncResponse).isEquals();
    }

    @Override
    public int compareTo(VolumeHostVserver comparisonObj) {
        // Fields are compared in the order volume, host name, vserver, break response, resync
        // response, and the first non-zero result decides the order.
        return new CompareToBuilder().append(volume, comparisonObj.volume).append(hostname, comparisonObj.hostname).append(vserver,
                comparisonObj.vserver).append(snapmirrorBreakResponse, comparisonObj.snapmirrorBreakResponse).append(snapmirrorResyncResponse,
                comparisonObj.snapmirrorResyncResponse).toComparison();
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals so that equal objects hash alike; changing any of
        // them while the object sits in a hash set or serves as a map key strands it in the wrong
        // bucket.
        return new HashCodeBuilder().append(volume).append(hostname).append(vserver).append(snapmirrorBreakResponse).append(snapmirrorResyncResponse)
                .toHashCode();
    }
}
