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
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.moduleinit.ModuleInitRegistry;
import com.soltevo.transition.streammanager.MasterStreamManager;
import com.soltevo.transition.streammanager.utils.StreamManagerThreadPoolExecutor;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyStoreException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.TimeUnit;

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

/**
 * The embedded Zapi server is an embedded Tomcat-based web server, which accepts ZAPI-encoded requests and appropriately
 * dispatches them to registered {@link APIHandler}s and their corresponding handler implementation classes for processing.
 * 
 * Currently, there is not a way to unregister an {@link APIHandler} once it's been registered.
 */
public class EmbeddedZapiServer {

    /**
     * The tomcat server.
     */
    private final transient Tomcat                                                tomcat                          = new Tomcat();

    /**
     * Logger instance of {@link EmbeddedZapiServer}.
     */
    private static final Logger                                                   LOGGER                          = LoggerFactory.getLogger(EmbeddedZapiServer.class);

    /**
     * The API Handlers registered.
     */
    private final transient Set<APIHandler<?, ?>>                                 handlers                        = Sets.newHashSet();

    /**
     * The flag to set HTTP persistent connections.
     */
    private transient boolean                                                     useHttpPersistentConnections;

    /**
     * The arguments passed to the registered modules on initialization.
     */
    private transient String[]                                                    args;

    /**
     * The ZAPI REST servlet context path.
     */
    private transient String                                                      contextPath                     = "/";

    /**
     * The GUI servlet context path.
     */
    private transient String                                                      guiContextPath                  = "/transition";

    /**
     * The web application directory, relative to the application base directory.
     */
    private final transient String                                                relativeWebapp                  = "etc" + File.separator + "webapp";

    /**
     * The relative path to the directory containing the GUI contents.
     */
    private final transient String                                                relativeGUIWebapp               = "etc" + File.separator + "webapp" + File.separator + "transition-gui";

    /**
     * The application base directory.
     */
    private final transient String                                                appBase                         = System.getProperty("tool.install.dir", ".");

    /**
     * The SSL socket factory used to validate outgoing network connections.
     */
    private transient SSLSocketFactory                                            outboundSslSocketFactory;

    /**
     * The Hostname verifier instance to validate outgoing network connections.
     */
    private transient HostnameVerifier                                            outboundHostnameVerifier;

    /**
     * The key store instance associated with the incoming HTTPS connections into the tool.
     */
    private transient KeyStoreWrapper                                             httpsKeystore;

    /**
     * The thread executor service.
     */
    private final TransitionServerThreadExecutor                                  transitionServerThreadExecutor  = new TransitionServerThreadExecutor();

