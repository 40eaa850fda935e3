/*
 * Builds, configures and starts an embedded Tomcat that serves an API webapp and a GUI webapp over
 * HTTPS and HTTP, with both connectors sharing one thread executor. Startup runs in a fixed order.
 * First the ports are checked, then the container Spring context supplies the keystore and
 * outbound SSL settings, then the connectors and webapps are set up and Tomcat is started. After
 * that, beans from the API webapp's Spring context are wired: module inits, credential bank,
 * handler dispatch and the persistent-connection flag. A scheduled stream manager is started last,
 * and join lets the caller block until shutdown.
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
import com.soltevo.transition.common.util.CommonUtil;
import com.soltevo.transition.moduleinit.AbstractModuleInit;
import com.soltevo.transition.moduleinit.ModuleInitRegistry;
import com.soltevo.transition.moduleinit.session.TransitionProjectCacheBuilderModuleInit;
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
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * A builder for starting a ZAPI Embedded server.
 *
 */
public class EmbeddedZapiServer {
	private final transient Tomcat tomcat = new Tomcat();
	private static final Logger LOGGER = LoggerFactory.getLogger(EmbeddedZapiServer.class);
	/**
	 * Collects handlers from the builder methods; at start the registry's handlers are merged in
	 * and the whole set goes to the dispatcher, so handlers must be added before start, and equal
	 * handlers collapse into one.
	 */
	private final transient Set<APIHandler<?, ?>> handlers = Sets.newHashSet();
	/**
	 * Stays false unless withHttpPersistentConnections sets it; it is handed to the
	 * ZapiRequestHandler bean only after Tomcat has started.
	 */
	private transient boolean useHttpPersistentConnections;
	private transient String[] args;
	private transient String contextPath = "/";
	private transient String guiContextPath = "/transition";
	/**
	 * Both webapp directories are relative paths, resolved against the host appBase set during
	 * startup.
	 */
	private final transient String relativeWebapp = "etc" + File.separator + "webapp";
	private final transient String relativeGUIWebapp = "etc" + File.separator + "webapp" + File.separator + "transition-gui";
	/**
	 * Reads the same system property that startTomcatServer uses for the Tomcat base directory,
	 * defaulting to the working directory.
	 */
	private final transient String appBase = System.getProperty("tool.install.dir", ".");

	//outbound SSL settings taken from the container context and handed to the credential bank
	private transient SSLSocketFactory outboundSslSocketFactory;
	private transient HostnameVerifier outboundHostnameVerifier;
	private transient KeyStoreWrapper httpsKeystore;

	/**
	 * One executor instance is registered on the service and also set on each connector's protocol
	 * handler, so HTTP and HTTPS requests share its threads.
	 */
	private final TransitionServerThreadExecutor transitionServerThreadExecutor = new TransitionServerThreadExecutor();

	/**
	 * Both ports are read once, when the server is constructed, from the option store;
	 * startTomcatServer refuses to start unless both are free.
	 */
	private final transient int httpPort = TransitionEnvironmentProperties.TOOL_HTTP_PORT.get(TransitionOptionValueStore
			.getOptionValueStore());
	private final transient int httpsPort = TransitionEnvironmentProperties.TOOL_HTTPS_PORT.get(TransitionOptionValueStore
			.getOptionValueStore());
	private final transient String tlsVersions = TransitionEnvironmentProperties.TOOL_TLS_VERSIONS_ENABLED.get(TransitionOptionValueStore
			.getOptionValueStore());

	public EmbeddedZapiServer withApiHandlers(APIHandler<?, ?>... handlers) {
		return withApiHandlers(Arrays.asList(handlers));
	}

	public EmbeddedZapiServer withApiHandlers(Collection<? extends APIHandler<?, ?>> handlers) {
		this.handlers.addAll(handlers);
		return this;
	}

	/**
	 * Changes only the API webapp's context path; the GUI path stays at its fixed value.
	 */
	public EmbeddedZapiServer withPath(String path) {
		contextPath = path;
		return this;
	}

	public EmbeddedZapiServer withHttpPersistentConnections(boolean useHttpPersistentConnections) {
		this.useHttpPersistentConnections = useHttpPersistentConnections;
		return this;
	}

	/**
	 * These arguments are passed unchanged to every registered module init; they remain null if
	 * this is never called.
	 */
	public EmbeddedZapiServer withArgs(String[] args) {
		this.args = args;
		return this;
	}

	/**
	 * Returns once Tomcat is running and all wiring is done; call join to block afterwards.
	 */
	public void start() {
		startTomcatServer();
	}

