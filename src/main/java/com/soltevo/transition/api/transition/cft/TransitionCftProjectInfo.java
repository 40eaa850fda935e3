package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-cft-project-info" typedef: the details of one copy-free transition
 * project.
 */
@Typedef("transition-cft-project-info")
public class TransitionCftProjectInfo implements Serializable {

    /**
     * Kept fixed so serialized project records stay readable after fields are added; a field
     * missing from an older stream reads back as null.
     */
    private static final long serialVersionUID = 1L;

    private List<TransitionCftAggregatePairInfo> aggregatePairInfoRecords;

    /**
     * Host and address fields are plain strings; nothing in this class parses or checks their
     * format.
     */
    private String clusterInfoCMode;

    private String clusterModeVersion;

    private String clusterSystemIp;

    private List<TransitionCftLifInfo> lifInfoRecords;

    private List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords;

    private String projectGroupName;

    private String projectName;

    /**
     * State and status are free strings, not enums, so any value received is kept as is.
     */
    private String projectState;

    private String projectStatus;

    private String projectType;

    private String sevenModeSystemIp1;

    private String sevenModeSystemIp2;

    private List<TransitionCftSvmMappingInfo> svmMappingInfoRecords;

    private String version;

    private List<TransitionCftVolumePairInfo> volumePairInfoRecords;

    public TransitionCftProjectInfo() {
    }

    /**
     * Aggregates of the project (verbose only).
     */
    @Element("aggregate-pair-info-records")
    @Type("transition-cft-aggregate-pair-info[]")
    @Optional
    public void setAggregatePairInfoRecords(List<TransitionCftAggregatePairInfo> aggregatePairInfoRecords) {
        this.aggregatePairInfoRecords = aggregatePairInfoRecords;
    }

