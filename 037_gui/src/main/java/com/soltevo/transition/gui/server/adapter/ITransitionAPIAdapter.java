package com.soltevo.transition.gui.server.adapter;

import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.LifInfo;
import com.soltevo.transition.session.dal.TransitionSessionType;

/**
 * The Interface ITransitionAPIAdapter.
 *
 */
public interface ITransitionAPIAdapter {

    /**
     * Creates the session.
     *
     * @param sessionName the session name
     * @param sessionType the session type
     * @return the transition session
     * @throws TransitionGUIException the transition gui exception
     */
    TransitionSession createSession(final String sessionName, final String sessionType)
            throws TransitionGUIException;

    /**
     * Gets the transition session type based on its name
     *
     * @param sessionName the session name
     * @return Session Type
     */
    TransitionSessionType getTransitionSessionType(final String sessionName);

    /**
     * Rename session.
     *
     * @param oldName the old name
     * @param newName the new name
     * @return the transition session
     * @throws TransitionGUIException the transition gui exception
     */
    TransitionSession renameSession(final String oldName, final String newName)
            throws TransitionGUIException;

    /**
     * Adds the filer.
     *
     * @param session the session
     * @param filerName the filer name
     * @param filerType the filer type
     * @return the transition session
     * @throws TransitionGUIException the transition gui exception
     */
    TransitionSession addFiler(final TransitionSession session, final String filerName,
            final String filerType) throws TransitionGUIException;

    /**
     * Adds the volume.
     *
     * @param session the session
     * @param volName the vol name
     * @return the transition session
     * @throws TransitionGUIException the transition gui exception
     */
    TransitionSession addVolume(final TransitionSession session, final String volName)
            throws TransitionGUIException;

    /**
     * Adds the lif to session.
     *
     * @param session the session
     * @param inName the in name
     * @param inIPaddress the in i paddress
     * @param inSubNetMask the in sub net mask
     * @param inGateWay the in gate way
     * @param inHome the in home
     * @return the boolean
     * @throws TransitionGUIException the transition gui exception
     */
    Boolean addLifToSession(final TransitionSession session, final String inName,
            final String inIPaddress, final String inSubNetMask, final String inGateWay,
            final String inHome) throws TransitionGUIException;

    /**
     * Sets the cluster information.
     *
     * @param inClusterName the in cluster name
     * @param inClusterIpAddress the in cluster ip address
     * @param inPassword the in password
     * @throws TransitionGUIException the transition gui exception
     */
    void setClusterInfo(String inClusterName, String inClusterIpAddress, String inPassword)
            throws TransitionGUIException;

    /**
     * Modify cluster information.
     *
     * @param inClusterName the in cluster name
     * @param inClusterIpAddress the in cluster ip address
     * @param inPassword the in password
     * @return true, if successful
     * @throws TransitionGUIException the transition gui exception
     */
    boolean modifyClusterInfo(String inClusterName, String inClusterIpAddress, String inPassword)
            throws TransitionGUIException;

    /**
     * Sets the schedule name.
     *
     * @param sessionName the session name
     * @param scheduleName the schedule name
     * @return true, if successful
     * @throws TransitionGUIException the transition gui exception
     */
    boolean setScheduleName(final String sessionName, final String scheduleName)
            throws TransitionGUIException;

    /**
     * Adds the target volume.
     *
     * @param session the session
     * @param vserver the vserver
     * @param aggregate the aggregate
     * @param volName the vol name
     * @param deDup the de dup
     * @param compression the compression
     * @return the string
     * @throws TransitionGUIException the transition gui exception
     */
    String addTargetVolume(final TransitionSession session, final String vserver,
            final String aggregate, final String volName, final String deDup,
            final String compression) throws TransitionGUIException;

    /**
     * Removes the lif from session.
     *
     * @param session the session
     * @param inLifName the in lif name
     * @return the lif info
     * @throws TransitionGUIException the transition gui exception
     */
    LifInfo removeLifFromSession(final TransitionSession session, final String inLifName)
            throws TransitionGUIException;

    /**
     * Modify lif in session.
     *
     * @param session the session
     * @param inName the in name
     * @param inIPaddress the in i paddress
     * @param inSubNetMask the in sub net mask
     * @param inGateWay the in gate way
     * @param inHome the in home
     * @return the boolean
     * @throws TransitionGUIException the transition gui exception
     */
    Boolean modifyLIFInSession(final TransitionSession session, final String inName,
            final String inIPaddress, final String inSubNetMask, final String inGateWay,
            final String inHome) throws TransitionGUIException;

    /**
     * Checks if is max cluster limit reached.
     *
     * @param clusterName the cluster name
     * @param clusterUserName the cluster user name
     * @return true, if is max cluster limit reached
     * @throws TransitionGUIException the transition gui exception
     */
    boolean maxClusterLimitReached(String clusterName, String clusterUserName)
            throws TransitionGUIException;

    /**
     * Checks if is audit configure to be transitioned.
     *
     * @param clusterName the cluster name
     * @param vserverName the vserver name
     * @param cifsServer the cifs server
     * @return true, if is audit configure to be transitioned
     * @throws TransitionGUIException
     */
    boolean isAuditConfigToBeTransitioned(String clusterName, String vserverName, String cifsServer) throws TransitionGUIException;

    /**
     * Gets the audit path property of a vserver.
     *
     * @param vServerName the vserver name
     * @return the audit path property
     * @throws TransitionGUIException
     */
    TransitionSessionProperty getVServerAuditPath(String vServerName) throws TransitionGUIException;

    /**
     * Sets the audit path of a vserver.
     *
     * @param vServerName the vserver name
     * @param auditPath the audit path
     * @throws TransitionGUIException
     */
    void setVServerAuditPath(String vServerName, String auditPath) throws TransitionGUIException;
}
