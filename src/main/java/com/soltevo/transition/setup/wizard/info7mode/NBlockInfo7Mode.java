/*
 * Decides what follows the 7-Mode credential block by checking whether CIFS is configured on the
 * entered host and vFiler. If it is, the wizard is pointed to the LUG CIFS access question.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

public class NBlockInfo7Mode implements AbstractNavigator {
	private final BlockInfo7Mode	blockInfo7Mode;

	public NBlockInfo7Mode(BlockInfo7Mode blockInfo7Mode) {
		this.blockInfo7Mode = blockInfo7Mode;
	}

	@Override
	public int suggestNextDisplayItem() throws WizardException {
		// The result stays -1 when CIFS is not configured, or when an exception goes to its
		// handler and the handler returns, so the question is skipped.
		int nextDisplayItem = -1;

		try {
			Boolean isCifsConfigured = TransitionSetupWizardUtil.isCifsConfiguredOnHost(blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName(), blockInfo7Mode.getVfilerQuestion().getVfiler());
			if (isCifsConfigured) {
				nextDisplayItem = DisplayItemId.QUESTION_7MODE_LUG_CIFS_ACCESS.getCode();
			}
		} catch (CredentialBankException e) {
			TransitionSetupWizardUtil.handle7ModeCredException(blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName(), e);
		} catch (ZapiExecutionException e) {
			TransitionSetupWizardUtil.handle7ModeException(blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName(), e);
		}

		return nextDisplayItem;
	}
}
