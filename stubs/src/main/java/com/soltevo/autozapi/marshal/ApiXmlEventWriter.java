/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.events.XMLEvent;

/**
 * Writes the events of an API document to two writers at once: the first gets the document as it is,
 * the second (meant for logs) gets the same document with the values of sensitive elements masked.
 */
public class ApiXmlEventWriter {
    /** What a sensitive value is replaced with in the masked copy. */
    public static final String MASK = "********";

    private final XMLEventWriter writer;
    private final XMLEventWriter maskedWriter;
    private final XMLEventFactory factory;

    public ApiXmlEventWriter(final XMLEventWriter writer, final XMLEventWriter maskedWriter,
            final XMLEventFactory factory) {
        this.writer = writer;
        this.maskedWriter = maskedWriter;
        this.factory = factory;
    }

    public XMLEventFactory getFactory() {
        return factory;
    }

    /** Adds an event to both writers. */
    public void add(final XMLEvent event) throws XMLStreamException {
        writer.add(event);
        if (maskedWriter != null) {
            maskedWriter.add(event);
        }
    }

    public void startElement(final String name) throws XMLStreamException {
        add(factory.createStartElement("", "", name));
    }

    public void endElement(final String name) throws XMLStreamException {
        add(factory.createEndElement("", "", name));
    }

    /** Writes a text value; a sensitive one reaches the masked writer as {@link #MASK}. */
    public void text(final String value, final boolean sensitive) throws XMLStreamException {
        writer.add(factory.createCharacters(value));
        if (maskedWriter != null) {
            maskedWriter.add(factory.createCharacters(sensitive ? MASK : value));
        }
    }

    public void flush() throws XMLStreamException {
        writer.flush();
        if (maskedWriter != null) {
            maskedWriter.flush();
        }
    }
}
