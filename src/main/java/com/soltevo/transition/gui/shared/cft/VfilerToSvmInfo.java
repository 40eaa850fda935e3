package com.soltevo.transition.gui.shared.cft;

import com.soltevo.transition.gui.shared.MountPolicyInformation;

import java.io.Serializable;
import java.util.Map;

/**
 * Data container which stores information for Vfiler - Svm Mapping per controller
 *
 *
 */
public class VfilerToSvmInfo implements Serializable {

    private static final long serialVersionUID = 7917293067245577849L;

    /* Instance variable to store controller name for which vFiler belongs */
    private String controllerName;

    /* Instance variable to store the vFiler name */
    private String vFilerName;

    /* Instance variable to get the list of Svms */
    private Map<String, SvmStatusInformation> svmMap;

    /* Instance variable to store the selected Svm */
    private String selectedSVM;

    /* Instance variable to store the type of Svm */
    private String svmType;

    /* Mapped SVM type - Initial it can be Default or DR svm */
    private String mappedSvmType;

    /* Mapped SVM name */
    private String mappedSVM;

    /* Instance variable to check whether mapping is editable or not */
    private boolean isMappingEditable = false;

    /* Instance variable to get tool tip for the svm when mapping of resource fails */
    private SvmStatusInformation svmStatusInformation;

    /* Instance variable to store the vFiler Status and to display Error Message dialog */
    private VfilerUnitStatus vfilerUnitStatus;

    /**
     * Junction path choices, keyed by path; null until set.
     */
    private Map<String, MountPolicyInformation> junctionPathSelectableMap;
    /**
     * The mapped path and the current path are kept apart so an edited value can be compared with
     * the current one.
     */
    private String mappedJunctionPath;
    private String currentJunctionPath;
    /**
     * Defaults to true, unlike isMappingEditable.
     */
    private boolean junctionPathEditable = true;

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getvFilerName() {
        return vFilerName;
    }

    public void setvFilerName(String vFilerName) {
        this.vFilerName = vFilerName;
    }

    public String getSelectedSVM() {
        return selectedSVM;
    }

    public void setSelectedSVM(String selectedSVM) {
        this.selectedSVM = selectedSVM;
    }

    public String getSvmType() {
        return svmType;
    }

    public void setSvmType(String svmType) {
        this.svmType = svmType;
    }

    public SvmStatusInformation getSvmStatusInformation() {
        return svmStatusInformation;
    }

    public void setSvmStatusInformation(SvmStatusInformation svmStatusInformation) {
        this.svmStatusInformation = svmStatusInformation;
    }

    public VfilerUnitStatus getVfilerUnitStatus() {
        return vfilerUnitStatus;
    }

    public void setVfilerUnitStatus(VfilerUnitStatus vfilerUnitStatus) {
        this.vfilerUnitStatus = vfilerUnitStatus;
    }

    public Map<String, SvmStatusInformation> getSvmMap() {
        return svmMap;
    }

    public void setSvmMap(Map<String, SvmStatusInformation> svmMap) {
        this.svmMap = svmMap;
    }

    public boolean isMappingEditable() {
        return isMappingEditable;
    }

    /**
     * Takes a boxed Boolean but stores a primitive, so passing null throws a NullPointerException
     * on unboxing.
     */
    public void setMappingEditable(Boolean isMappedEditable) {
        this.isMappingEditable = isMappedEditable;
    }

    public String getMappedSVM() {
        return mappedSVM;
    }

    public void setMappedSVM(String mappedSVM) {
        this.mappedSVM = mappedSVM;
    }

    public String getMappedSvmType() {
        return mappedSvmType;
    }

    public void setMappedSvmType(String mappedSvmType) {
        this.mappedSvmType = mappedSvmType;
    }

    public String getMappedJunctionPath() {
        return mappedJunctionPath;
    }

    public void setMappedJunctionPath(String mappedJunctionPath) {
        this.mappedJunctionPath = mappedJunctionPath;
    }

    public String getCurrentJunctionPath() {
        return currentJunctionPath;
    }

    public void setCurrentJunctionPath(String currentJunctionPath) {
        this.currentJunctionPath = currentJunctionPath;
    }

    public boolean isJunctionPathEditable() {
        return junctionPathEditable;
    }

    public void setJunctionPathEditable(boolean junctionPathEditable) {
        this.junctionPathEditable = junctionPathEditable;
    }

    public Map<String, MountPolicyInformation> getJunctionPathSelectableMap() {
        return junctionPathSelectableMap;
    }

    public void setJunctionPathSelectableMap(Map<String, MountPolicyInformation> junctionPathSelectableMap) {
        this.junctionPathSelectableMap = junctionPathSelectableMap;
    }

}
