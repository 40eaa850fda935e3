/*
 * Guice module that registers the business object, service, adapters and orchestration class the
 * GUI server injects.
 */
package com.soltevo.transition.gui.server.servlet;

import com.google.inject.AbstractModule;
import com.soltevo.transition.gui.bo.SystemDetailsBO;
import com.soltevo.transition.gui.server.adapter.TransitionSshAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionWMIAdapter;
import com.soltevo.transition.gui.server.adapter.TransitionZapiAdapter;
import com.soltevo.transition.gui.service.SystemDetailsServiceImpl;
import com.soltevo.transition.multicontrollerprecheck.AptOrchestrationLayer;

/**
 * Dependency module that binds classes for dependency injection.
 *
 */
public class TransitionDependencyModule extends AbstractModule{

	/**
	 * These are untargeted bindings, so Guice builds each class itself through its injectable
	 * constructor. Listing them lets the injector check their dependencies when it is created
	 * rather than on first use.
	 */
	@Override
	protected void configure() {
		bind(SystemDetailsBO.class);
		bind(TransitionZapiAdapter.class);
		bind(SystemDetailsServiceImpl.class);
		bind(TransitionSshAdapter.class);
		bind(TransitionWMIAdapter.class);
		bind(AptOrchestrationLayer.class);
	}

}
