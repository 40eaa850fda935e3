/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.server.audit;

import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.common.zapi.annotation.APIRequest;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamException;

/**
 * Receives the audit events of the ZAPI server: each request it runs, each request it cannot read or
 * does not know, each failure; and the context (user, address, ...) of the request being served.
 */
public interface ApiAuditLogger {
    void logAPIRequest(APIRequest<?> request) throws XMLStreamException;

    /** @param apiRequest the raw request body; supports mark/reset */
    void logUnknownAPIRequest(InputStream apiRequest) throws IOException;

    void logAPIException(ApiExecutionException apiException);

    void putContext(String key, String value);

    void removeContext(String key);
}
