/*
 * Exposes cluster data to the GUI, delegating lookups to a ClusterBO and writing the chosen
 * cluster and node mappings into a CFT project. The cluster list is reordered so that clusters
 * whose credential bank status is up and whose version is supported come first. The project update
 * writes node mappings only when the project has no cluster yet or a mapped node name has changed.
 */
package com.soltevo.transition.gui.service.cft;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.cft.utils.version.OnTapCftCModeVersionUtil;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.NodeMappingInfo;
import com.soltevo.transition.common.shared.cft.utils.StorageSystemStatus;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.client.service.cft.ClusterService;
import com.soltevo.transition.gui.service.AbstractTransitionServiceServlet;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.ClusterInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.cft.ClusterNodeInfo;
import com.soltevo.transition.gui.shared.cft.TransitionCftProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterServiceImpl extends AbstractTransitionServiceServlet
		implements
			ClusterService {

	private static final long serialVersionUID = -7622875768907452809L;

	private static final Logger logger = LoggerFactory
			.getLogger(ClusterServiceImpl.class);

	/**
	 * Transient, so it is left out when the servlet is serialized.
	 */
	private final transient ClusterBO clusterBO = new ClusterBO();

	@Override
	public List<ClusterInfo> getClusterList() throws TransitionGUIException {
		logger.debug("getClusterList(): Fetching all available cluster from credential bank.");

		List<ClusterInfo> clusterInfoList = new ArrayList<ClusterInfo>();
		List<ClusterInfo> clusterInfoListRef = clusterBO.getAllClustersList();

		// Reversing first and then inserting qualifying clusters at index 0 restores their
		// original relative order. For [A, B, C, D] with A and C up and supported, the reversed
		// [D, C, B, A] becomes [A, C, D, B], leaving the rest in reverse order after them. The
		// reverse acts on the list the BO returned.
		Collections.reverse(clusterInfoListRef);

		for (ClusterInfo clusterInfo : clusterInfoListRef) {
			if (clusterInfo.getCredBankStatus() == StorageSystemStatus.UP) {
				if (OnTapCftCModeVersionUtil
						.isSupportedCModeVersion(clusterInfo
								.getClusterVersion())) {
					clusterInfoList.add(0, clusterInfo);
				} else {
					clusterInfoList.add(clusterInfo);
				}
			} else {
				clusterInfoList.add(clusterInfo);
			}
		}

		return clusterInfoList;
	}

	@Override
	public List<ClusterNodeInfo> getClusterNodeList(String clusterIPAdress)
			throws TransitionGUIException {
		logger.debug(
				"getClusterNodeList(): Fetching all available cluster nodes for cluster {}.",
				clusterIPAdress);
		return clusterBO.getClusterNodeList(clusterIPAdress);
	}

	@Override
	public void updateClusterNodeDataInProject(
			TransitionCftProject cftPojectRef) throws TransitionGUIException {

		try {
			TransitionCFTProject cftProject = TransitionCFTProject
					.getTransitionCFTProject(cftPojectRef
							.getActiveProjectName());
			// Both node mappings on the incoming project are dereferenced here, and their 7-mode
			// host names serve as keys further down.
			String host17mode = cftPojectRef.getNodeMapping1Info()
					.getHostName7Mode();
			String host27mode = cftPojectRef.getNodeMapping2Info()
					.getHostName7Mode();
			String node1 = cftPojectRef.getNodeMapping1Info().getNodeName();
			String node2 = cftPojectRef.getNodeMapping2Info().getNodeName();

			// A project without cluster info receives the cluster host name and both mappings in
			// one call.
			if (cftProject.getClusterInfo() == null) {
				cftProject.setClusterAndNodeMappingInfo(cftPojectRef
						.getClusterInformation().getHostName(), host17mode,
						node1, host27mode, node2);
			} else {
				Map<String, NodeMappingInfo> nodeMappingMap = cftProject
						.getNodeMappingInfoMap();

				// Existing mappings are looked up by 7-mode host name, so each host needs an entry
				// in the project's map.
				String node1InProject = nodeMappingMap.get(host17mode)
						.getNodeName();
				String node2InProject = nodeMappingMap.get(host27mode)
						.getNodeName();

				// StringUtils.equals treats two nulls as equal; the mappings are rewritten only
				// when either node name differs from what the project holds.
				if (!(StringUtils.equals(node1, node1InProject) && StringUtils
						.equals(node2, node2InProject))) {
					cftProject.setNodeMappingInfo(host17mode, node1, host27mode,
							node2);
				}

			}
		} catch (TransitionException e) {
			// A TransitionException is passed to the shared GUI exception handler rather than
			// propagating as is.
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}
	}

	@Override
	public List<ClusterInfo> getClusterInfo(String clusterAddress)
			throws TransitionGUIException {
		logger.debug("getClusterList(): Fetching all available cluster from credential bank.");
		return clusterBO.getClusterInfo(clusterAddress);
	}

}
