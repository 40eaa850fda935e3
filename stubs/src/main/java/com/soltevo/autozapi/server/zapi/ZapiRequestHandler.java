/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.server.zapi;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.marshal.ApiReader;
import com.soltevo.autozapi.marshal.ZapiXml;
import com.soltevo.autozapi.server.ApiDispatcher;
import com.soltevo.autozapi.server.audit.ApiAuditLogger;
import com.soltevo.common.zapi.annotation.APIRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.ManagedBean;
import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.HttpRequestHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The ZAPI server endpoint: reads a {@code <netapp><api-name>...</api-name></netapp>} POST body, builds
 * the request object of that API, runs its handler through the {@link ApiDispatcher} and answers with
 * {@code <results status="passed">} and the response's outputs, or {@code <results status="failed"
 * errno=".." reason="..">}. Exposed through Spring's HttpRequestHandlerServlet (bean name
 * "zapiRequestHandler").
 */
@ManagedBean("zapiRequestHandler")
public class ZapiRequestHandler implements HttpRequestHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(ZapiRequestHandler.class);

    /** Context keys handed to the audit logger for the time a request is served. */
    static final String CTX_USER = "user";
    static final String CTX_IPADDR = "ipaddr";
    static final String CTX_APP = "app";
    static final String CTX_PROTO = "proto";
    static final String CTX_INTENT = "intent";

    /** Attributes of {@code <netapp>} a client may send to name itself and its intent. */
    public static final String ATTR_APPLICATION = "nmsdk_app";
    public static final String ATTR_INTENT = "intent";

    private final ApiReader reader = new ApiReader();
    private ApiDispatcher apiDispatcher;
    private ApiAuditLogger apiAuditLogger;
    private boolean useHttpPersistentConnections = true;

    @Inject
    public void setApiDispatcher(final ApiDispatcher apiDispatcher) {
        this.apiDispatcher = apiDispatcher;
    }

    @Autowired(required = false)
    public void setApiAuditLogger(final ApiAuditLogger apiAuditLogger) {
        this.apiAuditLogger = apiAuditLogger;
    }

    /** When false, every answer carries "Connection: close". */
    public void setUseHttpPersistentConnections(final boolean useHttpPersistentConnections) {
        this.useHttpPersistentConnections = useHttpPersistentConnections;
    }

    @Override
    public void handleRequest(final HttpServletRequest request, final HttpServletResponse response)
            throws ServletException, IOException {
        if (!useHttpPersistentConnections) {
            response.setHeader("Connection", "close");
        }
        if (!"POST".equalsIgnoreCase(request.getMethod())) {
            response.setHeader("Allow", "POST");
            response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
            return;
        }
        final byte[] body = readAll(request.getInputStream());
        final Map<String, String> context = new LinkedHashMap<String, String>();
        context.put(CTX_IPADDR, request.getRemoteAddr());
        context.put(CTX_USER, userOf(request));
        final byte[] answer = handle(body, context);
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("text/xml; charset=UTF-8");
        response.setContentLength(answer.length);
        response.getOutputStream().write(answer);
        response.getOutputStream().flush();
    }

    /**
     * Serves one request body and returns the answer document; the core of {@link #handleRequest}.
     *
     * @param context audit context of the caller (user, ipaddr, ...); the app and intent sent in the
     *            body are added to it
     */
    public byte[] handle(final byte[] body, final Map<String, String> context) {
        if (!context.containsKey(CTX_PROTO)) {
            context.put(CTX_PROTO, "api");
        }
        putContext(context);
        try {
            Document document;
            try {
                document = ZapiXml.parse(body);
            } catch (final IOException e) {
                logUnknown(body);
                return failed(ApiExecutionException.EINTERNALERROR, e.getMessage());
            }
            final Element root = document.getDocumentElement();
            final Element apiElement = ZapiXml.localName(root).equals(ZapiXml.ROOT)
                    ? first(ZapiXml.childElements(root)) : null;
            if (apiElement == null) {
                logUnknown(body);
                return failed(ApiExecutionException.EINTERNALERROR, "No API element in the request");
            }
            context.put(CTX_APP, attribute(root, ATTR_APPLICATION));
            context.put(CTX_INTENT, attribute(root, ATTR_INTENT));
            putContext(context);
            final String apiName = ZapiXml.localName(apiElement);
            final Class<?> requestType = apiDispatcher.getRequestType(apiName);
            if (requestType == null) {
                logUnknown(body);
                return failed(ZapiXml.EAPINOTFOUND, "Unable to find API: " + apiName);
            }
            return run(apiName, apiElement, requestType);
        } finally {
            removeContext(context);
        }
    }

    private byte[] run(final String apiName, final Element apiElement, final Class<?> requestType) {
        try {
            final Object request;
            try {
                request = reader.readRequest(apiElement, requestType);
            } catch (final ReflectiveOperationException e) {
                throw new ApiExecutionException(ApiExecutionException.EINTERNALERROR,
                        "Cannot build the request of " + apiName + ": " + e, e);
            } catch (final IllegalArgumentException e) {
                throw new ApiExecutionException(ApiExecutionException.EINTERNALERROR,
                        "Invalid input for " + apiName + ": " + e.getMessage(), e);
            }
            if (apiAuditLogger != null && request instanceof APIRequest) {
                try {
                    apiAuditLogger.logAPIRequest((APIRequest<?>) request);
                } catch (final XMLStreamException | RuntimeException e) {
                    LOGGER.warn("Cannot audit-log request {}", apiName, e);
                }
            }
            final Object response = apiDispatcher.dispatch(apiName, request);
            return ZapiXml.passedDocument(response);
        } catch (final ApiExecutionException e) {
            LOGGER.debug("API {} failed", apiName, e);
            logException(e);
            return failed(e.getErrorCode(), e.getMessage());
        } catch (final Exception e) {
            LOGGER.error("API {} failed", apiName, e);
            final String message = e.getMessage() != null ? e.getMessage() : e.toString();
            logException(new ApiExecutionException(ApiExecutionException.EINTERNALERROR, message, e));
            return failed(ApiExecutionException.EINTERNALERROR, message);
        }
    }

    private byte[] failed(final int errno, final String reason) {
        try {
            return ZapiXml.failedDocument(errno, reason);
        } catch (final XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    private void logUnknown(final byte[] body) {
        if (apiAuditLogger != null) {
            try {
                apiAuditLogger.logUnknownAPIRequest(new ByteArrayInputStream(body));
            } catch (final IOException | RuntimeException e) {
                LOGGER.warn("Cannot audit-log an unknown request", e);
            }
        }
    }

    private void logException(final ApiExecutionException e) {
        if (apiAuditLogger != null) {
            try {
                apiAuditLogger.logAPIException(e);
            } catch (final RuntimeException ex) {
                LOGGER.warn("Cannot audit-log a failure", ex);
            }
        }
    }

    private void putContext(final Map<String, String> context) {
        if (apiAuditLogger != null) {
            for (final Map.Entry<String, String> entry : context.entrySet()) {
                if (entry.getValue() != null) {
                    apiAuditLogger.putContext(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private void removeContext(final Map<String, String> context) {
        if (apiAuditLogger != null) {
            for (final String key : context.keySet()) {
                apiAuditLogger.removeContext(key);
            }
        }
    }

    private static String attribute(final Element element, final String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static Element first(final java.util.List<Element> elements) {
        return elements.isEmpty() ? null : elements.get(0);
    }

    /** The authenticated user, else the user name of a Basic Authorization header, else null. */
    private static String userOf(final HttpServletRequest request) {
        if (request.getRemoteUser() != null) {
            return request.getRemoteUser();
        }
        final String auth = request.getHeader("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                final String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()),
                        StandardCharsets.UTF_8);
                final int colon = decoded.indexOf(':');
                return colon < 0 ? decoded : decoded.substring(0, colon);
            } catch (final IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    private static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
