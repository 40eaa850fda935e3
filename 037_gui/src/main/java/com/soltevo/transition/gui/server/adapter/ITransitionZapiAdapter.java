package com.soltevo.transition.gui.server.adapter;

import com.soltevo.ontap.api.aggr.AggrAttributes;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.gui.shared.Cluster;
import com.soltevo.transition.gui.shared.Controller;
import com.soltevo.transition.gui.shared.CronJob;
import com.soltevo.transition.gui.shared.LifInformation;
import com.soltevo.transition.gui.shared.NodePortInfo;
import com.soltevo.transition.gui.shared.PreCheckDetailedInfo;
import com.soltevo.transition.gui.shared.PreCheckInfo;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;
import com.soltevo.transition.gui.shared.Project;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.VFiler;
import com.soltevo.transition.gui.shared.VServer;
import com.soltevo.transition.gui.shared.Volume;

import java.util.List;

/**
 * The Interface ITransitionZapiAdapter.
 *
 */
public interface ITransitionZapiAdapter {

    /**
     * Adds the credential.
     *
     * @param hostName the host name
     * @param userName the user name
     * @param password the password
     * @param vfilerName the vfiler name
     * @param protocol the protocol
     * @throws TransitionGUIException the transition gui exception
     */
    void addCredential(String hostName, String userName, String password, String vfilerName,
            String protocol) throws TransitionGUIException;

    /**
     * Gets the storage system type.
     *
     * @param hostName the host name
     * @return the storage system type
     * @throws TransitionGUIException the transition gui exception
     */
    String getStorageSystemType(String hostName) throws TransitionGUIException;

    /**
     * Gets the controller object.
     *
     * @param hostName the host name
     * @param userName the user name
     * @param password the password
     * @return the controller object
     * @throws TransitionGUIException the transition gui exception
     */
    Controller getControllerObject(final String hostName, final String userName,
            final String password) throws TransitionGUIException;

    /**
     * Gets the p filer volumes.
     *
     * @param hostName the host name
     * @param project the project
     * @return the p filer volumes
     * @throws TransitionGUIException the transition gui exception
     */
    List<Volume> getPFilerVolumes(final String hostName, final Project project)
            throws TransitionGUIException;

    /**
     * Gets the cluster object.
     *
     * @param hostName the host name
     * @param userName the user name
     * @param password the password
     * @return the cluster object
     * @throws TransitionGUIException the transition gui exception
     */
    Cluster getClusterObject(final String hostName, final String userName, final String password)
            throws TransitionGUIException;

    /**
     * Gets the v filer volumes.
     *
     * @param hostName the host name
     * @param project the project
     * @return the v filer volumes
     * @throws TransitionGUIException the transition gui exception
     */
    List<VFiler> getVFilerVolumes(final String hostName, final Project project)
            throws TransitionGUIException;

    /**
     * Checks for v filers.
     *
     * @param hostName the host name
     * @return the boolean
     * @throws Exception the exception
     */
    Boolean hasVFilers(String hostName) throws Exception;

    /**
     * Gets the ip address.
     *
     * @param filerName the filer name
     * @return the ip address
     * @throws TransitionGUIException the transition gui exception
     */
    String getIpAddress(final String filerName) throws TransitionGUIException;

    /**
     * Gets the cluster ip address.
     *
     * @param clusterName the cluster name
     * @param userName the user name
     * @param password the password
     * @return the cluster ip address
     * @throws TransitionGUIException the transition gui exception
     */
    String getClusterIpAddress(final String clusterName, final String userName,
            final String password) throws TransitionGUIException;

    /**
     * Invoke pre checks.
     *
     * @param jobId the job id
     * @param isAsyncMode the is async mode
     * @return the string
     * @throws TransitionGUIException the transition gui exception
     */
    String invokePreChecks(final String jobId, final boolean isAsyncMode)
            throws TransitionGUIException;

    /**
     * Abort pre check.
     *
     * @param jobId the job id
     * @throws JobManagerException the job manager exception
     */
    public void abortPreCheck(final String jobId) throws JobManagerException;

    /**
     * Gets the pre check summary info.
     *
     * @param jobId the job id
     * @return the pre check summary info
     * @throws TransitionGUIException the transition gui exception
     */
    List<PreCheckInfo> getPreCheckSummaryInfo(final String jobId) throws TransitionGUIException;

    /**
     * Gets the pre check detail info.
     *
     * @param jobId the job id
     * @return the pre check detail info
     * @throws TransitionGUIException the transition gui exception
     */
    List<PreCheckDetailedInfo> getPreCheckDetailInfo(final String jobId)
            throws TransitionGUIException;

    /**
     * Checks if is precheck job completed.
     *
     * @param jobId the job id
     * @return true, if is jobcompleted
     * @throws TransitionGUIException the transition gui exception
     */
    boolean isJobcompleted(final String jobId) throws TransitionGUIException;

    /**
     * Gets the data vservers.
     *
     * @param clusterName the cluster name
     * @return the data vservers
     * @throws TransitionGUIException the transition gui exception
     */
    List<VServer> getDataVServers(String clusterName) throws TransitionGUIException;

    /**
     * Gets the seven mode lif info.
     *
     * @param filerControllerName the filer controller name
     * @return the seven mode lif info
     * @throws TransitionGUIException the transition gui exception
     */
    List<LifInformation> getSevenModeLifInfo(String filerControllerName)
            throws TransitionGUIException;

    /**
     * Gets the c mode node port info.
     *
     * @param clusterName the cluster name
     * @return the c mode node port info
     * @throws TransitionGUIException the transition gui exception
     */
    List<NodePortInfo> getCModeNodePortInfo(final String clusterName)
            throws TransitionGUIException;

    /**
     * Gets the cluster cron schedules.
     *
     * @param clusterName the cluster name
     * @return the cluster cron schedules
     * @throws TransitionGUIException the transition gui exception
     */
    List<CronJob> getClusterCronSchedules(String clusterName)
            throws TransitionGUIException;

    /**
     * Gets the Precheck Job Status.
     *
     * @param jobId the job id
     * @return PreCheckJobStatus
     * @throws TransitionGUIException the transition gui exception
     */
    PreCheckJobStatus getPreCheckJobStatus(String jobId)
            throws TransitionGUIException;

    /**
     * Gets all aggregate information on clustered ontap
     *
     * @param clusterName the cluster name
     * @param vserverName the vserver name
     * @return list of AggrAttributes
     * @throws TransitionGUIException the transition gui exception
     */
    List<AggrAttributes>  getAllAggregate(String clusterName, String vserverName)
            throws TransitionGUIException;


    /**
     * Checks whether CIFS is configured on the vserver.
     *
     * @param clusterName the cluster name
     * @param vserverName the vserver name
     * @return isCifsConfigured boolean value
     * @throws TransitionGUIException the transition gui exception
     */
    boolean isCifsConfigured(String clusterName, String vserverName)
            throws TransitionGUIException;
}
