/*
 * Parses an inventory XML file, plain or gzip-compressed, and keeps only components whose
 * component_type is "ontap7" or "ontap-vfiler". It groups them under their parent controller's
 * name and starts one ZapiReplayServer thread per group, each on a port the system picks. serve
 * fills processMap, and terminate later reads it to close every server socket, so serve must run
 * first. main takes the file path and an optional comma-separated list of controller names, then
 * waits for ENTER before shutting down.
 */
package com.soltevo.transition.zapireplay;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ZapiReplay {

	static final Logger logger = LoggerFactory.getLogger(ZapiReplay.class);

	private DocumentBuilder db;

	/**
	 * Each running server, keyed by its thread; entries are added by serve and never removed.
	 */
	private Map<Thread, ZapiReplayServer> processMap = new HashMap<Thread, ZapiReplayServer>();

	public static void main( String[] args ) {
		ZapiReplay zr = new ZapiReplay();

		try {
			List<String> controllerList = null;
			// Without a second argument the list stays null, which serve treats as serving every
			// controller; with no arguments at all, args[0] throws and the stack trace is printed.
			if (args.length > 1) {
				controllerList = Arrays.asList(args[1].split(","));
			}
			zr.serve(args[0], controllerList);

			System.out.println("Press ENTER to terminate servers...");
			// Blocks until one byte arrives on standard input.
			System.in.read();
			System.out.println("Terminating servers...");
			zr.terminate();

		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	public void terminate() {
		// Only closes each server's socket; the threads are neither joined nor interrupted here.
		for (ZapiReplayServer zrServer : this.processMap.values()) {
			ServerSocket s = zrServer.getServerSocket();
			try {
				s.close();
			} catch (IOException e) {
				logger.warn("Failed closing server socket: ", e);
			}
		}
	}

	/**
	 * If setup fails the error is only logged and db stays null, so a later parse throws inside
	 * splitInventoryXML and serve logs it.
	 */
	public ZapiReplay() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setNamespaceAware(true);
			dbf.setFeature( "http://xml.org/sax/features/namespaces", false);
			dbf.setFeature( "http://xml.org/sax/features/validation", false);
			// DTDs and external entities are not loaded, so parsing reads only the given file.
			dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			dbf.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setFeature( "http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);

			db = dbf.newDocumentBuilder();
		} catch (Exception e) {
			logger.error("Failed during initialization.", e);
		}
	}

	/**
	 * Returns controller name to component nodes, each copied into a fresh document per
	 * controller; for example a controller "filer1" and a vfiler with parent_component "filer1"
	 * both land under "filer1".
	 */
	private Map<String,List<Node>> splitInventoryXML(String inventoryXmlFile) throws Exception {
		Map<String,List<Node>> retMap = new HashMap<String,List<Node>>();
		Document nsDoc = null;

		// Compression is chosen by the ".gz" suffix alone.
		if (inventoryXmlFile.endsWith(".gz")) {
			FileInputStream is = new FileInputStream(inventoryXmlFile);
			GZIPInputStream gzIs = new GZIPInputStream(is);
			nsDoc = db.parse(gzIs);
			gzIs.close();
			is.close();
		} else {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(inventoryXmlFile), "UTF-8");
			nsDoc = db.parse(new InputSource(reader));
		}

		Node nsanity = ZapiReplayServer.getNamedChild(nsDoc.getFirstChild(), "nsanity");
		NodeList nl = nsanity.getChildNodes();

		List<Node> storageControllerList = new ArrayList<Node>();

		// Get storage controllers only
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);

			// Children with no component_type child, such as whitespace text, are skipped.
			Node ctNode = ZapiReplayServer.getNamedChild(n, "component_type");
			if (ctNode != null) {
				String componentType = ctNode.getTextContent();
				if (componentType.equals("ontap7") || componentType.equals("ontap-vfiler"))
					storageControllerList.add(n);
			}
		}

		Map<String,Document> importDocMap = new HashMap<String,Document>();

		// An empty list is only logged, so the returned map is empty and serve starts no servers.
		if (storageControllerList.isEmpty()) {
			logger.error("Local nSanity file contains no 7Mode controller data.");
		}

		for (Node component : storageControllerList) {
			Node nameNode = ZapiReplayServer.getNamedChild(component, "component_name");
			String componentName = nameNode.getTextContent();
			String parentComponent = ((Element) component).getAttribute("parent_component");

			// getAttribute yields an empty string when the attribute is absent, so a top-level
			// controller is keyed by its own component_name.
			String name = parentComponent;
			if (StringUtils.isEmpty(name))
				name = componentName;

			Document importDoc = importDocMap.get(name);
			List<Node> workList = retMap.get(name);
			if (workList == null) {
				workList = new ArrayList<Node>();
				retMap.put(name, workList);

				importDoc = db.newDocument();
				importDoc.setXmlStandalone(true);
				importDocMap.put(name, importDoc);
				logger.info("Found new controller: " + name);
			} else {
				logger.info("Added vfiler: " + componentName + " to controller: " + name);
			}

			// Deep-copies the node into its group's document before removing it from the parsed
			// tree; the loop walks a separate list, so removal does not skip entries.
			Node imported = importDoc.importNode(component, true);
			workList.add(imported);
			nsanity.removeChild(component);
		}

		return retMap;
	}

	/**
	 * Returns port to controller name for each started server; a missing file or parse failure is
	 * logged and gives an empty map instead of throwing.
	 */
	public Map<Integer,String> serve( String inventoryXmlFile, List<String> controllerNames ) throws Exception {
		Map<Integer,String> portVsControllerNameMap = new HashMap<Integer,String>();

		logger.info("Parsing inventory XML file: " + inventoryXmlFile);

		if (!(new File(inventoryXmlFile)).exists()) {
			logger.error("Inventory xml file does not exist. No zapireplay servers will be started. Continuing...");
			return portVsControllerNameMap;
		}

		Map<String,List<Node>> controllerMap = null;
		try {
			controllerMap = splitInventoryXML(inventoryXmlFile);
		} catch (Exception e) {
			logger.error("Failed parsing inventory XML file.", e);
			return portVsControllerNameMap;
		}

		logger.debug("Parsed controllers count: " + controllerMap.size());

		for (Map.Entry<String,List<Node>> e : controllerMap.entrySet()) {
			if ( (controllerNames != null) && !controllerNames.contains(e.getKey()))
				continue;

			ZapiReplayServer zrs = new ZapiReplayServer(e.getValue());
			// Port 0 asks the system for any free port, read back with getLocalPort.
			ServerSocket sSock = zrs.listen(0); // listen on available port
			Integer port = sSock.getLocalPort();
			Thread zrThread = new Thread(zrs, "zapireplay_" + port.toString());
			processMap.put(zrThread, zrs);
			logger.info("Starting thread: " + zrThread.toString());
			zrThread.start();
			portVsControllerNameMap.put(port, e.getKey());
		}

		logger.info("Done starting threads. Listening ports: " + portVsControllerNameMap.toString());

		return portVsControllerNameMap;
	}

}
