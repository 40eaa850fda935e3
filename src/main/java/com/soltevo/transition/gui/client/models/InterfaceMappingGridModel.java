/*
 * Holds one row of an interface mapping. It pairs the origin address, default gateway and netmask
 * with the target interface, node, port and port speed. All of these are plain strings, with no
 * parsing or validation. A selectable flag sits beside them, and only setSelectable changes it.
 * InterfaceMappingGridModelBeanModel marks this class for GXT bean model wrapping, which reads
 * these getters as properties.
 */
package com.soltevo.transition.gui.client.models;

public class InterfaceMappingGridModel {

     private String originAddress;
     private String originDefaultGateway;
     private String originNetmask;
     private String targetInterface;
     private String targetNode;
     private String targetPort;
     private String targetPortSpeed;
     
     /**
      * Neither constructor sets this flag, so it starts false until setSelectable is called.
      */
     private boolean isSelectable ;
     
     /**
      * Leaves every string null and the flag false, so all values must then come from the setters.
      */
     public InterfaceMappingGridModel() {};

     /**
      * The arguments follow the field order, origin values first and target values after. Since
      * every argument is a string, two swapped arguments still compile and the mistake goes
      * unnoticed.
      */
     public InterfaceMappingGridModel(String originAddress
	                          ,String originDefaultGateway
	                          ,String originNetmask
	                          ,String targetInterface	                          
                             ,String targetNode
                             ,String targetPort
                             ,String targetPortSpeed
                             )
     {
         this.originAddress = originAddress;
         this.originDefaultGateway = originDefaultGateway;
         this.originNetmask = originNetmask;         
         this.targetInterface = targetInterface;
         this.targetNode = targetNode;
         this.targetPort = targetPort;
         this.targetPortSpeed = targetPortSpeed;
     }

	public final String getOriginAddress() {
		return originAddress;
	}

	public final void setOriginAddress(String originAddress) {
		this.originAddress = originAddress;
	}

	public final String getOriginDefaultGateway() {
		return originDefaultGateway;
	}

	public final void setOriginDefaultGateway(String originDefaultGateway) {
		this.originDefaultGateway = originDefaultGateway;
	}

	public final String getOriginNetmask() {
		return originNetmask;
	}

	public final void setOriginNetmask(String originNetmask) {
		this.originNetmask = originNetmask;
	}

	public final String getTargetInterface() {
		return targetInterface;
	}

	public final void setTargetInterface(String targetInterface) {
		this.targetInterface = targetInterface;
	}

	public final String getTargetNode() {
		return targetNode;
	}

	public final void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public final String getTargetPort() {
		return targetPort;
	}

	public final void setTargetPort(String targetPort) {
		this.targetPort = targetPort;
	}

	public final String getTargetPortSpeed() {
		return targetPortSpeed;
	}

	public final void setTargetPortSpeed(String targetPortSpeed) {
		this.targetPortSpeed = targetPortSpeed;
	}

	public boolean isSelectable() {
		return isSelectable;
	}

	public void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}
	     
}
