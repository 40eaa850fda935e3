/*
 * Stand-in for the Service Processor (SP) / Remote LAN Module (RLM) of a 7-Mode controller and the controller
 * console reached through it: a plain SSH server (Apache MINA SSHD) on a loopback address. It is no rebuild of
 * the devices' software: it answers the prompts and commands the tool sends, and halting the controller marks
 * the 7-Mode system as halted in its StorageSystem.
 */
package com.soltevo.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/**
 * The SP of one 7-Mode system: {@code sp-address} and {@code sp-port} attributes of its data file's root.
 * The SP user is {@code naroot} when the controller user is {@code root}, else the controller user; the
 * password is the controller's. The shell starts at the SP prompt; {@code system console} leads to the
 * controller console (login, then the controller prompt while it runs, the LOADER prompt once halted).
 */
final class SpConsoleStandIn {
    /** Where the console of each halted controller stands (loader or maintenance), kept across connections. */
    private static final Map<String, String> HALTED_STATE = new ConcurrentHashMap<String, String>();

    private SpConsoleStandIn() {
    }

    static SshServer start(final StorageSystem system) throws IOException {
        final String user = "root".equals(system.getUser()) ? "naroot" : system.getUser();
        // the tool's class path has an old BouncyCastle that SSHD cannot use: keep to the JDK's providers
        System.setProperty("org.apache.sshd.security.provider.BC.enabled", "false");
        final SshServer server = SshServer.setUpDefaultServer();
        server.setHost(system.getSpAddress());
        server.setPort(system.getSpPort());
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempDirectory("standin-sp").resolve("host.key")));
        server.setPasswordAuthenticator((name, password, session) -> user.equals(name)
                && system.getPassword().equals(password));
        server.setShellFactory(channel -> new Console(system));
        server.start();
        return server;
    }

    /** One SSH shell: reads the lines typed and answers as the SP, then as the controller console. */
    private static final class Console implements Command, Runnable {
        private final StorageSystem system;
        private InputStream in;
        private OutputStream out;
        private ExitCallback exit;
        /** sp, login, password, ontap (controller runs), loader, bootmenu, confirm, maintenance. */
        private String state = "sp";
        private boolean bootMenu;

        Console(final StorageSystem system) {
            this.system = system;
        }

        @Override
        public void setInputStream(final InputStream in) {
            this.in = in;
        }

        @Override
        public void setOutputStream(final OutputStream out) {
            this.out = out;
        }

        @Override
        public void setErrorStream(final OutputStream err) {
        }

        @Override
        public void setExitCallback(final ExitCallback callback) {
            this.exit = callback;
        }

        @Override
        public void start(final ChannelSession channel, final Environment env) {
            new Thread(this, "sp-console-" + system.getName()).start();
        }

        @Override
        public void destroy(final ChannelSession channel) {
        }

        @Override
        public void run() {
            try {
                write("\r\n" + prompt());
                final StringBuilder line = new StringBuilder();
                int c;
                while ((c = in.read()) >= 0) {
                    // Typed characters are not echoed back, unlike the real console, which shows
                    // what is typed.
                    if (c == '\r' || c == '\n') {
                        if (c == '\n' && line.length() == 0) {
                            continue;
                        }
                        write("\r\n" + answer(line.toString().trim()));
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
            } catch (IOException e) {
                // the client went away
            }
            exit.onExit(0);
        }

        private String answer(final String command) {
            String output = "";
            if (command.isEmpty()) {
                return prompt();
            }
            switch (state) {
            case "sp":
                if ("system console".equals(command)) {
                    // Ctrl-D is read as an ordinary character and never leads back to the SP
                    // prompt, unlike the real console that this banner describes.
                    output = "Type Ctrl-D to exit.\r\n";
                    state = system.isHalted() ? HALTED_STATE.getOrDefault(system.getName(), "loader") : "login";
                }
                break;
            case "login":
                // Any user name is taken here and only the password is checked, unlike the
                // controller, which checks the user as well.
                state = "password";
                break;
            case "password":
                state = system.getPassword().equals(command) ? "ontap" : "login";
                break;
            case "ontap":
                if (command.startsWith("halt")) {
                    system.halt();
                    output = "System halting...\r\n";
                    state = "loader";
                }
                break;
            case "loader":
                if (command.startsWith("setenv bootarg.init.bootmenu")) {
                    bootMenu = true;
                } else if (command.startsWith("unsetenv bootarg.init.bootmenu")) {
                    bootMenu = false;
                } else if ("boot_ontap".equals(command)) {
                    output = bootMenu ? "Please choose one of the following:\r\n(1) Normal Boot.\r\n"
                            + "(5) Maintenance mode boot.\r\n" : "";
                    state = bootMenu ? "bootmenu" : "login";
                    if (!bootMenu) {
                        system.boot();
                    }
                }
                break;
            case "bootmenu":
                state = "5".equals(command) ? "confirm" : "login";
                if (!"confirm".equals(state)) {
                    system.boot();
                }
                break;
            case "confirm":
                if (command.startsWith("y")) {
                    state = "maintenance";
                }
                break;
            case "maintenance":
                if (command.startsWith("halt")) {
                    state = "loader";
                } else if ("mailbox destroy local".equals(command)) {
                    output = "Mailboxes destroyed.\r\n";
                } else if (command.startsWith("disk remove_ownership")) {
                    output = "All disks owned by the system will have their ownership\r\ninformation removed.\r\n";
                }
                break;
            default:
                break;
            }
            HALTED_STATE.put(system.getName(), "maintenance".equals(state) ? "maintenance" : "loader");
            return output + prompt();
        }

        private String prompt() {
            switch (state) {
            case "login":
                return "login: ";
            case "password":
                return "Password: ";
            case "ontap":
                return system.getName() + "> ";
            case "loader":
                return "LOADER-A> ";
            case "bootmenu":
                return "Selection (1-8)? ";
            case "confirm":
                return "Continue with boot? ";
            case "maintenance":
                return "*> ";
            default:
                return "SP " + system.getName() + "> ";
            }
        }

        private void write(final String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