    /**
     * The HTTP port used by the Tool.
     */
    private final transient int                                                   httpPort                        = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore.getOptionValueStore());

    /**
     * The HTTPS port used by the Tool.
     */
    private final transient int                                                   httpsPort                       = TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore.getOptionValueStore());

    /**
     * The instance of the container context's bean factory.
     */
    private transient BeanFactory                                                 beanFactory;

    /**
     * Adds {@link APIHandler API Handlers}.
     * 
     * @param handlers
     *            the API handlers to add.
     * @return this instance.
     */
    public EmbeddedZapiServer withApiHandlers(final APIHandler<?, ?>... handlers) {
        return withApiHandlers(Arrays.asList(handlers));
    }

    /**
     * Adds {@link APIHandler API Handlers}.
     * 
     * @param handlers
     *            the API handlers to add.
     * @return this instance.
     */
    public EmbeddedZapiServer withApiHandlers(final Collection<? extends APIHandler<?, ?>> handlers) {
        this.handlers.addAll(handlers);
        return this;
    }

    /**
     * Sets the ZAPI REST servlet's context path.
     * 
     * @param path
     *            ZAPI REST servlet's context path.
     * @return this instance.
     */
    public EmbeddedZapiServer withPath(final String path) {
        contextPath = path;
        return this;
    }

    /**
     * Sets the HTTP persistent connection to (and from) the tool.
     * 
     * @param useHttpPersistentConnections
     *            true if the HTTP persistent connections must be used, otherwise false.
     * @return this instance.
     */
    public EmbeddedZapiServer withHttpPersistentConnections(final boolean useHttpPersistentConnections) {
        this.useHttpPersistentConnections = useHttpPersistentConnections;
        return this;
    }

    /**
     * Sets the arguments passed to the tool during tool startup.
     * 
     * @param args
     *            arguments passed to the tool during tool startup.
     * @return this instance.
     */
    public EmbeddedZapiServer withArgs(final String[] args) {
        this.args = args;
        return this;
    }

    /**
     * Starts the tomcat server.
     */
    public void start() {
        startTomcatServer();
    }

    /**
     * Initializes the embedded Tomcat server.
     */
    private void startTomcatServer() {
        try {
            //Tool startup is only valid if the HTTP and HTTPS ports are available.
            if (CommonUtil.isPortAvailable(httpPort) && CommonUtil.isPortAvailable(httpsPort)) {
                tomcat.setBaseDir(System.getProperty("tool.install.dir", "."));
                //the beanFactory is preserved in this class for the creation of HTTPS certificate.
                //It is not required anywhere else for now.
                initContainerContext();
                setupTomcatConnectors();
                tomcat.getHost().setAppBase(appBase);
                final StandardServer server = (StandardServer) tomcat.getServer();
                final AprLifecycleListener listener = new AprLifecycleListener();
                server.addLifecycleListener(listener);
                final Context context = tomcat.addWebapp(contextPath, relativeWebapp);
                //invoke the startup method of this context
                context.init();

                final Context guicontext = tomcat.addWebapp(guiContextPath, relativeGUIWebapp);
                guicontext.init();

                // The Spring web context of each webapp exists only after Tomcat has started, so
                // all getBean lookups below must come after this call.
                tomcat.start();

                // The beans below come from the ZAPI REST webapp's context, not the GUI one and
                // not the container context.
                WebApplicationContext springContext = WebApplicationContextUtils.getWebApplicationContext(context.getServletContext());

                //initialize all the registered modules.
                ModuleInitRegistry moduleRegistry = springContext.getBean(ModuleInitRegistry.class);
                Set<? extends AbstractModuleInit> registeredModules = moduleRegistry.getRegisteredModules();
                for (AbstractModuleInit moduleInit : registeredModules) {
                    // Modules receive whatever withArgs supplied, which is null if it was never
                    // called.
                    moduleInit.init(args);
                }

                //initialize the credential bank static instance
                CredentialBank credentialBank = springContext.getBean(CredentialBank.class);
                // This makes the bank reachable statically. Code that uses CredentialBankFactory
                // before this point sees no bank from this server.
                CredentialBankFactory.setCredentialBank(credentialBank);
                //initializing the credential bank with the SSL socket factory and hostname verifier
                //for outbound https connections from the tool.
                credentialBank.setOutboundSslSocketFactory(outboundSslSocketFactory);
                credentialBank.setOutboundHostnameVerifier(outboundHostnameVerifier);

                final ApiDispatcher apiDispatcher = springContext.getBean(ApiDispatcher.class);
                // Handlers given through withApiHandlers are merged with the registry's. The set
                // drops equal handlers, so each handler is dispatched once. Handlers added after
                // start() are never passed to the dispatcher.
                handlers.addAll(springContext.getBean(ApiHandlerRegistry.class).getApiHandlers());
                apiDispatcher.setAPIHandlers(handlers);

                final ZapiRequestHandler zapiRequestHandler = springContext.getBean(ZapiRequestHandler.class);
                zapiRequestHandler.setUseHttpPersistentConnections(useHttpPersistentConnections);

                startStreamManagementScheduler();
            } else {
                LOGGER.error("HTTP port {} or HTTPS port {} is already in use", httpPort, httpsPort);
                throw new IllegalStateException("HTTP port " + httpPort + " or HTTPS port " + httpsPort + " is already in use");
            }
        } catch (Exception e) {
            Throwables.propagate(e);
        }
    }

    private void startStreamManagementScheduler() {
        LOGGER.info("Initializing the Master Stream Manager");
        int schedulerInterval = TransitionEnvironmentProperties.getInstance().getStreamManagementSchedulerInterval();
        StreamManagerThreadPoolExecutor.getScheduledInstance().scheduleAtFixedRate(new MasterStreamManager(), 0,
                schedulerInterval, TimeUnit.MINUTES);
        LOGGER.info("Successfully initialized Master Stream Manager");
    }

    private void initContainerContext() {
        // Looks up the shared container context by name from the link file. Its beans outlive the
        // webapps and serve the connector setup before Tomcat starts.
        final BeanFactoryReference beanFactoryReference = ContextSingletonBeanFactoryLocator.getInstance("classpath:spring/container-context-link.xml").useBeanFactory("container-context");
        beanFactory = beanFactoryReference.getFactory();
        //start the context first. only then are the beans reachable.
        final ConfigurableApplicationContext applicationContext = (ConfigurableApplicationContext) beanFactory;
        // The hook closes the container context when the JVM exits.
        applicationContext.registerShutdownHook();
        applicationContext.start();
        outboundSslSocketFactory = (SSLSocketFactory) beanFactory.getBean("hostOutboundSslSocketFactory");
        outboundHostnameVerifier = (HostnameVerifier) beanFactory.getBean("hostOutboundTrustManager");
        httpsKeystore = (KeyStoreWrapper) beanFactory.getBean("httpsKeyStore");
    }

    private void setupTomcatConnectors() {
        // The executor is registered with the service before either connector is created, so both
        // connectors share one thread pool.
        setupExecutor();
        setupHttpsConnector();
        setupHttpConnector();
    }

    private void setupExecutor() {
        tomcat.getService().addExecutor(transitionServerThreadExecutor);
    }

    private void setupHttpsConnector() {
        try {
            // A certificate is generated only when the keystore has no private key. Later starts
            // reuse the existing one.
            if (!httpsKeystore.hasPrivateKey()) {
                createInitialHttpsCertificate(beanFactory);
            }
        } catch (final KeyStoreException e) {
            // A keystore failure here aborts startup, because the HTTPS connector cannot run
            // without a key.
            throw new RuntimeException(e);
        }

        final Connector connector = new Connector();
        connector.setPort(httpsPort);
        tomcat.getService().addConnector(connector);
        // Each setConnector call replaces the previous one. Since the HTTP connector is set up
        // afterwards, it is the one Tomcat ends up holding as its default.
        tomcat.setConnector(connector);
        connector.setProperty("SSLEnabled", "true");
        connector.setProperty("sslProtocol", "TLS");
        connector.setProperty("scheme", "https");
        connector.setProperty("secure", "true");
        connector.setProperty("clientAuth", "false");

        connector.setProperty("SSLEnabled", "true");

        connector.setAttribute("keystoreFile", httpsKeystore.getKeyStoreFile().toString());
        connector.setAttribute("keystoreType", httpsKeystore.getKeyStoreType());
        // The connector attribute takes a String, so the char[] password is converted here.
        connector.setAttribute("keystorePass", new String(httpsKeystore.getKeyStorePassword()));
        setExecutor(connector);
    }

    private void setupHttpConnector() {
        final Connector connector = new Connector();
        tomcat.getService().addConnector(connector);
        tomcat.setConnector(connector);
        connector.setPort(httpPort);
        setExecutor(connector);
    }

    private void setExecutor(final Connector connector) {
        // This cast relies on the connector's default protocol being Http11Protocol. Any other
        // protocol handler fails here with ClassCastException.
        final Http11Protocol protocolHandler = (Http11Protocol) connector.getProtocolHandler();
        protocolHandler.setExecutor(transitionServerThreadExecutor);
    }

    /**
     * Creates the initial HTTPS certificate for the embedded tomcat server to use.
     * 
     * @param beanFactory
     *         the current container context.
     */
    private void createInitialHttpsCertificate(final BeanFactory beanFactory) {
        final HttpsCertificateGenerator httpsCertificateGenerator = (HttpsCertificateGenerator) beanFactory.getBean("httpsCertificateGenerator");
        LOGGER.info("Certificate for HTTPS does not exist.  Creating default HTTPS certificate.");
        // The key is 2048 bits and the certificate is valid for 5 years from generation. Its
        // common name comes from generateCommonNameForCertificate.
        httpsCertificateGenerator.generateCertificate(2048, Period.years(5), "US",
                null, null, "ExampleOrg", "7MTT", generateCommonNameForCertificate(), null);
    }

    /**
     * Generate the common name for self-signed certificated that will be used for the embedded tomcat.
     * If MAC address is not found for a specific IP address of this machine then common name will be
     * IP address itself.
     * Otherwise, the common name value will be the MAC address of this machine, its bytes delimited by '-'.
     * 
     * @return common name string.
     */
    private String generateCommonNameForCertificate() {
        // This is returned if the local host cannot be resolved.
        String ipAddress = "127.0.0.1"; // default value, localhost.

        try {
            InetAddress ip;
            ip = InetAddress.getLocalHost();
            ipAddress = ip.getHostAddress().trim();

            // Null when no interface is bound to the local host address. The IP is then used as
            // the common name.
            final NetworkInterface networkInterfaceByIp = NetworkInterface.getByInetAddress(ip);
            if (networkInterfaceByIp == null) {
                return ipAddress;
            }
            final byte[] hardwareAddress = networkInterfaceByIp.getHardwareAddress();

            if (hardwareAddress == null || hardwareAddress.length == 0) {
                return ipAddress;
            }

            final StringBuilder macAddress = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                // Each byte becomes two uppercase hex digits, with '-' between bytes but not after
                // the last one. For example, bytes 0x00 0x1A 0xFF give "00-1A-FF". Negative bytes
                // still print as two digits.
                macAddress.append(String.format("%02X%s", hardwareAddress[i], (i < hardwareAddress.length - 1) ? "-" : ""));
            }

            return macAddress.toString();
        } catch (final UnknownHostException e) {
            return ipAddress;
        } catch (final SocketException e) {
            return ipAddress;
        }
    }

    /**
     * Wait until a shutdown request is received, then break.
     */
    public void join() {
        // Blocks the calling thread until Tomcat's server receives its shutdown command.
        tomcat.getServer().await();
    }
}
