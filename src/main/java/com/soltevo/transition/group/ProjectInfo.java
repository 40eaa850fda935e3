package com.soltevo.transition.group;

import com.soltevo.transition.common.shared.utils.MigrationType;

/**
 * A project listed in a project group: its name, its migration type and its project type.
 */
public class ProjectInfo
{
    private String name;
    private MigrationType migrationType;
    private String projectType;

    /**
     * The empty constructor leaves all three fields null until the setters fill them.
     */
    public ProjectInfo()
    {
    }

    /**
     * Stores the values as given; none of them is checked for null or empty.
     */
    public ProjectInfo(String name, MigrationType migrationType, String projectType)
    {
        this.name = name;
        this.migrationType = migrationType;
        this.projectType = projectType;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public MigrationType getMigrationType()
    {
        return migrationType;
    }

    public void setMigrationType(MigrationType migrationType)
    {
        this.migrationType = migrationType;
    }

    public String getProjectType()
    {
        return projectType;
    }

    public void setProjectType(String projectType)
    {
        this.projectType = projectType;
    }
}
