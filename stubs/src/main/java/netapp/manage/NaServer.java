/*
 * Stand-in for the in-house ZAPI SDK library (netapp.manage) the program was built with (not in any registry):
 * only the members that the program uses.
 */
package netapp.manage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends raw ZAPI requests ({@link NaElement}) to a server over HTTP or HTTPS with a user and password.
 * Server types: 0 a storage controller, 1 a management server (the tool's own server). Transport types: 1 HTTP,
 * 2 HTTPS. Style 1: user and password (HTTP basic authentication).
 */
public class NaServer {

    private static final String[] PATHS = {"/servlets/XMLrequest_filer", "/apis/XMLrequest"};

    private final String host;
    private int serverType;
    private int transportType = 1;
    private int port = 80;
    private String user;
    private String password;
    private String apiVersion = "1.0";

    public NaServer(String host) {
        this.host = host;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setStyle(int style) {
        // user and password is the only style
    }

    public void setAdminUser(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public void setApiVersion(int major, int minor) {
        this.apiVersion = major + "." + minor;
    }

    /**
     * Sends the request and returns the {@code results} element of a passed answer.
     *
     * @throws IOException when the server cannot be reached, refuses the user, or answers that the API failed
     */
    public NaElement invokeElem(NaElement request) throws IOException {
        URL url = new URL(transportType == 2 ? "https" : "http", host, port, PATHS[serverType == 1 ? 1 : 0]);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            trustServer((HttpsURLConnection) connection);
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        if (user != null) {
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><netapp version=\"")
                .append(apiVersion).append("\">");
        write(xml, request);
        xml.append("</netapp>");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        Element results;
        try (InputStream in = connection.getInputStream()) {
            Element netapp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            results = (Element) netapp.getElementsByTagName("results").item(0);
        } catch (Exception e) {
            throw new IOException("Bad answer from " + url, e);
        }
        if (results == null || !"passed".equals(results.getAttribute("status"))) {
            throw new IOException(results == null ? "No results from " + url
                    : results.getAttribute("errno") + ": " + results.getAttribute("reason"));
        }
        return read(results);
    }

    private static void write(StringBuilder xml, NaElement element) {
        xml.append('<').append(element.getName()).append('>');
        if (element.getContent() != null) {
            xml.append(element.getContent().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        for (NaElement child : element.getChildren()) {
            write(xml, child);
        }
        xml.append("</").append(element.getName()).append('>');
    }

    private static NaElement read(Element element) {
        NaElement result = new NaElement(element.getTagName());
        boolean hasChildElements = false;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                hasChildElements = true;
                result.addChild(read((Element) child));
            }
        }
        if (!hasChildElements) {
            result.setContent(element.getTextContent());
        }
        return result;
    }

    /** The tool's own server uses the certificate it generated for itself, so any server certificate is accepted. */
    private static void trustServer(HttpsURLConnection connection) throws IOException {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier((hostname, session) -> true);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
