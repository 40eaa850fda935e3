/*
 * Navigator run when the user accepts the LIF plan. It applies the auto-placement entries to the
 * cluster and session, then leaves the LIF flow on success or returns to the top LIF menu on
 * failure. Credential errors are handed to the shared cluster-mode credential handler.
 */
package com.soltevo.transition.setup.wizard.lif;

import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractNavigator;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NLifUpdateClusterAndSession implements AbstractNavigator {


	private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

	/** The Constant logger. */
	public static final Logger LOGGER = LoggerFactory.getLogger(NLifUpdateClusterAndSession.class);

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.soltevo.transition.wizard.framework.AbstractNavigator#suggestNextDisplayItem
	 * ()
	 */
	@Override
	public int suggestNextDisplayItem() throws WizardException {
		// This preset value is what gets returned on the credential-exception path, provided the
		// handler below returns normally.
		int screenItemId = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();

		// Need to apply auto placement info on cluster here
		try {

			// A true result leaves the LIF flow by the same three-way choice as NLIFExit. A false
			// result sends the user back to the LIF menu to correct the plan.
			if (LifUtil.applyAutoPlacementInfoOnClusterAndSession()) {
				if (WIZARD_CONTEXT.isSetupMenuActivated()) {
					screenItemId = DisplayItemId.SCREEN_SETUP_MAIN_MENU_ID.getCode();
				} else if (WIZARD_CONTEXT.isStandaloneSesssion()) {
					screenItemId = DisplayItemId.SCREEN_DATA_COPY.getCode();
				} else {
					screenItemId = DisplayItemId.SCREEN_SNAPMIRROR_SOURCES_INFO.getCode();
				}
			} else {
				screenItemId = DisplayItemId.QUESTION_LIF_MENU.getCode();
			}
		} catch (ZapiExecutionException e) {
			// A ZAPI execution failure is not propagated: the user returns to the LIF menu and can
			// retry or change the plan.
			screenItemId = DisplayItemId.QUESTION_LIF_MENU.getCode();
		} catch (CredentialBankException e) {
			// The host name passed to the handler is the cluster-mode host taken from the wizard
			// context.
			TransitionSetupWizardUtil.handleClusterModeCredException(
					WIZARD_CONTEXT.getInfoCMode().getHostName(), e);
		}

		return screenItemId;
	}

}
