package com.soltevo.transition.api.transition.cft;

import com.soltevo.common.zapi.annotation.Element;
import com.soltevo.common.zapi.annotation.Optional;
import com.soltevo.common.zapi.annotation.Type;
import com.soltevo.common.zapi.annotation.Typedef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Maps the "transition-projectgroup-info" typedef: one project group and its projects.
 */
@Typedef("transition-projectgroup-info")
public class TransitionProjectgroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that an unset count stays null, which is distinct from a count of zero.
     */
    private Long projectCount;

    private String projectgroupName;

    private List<TransitionProjectInfo> projects;

    public TransitionProjectgroupInfo() {
    }

    /**
     * Number of projects in the group.
     */
    @Element("project-count")
    @Type("integer")
    @Optional
    public void setProjectCount(Long projectCount) {
        this.projectCount = projectCount;
    }

    public Long getProjectCount() {
        return this.projectCount;
    }

    public TransitionProjectgroupInfo withProjectCount(Long projectCount) {
        this.projectCount = projectCount;
        return this;
    }

    /**
     * Name of the project group.
     */
    @Element("projectgroup-name")
    @Type("string")
    @Optional
    public void setProjectgroupName(String projectgroupName) {
        this.projectgroupName = projectgroupName;
    }

    public String getProjectgroupName() {
        return this.projectgroupName;
    }

    public TransitionProjectgroupInfo withProjectgroupName(String projectgroupName) {
        this.projectgroupName = projectgroupName;
        return this;
    }

    /**
     * Projects of the group.
     */
    @Element("projects")
    @Type("transition-project-info[]")
    @Optional
    public void setProjects(List<TransitionProjectInfo> projects) {
        this.projects = projects;
    }

    public List<TransitionProjectInfo> getProjects() {
        return this.projects;
    }

    public TransitionProjectgroupInfo withProjects(List<TransitionProjectInfo> projects) {
        this.projects = projects;
        return this;
    }

    /**
     * The array is copied into a new ArrayList, so the list can grow and later writes to the array
     * do not reach it. The List overload above stores the caller's list itself.
     */
    public TransitionProjectgroupInfo withProjects(TransitionProjectInfo... projects) {
        this.projects = new ArrayList<>(Arrays.asList(projects));
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransitionProjectgroupInfo)) {
            return false;
        }
        TransitionProjectgroupInfo that = ((TransitionProjectgroupInfo) obj);
        // All three fields take part. Lists compare element by element and in order, so the same
        // projects in another order are not equal.
        return new EqualsBuilder().append(this.projectCount, that.projectCount).append(this.projectgroupName, that.projectgroupName).append(this.projects, that.projects).isEquals();
    }

    @Override
    public int hashCode() {
        // This hash must use the same fields as equals. Changing a field after the object is put
        // in a hash set or map changes its hash.
        return new HashCodeBuilder().append(this.projectCount).append(this.projectgroupName).append(this.projects).toHashCode();
    }

}
