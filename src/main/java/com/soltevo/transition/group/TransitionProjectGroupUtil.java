/*
 * Keeps a persistent catalog of named groups, each holding projects keyed by name, in a JSON file
 * under the configured data directory, and caches the parsed content in a static field. Public
 * operations first check their preconditions: whether the group exists, that a project name is
 * unused in every group, and that the default group is left alone. They then change the cached
 * object and write the whole object back to the file. A shared ReentrantReadWriteLock makes
 * queries take the read lock and changes take the write lock; changes reuse the query methods,
 * which works because the thread holding the write lock may also take the read lock. The file is
 * loaded once when the class initializes, and a failed write drops the cache so the next access
 * rereads the file.
 */
package com.soltevo.transition.group;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.exception.TransitionException;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.shared.utils.MigrationType;
import com.soltevo.transition.session.exception.TransitionSessionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * Has only static members and a private constructor, so all callers share one cache and one pair
 * of locks.
 */
public final class TransitionProjectGroupUtil {

    /**
     * Writes indented JSON and accepts comments in the file when reading. It is also the monitor
     * that serializes lazy loading, cache resets and file writes, separately from the read/write
     * lock.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(SerializationConfig.Feature.INDENT_OUTPUT, true)
            .configure(JsonParser.Feature.ALLOW_COMMENTS, true);

    private static final String PROJECT_GROUP_FILE_NAME = "project-group.json";
    /**
     * The group that removeGroup and renameGroup refuse to act on.
     */
    public static final transient String DEFAULT_GROUP = "Default_Group";
    /**
     * Readers share READ_LOCK and writers hold WRITE_LOCK alone. Both are reentrant, so a method
     * holding either lock may call others that lock again. A thread holding only the read lock
     * must not call a writing method, because the same thread cannot gain the write lock while it
     * holds the read lock and would block forever.
     */
    private static final ReentrantReadWriteLock READ_WRITE_LOCK = new ReentrantReadWriteLock();
    private static final ReadLock READ_LOCK = READ_WRITE_LOCK.readLock();
    private static final WriteLock WRITE_LOCK = READ_WRITE_LOCK.writeLock();

    static {
        // Loads or creates the file on first use of the class. A TransitionException becomes a
        // RuntimeException, which makes class initialization fail, and the class then stays
        // unusable for the rest of the run.
        try {
            getWritelock().lock();
            getJsonTransitionProjectGroupPojo(); //load the project group data
        } catch (TransitionException e) {
            throw new RuntimeException(e.getMessage(), e);
        } finally {
            getWritelock().unlock();
        }
    }

