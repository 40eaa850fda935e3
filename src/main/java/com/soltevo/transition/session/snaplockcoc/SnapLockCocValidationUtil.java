/*
 * Checks that the cluster, vserver and volume given for a snaplock coc flow exist, and that the
 * volume is a read-write volume that is online. Local name-format checks run first, then host
 * checks and remote lookups. The first failed check throws a TransitionSessionException, so later
 * checks run only if every earlier one passed.
 */
package com.soltevo.transition.session.snaplockcoc;

import com.soltevo.ontap.api.volume.VolumeAttributes;
import com.soltevo.ontap.api.vserver.VserverInfo;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.util.ontap.OnTapWaflCModeOps;
import com.soltevo.transition.common.zapirunner.ObjectUtil;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.session.util.MsgKey;
import com.soltevo.transition.session.util.ValidationUtil;
import com.soltevo.transition.session.util.VerificationUtil;

public final class SnapLockCocValidationUtil {
    private SnapLockCocValidationUtil() {
        // Utility class
    }

    public static void validateCocClusterInfo(String clusterName, String vserverName, String volumeName) throws TransitionException {
        // validate the cluster, vserver and volumeName for snaplock coc flows
        ValidationUtil.sessionValidateVserverName(vserverName);
        // Collects the rejection reason from validateCmodeVolumeName, which becomes the exception
        // detail if the name is invalid.
        StringBuffer msgBuffer = new StringBuffer();
        if (!ValidationUtils.validateCmodeVolumeName(volumeName, msgBuffer)) {
            throw new TransitionSessionException(ErrorEnum.E_INVALID_CLUSTER_MODE_VOLUME_NAME, msgBuffer.toString());
        }
        // Host checks come only after both names pass their format checks.
        VerificationUtil.verifyHost(clusterName);
        OnTapGenericCModeOps cmOps = ObjectUtil.getOntapGenericCModeOpsInstance(clusterName, vserverName);
        VerificationUtil.verifyIsClusterModeHost(cmOps, clusterName);
        VserverInfo vInfo = cmOps.directFetchVserverInfo(vserverName);
        // A null result from the direct fetch is treated as the vserver not existing on this
        // cluster.
        if (vInfo == null) {
            throw new TransitionSessionException(ErrorEnum.E_VSERVER_NAME_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_VSERVER_DOES_NOT_EXISTS.localize(vserverName, clusterName));
        }
        OnTapWaflCModeOps waflCModeOps = ObjectUtil.getOntapWaflCModeOpsInstance(clusterName, vserverName);
        // Looks up the volume through ops built for the same cluster and vserver, so a null result
        // means it was not found in that vserver.
        VolumeAttributes volAttrsCMode = waflCModeOps.directFetchVserverVolAttrs(volumeName);
        if (volAttrsCMode == null) {
            throw new TransitionSessionException(ErrorEnum.E_CLUSTER_MODE_VOLUME_DOES_NOT_EXIST,
                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_EXIST_IN_CLUSTER.localize(volumeName, vserverName, clusterName));
        }
        // The type must equal "rw" in any case, so a volume of any other type, such as "dp", is
        // rejected.
        if (!"rw".equalsIgnoreCase(volAttrsCMode.getVolumeIdAttributes().getType())) {
            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_RW_VOLUME.getCode(),
                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_RW_VOLUME_FOR_SNAPLOCKCOC.localize(volumeName));
        }
        // Only the state "online" passes, and the state actually found is put into the error
        // message.
        if (!"online".equalsIgnoreCase(volAttrsCMode.getVolumeStateAttributes().getState())) {
            throw new TransitionSessionException(ErrorEnum.E_C_MODE_VOLUME_IS_NOT_ONLINE.getCode(),
                    MsgKey.APIHANDLER_CMODE_VOLUME_NOT_ONLINE_VOLUME_FOR_SNAPLOCKCOC
                            .localize(volumeName, volAttrsCMode.getVolumeStateAttributes().getState()));
        }
    }
}
