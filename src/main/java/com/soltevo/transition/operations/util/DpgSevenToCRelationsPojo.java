package com.soltevo.transition.operations.util;

import com.soltevo.transition.operations.complete.VolumeHostVserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This is the POJO representation for the relation between the seven mode source volume i.e.
 * destination host:destination volume of the relation and the list of the destination cluster volume.
 * 
 *
 */
public class DpgSevenToCRelationsPojo {
    //<host1:/vol/eng, {{vol1, svm1}, {vol2, svm2}}>
    private Map<String, Set<VolumeHostVserver>> sevenToCmodeSnapmirrorTouplesMap = new HashMap<String, Set<VolumeHostVserver>>();
    
    /**
     * Jackson needs this constructor to rebuild the pojo from dpg-seven-to-c.json.
     */
    public DpgSevenToCRelationsPojo() {
    }
    
    /**
     * Jackson calls this setter on load, so after a read the map is whatever Map type Jackson
     * chose for the field.
     */
    public void setSevenToCmodeSnapmirrorTouplesMap (Map<String, Set<VolumeHostVserver>> sevenToCmodeSnapmirrorTouplesMap) {
        this.sevenToCmodeSnapmirrorTouplesMap = sevenToCmodeSnapmirrorTouplesMap;
    }
    
    public Map <String, Set<VolumeHostVserver>> getSevenToCmodeSnapmirrorTouplesMap() {
        // The live map is returned; entries added through it are saved on the next
        // saveSevenToCRelationsPojo.
        return sevenToCmodeSnapmirrorTouplesMap;
    }
}
