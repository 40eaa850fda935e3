package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.CronJob;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

/**
 * Server-side access to 7-Mode controllers and clusters for the GUI. Each method here declares
 * TransitionGUIException except abortPreCheck, which throws JobManagerException, and hasVFilers,
 * which throws Exception.
 */
public interface ITransitionZapiAdapter {

	void addCredential(String ipAdress, String userName, String password,String vFilerName) 
			throws TransitionGUIException;
	
	String getStorageSystemType(String ipAddress)
			throws TransitionGUIException ;
	
	Controller getControllerObject(String ipAddress, String userName,String password)
			throws TransitionGUIException ;
	
	/**
	 * The isOffline flag is passed through to the implementation, and so are the vFiler listing
	 * calls.
	 */
	List<Volume> getPFilerVolumes(String filerName, boolean isOffline)
			throws TransitionGUIException ;
	
	Cluster getClusterObject(String ipAddress, String userName,String password)
			throws TransitionGUIException;
	
	List<VFiler> getVFilerVolumes(String filerName, boolean isOffline)
			throws TransitionGUIException ;

	/**
	 * Declares Boolean, not boolean, so callers that unbox the result must handle a null return.
	 */
	Boolean  hasVFilers(String filerName)
			throws Exception;
	
	String getIpAddress(ZapiRunner7Mode zapirunner7Mode, String filerName)
			throws TransitionGUIException;

	String getClusterIpAddress(String ipAddress, String userName, String password)
			throws TransitionGUIException;

	/**
	 * This method is used to perform the prechecks against 7mode & Cluster.
	 * @param sessionName
	 * @param preCheckState
	 * @return String
	 * @throws TransitionGUIException
	 */
	String invokePreChecks(String sessionName, boolean preCheckState)
			throws TransitionGUIException;

	/**
	 * This method is used to abort precheck
	 * @param jobID
	 * @throws JobManagerException
	 */
	void abortPreCheck(String jobID) throws JobManagerException ;

	List<PreCheckInfo> getPreCheckSummaryInfo(String jobId)
			throws TransitionGUIException ;

	List<PreCheckDetailedInfo> getPreCheckDetailInfo(String jobId)
			throws TransitionGUIException ;

	/**
	 * The service layer returns this value from its own isPreCheckJobRunning, so the meaning of
	 * true must stay in step with that caller.
	 */
	boolean isJobcompleted(String jobId) throws TransitionGUIException;

	List<VServer> getDataVServers(String clusterAddress, String userName, String password)
			throws TransitionGUIException;

	List<LifInformation> getSevenModeLifInfo(String controllerIPAddr)
			throws TransitionGUIException;

	List<NodePortInfo> getCModeNodePortInfo(String clusterIPAddr)
			throws TransitionGUIException;

	List<CronJob> getClusterCronSchedules(String clusterAddress)
			throws TransitionGUIException ;
	
	 PreCheckJobStatus getPreCheckJobStatus(String jobId) throws TransitionGUIException;

	/**
	 * The vfiler argument narrows the lookup to one vFiler on the given controller.
	 */
	List<AggrAttributes> getAllAggregate(String controllerAddress,
			String vfiler) throws TransitionGUIException;
	
	/**
	 * Checks the CIFS is configured or not on the controller.
	 * @param controllerAddress - Controller Address as string.
	 * @param vfiler - vFiler name.
	 * @return true if CIFS is configured, else false.
	 * @throws TransitionGUIException
	 */
	boolean isCifsConfigured(String controllerAddress, String vfiler) throws TransitionGUIException;

}
