/*
 * Pairs one ControllerHead with an ordered LinkedList of DiskShelf entries. Both setters are
 * private, so the three static factories are the only way to set the head and list. After
 * construction, shelves can only be added through the list returned by getDiskShelvesLL.
 */
package com.soltevo.transition.operations.cft.verify.utils;

import java.util.LinkedList;

public class DiskShelfStack {
	private ControllerHead controllerHead;
	private LinkedList<DiskShelf> diskShelvesLL;

	/**
	 * new ControllerHead() leaves every field null, unlike ControllerHead.getControllerHead, which
	 * fills the serial number and cable technology with empty strings.
	 */
	public static DiskShelfStack getEmptyDSStack() {
		DiskShelfStack diskShelfStack = new DiskShelfStack();
		diskShelfStack.setControllerHead(new ControllerHead());
		diskShelfStack.setDiskShelvesLL(new LinkedList<DiskShelf>());
		return diskShelfStack;
	}

	public static DiskShelfStack getDSStackWithHead(ControllerHead controllerHead) {
		DiskShelfStack diskShelfStack = new DiskShelfStack();
		diskShelfStack.setControllerHead(controllerHead);
		diskShelfStack.setDiskShelvesLL(new LinkedList<DiskShelf>());
		return diskShelfStack;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show up in this stack.
	 */
	public static DiskShelfStack getFullDSStack(ControllerHead controllerHead, LinkedList<DiskShelf> diskShelvesLL) {
		DiskShelfStack diskShelfStack = new DiskShelfStack();
		diskShelfStack.setControllerHead(controllerHead);
		diskShelfStack.setDiskShelvesLL(diskShelvesLL);
		return diskShelfStack;
	}

	/**
	 * @return the controllerHead
	 */
	public ControllerHead getControllerHead() {
		return controllerHead;
	}

	/**
	 * @param controllerHead the controllerHead to set
	 */
	private void setControllerHead(ControllerHead controllerHead) {
		this.controllerHead = controllerHead;
	}

	/**
	 * @return the diskShelvesLL
	 */
	public LinkedList<DiskShelf> getDiskShelvesLL() {
		// Returns the stored list itself, so adding to it changes this stack.
		return diskShelvesLL;
	}

	/**
	 * @param diskShelvesLL the diskShelvesLL to set
	 */
	private void setDiskShelvesLL(LinkedList<DiskShelf> diskShelvesLL) {
		this.diskShelvesLL = diskShelvesLL;
	}

	@Override
	public String toString() {
		// Nests ControllerHead.toString and the list's element-by-element toString of each
		// DiskShelf.
		return "DiskShelfStack [\n controllerHead = " + this.controllerHead + ", \n diskShelvesLL = "
				+ this.diskShelvesLL + "\n ]";
	}
}
