/*
 * Describes one project group: its name, its description and its projects keyed by project name.
 * The add, remove and get methods check for a null project map, which can only come from
 * setProjectMap, and then do nothing or return null.
 */
package com.soltevo.transition.group;

import java.util.HashMap;
import java.util.Map;

public final class TransitionProjectGroupInfo
{
    private transient String name;
    private transient String description;
    private transient Map<String, ProjectInfo> projectMap;

    public TransitionProjectGroupInfo()
    {
        projectMap = new HashMap<>();
    }

    public TransitionProjectGroupInfo(String name, String description)
    {
        this.name = name;
        this.description = description;
        this.projectMap = new HashMap<>();
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Map<String, ProjectInfo> getProjectMap()
    {
        return projectMap;
    }

    public void setProjectMap(Map<String, ProjectInfo> projectMap)
    {
        this.projectMap = projectMap;
    }

    /**
     * Stores the project under its own getName(), so adding a project with an existing name
     * replaces the earlier entry.
     */
    public void addProject(ProjectInfo projectInfo)
    {
        if (getProjectMap() != null)
        {
            getProjectMap().put(projectInfo.getName(), projectInfo);
        }
    }

    public void removeProject(String projectName)
    {
        if (getProjectMap() != null)
        {
            getProjectMap().remove(projectName);
        }
    }

    /**
     * Returns null both when the project is absent and when the map is null.
     */
    public ProjectInfo getProject(String projectName)
    {
        ProjectInfo projectInfo = null;
        if (getProjectMap() != null)
        {
            projectInfo = getProjectMap().get(projectName);
        }
        return projectInfo;
    }
}
