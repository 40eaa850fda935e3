/*
 * Holds a project: its name, status, active flag, error message, session grid rows and an ordered
 * list of subprojects. Most methods search that list by filer, vFiler, type, name or a contained
 * volume. getSubprojectMap groups the list by type; getNextUnconfiguredSubproject and
 * getPrimaryStorageInfo then look only at the first subproject under each type key.
 * removeVolumeFromPrimaryStorageMap edits the map that getPrimaryStorageInfo returns.
 */
package com.soltevo.transition.gui.shared;

import com.soltevo.transition.gui.client.models.SessionGridModel;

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
    private List<SessionGridModel> sessionGridStoreList;
    
    public List<SessionGridModel> getSessionGridStoreList() {
        return sessionGridStoreList;
    }

    public void setSessionGridStoreList(List<SessionGridModel> sessionGridStoreList) {
        this.sessionGridStoreList = sessionGridStoreList;
    }

    private int subProjectIndex=1;
    private List<SubProject> subProjects;

    private String currentConfSubProjectName;

    /**
     * Creates an empty subproject list so addSubProject works at once; setSubProjects can later
     * replace it with any list.
     */
    public Project()
    {
        this.subProjectIndex = 1;
        this.subProjects = new ArrayList<SubProject>();
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<SubProject> getSubProjects()
    {
        return subProjects;
    }

    public void setSubProjects(List<SubProject> subProjects)
    {
        this.subProjects = subProjects;
    }

    public void addSubProject(SubProject subProject)
    {
        this.subProjects.add(subProject);
    }

    public int getSubProjectIndex()
    {
        return subProjectIndex;
    }

    public void setSubProjectIndex(int subProjectIndex)
    {
        this.subProjectIndex = subProjectIndex;
    }

    public String getErorMsg()
    {
        return erorMsg;
    }

    public void setErorMsg(String erorMsg)
    {
        this.erorMsg = erorMsg;
    }

    public String getCurrentConfSubProjectName()
    {
        return currentConfSubProjectName;
    }

    public void setCurrentConfSubProjectName(String currentConfSubProjectName)
    {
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
     * Requires an exact, case-sensitive match of filer and vFiler name, then accepts the
     * subproject when the types match ignoring case or either side is STANDALONE. For example,
     * asking for type "STANDALONE" returns the first subproject with that filer and vFiler,
     * whatever its type.
     */
    public SubProject fetchMatchingSubproject(String filername, String vfilerName, String type) {
        for (SubProject subproject : getSubProjects()) {
            if ( null != subproject && subproject.getFilerName().equals(filername) && subproject.getvFilerName().equals(vfilerName) ) {
                if(subproject.getType().equalsIgnoreCase(type) || "STANDALONE".equalsIgnoreCase(subproject.getType()) || "STANDALONE".equalsIgnoreCase(type)){//a STANDALONE session pairs with any type
                return subproject;
            }
        }
        }
        return null;
    }
    
    /**
     * Matches filer name exactly and type ignoring case, with no STANDALONE wildcard and no vFiler
     * check.
     */
    public SubProject fetchMatchingSubproject(String filername, String type) {
        for (SubProject subproject : getSubProjects()) {
            if ( null != subproject && subproject.getFilerName().equals(filername) ) {
                if(subproject.getType().equalsIgnoreCase(type)) {
                    return subproject;
                }
            }
        }
        return null;
    }
    
    public SubProject fetchMatchingSubproject(String subprojectName){
        for (SubProject subproject : getSubProjects()) {
            if ( null != subproject && subproject.getName().equals(subprojectName)) {
                return subproject;
            }
        }
        return null;
    }
    
    /**
     * Returns null at once for a null volume or one with a null or empty name. Otherwise it
     * returns the first subproject on the given filer whose volume list contains the volume, using
     * the volume's equals.
     */
    public SubProject fetchMatchingSubproject(Volume volume, String filername) {
        if ( null != volume && null != volume.getName() && !"".equals(volume.getName()) && null != getSubProjects()) {
            for (SubProject subproject : getSubProjects()) {
                if ( null != subproject && subproject.getAllVolumes().contains(volume) && subproject.getFilerName().equals(filername)) {
                    return subproject;
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the first subproject whose name equals the argument exactly, or null when the list
     * is null, empty or has no match.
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
        }
        return matchingSubPrj;
    }
    
    /**
     * Groups non-null subprojects by type string, keeping list order inside each group: the first
     * subproject of a type creates its list and later ones are appended. For example, the order
     * PRIMARY A, SECONDARY B, PRIMARY C gives PRIMARY [A, C] and SECONDARY [B].
     */
    public Map<String, List<SubProject>> getSubprojectMap(){
        String type;
        Map<String, List<SubProject>> subprojectMap = new HashMap<String, List<SubProject>>();
        if(null != getSubProjects()){
            for (SubProject subproject : getSubProjects()) {
                if(null != subproject){
                    type = subproject.getType();
                    List<SubProject> subprojects;
                    
                    if(subprojectMap.isEmpty() || !subprojectMap.containsKey(type)){
                        subprojects = new ArrayList<SubProject>();
                        subprojects.add(subproject);
                        subprojectMap.put(type, subprojects);
                    }else{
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
     * Uses only the first subproject under each type. When both PRIMARY and SECONDARY exist, an
     * incomplete secondary is returned before an incomplete primary; STANDALONE is consulted only
     * when that pair is absent. Returns an empty string when the candidates are complete or when
     * no usable type is present.
     */
    public String getNextUnconfiguredSubproject(){
        Map<String, List<SubProject>> subprojectMap = getSubprojectMap();
        SubProject primarySubproject = null; 
        SubProject secondarySubproject = null;
        SubProject subproject;
        
        if(null != subprojectMap){
            if (null != subprojectMap.get("PRIMARY")
                    && null != subprojectMap.get("SECONDARY")) {
                primarySubproject = subprojectMap.get("PRIMARY").get(0);
                secondarySubproject = subprojectMap.get("SECONDARY").get(0);
                if (!secondarySubproject.isConfigurationComplete()) {
                    return secondarySubproject.getName();
                }else if (!primarySubproject.isConfigurationComplete()) {
                    return primarySubproject.getName();
                } 
            }else if (null != subprojectMap.get("STANDALONE")) {
                subproject = subprojectMap.get("STANDALONE").get(0);
                if (!subproject.isConfigurationComplete()) {
                    return subproject.getName();
                }
             }
        }
        return "";
    }
    
    /**
     * Treats the first two list entries as a pair, so a name equal to one of them returns the
     * other. Returns null with fewer than two subprojects or when the name matches neither.
     */
    public SubProject fetchAssociatedSubproject(String sessionName){
        List<SubProject> subProjectsRef = getSubProjects();
        if(subProjectsRef != null && subProjectsRef.size() >  1 ){ //Has at least 2 subprojects
            if(subProjectsRef.get(0).getName().equals(sessionName))
            {
                return subProjectsRef.get(1);
            }
            else if(subProjectsRef.get(1).getName().equals(sessionName))
            {
                return subProjectsRef.get(0);
            }
        }
        return null;
    }
    
    
    /**
     * Reads the map from the first SECONDARY subproject only, and returns null when there is none.
     */
    public Map<String, PrimaryStorageInfo> getPrimaryStorageInfo() {
        Map<String, List<SubProject>> subprojectMap = getSubprojectMap();
        SubProject secondarySubproject = null;
        if (null != subprojectMap) {
            if (null != subprojectMap.get("SECONDARY")) {
                secondarySubproject = subprojectMap.get("SECONDARY").get(0);
                if (null != secondarySubproject) {
                    return secondarySubproject.getPrimaryStorageInfo();
                }
            }
        }
        return null;
    }

    
    /**
     * Asks each primary storage entry in turn to remove the pair for this subproject's type and
     * the volume name, and stops after the first entry that reports a removal.
     */
    public void removeVolumeFromPrimaryStorageMap(SubProject subproject, String volumeName) {
        Map<String, PrimaryStorageInfo> primaryStorageInfoMap = getPrimaryStorageInfo();
        if (null != primaryStorageInfoMap) {
            for (Map.Entry<String, PrimaryStorageInfo> entry : primaryStorageInfoMap.entrySet()) {
                PrimaryStorageInfo info = entry.getValue();
                if (info.removeVolumePair(subproject.getType(), volumeName)) {
                    break;
                }
            }
        } 
    }
}
