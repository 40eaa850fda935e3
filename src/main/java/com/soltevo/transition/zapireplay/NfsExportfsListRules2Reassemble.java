/*
 * Answers an export rules request using the request's persistent flag, which defaults to false.
 * Each collected document is searched for a recorded request with that flag. The first match's
 * rules are copied into the results element, which is marked passed. Otherwise the first errno and
 * reason recorded by non-matching documents, or defaults, mark it failed.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NfsExportfsListRules2Reassemble extends BaseReassembler {
	private static final String REQUEST_KEY_NAME = "//persistent";
	/**
	 * Filters on the recorded request inside each collected_data root, so only the document that
	 * recorded that flag yields rules.
	 */
	private static final String INVENTORY_KEY_NAME = "//collected_data[nfs-exportfs-list-rules-2/persistent=%s]/results/rules";

	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		try {
			XPath xpath2 = XPathFactory.newInstance().newXPath();
			String zapiRequestKeyContents = (String) xpath2.evaluate(REQUEST_KEY_NAME, zapiRequestCmdNode, XPathConstants.STRING);
			if (zapiRequestKeyContents.isEmpty()) {
				// No persistent key given: search for the non-persistent rules
				zapiRequestKeyContents = "false";
			}
			boolean found = false;
			String errno = null;
			String reason = null;
			
			for (Document doc : localCollectedDataDocList) {
			// With no persistent element this is
			// //collected_data[nfs-exportfs-list-rules-2/persistent='false']/results/rules.
			String keyName = String.format(INVENTORY_KEY_NAME, xpathLiteral(zapiRequestKeyContents));
			NodeList foundElemList = (NodeList) xpath2.evaluate(keyName, doc, XPathConstants.NODESET);

			if (foundElemList.getLength() <= 0) {
				// An absent attribute reads as the empty string. That is turned back into null so
				// a later document can still supply a value, and only the first non-empty errno
				// and reason are kept.
				if (errno == null) { errno = (String) xpath2.evaluate("//results/@errno", doc, XPathConstants.STRING);
				if (errno.equals("")) {errno = null;}}
				if (reason == null) { reason = (String) xpath2.evaluate("//results/@reason", doc, XPathConstants.STRING);
				if (reason.equals("")) { reason = null; }}
				continue;
			} else {
			for (int i = 0; i < foundElemList.getLength(); i++) {
				Node localNode = foundElemList.item(i);
				Node imported = resultsDoc.importNode(localNode, true);
				resultsElement.appendChild(imported);
			}
			setResultsElem(true);
			found = true;
			break;
			}
			}
			if (!found) {
				// set results
			String finalReason = (reason == null)  ? String.format("ZAPIREPLAY: No element named '%s' exists in inventory.", zapiRequestKeyContents) : reason;
			// Used when no document recorded an error: a message naming the key, and errno 2.
			String finalErrno = (errno == null)? "2" : errno;
			setResultsElem(false, finalReason, finalErrno);
			}

		} catch (Exception e) {
			logger.error("Unhandled exception: ", e);
		}
		return (resultsElement);
	}

	private static String xpathLiteral(String s) {
		if (!s.contains("'")) {
			return "'" + s + "'";
		}
		if (!s.contains("\"")) {
			return "\"" + s + "\"";
		}
		StringBuilder sb = new StringBuilder("concat(");
		String[] parts = s.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append(", \"'\", ");
			}
			sb.append("'").append(parts[i]).append("'");
		}
		return sb.append(")").toString();
	}
}
