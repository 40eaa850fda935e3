/*
 * Runs an embedded Tomcat that hosts two webapps, the API at the configured context path and the
 * GUI at /transition, and then wires the API's Spring beans together. Callers chain the with*
 * setters, call start, then call join to block. start takes a fixed path: it loads the container
 * Spring context (outbound TLS objects, HTTPS keystore), adds the shared thread executor and the
 * HTTPS and/or HTTP connectors, and deploys and starts both webapps. Only then does it fetch beans
 * from the API webapp's Spring context: it runs module inits with the arguments, publishes the
 * credential bank and hands the merged handler set to the dispatcher. Ports and enable flags are
 * read once from the option store when the object is built.
 */
package com.soltevo.transition.server;

import com.google.common.base.Throwables;
import com.google.common.collect.Sets;
import com.soltevo.autozapi.server.APIHandler;
import com.soltevo.autozapi.server.ApiDispatcher;
import com.soltevo.autozapi.server.zapi.ZapiRequestHandler;
import com.soltevo.transition.apihandler.ApiHandlerRegistry;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.credbank.CredentialBank;
import com.soltevo.transition.common.credbank.CredentialBankFactory;
import com.soltevo.transition.common.option.TransitionOptionValueStore;
import com.soltevo.transition.common.security.HttpsCertificateGenerator;
import com.soltevo.transition.common.security.KeyStoreWrapper;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.moduleinit.ModuleInitRegistry;

