/*
 * Stores and reads ResultEntryAffectedResources as indented JSON files at
 * resultEntryResourcesDir/OPERATION/jobId/resultEntryId, with both methods building the same path.
 * One static mapper is shared, and both methods lock on it. Jackson failures become
 * JobManagerInternalException. An I/O failure becomes JobManagerIOException when loading and
 * JobManagerInternalException when saving.
 */
package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.common.shared.utils.TransitionOperation;
import com.soltevo.transition.jobmanager.exception.JobManagerIOException;
import com.soltevo.transition.jobmanager.exception.JobManagerInternalException;
import com.soltevo.transition.session.util.CommonProjectPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Class ResultEntryAffectedResourcesUtil.java
 * This class is used to help set and get affectedResources for a result entry
 * into a unique file on disk.
 */

public class ResultEntryAffectedResourcesUtil {

    /**
     * INDENT_OUTPUT writes readable JSON, and ALLOW_COMMENTS lets the reader skip comments in a
     * file; every use is inside synchronized (MAPPER).
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationConfig.Feature.INDENT_OUTPUT, true )
                    .configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    /**
     * Reads back the entry that saveResultEntryResources wrote for the same session, operation,
     * job id and result entry id.
     */
    public static ResultEntryAffectedResources load(String projectName,
                                                    MigrationType migrationType,
                                                    TransitionOperation operation,
                                                    String jobId,
                                                    String resultEntryId) throws JobManagerInternalException, JobManagerIOException {

        // Any blank or null argument returns null instead of throwing, so callers must handle a
        // null result.
        if (StringUtils.isBlank(projectName) || migrationType == null
            || operation == null || StringUtils.isBlank(jobId) || StringUtils.isBlank(resultEntryId)) {
            // invalid
            return null;
        }

        try {
            // The path matches the one built when saving; operation.name() is the enum constant
            // name, such as PRECUTOVER.
            File resultEntryDir = CommonProjectPathUtils.getResultEntryResourcesDir(migrationType, projectName);
            File operationDir = new File(resultEntryDir, operation.name());
            File jobIdDir = new File(operationDir, jobId);
            File resultEntryFile = new File(jobIdDir, resultEntryId);
            ResultEntryAffectedResources resources;
            // Reads are serialized with writes, so a file is not read while another thread is
            // writing through the mapper.
            synchronized (MAPPER) {
                resources = MAPPER.readValue(resultEntryFile, ResultEntryAffectedResources.class);
            }
            return resources;
        } catch (JsonGenerationException e) {
            // Jackson's processing exceptions extend IOException, so these catches must come
            // before the IOException catch.
            throw new JobManagerInternalException(MsgKey.JOBMANAGER_JSON_GENERATION_FAILED.localize(), e);
        } catch (JsonMappingException e) {
            throw new JobManagerInternalException(MsgKey.JOBMANAGER_JSON_MAPPING_FAILED.localize(), e);
        } catch (IOException e) {
            // A missing or unreadable file, for example, ends up here as JobManagerIOException.
            throw new JobManagerIOException(MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(), e);
        }
    }

    // NOTES :
    //        - The result entry affected resources is now being store into the file system
    //         with the following flow layout : ResultEntryResourcesDir/Operation/JobId/EntryResultId
    public static void saveResultEntryResources(AbstractJob job, ResultEntryAffectedResources resultEntryResources)
                            throws JobManagerInternalException {

        // Builds the path from the job's migration type, session name, operation and unique id,
        // then writes the bean as JSON.
        try {
            // The lock also covers the exists/mkdir checks, so two saves for the same job cannot
            // race while creating the directories.
            synchronized (MAPPER) {
                File resultEntryDir = CommonProjectPathUtils.getResultEntryResourcesDir(job.getMigrationType(), job.getTransitionSessionName());
                UUID resultEntryId = resultEntryResources.getResultEntryId();
                TransitionOperation operation = job.getTransitionOperation();

                File operationDir = new File(resultEntryDir, operation.name());
                if (! operationDir.exists()) {
                    // mkdir creates only one level, so resultEntryDir must already exist; if it
                    // does not, the write below fails with an IOException.
                    operationDir.mkdir();
                }

                // The directory name is the job's UUID string, which is the jobId that load
                // expects.
                File jobIdDir = new File(operationDir, job.getUniqueId().toString());
                if (! jobIdDir.exists()) {
                    jobIdDir.mkdir();
                }

                // The bean's result entry id must be set, because its string form is the file
                // name.
                File resultEntryFile = new File(jobIdDir, resultEntryId.toString());
                // Writing to an existing result entry id replaces that file.
                MAPPER.writeValue(resultEntryFile, resultEntryResources);
            }
        } catch (JsonGenerationException e) {
            throw new JobManagerInternalException(MsgKey.JOBMANAGER_JSON_GENERATION_FAILED.localize(), e);
        } catch (JsonMappingException e) {
            throw new JobManagerInternalException(MsgKey.JOBMANAGER_JSON_MAPPING_FAILED.localize(), e);
        } catch (IOException e) {
            // Here an I/O failure is reported as JobManagerInternalException, unlike in load.
            throw new JobManagerInternalException(MsgKey.JOBMANAGER_READING_FILE_FAILED.localize(), e);
        }
    }
}
