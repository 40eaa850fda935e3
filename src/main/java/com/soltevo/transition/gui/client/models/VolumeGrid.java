/*
 * Grid of BeanModel rows that also keeps a VolumeWrapper for each volume, held in a list and in a
 * map keyed by volume name. It also stores the current SnapMirror type and secondary-controller
 * selections. The adjust methods walk the map and pass those selections to each wrapper, which
 * then enables or disables its own checkboxes. intializeVolumeWrapperStore must run before the
 * adjust methods, or they find an empty map. reinitializeFlags clears both selections and
 * reapplies both adjustments, while clearAll empties the store, list and map without touching any
 * checkbox.
 */
package com.soltevo.transition.gui.client.models;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.soltevo.transition.gui.shared.ControllerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class VolumeGrid extends Grid<BeanModel> {

    /**
     * Filled separately from the grid's store; nothing here ties these wrappers to the store's
     * rows.
     */
    private List<VolumeWrapper> volumeList = new ArrayList<VolumeWrapper>();
    private Map<String,VolumeWrapper> volumeMap = new HashMap<String,VolumeWrapper>();
    private ControllerInfo secondaryControllerInfoObj;
    private String selectedSMVolType;
    
    
    public VolumeGrid(ListStore<BeanModel> volumeListStore, ColumnModel volumeColumnModel) {
        super(volumeListStore, volumeColumnModel);
    }

    public List<VolumeWrapper> getVolumeList() {
        return volumeList;
    }

    public void setVolumeList(List<VolumeWrapper> volumeList) {
        this.volumeList = volumeList;
    }

    public Map<String, VolumeWrapper> getVolumeMap() {
        return volumeMap;
    }

    public void setVolumeMap(Map<String, VolumeWrapper> volumeMap) {
        this.volumeMap = volumeMap;
    }

    public ControllerInfo getSecondaryControllerInfoObj() {
        return secondaryControllerInfoObj;
    }

    public void setSecondaryControllerInfoObj(ControllerInfo secondaryControllerInfoObj) {
        this.secondaryControllerInfoObj = secondaryControllerInfoObj;
    }  
    
    public String getSelectedSMVolType() {
        return selectedSMVolType;
    }
    
    public void setSelectedSMVolType(String selectedSMVolType) {
        this.selectedSMVolType = selectedSMVolType;
    }
    
    public void adjustEnableDisbaleStateOfSMCheckBoxs(){
        
        Set<Entry<String, VolumeWrapper>> entrySet = volumeMap.entrySet();
        for(Entry<String, VolumeWrapper> entry : entrySet){
            // When a selection is null, each wrapper also drops its earlier mismatch reason for
            // that selection.
            entry.getValue().adjustStaggeredCheckboxState(selectedSMVolType, secondaryControllerInfoObj);
        }
    }

    public void adjustEnableDisbaleStateOfStandaloneCheckBoxs(){
       
        Set<Entry<String, VolumeWrapper>> entrySet = volumeMap.entrySet();
        for(Entry<String, VolumeWrapper> entry : entrySet){
            entry.getValue().adjustEnableDisableStateOfStandaloneCheckbox();
        }
    }
    
    public void reinitializeFlags(){
        // Both selections are cleared before the adjustments run, so every wrapper sees null for
        // each and removes its stale mismatch reasons.
        setSecondaryControllerInfoObj(null);
        setSelectedSMVolType(null);
        
        adjustEnableDisbaleStateOfSMCheckBoxs();
        adjustEnableDisbaleStateOfStandaloneCheckBoxs();
    }
    
    public void intializeVolumeWrapperStore(List<VolumeWrapper> volList){
        setVolumeList(volList);
        // The map is rebuilt from scratch. Wrappers that share a name keep only the last one, so
        // two wrappers named "v1" give a list of 2 but a map of 1.
        volumeMap.clear();
        for(VolumeWrapper volumeWrapper : volList){
            volumeMap.put(volumeWrapper.getName(), volumeWrapper);
        }
    }
    
    public void clearAll(){
        getStore().removeAll();
        // This clears the very list object last passed in, because the setter keeps the reference
        // rather than a copy.
        volumeList.clear();
        volumeMap.clear();
        selectedSMVolType = null;
        secondaryControllerInfoObj = null;
    }
    
    
}
