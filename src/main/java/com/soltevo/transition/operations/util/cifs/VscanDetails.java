/*
 * Holds the result of CifsUtil.readAndParseVscan: whether scanning is enabled and the raw include
 * and exclude extension strings. Each string stays null when the output reports an empty list or
 * omits it. The fields are public and are also exposed through getters and setters; the two lists
 * start empty, and that parser never fills them.
 */
package com.soltevo.transition.operations.util.cifs;

import java.util.ArrayList;
import java.util.List;

public class VscanDetails {

    /**
     * Stays false when the enabled message is absent from the vscan output.
     */
    public boolean vscanEnanled;
    public final transient List<String> extIncludeList;
    public String extIncludeString;
    public final transient List<String> extExcludeList;
    public String extExcludeString;

    public VscanDetails() {
        this.extIncludeList = new ArrayList<>();
        this.extExcludeList = new ArrayList<>();
    }

    public boolean isVscanEnanled() {
        return vscanEnanled;
    }

    public void setVscanEnanled(boolean vscanEnanled) {
        this.vscanEnanled = vscanEnanled;
    }

    public String getExtIncludeString() {
        return extIncludeString;
    }

    public void setExtIncludeString(String extIncludeString) {
        this.extIncludeString = extIncludeString;
    }

    public String getExtExcludeString() {
        return extExcludeString;
    }

    public void setExtExcludeString(String extExcludeString) {
        this.extExcludeString = extExcludeString;
    }

    public List<String> getExtIncludeList() {
        return extIncludeList;
    }

    public List<String> getExtExcludeList() {
        return extExcludeList;
    }

}