	private void startTomcatServer() {
		try {
			// If either port is taken, the IllegalStateException below reaches the catch, where
			// Throwables.propagate rethrows runtime exceptions as they are and wraps checked ones.
			if (CommonUtil.isPortAvailable(httpPort) && CommonUtil.isPortAvailable(httpsPort)) {
				tomcat.setBaseDir(System.getProperty("tool.install.dir", "."));
				// Must run before setupTomcatConnectors, because it fills httpsKeystore, which the
				// HTTPS connector needs.
				initContainerContext();
				setupTomcatConnectors();
				tomcat.getHost().setAppBase(appBase);

				StandardServer server = (StandardServer) tomcat.getServer();
				AprLifecycleListener listener = new AprLifecycleListener();
				server.addLifecycleListener(listener);

				Context context = tomcat.addWebapp(contextPath, relativeWebapp);
				context.init();

				//Preload the project cache service
				TransitionProjectCacheBuilderModuleInit infoModuleInit = new TransitionProjectCacheBuilderModuleInit();
				infoModuleInit.init();

				Context guicontext = tomcat.addWebapp(guiContextPath, relativeGUIWebapp);
				guicontext.init();

				tomcat.start();

				// The webapp's Spring context exists only after tomcat.start, so every bean lookup
				// below must stay after that call.
				WebApplicationContext springContext = WebApplicationContextUtils.getWebApplicationContext(context.getServletContext());
				Set<? extends AbstractModuleInit> registeredModules = springContext.getBean(ModuleInitRegistry.class).getRegisteredModules();
				for (AbstractModuleInit moduleInit : registeredModules) {
					moduleInit.init(args);
				}

				CredentialBank credentialBank = springContext.getBean(CredentialBank.class);
				// Publishes the bean through the factory and then gives it the outbound SSL
				// factory and hostname verifier taken from the container context.
				CredentialBankFactory.setCredentialBank(credentialBank);

				credentialBank.setOutboundSslSocketFactory(outboundSslSocketFactory);
				credentialBank.setOutboundHostnameVerifier(outboundHostnameVerifier);

				ApiDispatcher apiDispatcher = springContext.getBean(ApiDispatcher.class);
				handlers.addAll(springContext.getBean(ApiHandlerRegistry.class).getApiHandlers());
				apiDispatcher.setAPIHandlers(handlers);

				springContext.getBean(ZapiRequestHandler.class)
						.setUseHttpPersistentConnections(useHttpPersistentConnections);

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
		// The interval is in minutes; a MasterStreamManager runs immediately (delay 0) and then at
		// that fixed rate.
		int schedulerInterval = TransitionEnvironmentProperties.getInstance().getStreamManagementSchedulerInterval();
		StreamManagerThreadPoolExecutor.getScheduledInstance().scheduleAtFixedRate(new MasterStreamManager(), 0, schedulerInterval,
				TimeUnit.MINUTES);
		LOGGER.info("Successfully initialized Master Stream Manager");
	}

	/**
	 * Create container-context before the web applications are started.
	 */
	private void initContainerContext() {
		// The container context is fetched as a bean named container-context from the link XML;
		// the ClassPathXmlApplicationContext that loads it is not kept.
		AbstractApplicationContext context = (AbstractApplicationContext) new ClassPathXmlApplicationContext("classpath:spring/container-context-link.xml")
				.getBean("container-context");
		ConfigurableApplicationContext applicationContext = context;
		// The shutdown hook closes this context when the JVM exits.
		applicationContext.registerShutdownHook();
		applicationContext.start();
		outboundSslSocketFactory = (SSLSocketFactory) context.getBean("hostOutboundSslSocketFactory");
		outboundHostnameVerifier = (HostnameVerifier) context.getBean("hostOutboundTrustManager");
		httpsKeystore = (KeyStoreWrapper) context.getBean("httpsKeyStore");
	}

	/**
	 * Tomcat must support both http and https requests.
	 */

	private void setupTomcatConnectors() {
		// The executor is added to the service before any connector uses it; because each setup
		// calls tomcat.setConnector, the HTTP connector, set last, ends up as Tomcat's default
		// connector.
		setupExecutor();
		setupHttpsConnector();
		setupHttpConnector();
	}

	private void setupExecutor() {
		tomcat.getService().addExecutor(transitionServerThreadExecutor);
	}

	/**
	 * Sets up the HTTPS connector, creating a default certificate first if the keystore has no private key.
	 */

	private void setupHttpsConnector() {

		try {
			// A certificate is generated only when the keystore holds no private key; a
			// KeyStoreException is rethrown unchecked and aborts startup.
			if (!httpsKeystore.hasPrivateKey()) {
				// Create initial HTTPS certificate request
				createInitialHttpsCertificate();
			}
		} catch (KeyStoreException e) {
			throw new RuntimeException(e);
		}

		Connector connector = new Connector();
		connector.setPort(httpsPort);
		tomcat.getService().addConnector(connector);
		tomcat.setConnector(connector);
		connector.setProperty("SSLEnabled", "true");
		connector.setProperty("sslProtocol", "TLS");
		connector.setProperty("scheme", "https");
		connector.setProperty("secure", "true");
		connector.setProperty("clientAuth", "false");
		connector.setProperty("SSLEnabled", "true");
		// Whitespace is stripped from the configured list, so "TLSv1.2, TLSv1.3" becomes
		// "TLSv1.2,TLSv1.3".
		connector.setProperty("sslEnabledProtocols", tlsVersions.replaceAll("\\s", ""));
		connector.setAttribute("keystoreFile", httpsKeystore.getKeyStoreFile().toString());
		connector.setAttribute("keystoreType", httpsKeystore.getKeyStoreType());
		// The keystore password is a char array, so it is turned into a String for the connector
		// attribute.
		connector.setAttribute("keystorePass", new String(httpsKeystore.getKeyStorePassword()));
		setExecutor(connector);
	}

	private void setupHttpConnector() {
		Connector connector = new Connector();
		tomcat.getService().addConnector(connector);
		tomcat.setConnector(connector);
		connector.setPort(httpPort);
		setExecutor(connector);
	}

	private void setExecutor(Connector connector) {
		// The cast requires the default Connector to use Http11Protocol; with another protocol
		// handler it throws a ClassCastException.
		Http11Protocol protocolHandler = (Http11Protocol) connector.getProtocolHandler();
		protocolHandler.setExecutor(transitionServerThreadExecutor);
	}

	/**
	 * Creates initial HTTPS certificate for use beginning with the first server initialization.
	 */
	private void createInitialHttpsCertificate() {
		// Loads the container context from the same XML again to get the certificate generator
		// bean.
		AbstractApplicationContext context = (AbstractApplicationContext) new ClassPathXmlApplicationContext("classpath:spring/container-context-link.xml")
				.getBean("container-context");
		HttpsCertificateGenerator httpsCertificateGenerator = (HttpsCertificateGenerator) context.getBean("httpsCertificateGenerator");

		LOGGER.info("Certificate for HTTPS does not exist.  Creating default HTTPS certificate.");

		// Requests a 2048-bit certificate valid for five years, with the common name from
		// generateCommonNameForCertificate.
		httpsCertificateGenerator.generateCertificate(2048, Period.years(5), "US", null, null, "ExampleOrg", "7MTT",
				generateCommonNameForCertificate(), null);
	}

	/**
	 * This method will generate CN for the default certificate based on the MAC address
	 */
	private String generateCommonNameForCertificate() {
		// Fall back for CN name
		String ipAddress = "127.0.0.1";

		try {
			InetAddress ip = InetAddress.getLocalHost();
			// ipAddress is updated before the interface lookup, so if that lookup throws a
			// SocketException the host address is returned rather than the loopback fallback.
			ipAddress = ip.getHostAddress().trim();
			NetworkInterface networkInterfaceByIp = NetworkInterface.getByInetAddress(ip);
			// No interface bound to the local host address
			if (networkInterfaceByIp == null) {
				return ipAddress;
			}
			byte[] hardwareAddress = networkInterfaceByIp.getHardwareAddress();

			// No mac address
			if (hardwareAddress == null || hardwareAddress.length == 0) {
				return ipAddress;
			}

			StringBuilder macAddress = new StringBuilder();

			for (int i = 0; i < hardwareAddress.length; i++) {
				// A Byte formatted with %02X is printed as unsigned, so bytes {0x00, 0x1A, (byte)
				// 0xAB} give "00-1A-AB", with no hyphen after the last pair.
				macAddress.append(String.format("%02X%s", hardwareAddress[i], (i < hardwareAddress.length - 1) ? "-"
						: ""));
			}

			return macAddress.toString();
		} catch (UnknownHostException e) {
			// Ignore
		} catch (SocketException e) {
			// Ignore
		}

		return ipAddress;
	}

	/**
	 * Blocks until the Tomcat server is shut down.
	 */
	public void join() {
		tomcat.getServer().await();
	}

}
