package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for the GUI.
 */
public class VolumeMapObj implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Five independent lists, each null until set and stored as given. Nothing here keeps nodes,
	 * volumes and aggregate info consistent with one another. Readers must treat a null list
	 * differently from an empty one.
	 */
	private List<Node> nodes;
	private List<Volume> volumes;
	private List<ClusterAggregateInfo> clusterAggregateInfoList;
	private List<VolumeMappingInfo> projectVolumeMappingInfoList;
	private List<CbtProjectVolumeInfo> projectVolumesInfoList;

	public VolumeMapObj() {
	}

	public List<Node> getNodes() {
		return nodes;
	}

	public void setNodes(List<Node> nodes) {
		this.nodes = nodes;
	}

	public List<Volume> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<Volume> volumes) {
		this.volumes = volumes;
	}

	public List<ClusterAggregateInfo> getClusterAggregateInfoList() {
		return clusterAggregateInfoList;
	}

	public void setClusterAggregateInfoList(List<ClusterAggregateInfo> clusterAggregateInfoList) {
		this.clusterAggregateInfoList = clusterAggregateInfoList;
	}

	public List<VolumeMappingInfo> getProjectVolumeMappingInfoList() {
		return projectVolumeMappingInfoList;
	}

	public void setProjectVolumeMappingInfoList(List<VolumeMappingInfo> projectVolumeMappingInfoList) {
		this.projectVolumeMappingInfoList = projectVolumeMappingInfoList;
	}

	public List<CbtProjectVolumeInfo> getProjectVolumesInfoList() {
		return projectVolumesInfoList;
	}

	public void setProjectVolumesInfoList(List<CbtProjectVolumeInfo> projectVolumesInfoList) {
		this.projectVolumesInfoList = projectVolumesInfoList;
	}
}
