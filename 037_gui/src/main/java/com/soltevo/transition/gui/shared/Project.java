/*
 * Serializable project that holds an ordered list of sub-projects, along with a name, status,
 * error message and the name of the sub-project being configured. Lookups scan that list linearly.
 * The fetchMatchingSubproject overloads and getSubProject return the first match in list order, or
 * null. getSubprojectMap groups the list by type, getNextUnconfiguredSubproject uses that grouping
 * to pick what still needs configuring, and fetchAssociatedSubproject pairs the first two entries.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Project implements Serializable {

    private static final long serialVersionUID = -162009797650265368L;

    private String name;
    private String erorMsg;
    private boolean active;
    private String status;
    private String currentConfSubProjectName;
    private int subProjectIndex = 1;
    private List<SubProject> subProjects = new ArrayList<SubProject>();

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubProject> getSubProjects() {
        return subProjects;
    }

    public void setSubProjects(List<SubProject> subProjects) {
        this.subProjects = subProjects;
    }

    public void addSubProject(SubProject subProject) {
        this.subProjects.add(subProject);
    }

    public int getSubProjectIndex() {
        return subProjectIndex;
    }

    public void setSubProjectIndex(int subProjectIndex) {
        this.subProjectIndex = subProjectIndex;
    }

    public String getErorMsg() {
        return erorMsg;
    }

    public void setErorMsg(String erorMsg) {
        this.erorMsg = erorMsg;
    }

    public String getCurrentConfSubProjectName() {
        return currentConfSubProjectName;
    }

    public void setCurrentConfSubProjectName(
            String currentConfSubProjectName) {
        this.currentConfSubProjectName = currentConfSubProjectName;
    }

    public String getStatus()
    {
      return status;
    }
    public void setStatus(String status)
    {
      this.status = status;
    }

    /**
     * Filer and vfiler names must match exactly. The type matches ignoring case, or when either
     * side is STANDALONE: a PRIMARY request still returns a STANDALONE sub-project on the same
     * filer and vfiler, and a STANDALONE request accepts any type.
     */
    public SubProject fetchMatchingSubproject(String filername, String vfilerName, String type) {
        for (SubProject subproject : getSubProjects()) {
            if (null != subproject
                    && subproject.getFilerName().equals(filername)
                    && subproject.getvFilerName().equals(vfilerName)
                    && (subproject.getType().equalsIgnoreCase(type) ||
                    "STANDALONE".equalsIgnoreCase(subproject.getType()) ||
                    "STANDALONE".equalsIgnoreCase(type))) {
                return subproject;
            }
        }
        return null;
    }

    /**
     * Unlike the three-argument overload, this one ignores the vfiler and gives STANDALONE no
     * special treatment, so the type must match ignoring case.
     */
    public SubProject fetchMatchingSubproject(String filername, String type) {
        for (SubProject subproject : getSubProjects()) {
            if (null != subproject
                    && subproject.getFilerName().equals(filername)
                    && subproject.getType().equalsIgnoreCase(type)) {
                return subproject;
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive name and skips null entries in the list.
     */
    public SubProject fetchMatchingSubproject(String subprojectName) {
        for (SubProject subproject : getSubProjects()) {
            if (null != subproject
                    && subproject.getName().equals(subprojectName)) {
                return subproject;
            }
        }
        return null;
    }

    // Finds the subproject on the given filer that contains the volume.
    public SubProject fetchMatchingSubproject(Volume volume, String filername) {
        // Returns null without scanning when the volume is null or has a null or empty name.
        // Containment relies on the sub-project's volume list and its equals test on Volume.
        if ((null != volume) && (null != volume.getName()) && !"".equals(volume.getName()) && (null != getSubProjects())) {
            for (SubProject subproject : getSubProjects()) {
                if (null != subproject
                        && subproject.getAllVolumes().contains(volume) && subproject.getFilerName().equals(filername)) {
                    return subproject;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the fetch overloads, this does not skip null entries. An empty list and a missing
     * name both yield null.
     */
    public SubProject getSubProject(String name) {
        SubProject matchingSubPrj = null;

        if (getSubProjects() != null && !getSubProjects().isEmpty()) {
            for (SubProject subPrj : getSubProjects()) {
                if (subPrj.getName().equals(name)) {
                    matchingSubPrj = subPrj;
                    break;
                }
            }
            return matchingSubPrj;
        } else {
            return matchingSubPrj;
        }

    }

    /**
     * Groups sub-projects by their exact type string and keeps list order within each group; for
     * example, A PRIMARY, B SECONDARY, C PRIMARY gives PRIMARY to A and C, and SECONDARY to B.
     */
    public Map<String, List<SubProject>> getSubprojectMap() {
        Map<String, List<SubProject>> subprojectMap = new HashMap<String, List<SubProject>>();
        if (null != getSubProjects()) {
            for (SubProject subproject : getSubProjects()) {
                if (null != subproject) {
                    String type = subproject.getType();
                    // A new list is created the first time a type is seen, and later sub-projects
                    // of that type are appended to it.
                    if (subprojectMap.isEmpty()
                            || !subprojectMap.containsKey(type)) {
                        List<SubProject> subprojects = new ArrayList<SubProject>();
                        subprojects.add(subproject);
                        subprojectMap.put(type, subprojects);
                    } else {
                        if (subprojectMap.containsKey(type)) {
                            subprojectMap.get(type).add(subproject);
                        }
                    }
                }
            }
        }
        return subprojectMap;
    }

    /**
     * Only the first sub-project of each type counts, and the type keys are matched in upper case.
     * When PRIMARY and SECONDARY both exist, the secondary is offered before the primary;
     * otherwise the first STANDALONE one is offered. An empty string means nothing is left; for
     * example, a complete secondary and an incomplete primary return the primary's name.
     */
    public String getNextUnconfiguredSubproject() {
        Map<String, List<SubProject>> subprojectMap = getSubprojectMap();
        SubProject primarySubproject = null;
        SubProject secondarySubproject = null;
        if (null != subprojectMap) {
            if ((null != subprojectMap.get("PRIMARY"))
                    && (null != subprojectMap.get("SECONDARY"))) {
                primarySubproject = subprojectMap.get("PRIMARY").get(0);
                secondarySubproject = subprojectMap.get("SECONDARY").get(0);
                if (!secondarySubproject.isConfigurationComplete()) {
                    return secondarySubproject.getName();
                } else if (!primarySubproject.isConfigurationComplete()) {
                    return primarySubproject.getName();
                }
            } else if (null != subprojectMap.get("STANDALONE")) {
                SubProject subproject = subprojectMap.get("STANDALONE").get(0);
                if (!subproject.isConfigurationComplete()) {
                    return subproject.getName();
                }
            }
        }
        return "";
    }
    
    /**
     * Treats the first two entries as a pair: naming one returns the other. It returns null when
     * there are fewer than two entries or the name matches neither of them, and later entries are
     * never considered.
     */
    public SubProject fetchAssociatedSubproject(String sessionName){
        List<SubProject> subProjects = getSubProjects();
        if(subProjects != null && subProjects.size() > 1){
            if(subProjects.get(0).getName().equals(sessionName)){
                return subProjects.get(1);
            } else if(subProjects.get(1).getName().equals(sessionName)){
                return subProjects.get(0);
            } else{
                return null;
            }
        } else{
            return null;
        }
    }

}
