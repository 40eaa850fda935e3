/*
 * Applies an XSL template to an XML file and writes the result to an output path, passing string
 * parameters to the stylesheet. transformXml picks the processor. On Windows it runs the external
 * ict binary from the ICT directory, unless the system property apt.xsltproc equals java in any
 * case. In that case, and on every other OS, the JDK's JAXP Transformer is used instead. Failures
 * from either path are logged with all arguments and rethrown unchanged.
 */
package com.soltevo.transition.multicontrollerprecheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XslTransformHandler {
	private final static Logger LOGGER = LoggerFactory.getLogger(XslTransformHandler.class);

	public void transformXml(String inputXml, Map<String, String> argMap, String xslTemplate, String outputXML)
			throws Exception {
		LOGGER.debug(String.format("transformXml input: %s, args:%s, template:%s, output:%s", inputXml, argMap,
				xslTemplate, outputXML));
		String xsltProc = System.getProperty("apt.xsltproc");
		boolean useJava = false;
		// Matching is case-insensitive, and an unset property counts as no match.
		if (StringUtils.equalsIgnoreCase(xsltProc, "java")) {
			LOGGER.warn("Using JAVA as xslt processor. apt.xsltproc=java");
			useJava = true;
		}

		try {
			if (SystemUtils.IS_OS_WINDOWS && !useJava) {
				transformXmlICT(inputXml, argMap, xslTemplate, outputXML);
			} else {
				transformXmlJava(inputXml, argMap, xslTemplate, outputXML);
			}
		} catch (Exception e) {
			LOGGER.error(String.format("Failed at transformXml input: %s, args:%s, template:%s, output:%s", inputXml,
					argMap, xslTemplate, outputXML), e);
			throw e;
		}
	}

	// Runs the external ICT binary to apply the XSL template
	private void transformXmlICT(String inputXML, Map<String, String> argMap, String xslTemplate, String outputXML)
			throws TransformerException, IOException {
		String binary = PrecheckAssessmentFilesPath.ICT_DIR + File.separator + "ict";
		String tcLogName = PrecheckAssessmentFilesPath.TC_LOG_NAME + "_xsltransform.log";
		String tcOutput = PrecheckAssessmentFilesPath.TC_LOG_NAME + "ignore.xml";
		String xslParams = "";
		// Builds a comma-separated list of key="value" pairs with each value URL-encoded. For
		// example, {mode: "a b"} becomes mode="a+b". An empty map gives an empty string.
		for (String key : argMap.keySet()) {
			xslParams += key;
			xslParams += "=";
			xslParams += "\"";
			String value = argMap.get(key);
			value = URLEncoder.encode(value, "UTF-8");
			xslParams += value;
			xslParams += "\"";
			xslParams += ",";
		}
		// Strips only the single trailing comma left by the loop.
		xslParams = xslParams.replaceAll(",$","");
		ProcessBuilder pb = new ProcessBuilder(binary, "--silent", "--xsl_transform", "--output", tcOutput, "--logfile",
				tcLogName, "--loglevel", "DEBUG", "--xsl_template", xslTemplate, "--xsl_infile", inputXML,
				"--xsl_params", xslParams, "--xsl_outfile", outputXML);

		pb.directory(new File(PrecheckAssessmentFilesPath.ICT_DIR));
		// Every ict run gets this environment variable, in addition to the inherited environment.
		pb.environment().put("ICT_NSANITY_MODE", "enabled");

		// merge stdout/stderr rather than collect separately
		pb.redirectErrorStream(true);
		// Output is drained on a separate thread while this thread blocks in waitFor. Without
		// that, a child that fills the pipe buffer could stall and never exit.
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		LOGGER.info(String.format("Starting: %s", pb.command().toString()));
		final Process p = pb.start();
		final InputStream in = p.getInputStream();

		Future<String> futureICTOutput = executor.submit(new Callable<String>() {
			@Override
			public String call() {
				String ictOutput = "";
				try {
					ictOutput = IOUtils.toString(in);
				} catch (IOException e) {
					LOGGER.error("Failed collecting ict output", e);
				}
				return ictOutput;
			}
		});

		// Failures while waiting, and a nonzero exit code, are reported to the caller as an
		// IOException.
		try {
			// Waits for the process to exit before its output is logged and its exit code is read.
			p.waitFor();
			in.close();
			executor.shutdownNow();
			LOGGER.info("ICT process exited with:" + p.exitValue());
			LOGGER.debug("\nICT process output Logs START ===== \n" + futureICTOutput.get()
					+ "\nICT process output Logs END =====");
		} catch (Exception e) {
			LOGGER.error("Failed waiting for ict process to end", e);
			throw new IOException("Failed waiting for ict process to end", e);
		}
		// The exit code is checked only after waiting succeeds, so a nonzero code becomes its own
		// IOException carrying the code.
		if (p.exitValue() != 0) {
			throw new IOException("ICT process exited with:" + p.exitValue());
		}
	}

	// Java Implementation
	private void transformXmlJava(String inputXML, Map<String, String> argMap, String xslTemplate, String outputXML)
			throws TransformerException, IOException {
		TransformerFactory tFactory = TransformerFactory.newInstance();
		// The input path string is used as the source's system ID. Parameters are passed to the
		// stylesheet raw, without the URL encoding the ict path applies.
		StreamSource source = new StreamSource(inputXML);
		Source xslt = new StreamSource(new File(xslTemplate));
		Transformer transformer = tFactory.newTransformer(xslt);
		transformer.setErrorListener(new TransformErrorListener());
		for (String key : argMap.keySet()) {
			transformer.setParameter(key, argMap.get(key));
		}
		// The output stream is closed only after the transform returns normally.
		OutputStream outputXmlHandle = new FileOutputStream(outputXML);
		StreamResult xsltResult = new StreamResult(outputXmlHandle);
		transformer.transform(source, xsltResult);
		outputXmlHandle.close();
	}
}
