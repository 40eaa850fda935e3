package com.soltevo.transition.gui.server.file;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stops the import of an inventory file at the first error the schema validation reports;
 * warnings are ignored.
 */
public class ImportInventorySAXErrorHandler implements ErrorHandler {

	@Override
	public void warning(SAXParseException exception) {
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		// Rethrowing ends the parsing at the first schema error, so nothing past it is read.
		throw exception;
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
