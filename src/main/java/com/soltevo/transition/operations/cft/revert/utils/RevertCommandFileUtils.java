package com.soltevo.transition.operations.cft.revert.utils;

import com.soltevo.transition.common.job.CftProjectPathUtils;
import com.soltevo.transition.operations.exception.TransitionOperationException;
import com.soltevo.transition.operations.exception.TransitionOperationInternalException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the manual revert commands of a CFT project, section by section, to a text file in the
 * project's others directory.
 */
public final class RevertCommandFileUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(RevertCommandFileUtils.class);
    private static final String REVERT_COMMANDS_FILE = "revert-commands.txt";

    private RevertCommandFileUtils() {
    }

    /**
     * Appends a section: its header line, then one command a line. A write failure is logged, as
     * the revert steps are also reported as result entries of the job.
     */
    public static synchronized void writeRevertCommands(String projectName, String header, List<String> commands) {
        // Both public methods synchronize on the class, so within one JVM an append and an archive
        // of the same file do not interleave.
        File file = getRevertCommandsFile(projectName);
        // The others directory may not exist yet. If mkdirs fails, opening the stream below throws
        // and is logged.
        file.getParentFile().mkdirs();
        // Opened in append mode, so each section follows the earlier ones until the file is
        // archived. The UTF-8 encoding is fixed, not the platform default.
        try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, true),
                StandardCharsets.UTF_8))) {
            writer.println(header);
            for (String command : commands) {
                writer.println(command);
            }
        } catch (IOException e) {
            LOGGER.error("Unable to write the revert commands to '" + file.getAbsolutePath() + "'.", e);
        }
    }

    /**
     * Renames the commands file of an earlier run, with the time of the rename in its name, so the
     * next section starts a new file.
     */
    public static synchronized void arhiveOldContents(String projectName) throws TransitionOperationException {
        File file = getRevertCommandsFile(projectName);
        // No file from an earlier run means there is nothing to archive.
        if (!file.isFile()) {
            return;
        }
        // Milliseconds in the suffix keep apart archives made within the same second:
        // revert-commands.txt.yyyyMMdd-HHmmss-SSS.
        File archived = new File(file.getParentFile(), REVERT_COMMANDS_FILE + "."
                + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()));
        // A failed rename is thrown rather than ignored; otherwise the new sections would be
        // appended after the old run's.
        if (!file.renameTo(archived)) {
            throw new TransitionOperationInternalException("Unable to archive the revert commands file '"
                    + file.getAbsolutePath() + "'.");
        }
    }

    private static File getRevertCommandsFile(String projectName) {
        return new File(CftProjectPathUtils.getTransitionProjectOthersDir(projectName), REVERT_COMMANDS_FILE);
    }
}
