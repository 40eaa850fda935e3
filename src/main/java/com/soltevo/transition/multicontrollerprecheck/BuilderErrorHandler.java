package com.soltevo.transition.multicontrollerprecheck;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Sends XML parser warnings and errors to the log instead of stderr; errors and fatal errors stop
 * the parse.
 */
class BuilderErrorHandler implements ErrorHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(BuilderErrorHandler.class);

	@Override
	public void warning(SAXParseException exception) throws SAXException {
		// Warnings are only logged; the parse goes on.
		LOGGER.warn(describe("XML parse warning", exception));
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		LOGGER.error(describe("XML parse error", exception));
		// Rethrowing makes the parser stop, so even recoverable errors, such as validation errors,
		// fail the parse.
		throw exception;
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		LOGGER.error(describe("XML parse fatal error", exception));
		throw exception;
	}

	private static String describe(String what, SAXParseException exception) {
		// Line and column are -1 when the parser does not know them, and a missing system id
		// prints as "null".
		return String.format("%s at %s line %d column %d: %s", what, exception.getSystemId(),
				exception.getLineNumber(), exception.getColumnNumber(), exception.getMessage());
	}
}
