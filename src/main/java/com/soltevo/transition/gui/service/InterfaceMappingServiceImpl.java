package com.soltevo.transition.gui.service;

import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.cft.project.TransitionCftLifMappingUtil;
import com.soltevo.transition.cft.project.TransitionCftSVMInfoUtil;
import com.soltevo.transition.common.constants.ResourceStatusContstants;
import com.soltevo.transition.common.container.CftSVMInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.cft.project.ClusterInformation;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.ClusterBO;
import com.soltevo.transition.gui.bo.ControllerBO;
import com.soltevo.transition.gui.client.service.InterfaceMappingService;
import com.soltevo.transition.gui.server.adapter.TransitionAPIAdapter;
import com.soltevo.transition.gui.shared.InterfaceMappingGridModel;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.SystemAction;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Interface Mapping servlet to combine InterfaceMapping input/output operations
 * together
 * 
 */
public class InterfaceMappingServiceImpl
		extends AbstractTransitionServiceServlet implements
		InterfaceMappingService {

	private static final String SEVEN_MODE = "7-Mode";
	private static final long serialVersionUID = 7775903400859617035L;

	private static final Logger logger = LoggerFactory
			.getLogger(InterfaceMappingServiceImpl.class);

	/**
	 * Transient so the servlet can be serialized without the request. When null, getRequest falls
	 * back to the thread local request, so this field is only needed where no servlet request
	 * thread exists.
	 */
	private transient HttpServletRequest httpServletRequest;

	/* Reference to Controller BO to collect 7Mode information */
	private transient ControllerBO controllerBo;

	/* Reference to Cluster BO to collect Cmode information */
	private transient ClusterBO clusterBo;

	/**
	 * @param controllerBo
	 *            the controllerBo to set
	 */
	public void setControllerBO(ControllerBO controllerBo) {
		this.controllerBo = controllerBo;
	}

	/**
	 * @return the controllerBo
	 */
	public ControllerBO getControllerBo() {

		// Lazily creates a default ControllerBO when none was injected through setControllerBO.
		// The created instance is kept, so later calls reuse it.
		if (null == controllerBo) {
			controllerBo = new ControllerBO();
			return controllerBo;
		}

		return controllerBo;
	}

	/**
	 * @param clusterBo
	 *            the clusterBo to set
	 */
	public void setClusterBo(ClusterBO clusterBo) {
		this.clusterBo = clusterBo;
	}

	/**
	 * @return the clusterBo
	 */
	public ClusterBO getClusterBo() {

		// Lazily creates a default ClusterBO when none was injected through setClusterBo. The
		// created instance is kept, so later calls reuse it.
		if (null == clusterBo) {
			clusterBo = new ClusterBO();
			return clusterBo;
		}

		return clusterBo;
	}

	/**
	 * Get 7mode Lif Info
	 * 
	 * @param subprojectName
	 * @param type
	 * @return List<LifInformation>
	 * @throws TransitionGUIException
	 */
	@Override
	public List<LifInformation> getSevenModeLifInfo(String subprojectName,
			MigrationType type) throws TransitionGUIException {
		// Starts as an empty list, so a non-CBT type or a TransitionException returns an empty
		// list rather than null.
		List<LifInformation> lifInfos = new ArrayList<LifInformation>();
		logger.info(
				"getSevenModeLifInfo : Fetch Lif information for subproject: '{}' ",
				subprojectName);
		try {
			if (MigrationType.CBT == type) {
				lifInfos = getControllerBo().getSevenModeLifInfo(
						subprojectName);
			}
		} catch (TransitionException e) {
			// The failure is only logged and not rethrown, so the caller cannot tell an error from
			// a subprojct with no LIFs.
			logger.error(
					"Error occured while executing getSevenModeLifInfo: '{}' ",
					e.getLocalizedMessage());
		}

		return lifInfos;
	}

	/**
	 * Get 7mode Lif Info for a CFT project, sorted by controller and vFiler
	 * 
	 * @param subprojectName
	 * @param type
	 * @return List<InterfaceMappingGridModel>
	 * @throws TransitionGUIException
	 */
	@Override
	public List<InterfaceMappingGridModel> get7ModeLifInfo(
			String subprojectName, MigrationType type)
			throws TransitionGUIException {
		// Stays null for any type other than CFT, so callers must handle a null result.
		List<InterfaceMappingGridModel> lifInfos = null;

		logger.info(
				"getSevenModeLifInfo : Fetch Lif information for subproject: '{}' ",
				subprojectName);

		if (MigrationType.CFT == type) {
			lifInfos = getControllerBo().getCftSevenModeLifInfo(subprojectName);
			// Orders rows by controller name, then by vFiler name within the same controller. A
			// null controller name on o1 makes the pair compare as equal.
			Collections.sort(lifInfos,
					new Comparator<InterfaceMappingGridModel>() {

						@Override
						public int compare(InterfaceMappingGridModel o1,
								InterfaceMappingGridModel o2) {

							if (o1.getControllerName() != null)
								if (o1.getControllerName().equals(
										o2.getControllerName())) {
									// Compares by vFiler name when both have one; otherwise the
									// pair compares as equal.
									if (o1.getvFilerName() != null
											&& o2.getvFilerName() != null)
										return o1
												.getvFilerName()
												.compareTo(o2.getvFilerName());
								} else
									return o1.getControllerName().compareTo(
											o2.getControllerName());

							return 0;
						}
					});
		}
		return lifInfos;
	}

	/**
	 * Get Node and port Information
	 * 
	 * @param subprojectName
	 * @return List<NodePortInfo>
	 * @throws TransitionGUIException
	 */
	@Override
	public List<NodePortInfo> getCModeNodePortInfo(String subprojectName)
			throws TransitionGUIException {
		List<NodePortInfo> nodePortInfos = new ArrayList<NodePortInfo>();
		logger.info(
				"getCModeNodePortInfo : Fetch node and port details for Subporject: '{}' ",
				subprojectName);
		nodePortInfos = getClusterBo().getCModeNodePortInfo(subprojectName);
		return nodePortInfos;
	}

	/**
	 * Add Lif Info
	 * 
	 * @param subprojectName
	 * @param lifInfos
	 * @return message returned by the cluster BO
	 * @throws TransitionGUIException
	 */
	@Override
	public String addLif(String subprojectName, List<LifInformation> lifInfos)
			throws TransitionGUIException {

		// The session is taken from the injected request if one was set, otherwise from the
		// current thread's request.
		HttpSession httpSession = getRequest().getSession();

		// A TransitionSessionException from the cluster BO is logged and passed to the exception
		// handler.
		String msg = "";
		try {
			msg = getClusterBo().addLif(httpSession, subprojectName, lifInfos);
		} catch (TransitionSessionException e) {
			logger.error("Error occured while executing addLif: '{}' ",
					e.getLocalizedMessage());
			TransitionGUIExceptionHandler.handleTransitionException(e);
		}

		return msg;
	}

	/**
	 * Get the HTTP Servlet request object
	 * 
	 * @return the set request, or the thread local request if none is set
	 */
	public HttpServletRequest getRequest() {

		// An explicitly set request takes precedence over the container's thread local request.
		if (null == httpServletRequest) {

			return getThreadLocalRequest();
		}

		return httpServletRequest;
	}

	public void setRequest(HttpServletRequest httpServletRequest) {

		this.httpServletRequest = httpServletRequest;
	}

	/**
	 * Get Node and port information for CFT project
	 * 
	 * @param projectName
	 * @return List<VServer>
	 * @throws TransitionGUIException
	 */
	@Override
	public List<VServer> getSVMNodePortInfo(String projectName)
			throws TransitionGUIException {
		logger.info(
				"getCModeNodePortInfo : Fetch node and port details for Subporject: '{}' ",
				projectName);
		List<VServer> nodePortInfos = getClusterBo().getCftCModeNodePortInfo(
				projectName);
		return nodePortInfos;
	}

	/**
	 * this method will add argument lifs to the give project and also will
	 * validate ip address
	 * 
	 * 
	 * @param projectName
	 * @param systemAction
	 * @param lifInfos
	 * @throws TransitionGUIException
	 */
	@Override
	public void saveLif(String projectName, SystemAction systemAction,
			List<InterfaceMappingGridModel> lifInfos)
			throws TransitionGUIException {
		LifInfo lifinfo;

		// Collects every invalid address before anything is saved. This means one bad row reports
		// all failures together and persists none of them.
		StringBuffer stringBuffer = new StringBuffer();

		for (InterfaceMappingGridModel interfaceMappingGridModel : lifInfos) {
			try {
				ValidationUtil
						.validateIPAddress(
								interfaceMappingGridModel.getTargetInterface(),
								interfaceMappingGridModel.getOriginNetmask(),
								interfaceMappingGridModel
										.getOriginDefaultGateway());

			} catch (TransitionSessionException e) {
				stringBuffer
						.append("<li> IP Address ")
						.append(interfaceMappingGridModel
								.getTargetInterface())
						.append(" : ")
						.append(e.getMessage())
						.append("</li>")
						.append("<br/>");
			}
		}

		// check if any exception was added then throw exception with all
		// details.
		if (stringBuffer.length() != 0) {
			// Wraps the accumulated list items in an ordered list, so the message can be shown as
			// HTML.
			stringBuffer.insert(0, "<ol>");
			stringBuffer.append("</ol>");
			throw new TransitionGUIException(stringBuffer.toString());
		}

		for (InterfaceMappingGridModel interfaceMappingGridModel : lifInfos) {
			lifinfo = new LifInfo();
			lifinfo.setContainingVserver(interfaceMappingGridModel.getSvmName());
			lifinfo.setDefaultGateway(interfaceMappingGridModel
					.getOriginDefaultGateway());
			lifinfo.setHomeNode(interfaceMappingGridModel.getTargetNode());
			lifinfo.setHomePort(interfaceMappingGridModel.getTargetPort());
			lifinfo.setIpv4Address(interfaceMappingGridModel
					.getTargetInterface());
			lifinfo.setNetmask(interfaceMappingGridModel.getOriginNetmask());

			// Only the exact string "7-Mode" sets the flag. Any other value, including null, is
			// treated as not existing on 7-Mode.
			if (SEVEN_MODE.equals(interfaceMappingGridModel
					.getExistingOn7Mode())) {
				lifinfo.setExistingOn7Mode(true);
			} else {
				lifinfo.setExistingOn7Mode(false);
			}

			// Every LIF saved through this path is marked as new, for both add and modify.
			lifinfo.setNewLif(true);
			try {
				// Any SystemAction other than ADD or MODIFY saves nothing, although it still
				// passes validation.
				if (SystemAction.ADD == systemAction) {
					logger.info(
							"saveLif() : Saving LIF '{}' details to project: '{}'. ",
							lifinfo.getIpv4Address(), projectName);
					TransitionCftLifMappingUtil.addLifInfo(projectName, lifinfo);
				} else if (SystemAction.MODIFY == systemAction) {
					logger.info(
							"saveLif() : Modifying LIF '{}' details to project: '{}'. ",
							lifinfo.getIpv4Address(), projectName);
					TransitionCftLifMappingUtil.modifyLifInfo(projectName,
							lifinfo);
				}

			} catch (TransitionException e) {
				// The handler is expected to convert the error into a TransitionGUIException. If
				// it throws, LIFs after the failing one are not saved, while earlier ones stay
				// saved.
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}

		}

	}

	/**
	 * This method will remove argument lifs from project
	 * 
	 * @param projectName
	 * @param lifInfos
	 * @throws TransitionGUIException
	 */
	@Override
	public void deleteLif(String projectName,
			List<InterfaceMappingGridModel> lifInfos)
			throws TransitionGUIException {

		for (InterfaceMappingGridModel interfaceMappingGridModel : lifInfos) {
			try {
				TransitionCftLifMappingUtil.removeLifInfo(projectName,
						interfaceMappingGridModel.getSvmName(),
						interfaceMappingGridModel.getTargetInterface());
				logger.info(
						"deleteLif() : Deleted LIF '{}' details to project: '{}'. ",
						interfaceMappingGridModel.getTargetInterface(),
						projectName);
			} catch (TransitionException e) {
				// If the handler throws, LIFs later in the list are not removed, while earlier
				// removals remain.
				TransitionGUIExceptionHandler.handleTransitionException(e);
			}
		}
	}

	/**
	 * this method will fetch lif information from cft project and return back
	 * the list of lifs
	 * 
	 * @param projectName
	 * @return List{@link InterfaceMappingGridModel}
	 * @throws TransitionGUIException
	 */
	@Override
	public List<InterfaceMappingGridModel> fetchLifInfoFromCftProjectForLifMappingPage(String projectName) throws TransitionGUIException
	{
		logger.info(
				"fetchLifInfoFromCftProject() : Fetching LIF details from the project '{}' ",
				projectName);
		List<InterfaceMappingGridModel> lifList = null;
		
		try {
			//checking for cluster should not be null
			TransitionCFTProject cftProjectDetails = TransitionCFTProject
					.getTransitionCFTProject(projectName);
			// A project with no cluster is rejected before any LIFs are read.
			ClusterInformation clusterInfo = cftProjectDetails.getClusterInfo();
			if (clusterInfo == null) {
				throw new TransitionGUIException(
						MsgKey.GUI_CLUSTER_NOT_ADDED_TO_PROJECT.localize());
			}
			
			//checking for vserver mapping should not be null 
			
			Map<String, CftSVMInfo> vServerInfoList = TransitionCftSVMInfoUtil.getSvmInfoMap(projectName);
			// Requires at least one SVM mapping, since fetchLifInfoFromCftProject looks up each
			// LIF's SVM in that mapping.
			if (MapUtils.isEmpty(vServerInfoList)) {
				throw new TransitionGUIException(MsgKey.GUI_SVM_MAPPING_NOT_DONE.localize());
			}
			
			lifList = fetchLifInfoFromCftProject(projectName);
		}catch (TransitionException transitionException) {
			TransitionGUIExceptionHandler.handleTransitionException(transitionException);
		}
		// Stays null only if the exception handler returns without throwing.
		return lifList;
	}
	
	/**
	 * this method will fetch lif information from cft project and return back
	 * the list of lifs
	 * 
	 * @param projectName
	 * @return List{@link InterfaceMappingGridModel}
	 * @throws TransitionGUIException
	 */
	@Override
	public List<InterfaceMappingGridModel> fetchLifInfoFromCftProject(
			String projectName) throws TransitionGUIException {
		logger.info(
				"fetchLifInfoFromCftProject() : Fetching LIF details from the project '{}' ",
				projectName);
		List<InterfaceMappingGridModel> lifList = new ArrayList<InterfaceMappingGridModel>();

		Map<String, Map<String, LifInfo>> lifDetailsMap;
		try {
			lifDetailsMap = TransitionCftLifMappingUtil
					.getLifInfoMap(projectName);
			if (MapUtils.isNotEmpty(lifDetailsMap)) {
				InterfaceMappingGridModel lifModel;
				LifInfo lifInfoRef;
				Map<String, CftSVMInfo> vServerInfoList = TransitionCftSVMInfoUtil
						.getSvmInfoMap(projectName);

				CftSVMInfo cftSVMInfo;
				// iterate through entry set
				for (Map.Entry<String, Map<String, LifInfo>> lifInfoEntry : lifDetailsMap
						.entrySet()) {

					String svmName = lifInfoEntry.getKey();
					// This can be null when the LIF map holds an SVM name that is missing from the
					// SVM map. The getIpSpace call below then throws a NullPointerException.
					cftSVMInfo = vServerInfoList.get(svmName);

					Map<String, LifInfo> svmLifInfoMap = lifInfoEntry
							.getValue();
					if (MapUtils.isNotEmpty(svmLifInfoMap)) {
						// iterate through the entry set
						for (Map.Entry<String, LifInfo> lif : svmLifInfoMap
								.entrySet()) {

							// Entries with a blank key, meaning a blank target interface, are
							// skipped rather than shown as empty rows.
							if (StringUtils.isNotBlank(lif.getKey())) {
								lifInfoRef = lif.getValue();
								lifModel = new InterfaceMappingGridModel();
								// The map key is used as the target interface, while the stored
								// IPv4 address becomes the origin address.
								lifModel.setTargetInterface(lif.getKey());
								lifModel.setTargetNode(lifInfoRef.getHomeNode());
								lifModel.setTargetPort(lifInfoRef.getHomePort());
								lifModel.setOriginDefaultGateway(lifInfoRef
										.getDefaultGateway());
								lifModel.setOriginAddress(lifInfoRef
										.getIpv4Address());
								lifModel.setOriginNetmask(lifInfoRef
										.getNetmask());
								lifModel.setSvmName(lifInfoRef
										.getContainingVserver());
								lifModel.setIpSpace(cftSVMInfo.getIpSpace());

								if (lifInfoRef.isCreated()) {

									lifModel.setCreated(ResourceStatusContstants.OK_CREATED
											.getStringValue());
								} else {
									lifModel.setCreated(ResourceStatusContstants.NEW
											.getStringValue());
								}

								if (lifInfoRef.isExistingOn7Mode()) {
									// These labels mirror the SEVEN_MODE check in saveLif, so the
									// "7-Mode" value survives a round trip through the grid.
									lifModel.setExistingOn7Mode("7-Mode");
								} else {
									lifModel.setExistingOn7Mode("New");
								}

								lifModel.setNewLif(lifInfoRef.isNewLif());
								lifList.add(lifModel);
							}

						}
					}

				}
			}
		} catch (TransitionException transitionException) {
			TransitionGUIExceptionHandler
					.handleTransitionException(transitionException);
		}
		return lifList;
	}

	/**
	 * Fetches the LIFs of a copy-based project from its session, with the SVM and IPspace of the
	 * project.
	 * 
	 * @param projectName
	 * @return List{@link InterfaceMappingGridModel}
	 * @throws TransitionGUIException
	 */
	@Override
	public List<InterfaceMappingGridModel> getProjectLifInformation(String projectName) throws TransitionGUIException {
		List<InterfaceMappingGridModel> lifList = new ArrayList<InterfaceMappingGridModel>();
		TransitionAPIAdapter apiAdapter = getClusterBo().getTransitionApiAdapter();
		TransitionSession session = apiAdapter.getTransitionSession(projectName);
		try {
			for (ClusterModeLifInformation lifInformation : apiAdapter.getLifInfoList(session)) {
				InterfaceMappingGridModel lifModel = new InterfaceMappingGridModel();
				lifModel.setTargetInterface(lifInformation.getIpAddress());
				lifModel.setTargetNode(lifInformation.getHomeNode());
				lifModel.setTargetPort(lifInformation.getHomePort());
				lifModel.setOriginDefaultGateway(lifInformation.getDefaultGateway());
				lifModel.setOriginNetmask(lifInformation.getNetmask());
				lifModel.setSvmName(session.getClusterInfo().getVserverInfo().getVserverName());
				lifModel.setIpSpace(session.getClusterInfo().getVserverInfo().getIpspace());
				lifModel.setCreated(lifInformation.getCModeLifState());
				lifModel.setExistingOn7Mode(Boolean.TRUE.equals(lifInformation.isExistingOn7mode()) ? "7-Mode" : "New");
				lifModel.setNewLif(Boolean.TRUE.equals(lifInformation.isNewLif()));
				lifList.add(lifModel);
			}
		} catch (TransitionSessionException transitionSessionException) {
			TransitionGUIExceptionHandler.handleTransitionException(transitionSessionException);
		}
		return lifList;
	}
}
