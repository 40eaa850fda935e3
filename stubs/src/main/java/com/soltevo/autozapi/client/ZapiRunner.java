/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.client;

import com.soltevo.autozapi.ApiException;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.marshal.ApiReader;
import com.soltevo.autozapi.marshal.ZapiXml;
import com.soltevo.autozapi.server.zapi.ZapiRequestHandler;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.common.zapi.annotation.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.GenericTypeResolver;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs ZAPI requests against one {@link ZapiTarget}: marshals the annotated request into the ZAPI
 * envelope, POSTs it over HTTP(S) and turns the {@code <results>} answer into the response object, or
 * into an exception. Immutable: the {@code withX} methods return a changed copy.
 */
public class ZapiRunner {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZapiRunner.class);
    private static final XMLOutputFactory OUTPUT_FACTORY = XMLOutputFactory.newFactory();

    private final ZapiTarget target;
    private String vfiler;
    private String vserver;
    private int connectTimeout;
    private int readTimeout;
    private String applicationName;
    private String intent;

    ZapiRunner(final ZapiTarget target) {
        this.target = target;
    }

    private ZapiRunner copy() {
        final ZapiRunner c = new ZapiRunner(target);
        c.vfiler = vfiler;
        c.vserver = vserver;
        c.connectTimeout = connectTimeout;
        c.readTimeout = readTimeout;
        c.applicationName = applicationName;
        c.intent = intent;
        return c;
    }

    /** @return a runner whose requests are tunnelled to the given vFiler (7-Mode). */
    public ZapiRunner withVFiler(final String vfilerName) {
        final ZapiRunner c = copy();
        c.vfiler = vfilerName;
        return c;
    }

    /** @return a runner whose requests are tunnelled to the given Vserver (clustered ONTAP). */
    public ZapiRunner withVServer(final String vserverName) {
        final ZapiRunner c = copy();
        c.vserver = vserverName;
        return c;
    }

    /** @param millis connect timeout in milliseconds; 0 means none */
    public ZapiRunner withConnectTimeout(final int millis) {
        final ZapiRunner c = copy();
        c.connectTimeout = millis;
        return c;
    }

    /** @param millis read timeout in milliseconds; 0 means none */
    public ZapiRunner withReadTimeout(final int millis) {
        final ZapiRunner c = copy();
        c.readTimeout = millis;
        return c;
    }

    /** @return a runner that names the calling application in its requests. */
    public ZapiRunner withApplicationName(final String name) {
        final ZapiRunner c = copy();
        c.applicationName = name;
        return c;
    }

    /** @return a runner that sends the given intent (why the calls are made) with its requests. */
    public ZapiRunner withIntent(final String intentText) {
        final ZapiRunner c = copy();
        c.intent = intentText;
        return c;
    }

    public ZapiTarget getTarget() {
        return target;
    }

    /**
     * Sends the request and returns its response.
     *
     * @throws ApiExecutionException the API answered "failed" (errno and reason)
     * @throws ApiAuthenticationException the target refused the credentials
     * @throws ApiTimeoutException the target did not answer in time
     * @throws ApiProtocolException the connection, HTTP exchange or XML failed
     */
    public <R> R run(final APIRequest<R> request) {
        final Class<?>[] typeArguments = GenericTypeResolver.resolveTypeArguments(request.getClass(), APIRequest.class);
        if (typeArguments == null || typeArguments[0] == null || typeArguments[0] == Object.class) {
            throw new ApiException("Cannot tell the response type of " + request.getClass().getName());
        }
        final Map<String, String> attributes = new LinkedHashMap<String, String>();
        attributes.put("vfiler", vfiler);
        attributes.put("vserver", vserver);
        attributes.put(ZapiRequestHandler.ATTR_APPLICATION, applicationName);
        attributes.put(ZapiRequestHandler.ATTR_INTENT, intent == null || intent.isEmpty() ? null : intent);
        final StringWriter masked = new StringWriter();
        final byte[] body;
        try {
            final XMLEventWriter maskedWriter = OUTPUT_FACTORY.createXMLEventWriter(masked);
            body = ZapiXml.requestDocument(request, attributes, maskedWriter);
            maskedWriter.close();
        } catch (final XMLStreamException e) {
            throw new ApiProtocolException("Cannot write the request " + request.getClass().getSimpleName(), e);
        }
        LOGGER.debug("ZAPI request to {}: {}", target, masked);
        final byte[] answer = post(body);
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("ZAPI answer from {}: {}", target, new String(answer, StandardCharsets.UTF_8));
        }
        @SuppressWarnings("unchecked")
        final Class<R> responseType = (Class<R>) typeArguments[0];
        return readAnswer(answer, responseType, request.getClass());
    }

    private <R> R readAnswer(final byte[] answer, final Class<R> responseType, final Class<?> requestType) {
        final Element results;
        try {
            final Document document = ZapiXml.parse(answer);
            results = ZapiXml.childElement(document.getDocumentElement(), ZapiXml.RESULTS);
        } catch (final IOException e) {
            throw new ApiProtocolException("Malformed answer from " + target.getHost() + ": " + e.getMessage(), e);
        }
        if (results == null) {
            throw new ApiProtocolException("No results in the answer from " + target.getHost());
        }
        if (!ZapiXml.STATUS_PASSED.equals(results.getAttribute("status"))) {
            int errno = ApiExecutionException.EINTERNALERROR;
            try {
                errno = Integer.parseInt(results.getAttribute("errno").trim());
            } catch (final NumberFormatException e) {
                LOGGER.debug("Answer without a numeric errno: {}", results.getAttribute("errno"));
            }
            throw new ApiExecutionException(errno, errorName(requestType, errno), results.getAttribute("reason"), null);
        }
        try {
            return new ApiReader().readResponse(results, responseType);
        } catch (final ReflectiveOperationException | RuntimeException e) {
            throw new ApiProtocolException("Cannot read the answer of " + requestType.getSimpleName() + ": " + e, e);
        }
    }

    private byte[] post(final byte[] body) {
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(target.getProtocol() == ZapiTarget.Protocol.HTTP ? "http" : "https",
                    hostForUrl(target.getHost()), target.getPort(), target.getTargetType().getPath());
            connection = (HttpURLConnection) url.openConnection();
            if (connection instanceof HttpsURLConnection) {
                setUpTls((HttpsURLConnection) connection);
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            if (target.getUserName() != null) {
                final String credentials = target.getUserName() + ":" + (target.getPassword() == null ? "" : target.getPassword());
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            connection.setFixedLengthStreamingMode(body.length);
            final OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            final int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                drain(connection.getErrorStream());
                throw new ApiAuthenticationException("Authentication failed for " + target.getUserName() + " at "
                        + target.getHost());
            }
            if (status != HttpURLConnection.HTTP_OK) {
                drain(connection.getErrorStream());
                throw new ApiProtocolException("HTTP " + status + " " + connection.getResponseMessage() + " from "
                        + target.getHost() + ":" + target.getPort());
            }
            return readAll(connection.getInputStream());
        } catch (final SocketTimeoutException e) {
            throw new ApiTimeoutException("Timed out talking to " + target.getHost() + ":" + target.getPort(), e);
        } catch (final IOException e) {
            throw new ApiProtocolException("Cannot talk to " + target.getHost() + ":" + target.getPort() + ": " + e, e);
        }
    }

    private void setUpTls(final HttpsURLConnection connection) throws IOException {
        if (target.isInsecure()) {
            connection.setSSLSocketFactory(InsecureTls.SOCKET_FACTORY);
            connection.setHostnameVerifier(InsecureTls.ANY_HOST);
            return;
        }
        if (target.getSslSocketFactory() != null) {
            connection.setSSLSocketFactory(target.getSslSocketFactory());
        }
        if (target.getHostnameVerifier() != null) {
            connection.setHostnameVerifier(target.getHostnameVerifier());
        }
    }

    private static String hostForUrl(final String host) {
        return host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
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

    private static void drain(final InputStream in) {
        if (in != null) {
            try {
                readAll(in);
            } catch (final IOException e) {
                LOGGER.trace("Cannot read the error body", e);
            }
        }
    }

    /**
     * The name of an error number: the constant with that code of the ErrorEnum nearest to the request's
     * package (e.g. com.soltevo.ontap.api.ErrorEnum for com.soltevo.ontap.api.volume.*), or null.
     */
    static String errorName(final Class<?> requestType, final int errno) {
        String pkg = requestType.getPackage() == null ? "" : requestType.getPackage().getName();
        while (!pkg.isEmpty()) {
            try {
                final Class<?> type = Class.forName(pkg + ".ErrorEnum", false, requestType.getClassLoader());
                if (type.isEnum()) {
                    for (final Object constant : type.getEnumConstants()) {
                        if (constant instanceof ErrorCode && ((ErrorCode) constant).getCode() == errno) {
                            return ((ErrorCode) constant).getName();
                        }
                        if (!(constant instanceof ErrorCode)
                                && Integer.valueOf(errno).equals(type.getMethod("getCode").invoke(constant))) {
                            return ((Enum<?>) constant).name();
                        }
                    }
                }
            } catch (final ClassNotFoundException | LinkageError e) {
                // no ErrorEnum in this package: look in the parent
            } catch (final ReflectiveOperationException e) {
                return null;
            }
            final int dot = pkg.lastIndexOf('.');
            pkg = dot < 0 ? "" : pkg.substring(0, dot);
        }
        return null;
    }

    /** TLS set-up that trusts any certificate and host, for {@link ZapiTarget.Builder#useInsecureHttps()}. */
    private static final class InsecureTls {
        static final HostnameVerifier ANY_HOST = new HostnameVerifier() {
            @Override
            public boolean verify(final String hostname, final SSLSession session) {
                return true;
            }
        };
        static final SSLSocketFactory SOCKET_FACTORY = createFactory();

        private static SSLSocketFactory createFactory() {
            try {
                final SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] {new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
                    }

                    @Override
                    public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, new SecureRandom());
                return context.getSocketFactory();
            } catch (final GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
