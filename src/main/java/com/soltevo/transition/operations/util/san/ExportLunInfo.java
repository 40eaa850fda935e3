package com.soltevo.transition.operations.util.san;

import java.util.Map;

/**
 * Plain holder for one exported LUN; the map is stored and returned as given, so callers share it
 * and a null map stays null.
 */
public class ExportLunInfo {
    private String lunPath7mode;
    private Map<String, Integer> igroupInfoMap7Mode;

    /**
     * @param lunPath7mode lunPath 7mode
     */
    public void setLunPath7mode(String lunPath7mode) {
        this.lunPath7mode = lunPath7mode;
    }

    /**
     * @return lunPath 7mode
     */
    public String getLunPath7mode() {
        return lunPath7mode;
    }

    /**
     * @param igroupInfoMap7Mode igroup info 7mode
     */
    public void setIgroupInfoMap7Mode(Map<String, Integer> igroupInfoMap7Mode) {
        // Kept by reference; later changes to the caller's map show through this getter.
        this.igroupInfoMap7Mode = igroupInfoMap7Mode;
    }

    /**
     * @return igroup info 7mode
     */
    public Map<String, Integer> getIgroupInfoMap7Mode() {
        return igroupInfoMap7Mode;
    }

}