    /**
     * Returns the group's projects whose migration type is the same object as the argument,
     * compared with ==. A group with no match gives an empty list, and an unknown group throws
     * PROVIDED_GROUP_DOES_NOT_EXISTS.
     */
    public static List<ProjectInfo> getProjectsList(String groupName, MigrationType migrationType) throws TransitionException {
        try {
            getReadlock().lock();
            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }

            List<ProjectInfo> projectsList = new ArrayList<>();
            TransitionProjectGroupInfo projectGroupInfo = getGroup(groupName);

            Set<Map.Entry<String, ProjectInfo>> projectMap = projectGroupInfo.getProjectMap().entrySet();
            for (Map.Entry<String, ProjectInfo> projectMapEntry : projectMap) {
                ProjectInfo projectInfo = projectMapEntry.getValue();
                // Identity comparison, so a null migrationType selects the projects whose type is
                // null.
                if (projectInfo.getMigrationType() == migrationType) {
                    projectsList.add(projectInfo);
                }
            }

            return projectsList;
        } finally {
            getReadlock().unlock();
        }
    }

    /**
     * Same as the filtered overload, but takes every project of the group, in the iteration order
     * of its project map.
     */
    public static List<ProjectInfo> getProjectsList(String groupName) throws TransitionException {
        try {
            getReadlock().lock();
            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }

            List<ProjectInfo> projectsList = new ArrayList<>();
            TransitionProjectGroupInfo projectGroupInfo = getGroup(groupName);

            Set<Map.Entry<String, ProjectInfo>> projectMap = projectGroupInfo.getProjectMap().entrySet();
            for (Map.Entry<String, ProjectInfo> projectMapEntry : projectMap) {
                ProjectInfo projectInfo = projectMapEntry.getValue();
                projectsList.add(projectInfo);
            }

            return projectsList;
        } finally {
            getReadlock().unlock();
        }
    }

    /**
     * The existence check and the lookup run under one read lock, so no writer can remove the
     * group between them.
     */
    public static TransitionProjectGroupInfo getGroup(String groupName) throws TransitionException {
        try {
            getReadlock().lock();
            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            return groupPojo.getGroup(groupName);
        } finally {
            getReadlock().unlock();
        }
    }

    /**
     * Builds a ProjectInfo from the three values and delegates to the other overload. It always
     * returns true; any failure is thrown by the delegate.
     */
    public static boolean addProject(String groupName, String projectName, MigrationType migrationType, String projectType) throws TransitionException {
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setName(projectName);
        projectInfo.setMigrationType(migrationType);
        projectInfo.setProjectType(projectType);

        addProject(groupName, projectInfo);
        return true;
    }

    /**
     * Project names are unique across all groups. A name found in any group is refused, with a
     * message that depends on whether that group is the target group.
     */
    public static boolean addProject(String groupName, ProjectInfo projectInfo) throws TransitionException {
        // Check if group exist
        try {
            getWritelock().lock();
            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }
            // getProjectGroupName returns null when no group holds the name, and isNotBlank treats
            // null as free.
            String currentGroup = getProjectGroupName(projectInfo.getName());
            if (StringUtils.isNotBlank(currentGroup)) {
                if (StringUtils.equals(groupName, currentGroup)) {
                    throw new TransitionSessionException(MsgKey.PROJECT_ALREADY_EXIST_IN_GROUP.localize(projectInfo.getName(), groupName));
                } else {
                    throw new TransitionSessionException(MsgKey.PROJECT_ALREADY_EXIST_IN_DIFFERENT_GROUP.localize(projectInfo.getName(), currentGroup));
                }
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            groupPojo.addProject(groupName, projectInfo);
            // Each change writes the whole catalog to the file, not only the changed group.
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * Refuses unless the project is currently in this exact group. A project in no group gives a
     * null current group and so a PROJECT_DOES_NOT_EXIST_IN_GROUP error. Example:
     * removeProject("G", "p") while p sits in H also fails this way.
     */
    public static boolean removeProject(String groupName, String projectName) throws TransitionException {
        // Check if group exist
        try {
            getWritelock().lock();
            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }

            String currentGroup = getProjectGroupName(projectName);
            if (!StringUtils.equals(groupName, currentGroup)) {
                throw new TransitionSessionException(MsgKey.PROJECT_DOES_NOT_EXIST_IN_GROUP.localize(projectName, groupName));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            groupPojo.removeProject(groupName, projectName);
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * The target group must exist, and the source group is whatever getProjectGroupName finds.
     * Moving a project into the group that already holds it removes it and adds it back, so it
     * stays where it was, but the file is still rewritten.
     */
    public static boolean moveProjectToGroup(String projectName, String newGroupName) throws TransitionException {
        try {
            getWritelock().lock();
            String currentGroup = getProjectGroupName(projectName);
            if (!doesGroupExist(newGroupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(newGroupName));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            ProjectInfo projectInfo = groupPojo.getProject(currentGroup, projectName);
            // Removed from the old group before it is added to the new one (which may be the same
            // group). The same ProjectInfo object is moved, not copied.
            groupPojo.removeProject(currentGroup, projectName);
            groupPojo.addProject(newGroupName, projectInfo);
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * Scans each group's project map and returns the key of the first group, in map iteration
     * order, that contains the name. Returns null when no group does.
     */
    public static String getProjectGroupName(String projectName) throws TransitionException {
        try {
            getReadlock().lock();
            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            Map<String, TransitionProjectGroupInfo> groupMap = groupPojo.getProjectGroupMappingInfo();
            for (Map.Entry<String, TransitionProjectGroupInfo> groupEntry : groupMap.entrySet()) {
                Map<String, ProjectInfo> projectMap = groupEntry.getValue().getProjectMap();
                if (projectMap.containsKey(projectName)) {
                    return groupEntry.getKey();
                }
            }
        } finally {
            getReadlock().unlock();
        }

        return null;
    }

    /**
     * Delegates to the cached object's containsGroup, loading the file first if the cache is
     * empty.
     */
    public static boolean doesGroupExist(String groupName) throws TransitionException {
        try {
            getReadlock().lock();
            return getJsonTransitionProjectGroupPojo().containsGroup(groupName);
        } finally {
            getReadlock().unlock();
        }
    }

    /**
     * Fails with PROVIDED_GROUP_ALREADY_EXISTS for a name that is already present. Otherwise it
     * creates an empty group with the given description and saves.
     */
    public static boolean addGroup(String groupName, String description) throws TransitionException {
        // Check if group already exist
        try {
            getWritelock().lock();
            if (doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_ALREADY_EXISTS.localize(groupName));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            groupPojo.addGroup(new TransitionProjectGroupInfo(groupName, description));
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * Only the description is handed to the cached object's modifyGroup; the group's name and
     * projects are not touched here.
     */
    public static boolean modifyGroup(String groupName, String description) throws TransitionException {
        try {
            getWritelock().lock();
            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            groupPojo.modifyGroup(groupName, description);
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * Three checks run in order: the default group is refused first, then an unknown name, then a
     * group that still holds projects. Only an empty group other than the default is removed, so
     * its projects must be moved or removed first.
     */
    public static boolean removeGroup(String groupName) throws TransitionException {
        try {
            getWritelock().lock();
            if (StringUtils.equals(DEFAULT_GROUP, groupName)) {
                throw new TransitionSessionException(MsgKey.DEFAULT_CANNOT_BE_DELETED.localize());
            }

            if (!doesGroupExist(groupName)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupName));
            }

            TransitionProjectGroupInfo projectGroupInfo = getGroup(groupName);
            if (MapUtils.isNotEmpty(projectGroupInfo.getProjectMap())) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_HAS_PROJECTS_AND_CANNOT_BE_DELETED.localize(groupName));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            groupPojo.removeGroup(groupName);
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * The old name must not be the default group and must exist, and the new name must not exist.
     * Renaming a group to its own name therefore fails with PROVIDED_GROUP_ALREADY_EXISTS.
     */
    public static boolean renameGroup(String groupNameOld, String groupNameNew) throws TransitionException {
        try {
            getWritelock().lock();
            if (StringUtils.equals(DEFAULT_GROUP, groupNameOld)) {
                throw new TransitionSessionException(MsgKey.DEFAULT_CANNOT_BE_RENAMED.localize());
            }
            if (!doesGroupExist(groupNameOld)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_DOES_NOT_EXISTS.localize(groupNameOld));
            }

            if (doesGroupExist(groupNameNew)) {
                throw new TransitionSessionException(MsgKey.PROVIDED_GROUP_ALREADY_EXISTS.localize(groupNameNew));
            }

            JsonTransitionProjectGroupPojo groupPojo = getJsonTransitionProjectGroupPojo();
            // The same group object, with its projects, is taken out under the old key and added
            // again after its name is set, so the map key and the stored name agree.
            TransitionProjectGroupInfo groupInfo = groupPojo.getGroup(groupNameOld);
            groupPojo.removeGroup(groupNameOld);

            groupInfo.setName(groupNameNew);
            groupPojo.addGroup(groupInfo);
            saveJsonTransitionProjectGroup(groupPojo);
        } finally {
            getWritelock().unlock();
        }
        return true;
    }

    /**
     * The read lock covers only fetching the set. The caller uses it after the lock is released,
     * so writers are not excluded while it is read.
     */
    public static Set<String> getAllGroupNameSet() throws TransitionException {
        try {
            getReadlock().lock();
            return getJsonTransitionProjectGroupPojo().getProjectGroupMappingInfo().keySet();
        } finally {
            getReadlock().unlock();
        }

    }

    /**
     * As with the name set, the lock is released before the caller reads the returned map.
     */
    public static Map<String, TransitionProjectGroupInfo> getAllProjectGroupMap() throws TransitionException {
        try {
            getReadlock().lock();
            return getJsonTransitionProjectGroupPojo().getProjectGroupMappingInfo();
        } finally {
            getReadlock().unlock();
        }

    }

    /**
     * Does nothing when the project is in no group. Holding the write lock across the lookup and
     * removeProject stops another writer from moving the project in between; removeProject takes
     * the lock again reentrantly. Any TransitionException is rethrown wrapped.
     */
    public static void deleteProjectFromContainingGroup(String projectName) throws TransitionSessionException {
        try {
            getWritelock().lock();
            String projectGroupName = getProjectGroupName(projectName);
            if (StringUtils.isNotBlank(projectGroupName)) {
                removeProject(projectGroupName, projectName);
            }
        } catch(TransitionException e) {
            throw new TransitionSessionException(e);
        } finally {
            getWritelock().unlock();
        }
    }

    /**
     * A project in no group is left as it is, and no error is raised. Passing the same old and new
     * name skips the duplicate check, and the project is simply removed and added back.
     */
    public static void modifyProjectNameInContainingGroup(String oldProjectName, String newProjectName) throws TransitionSessionException {
        try {
            getWritelock().lock();
            // The ProjectInfo is fetched before removal so it survives. The rename is done as
            // remove then add. A new name already held by a project in any group is rejected
            // before the removal, so the project is kept.
            String projectGroupName = getProjectGroupName(oldProjectName);
            if (StringUtils.isNotBlank(projectGroupName)) {
                // Example: renaming p1 in group G to p2 while p2 sits in H throws
                // PROJECT_ALREADY_EXIST_IN_DIFFERENT_GROUP for p2 and H. If p2 sat in G, it would
                // throw PROJECT_ALREADY_EXIST_IN_GROUP instead.
                String newNameGroup = getProjectGroupName(newProjectName);
                if (StringUtils.isNotBlank(newNameGroup) && !StringUtils.equals(oldProjectName, newProjectName)) {
                    throw new TransitionSessionException(StringUtils.equals(projectGroupName, newNameGroup)
                            ? MsgKey.PROJECT_ALREADY_EXIST_IN_GROUP.localize(newProjectName, newNameGroup)
                            : MsgKey.PROJECT_ALREADY_EXIST_IN_DIFFERENT_GROUP.localize(newProjectName, newNameGroup));
                }
                TransitionProjectGroupInfo groupInfo = getGroup(projectGroupName);
                ProjectInfo projectInfo = groupInfo.getProject(oldProjectName);
                // removeProject and addProject each save, so the file is written twice for one
                // rename.
                removeProject(projectGroupName, oldProjectName);
                projectInfo.setName(newProjectName);
                addProject(projectGroupName, projectInfo);
            }
        } catch(TransitionException e) {
            throw new TransitionSessionException(e);
        } finally {
            getWritelock().unlock();
        }
    }

    /**
     * Lazy loader for the cache, run under the MAPPER monitor. When the cache is empty, it parses
     * the file if the file exists; otherwise it builds the initial catalog and writes it so the
     * file exists from then on. A read or parse failure surfaces as a TransitionException and
     * leaves the cache empty.
     */
    private static JsonTransitionProjectGroupPojo getJsonTransitionProjectGroupPojo() throws TransitionException {
        synchronized (MAPPER) {
            if (getProjectGroupPojo() == null) {
                try {
                    if (getTransitionProjectGroupFile().exists()) {
                        setProjectGroupPojo(MAPPER.readValue(getTransitionProjectGroupFile(), JsonTransitionProjectGroupPojo.class));
                    } else {
                        setProjectGroupPojo(JsonTransitionProjectGroupPojo.initializeProjectGroupPojo());
                        saveJsonTransitionProjectGroup(getProjectGroupPojo());
                    }
                } catch (IOException e) {
                    throw new TransitionException(e);
                }
            }
            return getProjectGroupPojo();
        }
    }

    /**
     * Writes the whole object to the file, replacing its content. On an IOException the cache is
     * cleared, so the unsaved change in memory is dropped and the next access reloads from disk.
     * Otherwise the method always returns true.
     */
    private static boolean saveJsonTransitionProjectGroup(JsonTransitionProjectGroupPojo groupPojo) throws TransitionException {
        synchronized (MAPPER) {
            try {
                MAPPER.writeValue(getTransitionProjectGroupFile(), groupPojo);
            } catch (IOException e) {
                setProjectGroupPojo(null);
                throw new TransitionException(e);
            }
        }

        return true;
    }

    /**
     * The directory comes from the option store's DATA_DIR setting, and a ConfigurationException
     * is wrapped.
     */
    private static File getTransitionProjectGroupDir() throws TransitionException {
        try {
            return TransitionEnvironmentProperties.DATA_DIR.get(getOptionValueStore());
        } catch (ConfigurationException e) {
            throw new TransitionException(e);
        }
    }

    /**
     * The path is resolved on each call rather than being cached here.
     */
    private static File getTransitionProjectGroupFile() throws TransitionException {
        return new File(getTransitionProjectGroupDir(), PROJECT_GROUP_FILE_NAME);
    }

    private static OptionValueStore getOptionValueStore() throws ConfigurationException {
        return TransitionOptionValueStore.getOptionValueStore();
    }

    private static JsonTransitionProjectGroupPojo getProjectGroupPojo() {
        return projectGroupPojo;
    }

    private static void setProjectGroupPojo(JsonTransitionProjectGroupPojo projectGroupPojo) {
        TransitionProjectGroupUtil.projectGroupPojo = projectGroupPojo;
    }

    /**
     * The cached catalog that all callers share; null means it is not loaded yet or was dropped
     * after a failed write. It is only touched through the accessors above, from inside the MAPPER
     * monitor.
     */
    private static JsonTransitionProjectGroupPojo projectGroupPojo;

    private TransitionProjectGroupUtil() {
    }

    /**
     * Public, so outside code can hold the same locks across several calls. The rule against
     * taking the write lock while holding the read lock applies there too.
     */
    public static ReadLock getReadlock() {
        return READ_LOCK;
    }

    public static WriteLock getWritelock() {
        return WRITE_LOCK;
    }
}
