/*
 * Adapts the GUI server's requests to the transition session layer, turning each GUI action on a
 * project (create, rename, add a 7-Mode filer and volumes, set cluster, LIF, schedule and property
 * data) into calls on a TransitionSession loaded by name or passed in. Most methods follow one
 * pattern: log, call the session or a helper, and route any TransitionException to
 * TransitionGUIExceptionHandler, sometimes first replacing it with a GUI-specific localized
 * message chosen by error code. The usual order of calls builds a project step by step:
 * createSession, then addFiler, addVolume and addTargetVolume for each volume, then setClusterInfo
 * and LIF calls. addTargetVolume also queries the target SVM, through ZAPI operations, for volume
 * name clashes. The injected TransitionZapiAdapter is used only to sum 7-Mode volume sizes.
 */
package com.soltevo.transition.gui.server.adapter;

import com.google.inject.Inject;
import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.transition.ClusterModeLifInformation;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.api.transition.StorageSystemInfo7Mode;
import com.soltevo.transition.api.transition.TransitionSessionProperty;
import com.soltevo.transition.common.constants.SessionPropertyNameEnums;
import com.soltevo.transition.common.container.ClusterInfo;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.shared.ProjectCreatedBy;
import com.soltevo.transition.common.shared.VolumeTransitionType;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionState;
import com.soltevo.transition.common.shared.session.utils.TransitionSessionType;
import com.soltevo.transition.common.shared.utils.SnapLockType;
import com.soltevo.transition.common.util.CifsAuditConfigUtil;
import com.soltevo.transition.common.util.LifInfo;
import com.soltevo.transition.common.util.SevenModeHostType;
import com.soltevo.transition.common.util.ontap.OnTapCifs7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapCifsCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.ZapiRunnerCMode;
import com.soltevo.transition.gui.MsgKey;
import com.soltevo.transition.gui.service.TransitionGUIExceptionHandler;
import com.soltevo.transition.gui.shared.CbtProject;
import com.soltevo.transition.gui.shared.CbtProjectVolume7ModeInfo;
import com.soltevo.transition.gui.shared.PrimaryStorageInfo;
import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.soltevo.transition.gui.shared.TransitionState;
import com.soltevo.transition.gui.util.TransitionAdapterUtil;
import com.soltevo.transition.session.TransitionSession;
import com.soltevo.transition.session.dal.SevenModeVolumeInfo;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.SessionUtil;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-request state besides the injected ZAPI adapter, so every method works only on the
 * session name or session object it is given.
 */
public class TransitionAPIAdapter implements ITransitionAPIAdapter {

    private static final Logger logger = LoggerFactory.getLogger(TransitionAPIAdapter.class);
	/**
	 * Number of leading characters of a long target volume name kept when a numeric suffix must be
	 * added to it in addTargetVolume.
	 */
	public static final transient int TRUNCATE_LENGTH = 190;

    /**
     * Filled by field injection after the empty constructor runs, so it is null inside the
     * constructor; only getTotalMigrationSize reads it.
     */
    @Inject
    private TransitionZapiAdapter transitionZapiAdapter;

    @Inject
    public TransitionAPIAdapter() {
    }

