package com.soltevo.transition.jobmanager;

import com.soltevo.transition.cft.project.TransitionCFTProject;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.common.job.JobManagerException;
import com.soltevo.transition.common.job.ResultEntry;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of the jobs that run the operations of a CFT (copy-free transition) project.
 */
public abstract class AbstractCFTJob extends AbstractJob {
    private static final AuditLogger AUDIT_LOGGER = AuditLogger.getAuditLogger();
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractCFTJob.class);

    private TransitionCFTProject project;

    /**
     * The project name becomes the job's session name, which getProject uses to reload the project
     * for a rebuilt job.
     */
    public AbstractCFTJob(final TransitionCFTProject cftProject,
            final TransitionOperation tranOperation) throws JobManagerException,
            TransitionSessionException, TransitionMessagesException {
        super(cftProject.getProjectName(), tranOperation, MigrationType.CFT);
        this.project = cftProject;
    }

    /**
     * Create and load object to represent the job based on the information in
     * the job DB.
     *
     * @param jobId
     *            - The job uuid
     * @throws TransitionMessagesException
     * @throws JobManagerException
     */
    public AbstractCFTJob(final String jobId) throws JobManagerException,
            TransitionMessagesException {
        // The project stays null here and getProject loads it on first use from the job's session
        // name.
        super(jobId);
    }

    /**
     * @return the CFT project the job runs on; loaded by the job's project name when the job was
     *         rebuilt from its stored id.
     * @throws TransitionSessionException if the project no longer exists
     */
    public TransitionCFTProject getProject() throws TransitionSessionException {
        if (project == null) {
            try {
                project = TransitionCFTProject.getTransitionCFTProject(getTransitionSessionName());
            } catch (TransitionSessionException e) {
                // A TransitionSessionException is passed on unchanged. Any other
                // TransitionException is wrapped, keeping its error code.
                throw e;
            } catch (TransitionException e) {
                throw new TransitionSessionException(e.getErrorCode(), e.getMessage(), e);
            }
        }
        return project;
    }

    @Override
    public void logJobResultToAuditLogAndEms() {
        // All three logging paths write the same single audit log entry for CFT jobs.
        logJobResult();
    }

    @Override
    public void logJobResultToAuditLog() {
        logJobResult();
    }

    @Override
    public void logJobResultToAuditEmsAndAsup() {
        logJobResult();
    }

    /**
     * Writes the outcome of the job (errors and serious warnings) to the audit log.
     */
    private void logJobResult() {
        try {
            // Linked sets keep each code once, in first-seen order, while the counters count every
            // entry. For example, two BLOCKING_ERROR entries with code X give "E:2;" but "EC:X;".
            Collection<String> errors = new LinkedHashSet<String>();
            Collection<String> warnings = new LinkedHashSet<String>();
            int errorsCount = 0;
            int warningsCount = 0;
            // Only BLOCKING_ERROR and SERIOUS_WARNING are reported; ERROR, WARNING and all other
            // types are left out.
            for (ResultEntry entry : getJobResultList()) {
                if (entry.getResult().getType() == ResultEntry.Type.BLOCKING_ERROR) {
                    errors.add(entry.getResult().getCode());
                    errorsCount++;
                } else if (entry.getResult().getType() == ResultEntry.Type.SERIOUS_WARNING) {
                    warnings.add(entry.getResult().getCode());
                    warningsCount++;
                }
            }
            StringBuffer desBuffer = new StringBuffer();
            // Example result: "Project:p1:<id>;E:2;W:1;EC:c1,c2;WC:w1;". Each part whose count is
            // zero is dropped.
            desBuffer.append("Project:").append(getTransitionSessionName()).append(":")
                    .append(getUniqueId()).append(";");
            if (errorsCount > 0) {
                desBuffer.append("E:").append(errorsCount).append(";");
            }
            if (warningsCount > 0) {
                desBuffer.append("W:").append(warningsCount).append(";");
            }
            if (!errors.isEmpty()) {
                desBuffer.append("EC:").append(String.join(",", errors)).append(";");
            }
            if (!warnings.isEmpty()) {
                desBuffer.append("WC:").append(String.join(",", warnings)).append(";");
            }
            // Any blocking error makes the entry ERR; serious warnings alone still log as ACTION.
            AuditLabel auditLabel = errorsCount > 0 ? AuditLabel.ERR : AuditLabel.ACTION;
            AUDIT_LOGGER.log(auditLabel, AuditPriority.INFO, MigrationType.CFT + ":"
                    + getTransitionOperation() + ":" + desBuffer.toString());
        } catch (Exception e) {
            // Logging failures are swallowed so they never fail the job. Only the exception
            // message is logged, not the stack trace.
            LOGGER.error("logJobResult: Failed to log the job result. Reason: " + e.getMessage());
        }
    }
}
