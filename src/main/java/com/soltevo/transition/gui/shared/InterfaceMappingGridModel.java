package com.soltevo.transition.gui.shared;

import com.soltevo.transition.gui.shared.cft.VfilerStatus;

import java.io.Serializable;

/**
 * Model for the interface mapping grid.
 * 
 */
public class InterfaceMappingGridModel implements Serializable {

    /**
     * Fixed serial version UID; keep it so stored grid rows still deserialize.
     */
    private static final long serialVersionUID = -8639196762330686910L;

    /**
     * The 7 mode origin address.
     */
    private String originAddress;

    /**
     * The 7 mode origin default gateway.
     */
    private String originDefaultGateway;

    /**
     * The 7 mode origin subnet.
     */
    private String originNetmask;

    /**
     * The cD mode target interface.
     */
    private String targetInterface;

    /**
     * The cD mode target node.
     */
    private String targetNode;

    /**
     * The cD mode target port.
     */
    private String targetPort;

    /**
     * The cD mode target port speed.
     */
    private String targetPortSpeed;

    /**
     * Checks whether an entry is selectable in the grid.
     */
    private boolean isSelectable;

    /**
     * The 7-mode controller name.
     */
    private String controllerName;

    /**
     * The 7-mode vFiler name.
     */
    private String vFilerName;
    
    /**
     * The 7-mode vFiler management status.
     */
    private VfilerStatus vFilerStatus;

    /**
     * The SVM name.
     */
    private String svmName;

    /**
     * Whether the interface mapping has been created.
     */
    private String created;

    /**
     * If the interface mapping is already created on 7-mode.
     */
    private String existingOn7Mode;

    /**
     * Flag to indicate if the LIF is newly created for the interface
     * mapping.
     */
    private boolean newLif;

    /**
     * IP space.
     */
    private String ipSpace;

    /**
     * Custom Constructor
     * 
     * @param originAddress
     *            The 7 mode origin address.
     * @param originDefaultGateway
     *            The 7 mode origin default gateway.
     * @param originNetmask
     *            The 7 mode origin subnet.
     * @param targetInterface
     *            The cD mode target interface.
     * @param targetNode
     *            The cD mode target node.
     * @param targetPort
     *            The cD mode target port.
     * @param targetPortSpeed
     *            The cD mode target port speed.
     * @param svmName
     *            The cD mode svm.
     * @param vFilerStatus
     *            The 7-mode vFiler management status.
     */
    public InterfaceMappingGridModel(String originAddress,
            String originDefaultGateway, String originNetmask,
            String targetInterface, String targetNode, String targetPort,
            String targetPortSpeed, String svmName,VfilerStatus vFilerStatus) {
        // Sets the seven address and target fields first, then adds the SVM and vFiler status; the
        // other fields keep their defaults (null or false).
        this(originAddress, originDefaultGateway, originNetmask,
                targetInterface, targetNode, targetPort, targetPortSpeed);
        this.svmName = svmName;
        this.vFilerStatus = vFilerStatus;
    }

    /**
     * Custom Constructor
     * 
     * @param originAddress
     *            The 7 mode origin address.
     * @param originDefaultGateway
     *            The 7 mode origin default gateway.
     * @param originNetmask
     *            The 7 mode origin subnet.
     * @param targetInterface
     *            The cD mode target interface.
     * @param targetNode
     *            The cD mode target node.
     * @param targetPort
     *            The cD mode target port.
     * @param targetPortSpeed
     *            The cD mode target port speed.
     */
    public InterfaceMappingGridModel(String originAddress,
            String originDefaultGateway, String originNetmask,
            String targetInterface, String targetNode, String targetPort,
            String targetPortSpeed) {
        // Copies only the address and target fields; svmName, vFilerStatus, controller and vFiler
        // names stay null and isSelectable and newLif stay false.
        this.originAddress = originAddress;
        this.originDefaultGateway = originDefaultGateway;
        this.originNetmask = originNetmask;
        this.targetInterface = targetInterface;
        this.targetNode = targetNode;
        this.targetPort = targetPort;
        this.targetPortSpeed = targetPortSpeed;
    }

    /**
     * Empty Constructor.
     */
    public InterfaceMappingGridModel() {

    }

    /**
     * Set 7 mode origin IP.
     * 
     * @param originAddress
     *            The 7 mode origin address.
     */
    public final void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    /**
     * Gets 7 mode origin IP.
     * 
     * @return The 7 mode origin address.
     */
    public final String getOriginAddress() {
        return this.originAddress;
    }

    /**
     * Set 7 mode origin default gateway.
     * 
     * @param originDefaultGateway
     *            The 7 mode origin default gateway.
     */
    public final void setOriginDefaultGateway(String originDefaultGateway) {
        this.originDefaultGateway = originDefaultGateway;
    }

    /**
     * Gets 7 mode origin default gateway.
     * 
     * @return The 7 mode origin default gateway.
     */
    public final String getOriginDefaultGateway() {
        return this.originDefaultGateway;
    }

