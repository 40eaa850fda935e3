/*
 * Answers a request generically by searching every collected document for a recorded request of
 * the same name whose key child equals the request's key, and returning the results element that
 * follows it. The request's first child names the key. When no document matches, the default
 * results element is returned, marked failed with a reason and an errno.
 */
package com.soltevo.transition.zapireplay;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GenericMultiCmdReassemble extends BaseReassembler {


	@Override
	public Node reassemble(Node zapiRequestCmdNode) {
		// Returned on a miss or an exception; a hit replaces it with a copy of the recorded
		// results, which carries its own status.
		Node ret=this.resultsElement;;
		try {
			String zapi = zapiRequestCmdNode.getNodeName();
			// The first child of the request is taken as the key element
			Node keyNode = zapiRequestCmdNode.getFirstChild();
			String keyName = keyNode.getNodeName();
			// The path is absolute and so is resolved from the root of the request's document; a
			// request outside a netapp root reads an empty key.
			String searchKey = (String) this.xpath.evaluate(String.format("/netapp/%s/%s", zapi, keyName), zapiRequestCmdNode, XPathConstants.STRING);
			
			// snapshot-list-info with a target-name is matched against the volume name
			if (zapi != null && zapi.equals("snapshot-list-info") && keyName!= null && keyName.equals("target-name")) {
				keyName = "volume";
			}
			Node found = null;
			// Take the first results element that follows the matching request
			String keyStr = String.format("/collected_data/%s[%s=%s]/following-sibling::results[1]",zapi, keyName, xpathLiteral(searchKey));
			for (Document localDoc : localCollectedDataDocList) {
			found = (Node) this.xpath.evaluate(keyStr, localDoc, XPathConstants.NODE);
			if (found != null) {
				ret = resultsDoc.importNode(found, true);
				break;
			}
			}
			// The default errno is 13071; lun-map-list-info gets its own message and errno 9017.
			if (found == null) {
				String msg = String.format("%s not found", keyName);
				String err = "13071";
				if (zapi.equals("lun-map-list-info")) {
					msg = "No such LUN exists";
					err = "9017";
				}
				logger.warn("generic reassembly failed to find object: " + keyName);
				setResultsElem(false, msg, err);
			}

		} catch (Exception e) {
			logger.error("Unhandled exception at GenericMultiCmdReassemble()", e);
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
