/*
 * Stand-in for the in-house XML library the program was built with (not in any registry):
 * only the members that the program uses.
 */
package com.soltevo.common.xml;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;

/** Shared JAXP factories. */
public final class JaxpContext {

    private static final Stax STAX = new Stax();

    private JaxpContext() {
    }

    /** @return the shared StAX factories. */
    public static Stax stax() {
        return STAX;
    }

    /** StAX factories, created once and shared. */
    public static final class Stax {
        private final XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        private final XMLOutputFactory xmlOutputFactory = XMLOutputFactory.newInstance();
        private final XMLEventFactory xmlEventFactory = XMLEventFactory.newInstance();

        private Stax() {
        }

        public XMLInputFactory xmlInputFactory() {
            return xmlInputFactory;
        }

        public XMLOutputFactory xmlOutputFactory() {
            return xmlOutputFactory;
        }

        public XMLEventFactory xmlEventFactory() {
            return xmlEventFactory;
        }
    }
}
