package com.soltevo.transition.zapireplay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves one 7-Mode controller (and its vfilers) from recorded inventory data. It listens on a
 * loopback port, takes ZAPI requests ({@code <netapp><api-name>...</api-name></netapp>}) POSTed
 * over plain HTTP and answers {@code <netapp><results ...>...</results></netapp>}, rebuilt from the
 * command_details recorded for the controller, or for the vfiler named in the request's vfiler
 * attribute. Closing the server socket (see getServerSocket) stops the server thread.
 */
public class ZapiReplayServer implements Runnable {
	/**
	 * Package-visible and handed to every reassembler through setDefaults, so their messages share
	 * this logger.
	 */
	static final Logger logger = LoggerFactory.getLogger(ZapiReplayServer.class);

	// ONTAP errnos used for answers the recorded data cannot give
	private static final String ERRNO_INTERNAL = "13001";
	/**
	 * Answered when the component has no command_details for the requested API.
	 */
	private static final String ERRNO_API_NOT_FOUND = "13005";

	/** Reassembler per API; APIs not listed are replayed as recorded. */
	private static final Map<String, Class<? extends BaseReassembler>> REASSEMBLERS = new HashMap<String, Class<? extends BaseReassembler>>();
	static {
		// Keys are request element names. Each class is built anew per request through its no-arg
		// constructor, so it must have one that newInstance can call.
		REASSEMBLERS.put("aggr-list-info", AggrListReassemble.class);
		REASSEMBLERS.put("file-get-file-info", FileGetFileInfoReassemble.class);
		REASSEMBLERS.put("lun-get-attribute", LunGetAttributeReassemble.class);
		// Listed explicitly so it goes through the multi-command reassembler even without
		// arguments, instead of getting only the first recorded results.
		REASSEMBLERS.put("lun-map-list-info", GenericMultiCmdReassemble.class);
		REASSEMBLERS.put("nfs-exportfs-list-rules-2", NfsExportfsListRules2Reassemble.class);
		REASSEMBLERS.put("options-get", OptionsGetReassemble.class);
		REASSEMBLERS.put("qtree-list", QtreeListReassemble.class);
		REASSEMBLERS.put("registry-get", RegistryGetReassemble.class);
		REASSEMBLERS.put("snapmirror-get-status", SnapmirrorStatusReassemble.class);
		REASSEMBLERS.put("snapmirror-list-schedule", SnapmirrorListScheduleReassemble.class);
		REASSEMBLERS.put("snapmirror-list-sync-schedule", SnapmirrorListSyncScheduleReassemble.class);
		REASSEMBLERS.put("snapshot-list-info", SnapshotListInfoReassemble.class);
		REASSEMBLERS.put("storage-disk-get-iter", StorageDiskGetIterReassemble.class);
		REASSEMBLERS.put("vfiler-list-info", VfilerListInfoReassemble.class);
	}

	/**
	 * findComponent returns the first entry without a parent_component attribute for a request
	 * naming no vfiler, so the controller is expected to be that entry.
	 */
	private final List<Node> componentNodes;
	/**
	 * Shared by all connection threads. DocumentBuilder need not be thread-safe, which is one
	 * reason answer runs under the server's lock.
	 */
	private final DocumentBuilder db;
	private ServerSocket serverSocket;
	/** Iterations by tag: the recorded list element and the position reached. */
	private final Map<String, Object[]> iterations = new HashMap<String, Object[]>();
	/**
	 * Only incremented, so the first tag is "1" and no tag is handed out twice.
	 */
	private int lastTag;

	/**
	 * @param componentNodes the controller's component_details node followed by those of its
	 *            vfilers, as ZapiReplay splits them from the inventory
	 */
	public ZapiReplayServer(List<Node> componentNodes) throws Exception {
		this.componentNodes = componentNodes;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		// Same parser setup as ZapiReplay: no namespaces (so the xmlns of a request does not hide
		// its element names from the reassemblers' queries), no DTDs, no external entities.
		dbf.setNamespaceAware(false);
		// These feature names are passed as they are to the JAXP implementation; one that does not
		// know them throws, and the constructor fails.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		this.db = dbf.newDocumentBuilder();
	}

