/*
 * Stand-in for the in-house ZAPI library (com.soltevo.autozapi) the program was built with (not in
 * any registry): only the members that the program uses.
 */
package com.soltevo.autozapi.marshal;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.events.XMLEvent;

/** An {@link XMLEventWriter} that discards every event. */
public class NullXmlEventWriter implements XMLEventWriter {
    private NamespaceContext namespaceContext;

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public void add(final XMLEvent event) {
    }

    @Override
    public void add(final XMLEventReader reader) {
    }

    @Override
    public String getPrefix(final String uri) {
        return null;
    }

    @Override
    public void setPrefix(final String prefix, final String uri) {
    }

    @Override
    public void setDefaultNamespace(final String uri) {
    }

    @Override
    public void setNamespaceContext(final NamespaceContext context) {
        this.namespaceContext = context;
    }

    @Override
    public NamespaceContext getNamespaceContext() {
        return namespaceContext;
    }
}
