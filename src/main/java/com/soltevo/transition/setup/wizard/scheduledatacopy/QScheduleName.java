/*
 * Asks which cron schedule the data copy session should use and records the choice on the
 * transition session. beforeExecute fetches the outbound cluster's cron schedules, prints them as
 * a table, and turns their names into the valid answers and the default answer. validateAnswer
 * then sends a session modify request when the schedule changes and copies the new name into the
 * shared context. Both steps read the outbound cluster operations, cluster info, session name and
 * current schedule from the shared wizard context.
 */
package com.soltevo.transition.setup.wizard.scheduledatacopy;

import com.soltevo.ontap.api.job.JobScheduleCronInfo;
import com.soltevo.transition.api.transition.TransitionSessionModifyRequest;
import com.soltevo.transition.cli.util.ConsoleUtil;
import com.soltevo.transition.cli.util.SessionTableUtil;
import com.soltevo.transition.common.credbank.exception.CredentialBankException;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.util.MessageType;
import com.soltevo.transition.common.util.ontap.OnTapGenericCModeOps;
import com.soltevo.transition.common.zapirunner.exception.ZapiExecutionException;
import com.soltevo.transition.setup.wizard.datacopy.MsgKey;
import com.soltevo.transition.setup.wizard.util.DisplayItemId;
import com.soltevo.transition.setup.wizard.util.TransitionSetupWizardUtil;
import com.soltevo.transition.setup.wizard.util.WizardContext;
import com.soltevo.transition.wizard.framework.AbstractDisplayItemList;
import com.soltevo.transition.wizard.framework.AbstractQuestion;
import com.soltevo.transition.wizard.framework.exception.WizardException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Q(Question) Node to get the schedule name and validate schedule existence
 *
 */
public final class QScheduleName extends AbstractQuestion {
    // Reference to the wizard context
    private static final transient WizardContext CONTEXT = WizardContext.getContext();

    /**
     * Schedule name question
     *
     * @param parent
     */
    public QScheduleName(final AbstractDisplayItemList parent) {
        super(parent, DisplayItemId.QUESTION_SCHEDULE_NAME.getCode());
        // The valid answers are hidden from the prompt because the printed cron table lists them
        // instead.
        this.setShowValidAnswers(false);
    }

    @Override
    public void beforeExecute() throws WizardException {
        // Reset valid answers
        this.setValidAnswers(null);
        // The default and the empty-answer flag are cleared as well, so nothing from an earlier
        // pass carries over when the question is shown again.
        this.setDefaultAnswer(null);
        this.setEmptyAnswerAllowed(false);
        OnTapGenericCModeOps outboundOps = null;

        outboundOps = CONTEXT.getOutBoundCModeOps();
        try {

            ConsoleUtil.printMessage(MsgKey.FETCHING_CRON_SCHEDULE_FROM_CLUSTER
                    .localize(CONTEXT.getInfoCMode().getClusterName()));

            // The map's keys are schedule names, and they become the valid answers below.
            Map<String, JobScheduleCronInfo> cronScheduleInfoMap = outboundOps
                    .refreshAndFetchClusterCronSchedulesInfoMap();

            // With no schedules on the cluster, the valid answers and default stay null and an
            // empty answer is accepted.
            if (MapUtils.isEmpty(cronScheduleInfoMap)) {
                ConsoleUtil.printMessage(MsgKey.NO_CRON_SCHEDULE_FOUND.localize());
                this.setEmptyAnswerAllowed(true);
            } else {
                ConsoleUtil.printMessage(MsgKey.CRON_SCHEDULE_TABLE_DESCRIPTION
                        .localize(cronScheduleInfoMap.size()));

                /*
                 * Display the table containing list of cron job schedules for the Outbound cluster
                 */
                ConsoleUtil.printMessage(SessionTableUtil.getCronScheduleInfoTable(cronScheduleInfoMap));
                ConsoleUtil.printNewLine();

                /*
                 * Set the valid answers list to the user menu options.
                 */
                List<String> validScheduleList = new ArrayList<String>(cronScheduleInfoMap.keySet());
                this.setValidAnswers(validScheduleList);

                String scheduleInSession = CONTEXT.getScheduleName();

                // The default is the session's current schedule if the cluster still has it;
                // otherwise "daily" if present; otherwise the first key in the map's iteration
                // order. For example, keys [weekly, daily] with a blank session schedule give
                // "daily", and keys [hourly] with session schedule "nightly" give "hourly".
                if (StringUtils.isBlank(scheduleInSession) || !validScheduleList.contains(scheduleInSession)) {
                    if (validScheduleList.contains("daily")) {
                        this.setDefaultAnswer("daily");
                    } else {
                        this.setDefaultAnswer(validScheduleList.get(0));
                    }
                } else {
                    this.setDefaultAnswer(scheduleInSession);
                }
            }
        } catch (CredentialBankException e) {
            // Credential and ZAPI failures are passed to the shared handlers along with the
            // outbound cluster's host name.
            TransitionSetupWizardUtil.handleClusterModeCredException(outboundOps.getZapiRunner().getHostName(), e);
        } catch (ZapiExecutionException e) {
            TransitionSetupWizardUtil.handleClusterModeException(outboundOps.getZapiRunner().getHostName(), e);
        }
    }

    @Override
    public String getQuestion() {
        return MsgKey.QUESTION_SCHEDULE_DATA_COPY.localize();
    }

    @Override
    public boolean validateAnswer(final String answer) throws WizardException {
        boolean passed = false;
        // We check if we have changed schedule
        // we send update request to TC and set value in CONTEXT
        if (!StringUtils.isBlank(this.getAnswer()) && !StringUtils.equals(this.getAnswer(), CONTEXT.getScheduleName())) {
            try {
                final TransitionSessionModifyRequest modifyReq = new TransitionSessionModifyRequest()
                        .withScheduleName(answer).withSessionName(CONTEXT.getSessionName());
                CONTEXT.getTransitionZapiRunner().executeZapi(modifyReq);

                // The context is updated only after the modify request returns without throwing,
                // so a failed request leaves the old schedule in place.
                CONTEXT.setScheduleName(answer);

                ConsoleUtil.printMessage(MessageType.INFO, MsgKey.INFO_SCHEDULE_EXISTS.localize());
                passed = true;
            } catch (TransitionException e) {
                // On a TransitionException the handler is called and passed stays false, which
                // rejects the answer unless the handler itself throws.
                TransitionSetupWizardUtil.handleTCException(e);
            }
        } else {
            // A blank or unchanged answer passes without sending any request.
            passed = true;
        }
        return passed;
    }

    @Override
    public String getHelp() {
        return MsgKey.HELP_SCHEDULE_DATA_COPY.localize();
    }
}
