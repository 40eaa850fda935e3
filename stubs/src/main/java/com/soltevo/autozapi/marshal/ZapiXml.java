/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import com.soltevo.common.zapi.annotation.APIRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The ZAPI envelope: {@code <netapp version="1.21">} around
 * an API element (request) or a {@code <results status="passed|failed" ...>} element (answer).
 */
public final class ZapiXml {
    public static final String VERSION = "1.21";
    public static final String ROOT = "netapp";
    public static final String RESULTS = "results";
    public static final String STATUS_PASSED = "passed";
    public static final String STATUS_FAILED = "failed";
    /** errno answered for an API the server does not know. */
    public static final int EAPINOTFOUND = 13005;

    private static final XMLOutputFactory OUTPUT_FACTORY = XMLOutputFactory.newFactory();
    private static final XMLEventFactory EVENT_FACTORY = XMLEventFactory.newFactory();
    private static final ApiWriter WRITER = new ApiWriter();

    private ZapiXml() {
    }

    /**
     * Writes a whole request document.
     *
     * @param netappAttributes extra attributes of {@code <netapp>} (e.g. vfiler, vserver), null values skipped
     * @param maskedCopy receives the same document with sensitive values masked (for logs); may be null
     */
    public static byte[] requestDocument(final APIRequest<?> request, final Map<String, String> netappAttributes,
            final XMLEventWriter maskedCopy) throws XMLStreamException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final XMLEventWriter xml = OUTPUT_FACTORY.createXMLEventWriter(out, "UTF-8");
        final ApiXmlEventWriter writer = new ApiXmlEventWriter(xml, maskedCopy, EVENT_FACTORY);
        startEnvelope(writer, netappAttributes);
        WRITER.writeRequest(writer, EVENT_FACTORY, request);
        endEnvelope(writer);
        xml.close();
        return out.toByteArray();
    }

    /** Writes an answer document with {@code status="passed"} and the outputs of the response. */
    public static byte[] passedDocument(final Object response) throws XMLStreamException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final XMLEventWriter xml = OUTPUT_FACTORY.createXMLEventWriter(out, "UTF-8");
        final ApiXmlEventWriter writer = new ApiXmlEventWriter(xml, null, EVENT_FACTORY);
        startEnvelope(writer, null);
        final List<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(EVENT_FACTORY.createAttribute("status", STATUS_PASSED));
        writer.add(EVENT_FACTORY.createStartElement("", "", RESULTS, attributes.iterator(), null));
        WRITER.writeResponse(writer, EVENT_FACTORY, response);
        writer.endElement(RESULTS);
        endEnvelope(writer);
        xml.close();
        return out.toByteArray();
    }

    /** Writes an answer document with {@code status="failed"}, the errno and the reason. */
    public static byte[] failedDocument(final int errno, final String reason) throws XMLStreamException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final XMLEventWriter xml = OUTPUT_FACTORY.createXMLEventWriter(out, "UTF-8");
        final ApiXmlEventWriter writer = new ApiXmlEventWriter(xml, null, EVENT_FACTORY);
        startEnvelope(writer, null);
        final List<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(EVENT_FACTORY.createAttribute("status", STATUS_FAILED));
        attributes.add(EVENT_FACTORY.createAttribute("errno", String.valueOf(errno)));
        attributes.add(EVENT_FACTORY.createAttribute("reason", reason == null ? "" : reason));
        writer.add(EVENT_FACTORY.createStartElement("", "", RESULTS, attributes.iterator(), null));
        writer.endElement(RESULTS);
        endEnvelope(writer);
        xml.close();
        return out.toByteArray();
    }

    private static void startEnvelope(final ApiXmlEventWriter writer, final Map<String, String> extra)
            throws XMLStreamException {
        writer.add(EVENT_FACTORY.createStartDocument("UTF-8", "1.0"));
        final List<Attribute> attributes = new ArrayList<Attribute>();
        attributes.add(EVENT_FACTORY.createAttribute("version", VERSION));
        if (extra != null) {
            for (final Map.Entry<String, String> entry : extra.entrySet()) {
                if (entry.getValue() != null) {
                    attributes.add(EVENT_FACTORY.createAttribute(entry.getKey(), entry.getValue()));
                }
            }
        }
        writer.add(EVENT_FACTORY.createStartElement("", "", ROOT, attributes.iterator(), null));
    }

    private static void endEnvelope(final ApiXmlEventWriter writer) throws XMLStreamException {
        writer.add(EVENT_FACTORY.createEndElement("", "", ROOT));
        writer.add(EVENT_FACTORY.createEndDocument());
        writer.flush();
    }

    /**
     * Parses a ZAPI document. A DOCTYPE is accepted but its external DTD is not loaded.
     *
     * @throws IOException if the bytes are no well-formed XML
     */
    public static Document parse(final byte[] xml) throws IOException {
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
            throw new IOException("Malformed ZAPI document: " + e.getMessage(), e);
        }
    }

    /** The child elements of an element, in document order. */
    public static List<Element> childElements(final Element element) {
        final List<Element> children = new ArrayList<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                children.add((Element) n);
            }
        }
        return children;
    }

    /** The first child element with the given local name, or null. */
    public static Element childElement(final Element element, final String name) {
        for (final Element child : childElements(element)) {
            if (name.equals(localName(child))) {
                return child;
            }
        }
        return null;
    }

    /** The name of a node without namespace prefix. */
    public static String localName(final Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}