import java.io.File;
import java.security.KeyStoreException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.AprLifecycleListener;
import org.apache.catalina.core.StandardServer;
import org.apache.catalina.startup.Tomcat;
import org.apache.coyote.http11.Http11Protocol;
import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class EmbeddedZapiServer {

    private final transient Tomcat tomcat = new Tomcat();
    private static final Logger LOGGER = LoggerFactory.getLogger(EmbeddedZapiServer.class);

    /**
     * Handlers given through withApiHandlers plus those from the Spring registry; as a HashSet, a
     * handler that is equal to one already added is stored once.
     */
    private final transient Set<APIHandler<?, ?>> handlers = Sets.newHashSet();
    private transient boolean useHttpPersistentConnections;
    private transient String[] args;

    /**
     * Replaced by withPath; the Spring context used after startup is taken from the webapp
     * deployed here, not from the GUI webapp.
     */
    private transient String contextPath = "/";
    private transient String guiContextPath = "/transition";

    /**
     * Resolved against appBase, so with tool.install.dir unset the API webapp is ./etc/webapp.
     */
    private final transient String relativeWebapp = "etc" + File.separator + "webapp";
    private final transient String relativeGUIWebapp = "etc" + File.separator + "webapp" + File.separator
            + "transition-gui";
    private final transient String appBase = System.getProperty("tool.install.dir", ".");
    /**
     * Filled in by initContainerContext and later passed to the credential bank, so they stay null
     * until start has run.
     */
    private transient SSLSocketFactory outboundSslSocketFactory;
    private transient HostnameVerifier outboundHostnameVerifier;
    private transient KeyStoreWrapper httpsKeystore;
    /**
     * Read once when the object is built; if this and httpsEnabled are both false, start throws
     * before any connector is created.
     */
    private final transient boolean httpEnabled = TransitionEnvironmentProperties.TOOL_HTTP_ENABLED.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final transient boolean httpsEnabled = TransitionEnvironmentProperties.TOOL_HTTPS_ENABLED.get(
            TransitionOptionValueStore.getOptionValueStore());
    /**
     * A single pool shared by the Tomcat service and every connector, so HTTP and HTTPS requests
     * compete for the same threads.
     */
    private final TransitionServerThreadExecutor transitionServerThreadExecutor = new TransitionServerThreadExecutor();

    private final transient int httpPort = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(
            TransitionOptionValueStore.getOptionValueStore());
    private final transient int httpsPort = TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(
            TransitionOptionValueStore.getOptionValueStore());
    private transient BeanFactory beanFactory;

    /**
     * Delegates to the collection overload; handlers added here are merged with the registry's
     * handlers at start and are not replaced by them.
     */
    public EmbeddedZapiServer withApiHandlers(final APIHandler<?, ?>... handlers) {
        return withApiHandlers(Arrays.asList(handlers));
    }

    public EmbeddedZapiServer withApiHandlers(final Collection<? extends APIHandler<?, ?>> handlers) {
        this.handlers.addAll(handlers);
        return this;
    }

    public EmbeddedZapiServer withPath(final String path) {
        contextPath = path;
        return this;
    }

    public EmbeddedZapiServer withHttpPersistentConnections(final boolean useHttpPersistentConnections) {
        this.useHttpPersistentConnections = useHttpPersistentConnections;
        return this;
    }

    public EmbeddedZapiServer withArgs(final String[] args) {
        this.args = args;
        return this;
    }

    /**
     * Returns once Tomcat has started and the beans are wired; call join afterwards to wait for
     * shutdown.
     */
    public void start() {
        startTomcatServer();
    }

    private void startTomcatServer() {
        try {

            // Uses the same install-dir property as appBase, so Tomcat's work files and the
            // webapps live under one root.
            tomcat.setBaseDir(System.getProperty("tool.install.dir", "."));
            // Must run before the connectors are set up, because the HTTPS connector needs the
            // keystore and bean factory that this step stores in fields.
            initContainerContext();
            setupTomcatConnectors();

            tomcat.getHost().setAppBase(appBase);
            final StandardServer server = (StandardServer) tomcat.getServer();
            final AprLifecycleListener listener = new AprLifecycleListener();
            server.addLifecycleListener(listener);

            final Context context = tomcat.addWebapp(contextPath, relativeWebapp);
            context.init();
            final Context guicontext = tomcat.addWebapp(guiContextPath, relativeGUIWebapp);
            guicontext.init();

            // Bean lookups below depend on this: the API webapp's Spring context exists only once
            // Tomcat has started it.
            tomcat.start();
            final WebApplicationContext springContext =
                    WebApplicationContextUtils.getWebApplicationContext(context.getServletContext());
            final Set<? extends AbstractModuleInit> registeredModules =
                    springContext.getBean(ModuleInitRegistry.class).getRegisteredModules();
            // Each registered module gets the raw command-line arguments given to withArgs, which
            // may be null if withArgs was never called.
            for (final AbstractModuleInit moduleInit : registeredModules) {
                moduleInit.init(args);
            }

            final CredentialBank credentialBank = springContext.getBean(CredentialBank.class);
            // Publishes the Spring-managed bank through the static factory so code outside Spring
            // sees the same instance, then gives it the outbound TLS objects taken from the
            // container context.
            CredentialBankFactory.setCredentialBank(credentialBank);

            credentialBank.setOutboundSslSocketFactory(outboundSslSocketFactory);
            credentialBank.setOutboundHostnameVerifier(outboundHostnameVerifier);

            final ApiDispatcher apiDispatcher = springContext.getBean(ApiDispatcher.class);

            // Adds the registry's handlers to any supplied earlier, so the dispatcher receives
            // both sets together.
            handlers.addAll(springContext.getBean(ApiHandlerRegistry.class).getApiHandlers());

            apiDispatcher.setAPIHandlers(handlers);

            springContext.getBean(ZapiRequestHandler.class).setUseHttpPersistentConnections(useHttpPersistentConnections);

        } catch (final Exception e) {
            // Guava rethrows unchecked exceptions and errors unchanged and wraps checked ones in a
            // RuntimeException, so a failed start surfaces to the caller of start.
            Throwables.propagate(e);
        }
    }

    private void initContainerContext() {
        // Looks up the "container-context" factory defined by the given classpath file; the
        // locator shares one instance per definition file, and the cast below relies on that
        // factory being an application context.
        final BeanFactoryReference beanFactoryReference =
                ContextSingletonBeanFactoryLocator.getInstance("classpath:spring/container-context-link.xml").useBeanFactory("container-context");
        beanFactory = beanFactoryReference.getFactory();

        final ConfigurableApplicationContext applicationContext = (ConfigurableApplicationContext) beanFactory;
        // Registering a JVM shutdown hook closes this context when the process exits,
        // independently of the Tomcat lifecycle.
        applicationContext.registerShutdownHook();
        applicationContext.start();

        outboundSslSocketFactory = (SSLSocketFactory) beanFactory.getBean("hostOutboundSslSocketFactory");
        outboundHostnameVerifier = (HostnameVerifier) beanFactory.getBean("hostOutboundTrustManager");
        httpsKeystore = (KeyStoreWrapper) beanFactory.getBean("httpsKeyStore");
    }

    private void setupTomcatConnectors() {

        // With both protocols disabled the server would accept no requests, so startup fails here
        // with a RuntimeException.
        if (!httpEnabled && !httpsEnabled) {
            throw new RuntimeException("Neither HTTP or HTTPS is enabled");
        }

        // The executor is added to the service before any connector refers to it; HTTPS is set up
        // before HTTP, so when both are enabled the HTTP connector is the last one passed to
        // tomcat.setConnector.
        setupExecutor();
        setupHttpsConnector();
        setupHttpConnector();

    }

    private void setupExecutor() {
        tomcat.getService().addExecutor(transitionServerThreadExecutor);
    }

    private void setupHttpsConnector() {

        if (httpsEnabled) {

            try {
                // On first run the keystore has no private key, so a default certificate is
                // generated before the connector points Tomcat at the keystore file.
                if (!httpsKeystore.hasPrivateKey()) {
                    createInitialHttpsCertificate(beanFactory);
                }
            } catch (final KeyStoreException e) {
                throw new RuntimeException(e);
            }

            final Connector connector = new Connector();

            final int port = httpsPort;

            connector.setPort(port);
            tomcat.getService().addConnector(connector);
            tomcat.setConnector(connector);

            connector.setProperty("SSLEnabled", "true");
            connector.setProperty("sslProtocol", "TLS");
            connector.setProperty("scheme", "https");
            connector.setProperty("secure", "true");
            connector.setProperty("clientAuth", "false");

            connector.setProperty("SSLEnabled", "true");
            connector.setAttribute("keystoreFile", httpsKeystore.getKeyStoreFile().toString());
            connector.setAttribute("keystoreType", httpsKeystore.getKeyStoreType());
            // The password is stored as a char array and converted to a String because connector
            // attributes take String values.
            connector.setAttribute("keystorePass", new String(httpsKeystore.getKeyStorePassword()));

            setExecutor(connector);

        }

    }

    private void setupHttpConnector() {

        if (httpEnabled) {
            final Connector connector = new Connector();
            tomcat.getService().addConnector(connector);
            tomcat.setConnector(connector);
            connector.setPort(httpPort);
            setExecutor(connector);
        }
    }

    private void setExecutor(final Connector connector) {
        // The cast assumes the connector's default protocol handler is Http11Protocol; any other
        // handler class makes it throw ClassCastException at startup.
        final Http11Protocol protocolHandler = (Http11Protocol) connector.getProtocolHandler();
        protocolHandler.setExecutor(transitionServerThreadExecutor);
    }

    private void createInitialHttpsCertificate(final BeanFactory beanFactory) {
        final HttpsCertificateGenerator httpsCertificateGenerator =
                (HttpsCertificateGenerator) beanFactory.getBean("httpsCertificateGenerator");
        LOGGER.info("Certificate for HTTPS does not exist.  Creating default HTTPS certificate.");
        // Passes 2048, a Period of five years and the name "Default Certificate", leaving all
        // other parameters null.
        httpsCertificateGenerator.generateCertificate(2048, Period.years(5), null, null, null, null, null,
                "Default Certificate", null);
    }

    /**
     * Blocks the calling thread in the server's await loop until Tomcat receives its shutdown
     * command.
     */
    public void join() {
        tomcat.getServer().await();
    }

}
