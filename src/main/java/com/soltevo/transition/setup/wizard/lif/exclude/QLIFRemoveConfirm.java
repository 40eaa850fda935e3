/*
 * Shows the IPs collected for removal and asks yes or no, with yes as the default. On yes, it
 * excludes each IP's LIF from the current wizard session. The set is the instance filled by the
 * list question, so that question must answer first. Each IP is looked up in the auto-placement
 * entries, and the address stored on that entry is what gets excluded.
 */
package com.soltevo.transition.setup.wizard.lif.exclude;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.lif.MsgKey;
import com.soltevo.transition.setup.wizard.lif.util.LifUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public final class QLIFRemoveConfirm extends AbstractQuestion {

	private final transient  Set<String> deleteForIPList;
	private static final WizardContext WIZARD_CONTEXT = WizardContext.getContext();

	public QLIFRemoveConfirm( final AbstractDisplayItemList parent, Set<String> set) {
		super( parent, DisplayItemId.QUESTION_LIF_REMOVE_CONFIRM.getCode() );
		setValidAnswers(new ArrayList<String>(Arrays.asList("yes","no")));
		deleteForIPList = set;
	}

	public String getQuestion() {
		return MsgKey.EXCLUDE_IP_CONFIRMATION.localize();
	}

	public String getHelp() {
		return MsgKey.EXCLUDE_IP_CONFIRMATION_HELP.localize();

	}

	public void beforeExecute() {
		int count = 1;

		setDefaultAnswer("yes");
		ConsoleUtil.printNewLine();
		ConsoleUtil.printMessage(
				MsgKey.IP_EXCLUDE_SELECTED.localize());
		for ( String ip : deleteForIPList) {
			ConsoleUtil.printMessage(
					(count++) + ") " + ip);
		}
	}

	public void afterExecute() throws WizardException {

		// Any answer other than "yes", in any letter case, leaves the session untouched.
		if ("yes".equalsIgnoreCase(getAnswer())) {
			String sessionName =  WIZARD_CONTEXT.getSessionName();
			assert(sessionName != null);
			ConsoleUtil.printNewLine();

			for(String ipAddress : this.deleteForIPList){

				// The map key is the IP the user entered, and the value passed on is the IP
				// address held by the matching auto-placed entry.
				String lifName = LifUtil.getAutoPlacementEntries().get(ipAddress).getIpAddress();
				LifUtil.excludeLifFromSession(lifName, sessionName);
			}
		}
	}
}