    /**
     * Converts the GUI's type string with getTransitionSessionType and marks the project as
     * created by the GUI; returns null only if the handler returns after a failure instead of
     * throwing.
     */
    @Override
    public TransitionSession createSession(final String sessionName, final String sessionType, final String groupName) throws TransitionGUIException {
        TransitionSession transitionSession = null;

        try {
            logger.info("Create Project:'{} and project type: '{}", sessionName, sessionType);
            transitionSession = TransitionSession.createTransitionSession(sessionName, getTransitionSessionType(sessionType), groupName, ProjectCreatedBy.GUI);
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing createSession: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return transitionSession;
    }

    /**
     * Checks the 7-Mode controller over ZAPI before recording it, so the session's filer info
     * changes only after verification passes.
     */
    @Override
    public TransitionSession addFiler(TransitionSession transitionSession, String hostName, String vFilerName) throws TransitionGUIException {
        try {
            // A blank or null vFiler name is replaced with the default vFiler, so a GUI request
            // that leaves the field empty is checked and stored against vfiler0.
            if (StringUtils.isBlank(vFilerName)) {
                vFilerName = "vfiler0";
            }

            ZapiRunner7Mode localZapiRunner = ObjectUtil.getZapiRunner7ModeInstance(hostName, vFilerName);
            logger.debug("addFiler :Set Filer Info for Project : filerName :'{} and vfilerName: '{}", hostName, vFilerName);
            StorageSystemInfo7Mode storageSystemInfo7Mode = new StorageSystemInfo7Mode();
            storageSystemInfo7Mode.setStorageSystemName(hostName);
            storageSystemInfo7Mode.setVfilerName(vFilerName);
            // Verification is run as a management-only host check against the session's type; a
            // host that fails it with the management-only error code gets the GUI's
            // invalid-controller-IP message instead of the raw error.
            VerificationUtil.verify7ModeStorageSystemInfo(localZapiRunner, storageSystemInfo7Mode, transitionSession.getType().toString(), SevenModeHostType.MANAGEMENT_ONLY_HOST);
            logger.debug("7-Mode system info validation success");
            // The third filer argument is always an empty string here.
            transitionSession.setFilerInfo(hostName, vFilerName, "");
        } catch (TransitionException transitionException) {
        	if(transitionException.getErrorCode() == ErrorEnum.E_MANAGEMENT_ONLY_HOST_OR_IP.getCode()){
        		TransitionGUIExceptionHandler.handleException(new TransitionException(MsgKey.GUI_CONTROLLER_IP_INVALID.localize(hostName)));
        	}
            logger.error("Error occurred while executing addFiler: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);

        }
        return transitionSession;
    }

    /**
     * Records only the source side of a volume pair: target name and aggregate are passed as null
     * and filled later by addTargetVolume through modifyVolumePair.
     */
    @Override
    public TransitionSession addVolume(TransitionSession transitionSession, String originVolume, VolumeTransitionType volumeTransitionType, SnapLockType sourceVolumeSnapLockType) throws TransitionGUIException {
        try {
            logger.debug("addVolume : Associate volume to project : originVolume ; '{}", originVolume);
            transitionSession.addVolumePair(originVolume, null, null, volumeTransitionType, sourceVolumeSnapLockType, false);
        } catch (TransitionException transitionException) {
        	// Both a missing 7-Mode volume and a volume outside the session's vFiler are reported
        	// with the same GUI message, naming the project rather than the volume.
        	if(transitionException.getErrorCode()==ErrorEnum.E_7MODE_VOLUME_NAME_DOES_NOT_EXIST.getCode() || transitionException.getErrorCode()==ErrorEnum.E_VOLUME_DOES_NOT_BELONG_TO_VFILER.getCode()){
        		TransitionGUIExceptionHandler.handleException(new TransitionException(MsgKey.GUI_VOLUME_DOES_NOT_BELONG_TO_SAME_VFILER.localize(transitionSession.getSessionName())));
        	}
            logger.error("Error occurred while executing addVolume: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);

        }
        return transitionSession;
    }

    /*
     * If the target volume already exists on the SVM, a numeric suffix is appended until a free name is found.
     */
    @Override
    public String addTargetVolume(TransitionSession transSession, String originVolume, String targetVolume, String aggregate, String buttonName, String hasTargetVolumeRenamedByUser) throws TransitionGUIException {
        try {
        	logger.debug("addTargetVolume : Associate target volume to project :targetVolume : '{}", targetVolume);
        	// The clash check runs only when the session has cluster info, uses an existing SVM
        	// rather than a new one, an aggregate is given and ZAPI runners exist; otherwise the
        	// name is used as given.
        	if(transSession.getClusterInfo() != null && !transSession.isNewVserver() && StringUtils.isNotBlank(aggregate) && null != transSession.getZapiRunners()) {
    		    OnTapWaflCModeOps waflCModeOps = ObjectUtil.getOntapWaflCModeOpsInstance(transSession.getHostNameCMode(), transSession.getVserverName());
    		    if(null != waflCModeOps) {
        			VolumeAttributes volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(targetVolume);
	    	    	if(null != volAttrsCMode) {
	    		    	// Once a clash is found the name counts as system-generated, which affects
	    		    	// whether the pair is saved below.
	    		    	hasTargetVolumeRenamedByUser = "no";
	    		    	int idx = 0;
	    		    	String newVolName = null;
	    	            // Tries suffixes from _0 upward until the SVM has no volume of that name;
	    	            // for example, if vol1 and vol1_0 exist but vol1_1 does not, vol1_1 is
	    	            // chosen.
	    	            do {
	    	            	newVolName = targetVolume + "_" + idx;
	    	            	// For a candidate longer than 203 characters, the base name is cut to its
	    	            	// first TRUNCATE_LENGTH (190) characters and the suffix is kept.
	    	            	if(newVolName.length() > 203) { 
	    	            		newVolName = targetVolume.substring(0,TRUNCATE_LENGTH) + "_" + idx; 
	    	            	}
	    	            	volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(newVolName);
	    	            	// idx is incremented after the lookup, so the loop exits holding the
	    	            	// last candidate tried, which is the free one.
	    	            	idx++;
	    	            }while (null != volAttrsCMode);
	    	            targetVolume = newVolName;
	    	    	}
    		    }
        	}

            // The pair is saved unless the Next button was pressed with the name not renamed by
            // the user, so a name made unique above is returned on Next but not written to the
            // session by this call.
            if (!("next".equalsIgnoreCase(buttonName) && "no".equalsIgnoreCase(hasTargetVolumeRenamedByUser))) {
            	transSession.modifyVolumePair(originVolume, targetVolume, aggregate, false);
            	logger.debug("Added Target volume :'{}' into project:", targetVolume);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error while adding target volume: '{}' ", transitionException.getMessage());
            // A duplicate entry is reported with a message naming the target volume, which at this
            // point may already be the suffixed name.
            if (transitionException.getErrorCode() == ErrorEnum.E_DUPLICATE_ENTRY.getCode()) {
                TransitionGUIExceptionHandler.handleException(new TransitionException(MsgKey.APIHANDLER_SESSION_DUPLICATE_TARGET_VOL.localize(targetVolume, transSession.getSessionName())));
            }
            logger.error("Error occurred while executing addTargetVolume: '{}' ", transitionException.getMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return targetVolume;
    }

    /**
     * Matches the three type strings exactly and case-sensitively; any other string yields null,
     * and a null argument throws NullPointerException from equals.
     */
    @Override
    public TransitionSessionType getTransitionSessionType(String sessionType) {
        TransitionSessionType type = null;
        if (sessionType.equals("STANDALONE")) {
            type = TransitionSessionType.STANDALONE;
        } else if (sessionType.equals("PRIMARY")) {
            type = TransitionSessionType.PRIMARY;
        } else if (sessionType.equals("SECONDARY")) {
            type = TransitionSessionType.SECONDARY;
        }
        logger.debug("getTransitionSessionType : Returns the appropriate project type : '{}", type);
        return type;
    }

    /**
     * The new name is validated before the old project is loaded, so an invalid name fails without
     * touching the existing project.
     */
    @Override
    public TransitionSession renameSession(String sessionFromName, String sessionToName) throws TransitionGUIException {
        TransitionSession newSession = null;
        logger.info("renameSession: Renames the project from '{}' to '{}'", sessionFromName, sessionToName);
        try {
            ValidationUtil.sessionValidateSessionName(sessionToName);
            newSession = TransitionSession.getTransitionSession(sessionFromName);
            newSession.renameTo(sessionToName);
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing renameSession: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return newSession;
    }

    /**
     * Passes false as the second argument of addLif; the trailing false is reached only if the
     * handler returns instead of throwing.
     */
    @Override
    public Boolean addLifToSession(TransitionSession transitionSession, LifInfo lifInfo) throws TransitionGUIException {
        try {

            logger.info("addLifToSession :ipvAddress: '{}', netmask : '{}' ", lifInfo.getIpv4Address(), lifInfo.getNetmask());
            logger.info("defaultGateway : '{}',homeNode : '{}' ", lifInfo.getDefaultGateway(), lifInfo.getHomeNode());
            return transitionSession.addLif(lifInfo, false);
        } catch (TransitionException exception) {
            TransitionGUIExceptionHandler.handleException(exception);
        }

        return false;
    }

    /**
     * The returned state object is created up front, so if loading fails and the handler returns,
     * the caller gets a state with nothing set.
     */
    public TransitionState getTransitionSessionState(String sessionName) throws TransitionGUIException {
        TransitionState transiitonState = new TransitionState();
        logger.info("getTransitionSessionState : Gets the session copy status for subproject-'{}'", sessionName);
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            transiitonState.setSessionState(session.getState());
            transiitonState.setSessionSubState(SessionUtil.getSessionSubstate(session));
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getSessionCopyStatus: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        logger.debug("Transition State is : '{}' and SubState is : '{}'", transiitonState.getSessionState(), transiitonState.getSessionSubState());
        return transiitonState;

    }

    /**
     * Chooses between first-time set and modify based on whether the session already has cluster
     * info.
     */
    @Override
    public void setClusterInfo(String transitionSessionName, String clusterName, String vServerName) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
            logger.debug("setClusterInfo : Setting or modifying cluster info in project: clusterName :'{} and SVM Name : '{}", clusterName, vServerName);
            if (null == session.getClusterInfo()) {
                session.setClusterInfo(clusterName, vServerName);
            } else {
                session.modifyClusterInfo(clusterName, vServerName);
            }
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing setClusterInfo: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
    }

    /**
     * Returns true only when an earlier schedule existed and differs from the new one; setting a
     * schedule on a project with none returns false.
     */
    @Override
    public boolean setScheduleName(String transitionSessionName, String scheduleName) throws TransitionGUIException {
        boolean isModified = false;
        try {
            TransitionSession session = TransitionSession.getTransitionSession(transitionSessionName);
            logger.debug("setScheduleName : Setting schedule name :'{}'", scheduleName);
            // The comparison must run before setScheduleName, since afterwards the stored name
            // equals the new one.
            if (null != session.getScheduleName() && !session.getScheduleName().equals(scheduleName)) {
                isModified = true;
            }
            session.setScheduleName(scheduleName);
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing setScheduleName: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return isModified;
    }

    /**
     * Returns an empty string for aborted or completed projects, otherwise the summed 7-Mode
     * volume size as a float followed by GB, for example a total of 12.5 gives 12.5GB.
     */
    public String getTotalMigrationSize(String sessionName) throws TransitionGUIException {
        TransitionSession session = null;
        String migrationSize = "";
        logger.debug("getTotalMigrationSize : Returns total volume size to be migrated for project :'{}", sessionName);
        try {
            session = TransitionSession.getTransitionSession(sessionName);
            String hostName7Mode = session.getHostName7Mode();
            String vFilerName = session.getVfiler();

            String sessionState = SessionUtil.getTransitionSessionStateStr(session.getState());
            // The size is only computed for sessions that are neither aborted nor completed
            if (!TransitionAdapterUtil.isSessionAbortedorCompleted(sessionState)) {
                BigDecimal totalVolumesSize = transitionZapiAdapter.getVolumeTotalSize(session.get7ModeVolumes(), hostName7Mode, vFilerName);
                migrationSize = totalVolumesSize.floatValue() + "GB";
            }

        } catch (TransitionGUIException exception) {
            // A GUI exception with a message is logged and rethrown; one with an empty message is
            // only logged, and the method then returns whatever size string it already had.
            if (!"".equals(exception.getMessage())) {
                TransitionGUIExceptionHandler.logStackTrace(exception);
                throw (exception);
            } else {
                logger.error("Exception : Empty message exception thrown on making zapi call '{}' ", exception.getMessage());
            }

        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getTotalMigrationSize: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return migrationSize;
    }

    /**
     * Returns null only if loading fails and the handler returns instead of throwing; callers in
     * this class use the result without a null check.
     */
    public TransitionSession getTransitionSession(String sessionName) throws TransitionGUIException {
        TransitionSession session = null;
        try {
            logger.debug("getTransitionSession : Retrieves project details : '{}'", sessionName);
            session = TransitionSession.getTransitionSession(sessionName);
        } catch (TransitionException transitionException) {
            logger.error("Error occurred while executing getTransitionSession: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }
        return session;
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds; for example 90061 gives 1
     * Day 1 hours 1 min 1 sec with a trailing space, and 0 gives an empty string since zero parts
     * are left out.
     */
    public String getTimeInHHMMSS(long time) {
        logger.trace("getTimeInHHMMSS : Returns time in HHMMSS format");
        long day = time / 86400;
        // Each part subtracts the larger units already taken, so hours stays in 0 to 23 and
        // minutes in 0 to 59.
        long hours = (time / 3600 - (day * 24));
        long minute = (time / 60 - ((hours + day * 24) * 60));
        long second = time - (minute + (hours + day * 24) * 60) * 60;
        StringBuilder timeInhhmmdd = new StringBuilder();
        if (day > 0) {
            timeInhhmmdd.append(day);
            timeInhhmmdd.append(" Day ");
        }
        if (hours > 0) {
            timeInhhmmdd.append(hours);
            timeInhhmmdd.append(" hours ");
        }

        if (minute > 0) {
            timeInhhmmdd.append(minute);
            timeInhhmmdd.append(" min ");
        }

        if (second > 0) {
            timeInhhmmdd.append(second);
            timeInhhmmdd.append(" sec ");
        }
        return timeInhhmmdd.toString();
    }

    @Override
    public void removeLifInfoFromSession(TransitionSession session) throws TransitionSessionException, TransitionGUIException {
        List<ClusterModeLifInformation> lifList = SessionUtil.getLifInfoList(session);
        logger.info("removeLifInfoFromSession :  Removes all the migrating lif info from project :'{}'", session.getSessionName());
        for (ClusterModeLifInformation lifInfoObj : lifList) {
            // Each LIF is removed by its IP address as listed in the session.
            session.removeLif(lifInfoObj.getIpAddress());
        }
    }

    /**
     * Returns false when the session has no cluster info or no cluster host name.
     */
    public boolean isClusterConfigured(String sessionName) throws TransitionGUIException {
        try {
            TransitionSession session = TransitionSession.getTransitionSession(sessionName);
            logger.debug("isClusterConfigured : Checks if cluster is configured for subproject-'{}' ", sessionName);
            ClusterInfo clusterInfo = session.getClusterInfo();
            if (clusterInfo == null || clusterInfo.getHostName() == null) {
                return false;
            }
        } catch (TransitionSessionException transitionException) {
            logger.error("Error occurred while executing isClusterConfigured: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);
        }

        return true;
    }

    /**
     * Acts only for projects whose type is SECONDARY, compared without case, and leaves the HTTP
     * session untouched for other types.
     */
    public void setPrimaryInfoInToHttpSession(CbtProject subProject, HttpSession httpSession) {
        if ("SECONDARY".equalsIgnoreCase(subProject.getType())) {
            try {
                logger.debug("setPrimaryInfoInToHttpSession : Sets the primary info in to http session for subproject : '{}'", subProject.getName());
                TransitionSession session = TransitionSession.getTransitionSession(subProject.getName());

                Map<String, SevenModePrimaryInfo> map = session.getSevenModePrimaryStorageInfoMap();
                // Keyed by 7-Mode source host, each value holding copies of that host's source and
                // destination volume lists, so the GUI works on its own lists.
                Map<String, PrimaryStorageInfo> httpMap = new HashMap<String, PrimaryStorageInfo>();

                Iterator<Map.Entry<String, SevenModePrimaryInfo>> primaryStorageInfoMapIterator = map.entrySet().iterator();

                String sourceHost;
                SevenModePrimaryInfo sevenModePrimaryInfo;
                Map.Entry<String, SevenModePrimaryInfo> entry;
                PrimaryStorageInfo info = null;

                while (primaryStorageInfoMapIterator.hasNext()) {
                    entry = primaryStorageInfoMapIterator.next();
                    sourceHost = entry.getKey();
                    sevenModePrimaryInfo = entry.getValue();
                    info = new PrimaryStorageInfo();
                    info.getSourceVolumes().addAll(sevenModePrimaryInfo.getSourceVolumesList());
                    info.getDestVolumes().addAll(sevenModePrimaryInfo.getDestinationVolumesList());
                    httpMap.put(sourceHost, info);
                }
                // Replaces any earlier attribute under this name with the freshly built map.
                httpSession.setAttribute("primaryStorageInfos", httpMap);
            } catch (TransitionException e) {
                logger.error("Error while creating session name : '{}' : '{}' ", subProject.getName(), e.getMessage());
            }
        }

    }

    /**
     * Returns the removed LIF as reported by the session; null is returned only if the handler
     * returns after a failure.
     */
    @Override
    public LifInfo removeLifFromSession(TransitionSession transitionSession, String ipv4Address) throws TransitionGUIException {
    	try {
    		logger.info("removeLifFromSession : Removes LIF information from the project :'{}'", ipv4Address);
    		return transitionSession.removeLif(ipv4Address);

    	} catch (TransitionSessionException transitionException) {
            logger.error("Error occurred while executing removeLifFromSession: '{}' ", transitionException.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(transitionException);

        }
    	return null;
    }

    /**
     * Passes false as the second argument of modifyLif, as addLifToSession does for addLif.
     */
    @Override
    public Boolean modifyLIFInSession(TransitionSession transitionSession, LifInfo lifInfo) throws TransitionGUIException {
       try {
           logger.info("modifyLIFInSession : Modify LIF information in the project: ipv4Address: '{}'", lifInfo.getIpv4Address());
           return transitionSession.modifyLif(lifInfo, false);
       } catch (TransitionException exception) {
           logger.error("Error occurred while executing modifyLIFInSession: '{}' ", exception.getLocalizedMessage());
           TransitionGUIExceptionHandler.handleException(exception);
       }
       return false;
    }

    /**
     * Builds a 7-Mode ZAPI runner from the project's stored host and vFiler and a clustered runner
     * from the given cluster and SVM, then lets CifsAuditConfigUtil compare the CIFS audit setup
     * across both.
     */
    @Override
    public boolean isAuditConfigToBeTransitioned(String subprojectName, String cluster, String vServer) throws TransitionGUIException {
        try {
            final TransitionSession session = getTransitionSession(subprojectName);
            logger.debug("isAuditConfigToBeTransitioned : Checks if audit path is set to SVM for subproject "+ subprojectName+ " with cluster "+ cluster+" and SVM"+vServer);
            final ZapiRunner7Mode zapiRunner7Mode = ObjectUtil.getZapiRunner7ModeInstance(session.getHostName7Mode(), session.getVfiler());
            final ZapiRunnerCMode zapiRunnerCMode = ObjectUtil.getZapiRunnerCModeInstance(cluster, vServer);
            OnTapGeneric7ModeOps generic7ModeOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
            OnTapCifs7ModeOps cifs7ModeOps = new OnTapCifs7ModeOps(zapiRunner7Mode);
            OnTapCifsCModeOps cifsCModeOps = new OnTapCifsCModeOps(zapiRunnerCMode);
            CifsAuditConfigUtil cifsAuditConfigUtil = new CifsAuditConfigUtil(generic7ModeOps, cifs7ModeOps, cifsCModeOps);

            return cifsAuditConfigUtil.isAuditConfigToBeTransitioned();
        } catch (TransitionException e) {
            logger.error("Error occurred while executing isAuditConfigToBeTransitioned: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return false;
    }

    /**
     * Looks up the property by the enum's property name and returns null when the project has no
     * such property.
     */
    public TransitionSessionProperty getSessionProperty(String subprojectName, SessionPropertyNameEnums sessionPropertyName) throws TransitionGUIException {
        try {
            logger.debug("getSessionProperty: Gets the getSessionProperty that is set in transition project : '{}' SessionPropertyNameEnums : '{}", subprojectName,sessionPropertyName.getPropertyName());
            final TransitionSession session = getTransitionSession(subprojectName);
            final TransitionSessionProperty property = getProperty(session, sessionPropertyName.getPropertyName());
            if(null == property){
                return null;
            }
            return property;
        } catch (TransitionException e) {
            logger.error("Error occurred while executing getVServerAuditPath: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
        return null;
    }

    /**
     * Only an existing property is updated; if the project has no property of that name the call
     * does nothing and reports no error.
     */
    public void setSessionProperty(String subprojectName, SessionPropertyNameEnums sessionPropertyName, String sessionPropertyValue) throws TransitionGUIException {
        try {
            logger.debug("setSessionProperty: Set the SessionProperty into transition project  Value: '{}' : SessionPropertyNameEnums : '{}'",sessionPropertyValue,sessionPropertyName.getPropertyName());
            final TransitionSession session = getTransitionSession(subprojectName);
            final TransitionSessionProperty property = getProperty(session, sessionPropertyName.getPropertyName());
            if (null != property) {
                session.setProperty(property.getPropertyName(), sessionPropertyValue);
            }
        } catch (TransitionException e) {
            logger.error("Error occurred while executing setSessionProperty: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
    }

    /**
     * Returns null both when the session has no property map and when the name is not in it.
     */
    @Override
    public TransitionSessionProperty getProperty(TransitionSession session, String propertyName) throws TransitionSessionException {
        TransitionSessionProperty sessionProperty = null;
        Map<String, TransitionSessionProperty> propertyMap = session.getPropertyMap();
        if (null != propertyMap) {
            sessionProperty = propertyMap.get(propertyName);
        }
        return sessionProperty;
    }

    @Override
    public List<ClusterModeLifInformation> getLifInfoList(TransitionSession session) throws TransitionSessionException {
        return SessionUtil.getLifInfoList(session);
    }

    @Override
    public Set<String> get7ModeVolumes(TransitionSession session) throws TransitionSessionException {
        return session.get7ModeVolumes();
    }

    /**
     * Requires cluster info to be set; with none, getHostName is called on null and a
     * NullPointerException is thrown.
     */
    @Override
    public String getClusterInfo(TransitionSession session) throws TransitionSessionException {
       return session.getClusterInfo().getHostName();
    }

    @Override
    public void modifyClusterInfo(TransitionSession session, String clusterName, String vServerName)  throws TransitionException{
        session.modifyClusterInfo(clusterName, vServerName);
    }

    /**
     * Loads the project by name and delegates to the overload below.
     */
    public void resetProperty(final String session,final String propertyName) throws TransitionGUIException{
        final TransitionSession project = getTransitionSession(session);
        resetProperty(project,propertyName);
    }

    /**
     * Resets only a property the session already holds; an unknown name is ignored.
     */
    @Override
    public void resetProperty(final TransitionSession session,final String propertyName) throws TransitionGUIException{
        try {
            final TransitionSessionProperty property = getProperty(session, propertyName);
            if (null != property) {
                session.resetProperty(propertyName);
            }
        } catch (TransitionException e) {
            logger.error("Error occurred while executing setSessionProperty: '{}' ", e.getLocalizedMessage());
            TransitionGUIExceptionHandler.handleException(e);
        }
    }

    public String getSessionStatus(TransitionSession sessionObj) throws TransitionSessionException {
        return SessionUtil.getTransitionSessionStateStr(sessionObj.getState());
    }

    /**
     * Loading happens outside the try, so its failure goes through getTransitionSession's own
     * handling.
     */
    public String getCurrentActiveSchedule(String sessionName) throws TransitionGUIException {
        logger.debug("getCurrentActiveSchedule: Fetching active schedule for the project: '{}'.", sessionName);
        String activeSchedule = null;
        TransitionSession transitionSession = getTransitionSession(sessionName);
        try {
            // Aborted and completed projects report no active schedule and return null.
            if (transitionSession.getState() != TransitionSessionState.ABORTED && transitionSession.getState() != TransitionSessionState.COMPLETED) {
                activeSchedule = transitionSession.getCurrentStreamManagementScheduleName();
            }
        } catch (TransitionException e) {
            TransitionGUIExceptionHandler.handleException(e);
        }
        logger.debug("getCurrentActiveSchedule: Successfully fetched active schedule for the project: '{}'. Active schedule: '{}'.", sessionName, activeSchedule);
        return activeSchedule;
    }

    @Override
    public List<CbtProjectVolume7ModeInfo> getSevenModeVolumeInfoList(TransitionSession session) throws TransitionSessionException {
        final List<CbtProjectVolume7ModeInfo> sevenModeVolumeInfoList = new ArrayList<>();
        final Map<String, SevenModeVolumeInfo> sevenModeVolumeInfoMap = session.getSevenModeVolumeInfoMap();
        if (MapUtils.isNotEmpty(sevenModeVolumeInfoMap)) {
            for (final Map.Entry<String, SevenModeVolumeInfo> entry : sevenModeVolumeInfoMap.entrySet()) {
                final SevenModeVolumeInfo volumeInfo = entry.getValue();
                final CbtProjectVolume7ModeInfo sevenModeVolumeInfo = new CbtProjectVolume7ModeInfo(entry.getKey(), volumeInfo.getVolumeSMType(), volumeInfo.getSnapLockType());
                sevenModeVolumeInfoList.add(sevenModeVolumeInfo);
            }
        }
        return sevenModeVolumeInfoList;
    }
}