    /**
     * Set 7 mode origin Netmask.
     * 
     * @param originNetmask
     *            The 7 mode origin subnet.
     */
    public final void setOriginNetmask(String originNetmask) {
        this.originNetmask = originNetmask;
    }

    /**
     * Gets 7 mode origin Netmask.
     * 
     * @return The 7 mode origin subnet.
     */
    public final String getOriginNetmask() {
        return this.originNetmask;
    }

    /**
     * Set cD mode target Interface.
     * 
     * @param targetInterface
     *            The cD mode target interface.
     */
    public final void setTargetInterface(String targetInterface) {
        this.targetInterface = targetInterface;
    }

    /**
     * Gets cD mode target Interface.
     * 
     * @return The cD mode target interface.
     */
    public final String getTargetInterface() {
        return this.targetInterface;
    }

    /**
     * Set cD mode target Node.
     * 
     * @param targetNode
     *            The cD mode target node.
     */
    public final void setTargetNode(String targetNode) {
        this.targetNode = targetNode;
    }

    /**
     * Gets cD mode target Node.
     * 
     * @return The cD mode target node.
     */
    public final String getTargetNode() {
        return this.targetNode;
    }

    /**
     * Set cD mode target port.
     * 
     * @param targetPort
     *            The cD mode target port.
     */
    public final void setTargetPort(String targetPort) {
        this.targetPort = targetPort;
    }

    /**
     * Gets cD mode target port.
     * 
     * @return The cD mode target port.
     */
    public final String getTargetPort() {
        return this.targetPort;
    }

    /**
     * Set cD mode target port speed.
     * 
     * @param targetPortSpeed
     *            The cD mode target port speed.
     */
    public final void setTargetPortSpeed(String targetPortSpeed) {
        this.targetPortSpeed = targetPortSpeed;
    }

    /**
     * Gets cD mode target port speed.
     * 
     * @return The cD mode target port speed.
     */
    public final String getTargetPortSpeed() {
        return this.targetPortSpeed;
    }

    /**
     * Checks whether an entry is selectable in the grid.
     * 
     * @return Is selectable?
     */
    public boolean isSelectable() {
        return this.isSelectable;
    }

    /**
     * Sets whether an entry is selectable in the grid.
     * 
     * @param isSelectable
     *            Is selectable?
     */
    public void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    /**
     * Gets 7 mode controller name.
     * 
     * @return The 7 mode controller name.
     */
    public String getControllerName() {
        return controllerName;
    }

    /**
     * Sets 7 mode controller name.
     * 
     * @param controllerName
     *            The 7 mode controller name.
     */
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    /**
     * Gets 7 mode vFiler name.
     * 
     * @return The 7 mode vFiler name.
     */
    public String getvFilerName() {
        return vFilerName;
    }

    /**
     * Sets 7 mode vFiler name.
     * 
     * @param vFilerName
     *            The 7 mode vFiler name.
     */
    public void setvFilerName(String vFilerName) {
        this.vFilerName = vFilerName;
    }

    /**
     * Gets cD mode SVM name.
     * 
     * @return The cD mode SVM name.
     */
    public String getSvmName() {
        return svmName;
    }

    /**
     * Sets cD mode SVM name.
     * 
     * @param svmName
     *            The cD mode SVM name.
     */
    public void setSvmName(String svmName) {
        this.svmName = svmName;
    }

    /**
     * Gets if interface mapping has been created.
     * 
     * @return Whether the interface mapping is already created.
     */
    public String getCreated() {
        return created;
    }

    /**
     * Sets if interface mapping has been created.
     * 
     * @param created
     *            Indicates whether the interface mapping is already created.
     */
    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Get whether the information is existing on 7 mode.
     * 
     * @return The existing on 7 mode flag.
     */
    public String getExistingOn7Mode() {
        return existingOn7Mode;
    }

    /**
     * Set whether the information is existing on 7 mode.
     * 
     * @param existingOn7Mode
     *            The existing on 7 mode flag.
     */
    public void setExistingOn7Mode(String existingOn7Mode) {
        this.existingOn7Mode = existingOn7Mode;
    }

    /**
     * Gets whether the LIF is newly created for the interface mapping.
     * 
     * @return The flag to indicate if the LIF is newly created for the Interface Mapping.
     */
    public boolean isNewLif() {
        return newLif;
    }

    /**
     * Set true if LIF is newly created for the interface mapping.
     * 
     * @param newLif
     *            The flag to indicate if the LIF is newly created for the Interface Mapping.
     */
    public void setNewLif(boolean newLif) {
        this.newLif = newLif;
    }
    
    public VfilerStatus getvFilerStatus() {
		return vFilerStatus;
	}

	public void setvFilerStatus(VfilerStatus vFilerStatus) {
		this.vFilerStatus = vFilerStatus;
	}
	
	/**
     * Gets IP space.
     * 
     * @return The IP space.
     */
    public String getIpSpace() {
        return this.ipSpace;
    }

    /**
     * Sets IP space.
     * 
     * @param ipSpace
     *            The IP space to be used.
     */
    public void setIpSpace(String ipSpace) {
        this.ipSpace = ipSpace;
    }

}
