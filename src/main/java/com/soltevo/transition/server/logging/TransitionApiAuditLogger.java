/*
 * Writes audit-log entries for API traffic. Parsed requests are re-serialized to XML by the
 * injected API writer and logged as incoming entries. Raw requests that could not be matched to a
 * known API are logged as errors: in full when the hidden full-logging option is on, otherwise
 * reduced to their element structure, with a short fallback message when even that fails to parse.
 * Execution failures log only the exception's localized message, and the context methods forward
 * keys to the SLF4J MDC of the calling thread.
 */
package com.soltevo.transition.server.logging;

import com.google.common.collect.ImmutableSet;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.autozapi.marshal.ApiMarshallerFactory;
import com.soltevo.autozapi.marshal.ApiWriter;
import com.soltevo.autozapi.marshal.ApiXmlEventWriter;
import com.soltevo.autozapi.marshal.NullXmlEventWriter;
import com.soltevo.autozapi.server.audit.ApiAuditLogger;
import com.soltevo.common.xml.JaxpContext;
import com.soltevo.common.zapi.annotation.APIRequest;
import com.soltevo.transition.api.audit.AuditLogAddEntryRequest;
import com.soltevo.transition.common.logging.AuditLabel;
import com.soltevo.transition.common.logging.AuditLogger;
import com.soltevo.transition.common.logging.AuditPriority;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.server.zapi.MsgKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.ManagedBean;
import javax.inject.Inject;
import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

@ManagedBean
public class TransitionApiAuditLogger implements OptionProvider, ApiAuditLogger {
    /**
     * Hidden and false by default; when true, unknown requests are logged verbatim, element text
     * included.
     */
    static final Option<Boolean> FULL_API_REQUEST_LOGGING = Option.booleanOption("api.logging.full",
            MsgKey.OPTION_API_LOGGING_FULL).defaultValue(false).hidden();
    /**
     * Finds the first tag that is not the XML declaration, a DOCTYPE or the fixed outer wrapper
     * element; group 1 is everything inside the brackets. For "<?xml version='1.0'?><foo a='1'>"
     * it yields "foo a='1'".
     */
    private static final Pattern API_ELEMENT_PATTERN = Pattern.compile("<(?!(?:\\?xml|netapp|!DOCTYPE))([^>]+)>");
    /**
     * Keeping only start and end elements drops text, comments and document events, so element
     * values never reach the log.
     */
    private static final EventFilter ELEMENTS_ONLY = new EventFilter() {
        @Override
        public boolean accept(final XMLEvent e) {
            return e.isStartElement() || e.isEndElement();
        }
    };
    /**
     * Fallback cap: a 50-character body with no matching tag logs its first 20 characters, and an
     * 8-character body logs all 8.
     */
    private static final int MALFORMED_API_MAX_CHARS_TO_LOG = 20;
    private static AuditLogger auditLogger = AuditLogger.getAuditLogger();
    private static final Logger LOGGER = LoggerFactory.getLogger(TransitionApiAuditLogger.class);

    @Inject
    private OptionValueStore optionValueStore;

    /**
     * Set only by the injected setAPIMarshallerFactory, so that injection must happen before any
     * request is logged.
     */
    private ApiWriter apiWriter;

    @Override
    public void logAPIRequest(final APIRequest<?> request) throws XMLStreamException {
        if (request instanceof AuditLogAddEntryRequest) {
            // The audit-log-add-entry API itself is not logged.
            return;
        }

        ByteArrayOutputStream logStream = null;
        XMLEventWriter xmlEventWriter = null;
        try {
            logStream = new ByteArrayOutputStream();

            xmlEventWriter = JaxpContext.stax().xmlOutputFactory().createXMLEventWriter(logStream, "UTF-8");

            final ApiXmlEventWriter xmlEventConsumer = new ApiXmlEventWriter(
                    new NullXmlEventWriter(),
                    xmlEventWriter,
                    JaxpContext.stax().xmlEventFactory());
            apiWriter.writeRequest(xmlEventConsumer, JaxpContext.stax().xmlEventFactory(), request);

            // Flush before reading the buffer; events still held by the writer would otherwise be
            // missing from the entry.
            xmlEventWriter.flush();

            auditLogger.log(AuditLabel.IN, AuditPriority.INFO, logStream.toString());
        } finally {
            IOUtils.closeQuietly(logStream);

            // Close failures are only logged, so they never replace an exception thrown in the try
            // block.
            if (xmlEventWriter != null) {
                try {
                    xmlEventWriter.close();
                } catch (XMLStreamException e) {
                    LOGGER.error("Unexpected error:", e);
                }
            }
        }
    }

