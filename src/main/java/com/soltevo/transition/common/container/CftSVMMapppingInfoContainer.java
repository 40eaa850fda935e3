package com.soltevo.transition.common.container;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class CftSVMMapppingInfoContainer. Container class for maintaining the vfiler and SVM mapping relationships
 * at a source hostname level.
 *
 */
public class CftSVMMapppingInfoContainer {

    /** The controller svm mapping info. Source controller host name vs SVM mapping info */
    private transient Map<String, CftSVMMappingInfo> controllerSVMMappingInfo = new HashMap<String, CftSVMMappingInfo>();

    /**
     * Gets the controller svm mapping info.
     * @return the controller svm mapping info
     */
    public Map<String, CftSVMMappingInfo> getControllerSVMMappingInfo() {
        // Keyed by source controller host name; each value holds that controller's vfiler-to-SVM
        // map.
        return controllerSVMMappingInfo;
    }

    /**
     * Sets the controller svm mapping info.
     * @param controllerSVMMappingInfo the controller svm mapping info
     */
    public void setControllerSVMMappingInfo(Map<String, CftSVMMappingInfo> controllerSVMMappingInfo) {
        this.controllerSVMMappingInfo = controllerSVMMappingInfo;
    }

    /**
     * Adds the sVM mapping. Method to add a mapping between a vfiler and an SVM for a particular source controller
     * in the provided map.
     *
     * @param controller the controller
     * @param vFiler the v filer
     * @param svmName the svm name
     */
    public void addSVMMapping(String controller, String vFiler, String svmName) {
        // The per-controller entry is created on first use, so adding a mapping never fails on an
        // unknown controller.
        if (!getControllerSVMMappingInfo().containsKey(controller)) {
            getControllerSVMMappingInfo().put(controller, new CftSVMMappingInfo());
        }
        getControllerSVMMappingInfo().get(controller).addSVMMapping(vFiler, svmName);
    }

    /**
     * Removes the sVM mapping. Method to remove a mapping between a vfiler and an SVM for a particular source controller
     * in the provided map.
     *
     * @param controller the controller
     * @param vFiler the v filer
     */
    public void removeSVMMapping(String controller, String vFiler) {
        // An unknown controller is skipped; removal never creates an entry.
        if (getControllerSVMMappingInfo().get(controller) != null) {
            getControllerSVMMappingInfo().get(controller).removeSVMMapping(vFiler);
        }
    }

    /**
     * Retrieve mapped svm for7 mode source.
     *
     * @param hostName7mode the host name7mode
     * @param vfilerName the vfiler name
     * @return the string
     */
    public String retrieveMappedSVMFor7ModeSource(String hostName7mode, String vfilerName) {
        // Null for an unknown host name or an unmapped vfiler; callers cannot tell the two apart.
        String mappedSVM = null;
        if (getControllerSVMMappingInfo().get(hostName7mode) != null) {
            mappedSVM = getControllerSVMMappingInfo().get(hostName7mode).retrieveMappedSVMForVFiler(vfilerName);
        }
        return mappedSVM;
    }


}
