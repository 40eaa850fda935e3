/*
 * Serializable carrier for a list of url strings plus two Long times, one for assessment and one
 * for FC zoning; every field starts null until its setter runs.
 */
package com.soltevo.transition.gui.shared;

import java.io.Serializable;
import java.util.List;

public class InventoryCollectData implements Serializable {

    private static final long serialVersionUID = 9082385851475576353L;

    private List<String> url;

    private Long assessmentTime;

    private Long fcZoningTime;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public Long getAssessmentTime() {
        return assessmentTime;
    }

    public void setAssessmentTime(Long assessmentTime) {
        this.assessmentTime = assessmentTime;
    }

    /**
     * @return the fcZoningTime
     */
    public Long getFCZoningTime() {
        // Bean introspection names this accessor pair as property FCZoningTime, not fcZoningTime,
        // because the part after get starts with two capitals.
        return fcZoningTime;
    }

    /**
     * @param fcZoningTime
     *            the fcZoningTime to set
     */
    public void setFCZoningTime(Long fcZoningTime) {
        this.fcZoningTime = fcZoningTime;
    }
}