    @Override
    public void logUnknownAPIRequest(final InputStream apiRequest) throws IOException {

        // Checked before any parsing, so with the option on the stream is read once as text and
        // nothing else is done.
        if (FULL_API_REQUEST_LOGGING.get(optionValueStore)) {
            auditLogger.log(AuditLabel.ERR, AuditPriority.NOTICE, IOUtils.toString(apiRequest));
            return;
        }

        try {
            final OutputStream logStream = new ByteArrayOutputStream();
            final XMLEventWriter xmlEventWriter = JaxpContext.stax().xmlOutputFactory()
                    .createXMLEventWriter(logStream, "UTF-8");
            final XMLInputFactory inputFactory = JaxpContext.stax().xmlInputFactory();
            final XMLEventReader xmlEventReader = inputFactory.createFilteredReader(
                    inputFactory.createXMLEventReader(apiRequest),
                    ELEMENTS_ONLY);
            // Copies the filtered events; a malformed body throws here, which sends control to the
            // fallback below.
            xmlEventWriter.add(xmlEventReader);
            xmlEventWriter.flush();
            xmlEventWriter.close();

            auditLogger.log(AuditLabel.ERR, AuditPriority.NOTICE, logStream.toString());
        } catch (Exception e) {
            LOGGER.error("Unknown error: ", e);
            // Rereading needs a stream that can reset to its start; if reset fails, the
            // IOException leaves this method.
            apiRequest.reset(); // reset the request so it can be read again
            final String malformedRequest = IOUtils.toString(apiRequest);
            final Matcher m = API_ELEMENT_PATTERN.matcher(malformedRequest);
            if (m.find()) {
                auditLogger.log(AuditLabel.ERR, AuditPriority.NOTICE,
                        MsgKey.MALFORMED_API_REQUEST.localize(m.group(1)));
            } else {
                // Equals the smaller of the cap and the body length.
                final int endIndex = malformedRequest.length() >= MALFORMED_API_MAX_CHARS_TO_LOG ?
                        MALFORMED_API_MAX_CHARS_TO_LOG : malformedRequest.length();
                auditLogger.log(AuditLabel.ERR, AuditPriority.NOTICE,
                        MsgKey.MALFORMED_API_REQUEST.localize(malformedRequest.substring(0, endIndex)));
            }
        }

    }

    /**
     * The entry holds only the localized message, not the request that failed.
     */
    @Override
    public void logAPIException(final ApiExecutionException apiException) {
        // TODO: investigate how we can access the original request that caused the exception to be logged
        auditLogger.log(AuditLabel.ERR, AuditPriority.NOTICE, apiException.getLocalizedMessage());
    }

    @Inject
    void setAPIMarshallerFactory(final ApiMarshallerFactory zapiMarshallerFactory) {
        apiWriter = zapiMarshallerFactory.createZAPIWriter();
    }

    @Override
    public Iterable<Option<?>> getOptions() {
        // Registering the option here is what lets its value be set in and read from the option
        // store.
        return ImmutableSet.<Option<?>>of(FULL_API_REQUEST_LOGGING);
    }

    @Override
    public void putContext(final String key, final String value) {
        MDC.put(key, value);
    }

    @Override
    public void removeContext(final String key) {
        MDC.remove(key);
    }
}
