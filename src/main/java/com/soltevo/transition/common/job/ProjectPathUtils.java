package com.soltevo.transition.common.job;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;

import java.io.File;

/**
 * <b>ProjectPathUtils</b> class defines the path utilities of 7MTT
 * projects/sessions. Common class of project paths used by both CFT and CBT.
 */
public final class ProjectPathUtils {

    /**
     * Private constructor to avoid instantiate this Utility class instance.
     */
    private ProjectPathUtils() {

    }

    /**
     * Returns the transition project dir.
     *
     * @param migrationType
     *            (type)
     * @param projectName
     *            (name)
     * @return The directory
     */
    public static File getTransitionProjectDir(MigrationType migrationType, String projectName) {
        // A null migrationType other than CBT or CFT makes the top directory null, so the project
        // directory is then resolved relative to the working directory.
        return new File(getTransitionProjectsTopDir(migrationType), projectName);
    }

    /**
     * Returns the directory where jobs resides.
     *
     * @return The directory
     */
    public static File getTransitionJobsTopDir() {
        // Read from the option value store on each call.
        File file = TransitionEnvironmentProperties.JOBS_DIR.get(TransitionOptionValueStore.getOptionValueStore());
        return file;
    }

    /**
     * Returns the top dir where transition projects resides.
     *
     * @param migrationType
     *            (type)
     * @return The directory
     */

    public static File getTransitionProjectsTopDir(MigrationType migrationType) {
        // Returns null for any migration type other than CBT or CFT.
        File file = null;
        if (migrationType == MigrationType.CBT) {
            file = TransitionEnvironmentProperties.TRANSITION_CBT_SESSIONS_TOP_DIR.get(getOptionValueStore());
        } else if (migrationType == MigrationType.CFT) {
            file = TransitionEnvironmentProperties.TRANSITION_CFT_PROJECTS_TOP_DIR.get(getOptionValueStore());
        }
        return file;
    }

    /**
     * Returns the Option value store the transition information and prorperties
     * resides.
     *
     * @return OptionValueStore
     */
    private static OptionValueStore getOptionValueStore() {
        return TransitionOptionValueStore.getOptionValueStore();
    }

    /**
     * Returns the session or project dir with the given name
     *
     * @param projectName
     *            name
     * @return The directory
     */
    public static File getTransitionProjectDir(final String projectName) {

        // CFT is checked before CBT, so a name present in both places resolves to the CFT project.
        // Returns null when neither exists.
        File projectDir = null;
        if (CftProjectPathUtils.doesProjectExist(projectName)) {
            projectDir = CftProjectPathUtils.getTransitionProjectDir(projectName);
        } else if (CbtProjectPathUtils.exists(projectName)) {
            projectDir = CbtProjectPathUtils.getTransitionSessionDir(projectName);
        }
        return projectDir;
    }
}
