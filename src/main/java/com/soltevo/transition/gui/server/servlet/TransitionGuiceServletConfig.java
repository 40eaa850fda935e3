package com.soltevo.transition.gui.server.servlet;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.servlet.GuiceServletContextListener;
import com.google.inject.servlet.ServletModule;
import com.soltevo.transition.gui.service.SnapLockCocServiceImpl;
import com.soltevo.transition.gui.service.SystemDetailsServiceImpl;
import com.soltevo.transition.gui.service.TransitionCbtOperationsImpl;
import com.soltevo.transition.gui.service.TransitionDashboardServiceImpl;
import com.soltevo.transition.gui.service.cft.SelectSourceSystemServiceImpl;
import com.soltevo.transition.gui.service.cft.VfilerToSvmAndVolumeMappingServiceImpl;

/**
 * Builds the GUI webapp's injector from {@link TransitionDependencyModule} (listener in the GUI's web.xml) and
 * serves, through GuiceFilter, the RPC services whose members Guice injects.
 */
public class TransitionGuiceServletConfig extends GuiceServletContextListener {

	@Override
	protected Injector getInjector() {
		// The dependency module is installed in the same injector, so the mapped services can have
		// their members injected.
		return Guice.createInjector(new TransitionDependencyModule(), new ServletModule() {
			@Override
			protected void configureServlets() {
				// Each path must be the one the client's service stub posts to. A service is
				// served and injected only if it is mapped here.
				serve("/sample/systemDetailsService").with(SystemDetailsServiceImpl.class);
				serve("/sample/transitionDashboardService").with(TransitionDashboardServiceImpl.class);
				serve("/sample/SourceSystemService").with(SelectSourceSystemServiceImpl.class);
				serve("/sample/SvmMappingService").with(VfilerToSvmAndVolumeMappingServiceImpl.class);
				serve("/sample/TransitionCbtOperations").with(TransitionCbtOperationsImpl.class);
				serve("/sample/SnapLockCocService").with(SnapLockCocServiceImpl.class);
			}
		});
	}
}
