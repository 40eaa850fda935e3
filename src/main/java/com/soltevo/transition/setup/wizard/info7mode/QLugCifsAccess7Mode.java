/*
 * Yes/no wizard question, defaulting to no, that asks about LUG CIFS access on the chosen 7-Mode
 * host. A yes prints a not-supported error after the question runs, and canContinueWithSession
 * then reports false, which stops the screen from creating a session.
 */
package com.soltevo.transition.setup.wizard.info7mode;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class QLugCifsAccess7Mode extends AbstractQuestion {

	private BlockInfo7Mode	blockInfo7Mode;

	public QLugCifsAccess7Mode(AbstractDisplayItemList parent)
	{
		super(parent, DisplayItemId.QUESTION_7MODE_LUG_CIFS_ACCESS.getCode());

		// The parent must be a BlockInfo7Mode or this cast throws ClassCastException; host and
		// vFiler are read from it each time the question text is built.
		blockInfo7Mode = (BlockInfo7Mode) parent;

		this.setValidAnswers(new ArrayList<String>(Arrays.asList("yes", "no")));
		this.setDefaultAnswer("no");
	}

	@Override
	public String getQuestion() throws WizardException
	{
		String hostInfo;
		// A blank vFiler or vfiler0 shows the host alone; otherwise vFiler and host are joined, so
		// vFiler vf1 on host filer1 gives vf1@filer1.
		if (!StringUtils.isBlank( blockInfo7Mode.getVfilerQuestion().getVfiler()) && !StringUtils.equals(blockInfo7Mode.getVfilerQuestion().getVfiler(), "vfiler0"))
		{
			hostInfo = blockInfo7Mode.getVfilerQuestion().getVfiler() + "@" + blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName();
		}
		else
		{
			hostInfo = blockInfo7Mode.getCred7ModeBlock().getCredInfo().getHostName();
		}

		return MsgKey.QUESTION_7MODE_LUG_CIFS_ACCESS.localize(hostInfo);
	}

	@Override
	public String getHelp() throws WizardException
	{
		return MsgKey.QUESTION_7MODE_LUG_CIFS_ACCESS_HELP.localize();
	}

	@Override
	public void beforeExecute() throws WizardException
	{
		ConsoleUtil.printNewLine();
	}

	@Override
	public void afterExecute() throws WizardException
	{
		if (StringUtils.equals(this.getAnswer(), "yes"))
		{
			ConsoleUtil.printNewLine();
			ConsoleUtil.printErrorMessage(MsgKey.LUG_CIFS_ACCESS_NOT_SUPPORTED.localize());
		}
	}

	public boolean canContinueWithSession()
	{
		// Any answer other than exactly yes, including no answer, lets the session continue.
		boolean canContinue = true;
		if (StringUtils.equals(this.getAnswer(), "yes"))
		{
			canContinue = false;
		}
		return canContinue;
	}
}
