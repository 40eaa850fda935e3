/*
 * Command-line entry point that first sets the JVM security properties, then registers the
 * BouncyCastle provider and starts the embedded server on the root path with persistent
 * connections off, forwarding the arguments. The main thread then blocks in join until Tomcat
 * stops.
 */
package com.soltevo.transition.server;

import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.security.SecurityUtils;

import java.security.Security;

public final class ApiServerMain {
	private ApiServerMain() {
	}

	public static void main(String[] args) throws InterruptedException {
		// The security properties are set before the server starts, so TLS connections created
		// later see them.
		enableSslInJava();
		startZapiServer(args);
	}

	/**
	 * When Java SSL is enabled for the tool, the disabled TLS algorithms are overridden; otherwise
	 * only SSLv3 is disabled.
	 */
	private static void enableSslInJava() {
		if (TransitionEnvironmentProperties.getInstance().isToolJavaSSLEnabled()) {
			Security.setProperty("jdk.tls.disabledAlgorithms", "true");
		} else {
			Security.setProperty("jdk.tls.disabledAlgorithms", "SSLv3");
		}
		// Turns on transparent NTLM authentication for every host in the JVM's HTTP client.
		System.setProperty("jdk.http.ntlm.transparentAuth", "allHosts");
	}

	private static void startZapiServer(String[] args) throws InterruptedException {
		SecurityUtils.registerBouncyCastleProviderIfNecessary();

		EmbeddedZapiServer zapiServer = new EmbeddedZapiServer()
				.withPath("/")
				.withHttpPersistentConnections(false)
				.withArgs(args);
		zapiServer.start();
		zapiServer.join();
	}

}
