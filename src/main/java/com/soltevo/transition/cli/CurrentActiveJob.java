/*
 * Process-wide holder for the job being tracked, which HandleSignal reads to decide whether to
 * prompt; it starts with an empty TransitionJobInfo rather than null.
 */
package com.soltevo.transition.cli;

import com.soltevo.transition.api.transition.TransitionJobInfo;

public final class CurrentActiveJob
{
	private CurrentActiveJob()
	{

	}

	private static	TransitionJobInfo	jobInfo		=	new TransitionJobInfo();

	public static void setJobInfo( TransitionJobInfo transJobInfo)
	{
		jobInfo = transJobInfo;
	}

	public static TransitionJobInfo getJobInfo()
	{
		return jobInfo;
	}

}
