/*
 * Answers a registry lookup by reading the key from the request's first child and searching each
 * collected document for a registry-pair with that registry-key. The first match's registry-value
 * element is copied into the results element, marked passed. With no match in any document, the
 * element is marked failed with errno 150.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegistryGetReassemble extends BaseReassembler {
	@Override
	public Node reassemble(Node zapiRequestCmdNode) {

	Node ret = this.resultsElement;
		try {
			String zapi = zapiRequestCmdNode.getNodeName();
			Node keyNode = zapiRequestCmdNode.getFirstChild();
			String keyName = keyNode.getNodeName();
			// Read from under a netapp root, so a request elsewhere yields an empty key.
			String searchKey = (String) this.xpath.evaluate(String.format("/netapp/%s/%s", zapi, keyName), zapiRequestCmdNode, XPathConstants.STRING);
			Node found = null;
			for (Document localWorkDoc : localCollectedDataDocList) {
			NodeList foundList = (NodeList) xpath.evaluate(String.format("//registry-pair[registry-key=%s]/registry-value", xpathLiteral(searchKey)), localWorkDoc, XPathConstants.NODESET);
			if (foundList.getLength() > 0 ) {
				found = foundList.item(0);
			
			// Only the first matching pair, in the first document that has one, is used.
			Node imported = resultsDoc.importNode(found, true);
			resultsElement.appendChild(imported);
			setResultsElem(true);
				break;
			}
			}
			if (found == null) {
				String msg = String.format("registry key %s not found", searchKey);
				String errno = "150";
				setResultsElem(false, msg, errno);
				logger.warn(msg);
			}
		} catch (Exception e) {
			logger.error ("Failed reassembling registry-get.", e);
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
