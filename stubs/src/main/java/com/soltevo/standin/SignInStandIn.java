/*
 * Stand-in for the sign-in of this machine that the GUI login checks on Linux (an SSH login to this
 * machine): a plain SSH server (Apache MINA SSHD) that accepts the users and passwords of its data file.
 * It opens no shell; a login only checks the password.
 */
package com.soltevo.standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * {@code SignInStandIn <data-file.properties> [port]}: listens on the data file's {@code address} and
 * {@code port} (or the given port) and accepts a password login of each {@code user.NAME=PASSWORD}
 * entry. Runs until the process is stopped.
 */
public final class SignInStandIn {
    private SignInStandIn() {
    }

    public static void main(final String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: SignInStandIn <data-file.properties> [port]");
            System.exit(2);
        }
        final SshServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : -1);
        System.out.println("Sign-in stand-in at " + server.getHost() + ":" + server.getPort());
        Thread.currentThread().join();
    }

    /** Starts the server of a data file; a port below 0 takes the data file's, 0 a free one. */
    public static SshServer start(final String dataFile, final int port) throws IOException {
        final Properties data = new Properties();
        try (InputStream in = new FileInputStream(dataFile)) {
            data.load(in);
        }
        final SshServer server = SshServer.setUpDefaultServer();
        server.setHost(data.getProperty("address", "127.0.0.1"));
        server.setPort(port >= 0 ? port : Integer.parseInt(data.getProperty("port", "22")));
        // The host key is made anew in memory at each start, unlike a real machine, whose host key
        // stays the same.
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> password != null
                && password.equals(data.getProperty("user." + user)));
        server.start();
        return server;
    }
}