	/**
	 * Binds the server socket on the loopback address.
	 * @param port port to listen on, 0 for any free port
	 * @return the bound server socket, whose getLocalPort gives the port in use
	 */
	public ServerSocket listen(int port) throws IOException {
		// Backlog of 50. Bound to loopback only, so only local clients can connect.
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		return serverSocket;
	}

	/**
	 * Closing the returned socket makes accept throw, which ends run.
	 */
	public ServerSocket getServerSocket() {
		return serverSocket;
	}

	/**
	 * Accepts connections until the server socket is closed. Each connection is served on its own
	 * thread; the requests themselves are answered one at a time.
	 */
	@Override
	public void run() {
		logger.info("ZapiReplay server listening on port " + serverSocket.getLocalPort());
		// When the socket is closed from another thread, accept throws. The isClosed check in the
		// catch keeps that expected stop out of the error log.
		while (!serverSocket.isClosed()) {
			final Socket client;
			try {
				client = serverSocket.accept();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					logger.error("Failed accepting connection: ", e);
				}
				break;
			}
			// A connection thread per client, so a client slow to send its body does not hold up
			// accept.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					serveConnection(client);
				}
			}, Thread.currentThread().getName() + "_conn");
			// Daemon, so connections still open after the stop do not keep the JVM alive.
			t.setDaemon(true);
			t.start();
		}
		logger.info("ZapiReplay server stopped on port " + serverSocket.getLocalPort());
	}

	/**
	 * Reads one HTTP request and writes one answer, then closes the connection.
	 */
	private void serveConnection(Socket client) {
		try {
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			String requestLine = readLine(in);
			// A client that connects and sends nothing is closed without an answer.
			if (requestLine == null || requestLine.isEmpty()) {
				return;
			}
			Map<String, String> headers = new HashMap<String, String>();
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					// Names are lower-cased with Locale.ROOT so the lookups below ignore case. A
					// repeated header keeps its last value.
					headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
				}
			}
			if (!requestLine.toUpperCase(Locale.ROOT).startsWith("POST ")) {
				writeHttp(out, "405 Method Not Allowed", "text/plain", "ZAPI requests must be POSTed.\n".getBytes(StandardCharsets.UTF_8));
				return;
			}
			// A client that sent Expect: 100-continue may hold back its body until it gets this
			// interim status.
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			}
			byte[] body;
			// Chunked encoding wins over Content-Length. With neither, the body is empty, fails to
			// parse and gets failed results.
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				body = readChunked(in);
			} else {
				String length = headers.get("content-length");
				// A non-numeric length throws; that is only logged, and the connection closes
				// without an answer.
				body = readFully(in, length == null ? 0 : Integer.parseInt(length));
			}
			String answer;
			// Serialises requests across connection threads: answer shares db, iterations and
			// lastTag.
			synchronized (this) {
				answer = answer(body);
			}
			// Always 200; ZAPI failures travel in the status attribute of results.
			writeHttp(out, "200 OK", "text/xml; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			logger.error("Failed serving connection: ", e);
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				logger.debug("Failed closing connection: ", e);
			}
		}
	}

	/**
	 * Turns a ZAPI request body into the ZAPI answer document.
	 */
	String answer(byte[] body) {
		Node results;
		try {
			db.reset();
			Document requestDoc = db.parse(new ByteArrayInputStream(body));
			removeWhitespace(requestDoc.getDocumentElement());
			Element netapp = requestDoc.getDocumentElement();
			Node cmd = firstElementChild(netapp);
			// Only the first element child is taken as the API; any further ones are ignored.
			if (!"netapp".equals(netapp.getNodeName()) || cmd == null) {
				results = failedResults("ZAPIREPLAY: request is not a <netapp> element holding an API element", ERRNO_INTERNAL);
			} else {
				// getAttribute gives "" when the attribute is absent, and findComponent reads that
				// as the controller.
				results = replay(netapp.getAttribute("vfiler"), cmd);
			}
		} catch (Exception e) {
			logger.error("Failed handling request: ", e);
			// Any exception, parse errors included, becomes failed results whose reason is the
			// exception text.
			results = failedResults("ZAPIREPLAY: " + e, ERRNO_INTERNAL);
		}
		// nodeToString omits the XML declaration, so the results can sit inside this envelope. If
		// it fails, the envelope is sent empty.
		return "<?xml version='1.0' encoding='UTF-8'?>\n<netapp version='1.1'>"
				+ nodeToString(results) + "</netapp>\n";
	}

	/**
	 * Finds the component the request is for and rebuilds the results of the API from its
	 * recorded command_details.
	 */
	private Node replay(String vfiler, Node cmd) throws Exception {
		String api = cmd.getNodeName();
		Node component = findComponent(vfiler);
		if (component == null) {
			return failedResults(String.format("ZAPIREPLAY: vfiler %s not found in inventory", vfiler), ERRNO_INTERNAL);
		}
		// Data recorded for the -iter API itself wins. Only when none is recorded is it paged from
		// the base API's list.
		if (api.matches(".*-iter-(start|next|end)") && findCommandDetails(component, api).isEmpty()) {
			return iterate(component, api, cmd);
		}
		List<Node> commandDetails = findCommandDetails(component, api);
		logger.debug(String.format("Request %s (vfiler '%s'): %d recorded command(s)", api, vfiler, commandDetails.size()));
		if (commandDetails.isEmpty()) {
			return failedResults("Unable to find API: " + api, ERRNO_API_NOT_FOUND);
		}

		Class<? extends BaseReassembler> reassemblerClass = REASSEMBLERS.get(api);
		// Any element child of the API element counts as an argument.
		if (reassemblerClass == null && firstElementChild(cmd) != null) {
			// A request with arguments gets the results recorded for the same arguments
			reassemblerClass = GenericMultiCmdReassemble.class;
		}
		if (reassemblerClass == null) {
			// No arguments: the results as recorded
			Node recorded = getNamedChild(getNamedChild(commandDetails.get(0), "collected_data"), "results");
			if (recorded == null) {
				return failedResults("ZAPIREPLAY: no results recorded for " + api, ERRNO_INTERNAL);
			}
			return recorded;
		}
		// A fresh reassembler per request, so no state carries over between requests.
		BaseReassembler reassembler = reassemblerClass.getDeclaredConstructor().newInstance();
		reassembler.setDefaults(db, logger);
		reassembler.setLocalNodes(commandDetails);
		Node results = reassembler.reassemble(cmd);
		return results != null ? results : failedResults("ZAPIREPLAY: failed rebuilding results of " + api, ERRNO_INTERNAL);
	}

	/**
	 * Pages through the recorded list of the API without the -iter-start/-next/-end suffix, as
	 * the controller would: start gives the record count and a tag, next the following records
	 * (at most maximum), end forgets the tag.
	 */
	private Node iterate(Node component, String api, Node cmd) throws Exception {
		// For example, "volume-list-info-iter-next" gives "volume-list-info".
		String base = api.substring(0, api.lastIndexOf("-iter-"));
		Element results = db.newDocument().createElement("results");
		results.setAttribute("status", "passed");
		if (api.endsWith("-iter-start")) {
			List<Node> commandDetails = findCommandDetails(component, base);
			Node recorded = commandDetails.isEmpty() ? null
					: getNamedChild(getNamedChild(commandDetails.get(0), "collected_data"), "results");
			// The first element child of the recorded results is the list that is paged; other
			// children of results are left out.
			Node list = recorded == null ? null : firstElementChild(recorded);
			if (list == null) {
				return failedResults("Unable to find API: " + api, ERRNO_API_NOT_FOUND);
			}
			String tag = String.valueOf(++lastTag);
			iterations.put(tag, new Object[] {list, 0});
			// records here is the total count for the whole iteration, not for a page.
			appendLeaf(results, "records", String.valueOf(elementChildren(list).size()));
			appendLeaf(results, "tag", tag);
		} else {
			// A missing tag element gives "", which no start ever hands out, so it ends in Invalid
			// tag.
			String tag = getNamedChild(cmd, "tag") == null ? "" : getNamedChild(cmd, "tag").getTextContent().trim();
			Object[] iteration = iterations.get(tag);
			if (iteration == null) {
				return failedResults("Invalid tag: " + tag, ERRNO_INTERNAL);
			}
			if (api.endsWith("-iter-end")) {
				iterations.remove(tag);
				return results;
			}
			Node maximum = getNamedChild(cmd, "maximum");
			List<Node> items = elementChildren((Node) iteration[0]);
			int from = (Integer) iteration[1];
			// No maximum takes all remaining items. For example, 5 items, from 3 and maximum 10
			// give to 5 and records 2. Once exhausted, next answers records 0 and an empty list.
			int to = maximum == null ? items.size() : Math.min(items.size(), from + Integer.parseInt(maximum.getTextContent().trim()));
			// Stored back into the shared array, so the next call continues from here.
			iteration[1] = to;
			appendLeaf(results, "records", String.valueOf(to - from));
			// The page wrapper takes the recorded list element's name. importNode copies the items
			// into the new document and leaves the inventory as it was.
			Node page = results.appendChild(results.getOwnerDocument().createElement(((Node) iteration[0]).getNodeName()));
			for (Node item : items.subList(from, to)) {
				page.appendChild(results.getOwnerDocument().importNode(item, true));
			}
		}
		return results;
	}

	private static void appendLeaf(Element parent, String name, String value) {
		parent.appendChild(parent.getOwnerDocument().createElement(name)).setTextContent(value);
	}

	private static List<Node> elementChildren(Node parent) {
		List<Node> children = new ArrayList<Node>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				children.add(child);
			}
		}
		return children;
	}

	/**
	 * @return the vfiler's component_details, or the controller's one when no vfiler is named
	 */
	private Node findComponent(String vfiler) {
		for (Node component : componentNodes) {
			Node nameNode = getNamedChild(component, "component_name");
			String name = nameNode == null ? "" : nameNode.getTextContent().trim();
			// A component is a vfiler exactly when it has a non-empty parent_component. The cast
			// requires every component node to be an Element.
			boolean isVfiler = !((Element) component).getAttribute("parent_component").isEmpty();
			// A named vfiler matches vfiler components only; the controller's own name gives null.
			if (vfiler == null || vfiler.isEmpty()) {
				if (!isVfiler) {
					return component;
				}
			} else if (isVfiler && name.equals(vfiler)) {
				return component;
			}
		}
		return null;
	}

	/**
	 * The command_details of a component recorded for an API: those whose collected_data holds the
	 * API's request element or whose cmd names the API. options-get is also answered from
	 * options-list-info and from recorded registry pairs, and registry-get from recorded registry
	 * pairs.
	 */
	private List<Node> findCommandDetails(Node component, String api) {
		List<Node> found = new ArrayList<Node>();
		NodeList children = component.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node commandDetails = children.item(i);
			// Children that are not command_details, such as text, are skipped.
			if (!"command_details".equals(commandDetails.getNodeName())) {
				continue;
			}
			Node collectedData = getNamedChild(commandDetails, "collected_data");
			if (collectedData == null) {
				continue;
			}
			Node cmdNode = getNamedChild(commandDetails, "cmd");
			String cmd = cmdNode == null ? "" : cmdNode.getTextContent().trim();
			// getElementsByTagName looks at all descendants, so registry pairs count at any depth
			// under collected_data.
			boolean hasRegistryPairs = ((Element) collectedData).getElementsByTagName("registry-pair").getLength() > 0;
			// Each command_details is added at most once, in document order, however many of these
			// conditions it meets.
			if (getNamedChild(collectedData, api) != null || cmd.equals(api)
					|| (api.equals("options-get") && (getNamedChild(collectedData, "options-list-info") != null || hasRegistryPairs))
					|| (api.equals("registry-get") && hasRegistryPairs)) {
				found.add(commandDetails);
			}
		}
		return found;
	}

	private Node failedResults(String reason, String errno) {
		// Built in a fresh document each time, so failures share no nodes.
		Element results = db.newDocument().createElement("results");
		results.setAttribute("status", "failed");
		results.setAttribute("errno", errno);
		results.setAttribute("reason", reason);
		return results;
	}

	/**
	 * @return the first child element of parent named name, or null (also for a null parent)
	 */
	public static Node getNamedChild(Node parent, String name) {
		if (parent == null) {
			return null;
		}
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}

	/**
	 * @return the node (element or whole document) as XML text without an XML declaration, or an
	 *         empty string if it cannot be written
	 */
	public static String nodeToString(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			logger.error("Failed writing node as text: ", e);
			return "";
		}
	}

	private static Node firstElementChild(Node parent) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Drops whitespace-only text between the request's elements, so the reassemblers find the
	 * first argument element as the API element's first child.
	 */
	private static void removeWhitespace(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			// next is read before removal, because removeChild unlinks the child from its
			// siblings.
			Node next = child.getNextSibling();
			// Only whitespace-only text goes; text with content, comments and other node types
			// stay.
			if (child.getNodeType() == Node.TEXT_NODE && child.getTextContent().trim().isEmpty()) {
				node.removeChild(child);
			} else if (child.getNodeType() == Node.ELEMENT_NODE) {
				removeWhitespace(child);
			}
			child = next;
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// Reads byte by byte so nothing past the line is taken from the stream that the body reads
		// later. CR is dropped wherever it appears; LF ends the line.
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		// null only at end of stream with nothing read; a last line without LF is still returned.
		if (c == -1 && line.size() == 0) {
			return null;
		}
		// ISO-8859-1 maps each byte to one char, so header bytes pass through unchanged.
		return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	private static byte[] readFully(InputStream in, int length) throws IOException {
		byte[] data = new byte[length];
		int read = 0;
		while (read < length) {
			int n = in.read(data, read, length - read);
			// -1 before all bytes have arrived.
			if (n < 0) {
				throw new IOException("Connection closed after " + read + " of " + length + " body bytes");
			}
			read += n;
		}
		return data;
	}

	private static byte[] readChunked(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while (true) {
			String sizeLine = readLine(in);
			if (sizeLine == null) {
				throw new IOException("Connection closed inside a chunked body");
			}
			int semicolon = sizeLine.indexOf(';');
			// The size is hex and anything after ';' is ignored; "1a;x=y" gives 26.
			int size = Integer.parseInt((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
			if (size == 0) {
				// skip trailers up to the empty line
				String trailer;
				// Trailers are read and dropped.
				while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
					continue;
				}
				return body.toByteArray();
			}
			body.write(readFully(in, size));
			// Consumes the CRLF that ends each chunk's data.
			readLine(in);
		}
	}

	private static void writeHttp(OutputStream out, String status, String contentType, byte[] body) throws IOException {
		// Content-Length counts the encoded bytes, not chars. Connection: close matches the one
		// request each connection serves.
		String head = "HTTP/1.1 " + status + "\r\n"
				+ "Content-Type: " + contentType + "\r\n"
				+ "Content-Length: " + body.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
