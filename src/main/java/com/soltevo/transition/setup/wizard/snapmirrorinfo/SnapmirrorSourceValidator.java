/*
 * Checks that the source host named for a 7-Mode primary is an address of the filer whose
 * credentials were entered. The source host name is resolved through the secondary system's ops,
 * and the first address found is looked up among the LIF addresses fetched from the filer at the
 * credential hostname. Each failure adds a localized message to the caller's buffer, and validate
 * returns true only on a match.
 */
package com.soltevo.transition.setup.wizard.snapmirrorinfo;

import com.soltevo.ontap.api.ErrorEnum;
import com.soltevo.transition.api.transition.SevenModePrimaryInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.util.ontap.OnTapScon7ModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.info7mode.BlockCredential7Mode;
import com.soltevo.transition.setup.wizard.snapmirror.MsgKey;
import com.soltevo.transition.wizard.framework.IValidator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SnapmirrorSourceValidator implements IValidator {
    private SevenModePrimaryInfo      sevenModePrimaryInfo;
    private BlockCredential7Mode blockCredential7Mode;
    private OnTapGeneric7ModeOps secondary7ModeOps;

    public SnapmirrorSourceValidator(SevenModePrimaryInfo sevenModePrimaryInfo, BlockCredential7Mode blockCredential7Mode, OnTapGeneric7ModeOps secondary7ModeOps) {
        this.sevenModePrimaryInfo = sevenModePrimaryInfo;
        this.blockCredential7Mode = blockCredential7Mode;
        this.secondary7ModeOps = secondary7ModeOps;
    }

    @Override
    public boolean validate(StringBuilder errorBuffer) throws CredentialBankException, ZapiExecutionException {
        // Starts false, so every error path returns false.
        boolean passed = false;
        // A missing record or credential block yields the no-data message.
        if (sevenModePrimaryInfo != null && blockCredential7Mode != null) {
            String sourceHost = sevenModePrimaryInfo.getSourceHost();
            String sourceFilerIp = blockCredential7Mode.getCredInfo().getHostName();
            List<String> sourceHostIpAddresses = new ArrayList<String>();
            try {
                sourceHostIpAddresses = secondary7ModeOps.resolveHostname(sourceHost);
            } catch (ZapiExecutionException e) {
                // An unknown host leaves the list empty and is reported below; any other ZAPI
                // error propagates to the caller.
                if (e.getErrorCode() != ErrorEnum.EHOSTNOTFOUND.getCode()) {
                    throw e;
                }
            }
            String sourceHostIpAddr = null;
            // isEmpty treats a null list from resolveHostname the same as an empty one.
            if (CollectionUtils.isEmpty(sourceHostIpAddresses)) {
                // The message names the secondary system that tried to resolve the host.
                errorBuffer.append(MsgKey.SOURCE_IS_NOT_RESOLVABLE.localize(sourceHost, secondary7ModeOps.getZapiRunner().getHostname()));
            } else {
                // Only the first resolved address is checked: if the host resolves to two
                // addresses and only the second is on the filer, validation fails.
                sourceHostIpAddr = sourceHostIpAddresses.get(0);
                OnTapScon7ModeOps onTapScon7ModeOps = new OnTapScon7ModeOps(sourceFilerIp, "vfiler0");
                // The LIF map is looked up by address, so a key match decides the result.
                passed = onTapScon7ModeOps.fetchFilerLifInfoMap().containsKey(sourceHostIpAddr);
                if (passed != true) {
                    // The address is shown in parentheses only when it differs from the name; for
                    // example, host filerA resolving to address X reads "filerA(X)", while a host
                    // given as an address appears once.
                    String snapMirrorSource = sourceHost.equals(sourceHostIpAddr) ? sourceHost : sourceHost + "(" + sourceHostIpAddr + ")";
                    errorBuffer.append(MsgKey.SOURCE_HOST_IS_NOT_PRESENT.localize(snapMirrorSource, sourceFilerIp));
                }
            }
        } else {
            errorBuffer.append(MsgKey.NO_DATA_TO_VALIDATE.localize());
        }
        return passed;
    }

    public void setSevenModePrimaryInfo(SevenModePrimaryInfo sevenModePrimaryInfo) {
        this.sevenModePrimaryInfo = sevenModePrimaryInfo;
    }

    public SevenModePrimaryInfo getSevenModePrimaryInfo() {
        return sevenModePrimaryInfo;
    }

    public void setBlockCredential7Mode(BlockCredential7Mode blockCredential7Mode) {
        this.blockCredential7Mode = blockCredential7Mode;
    }

    public BlockCredential7Mode getBlockCredential7Mode() {
        return blockCredential7Mode;
    }

    public OnTapGeneric7ModeOps getSecondary7ModeOps() {
        return secondary7ModeOps;
    }
}
