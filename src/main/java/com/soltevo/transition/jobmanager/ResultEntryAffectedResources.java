package com.soltevo.transition.jobmanager;

import com.soltevo.transition.common.util.AffectedCommonResource;
import com.soltevo.transition.common.util.AffectedObject;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * Class ResultEntryAffectedResources.java
 * This class stores the list of affected resources for a particular result entry.
 * it is stored as a bean to allows us to serialize it in json format.
 */

public class ResultEntryAffectedResources implements Serializable {

    /**
     * Fixed id so stored instances stay readable while the class keeps a compatible shape.
     */
    private static final long serialVersionUID = -1274406907220321294L;

    /**
     * Serializable bean holding the resources touched by one result entry; the id also names the
     * file it is saved under.
     */
    private UUID            resultEntryId;
    /**
     * Lists are held as given, not copied; callers share them with this bean.
     */
    private List<AffectedCommonResource>    affectedResources;
    private List<AffectedObject>            affectedObjects;

    /**
     * @return the resultEntryId
     */
    public UUID getResultEntryId() {
        return this.resultEntryId;
    }
    /**
     * @param resultEntryId the resultEntryId to set
     */
    public void setResultEntryId(UUID resultEntryId) {
        this.resultEntryId = resultEntryId;
    }
    /**
     * @return the affectedResources
     */
    public List<AffectedCommonResource> getAffectedResources() {
        return this.affectedResources;
    }
    /**
     * @param affectedResources the affectedResources to set
     */
    public void setAffectedResources(List<AffectedCommonResource> affectedResources) {
        this.affectedResources = affectedResources;
    }
    /**
     * @return the affectedObjects
     */
    public List<AffectedObject> getAffectedObjects() {
        return this.affectedObjects;
    }
    /**
     * @param affectedObjects the affectedObjects to set
     */
    public void setAffectedObjects(List<AffectedObject> affectedObjects) {
        this.affectedObjects = affectedObjects;
    }

}
