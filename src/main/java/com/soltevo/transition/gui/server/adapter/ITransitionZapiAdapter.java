package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.ontap.api.net.NetPortInfo;
import com.soltevo.ontap.api.nfs.ExportsRuleInfo2;
import com.soltevo.ontap.api.qtree.QtreeInfo;
import com.soltevo.ontap.api.volume.VolumeInfo;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.LunInformation;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.Qtree;
import com.soltevo.transition.gui.shared.TransitionGUIException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Server-side access to 7-Mode controllers and clusters for the GUI. Each method here declares
 * TransitionGUIException except abortPreCheck, which throws JobManagerException, and hasVFilers,
 * which throws Exception.
 */
public interface ITransitionZapiAdapter {

	String getStorageSystemType(String ipAddress)
			throws TransitionGUIException ;
	
	Controller getControllerObject(String ipAddress, String userName,String password)
			throws TransitionGUIException ;
	
	Collection<VolumeInfo> getPFilerVolumeInfos(String hostName) throws TransitionGUIException;

	Collection<VolumeInfo> getVFilerVolumeInfos(OnTapGeneric7ModeOps generic7ModeVFilerRunner,
			String hostName, String vFilerName) throws TransitionGUIException;
	
	Cluster getClusterObject(String ipAddress, String userName,String password)
			throws TransitionGUIException;
	
	/**
	 * Declares Boolean, not boolean, so callers that unbox the result must handle a null return.
	 */
	Boolean  hasVFilers(String filerName)
			throws Exception;
	
	String getIpAddress(String filername) throws TransitionGUIException;

	String getClusterIpAddress(String ipAddress, String userName, String password)
			throws TransitionGUIException;

	/**
	 * This method is used to perform the prechecks against 7mode & Cluster.
	 * @param sessionName
	 * @param sevenModeOnlyFlag
	 * @return String
	 * @throws TransitionGUIException
	 */
	String invokePreChecks(String sessionName, boolean sevenModeOnlyFlag)
			throws TransitionGUIException;

	/**
	 * This method is used to abort precheck
	 * @param jobID
	 * @throws JobManagerException
	 */
	void abortPreCheck(String jobID) throws JobManagerException ;

	/**
	 * The service layer returns this value from its own isPreCheckJobRunning, so the meaning of
	 * true must stay in step with that caller.
	 */
	boolean isJobcompleted(String jobId) throws TransitionGUIException;

	Map<String, VserverInfo> getDataVServers(String clusterName) throws TransitionGUIException;

	Map<String, LifInfo> getSevenModeLifInfo(String controllerAddress, String vfiler) throws TransitionGUIException;

	Map<String, List<NetPortInfo>> getCModeNodePortInfo(String cModeController) throws TransitionGUIException;
	
	 PreCheckJobStatus getPreCheckJobStatus(String jobId) throws TransitionGUIException;

	/**
	 * The vServer argument narrows the lookup to the aggregates of one SVM on the given cluster.
	 */
	List<AggrAttributes> getAllAggregate(String cluster,
			String vServer) throws TransitionGUIException;
	
	/**
	 * Checks the CIFS is configured or not on the controller.
	 * @param controllerAddress - Controller Address as string.
	 * @param vfiler - vFiler name.
	 * @return true if CIFS is configured, else false.
	 * @throws TransitionGUIException
	 */
	boolean isCifsConfigured(String controllerAddress, String vfiler) throws TransitionGUIException;

	Map<String, List<QtreeInfo>> getVolQtrees(String filername, String volume) throws TransitionGUIException;

	List<ExportsRuleInfo2> getExportRules(String host7Mode, String vFiler) throws TransitionGUIException;

	boolean isMetroCluster7Mode(String controllerHostName) throws TransitionGUIException;

	boolean isMetroClusterCMode(String cluterHostName) throws TransitionGUIException;

	List<LunInformation> fetchLunInformation(String filername, String vfilerName, String volume) throws TransitionGUIException;

	List<Qtree> getQtreesDetailsList(String filername, String volume, String vFiler) throws TransitionGUIException;

	String resyncSubproject(String subProjectName) throws TransitionGUIException;

	String onDemandUpdate(String subProjectName, Long streamsPercentage, Long throttleCount, Long streamMaxCap) throws TransitionGUIException;

}
