/*
 * Handles TERM, INT and ABRT for the CLI: install registers a fresh instance per signal and keeps
 * the handler it replaced. On any of them, handle marks the console as interrupted and records the
 * signal in CliMain; when CurrentActiveJob holds a running job, the user is asked whether to stop
 * watching it, and yes ends the process with CTRL_C_ERROR_CODE after printing follow-up commands.
 */
package com.soltevo.transition.cli;

import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.JobStatusConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public class HandleSignal implements SignalHandler
{
	public static final int CTRL_C_ERROR_CODE = 99999;
	private static final Logger	LOGGER				= LoggerFactory.getLogger(HandleSignal.class);
	private transient SignalHandler oldHandler;
	/**
	 * Static, so all installed instances share it: a signal arriving while another is being
	 * handled is ignored.
	 */
	private static	boolean	currentlyHandelling = false;

	public static SignalHandler install(String signalName)
	{
		Signal diagSignal = new Signal(signalName);
		HandleSignal instance = new HandleSignal();
		instance.oldHandler = Signal.handle(diagSignal, instance);
		return instance;
	}

	public void handle(Signal signal)
	{
		if(currentlyHandelling == false)
		{
			currentlyHandelling = true;
			//Tell the machinery that we have been interrupted
			ConsoleUtil.setInterrupted(true);
			//Indicate via this class that we handled the operation
			CliMain.setSigIntHandelled();

			// A job counts only when it has an id and its status matches RUNNING ignoring case;
			// otherwise the signal is just recorded and the flags are cleared.
			if(CurrentActiveJob.getJobInfo().getJobId() != null)
			{
				if(CurrentActiveJob.getJobInfo().getJobStatus().equalsIgnoreCase( JobStatusConstants.RUNNING.toString() ) )
					signalAction( signal );
				
			}

			currentlyHandelling = false;
			ConsoleUtil.setInterrupted(false);
		}


	}

	public void signalAction( Signal signal )
	{
		try
		{
			ConsoleUtil.printNewLine();
			ConsoleUtil.printMessage("\"" + CurrentActiveJob.getJobInfo().getOperationName() + "\" operation with job-id \"" 
					+ CurrentActiveJob.getJobInfo().getJobId() + "\" is running for the session \"" 
					+ CurrentActiveJob.getJobInfo().getSessionName() +"\".");

			BufferedReader bufferRead = new BufferedReader(new InputStreamReader(System.in));
			boolean answeredCorrectly = false;
			// Re-prompts until the answer is yes, y, no or n in any case; no returns to handle. If
			// input ends, readLine gives null and the resulting exception is caught below.
			do
			{
				ConsoleUtil.printMessage("Do you want to quit displaying job status? {yes/no}: ");
				String getData = bufferRead.readLine();
				if( getData.equalsIgnoreCase("yes") || getData.equalsIgnoreCase("y") ) 
				{
					ConsoleUtil.printMessage("Use 'transition job-status -j " + CurrentActiveJob.getJobInfo().getJobId() +"' to check the status of this job.");
					ConsoleUtil.printMessage("Use 'transition job-results -j " + CurrentActiveJob.getJobInfo().getJobId() +"' to see the results of this job.");

					Runtime.getRuntime().exit(CTRL_C_ERROR_CODE);
					answeredCorrectly = true;
				}
				else if(getData.equalsIgnoreCase("no") || getData.equalsIgnoreCase("n"))
				{
					answeredCorrectly = true;
				}
			}
			while(answeredCorrectly != true);
		} catch (Exception ex){
			LOGGER.debug(ex.getMessage(), ex);
		}
	}
}
