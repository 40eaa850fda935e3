/*
 * Groups transition projects under a group name with plain accessors. The setter stores the given
 * list itself and the getter returns it, so changes made through either reference are seen by the
 * group. The list is null until set.
 */
package com.soltevo.transition.gui.shared.cft;

import java.io.Serializable;
import java.util.List;

public class TransitionCftProjectGroup implements Serializable {

    private static final long serialVersionUID = 8092822612497330690L;
    private String projectGroupName;
    private List<TransitionCftProject> projectList;

    public String getProjectGroupName() {
        return projectGroupName;
    }

    public void setProjectGroupName(String projectGroupName) {
        this.projectGroupName = projectGroupName;
    }

    public List<TransitionCftProject> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<TransitionCftProject> projectList) {
        this.projectList = projectList;
    }

}
