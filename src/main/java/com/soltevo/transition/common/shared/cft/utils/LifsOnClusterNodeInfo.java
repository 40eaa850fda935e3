package com.soltevo.transition.common.shared.cft.utils;

/**
 * Gives important counters of LIFs on a clustered ONTAP node
 */
public class LifsOnClusterNodeInfo {

    /**
     * The counters are transient, so Java serialization skips them, and they read back as zero
     * after deserialization. All counters start at zero and nothing here checks for negative or
     * inconsistent values.
     */
    private transient int totalNumberOfDataLifsOnNode = 0;
    /**
     * Set independently of the totals. Nothing here enforces that it stays within the totals.
     */
    private transient int creatableDataLifsOnNode = 0;
    private transient int totalNumberOfLifsOnNode = 0;

    /**
     * Retrieves the value of the total number of data LIFs on node
     *
     * @return the number of data LIFs
     */
    public int getTotalNumberOfDataLifsOnNode() {
        return totalNumberOfDataLifsOnNode;
    }

    /**
     * Sets the value of the total number of data LIFs on node
     *
     * @param totalNumberOfDataLifsOnNode the value to set
     */
    public void setTotalNumberOfDataLifsOnNode(int totalNumberOfDataLifsOnNode) {
        this.totalNumberOfDataLifsOnNode = totalNumberOfDataLifsOnNode;
    }

    /**
     * Retrieves the value of the creatable data LIFs on node
     *
     * @return the creatable number of data LIFs
     */
    public int getCreatableDataLifsOnNode() {
        return creatableDataLifsOnNode;
    }

    /**
     * Sets the value of the creatable data LIFs on node
     *
     * @param creatableDataLifsOnNode the value to set
     */
    public void setCreatableDataLifsOnNode(int creatableDataLifsOnNode) {
        this.creatableDataLifsOnNode = creatableDataLifsOnNode;
    }

    /**
     * Retrieves the value of the total number of LIFs on node
     *
     * @return the number of LIFs
     */
    public int getTotalNumberOfLifsOnNode() {
        return totalNumberOfLifsOnNode;
    }

    /**
     * Sets the value of total number of LIFs on node
     *
     * @param totalNumberOfLifsOnNode the value to set
     */
    public void setTotalNumberOfLifsOnNode(int totalNumberOfLifsOnNode) {
        this.totalNumberOfLifsOnNode = totalNumberOfLifsOnNode;
    }


}
