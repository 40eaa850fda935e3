package com.soltevo.transition.multicontrollerprecheck;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.TransformerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends XSLT warnings and errors to the log instead of stderr; errors and fatal errors stop the
 * transformation.
 */
class TransformErrorListener implements ErrorListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(TransformErrorListener.class);

	@Override
	public void warning(TransformerException exception) throws TransformerException {
		// Warnings are only logged; the transformation goes on.
		LOGGER.warn("XSL transformation warning: " + exception.getMessageAndLocation());
	}

	@Override
	public void error(TransformerException exception) throws TransformerException {
		LOGGER.error("XSL transformation error: " + exception.getMessageAndLocation());
		// Rethrowing stops the transformation on recoverable errors as well.
		throw exception;
	}

	@Override
	public void fatalError(TransformerException exception) throws TransformerException {
		LOGGER.error("XSL transformation fatal error: " + exception.getMessageAndLocation());
		throw exception;
	}
}
