/*
 * Startup module whose only work is to log at debug level and register a new
 * StreamManagementShutdownHook with the runtime, so the hook runs when the JVM shuts down
 * normally. Startup options are ignored.
 */
package com.soltevo.transition.moduleinit.streammanager;

import com.soltevo.transition.common.exception.TransitionMessagesException;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.session.exception.TransitionSessionException;
import com.soltevo.transition.streammanager.utils.StreamManagementShutdownHook;

import javax.annotation.ManagedBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ModuleInit class that registers the Stream Manager shutdown hook on startup
 *
 */
@ManagedBean
public class StreamManagementModuleInit extends AbstractModuleInit {

    private static final Logger LOGGER = LoggerFactory.getLogger(StreamManagementModuleInit.class);

    /**
     * Each call creates a fresh hook object, so calling init twice would register two separate
     * hooks rather than being rejected as a duplicate.
     */
    @Override
    public void init(String[] startupOptions) throws TransitionMessagesException, TransitionSessionException {

        LOGGER.debug("Triggering Stream Manager initialization module.");

        /* Add the shutdown Hook for Stream Manager */
        Runtime.getRuntime().addShutdownHook(new StreamManagementShutdownHook());

    }

}
