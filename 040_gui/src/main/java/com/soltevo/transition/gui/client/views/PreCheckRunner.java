package com.soltevo.transition.gui.client.views;

import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.transition.gui.client.helpers.TransitionSessionTimeOutUtil;
import com.soltevo.transition.gui.client.helpers.Util;
import com.soltevo.transition.gui.shared.PreCheckJobStatus;

/**
 * Starts a pre-check job on the server and polls its status until it completes.
 */
public class PreCheckRunner {

    /**
     * The name of the session to pre-check.
     */
    private String sessionName;

    /**
     * The job id given to pre-check at server.
     */
    private String jobId;

    /**
     * The implementation of the job invoker defined by PreCheckCallback
     * interface.
     */
    private PreCheckCallback preCheckCaller;
    /**
     * Forwarded as the second argument of startPreCheckJob.
     */
    private Boolean finalPrehceck;
    private Button skipButton;

    /**
     * skipButton may be null; every use below checks for that.
     */
    public PreCheckRunner(String sessionName,Button skipButton, Boolean finalPrehceck, PreCheckCallback preCheckCaller) {
        this.sessionName = sessionName;
        this.preCheckCaller = preCheckCaller;
        setFinalPrehceck(finalPrehceck);
        this.skipButton = skipButton;
    }

    /**
     * @return the preCheckCaller
     */
    public final PreCheckCallback getPreCheckCaller() {
        return preCheckCaller;
    }
    
    public Boolean getFinalPrehceck() {
        return finalPrehceck;
    }
    
    public final void setFinalPrehceck(Boolean finalPrehceck) {
        this.finalPrehceck = finalPrehceck;
    }

    /**
     * @param preCheckCaller
     *            the preCheckCaller to set
     */
    public final void setPreCheckCaller(PreCheckCallback preCheckCaller) {
        this.preCheckCaller = preCheckCaller;
    }

    /**
     * @return the sessionName
     */
    public final String getSessionName() {
        return sessionName;
    }

    /**
     * @param sessionName
     *            the sessionName to set
     */
    public final void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * @return the jobId
     */
    public final String getJobId() {
        return jobId;
    }

    /**
     * @param jobId
     *            the jobId to set
     */
    public final void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Starts the pre-check job and then polls its status. The skip button is
     * disabled while the job is being started.
     */
    public final void startPreCheck() {
        // Skip stays disabled until a job id has been saved or the start fails, so it cannot be
        // pressed before a job exists.
        if (skipButton != null) {
            skipButton.disable();
        }
        Util.getPreCheckInfoServiceProxy().startPreCheckJob(sessionName, this.getFinalPrehceck(), new AsyncCallback<String>() {
            @Override
            public void onSuccess(String result) {
                setJobId(result);
                // The caller receives the job id before the first status poll is sent.
                getPreCheckCaller().saveJobId(result);
                if (skipButton != null) {
                    skipButton.enable();
                }

                getPreCheckStatus(result);
            }

            @Override
            public void onFailure(Throwable caught) {
                // On a session timeout this returns before re-enabling skip, so the button stays
                // disabled.
                if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                if (skipButton != null) {
                    skipButton.enable();
                }
                // All other exceptions from service
                getPreCheckCaller().onPreCheckFailure(caught);
            }
        });
    }


    /**
     * Polls the status of the given job until it reports completion.
     */
    private void getPreCheckStatus(String jobid) {
        // Each poll is sent from inside the previous response, so requests never overlap; the loop
        // ends only on completion or failure.
        Util.getPreCheckInfoServiceProxy().getPreCheckStatus(jobid, new AsyncCallback<PreCheckJobStatus>() {

            @Override
            public void onFailure(Throwable caught) {
                //check for session timeout
                if(TransitionSessionTimeOutUtil.handleFailure(caught)) {
                    return;
                }
                getPreCheckCaller().onPreCheckFailure(caught);
            }

            @Override
            public void onSuccess(PreCheckJobStatus result) {
                /* true means the job completed, otherwise poll the status again */
                if (result.getStatus()) {
                    getPreCheckCaller().onPreCheckSuccess();
                } else {
                    // Polls with the stored job id rather than the parameter, so a later setJobId
                    // changes which job is followed.
                    getPreCheckStatus(getJobId());
                }
            }
        });
    }


}
