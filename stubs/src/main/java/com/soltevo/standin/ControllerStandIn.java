/*
 * Stand-in for storage controllers (7-Mode filers and clustered ONTAP systems): a plain ZAPI server on
 * a loopback address that answers the calls the tool makes from a data file describing the system. It
 * is no rebuild of the controllers' software.
 */
package com.soltevo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Starts one ZAPI server per data file: {@code ControllerStandIn <data-file.xml>...}. Each data file
 * names the address, HTTP port (and optionally an HTTPS port), user and password of one storage
 * system; requests are POSTed to {@value #PATH} with HTTP basic
 * authentication and answered by {@link StorageSystem}. A 7-Mode system with an {@code sp-address} also gets
 * the SSH stand-in of its Service Processor ({@link SpConsoleStandIn}). Runs until the process is stopped.
 */
public final class ControllerStandIn {
    /** The path ZAPI clients post to. */
    public static final String PATH = "/servlets/XMLrequest_filer";

    private static final String KEY_PASSWORD = "standin";
    private static SSLContext sslContext;

    private ControllerStandIn() {
    }

    public static void main(final String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: ControllerStandIn <data-file.xml>...");
            System.exit(2);
        }
        final List<HttpServer> servers = new ArrayList<HttpServer>();
        for (final String dataFile : args) {
            final StorageSystem system = StorageSystem.load(new File(dataFile));
            final InetAddress address = InetAddress.getByName(system.getAddress());
            servers.add(start(HttpServer.create(new InetSocketAddress(address, system.getPort()), 0), system));
            System.out.println("Stand-in " + system.getKind() + " system '" + system.getName() + "' at http://"
                    + system.getAddress() + ":" + system.getPort() + PATH + " (user " + system.getUser() + ")");
            if (!system.getSpAddress().isEmpty()) {
                SpConsoleStandIn.start(system);
                System.out.println("Stand-in SP of '" + system.getName() + "' at ssh://" + system.getSpAddress() + ":"
                        + system.getSpPort());
            }
            if (system.getHttpsPort() > 0) {
                final SSLContext context = sslContext();
                if (context == null) {
                    System.err.println("No keytool: HTTPS port " + system.getHttpsPort() + " of '" + system.getName()
                            + "' not started");
                    continue;
                }
                final HttpsServer https = HttpsServer.create(new InetSocketAddress(address, system.getHttpsPort()), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(context));
                servers.add(start(https, system));
                System.out.println("Stand-in " + system.getKind() + " system '" + system.getName() + "' at https://"
                        + system.getAddress() + ":" + system.getHttpsPort() + PATH);
            }
        }
    }

    private static HttpServer start(final HttpServer server, final StorageSystem system) {
        server.createContext(PATH, new ZapiHandler(system));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * A TLS context with a self-signed key made at start by the JDK's keytool program, or null when
     * the JDK has no keytool.
     */
    private static synchronized SSLContext sslContext() throws IOException, GeneralSecurityException {
        if (sslContext != null) {
            return sslContext;
        }
        final File keytool = new File(new File(System.getProperty("java.home"), "bin"),
                File.separatorChar == '\\' ? "keytool.exe" : "keytool");
        if (!keytool.canExecute()) {
            return null;
        }
        final File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        final Process process = new ProcessBuilder(keytool.getPath(), "-genkeypair", "-alias", "standin",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=storage controller stand-in",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", KEY_PASSWORD,
                "-keypass", KEY_PASSWORD).redirectErrorStream(true).start();
        readAll(process.getInputStream());
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed to make a key");
            }
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        final KeyStore keyStore = KeyStore.getInstance("PKCS12");
        final InputStream in = new FileInputStream(store);
        try {
            keyStore.load(in, KEY_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_PASSWORD.toCharArray());
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, new SecureRandom());
        sslContext = context;
        return context;
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Checks the credentials, reads the ZAPI request, asks the system and writes its answer. */
    private static final class ZapiHandler implements HttpHandler {
        private final StorageSystem system;

        ZapiHandler(final StorageSystem system) {
            this.system = system;
        }

        @Override
        public void handle(final HttpExchange exchange) throws IOException {
            try {
                final byte[] body = readAll(exchange.getRequestBody());
                if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Administrator\"");
                    send(exchange, 401, "text/plain", "Unauthorized\n".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", "Only POST\n".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                final Element netapp;
                try {
                    netapp = parse(body).getDocumentElement();
                } catch (final IOException e) {
                    send(exchange, 400, "text/plain", (e.getMessage() + "\n").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Element api = null;
                for (Node n = netapp.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeType() == Node.ELEMENT_NODE) {
                        api = (Element) n;
                        break;
                    }
                }
                final byte[] answer;
                synchronized (system) { // the reply holds elements of the system's model, which calls change
                    answer = write(api == null
                            ? StorageSystem.Reply.failed(StorageSystem.EINVALIDINPUT, "No API in the request")
                            : system.answer(netapp.getAttribute("vfiler"), netapp.getAttribute("vserver"), api));
                }
                send(exchange, 200, "text/xml; charset=utf-8", answer);
            } catch (final RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", (e + "\n").getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        }

        private boolean authorized(final String header) {
            if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
                return false;
            }
            final String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (final IllegalArgumentException e) {
                return false;
            }
            final int colon = decoded.indexOf(':');
            return colon >= 0 && decoded.substring(0, colon).equals(system.getUser())
                    && decoded.substring(colon + 1).equals(system.getPassword());
        }

        private static void send(final HttpExchange exchange, final int status, final String type, final byte[] body)
                throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            final OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static Document parse(final byte[] xml) throws IOException {
        try {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setExpandEntityReferences(false);
            final DocumentBuilder db = dbf.newDocumentBuilder();
            db.setErrorHandler(null);
            return db.parse(new ByteArrayInputStream(xml));
        } catch (final ParserConfigurationException e) {
            throw new IOException(e);
        } catch (final SAXException e) {
            throw new IOException("Malformed XML: " + e.getMessage(), e);
        }
    }

    /** The answer document: {@code <netapp version="1.21" xmlns="..."><results status="...">...}. */
    private static byte[] write(final StorageSystem.Reply reply) {
        try {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element netapp = doc.createElement("netapp");
            netapp.setAttribute("version", "1.21");
            doc.appendChild(netapp);
            final Element results = doc.createElement("results");
            netapp.appendChild(results);
            if (reply.isPassed()) {
                results.setAttribute("status", "passed");
                for (final Element element : reply.getContent()) {
                    results.appendChild(copy(doc, element));
                }
            } else {
                results.setAttribute("status", "failed");
                results.setAttribute("errno", String.valueOf(reply.getErrno()));
                results.setAttribute("reason", reply.getReason());
            }
            final Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (final ParserConfigurationException | TransformerException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies an element of the model into the answer, in the ZAPI namespace and without attributes. */
    private static Element copy(final Document doc, final Element source) {
        final Element target = doc.createElement(StorageSystem.localName(source));
        boolean hasElements = false;
        for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                hasElements = true;
                target.appendChild(copy(doc, (Element) n));
            }
        }
        if (!hasElements) {
            final String text = clock(source.getTextContent().trim());
            if (!text.isEmpty()) {
                target.setTextContent(text);
            }
        }
        return target;
    }

    /**
     * Values read at the time of the answer: {@code {@date}} is the time as the 7-Mode {@code date} command prints it,
     * {@code {@since MILLIS}} the seconds gone since that time (a SnapMirror lag time).
     */
    private static String clock(final String text) {
        if ("{@date}".equals(text)) {
            return new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy", Locale.ROOT).format(new Date());
        }
        if (text.startsWith("{@since ") && text.endsWith("}")) {
            return String.valueOf((System.currentTimeMillis() - Long.parseLong(text.substring(8, text.length() - 1)))
                    / 1000);
        }
        return text;
    }
}
