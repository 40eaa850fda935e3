package com.soltevo.transition.common.container;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CftSVMMappingInfo. Container class for storing the svm mapping information for a particular source controller.
 *
 */
public class CftSVMMappingInfo {

    /** The v filer svm info map. vfilerName vs svm name */
    private transient Map<String, String> vFilerSVMInfoMap = new HashMap<String, String>();

    /**
     * Gets the v filer svm info map.
     * @return the v filer svm info map
     */
    public Map<String, String> getvFilerSVMInfoMap() {
        // Keyed by vfiler name; mapping a vfiler a second time replaces its earlier SVM.
        return vFilerSVMInfoMap;
    }

    /**
     * Sets the v filer svm info map.
     * @param vFilerSVMInfoMap the v filer svm info map
     */
    public void setvFilerSVMInfoMap(Map<String, String> vFilerSVMInfoMap) {
        this.vFilerSVMInfoMap = vFilerSVMInfoMap;
    }

    /**
     * Adds the sVM mapping. Method called to add a svm mapping for a vfiler for the particular source controller.
     *
     * @param vFiler the v filer
     * @param svmName the svm name
     */
    public void addSVMMapping(String vFiler, String svmName) {
        // The setter accepts null, so the map is created again here before writing.
        if (getvFilerSVMInfoMap() == null) {
            setvFilerSVMInfoMap(new HashMap<String, String>());
        }
        getvFilerSVMInfoMap().put(vFiler, svmName);
    }

    /**
     * Removes the sVM mapping. Method to remove the svm mapping for a vfiler related to a particular source
     * controller.
     *
     * @param vFiler the v filer
     */
    public void removeSVMMapping(String vFiler) {
        // Does nothing if the map was set to null or the vfiler is not mapped.
        if (getvFilerSVMInfoMap() != null) {
            getvFilerSVMInfoMap().remove(vFiler);
        }
    }

    /**
     * Retrieve mapped svm for v filer. Method to retrieve the mapped SVM name for a particular vfiler name.
     *
     * @param vfilerName the v filer name
     * @return the mapped SVM name
     */
    public String retrieveMappedSVMForVFiler(String vfilerName) {
        // Null means either no mapping for the vfiler or no map at all.
        String mappedSVM = null;
        if (getvFilerSVMInfoMap() != null) {
            mappedSVM = getvFilerSVMInfoMap().get(vfilerName);
        }
        return mappedSVM;
    }
}
