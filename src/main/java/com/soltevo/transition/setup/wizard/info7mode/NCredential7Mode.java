/*
 * Chooses the screen that follows the 7-Mode credential block. A failed login leads back to the
 * credential block. After a successful login, the alternate IP or data copy IP question is chosen
 * when the session name is blank, the session is temporary, or a data copy IP is needed. If the
 * session name is blank or the block needs a vFiler, the storage system is also asked whether
 * MultiStore is licensed. When it reports more than one vFiler, the vFiler question is chosen
 * instead.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;
import com.soltevo.transition.wizard.framework.exception.WizardExitException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Navigation for {@link BlockCredential7Mode}
 */

public class NCredential7Mode implements AbstractNavigator {

    public static final Logger LOGGER = LoggerFactory.getLogger(NCredential7Mode.class);
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    private final transient BlockInfo7Mode blockInfo7Mode;

    /**
     * Constructor
     * 
     * @param blockInfo7Mode
     *            BlockInfo7Mode
     */
    public NCredential7Mode(final BlockInfo7Mode blockInfo7Mode) {
        this.blockInfo7Mode = blockInfo7Mode;
    }

    /**
     * Suggest next display item depending on authentication result
     * 
     * @return int
     * @throws WizardException
     */
    @Override
    public int suggestNextDisplayItem() throws WizardException {
        // Stays -1 when none of the conditions below picks a display item.
        int nextQuestion = -1;
        if (blockInfo7Mode.getCred7ModeBlock().isAuthPassed()) {
            // The first candidate after login is the alternate IP question, or the data copy IP
            // question when the block needs one.
            int nextPossibleQuestion = DisplayItemId.QUESTION_ALTERNATE_IP_ID.getCode();
            if (blockInfo7Mode.isNeedDataCopyIp()) {
                nextPossibleQuestion = DisplayItemId.QUESTION_PRIMARY_DATA_COPY_IPADDRESS
                        .getCode();
            }

            if (StringUtils.isBlank(CONTEXT.getSessionName()) || CONTEXT.isTemporarySession()
                    || blockInfo7Mode.isNeedDataCopyIp()) {
                nextQuestion = nextPossibleQuestion;
            }
            // A vFiler check can override the previous choice; for example, a licensed host with
            // vFilers [vfiler0, vf1] leads to the vFiler question even if an IP question was
            // picked above.
            if (StringUtils.isBlank(CONTEXT.getSessionName()) || blockInfo7Mode.isNeedVfiler()) {
                try {
                    ZapiRunner7Mode localZapiRunner = new ZapiRunner7Mode(blockInfo7Mode
                            .getCred7ModeBlock().getCredInfo().getHostName());
                    OnTapGeneric7ModeOps local7ModeOps = new OnTapGeneric7ModeOps(localZapiRunner);
                    boolean multStoreEnabled = local7ModeOps.isMultistoreLicensed();

                    if (multStoreEnabled) {
                        List<VfilerInfo> vfilerList = TransitionSetupWizardUtil
                                .getvFilersOnHost(blockInfo7Mode.getCred7ModeBlock().getCredInfo()
                                        .getHostName());

                        // A null list or a single vFiler keeps the earlier choice, so the user is
                        // not asked to choose when nothing can be chosen.
                        if (vfilerList != null && vfilerList.size() > 1) {
                            nextQuestion = DisplayItemId.QUESTION_7MODE_VFILER_ID.getCode();
                        }
                    } else {
                    	LOGGER.debug("Multi-store license is not enabled on the 7-Mode storage system. pfiler is used by default.");
                    }
                }
                catch (CredentialBankException e) {
                    // Failures while querying the host end the wizard instead of choosing a
                    // screen.
                    throw new WizardExitException(e.getMessage(), e);
                }
                catch (ZapiExecutionException e) {
                    throw new WizardExitException(e.getMessage(), e);
                }
            }
        } else {
            // A failed login sends the user back to the credential block to try again.
            nextQuestion = DisplayItemId.BLOCK_CREDENTIALS_7MODE_ID.getCode();
        }
        return nextQuestion;
    }
}
