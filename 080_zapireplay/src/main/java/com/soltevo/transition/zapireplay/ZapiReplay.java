/*
 * Loads an inventory XML file, either plain or gzipped, and groups its storage-controller and
 * vfiler components by controller. It starts one ZapiReplayServer thread per controller, each
 * listening on its own port. main takes the file path and an optional comma-separated controller
 * list, serves them, waits for a key press on standard input, and then closes every server socket.
 * processMap pairs each started thread with its server so terminate can reach the sockets. serve
 * returns the port-to-controller map so callers know where each controller listens.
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

/**
 * Class that takes file inputs and spawns a two-way communication thread.
 *
 */
public class ZapiReplay {

	static final Logger logger = LoggerFactory.getLogger(ZapiReplay.class);

	private DocumentBuilder db;
	/**
	 * Filled by serve; terminate walks its values.
	 */
	private Map<Thread,ZapiReplayServer> processMap = new HashMap<Thread,ZapiReplayServer>();

	public static void main(String[] args) {
		ZapiReplay zr = new ZapiReplay();
		try { 
			List<String>controllerList = null;
			// args[0] is the required inventory path; args[1], when present, is split on commas,
			// so "a,b" selects controllers a and b.
			if( args.length > 1 ){
				controllerList = Arrays.asList(args[1].split(","));
			}
			zr.serve(args[0], controllerList);
			System.out.println("Press ENTER to terminate servers...");
			System.in.read();
			System.out.println("Terminating servers...");
			zr.terminate();
		}catch (Exception e) { 
			e.printStackTrace(); 
		}
	}

	/**
	 * Closes each server's listening socket; a failure is logged and the loop moves on to the
	 * rest.
	 */
	public void terminate(){
		for(ZapiReplayServer zrServer : processMap.values()) {
			ServerSocket s = zrServer.getServerSocket();
			try {
				s.close();
			} catch (IOException e) {
				logger.warn("Failed closing server socket: ", e);
			}
		}
	}

	/**
	 * DTD loading and external entities are switched off, so parsing does not fetch external DTDs
	 * or expand external entities. If setup fails, the error is logged and db stays null.
	 */
	public ZapiReplay() {
		try {
			// Create and configure a document builder factory
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setValidating(false);
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://xml.org/sax/features/namespaces", false);
			dbf.setFeature("http://xml.org/sax/features/validation",false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Create a document builder
			db = dbf.newDocumentBuilder();

		} catch(Exception e){
			logger.error("Failed during initialization.", e);
		}
	}

	// splits one master xml tree to N documents based on controller id
	private Map<String, List<Node>> splitInventoryXML(String inventoryXmlFile) throws Exception {

		// Maps a controller name to the component nodes served for it.
		Map<String, List<Node>> retMap = new HashMap<String,List<Node>>();
		Document nsDoc=null;

		// The ".gz" suffix alone decides whether the file is read through gzip.
		if(inventoryXmlFile.endsWith(".gz")){
			FileInputStream is = new FileInputStream(inventoryXmlFile);
			GZIPInputStream gzIs = new GZIPInputStream(is);
			nsDoc = db.parse(gzIs);
			gzIs.close();
			is.close();
		} else {
			InputStreamReader reader = new InputStreamReader(new FileInputStream(inventoryXmlFile), "UTF-8");
			nsDoc = db.parse(new InputSource(reader));
		}

		// Expects the nsanity element to be a child of the document's first child.
		Node nsanity = ZapiReplayServer.getNamedChild(nsDoc.getFirstChild(), "nsanity");
		NodeList nl = nsanity.getChildNodes();
		// Matching components are collected first and removed later, so the live child NodeList is
		// not shifted while it is being indexed.
		List<Node> storageControllerList = new ArrayList<Node>();
		for(int i=0;i<nl.getLength();i++){
			Node n = nl.item(i);
			Node ctNode = ZapiReplayServer.getNamedChild(n, "component_type");
			if(ctNode != null){
				String component_type = ctNode.getTextContent();
				// Components of any other type are ignored.
				if(component_type.equals("ontap7") || component_type.equals("ontap-vfiler")){
					storageControllerList.add(n);
				}
			}
		}

		Map<String,Document> importDocMap = new HashMap<String,Document>();
		if(storageControllerList.isEmpty()) {
			logger.error("Local nSanity file contains no 7Mode controller data.");
		}
		// The grouping key is the parent_component attribute when non-empty, otherwise
		// component_name. For example, a vfiler vf1 with parent ctl1 joins the list of controller
		// ctl1.
		for(Node component : storageControllerList){
			Node nameNode = ZapiReplayServer.getNamedChild(component, "component_name");
			String component_name = nameNode.getTextContent();
			String parent_component = ((Element)component).getAttribute("parent_component");
			String name = parent_component;
			if(StringUtils.isEmpty(name)){
				name = component_name;
			}
			// Each controller gets one owner document, so all nodes in a list share the same
			// document.
			Document importDoc = importDocMap.get(name);
			List<Node>workList = retMap.get(name);
			if( workList == null ){
				workList = new ArrayList<Node>();
				retMap.put(name, workList);
				importDoc = db.newDocument();
				importDoc.setXmlStandalone(true);
				importDocMap.put(name, importDoc);
				logger.info("Found new controller: " + name);
			} else {
				logger.info("Added vfiler: " + component_name + " to controller: " + name);
			}
			Node imported = importDoc.importNode(component, true);
			workList.add(imported);
			// The component is detached from the parsed tree once its copy has been stored.
			nsanity.removeChild(component);
		}

		return retMap;
	}

	/**
	 * Starts a replay server thread for each controller found in the inventory file.
	 * @param inventoryXmlFile path of the inventory XML file, optionally gzipped
	 * @param controllerNames controllers to serve, or null for all
	 * @return map of listening port to controller name
	 * @throws Exception
	 */
	public Map<Integer,String> serve(String inventoryXmlFile, List<String> controllerNames) throws Exception{
		// A missing or unparseable file yields an empty map instead of an exception.
		Map<Integer,String> portVsControllerNameMap = new HashMap<Integer,String>();

		logger.info("Parsing inventory XML file: " + inventoryXmlFile);
		if(! new File(inventoryXmlFile).exists()) {
			logger.error("Inventory xml file does not exist. No zapireplay servers will be started. Continuing...");
			return portVsControllerNameMap;
		}
		
		Map<String, List<Node>> controllerMap = null;
		try {
			controllerMap = splitInventoryXML(inventoryXmlFile);
		} catch (Exception e){
			logger.error("Failed parsing inventory XML file.", e);
			return portVsControllerNameMap;
		}

		logger.debug("Parsed controllers count: " + controllerMap.size());

		for(Map.Entry<String,List<Node>>e : controllerMap.entrySet()) {
			// A null list serves every controller; names must exactly equal the grouping key.
			if(controllerNames != null && !controllerNames.contains(e.getKey())){
				continue; // do not include filtered out controllers
			}
			ZapiReplayServer zrs = new ZapiReplayServer(e.getValue());
			// Port 0 is passed to listen, and the port actually bound is read back from the
			// returned socket for the thread name and the result map.
			ServerSocket sSock = zrs.listen(0);
			Integer port = sSock.getLocalPort();
			Thread zrThread = new Thread(zrs, "zapireplay_"+port);
			processMap.put(zrThread,zrs);
			logger.info("Starting thread: " + zrThread.toString());
			zrThread.start();
			portVsControllerNameMap.put(port, e.getKey());
		}
		logger.info("Done starting threads. Listening ports: " + portVsControllerNameMap.toString());
		return portVsControllerNameMap;
	}

}
