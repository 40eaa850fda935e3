/*
 * Mutable holder for the boolean checkLifInProjectHasUsedIPSpaceAlready and the string
 * lifOwningSVM. Both fields are public and also reachable through matching getters and setters,
 * and they default to false and null until set.
 */
package com.soltevo.transition.gui.client.helpers;

public class IPAddressAlreadyUsedInSVMChecker {

	
public boolean checkLifInProjectHasUsedIPSpaceAlready;
public String lifOwningSVM;

public boolean isCheckLifInProjectHasUsedIPSpaceAlready() {
	return checkLifInProjectHasUsedIPSpaceAlready;
}

public void setCheckLifInProjectHasUsedIPSpaceAlready(
		boolean checkLifInProjectHasUsedIPSpaceAlready) {
	this.checkLifInProjectHasUsedIPSpaceAlready = checkLifInProjectHasUsedIPSpaceAlready;
}

public String getLifOwningSVM() {
	return lifOwningSVM;
}

public void setLifOwningSVM(String lifOwningSVM) {
	this.lifOwningSVM = lifOwningSVM;
}


}