    /**
     * Returns the internal list, not a copy: changes made through it alter this record and its
     * hash code.
     */
    public List<TransitionCftAggregatePairInfo> getAggregatePairInfoRecords() {
        return this.aggregatePairInfoRecords;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this record.
     */
    public TransitionCftProjectInfo withAggregatePairInfoRecords(List<TransitionCftAggregatePairInfo> aggregatePairInfoRecords) {
        this.aggregatePairInfoRecords = aggregatePairInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList, so the list can grow. No arguments gives an empty list, not
     * null; a null array throws NullPointerException.
     */
    public TransitionCftProjectInfo withAggregatePairInfoRecords(TransitionCftAggregatePairInfo... aggregatePairInfoRecords) {
        this.aggregatePairInfoRecords = new ArrayList<>(Arrays.asList(aggregatePairInfoRecords));
        return this;
    }

    /**
     * Host name of the target cluster.
     */
    @Element("cluster-info-cmode")
    @Type("string")
    @Optional
    public void setClusterInfoCMode(String clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
    }

    public String getClusterInfoCMode() {
        return this.clusterInfoCMode;
    }

    public TransitionCftProjectInfo withClusterInfoCMode(String clusterInfoCMode) {
        this.clusterInfoCMode = clusterInfoCMode;
        return this;
    }

    /**
     * ONTAP version of the target cluster.
     */
    @Element("cluster-mode-version")
    @Type("string")
    @Optional
    public void setClusterModeVersion(String clusterModeVersion) {
        this.clusterModeVersion = clusterModeVersion;
    }

    public String getClusterModeVersion() {
        return this.clusterModeVersion;
    }

    public TransitionCftProjectInfo withClusterModeVersion(String clusterModeVersion) {
        this.clusterModeVersion = clusterModeVersion;
        return this;
    }

    /**
     * Host name or IP address of the target cluster.
     */
    @Element("cluster-system-ip")
    @Type("string")
    @Optional
    public void setClusterSystemIp(String clusterSystemIp) {
        this.clusterSystemIp = clusterSystemIp;
    }

    public String getClusterSystemIp() {
        return this.clusterSystemIp;
    }

    public TransitionCftProjectInfo withClusterSystemIp(String clusterSystemIp) {
        this.clusterSystemIp = clusterSystemIp;
        return this;
    }

    /**
     * LIFs of the project (verbose only).
     */
    @Element("lif-info-records")
    @Type("transition-cft-lif-info[]")
    @Optional
    public void setLifInfoRecords(List<TransitionCftLifInfo> lifInfoRecords) {
        this.lifInfoRecords = lifInfoRecords;
    }

    /**
     * Returns the internal list, not a copy, like the other list getters.
     */
    public List<TransitionCftLifInfo> getLifInfoRecords() {
        return this.lifInfoRecords;
    }

    public TransitionCftProjectInfo withLifInfoRecords(List<TransitionCftLifInfo> lifInfoRecords) {
        this.lifInfoRecords = lifInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList. No arguments gives an empty list and a null array throws
     * NullPointerException.
     */
    public TransitionCftProjectInfo withLifInfoRecords(TransitionCftLifInfo... lifInfoRecords) {
        this.lifInfoRecords = new ArrayList<>(Arrays.asList(lifInfoRecords));
        return this;
    }

    /**
     * 7-Mode controller to cluster node mapping.
     */
    @Element("node-mapping-info-records")
    @Type("transition-cft-node-mapping-info[]")
    @Optional
    public void setNodeMappingInfoRecords(List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords) {
        this.nodeMappingInfoRecords = nodeMappingInfoRecords;
    }

    public List<TransitionCftNodeMappingInfo> getNodeMappingInfoRecords() {
        return this.nodeMappingInfoRecords;
    }

    public TransitionCftProjectInfo withNodeMappingInfoRecords(List<TransitionCftNodeMappingInfo> nodeMappingInfoRecords) {
        this.nodeMappingInfoRecords = nodeMappingInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList. No arguments gives an empty list and a null array throws
     * NullPointerException.
     */
    public TransitionCftProjectInfo withNodeMappingInfoRecords(TransitionCftNodeMappingInfo... nodeMappingInfoRecords) {
        this.nodeMappingInfoRecords = new ArrayList<>(Arrays.asList(nodeMappingInfoRecords));
        return this;
    }

    /**
     * Name of the project group holding the project.
     */
    @Element("project-group-name")
    @Type("string")
    @Optional
    public void setProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
    }

    public String getProjectGroupName() {
        return this.projectGroupName;
    }

    public TransitionCftProjectInfo withProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
        return this;
    }

    /**
     * Name of the project.
     */
    @Element("project-name")
    @Type("string")
    @Optional
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return this.projectName;
    }

    public TransitionCftProjectInfo withProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    /**
     * State of the project.
     */
    @Element("project-state")
    @Type("string")
    @Optional
    public void setProjectState(String projectState) {
        this.projectState = projectState;
    }

    public String getProjectState() {
        return this.projectState;
    }

    public TransitionCftProjectInfo withProjectState(String projectState) {
        this.projectState = projectState;
        return this;
    }

    /**
     * Status of the project inside its state.
     */
    @Element("project-status")
    @Type("string")
    @Optional
    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectStatus() {
        return this.projectStatus;
    }

    public TransitionCftProjectInfo withProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
        return this;
    }

    /**
     * Type of the project.
     */
    @Element("project-type")
    @Type("string")
    @Optional
    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectType() {
        return this.projectType;
    }

    public TransitionCftProjectInfo withProjectType(String projectType) {
        this.projectType = projectType;
        return this;
    }

    /**
     * Host name or IP address of the first 7-Mode controller.
     */
    @Element("seven-mode-system-ip-1")
    @Type("string")
    @Optional
    public void setSevenModeSystemIp1(String sevenModeSystemIp1) {
        this.sevenModeSystemIp1 = sevenModeSystemIp1;
    }

    public String getSevenModeSystemIp1() {
        return this.sevenModeSystemIp1;
    }

    public TransitionCftProjectInfo withSevenModeSystemIp1(String sevenModeSystemIp1) {
        this.sevenModeSystemIp1 = sevenModeSystemIp1;
        return this;
    }

    /**
     * Host name or IP address of the second 7-Mode controller.
     */
    @Element("seven-mode-system-ip-2")
    @Type("string")
    @Optional
    public void setSevenModeSystemIp2(String sevenModeSystemIp2) {
        this.sevenModeSystemIp2 = sevenModeSystemIp2;
    }

    public String getSevenModeSystemIp2() {
        return this.sevenModeSystemIp2;
    }

    public TransitionCftProjectInfo withSevenModeSystemIp2(String sevenModeSystemIp2) {
        this.sevenModeSystemIp2 = sevenModeSystemIp2;
        return this;
    }

