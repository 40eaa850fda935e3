/*
 * Holds one session's baseline, update and resync operations, each split into a waiting list and a
 * running list. The class is Serializable so StreamManager can deep-copy it with
 * SerializationUtils.clone and work on the copy. That copy requires every element in the lists to
 * be serializable as well. Getters hand out the live lists, so changes made through them alter
 * this queue directly.
 */
package com.soltevo.transition.streammanager;

import com.soltevo.transition.streammanager.data.BaselineOperationQueueEntity;
import com.soltevo.transition.streammanager.data.UpdateOperationQueueEntity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

class StreamManagementQueue implements Serializable {

    /**
     * Fixed value Java serialization uses to match the class when a cloned copy is read back.
     */
    private static final long serialVersionUID = 1908032805063856233L;

    private List<BaselineOperationQueueEntity> baselineWaitingList = new LinkedList<BaselineOperationQueueEntity>();

    private List<BaselineOperationQueueEntity> baselineRunningList = new LinkedList<BaselineOperationQueueEntity>();

    private List<UpdateOperationQueueEntity> updateWaitingList = new LinkedList<UpdateOperationQueueEntity>();

    private List<UpdateOperationQueueEntity> updateRunningList = new LinkedList<UpdateOperationQueueEntity>();

    private List<UpdateOperationQueueEntity> resyncRunningList = new LinkedList<UpdateOperationQueueEntity>();

    private List<UpdateOperationQueueEntity> resyncWaitingList = new LinkedList<UpdateOperationQueueEntity>();

    /**
     * Setters swap the list reference; callers still holding the old list keep it and no longer
     * see this queue's changes.
     */
    public void setBaselineWaitingList(List<BaselineOperationQueueEntity> baselineWaitingList) {
        this.baselineWaitingList = baselineWaitingList;
    }

    public List<BaselineOperationQueueEntity> getBaselineWaitingList() {
        return baselineWaitingList;
    }

    public void setBaselineRunningList(List<BaselineOperationQueueEntity> baselineRunningList) {
        this.baselineRunningList = baselineRunningList;
    }

    public List<BaselineOperationQueueEntity> getBaselineRunningList() {
        return baselineRunningList;
    }

    public void setUpdateWaitingList(List<UpdateOperationQueueEntity> updateWaitingList) {
        this.updateWaitingList = updateWaitingList;
    }

    public List<UpdateOperationQueueEntity> getUpdateWaitingList() {
        return updateWaitingList;
    }

    public void setUpdateRunningList(List<UpdateOperationQueueEntity> updateRunningList) {
        this.updateRunningList = updateRunningList;
    }

    public List<UpdateOperationQueueEntity> getUpdateRunningList() {
        return updateRunningList;
    }

    public void setResyncRunningList(List<UpdateOperationQueueEntity> resyncRunningList) {
        this.resyncRunningList = resyncRunningList;
    }

    public List<UpdateOperationQueueEntity> getResyncRunningList() {
        return resyncRunningList;
    }

    public void setResyncWaitingList(List<UpdateOperationQueueEntity> resyncWaitingList) {
        this.resyncWaitingList = resyncWaitingList;
    }

    public List<UpdateOperationQueueEntity> getResyncWaitingList() {
        return resyncWaitingList;
    }

    /**
     * Clears all six lists in place rather than replacing them, so references obtained earlier
     * from the getters also see them empty.
     */
    public void clearQueues()
    {
        baselineWaitingList.clear();
        baselineRunningList.clear();
        updateRunningList.clear();
        updateWaitingList.clear();
        resyncRunningList.clear();
        resyncWaitingList.clear();
    }
}
