/*
 * Declares the operations the GUI server uses to reach storage systems and the pre-check job for a
 * project. It covers registering credentials, building controller and cluster objects, and listing
 * volumes, vFilers, vservers, LIFs, node ports, cron schedules and aggregates. Most lookups are
 * keyed by an address or name, and each failure surfaces as TransitionGUIException.
 */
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

public interface ITransitionZapiAdapter {

	/**
	 * Only a string says what kind of credential this is, so callers and implementations must
	 * agree on its values.
	 */
	void addCredential(String ip, String userName, String password, String credentialType)
			throws TransitionGUIException;

	String getStorageSystemType(String ip) throws TransitionGUIException;

	Controller getControllerObject(String controllerAddress, String userName, String password)
			throws TransitionGUIException;

	/**
	 * Both volume listings take an isEditProject flag, so callers must say whether a project is
	 * being edited.
	 */
	List<Volume> getPFilerVolumes(String controllerAddress, boolean isEditProject) throws TransitionGUIException;

	Cluster getClusterObject(String ip, String userName, String password) throws TransitionGUIException;

	List<VFiler> getVFilerVolumes(String controllerAddress, boolean isEditProject) throws TransitionGUIException;

	/**
	 * This is the only method that returns a boxed Boolean and declares plain Exception, so
	 * callers must catch broadly here.
	 */
	Boolean hasVFilers(String controllerAddress) throws Exception;

	/**
	 * Takes an already built ZapiRunner7Mode rather than credentials, so the caller needs an open
	 * connection first.
	 */
	String getIpAddress(ZapiRunner7Mode controllerZapiRunner, String filerName) throws TransitionGUIException;

	String getClusterIpAddress(String userName, String password, String fieldValue) throws TransitionGUIException;

	String invokePreChecks(String projectName, boolean isRerun) throws TransitionGUIException;

	/**
	 * Reports failure through JobManagerException rather than TransitionGUIException.
	 */
	void abortPreCheck(String projectName) throws JobManagerException;

	List<PreCheckInfo> getPreCheckSummaryInfo(String projectName) throws TransitionGUIException;

	List<PreCheckDetailedInfo> getPreCheckDetailInfo(String projectName) throws TransitionGUIException;

	boolean isJobcompleted(String progressId) throws TransitionGUIException;

	List<VServer> getDataVServers(String clusterName, String userName, String password) throws TransitionGUIException;

	List<LifInformation> getSevenModeLifInfo(String filerName) throws TransitionGUIException;

	List<NodePortInfo> getCModeNodePortInfo(String clusterName) throws TransitionGUIException;

	List<CronJob> getClusterCronSchedules(String clusterIp) throws TransitionGUIException;

	PreCheckJobStatus getPreCheckJobStatus(String projectName) throws TransitionGUIException;

	List<AggrAttributes> getAllAggregate(String clusterName, String vServerName) throws TransitionGUIException;

}