    /**
     * vFiler unit to SVM mapping.
     */
    @Element("svm-mapping-info-records")
    @Type("transition-cft-svm-mapping-info[]")
    @Optional
    public void setSvmMappingInfoRecords(List<TransitionCftSvmMappingInfo> svmMappingInfoRecords) {
        this.svmMappingInfoRecords = svmMappingInfoRecords;
    }

    public List<TransitionCftSvmMappingInfo> getSvmMappingInfoRecords() {
        return this.svmMappingInfoRecords;
    }

    public TransitionCftProjectInfo withSvmMappingInfoRecords(List<TransitionCftSvmMappingInfo> svmMappingInfoRecords) {
        this.svmMappingInfoRecords = svmMappingInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList. No arguments gives an empty list and a null array throws
     * NullPointerException.
     */
    public TransitionCftProjectInfo withSvmMappingInfoRecords(TransitionCftSvmMappingInfo... svmMappingInfoRecords) {
        this.svmMappingInfoRecords = new ArrayList<>(Arrays.asList(svmMappingInfoRecords));
        return this;
    }

    /**
     * Version of the project data.
     */
    @Element("version")
    @Type("string")
    @Optional
    public void setVersion(String version) {
        // Kept as text; nothing here parses or compares it as a version number.
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public TransitionCftProjectInfo withVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * Volumes of the project (verbose only).
     */
    @Element("volume-pair-info-records")
    @Type("transition-cft-volume-pair-info[]")
    @Optional
    public void setVolumePairInfoRecords(List<TransitionCftVolumePairInfo> volumePairInfoRecords) {
        this.volumePairInfoRecords = volumePairInfoRecords;
    }

    public List<TransitionCftVolumePairInfo> getVolumePairInfoRecords() {
        return this.volumePairInfoRecords;
    }

    public TransitionCftProjectInfo withVolumePairInfoRecords(List<TransitionCftVolumePairInfo> volumePairInfoRecords) {
        this.volumePairInfoRecords = volumePairInfoRecords;
        return this;
    }

    /**
     * Copies into a new ArrayList. No arguments gives an empty list and a null array throws
     * NullPointerException.
     */
    public TransitionCftProjectInfo withVolumePairInfoRecords(TransitionCftVolumePairInfo... volumePairInfoRecords) {
        this.volumePairInfoRecords = new ArrayList<>(Arrays.asList(volumePairInfoRecords));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The check uses instanceof, not getClass(), so an instance of a subclass holding the same
        // sixteen values compares equal.
        if (!(obj instanceof TransitionCftProjectInfo)) {
            return false;
        }
        TransitionCftProjectInfo that = ((TransitionCftProjectInfo) obj);
        // Compares all sixteen fields, each list by List.equals. Record order matters, and a null
        // list differs from an empty one. So a verbose and a non-verbose result for the same
        // project differ when the aggregate, LIF or volume lists are set in one and null in the
        // other.
        return new EqualsBuilder().append(this.aggregatePairInfoRecords, that.aggregatePairInfoRecords).append(this.clusterInfoCMode, that.clusterInfoCMode).append(this.clusterModeVersion, that.clusterModeVersion).append(this.clusterSystemIp, that.clusterSystemIp).append(this.lifInfoRecords, that.lifInfoRecords).append(this.nodeMappingInfoRecords, that.nodeMappingInfoRecords).append(this.projectGroupName, that.projectGroupName).append(this.projectName, that.projectName).append(this.projectState, that.projectState).append(this.projectStatus, that.projectStatus).append(this.projectType, that.projectType).append(this.sevenModeSystemIp1, that.sevenModeSystemIp1).append(this.sevenModeSystemIp2, that.sevenModeSystemIp2).append(this.svmMappingInfoRecords, that.svmMappingInfoRecords).append(this.version, that.version).append(this.volumePairInfoRecords, that.volumePairInfoRecords).isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same sixteen fields in the same order as equals; add any new field to both.
        // Each list's hash walks all its elements, so the cost grows with the record count.
        return new HashCodeBuilder().append(this.aggregatePairInfoRecords).append(this.clusterInfoCMode).append(this.clusterModeVersion).append(this.clusterSystemIp).append(this.lifInfoRecords).append(this.nodeMappingInfoRecords).append(this.projectGroupName).append(this.projectName).append(this.projectState).append(this.projectStatus).append(this.projectType).append(this.sevenModeSystemIp1).append(this.sevenModeSystemIp2).append(this.svmMappingInfoRecords).append(this.version).append(this.volumePairInfoRecords).toHashCode();
    }

}
