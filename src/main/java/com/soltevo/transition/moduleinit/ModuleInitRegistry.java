/*
 * Holds the set of module initializers injected through the setter, so callers can fetch every
 * registered AbstractModuleInit; the field stays null until injection happens.
 */
package com.soltevo.transition.moduleinit;

import java.util.Set;

import javax.annotation.ManagedBean;
import javax.inject.Inject;

/**
 * ModuleInitRegistry contains a set of AbstractModuleInit.
 * 
 */
@ManagedBean
public class ModuleInitRegistry {

	private Set<? extends AbstractModuleInit> registeredModules;

	public Set<? extends AbstractModuleInit> getRegisteredModules() {
		return registeredModules;
	}

	@Inject
	public void setRegisteredModules(
			Set<? extends AbstractModuleInit> registeredModules) {
		this.registeredModules = registeredModules;
	}
}
