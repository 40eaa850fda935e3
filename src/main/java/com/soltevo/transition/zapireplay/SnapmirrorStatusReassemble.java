/*
 * Answers a snapmirror status request from the first collected document. With no location it
 * copies the whole recorded snapmirror-status element. With a location it copies each entry whose
 * source or destination matches into a new snapmirror-status element. A recorded is-available
 * value is then appended, and the status is marked passed even when nothing matched.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SnapmirrorStatusReassemble extends BaseReassembler {
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		Node ret = resultsElement;
		try {
			String zapiRequestLocation = (String) this.xpath.evaluate("//location", zapiRequestCmdNode, XPathConstants.STRING);
			// A missing or empty location element both read as the empty string and return
			// everything.
			if (zapiRequestLocation.isEmpty()) {
				// REPLAY: No location given, return all
				Node wholeNode = (Node) this.xpath.evaluate("//collected_data/results/snapmirror-status", localCollectedDataDoc, XPathConstants.NODE);
				if (wholeNode != null ) {
				Node imported = resultsDoc.importNode(wholeNode, true);
				resultsElement.appendChild(imported);
				}
			} else {
				// REPLAY: Search Record for Location string in prescribed format
				String xpathStr = "";
				// A location with ':' is matched in full, otherwise only the part after ':'
				if (zapiRequestLocation.contains(":")) {
					xpathStr = String.format("//snapmirror-status/snapmirror-status-info[source-location=%s or destination-location=%s]", xpathLiteral(zapiRequestLocation),
							xpathLiteral(zapiRequestLocation));
				} else {
					// Location vol1 matches an entry whose source-location is host:vol1; host:vol1
					// matches only an exact source or destination.
					xpathStr = String
							.format("//snapmirror-status/snapmirror-status-info[substring-after(source-location, ':')=%s or substring-after(destination-location, ':')=%s]", xpathLiteral(zapiRequestLocation),
									xpathLiteral(zapiRequestLocation));
				}
				NodeList foundList = (NodeList) this.xpath.evaluate(xpathStr, localCollectedDataDoc, XPathConstants.NODESET);
				// With no match the results element gets no snapmirror-status child.
				if (foundList.getLength() > 0) {
					Element recreated = resultsDoc.createElement("snapmirror-status");
					resultsElement.appendChild(recreated);
			
					for (int i = 0; i < foundList.getLength(); i++) {
						Node found = foundList.item(i);
						Node imported = resultsDoc.importNode(found, true);
						recreated.appendChild(imported);
					}
				}
			}
			// Return snapmirror availability 
			Node isAvailable = (Node) this.xpath.evaluate("//collected_data[snapmirror-get-status]/results/is-available", localCollectedDataDoc, XPathConstants.NODE);
			if (isAvailable != null) {
				Node imported = resultsDoc.importNode(isAvailable, true);
				resultsElement.appendChild(imported);
			}
			// Reached after both branches, so empty results are passed too; an exception skips
			// this and leaves the status as last set.
			setResultsElem(true);
		} catch (Exception e) {
			logger.error("Failed reassembling snapmirror-status-info", e);
		}
		return (ret);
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
