/*
 * Runs one pre-check job through the pre-check service and reports the outcome to a
 * PreCheckCallback. startPreCheck disables the optional skip button while the start request is
 * pending, then stores and reports the returned job id and re-enables the button. It then polls
 * the job status, sending a new status request as soon as each unfinished answer arrives, until
 * the status is true. Failures from either request go to onPreCheckFailure unless the
 * session-timeout helper has handled them.
 */
package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;

public class PreCheckRunner {
	
	private String sessionName;
	private String jobId;
	private PreCheckCallback preCheckCaller;
	private Boolean finalPrehceck;
	private Button skipButton;
	
	public PreCheckRunner(String sessionName, Button skipButton, Boolean finalPrehceck,
			PreCheckCallback preCheckCaller) {
		this.sessionName = sessionName;
		this.preCheckCaller = preCheckCaller;
		setFinalPrehceck(finalPrehceck);
		this.skipButton = skipButton;
	}

	public final PreCheckCallback getPreCheckCaller() {
		return preCheckCaller;
	}
	public Boolean getFinalPrehceck() {
		return finalPrehceck;
	}

	public final void setFinalPrehceck(Boolean finalPrehceck) {
		this.finalPrehceck = finalPrehceck;
	}

	public final void setPreCheckCaller(PreCheckCallback preCheckCaller) {
		this.preCheckCaller = preCheckCaller;
	}

	public final String getSessionName() {
		return sessionName;
	}

	public final void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public final String getJobId() {
		return jobId;
	}

	public final void setJobId(String jobId) {
		this.jobId = jobId;
	}
	
	public final void startPreCheck() {
		if(skipButton!=null){
			skipButton.disable();
		}
		Util.getPreCheckInfoServiceProxy().startPreCheck(sessionName,getFinalPrehceck(), new AsyncCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The id is stored before polling begins because each repeated status request
				// reads it back through getJobId.
				setJobId(result);
               getPreCheckCaller().saveJobId(result);
               if(skipButton!=null){
           		skipButton.enable();
               }
				getPreCheckStatus(result);
			}
			@Override
			public void onFailure(Throwable caught) {
				if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
					return;
				}
				// The button is re-enabled on a start failure too, but not when the
				// session-timeout helper took the failure, since that path returns first.
				if(skipButton!=null){
		           		skipButton.enable();
		           }
				getPreCheckCaller().onPreCheckFailure(caught);
			}
		});
	}
	private void getPreCheckStatus(String jobid) {
		Util.getPreCheckInfoServiceProxy().getPreCheckStatus(jobid,
				new AsyncCallback<PreCheckJobStatus>() {
					@Override
					public void onFailure(Throwable caught) {
						if (TransitionSessionTimeOutUtil.handleFailure(caught)) {
							return;
						}
						getPreCheckCaller().onPreCheckFailure(caught);
					}
					@Override
					public void onSuccess(PreCheckJobStatus result) {
						// A false status sends another request at once with no delay, so polling
						// lasts until the server reports true or a request fails.
						if(result.getStatus()) {
							getPreCheckCaller().onPreCheckSuccess();
						} else {
							getPreCheckStatus(getJobId());
						}
					}
				});
	}
}
