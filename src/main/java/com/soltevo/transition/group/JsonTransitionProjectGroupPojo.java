/*
 * Acts as the root JSON object for project groups, mapping each group name to a
 * TransitionProjectGroupInfo that holds that group's projects by name. initializeProjectGroupPojo
 * seeds a store with only the default group. Group-level edits for a name that is not in the map
 * do nothing, and lookups for such a name return null. Only addGroup recreates a null map; every
 * other method dereferences the map directly.
 */
package com.soltevo.transition.group;

import com.soltevo.transition.common.shared.utils.MigrationType;

import java.util.HashMap;
import java.util.Map;

/**
 * POJO mapping group names to their project group info.
 */
class JsonTransitionProjectGroupPojo
{
    /**
     * Each key must equal its value's getName(). addGroup and renameGroup keep the two in step.
     */
    private Map<String, TransitionProjectGroupInfo> projectGroupMappingInfo;

    public JsonTransitionProjectGroupPojo()
    {
        projectGroupMappingInfo = new HashMap<>();
    }

    public Map<String, TransitionProjectGroupInfo> getProjectGroupMappingInfo()
    {
        return projectGroupMappingInfo;
    }

    public void setProjectGroupMappingInfo(Map<String, TransitionProjectGroupInfo> projectGroupMappingInfo)
    {
        this.projectGroupMappingInfo = projectGroupMappingInfo;
    }

    /**
     * Putting by name replaces any existing group of the same name, including that group's
     * projects.
     */
    public void addGroup(TransitionProjectGroupInfo groupInfo)
    {
        if (getProjectGroupMappingInfo() == null)
        {
            setProjectGroupMappingInfo(new HashMap<String, TransitionProjectGroupInfo>());
        }
        getProjectGroupMappingInfo().put(groupInfo.getName(), groupInfo);
    }

    /**
     * The default group starts with an empty project map, so a fresh store holds exactly one
     * group.
     */
    public static JsonTransitionProjectGroupPojo initializeProjectGroupPojo()
    {
        JsonTransitionProjectGroupPojo pojo = new JsonTransitionProjectGroupPojo();
        TransitionProjectGroupInfo defaultGroupInfo = new TransitionProjectGroupInfo(
                "Default_Group",
                "Default project group");
        pojo.addGroup(defaultGroupInfo);
        return pojo;

    }

    public boolean containsGroup(String groupName)
    {
        return getProjectGroupMappingInfo().containsKey(groupName);
    }

    /**
     * Changes the stored object in place, so no re-put is needed. An unknown group is ignored.
     */
    public void modifyGroup(String groupName, String description)
    {
        if (getProjectGroupMappingInfo().get(groupName) != null)
        {
            getProjectGroupMappingInfo().get(groupName).setDescription(description);
        }
    }

    public void removeGroup(String groupName)
    {
        if (getProjectGroupMappingInfo().get(groupName) != null)
        {
            getProjectGroupMappingInfo().remove(groupName);
        }
    }

    /**
     * Returns null when the group is absent or is mapped to null.
     */
    public TransitionProjectGroupInfo getGroup(String groupName)
    {
        TransitionProjectGroupInfo groupInfo = null;
        if (getProjectGroupMappingInfo().get(groupName) != null)
        {
            groupInfo = getProjectGroupMappingInfo().get(groupName);
        }
        return groupInfo;
    }

    /**
     * Builds the ProjectInfo and delegates. If the group does not exist, the project is dropped
     * without notice.
     */
    public void addProject(String groupName, String projectName, MigrationType migrationType, String projectType)
    {
        addProject(groupName, new ProjectInfo(projectName, migrationType, projectType));
    }

    public void addProject(String groupName, ProjectInfo projectInfo)
    {
        if (getProjectGroupMappingInfo().get(groupName) != null)
        {
            getProjectGroupMappingInfo().get(groupName).addProject(projectInfo);
        }
    }

    public void removeProject(String groupName, String projectName)
    {
        if (getProjectGroupMappingInfo().get(groupName) != null)
        {
            getProjectGroupMappingInfo().get(groupName).removeProject(projectName);
        }
    }

    /**
     * Returns null when either the group or the project inside it is missing.
     */
    public ProjectInfo getProject(String groupName, String projectName)
    {
        ProjectInfo projectInfo = null;
        if (getProjectGroupMappingInfo().get(groupName) != null)
        {
            projectInfo = getProjectGroupMappingInfo().get(groupName).getProject(projectName);
        }
        return projectInfo;
    }

    /**
     * Example: renaming A to B removes key A, sets the object's name to B and puts it under B. If
     * B already existed, that group and its projects are replaced. An unknown old name changes
     * nothing.
     */
    public void renameGroup(String oldGroupName, String newGroupName)
    {
        if (getProjectGroupMappingInfo().get(oldGroupName) != null)
        {
            TransitionProjectGroupInfo groupInfo = getProjectGroupMappingInfo().get(oldGroupName);
            getProjectGroupMappingInfo().remove(oldGroupName);
            groupInfo.setName(newGroupName);
            getProjectGroupMappingInfo().put(newGroupName, groupInfo);
        }
    }
}
