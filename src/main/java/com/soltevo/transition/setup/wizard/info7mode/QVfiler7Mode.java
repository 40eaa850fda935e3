/*
 * Asks which vfiler on a 7-Mode host to use, defaulting to vfiler0. Before asking, beforeExecute
 * reads the host's vfilers, sets their names as the accepted answers without listing them in the
 * prompt, and prints a count with the storage system name plus a table of the vfilers.
 * validateAnswer then checks that the chosen vfiler's status suits the context's session type.
 * setCredInfo has to be called before the question runs, because both steps read the host name
 * from it.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.ontap.api.vfiler.VfilerInfo;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.util.ValidationUtils;
import com.soltevo.transition.common.util.ontap.OnTapGeneric7ModeOps;
import com.soltevo.transition.common.zapirunner.ZapiRunner7Mode;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.util.CredentialInfo;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QVfiler7Mode extends AbstractQuestion {

	/** Logger. */
	private static final Logger LOGGER = LoggerFactory.getLogger(QVfiler7Mode.class);

	/**
	 * Shared wizard context; only its session type is read, during validation.
	 */
	private static final WizardContext CONTEXT = WizardContext.getContext();

	/**
	 * Source of the host name for every ZAPI call this question makes.
	 */
	private transient CredentialInfo credInfo;

	/**
	 * Constructor.
	 *
	 * @param parent container to which this display item belongs.
	 */
	public QVfiler7Mode(final AbstractDisplayItemList parent) {
		super(parent, DisplayItemId.QUESTION_7MODE_VFILER_ID.getCode());
		setDefaultAnswer("vfiler0");
		setShowValidAnswers(false);
	}


	public void setCredInfo(final CredentialInfo credInfo) {
		this.credInfo = credInfo;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#beforeExecute()
	 */
	@Override
	public void beforeExecute() throws WizardException {
		try {
			List<VfilerInfo> vfilerList =
					TransitionSetupWizardUtil.getvFilersOnHost(credInfo.getHostName());
			List<String> vfilerNameList = new ArrayList<String>();
			// Ends equal to the list size; for three vfilers the message reports 3 together with
			// the system name.
			int noOfVfielrs=0;

			for(VfilerInfo vfilerInfo:vfilerList) {
				++noOfVfielrs;
				vfilerNameList.add(vfilerInfo.getName());

			}
			setValidAnswers(vfilerNameList);
			// A separate runner on the same host fetches the system name shown with the count, and
			// its ops object is reused to print the table.
			ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(credInfo.getHostName());
	        OnTapGeneric7ModeOps ontapOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
	        String storageSystemName = ontapOps.get7ModeSystemName();
			ConsoleUtil.printMessage(true, MsgKey.INFO_VFILER_LIST.localize(noOfVfielrs,storageSystemName), false);
			TransitionSetupWizardUtil.printVfilerTable(ontapOps, vfilerList);

			if (isVerbose()) {
				ConsoleUtil.printMessage(MsgKey.VFILER_CONTAINS_VOLUMES_CONFIGURATION.localize());
				ConsoleUtil.printMessage(MsgKey.YOU_WILL_SELECT_VOLUMES_FOR_TRANSITION.localize());
			}
			ConsoleUtil.printNewLine();
		} catch (CredentialBankException e1) {
			TransitionSetupWizardUtil.handle7ModeCredException(credInfo.getHostName(), e1);
		} catch (ZapiExecutionException e1) {
			TransitionSetupWizardUtil.handle7ModeException(credInfo.getHostName(), e1);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem#getQuestion()
	 */
	@Override
	public String getQuestion() throws WizardException {
		return MsgKey.QUESTION_VFILER_NAME_7MODE.localize();
	}

	/**
	 * @return the vfiler id/name
	 */
	public String getVfiler() {
		return getAnswer();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractQuestion#getHelp()
	 */
	@Override
	public String getHelp() {
		return MsgKey.QUESTION_VFILER_NAME_7MODE_HELP.localize();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.soltevo.transition.wizard.framework.AbstractDisplayItem # validateAnswer(java.lang.String)
	 */
	@Override
	public boolean validateAnswer(final String ans) throws WizardException {


		boolean isValid = false;
		// The value checked comes from getAnswer(), not from ans; ValidationUtils decides from the
		// vfiler's status and the session type and fills message with the reason when it fails,
		// which is then printed as an error.
		String selectedVfiler = getAnswer();

		try {
			ZapiRunner7Mode zapiRunner7Mode = new ZapiRunner7Mode(credInfo.getHostName());
	        OnTapGeneric7ModeOps ontapOps = new OnTapGeneric7ModeOps(zapiRunner7Mode);
	        StringBuffer message = new StringBuffer();
			isValid =ValidationUtils.validateVfilerStatus(ontapOps, selectedVfiler,
					CONTEXT.getSessionType(), message, null);

			if (isValid == false) {
				ConsoleUtil.printErrorMessage(message.toString());
			}
		} catch (CredentialBankException e) {
			TransitionSetupWizardUtil.handle7ModeCredException(credInfo.getHostName(), e);
		} catch (ZapiExecutionException e) {
			TransitionSetupWizardUtil.handle7ModeException(credInfo.getHostName(), e);
		}
		return isValid;
	}
}
