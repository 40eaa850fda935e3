/*
 * Answers an option lookup by trying three sources in each collected document in turn. The first
 * is an option-info with the requested name. The second is a registry-pair whose key is the name
 * prefixed with options. The third is a recorded options-get of that name, whose sibling results
 * are reused whole. The first document with a hit ends the search; if none has one, the results
 * element is marked failed with errno 2.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OptionsGetReassemble extends  BaseReassembler {
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {

	// Returned as is unless the third source replaces it.
	Node ret = this.resultsElement;;
		try {
			String zapi = zapiRequestCmdNode.getNodeName();
			Node keyNode = zapiRequestCmdNode.getFirstChild();
			String keyName = keyNode.getNodeName();
			// The key is the request's first child, read from under a netapp root.
			String searchKey = (String) this.xpath.evaluate(String.format("/netapp/%s/%s", zapi, keyName), zapiRequestCmdNode, XPathConstants.STRING);
			Node found = null;
			for (Document localWorkDoc : localCollectedDataDocList) {
			NodeList foundList = (NodeList) xpath.evaluate(String.format("//option-info[name=%s]", xpathLiteral(searchKey)), localWorkDoc, XPathConstants.NODESET);
			if (foundList.getLength() > 0) {
				found = foundList.item(0);
				// XXX THIS NEEDS SOME SPECIFIC TESTING and a complete list of valid keys
				String nodes[] = { "value", "cluster-constraint", "cluster_constraint" };
				// Each child present is copied in and marks the element passed. If none of the
				// three exists, found is still set, so the failure branch is skipped and the
				// status stays as before.
				for (String node: nodes) {
					Node n = (Node) this.xpath.evaluate(node, found, XPathConstants.NODE);
					// An option records only one of the two spellings of the constraint.
					if (n == null) {
						continue;
					}
					Node imported = resultsDoc.importNode(n, true);
					resultsElement.appendChild(imported);
					setResultsElem(true);
				}
				break;
			} else {
				// Might be an alt options.xxx or file tag call
				String regSearchKey = "options." + searchKey;
				foundList = (NodeList) xpath.evaluate(String.format("//registry-pair[registry-key=%s]", xpathLiteral(regSearchKey)), localWorkDoc, XPathConstants.NODESET);
				if (foundList.getLength() > 0) {
					found = foundList.item(0);
					// XXX THIS NEEDS SOME SPECIFIC TESTING...   might be more nodes to grab
					String value = (String) this.xpath.evaluate("registry-value", found, XPathConstants.STRING);
					// A registry pair carries only a value, so both constraint spellings are added
					// as none.
					Element elem =  resultsDoc.createElement("value");
					elem.setTextContent(value);
					resultsElement.appendChild(elem);
					elem = resultsDoc.createElement("cluster-constraint");
					elem.setTextContent("none");
					resultsElement.appendChild(elem);
					elem = resultsDoc.createElement("cluster_constraint");
					elem.setTextContent("none");
					resultsElement.appendChild(elem);
					setResultsElem(true);
					break;
				} else {
					// Last effort check an earlier collected options-get response
					foundList = (NodeList) this.xpath.evaluate(String.format("//options-get[name=%s]/../results",xpathLiteral(searchKey)),localWorkDoc, XPathConstants.NODESET);
					if (foundList.getLength() > 0) {
						found = foundList.item(0);
						Node imported = resultsDoc.importNode(found, true);
						// The recorded results, with their own status attributes, replace
						// resultsElement and become the return value; later calls on this instance
						// work on that copy.
						ret = resultsElement = (Element) imported;
						break;
					}
				}
			}
			}
			// Null only when no document hit any of the three sources.
			if (found == null) {
				String msg = String.format("No such option: %s.", searchKey);
				logger.warn(msg);
				setResultsElem(false, msg, "2");
			}
		} catch (Exception e) {
			e.printStackTrace();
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
