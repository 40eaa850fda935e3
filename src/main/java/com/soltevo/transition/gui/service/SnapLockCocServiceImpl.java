package com.soltevo.transition.gui.service;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.shared.containers.CbtSnapLockCocClusterInfo;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.bo.SnapLockCocBO;
import com.soltevo.transition.gui.client.service.SnapLockCocService;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.shared.ClusterDetails;
import com.soltevo.transition.gui.shared.SnapLockVolumeInformation;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.session.snaplockcoc.TransitionCbtSnapLockCocUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SnapLock chain-of-custody step of the CBT wizard: the SnapLock volumes of a project, the ones chosen
 * for verification and the cluster, SVM and volume that hold the verification results.
 */
@Singleton
public class SnapLockCocServiceImpl extends AbstractTransitionServiceServlet implements SnapLockCocService {

    private static final long serialVersionUID = 4613946620313370721L;

    /**
     * Transient so the servlet's serialized form does not carry the business object or the
     * adapter.
     */
    private transient SnapLockCocBO snapLockCocBO;

    private transient TransitionZapiAdapter transitionZapiAdapter;

    @Inject
    public SnapLockCocServiceImpl(SnapLockCocBO snapLockCocBO, TransitionZapiAdapter transitionZapiAdapter) {
        this.snapLockCocBO = snapLockCocBO;
        this.transitionZapiAdapter = transitionZapiAdapter;
    }

    /**
     * The clusters of the credential bank.
     */
    @Override
    public List<ClusterDetails> getAllCluster(String projectName) throws TransitionGUIException {
        List<ClusterDetails> clusters = new ArrayList<ClusterDetails>();
        // Every C-Mode device of the credential bank is listed, whatever projectName is.
        for (String clusterHostName : CredentialBankFactory.getCredentialBank().getAllCModeDeviceList()) {
            ClusterDetails clusterDetails = new ClusterDetails();
            clusterDetails.setClusterHostName(clusterHostName);
            // Every cluster is marked eligible; no check is made here.
            clusterDetails.setClusterEligible(true);
            clusters.add(clusterDetails);
        }
        return clusters;
    }

    @Override
    public List<SnapLockVolumeInformation> getAllSnapLockVolumesList(String projectName) throws TransitionGUIException {
        return snapLockCocBO.getAllSnapLockVolumesList(projectName);
    }

    @Override
    public List<SnapLockVolumeInformation> getSnapLockCocVolumesList(String projectName) throws TransitionGUIException {
        return snapLockCocBO.getSnapLockCocVolumesList(projectName);
    }

    @Override
    public CbtSnapLockCocClusterInfo getSnapLockCocClusterInfo(String projectName) throws TransitionGUIException {
        return snapLockCocBO.getSnapLockCocClusterInfo(projectName);
    }

    /**
     * The SVM must be a data SVM of the cluster.
     */
    @Override
    public void validateClusterInfo(String clusterHostName, String svmName, String volumeName) throws TransitionGUIException {
        // Only the SVM is checked; volumeName is not looked at.
        Map<String, ?> dataVServers = transitionZapiAdapter.getDataVServers(clusterHostName);
        // A null map is treated like a map without the SVM, so the same error is thrown.
        if (dataVServers == null || !dataVServers.containsKey(svmName)) {
            throw new TransitionGUIException(MsgKey.GUI_CLUSTER_VSERVER_DOESNOTEXIST.localize(svmName, clusterHostName));
        }
    }

    @Override
    public void setSnapLockCocInfo(String projectName, List<SnapLockVolumeInformation> volumes, CbtSnapLockCocClusterInfo clusterInfo)
            throws TransitionGUIException {
        // The volumes are saved before the cluster info; if the second call throws, the volumes
        // stay saved.
        snapLockCocBO.setSnapLockCocVolumesInfo(projectName, volumes);
        snapLockCocBO.setSnapLockCocClusterInfo(projectName, clusterInfo);
    }

    @Override
    public void removeSnapLockCocVolumeInfo(String projectName, String volumeName7Mode) throws TransitionGUIException {
        try {
            TransitionCbtSnapLockCocUtil.removeSnapLockCocVolumeInfo(projectName, volumeName7Mode);
        } catch (TransitionSessionException exception) {
            // The session exception is not declared by this method, so it is handed to the handler
            // instead of being rethrown as it is.
            TransitionGUIExceptionHandler.handleException(exception);
        }
    }
}
